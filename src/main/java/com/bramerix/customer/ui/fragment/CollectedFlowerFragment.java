package com.bramerix.customer.ui.fragment;

import com.bramerix.customer.event.CollectedCommodityEvent;
import com.bramerix.customer.jobs.GetCollectedCommodityJob;

/**
 * The flower patterns the user has collected, page by page; a tap opens the commodity.
 */
public class CollectedFlowerFragment extends FlowerPageFragment {

    @Override
    void loadPage(int page) {
        GetCollectedCommodityJob job = new GetCollectedCommodityJob();
        job.setPage(page);
        jobManager.addJob(job);
    }

    public void onEventMainThread(CollectedCommodityEvent event) {
        showPage(event.state, event.page, event.hasNextPage, event.data);
    }
}
