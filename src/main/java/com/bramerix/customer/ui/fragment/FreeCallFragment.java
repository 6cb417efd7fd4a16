/*
 * Shows call records as plain text rows. Page 1 loads when the activity is created, and each
 * further page loads when scrolling reaches the end while hasMore is set. onEventMainThread
 * accepts only events tagged with this class's name, the same name loadPage puts on the job.
 */
package com.bramerix.customer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bramerix.customer.event.CallRecordEvent;
import com.bramerix.customer.jobs.GetCallRecordJob;
import com.bramerix.customer.pojo.CallRecord;
import com.bramerix.customer.ui.base.BaseFragment;
import com.bramerix.customer.ui.listener.EndlessScrollListener;

/**
 * The user's free call records, page by page: who was called and when.
 */
public class FreeCallFragment extends BaseFragment {

    private ArrayAdapter<String> adapter;
    int page = 1;
    boolean hasMore;

    void loadPage(int page) {
        GetCallRecordJob job = new GetCallRecordJob(getActivity());
        job.setPage(page);
        job.setActivityName(getClass().getName());
        jobManager.addJob(job);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new EndlessScrollListener(getActivity(), new EndlessScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMoreOrRefresh() {
                if (hasMore) {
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

    public void onEventMainThread(CallRecordEvent event) {
        if (!getClass().getName().equals(event.activityName)) {
            return;
        }
        hideStatusViews();
        // Only status 1 counts as success. It records page and hasMore, and a page 1 result clears
        // the rows before adding, so a retry does not duplicate them.
        if (event.status == 1) {
            page = event.page;
            hasMore = event.hasMore;
            if (event.page == 1) {
                adapter.clear();
            }
            // A null list adds nothing, but the page and hasMore are still recorded.
            if (event.list != null) {
                for (CallRecord record : event.list) {
                    // Each record becomes two lines, for example "A (123) → B (456)" followed by
                    // its createTimeString on the next line.
                    adapter.add(record.name + " (" + record.tel + ") → " + record.name2 + " (" + record.tel2 + ")\n" + record.createTimeString);
                }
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
