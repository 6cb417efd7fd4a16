/*
 * Shows one shop's cloth in a pull-to-refresh grid with a header for the shop's favourite
 * (collect) state and a status footer. Setup wires the footer retry, pull-to-refresh, item taps
 * and scroll paging to helper listeners, then loads page 1 and the collect state. Loads are queued
 * as background jobs, and results come back through the onEventMainThread handlers. These handlers
 * update the adapter, the footer and the collect button. The footer state acts as the shared gate:
 * scroll paging continues only from SUCCESS, and a retry tap works only from ERROR.
 */
package com.bramerix.customer.ui.demand;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.jobs.GetStoreIsCollectJob;
import com.bramerix.customer.jobs.GetUserClothJob;
import com.bramerix.customer.model.ClothDetailListPageResponse;
import com.bramerix.customer.model.ImageResponse;
import com.bramerix.customer.model.OrderCountResponse;
import com.bramerix.customer.model.SummaryResponse;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.adapter.ClothGridAdapter2;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.views.LoadingFooterView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

@Deprecated
public class ShopClothFragment extends BaseActionFragment {

    private User shop;

    private PtrClassicFrameLayout refreshLayout;
    private GridViewWithHeaderAndFooter clothGrid;
    private ClothGridAdapter2 clothAdapter;
    /**
     * Package-visible so the retry and scroll listeners can read its state.
     */
    LoadingFooterView footerView;

    private View collectLoading;
    private ImageView collectIcon;
    private TextView collectText;

    /**
     * The last page known to be loaded. loadNextPage increments it before requesting, and a
     * non-empty successful response overwrites it with response.page.
     */
    private int page = 1;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The shop comes from the fragment arguments. loadClothPage skips work when it is null,
        // but loadCollectState reads shop.id, so a logged-in user needs this argument set.
        shop = getArguments().getParcelable("shop_data");

        footerView = new LoadingFooterView(getActivity());
        footerView.getRootView().setOnClickListener(new ErrorRetryListener2(this));

        // The pull-to-refresh layout keeps its header shown while refreshing, allows a new pull as
        // soon as one finishes, and takes touch events while working.
        refreshLayout = (PtrClassicFrameLayout) findContentView(R.id.pull_to_refresh);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        refreshLayout.setEnabledNextPtrAtOnce(true);
        refreshLayout.setInterceptEventWhileWorking(true);
        refreshLayout.setPtrHandler(new RefreshHandler2(this));

        clothAdapter = new ClothGridAdapter2(getActivity());
        clothGrid = (GridViewWithHeaderAndFooter) findContentView(R.id.grid);
        // clothGrid is assigned before createHeaderView runs, because the header is inflated with
        // the grid as its layout parent; the header also fills the collect views that the response
        // handlers use later.
        clothGrid.addHeaderView(createHeaderView());
        clothGrid.addFooterView(footerView.getRootView());
        clothGrid.setAdapter(clothAdapter);
        clothGrid.setOnItemClickListener(new ClothItemClickListener(this));
        clothGrid.setOnScrollListener(new LoadMoreScrollListener2(this));

        // Paging is wired before the first load, so results appended later reach an attached
        // adapter.
        refresh();

