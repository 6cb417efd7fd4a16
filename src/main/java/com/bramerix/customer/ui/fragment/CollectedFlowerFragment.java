package com.bramerix.customer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bramerix.customer.event.CollectedCommodityEvent;
import com.bramerix.customer.jobs.GetCollectedCommodityJob;
import com.bramerix.customer.pojo.Commodity;
import com.bramerix.customer.ui.CommodityDetailActivity;
import com.bramerix.customer.ui.adapter.FlowerListAdapter;
import com.bramerix.customer.ui.base.BaseFragment;
import com.bramerix.customer.ui.listener.EndlessScrollListener;

/**
 * The flower patterns the user has collected, page by page; a tap opens the commodity.
 */
public class CollectedFlowerFragment extends BaseFragment {

    private FlowerListAdapter adapter;
    int page = 1;
    boolean hasNextPage;

    void loadPage(int page) {
        GetCollectedCommodityJob job = new GetCollectedCommodityJob();
        job.setPage(page);
        jobManager.addJob(job);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new FlowerListAdapter(inflater, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Commodity commodity = (Commodity) parent.getAdapter().getItem(position);
                if (commodity != null) {
                    Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
                    intent.putExtra("extra_data", commodity);
                    startActivity(intent);
                }
            }
        });
        listView.setOnScrollListener(new EndlessScrollListener(getActivity(), new EndlessScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMoreOrRefresh() {
                if (hasNextPage) {
                    loadPage(page + 1);
                }
            }
        }));
        return listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActionBarHelper().hide();
        showDefaultLoading();
        loadPage(1);
    }

    public void onEventMainThread(CollectedCommodityEvent event) {
        hideStatusViews();
        if (event.state == 1) {
            page = event.page;
            hasNextPage = event.hasNextPage;
            if (event.page == 1) {
                adapter.setItems(event.data);
            } else {
                adapter.addItems(event.data);
            }
        } else if (event.page == 1) {
            showNetworkError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDefaultLoading();
                    loadPage(1);
                }
            });
        }
    }
}
