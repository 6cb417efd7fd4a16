/*
 * Counts the replies waiting for a buyer, stores the count in PreferenceStore and reports it in
 * two posts: a ValueResponse holding just the count, then a DescriptionCountResponse with code,
 * count and the wrapper's imgUrl. On a null or failed reply only the second post is made, with
 * code 2.
 */
package com.bramerix.customer.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.model.DescriptionCountResponse;
import com.bramerix.customer.model.ValueResponse;
import com.bramerix.customer.pojo.wrapper.CountWrapper;
import com.bramerix.customer.prefs.PreferenceStore;

import de.greenrobot.event.EventBus;

public class GetDemandNotifiesJob extends Job {

    private DescriptionCountResponse event;

    private String userId;
    private String tagName;

    public GetDemandNotifiesJob(String userId) {
        super(new Params(Priority.HIGH).requireNetwork());
        this.userId = userId;
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    @Override
    public void onAdded() {
        event = new DescriptionCountResponse();
        // setTagName must come before queueing, since the tag is copied into the event here.
        event.message = tagName;
    }

    @Override
    public void onRun() {

        CustomerApi customerApi = new CustomerApi();

        CountWrapper wrapper = customerApi.countBuyerReplies(userId);
        if (wrapper != null && wrapper.success == 1) {
            // totalCount is parsed with Integer.valueOf, so a non-numeric value throws here before
            // anything is saved or posted, and no post follows since both failure hooks are empty.
            int count = Integer.valueOf(wrapper.totalCount);
            event.code = 1;
            event.count = count;

            PreferenceStore preferenceStore = new PreferenceStore();
            preferenceStore.saveNotifyCounts(count);

            EventBus.getDefault().post(new ValueResponse(count));

            event.description = wrapper.imgUrl;
        } else {
            event.code = 2;
        }
        EventBus.getDefault().post(event);
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

}
