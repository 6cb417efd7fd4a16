/*
 * Shared list screen for paged commodity lists. onActivityCreated shows a loading view and asks
 * the subclass for page 1, and the subclass's event handler passes each result to showPage.
 * Scrolling to the end asks for page + 1 while the last result said more pages exist. page and
 * hasNextPage change only on successful results, so they describe the last page shown.
 */
package com.bramerix.customer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bramerix.customer.pojo.Commodity;
import com.bramerix.customer.ui.CommodityDetailActivity;
import com.bramerix.customer.ui.adapter.FlowerListAdapter;
import com.bramerix.customer.ui.base.BaseFragment;
import com.bramerix.customer.ui.listener.EndlessScrollListener;

import java.util.List;

/**
 * A list of flower patterns (commodities) loaded page by page; a tap opens the commodity. Each
 * subclass names the job that loads a page and hands its event to showPage.
 */
public abstract class FlowerPageFragment extends BaseFragment {

    private FlowerListAdapter adapter;
    int page = 1;
    /**
     * Stays false until the first successful page, so scrolling before then loads nothing.
     */
    boolean hasNextPage;

    abstract void loadPage(int page);

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new FlowerListAdapter(inflater, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item is skipped; otherwise the commodity goes to the detail screen as
                // "extra_data".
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

    void showPage(int state, int page, boolean hasNextPage, List<Commodity> data) {
        hideStatusViews();
        if (state == 1) {
            this.page = page;
            this.hasNextPage = hasNextPage;
            // Page 1 replaces the list, which covers both the first load and a retry; later pages
            // such as page 2 are appended.
            if (page == 1) {
                adapter.setItems(data);
            } else {
                adapter.addItems(data);
            }
        } else if (page == 1) {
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
