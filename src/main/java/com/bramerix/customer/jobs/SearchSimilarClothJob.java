/*
 * Fetches one page of cloth results for a uuid and reports them through a SearchSimilarClothEvent.
 * The event is posted as sticky with state 6 when the job is added, and later with state 1 and the
 * page data, or with state 2. The page defaults to 1 and the page size to 20 unless the setters
 * change them before the job is added.
 */
package com.bramerix.customer.jobs;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.api.Api;
import com.bramerix.customer.events.SearchSimilarClothEvent;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;

import de.greenrobot.event.EventBus;

public class SearchSimilarClothJob extends Job {
    private int page = 1;
    private int pageSize = 20;
    private Context mContext;
    private SearchSimilarClothEvent event;
    private String uuid;

    public SearchSimilarClothJob(Context context) {
        super(new Params(Priority.HIGH).requireNetwork());
        mContext = context;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public void onAdded() {
        event = new SearchSimilarClothEvent();
        event.state = 6;
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void onRun() throws Throwable {
        ResponseWrapper<ClothDetail> data = new Api().searchClothByUUID(uuid, page, pageSize);
        if (data.success == 1) {
            event.state = 1;
            // The results, hasNextPage and the requested page are filled in only on success.
            event.datas = data.page.result;
            event.hasNextPage = data.page.hasNextPage;
            event.page = page;
        } else {
            event.state = 2;
        }
        // The activity name is attached on both outcomes so subscribers can tell which screen
        // asked. It stays null unless setActivityName was called before the job ran.
        event.activityName = mActivityName;
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    private String mActivityName;

    public void setActivityName(String simpleName) {
        mActivityName = simpleName;
    }
}
