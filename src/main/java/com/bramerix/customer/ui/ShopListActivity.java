/*
 * Lists shops in a SearchShopListFragment placed in shop_container. With "init_data", the loading
 * view is shown and a GetRecommendSellerListJob tagged with the full class name is queued. A
 * matching ShopListResponse then shows its shops, or hides the loading view and shows the default
 * fragment. With only "extra_search_key", the default fragment is shown at once. A new keyword
 * coming back from the search screen updates the label and is passed on to the current fragment.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.jobs.GetRecommendSellerListJob;
import com.bramerix.customer.model.ShopListResponse;
import com.bramerix.customer.pojo.Shop;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.demand.SearchShopListFragment;
import com.bramerix.customer.ui.demand.ShopListCallback;
import com.bramerix.customer.utils.ToastUtils;

import java.util.ArrayList;

public class ShopListActivity extends LoginSyncActivity implements ShopListCallback {
    private TextView searchKeyView;
    private View loadingView;
    /**
     * Set from the intent or from a search result, and read by showResults when it builds the
     * fragment arguments.
     */
    String searchKey;//搜索关键字
    private SearchShopListFragment resultFragment;


    /**
     * Each call creates a new fragment that replaces the old one, and resultFragment keeps the
     * latest one for keyword forwarding. An empty key or null data is left out of the arguments.
     */
    private void showResults(ArrayList<Shop> data) {
        Bundle args = new Bundle();
        if(!TextUtils.isEmpty(searchKey)) {
            args.putString("extra_search_key",searchKey);
        }
        if(data != null) {
            args.putParcelableArrayList("extra_data", data);
        }
        resultFragment = (SearchShopListFragment) Fragment.instantiate(ShopListActivity.this,SearchShopListFragment.class.getName(),args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.shop_container, resultFragment)
                .commit();
    }

    private void initViews() {
        loadingView = findViewById(R.id.loading_view);
        searchKeyView = (TextView) findViewById(R.id.search_key);
        findViewById(R.id.action_cancel).setOnClickListener(new ShopListBackClickListener(this));
        findViewById(R.id.search_area).setOnClickListener(new ShopListSearchClickListener(this));
    }



    private void showDefaultResults() {
        showResults(null);
    }

    /**
     * Empty, so starting an update changes nothing on this screen.
     */
    @Override
    public void beginUpdate() {

    }

    /**
     * The loading view is hidden only here. A failed or empty recommendation reply also calls it.
     */
    @Override
    public void endUpdate() {
        loadingView.setVisibility(View.GONE);
    }

    String refSource;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 291 with RESULT_OK and a non-null intent is handled. Other results are
        // ignored without any message.
        if(requestCode == 291 && resultCode == RESULT_OK && data != null) {
            String result  = data.getStringExtra("extra_str_result");
            if(!TextUtils.isEmpty(result)) {
                searchKey = result;
                if(searchKeyView != null) {
                    searchKeyView.setText(searchKey);
                }
                // The keyword is passed to the fragment as request 1092 with the same resultCode.
                // Before any fragment exists, only the label and searchKey change.
                if(resultFragment != null) {
                    Intent it = new Intent();
                    it.putExtra("extra_search_key", result);
                    resultFragment.onActivityResult(1092, resultCode, it);
                }
            } else {
                ToastUtils.show("无法获取搜索关键词…");
            }

        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_recommend);
        getActionBarHelper().setBackEnabled(true);
        initViews();
        // searchKey is set before the fragment is built, so showDefaultResults can pass it on.
        if(getIntent().hasExtra("extra_search_key")) {
            searchKey = getIntent().getStringExtra("extra_search_key");
            searchKeyView.setText(searchKey);
        }
        if(getIntent().hasExtra("extra_ref")) {
            refSource = getIntent().getStringExtra("extra_ref");
        }
        // "init_data" takes precedence over the search key. With neither extra, no fragment is
        // added.
        if(getIntent().hasExtra("init_data")) {
            loadingView.setVisibility(View.VISIBLE);
            loadRecommendSellers();
        } else if(getIntent().hasExtra("extra_search_key")) {
            //show default data
            showDefaultResults();
        }
    }

    /**
     * 载入推荐卖家
     */
    private void loadRecommendSellers() {
        ArrayList<User> initData = getIntent().getParcelableArrayListExtra("init_data");
        GetRecommendSellerListJob job = new GetRecommendSellerListJob();
        job.setinitDatas(initData);
        // The tag is the full class name, the same form onEventMainThread compares against.
        job.setTag(getClass().getName());
        jobManager.addJobInBackground(job);
    }


    public void onEventMainThread(ShopListResponse shopListResponse) {
        if(TextUtils.equals(shopListResponse.message, getClass().getName())) {
            // Results replace the screen only for code 1 with a non-empty list. Otherwise the
            // loading view is hidden and the default results are shown.
            if(shopListResponse.code == 1 && shopListResponse.shops != null && shopListResponse.shops.size() >0) {
                // Success passes the response's shops to a new fragment.
                showResults(shopListResponse.shops);
            } else {
                endUpdate();
                showDefaultResults();
            }
        }
    }

}
