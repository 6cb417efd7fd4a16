/*
 * Shows the page that follows publishing a purchase request: a header with two actions above a
 * two-column grid of products similar to the request's first image. The request comes from the
 * intent's "extra_demand" extra, or from saved state after recreation, and onSaveInstanceState
 * stores it back. searchSimilar queues a SearchSimilarJob tagged with this class's simple name.
 * The matching ClothDetailFilterResponse either fills the grid or puts the footer into ERROR,
 * where a tap repeats the search.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bramerix.customer.R;
import com.bramerix.customer.model.ClothDetailFilterResponse;
import com.bramerix.customer.jobs.SearchSimilarJob;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.ui.adapter.ProductAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.common.ErrorActivity;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.views.LoadingFooterView;

/**
 * 发布采购成功页
 */
public class PublishSuccessActivity extends LoginSyncActivity {

    /**
     * The request shown here; set in onCreate before searchSimilar uses it, and read by the
     * header's republish action.
     */
    RequestCloth cloth;
    LoadingFooterView footerView;
    ProductAdapter adapter;

    private void searchSimilar(RequestCloth data) {
        // imgUrl holds comma-separated URLs and only the first is searched, so "a.jpg,b.jpg"
        // searches "a.jpg".
        final String imgsString = data.imgUrl;
        // 首先调用一次检索商品
        if (!TextUtils.isEmpty(imgsString)) {
            // Without an image no job is queued; only a toast shows and the footer keeps its
            // state.
            footerView.setState(LoadingFooterView.State.LOADING);
            SearchSimilarJob job = new SearchSimilarJob(null);
            job.setImageURL(imgsString.split(",")[0]);
            // Must equal the simple name that onEventMainThread compares with the response's
            // message field.
            job.setActivityName(getClass().getSimpleName());
            jobManager.addJob(job);
        } else {
            ToastUtils.show("未上传采购图片,无法搜索");
        }
    }

    private View createHeaderView() {
        View headerView = LayoutInflater.from(this).inflate(
                R.layout.cmp_publish_success_header, null);
        headerView.findViewById(R.id.viewList).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                goToFindGoods();
            }
        });
        headerView.findViewById(R.id.rePublish).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                openDemandDetail();
            }
        });
        return headerView;
    }

    /**
     * Finishes this page, so going back from the goods list does not return here.
     */
    final void goToFindGoods() {
        startActivity(new Intent(this, FindGoodsActivity.class));
        finish();
    }

    final void openDemandDetail() {
        if (cloth != null) {
            // Status -2 opens the deleted-request page; any other negative status opens the
            // generic error page with error_type 1; zero or above opens the request detail with
            // the full request.
            if (cloth.status == -2) {// 已删除
                Intent intent = new Intent(getActivityContext(), DemandDeleteActivity.class);
                intent.putExtra("extra_id", cloth.id);
                startActivity(intent);
            } else if (cloth.status < 0) {
                Intent intent = new Intent(getActivityContext(), ErrorActivity.class);
                intent.putExtra("error_type", 1);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivityContext(), DemandDetailActivity.class);
                intent.putExtra("needs_data", cloth);
                startActivity(intent);
            }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_success);
        final int spaceDivider = DensityUtils.dipToPx(this, 10);
        // A fresh start reads the intent. A recreation reads the value stored by
        // onSaveInstanceState, and onRestoreInstanceState later sets it again from the same
        // bundle.
        if (savedInstanceState == null) {
            cloth = getIntent().getParcelableExtra("extra_demand");
        } else {
            cloth = savedInstanceState.getParcelable("extra_demand");
        }
        footerView = new LoadingFooterView(this);
        footerView.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only the ERROR state retries; otherwise a footer tap does nothing.
                if (footerView.getState() == LoadingFooterView.State.ERROR) {
                    searchSimilar(cloth);
                }
            }
        });

        adapter = new ProductAdapter(this);
        adapter.setActivityName("PublishSuccessActivity");
        adapter.addHeaderView(createHeaderView());
        adapter.addFooterView(footerView.getRootView());

        RecyclerView recycleView = (RecyclerView) findViewById(R.id.recycleView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        // Header and footer rows span both columns; each product takes one.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int i) {
                if (adapter != null) {
                    if (adapter.isHeaderView(i) || adapter.isFooterView(i)) {
                        return 2;
                    }
                }
                return 1;
            }
        });
        recycleView.setLayoutManager(layoutManager);

        // Header and footer get no side offsets; each product gets half of the 10dp gap on both
        // sides, so neighbours sit 10dp apart.
        recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int space = spaceDivider / 2;

            @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                    RecyclerView.State state) {
                int position = parent.getChildPosition(view);
                if (adapter != null) {
                    if (adapter.isHeaderView(position) || adapter.isFooterView(position)) {
                        outRect.left = 0;
                        outRect.right = 0;
                    } else {
                        outRect.left = space;
                        outRect.right = space;
                    }
                }
            }
        });

        recycleView.setAdapter(adapter);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        });

        adapter.setOnItemClickListener(new ProductAdapter.OnItemClickListener() {
            @Override public void onItemClick(int position, ClothDetail data) {
                Intent intent =
                        new Intent(PublishSuccessActivity.this, ProductDetailActivity.class);
                intent.putExtra("extra_data", data);
                startActivity(intent);
            }
        });

        searchSimilar(cloth);
    }

    /**
     * Code 1 replaces the grid with the results and shows the footer in SUCCESS; code 2 sets ERROR
     * so that a tap retries; any other code changes nothing.
     */
    public void onEventMainThread(ClothDetailFilterResponse event) {
        if (!TextUtils.equals(this.getClass().getSimpleName(), event.message)) {
            return;
        }
        if (event.code == 1) {
            adapter.setData(event.clothDetails);
            footerView.setState(LoadingFooterView.State.SUCCESS);
            adapter.showFooterView(footerView.getRootView());
        } else if (event.code == 2) {
            footerView.setState(LoadingFooterView.State.ERROR);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cloth = savedInstanceState.getParcelable("extra_demand");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the request across recreation, so onCreate does not depend on the intent.
        outState.putParcelable("extra_demand", cloth);
    }
}
