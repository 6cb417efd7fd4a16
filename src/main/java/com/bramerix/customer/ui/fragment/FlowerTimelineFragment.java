package com.bramerix.customer.ui.fragment;

import com.bramerix.customer.event.PatternTimelineEvent;
import com.bramerix.customer.jobs.GetPatternTimelineJob;

/**
 * The flower pattern timeline, newest first, page by page; a tap opens the commodity.
 */
public class FlowerTimelineFragment extends FlowerPageFragment {

    @Override
    void loadPage(int page) {
        GetPatternTimelineJob job = new GetPatternTimelineJob();
        job.setPage(page);
        job.setTag(getClass().getName());
        jobManager.addJob(job);
    }

    public void onEventMainThread(PatternTimelineEvent event) {
        if (!getClass().getName().equals(event.activityName)) {
            return;
        }
        showPage(event.state, event.page, event.hasNextPage, event.data);
    }
}
