/*
 * Shows a paged list of posts, loading pages through GetPostListJob on the job manager and
 * receiving the results as PostListResponse events. The loading footer doubles as the paging lock:
 * loadPage sets it to LOADING, a response sets it back to SUCCESS, and KnowledgeScrollListener
 * asks for the next page only while it reads SUCCESS. The action bar is set up from the "is_show"
 * argument and then shown or hidden by ValueResponse events.
 */
package com.bramerix.customer.ui.demand;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bramerix.customer.R;
import com.bramerix.customer.jobs.GetPostListJob;
import com.bramerix.customer.model.PostListResponse;
import com.bramerix.customer.model.ValueResponse;
import com.bramerix.customer.ui.adapter.PostAdapter;
import com.bramerix.customer.ui.base.ActionBar;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.views.LoadingFooterView;

/**
 * Knowledge List Fragment
 */
@Deprecated
public class KnowledgeFragment extends BaseActionFragment {

    private ListView listView;
    LoadingFooterView footerView;
    private PostAdapter adapter;
    /**
     * Number of the last page requested or confirmed; loadNextPage raises it before asking, and a
     * failed response lowers it again.
     */
    private int page = 1;
    private ActionBar actionBar;

    private void loadFirstPage() {
        // Page 1 is requested without resetting the page field; the response's page number sets
        // the field instead.
        loadPage(1);
    }

    final void loadNextPage() {
        // Pre-increment: when page is 2, this requests page 3 and leaves the field at 3.
        loadPage(++page);
    }

    private void loadPage(int page) {
        GetPostListJob job = new GetPostListJob(getActivity());
        job.setPage(page);
        // The class's simple name tags the job; onEventMainThread handles only responses whose
        // message matches it, ignoring case.
        job.setActivityName(this.getClass().getSimpleName());
        jobManager.addJob(job);
        footerView.setState(LoadingFooterView.State.LOADING);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar = new ActionBar(findContentView(R.id.actionbar), getActivity());
        // The footer is built here because onActivityCreated, which runs afterwards, attaches it
        // to the list.
        footerView = new LoadingFooterView(getActivity());
        if (getArguments().getBoolean("is_show", false)) {
            actionBar.setTitleText("拍照捜布秘籍");
            actionBar.setLeftButton(getResources().getDrawable(R.drawable.btn_menu), new KnowledgeMenuClickListener(this));
        } else {
            actionBar.hide();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_knowledge, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView = (ListView) findContentView(R.id.list);
        adapter = new PostAdapter(getActivity());
        listView.addFooterView(footerView.getRootView());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new KnowledgePostClickListener(this));
        listView.setOnScrollListener(new KnowledgeScrollListener(this));
        loadFirstPage();
    }

    public void onEventMainThread(PostListResponse response) {
        if (this.getClass().getSimpleName().equalsIgnoreCase(response.message)) {
            switch (response.code) {
                case 1:
                    // The page field takes the page number the response reports; page 1 replaces
                    // the list, and any later page is appended to it.
                    page = response.page;
                    if (response.page == 1) {
                        adapter.setPosts(response.posts);
                    } else {
                        adapter.addPosts(response.posts);
                    }
                    footerView.setState(LoadingFooterView.State.SUCCESS);
                    // With no more pages, the footer moves to END and is removed from the list, so
                    // scrolling stops asking for more.
                    if (!response.hasMore) {
                        footerView.setState(LoadingFooterView.State.END);
                        listView.removeFooterView(footerView.getRootView());
                    }
                    break;
                default:
                    // Step back so the failed page is requested again, and let scrolling retry.
                    page--;
                    footerView.setState(LoadingFooterView.State.SUCCESS);
                    break;
            }
        }
    }

    public void onEventMainThread(ValueResponse valueResponse) {
        // Any positive value shows the action bar; zero or below hides it.
        if(valueResponse.value>0){
            actionBar.onShow();
        }else{
            actionBar.onHide();
        }
    }

}
