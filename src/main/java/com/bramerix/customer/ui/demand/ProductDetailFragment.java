/*
 * Shows one cloth item: an image pager with thumbnails, title, price, view and favorite counts,
 * address, a description built from its tag tree and fields, and an optional row of similar items.
 * The item either comes whole in the arguments or, failing that, as an id that loadProductInfo
 * fetches as a job. Either way bindDetail fills the views, then queues a view-count job and, when
 * asked, a similar-items job. The item and similar-item responses are matched by the tag set on
 * each job. The view-count and favorite handlers check no tag.
 */
package com.bramerix.customer.ui.demand;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.jobs.GetProductInfoJob;
import com.bramerix.customer.jobs.SearchSimilarJob;
import com.bramerix.customer.jobs.ViewClothJob;
import com.bramerix.customer.model.ClothDetailFilterResponse;
import com.bramerix.customer.model.ClothDetailResponse;
import com.bramerix.customer.model.SummaryResponse;
import com.bramerix.customer.model.TimedTextResponse;
import com.bramerix.customer.model.UrlResponse;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.session.UserSession;
import com.bramerix.customer.ui.adapter.ImageSliderAdapter;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.NetworkUtils;
import com.bramerix.customer.views.DemandDescriptionView;
import com.bramerix.customer.views.HorizontalSimilarView;
import com.bramerix.customer.views.ThumbImageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 布料详情的Fragment
 */
public class ProductDetailFragment extends BaseActionFragment {

    // Footer的高度
    private static final String EXTRA_FOOTER_HEIGHT = "extra_footer";
    // 布料的实体类, Parcelable实现
    private static final String EXTRA_DETAIL_DATA = "extra_data";
    // 布料的当前id
    private static final String EXTRA_DETAIL_ID = "extra_data_id";
    // 是否加载相似布料
    private static final String EXTRA_HAS_SIMILAR = "extra_has_similar";

    private ViewPager viewPager;
    private ThumbImageIndicator thumbIndicator;
    private TextView titleView;
    private TextView priceView;
    private TextView priceUnitView;
    private TextView viewTimesView;
    private TextView collectTimesView;
    private TextView addressView;
    private DemandDescriptionView descriptionView;
    private View footerView;
    private View similarAreaView;
    private HorizontalSimilarView similarList;
    /**
     * Created in onActivityCreated; bindDetail later gives it the image paths.
     */
    private ImageSliderAdapter imageAdapter;

    /**
     * When getArguments() returns null, 0 is used, which hides the footer in bindDetail.
     */
    private int getFooterHeight() {
        return getArguments() != null ? getArguments().getInt(EXTRA_FOOTER_HEIGHT, 0) : 0;
    }

    /**
     * When the arguments hold a detail, onActivityCreated binds it at once without a network call.
     * The similar-items and favorite handlers also read this value.
     */
    private ClothDetail getDetailData() {
        return getArguments() != null ? getArguments().getParcelable(EXTRA_DETAIL_DATA) : null;
    }

    private String getDataId() {
        // Also part of the tag that the ClothDetailResponse handler expects, so only a load
        // started with this id is accepted.
        return getArguments() != null ? (String) (Object) getArguments().getParcelable(EXTRA_DETAIL_ID) : null;
    }

    private boolean hasSimilar() {
        // Defaults to false, in which case loadSimilar does nothing.
        return getArguments() != null ? getArguments().getBoolean(EXTRA_HAS_SIMILAR, false) : false;
    }

