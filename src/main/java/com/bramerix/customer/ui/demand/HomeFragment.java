/*
 * Builds the home screen: a pull-to-refresh list with a header and a footer. The header holds a
 * banner slider, a demand tile and a strip of newest demands, and the footer holds a shop grid. On
 * creation it shows any home data passed in the arguments, or a loading state. It then queues
 * GetHomeDataJob and, for a logged-in user, GetDemandNotifiesJob. Responses arrive as
 * onEventMainThread callbacks chosen by response type and, for some types, by a message tag. These
 * fill the views and queue UpdateHomeCacheJob to store home data and demand lists. Several
 * responses with code 1 start new requests for newest demands or hot sellers.
 */
package com.bramerix.customer.ui.demand;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.common.views.widget.FixedListView;
import com.bramerix.common.views.widget.WaveGridLayout;
import com.bramerix.customer.R;
import com.bramerix.customer.db.ClothCache;
import com.bramerix.customer.jobs.GetDemandNotifiesJob;
import com.bramerix.customer.jobs.GetHomeDataJob;
import com.bramerix.customer.jobs.GetHotSellerListJob;
import com.bramerix.customer.jobs.UpdateHomeCacheJob;
import com.bramerix.customer.model.BannerListResponse;
import com.bramerix.customer.model.ChatEnvelope;
import com.bramerix.customer.model.ClothPairDemandResponse;
import com.bramerix.customer.model.DescriptionCountResponse;
import com.bramerix.customer.model.EmptyResponse;
import com.bramerix.customer.model.HomeDataResponse;
import com.bramerix.customer.model.ImageResponse;
import com.bramerix.customer.model.RequestClothGroupResponse;
import com.bramerix.customer.model.RequestClothListResponse;
import com.bramerix.customer.model.TextCountResponse;
import com.bramerix.customer.model.TitleCountResponse;
import com.bramerix.customer.model.TokenResponse;
import com.bramerix.customer.model.UserFlagResponse;
import com.bramerix.customer.model.UserPageResponse;
import com.bramerix.customer.model.ValueResponse;
import com.bramerix.customer.pojo.HomeDataSet;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.task.RequestClothPageTask;
import com.bramerix.customer.task.UnreadCountTask;
import com.bramerix.customer.ui.adapter.HomeListAdapter;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.ui.scroll.PicassoScrollListener;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.views.HomeSliderView;
import com.bramerix.customer.views.HorizontalDemandView;
import com.bramerix.customer.views.UserAvatarGrid;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HomeFragment extends BaseActionFragment {
    private PtrClassicFrameLayout refreshLayout;
    private FixedListView listView;
    private HomeListAdapter myDemandAdapter;
    UserAvatarGrid shopList;
    HorizontalDemandView newestDemand;
    private View demandHeader;
    private HomeSliderView banner;
    private ClothCache cache;
    private AtomicBoolean loading = new AtomicBoolean(false);

    private void loadAll() {
        // Cached home data is shown at once, but fresh data is requested in both branches.
        if (getCachedHomeData() != null) {
            showHomeData(getCachedHomeData());
        } else {
            showDefaultLoading();
        }
        loadHomeData();
    }

    /**
     * Asks for up to 10 sellers; the UserPageResponse handler fills the footer grid from the
     * result.
     */
    private void loadHotSellers() {
        GetHotSellerListJob job = new GetHotSellerListJob(getActivity());
        job.setPageSize(10);
        jobManager.addJobInBackground(job);
    }

    /**
     * The "loading_home_all" tag routes the response to the first branch of the list handler. Of
     * the up to 20 items requested, that branch shows the first 10 in the strip.
     */
    private void loadAllHome() {
        RequestClothPageTask task = new RequestClothPageTask();
        task.setRequireNetwork(true);
        task.setPage(1);
        task.setPageSize(20);
        task.setTag("loading_home_all");
        task.execute();
    }

    private void initList() {
        myDemandAdapter = new HomeListAdapter(getActivity());
        listView = (FixedListView) findContentView(R.id.list);
        // Header and footer are added before setAdapter, which ListView requires before Android
        // 4.4. They must exist before data binding, because later handlers use demandHeader,
        // banner, newestDemand and shopList.
        listView.addHeaderView(createHeader());
        listView.addFooterView(createFooter());
        listView.setAdapter(myDemandAdapter);
        listView.setOnItemClickListener(new HomeListItemClickListener(this));
        listView.setOnScrollListener(new PicassoScrollListener(getActivity(), null));
        refreshLayout = (PtrClassicFrameLayout) findContentView(R.id.pull_to_refresh);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setPtrHandler(new HomePtrHandler(this));
    }

    private View createFooter() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cmp_newhome_footer, listView, false);
        view.findViewById(R.id.title_view).setOnClickListener(new HomeShopListClickListener(this));
        WaveGridLayout grid = (WaveGridLayout) view.findViewById(R.id.image_container);
        shopList = new UserAvatarGrid(grid);
        shopList.setOnAvatarClickListener(new HomeShopClickListener(this));
        return view;
    }

    private View createHeader() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.cmp_newhome_header, listView, false);
        view.findViewById(R.id.request_cloth).setOnClickListener(new HomeFindGoodsClickListener(this));
        demandHeader = view.findViewById(R.id.request_other);
        demandHeader.setOnClickListener(new HomeDemandClickListener(this));
        // Gives a logged-out user the placeholder tile before any data arrives.
        initViews(demandHeader);
        banner = (HomeSliderView) view.findViewById(R.id.home_slider);
        banner.setAutoPlay(true);
        banner.setOnItemClickListener(new HomeKeywordClickListener(this));
        newestDemand = (HorizontalDemandView) view.findViewById(R.id.newest_cloth);
        newestDemand.setTitleMarkColor(Color.parseColor("#FFFFFF"));
        newestDemand.setTitle("大家都在找");
        newestDemand.setOnTitleClickListener(new HomeDemandListClickListener(this));
        newestDemand.setOnItemClickListener(new HomeDemandItemClickListener(this));
        return view;
    }

    /**
     * Reads the stored count. For example, 3 shows "3个新接单", while 0 or a negative value shows the
     * no-new text.
     */
    private void updateDemandCount() {
        TextView demandText = (TextView) demandHeader.findViewById(R.id.demand_text);
        int count = preferenceStore.getDemandCount();
        if (count > 0) {
            demandText.setText(count + "个新接单");
        } else {
            demandText.setText("没有新接单");
        }
    }

    final void loadHomeData() {
        GetHomeDataJob job = new GetHomeDataJob();
        jobManager.addJobInBackground(job);
        loadMyDemands();
    }

    /**
     * The job is queued only when a user is stored. Its tag is this class's full name, the same
     * string the DescriptionCountResponse handler compares with message.
     */
    private void loadMyDemands() {
        if (preferenceStore.getUser() != null) {
            User user = preferenceStore.getUser();
            GetDemandNotifiesJob job = new GetDemandNotifiesJob(user.id);
            job.setTagName(getClass().getName());
            jobManager.addJobInBackground(job);
        }
    }

    /**
     * Returns null when there are no arguments or the "extra_home_data" key is absent. Callers
     * treat null as no cached data.
     */
    private HomeDataSet getCachedHomeData() {
        return getArguments() == null ? null :
                getArguments().getParcelable("extra_home_data");
    }

    private void initViews(View demandHeader) {
        ImageView imageView = (ImageView) demandHeader.findViewById(R.id.bg_image);
        TextView demandText = (TextView) demandHeader.findViewById(R.id.demand_text);
        View mask = demandHeader.findViewById(R.id.demand_mask);
        // Only the logged-out case changes anything. Logged-in users keep the layout's defaults
        // until data binds.
        if (!preferenceStore.isLoggedIn()) {
            imageView.setImageDrawable(new ColorDrawable(Color.parseColor("#3C394A")));
            demandText.setText("未发布采购");
            demandText.setBackgroundColor(Color.parseColor("#803C394A"));
            mask.setVisibility(View.GONE);
        }
    }

    private void saveHomeCache(HomeDataSet homeDataSet) {
        UpdateHomeCacheJob job = new UpdateHomeCacheJob(getActivity());
        job.setHomeDataSet(homeDataSet);
        jobManager.addJobInBackground(job);
    }

    /**
     * Has three states. An empty or null URL gives a plain dark tile with the "未发布采购" label and no
     * mask. A count of 0 loads the image under a grey "没有新接单" label. Any other count loads the
     * image under an orange-red label; for example, 5 gives "5个新接单".
     */
    private void bindDemandHeader(String imageUrl, int count) {
        ImageView imageView = (ImageView) demandHeader.findViewById(R.id.bg_image);
        TextView demandText = (TextView) demandHeader.findViewById(R.id.demand_text);
        View mask = demandHeader.findViewById(R.id.demand_mask);
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setImageDrawable(new ColorDrawable(Color.parseColor("#3C394A")));
            demandText.setText("未发布采购");
            demandText.setBackgroundColor(Color.parseColor("#803C394A"));
            mask.setVisibility(View.GONE);
        } else if (count == 0) {
            Picasso.with(getActivity()).load(imageUrl).into(imageView);
            demandText.setText("没有新接单");
            demandText.setBackgroundColor(Color.parseColor("#803C394A"));
            mask.setVisibility(View.VISIBLE);
        } else {
            Picasso.with(getActivity()).load(imageUrl).into(imageView);
            demandText.setText(count + "个新接单");
            demandText.setBackgroundColor(Color.parseColor("#FFFD4F2E"));
            mask.setVisibility(View.VISIBLE);
        }
    }

    private void saveDemandCache(ArrayList<RequestCloth> list) {
        UpdateHomeCacheJob job =
                new UpdateHomeCacheJob(getActivity());
        job.setIsNew(false);
        job.setDemandCache(list);
        jobManager.addJobInBackground(job);
    }

    /**
     * Null stays null. Otherwise the items are copied, because saveDemandCache takes an ArrayList
     * while callers may pass a subList.
     */
    private void saveMyDemands(List<RequestCloth> response) {
        ArrayList<RequestCloth> list = null;
        if (response != null) {
            list = new ArrayList<>();
            for (RequestCloth cloth : response) {
                list.add(cloth);
            }
        }
        saveDemandCache(list);
    }

    /**
     * Shows the same label states as bindDemandHeader when a URL is present, but leaves the image
     * untouched.
     */
    private void showDemandCount(int count) {
        TextView demandText = (TextView) demandHeader.findViewById(R.id.demand_text);
        View mask = demandHeader.findViewById(R.id.demand_mask);
        if (count == 0) {
            demandText.setText("没有新接单");
            demandText.setBackgroundColor(Color.parseColor("#803C394A"));
            mask.setVisibility(View.VISIBLE);
        } else {
            demandText.setText(count + "个新接单");
            demandText.setBackgroundColor(Color.parseColor("#FFFD4F2E"));
            mask.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null data changes nothing. An empty newest-demand list triggers a separate loadAllHome
     * request instead of showing the empty list.
     */
    private void showHomeData(HomeDataSet homeData) {
        if (homeData != null) {
            banner.setData(homeData.bannerList);
            if (homeData.newestDemandList == null || homeData.newestDemandList.size() == 0) {
                loadAllHome();
            } else {
                newestDemand.setData(homeData.newestDemandList);
            }
            shopList.setUsers(homeData.shopList);
            myDemandAdapter.setItems(homeData.myHomeList);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_new, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cache is created here, and the list handler also creates it if it is ever null.
        cache = new ClothCache(getActivity(), "job_my_demands");
        initList();
        loadAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread count is fetched on each resume, but only for a logged-in user.
        if (preferenceStore.isLoggedIn()) {
            new UnreadCountTask(getActivity()).execute();
        }
    }

    public void onEventMainThread(RequestClothListResponse response) {
        if (TextUtils.equals(response.message, "loading_home_all")) {
            if (response.code == 1 && response.requestClothes != null && response.requestClothes.size() > 0) {
                // Keeps the first 10 items for the strip, while all returned items are saved. For
                // example, 20 returned gives 10 shown and 20 saved.
                List<RequestCloth> newest = response.requestClothes.size() > 10 ?
                        response.requestClothes.subList(0, 10) : response.requestClothes;
                // subList is a view over the response list. Copying it into a new ArrayList gives
                // the strip a separate list.
                ArrayList<RequestCloth> list = new ArrayList<>();
                for (RequestCloth requestCloth : newest) {
                    list.add(requestCloth);
                }
                newestDemand.setData(list);
                saveMyDemands(response.requestClothes);
            }
        } else if (TextUtils.equals(response.message, "loading_home_my")) {
            // A non-empty list replaces the ClothCache contents, and its first 4 items are saved.
            // An empty or null list still saves, passing null.
            if (response.code == 1) {
                List<RequestCloth> demands = null;
                if (response.requestClothes != null && response.requestClothes.size() > 0) {
                    if (cache == null) {
                        cache = new ClothCache(getActivity(), "job_my_demands");
                    }
                    cache.replaceAll(response.requestClothes);
                    demands = response.requestClothes.size() > 4 ? response.requestClothes.subList(0, 4) : response.requestClothes;
                }
                saveMyDemands(demands);
            }
        }
        // The flag is cleared for every list response, whatever its tag or code.
        loading.set(false);
    }

    public void onEventMainThread(BannerListResponse response) {
        if (response.code == 1) {
            banner.setData(response.banners);
        }
    }

    public void onEventMainThread(UserFlagResponse response) {
        if (response.code == 1) {
            loadMyDemands();
        }
    }

    public void onEventMainThread(EmptyResponse response) {
        if (response.code == 1) {
            // An empty response resets the tile to the no-demand look.
            bindDemandHeader(null, 0);
        }
    }

    public void onEventMainThread(ChatEnvelope envelope) {
        new UnreadCountTask(getActivity()).execute();
    }

    public void onEventMainThread(ClothPairDemandResponse response) {
        if (response.code == 1) {
            loadAllHome();
        }
    }

    public void onEventMainThread(ValueResponse response) {
        // Unlike most handlers here, this one applies the value without checking a code.
        showDemandCount(response.value);
    }

    public void onEventMainThread(RequestClothGroupResponse response) {
        if (response.code == 1) {
            loadAllHome();
        }
    }

    public void onEventMainThread(TextCountResponse resp) {
        if (preferenceStore.isLoggedIn() && resp.code == 1) {
            updateDemandCount();
        }
    }

    public void onEventMainThread(TitleCountResponse resp) {
        if (resp.code == 1) {
            loadAllHome();
        }
    }

    public void onEventMainThread(ImageResponse resp) {
        if (resp.code == 1) {
            loadHotSellers();
        }
    }

    public void onEventMainThread(TokenResponse resp) {
        if (resp.code == 1) {
            loadHotSellers();
        }
    }

    public void onEventMainThread(DescriptionCountResponse resp) {
        if (TextUtils.equals(resp.message, getClass().getName())) {
            if (resp.code == 1) {
                String description = resp.description;
                // The first comma-separated entry of description is resolved as the tile image.
                // For example, "a.jpg,b.jpg" uses "a.jpg". An empty description passes null, which
                // gives the placeholder tile.
                bindDemandHeader(!TextUtils.isEmpty(description) ?
                        ImageUrlUtils.resolveUrl(description.split(",")[0]) : null, resp.count);
            }
        }
    }

    public void onEventMainThread(HomeDataResponse resp) {
        // The refresh spinner and status views are cleared whether the load succeeded or not.
        refreshLayout.refreshComplete();
        hideStatusViews();
        if (resp.code == 1) {
            HomeDataSet data = resp.homeData;
            showHomeData(data);
            saveHomeCache(data);
        } else {
            ToastUtils.show(resp.errorDetail);
            // On failure, the network error view appears only when no cached home data was passed
            // in, so cached content stays visible.
            if (getCachedHomeData() == null) {
                showNetworkError(new HomeRefreshClickListener(this));
            }
        }
    }

    public void onEventMainThread(UserPageResponse response) {
        // Codes 1 and 9 both update the grid, but only with a non-empty list. Code 2 shows a
        // toast, and any other code is ignored.
        if (response.code == 1 || response.code == 9) {
            if (response.users != null && response.users.size() > 0) {
                shopList.setUsers(response.users);
            }
        } else if (response.code == 2) {
            Toast.makeText(getActivity(), "获取失败", Toast.LENGTH_SHORT).show();
        }
    }
}