        loadCollectState();
    }

    private void loadCollectState() {
        if (preferenceStore.isLoggedIn()) {
            User user = preferenceStore.getUser();
            GetStoreIsCollectJob job = new GetStoreIsCollectJob(shop.id, user.id);
            jobManager.addJobInBackground(job);
        }
    }

    /**
     * Reloads from page 1; the response handler then replaces the adapter contents instead of
     * appending.
     */
    final void refresh() {
        loadClothPage(1);
    }

    /**
     * Example: after page 2 loaded, this requests page 3, and page stays 3 even if that request
     * fails.
     */
    final void loadNextPage() {
        loadClothPage(++page);
    }

    private View createHeaderView() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View header = inflater.inflate(R.layout.cmp_shop_header, clothGrid, false);
        collectLoading = header.findViewById(R.id.collect_loading);
        collectIcon = (ImageView) header.findViewById(R.id.collect_icon);
        collectText = (TextView) header.findViewById(R.id.collect_text);
        return header;
    }

    /**
     * Does nothing without a shop; otherwise queues the job and sets the footer to LOADING, which
     * stops scroll paging until a response arrives.
     */
    private void loadClothPage(int page) {
        if (shop != null) {
            GetUserClothJob job = new GetUserClothJob(getActivity(), shop.id);
            job.setPage(page);
            jobManager.addJobInBackground(job);
            footerView.setState(LoadingFooterView.State.LOADING);
        }
    }

    /**
     * Each cloth response ends the pull-to-refresh animation first, whatever its result. Code 1
     * with items replaces the list (page 1) or appends to it, and sets the footer to SUCCESS. Code
     * 1 with no items shows EMPTY, and any other code shows ERROR so a footer tap can retry.
     */
    public void onEventMainThread(ClothDetailListPageResponse response) {
        refreshLayout.refreshComplete();
        if (response.code == 1) {
            List<ClothDetail> clothes = response.clothDetails;
            if (clothes != null && clothes.size() > 0) {
                page = response.page;
                if (response.page == 1) {
                    clothAdapter.setCloths(clothes);
                } else {
                    clothAdapter.appendCloths(clothes);
                }
                footerView.setState(LoadingFooterView.State.SUCCESS);

                // With no more pages the footer switches to END and is removed from the grid, so
                // neither the scroll listener nor a retry tap can start another load.
                if (!response.hasMore) {
                    footerView.setState(LoadingFooterView.State.END);

                    clothGrid.removeFooterView(footerView.getRootView());
                }

            } else {
                footerView.setEmptyText("该店铺暂未上传面料");
                footerView.setState(LoadingFooterView.State.EMPTY);
            }
        } else {
            footerView.setState(LoadingFooterView.State.ERROR);
        }
    }

    /**
     * A positive count marks the shop as collected and zero or less as not collected; a code other
     * than 1 leaves the button unchanged.
     */
    public void onEventMainThread(OrderCountResponse response) {
        if (response.code == 1) {
            if (response.count > 0) {
                updateCollectButton(true);
            } else {
                updateCollectButton(false);
            }
        }
    }

    /**
     * Handles only responses whose message equals this class's simple name, ignoring case. Success
     * switches the button to not collected; failure shows the error detail.
     */
    public void onEventMainThread(ImageResponse response) {
        if (getClass().getSimpleName().equalsIgnoreCase(response.message)) {
            collectLoading.setVisibility(View.GONE);
            if (response.code == 1) {
                updateCollectButton(false);
            } else {
                Toast.makeText(getActivity(), response.errorDetail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uses the same message filter. Success marks the shop as collected; failure shows the error
     * detail, or a fixed string resource when that detail is empty.
     */
    public void onEventMainThread(SummaryResponse response) {
        if (getClass().getSimpleName().equalsIgnoreCase(response.message)) {
            collectLoading.setVisibility(View.GONE);
            if (response.code == 1) {
                updateCollectButton(true);
            } else {
                if (TextUtils.isEmpty(response.errorDetail)) {
                    Toast.makeText(getActivity(), R.string.toast_collect_cancel_error, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), response.errorDetail, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Keeps shop.myFavorites (1 or 0) in step with the icon, text and colour shown in the header.
     */
    private void updateCollectButton(boolean collected) {
        if (!collected) {
            shop.myFavorites = 0;
            collectIcon.setImageResource(R.drawable.shop_btn_collect);
            collectText.setText("收藏店铺");
            collectText.setTextColor(Color.parseColor("#818181"));
        } else {
            shop.myFavorites = 1;
            collectIcon.setImageResource(R.drawable.shop_btn_collected);
            collectText.setText("已收藏");
            collectText.setTextColor(Color.parseColor("#EE745C"));
        }
    }

}