    /**
     * 格式化Tag数组为字符串
     */
    private String joinTagNames(ArrayList<Tag> list) {
        // Joins names with "、": tags named A, B and C give "A、B、C". A null list gives "", and so
        // does an empty list.
        String names = "";
        if (list != null) {
            StringBuilder sb = new StringBuilder();
            for (Tag tag : list) {
                sb.append(tag.name).append("、");
            }
            // Removes the separator left after the last name.
            names = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        }
        return names;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product_detail, container, false);
    }

    /**
     * 初始化View
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        thumbIndicator = (ThumbImageIndicator) view.findViewById(R.id.indicator);
        titleView = (TextView) view.findViewById(R.id.demand_title);
        priceView = (TextView) view.findViewById(R.id.price);
        priceUnitView = (TextView) view.findViewById(R.id.price_unit);
        viewTimesView = (TextView) view.findViewById(R.id.view_times);
        collectTimesView = (TextView) view.findViewById(R.id.collect_times);
        addressView = (TextView) view.findViewById(R.id.upload_address);
        descriptionView = (DemandDescriptionView) view.findViewById(R.id.detail);
        footerView = view.findViewById(R.id.footer);
        similarAreaView = view.findViewById(R.id.similar_area);
        similarList = (HorizontalSimilarView) view.findViewById(R.id.similar_list);
    }

    /**
     * Fragment的入口
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        imageAdapter = new ImageSliderAdapter(getActivity());
        imageAdapter.setTargetSize(300);
        viewPager.setAdapter(imageAdapter);
        thumbIndicator.setViewPager(viewPager);
        // Tapping a similar item opens another detail screen for it.
        similarList.setOnItemClickListener(new ProductItemClickListener(this));

        ClothDetail detail = getDetailData();
        // A detail passed in the arguments wins over an id.
        if (detail != null) {
            bindDetail(detail);
        } else {
            // With neither a detail nor an id, nothing is loaded and the views stay unbound.
            if (!TextUtils.isEmpty(getDataId())) {
                loadProductInfo(getDataId());
            }
        }
    }

    /**
     * Without a network it shows an error whose retry calls this method again with the same id.
     * Otherwise it shows loading and queues GetProductInfoJob.
     */
    void loadProductInfo(String id) {
        if (NetworkUtils.isNetworkAvailable()) {
            showDefaultLoading();
            GetProductInfoJob job = new GetProductInfoJob(id);
            // The ClothDetailResponse handler accepts the result only if this tag equals
            // getDataId() plus the class name, so a load started with any other id is never bound.
            job.setActivityName(id + getClass().getName());
            jobManager.addJob(job);
        } else {
            showNetworkError(new ProductInfoRetryListener(this, id));
        }
    }

    /**
     * 绑定数据显示到VIew上
     */
    private void bindDetail(ClothDetail detail) {
        // A comma-separated list, such as "a.jpg,b.jpg", becomes two pages and two thumbnails. An
        // empty value leaves the pager unchanged.
        String imgs = detail.imgUrl;
        // Images
        if (!TextUtils.isEmpty(imgs)) {
            List<String> paths = Arrays.asList(imgs.split(","));
            imageAdapter.setPaths(paths);
            thumbIndicator.setData(paths);
        }
        // Title
        titleView.setText(detail.getGoodsTitle());
        // Price & PriceUnit
        priceView.setText(TextUtils.isEmpty(detail.price) ? "价格面议" : detail.price);
        if (!TextUtils.isEmpty(detail.priceUnit)) {
            priceUnitView.setVisibility(View.VISIBLE);
            priceUnitView.setText(detail.priceUnit);
        } else {
            priceUnitView.setVisibility(View.GONE);
        }

        viewTimesView.setText("浏览" + detail.clicks + "次");
        // The UrlResponse handler parses this text back into a number, so its decrement depends on
        // this exact format.
        collectTimesView.setText("收藏" + detail.favorites + "次");
        // Address
        if (detail.user != null) {
            // Province and city are joined with no separator. The address stays unchanged when the
            // item has no user.
            addressView.setText(detail.user.province + detail.user.city);
        }
        // Detail content
        bindDescription(detail);
        // Footer
        if (getFooterHeight() == 0) {
            // A height of 0, the default when no argument is given, hides the footer.
            footerView.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) footerView.getLayoutParams();
            // Adds 10 dp to the requested height, so 48 becomes 58 dp before conversion to pixels.
            // The cast assumes the footer's parent is a LinearLayout.
            lp.height = DensityUtils.dpToPx(getActivity(), getFooterHeight() + 10);
            footerView.setLayoutParams(lp);
        }
        // 记录浏览、加载相似布料
        recordView(detail);
        loadSimilar(detail);
    }

    private void bindDescription(ClothDetail detail) {
        // Clearing first keeps repeated binds from stacking duplicate rows.
        descriptionView.clearItems();
        // 货号
        if (!TextUtils.isEmpty(detail.title) && !TextUtils.isEmpty(detail.title.trim())) {
            descriptionView.addItem("货号: ", detail.title);
        }

        if (detail.tagArray != null && detail.tagArray.size() > 0) {
            // Only the first category and its first cloth type are shown. Each inner tag group
            // becomes a row of its name and its joined tag names.
            Tag category = detail.tagArray.get(0);
            if (category.value != null && category.value.size() > 0) {
                Tag clothType = category.value.get(0);
                descriptionView.addItem("品类:", clothType.name);

                if (clothType.value != null && clothType.value.size() > 0) {
                    for (Tag item : clothType.value) {
                        descriptionView.addItem(item.name + ":", joinTagNames(item.value));
                    }
                }
            }
        }
        // Category 0 adds width, weight, description and the two pairs of counts. Category 1 adds
        // only the description. Any other value keeps just the title and tag rows.
        if (detail.category == 0) {
            // 幅宽
            if (!TextUtils.isEmpty(detail.width)) {
                String width = detail.width;
                // A unit is appended only when none is present: "150" becomes "150cm", and "150cm"
                // stays as it is.
                if (!TextUtils.isEmpty(width) && !width.contains("cm")) {
                    width += "cm";
                }
                descriptionView.addItem("幅宽: ", width);
            }
            // 克重
            if (!TextUtils.isEmpty(detail.weight)) {
                String weight = detail.weight;
                // Any "g" in the text counts as a unit: "200" becomes "200g/㎡", and "200g" stays
                // as it is.
                if (!TextUtils.isEmpty(weight) && !weight.contains("g")) {
                    weight += "g/㎡";
                }
                descriptionView.addItem("克重: ", weight);
            }

            // 商品描述
            if (!TextUtils.isEmpty(detail.mark) && !TextUtils.isEmpty(detail.mark.trim())) {
                descriptionView.addItem("商品描述: ", detail.mark);
            }

            // 经纬密度
            if (!TextUtils.isEmpty(detail.warpCount) || !TextUtils.isEmpty(detail.weftCount)) {
                // The row is shown when either side is set.
                descriptionView.addItem("经纬密度: ", detail.warpCount + " x " + detail.weftCount);
            }

            // 经纬纱织
            if (!TextUtils.isEmpty(detail.warpSz) || !TextUtils.isEmpty(detail.weftSz)) {
                descriptionView.addItem("经纬纱织: ", detail.warpSz + " x " + detail.weftSz);
            }
        } else if (detail.category == 1) {
            // 商品描述
            if (!TextUtils.isEmpty(detail.mark) && !TextUtils.isEmpty(detail.mark.trim())) {
                descriptionView.addItem("商品描述: ", detail.mark);
            }
        }
    }

    /**
     * 需要相似布料且category为0时加载相似布料
     */
    private void loadSimilar(ClothDetail detail) {
        // Both conditions must hold before the similar area is made visible and the job is queued.
        if (hasSimilar() && detail.category == 0) {
            similarAreaView.setVisibility(View.VISIBLE);
            SearchSimilarJob searchSimilarJob = new SearchSimilarJob(detail.id);
            // This tag uses the simple class name plus the item id. It differs from the
            // full-class-name tag used for item loads, and the ClothDetailFilterResponse handler
            // matches it.
            searchSimilarJob.setActivityName(getClass().getSimpleName() + detail.id);
            jobManager.addJob(searchSimilarJob);
        }
    }

    /**
     * 记录浏览次数
     */
    private void recordView(ClothDetail detail) {
        // A view is recorded only when both the owner and the current user are known and differ,
        // so owners browsing their own items add no views. The job carries the current click
        // count.
        User ownerUser = detail.user;
        User commerceUser = UserSession.getUser();
        if (ownerUser != null && commerceUser != null
                && !TextUtils.equals(ownerUser.id, commerceUser.id)) {
            ViewClothJob job = new ViewClothJob();
            job.setOldTimes(detail.clicks);
            job.setClothId(detail.id);
            // A logged-in user is recorded by user id. Otherwise the guest id is sent with a
            // suffix and the login flag is set to false.
            if (UserSession.isLogin()) {
                job.setUserId(UserSession.getUser().id);
                job.setLogin(true);
            } else {
                job.setUserId(UserSession.getGuestId() + " 用户");
                job.setLogin(false);
            }
            jobManager.addJob(job);
        }
    }

    /**
     * 获取到详细信息
     */
    public void onEventMainThread(ClothDetailResponse event) {
        // hideStatusViews runs for every matched response, so the loading state always clears.
        // Code 1 binds a non-null detail, and code 2 offers a retry for event.label.
        if (TextUtils.equals(event.message, getDataId() + getClass().getName())) {
            hideStatusViews();
            switch (event.code) {
                case 1:
                    if (event.clothDetail != null) {
                        bindDetail(event.clothDetail);
                    }
                    break;
                case 2:
                    showNetworkError(new ErrorRetryListener(this, event.label));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 拿到相似布料
     */
    public void onEventMainThread(ClothDetailFilterResponse event) {
        // Acts only when the arguments carried a detail, because the expected tag is built from
        // that detail's id.
        ClothDetail detail = getDetailData();
        if (detail == null) {
            return;
        }
        String flag = getClass().getSimpleName() + detail.id;
        // Tags are compared ignoring case, and only code 1 fills the list.
        if (event.message.equalsIgnoreCase(flag) && event.code == 1) {
            similarList.setData(event.clothDetails);
        }
    }

    /**
     * 浏览次数记录响应处理
     */
    public void onEventMainThread(TimedTextResponse event) {
        // Shows the response's count plus one, so 41 becomes "浏览42次".
        if (event.code == 1) {
            viewTimesView.setText("浏览" + (event.time + 1) + "次");
        }
    }

    /**
     * 取消收藏的响应
     */
    public void onEventMainThread(UrlResponse event) {
        if (event.code == 1) {
            String text = collectTimesView.getText().toString();
            if (text.contains("收藏")) {
                // Parses the current label: "收藏5次" gives 5, which is shown as "收藏4次".
                int count = Integer.valueOf(text.replace("收藏", "").replace("次", ""));
                collectTimesView.setText("收藏" + (count - 1) + "次");
            }
        }
    }

    /**
     * 收藏的响应
     */
    public void onEventMainThread(SummaryResponse event) {
        if (event.code == 1) {
            ClothDetail detail = getDetailData();
            if (detail != null) {
                // Counts up from the argument detail's favorites, not from the current label: 3
                // becomes "收藏4次".
                collectTimesView.setText("收藏" + (detail.favorites + 1) + "次");
            }
        }
    }
}
