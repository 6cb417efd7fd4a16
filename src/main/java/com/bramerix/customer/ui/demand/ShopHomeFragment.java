/*
 * Shows one shop's home screen: a header with the shop's images, name, business line and search
 * entries, above a paged grid of its goods. Pages are requested by queuing a GetUserClothJob
 * tagged with the class's simple name. The ClothDetailListPageResponse handler with that message
 * fills the grid, syncs the page field and sets the footer state that the scroll and retry
 * listeners read. Image search runs through an action sheet, then the camera or the gallery, then
 * onActivityResult, which hands a file to the search result screen. Other event handlers keep the
 * shop's and the adapter's favorite and click counts current.
 */
package com.bramerix.customer.ui.demand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.common.StorageUtils;
import com.bramerix.customer.R;
import com.bramerix.customer.model.ClothDetailListPageResponse;
import com.bramerix.customer.model.ImageResponse;
import com.bramerix.customer.model.ResetResponse;
import com.bramerix.customer.model.SummaryResponse;
import com.bramerix.customer.model.TimedTextResponse;
import com.bramerix.customer.model.TokenResponse;
import com.bramerix.customer.model.UrlResponse;
import com.bramerix.customer.model.UserLabelResponse;
import com.bramerix.customer.jobs.GetUserClothJob;
import com.bramerix.customer.jobs.ViewShopJob;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.CommonFilterActivity;
import com.bramerix.customer.ui.CommonSearchResultActivity;
import com.bramerix.customer.ui.adapter.GoodsGridAdapter;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.ui.scroll.PicassoScrollListener;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.utils.UriUtils;
import com.bramerix.customer.views.LoadingFooterView;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ShopHomeFragment extends BaseActionFragment {
    private GoodsGridAdapter clothAdapter;
    /**
     * The footer state gates loading: ShopScrollListener loads only in SUCCESS, and
     * ShopFooterRetryListener reloads only in ERROR.
     */
    LoadingFooterView footerView;
    private PtrClassicFrameLayout refreshLayout;
    private GridViewWithHeaderAndFooter gridView;
    /**
     * Set to the page of each delivered response. loadNextPage increments it before requesting.
     */
    int page = 1;
    /**
     * Read from the arguments in onActivityCreated and possibly replaced by a UserLabelResponse.
     * The favorite handlers change its fields in place.
     */
    User shop;
    /**
     * Absolute path of the file the camera writes to. It is kept in the saved instance state so
     * the photo can still be found if the fragment is recreated.
     */
    String cameraImagePath = null;
    /**
     * Its text decides whether a tap opens the filter screen.
     */
    TextView searchButton;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.grid);
        // refreshLayout is looked up only here, and onActivityCreated configures it, so it relies
        // on this method running first.
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.pull_to_refresh);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_home, root, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If the fragment is recreated while the camera is open, the path restored from here is
        // the only record of where the photo was written.
        outState.putString("extra_camera_image_path", cameraImagePath);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before anything else so a pending camera result can still reach the right
            // file.
            cameraImagePath = savedInstanceState.getString("extra_camera_image_path");
        }

        // extra_data must hold the shop; getArguments() is used here without a null check.
        shop = getArguments().getParcelable("extra_data");

        footerView = new LoadingFooterView(getActivity());
        footerView.getRootView().setOnClickListener(new ShopFooterRetryListener(this));
        clothAdapter = new GoodsGridAdapter(getActivity());

        gridView = (GridViewWithHeaderAndFooter) findContentView(R.id.grid);
        // The header is built after gridView is assigned because createShopHeader inflates against
        // it. The header and footer are both added before the adapter is set.
        gridView.addHeaderView(createShopHeader());
        gridView.addFooterView(footerView.getRootView());
        gridView.setAdapter(clothAdapter);
        gridView.setOnItemClickListener(new ProductItemClickListener3(this));
        gridView.setOnScrollListener(
                new PicassoScrollListener(getActivity(), new ShopScrollListener(this)));

        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setEnabledNextPtrAtOnce(false);
        // A pull reloads page one, and the page response handler calls refreshComplete to end it.
        refreshLayout.setPtrHandler(new PullRefreshListener(this));

        // The shop view is reported once per activity creation, before the first page is queued.
        reportShopView();
        refresh();
    }

    private void reportShopView() {
        User shop = getShop();
        User me = preferenceStore.getUser();
        // don't report view count if I look at my own shop
        if (shop != null
                && me != null
                && !TextUtils.equals(shop.id, me.id)) {
            // The visit is attributed to the logged-in user's id, or to the guest-derived id when
            // logged out. Either way it is tied to the argument shop's id.
            ViewShopJob job = new ViewShopJob();
            if (preferenceStore.isLoggedIn()) {
                job.setUserId(preferenceStore.getUser().id);
                job.setIsLogin(true);
            } else {
                // The non-login user id is the guest id with a fixed suffix appended.
                job.setUserId(preferenceStore.getGuestId() + " 用户");
                job.setIsLogin(false);
            }
            job.setShopId(shop.id);
            jobManager.addJobInBackground(job);
        }
    }

    /**
     * Unlike in SearchShopListFragment, page isn't reset here; it returns to 1 when the page-one
     * response arrives.
     */
    void refresh() {
        loadPage(1);
    }

    /**
     * Pre-increments page, so after a failure page still names the page that didn't load. The
     * footer retry nonetheless restarts from page one.
     */
    void loadNextPage() {
        loadPage(++page);
    }

    /**
     * True only when both users exist and share an id. ShopInfoClickListener uses it to choose
     * which user object to send.
     */
    boolean isOwnShop() {
        User me = preferenceStore.getUser();
        User shop = getShop();
        return me != null && shop != null
                && TextUtils.equals(me.id, shop.id);
    }

    // 店铺的头部信息
    private View createShopHeader() {
        LayoutInflater inflator =
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with gridView as the parent for layout parameters but not attached;
        // onActivityCreated adds it as the grid header.
        View header = inflator.inflate(R.layout.cmp_shop_header, gridView, false);

        searchButton = (TextView) header.findViewById(R.id.search_btn);
        searchButton.setOnClickListener(new FilterButtonClickListener(this));

        // The filter button is wired even without a shop. The image, name, business and search
        // views are filled and wired only when getShop() is non-null.
        User shop = getShop();
        if (shop != null) {
            ImageView mainImageView = (ImageView) header.findViewById(R.id.main_image);
            ImageView avatarView = (ImageView) header.findViewById(R.id.avatar);
            TextView storeNameView = (TextView) header.findViewById(R.id.store_name);
            TextView storeBusinessView = (TextView) header.findViewById(R.id.store_business);

            if (!TextUtils.isEmpty(shop.imgUrl)) {
                // imgUrl may hold several comma-separated URLs, and only the first is shown. For
                // example, "a.jpg,b.jpg" loads a.jpg after resolveUrl.
                String[] urls = shop.imgUrl.split(",");
                Picasso.with(getActivity())
                        .load(ImageUrlUtils.resolveUrl(urls[0]))
                        .into(mainImageView);
            }

            // The avatar comes from shopUrl through getThumbnailUrl. Without one, the bundled
            // default avatar is shown.
            if (!TextUtils.isEmpty(shop.shopUrl)) {
                Picasso.with(getActivity())
                        .load(ImageUrlUtils.getThumbnailUrl(shop.shopUrl, 200))
                        .into(avatarView);
            } else {
                avatarView.setImageResource(R.drawable.avatar_default);
            }
            storeNameView.setText(TextUtils.isEmpty(shop.company) ? "" : shop.company);

            // The business line shows the business type only when isCompleteBusiness() holds;
            // otherwise it shows fixed placeholder text.
            storeBusinessView.setText(shop.isCompleteBusiness()
                    ? "主营: " + shop.getMyBussinessType()
                    : "暂未完善主营信息");

            View shopArea = header.findViewById(R.id.shop_area);
            shopArea.setOnClickListener(new ShopInfoClickListener(this));

            View textSearchArea = header.findViewById(R.id.text_search);
            textSearchArea.setOnClickListener(new ProductSearchClickListener(this, shop));

            View imageSearchView = header.findViewById(R.id.image_search);
            imageSearchView.setOnClickListener(new ImageSearchClickListener2(this));
        }
        return header;
    }


    /**
     * Requires a non-null shop. Passes the class name as the referrer, the shop id, and two lists
     * of filter entries to leave out.
     */
    void openFilter() {
        Intent intent = new Intent(getActivity(), CommonFilterActivity.class);
        intent.putExtra("extra_ref", getClass().getName());
        intent.putExtra("extra_shop_id", getShop().id);
        intent.putExtra("extra_filter_parent_ignore", getParentFilterIgnores());
        intent.putExtra("extra_filter_tag_ignore", getTagFilterIgnores());
        startActivity(intent);
    }

    private ArrayList<String> getParentFilterIgnores() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("其它");
        return strings;
    }

    private ArrayList<String> getTagFilterIgnores() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("所在地区");
        strings.add("接单状态");
        return strings;
    }

    /**
     * The two button titles are ordered camera first and gallery second, matching the indexes
     * ImageSourceMenuListener switches on. Cancel and outside taps only dismiss the sheet.
     */
    void showImageSearchChooser() {
        com.baoyz.actionsheet.ActionSheet.createBuilder(getActivity(), getChildFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从图库选择")
                .setCancelableOnTouchOutside(true)
                .setListener(new ImageSourceMenuListener(this))
                .show();
    }

    void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // The output file is created and its path stored before launch, so
                // onActivityResult finds the photo by path rather than from the returned intent.
                photoFile = StorageUtils.createImageFile(getActivity());
                cameraImagePath = photoFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            } catch (IOException ex) {
                ex.printStackTrace();
                Toast.makeText(getActivity(), "创建图片文件失败", Toast.LENGTH_SHORT).show();
                // Without a file the camera is never started.
                return;
            }

            // Request code 1 routes the result to the camera branch of onActivityResult.
            startActivityForResult(takePictureIntent, 1);
        } else {
            Toast.makeText(getActivity(), "没有系统相机", Toast.LENGTH_SHORT).show();
        }
    }

    void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Picks from the external image store. Request code 2 routes the result to the gallery
        // branch; when no app can handle the pick, only a toast is shown.
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, 2);
        } else {
            Toast.makeText(getActivity(), "没有系统图库", Toast.LENGTH_SHORT).show();
        }
    }

    private void searchByImage(File file) {
        // A null file from UriUtils, or a path with nothing on disk, only shows a toast.
        if (file != null && file.exists()) {
            Intent intent = new Intent(getActivity(), CommonSearchResultActivity.class);
            intent.putExtra("extra_file", file.getAbsolutePath());
            intent.putExtra("extra_shop_id", getShop().id);
            intent.putExtra("extra_result_type", 10);
            startActivity(intent);
        } else {
            ToastUtils.show("搜索图片异常");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 ignores the returned intent and uses the stored path, while request 2 converts
        // the returned URI into a file. Non-OK results do nothing.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (!TextUtils.isEmpty(cameraImagePath)) {
                    searchByImage(new File(cameraImagePath));
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                searchByImage(UriUtils.getFileFromUri(getActivity(), data.getData()));
            }
        }
    }

    /**
     * Does nothing without a shop, leaving the footer unchanged. Otherwise the job is tagged with
     * the simple class name that the page handler checks.
     */
    private void loadPage(int pageNumber) {
        User shop = getShop();
        if (shop != null) {
            GetUserClothJob getUserClothJob = new GetUserClothJob(getActivity(), shop.id);
            getUserClothJob.setPage(pageNumber);
            getUserClothJob.setActivityName(getClass().getSimpleName());
            jobManager.addJobInBackground(getUserClothJob);

            // The footer leaves SUCCESS here, which stops ShopScrollListener from requesting again
            // until a response sets the state.
            footerView.setState(LoadingFooterView.State.LOADING);
        }
    }

    User getShop() {
        return shop;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ClothDetailListPageResponse response) {
        // Only responses tagged with this class's simple name, compared ignoring case, are
        // handled. Each one ends any pull-to-refresh in progress.
        if (response.message.equalsIgnoreCase(getClass().getSimpleName())) {
            refreshLayout.refreshComplete();
            if (response.code == 1) {
                // page follows the delivered page, which is how a refresh brings it back to 1.
                page = response.page;
                if (response.page == 1) {
                    clothAdapter.setData(response.clothDetails);
                } else {
                    clothAdapter.addData(response.clothDetails);
                }
                // The final footer state is END when hasMore is false and SUCCESS otherwise. An
                // empty page one then overrides either with EMPTY and a fixed message.
                footerView.setState(LoadingFooterView.State.SUCCESS);
                if (!response.hasMore) {
                    footerView.setState(LoadingFooterView.State.END);
                }

                if (response.page == 1
                        && (response.clothDetails == null || response.clothDetails.size() == 0)) {
                    footerView.setEmptyText("没有布料");
                    footerView.setState(LoadingFooterView.State.EMPTY);
                }
            } else {
                // Any other code marks ERROR, for page one as well, so the footer tap or a
                // pull-down is the way to retry.
                footerView.setState(LoadingFooterView.State.ERROR);
            }
        }
    }

    public void onEventMainThread(UserLabelResponse response) {
        // Matched against a fixed name rather than this class's. A user in the response replaces
        // shop, but the header already built is not redrawn.
        if (TextUtils.equals(response.message, "ShopHomeActivity")) {
            if (response.code == 1 && response.user != null) {
                shop = response.user;
            }
        }
    }

    public void onEventMainThread(TimedTextResponse response) {
        // Neither this handler nor the favorite handlers below filter by message, so any
        // qualifying event with code 1 updates this screen.
        if (response.code == 1) {
            clothAdapter.increaseClicks(response.text);
        }
    }

    public void onEventMainThread(ResetResponse response) {
        if (getClass().getSimpleName().equals(response.message)) {
        }
    }

    public void onEventMainThread(UrlResponse response) {
        if (response.code == 1) {
            clothAdapter.removeFavorite(response.url);
        }
    }

    public void onEventMainThread(ImageResponse response) {
        if (response.code == 1) {
            // Marks the shop unfavorited and lowers its count without going below zero: 3 becomes
            // 2, 1 becomes 0, and 0 stays 0.
            shop.myFavorites = 0;
            shop.favorites = shop.favorites - 1 > 0 ? shop.favorites - 1 : 0;
        }
    }

    public void onEventMainThread(SummaryResponse response) {
        if (response.code == 1) {
            clothAdapter.addFavorite(response.summary);
        }
    }

    public void onEventMainThread(TokenResponse response) {
        if (response.code == 1) {
            // Marks the shop favorited and raises its count by one; for example, 2 becomes 3.
            shop.myFavorites = 1;
            shop.favorites += 1;
        }
    }
}
