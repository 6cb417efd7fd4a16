/*
 * Lists the comments linked to the logged-in user. onCreate queues a GetMyCommentJob for page 1
 * with the stored user's id, and the matching event fills the adapter. Tapping a row opens
 * ViewEvaluateActivity with that row's BuyerUser under "data".
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.events.GetMyCommentEvent;
import com.bramerix.customer.jobs.GetMyCommentJob;
import com.bramerix.customer.pojo.BuyerUser;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.adapter.MyCommentAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;

public class MyCommentActivity extends LoginSyncActivity {

    private ListView mListView;
    private MyCommentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);

        mListView = (ListView) findViewById(R.id.list);
        mAdapter = new MyCommentAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BuyerUser data = (BuyerUser) parent.getAdapter().getItem(position);
                if (data != null) {
                    Intent intent = new Intent(MyCommentActivity.this, ViewEvaluateActivity.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                }
            }
        });

        loadFirstPage();
    }

    private void loadFirstPage() {
        loadData(1);
    }

    private void loadData(int page) {
        User u = preferenceStore.getUser();
        // With no stored user nothing is requested and the list stays empty.
        if (u != null) {
            GetMyCommentJob job = new GetMyCommentJob(this, u.id);
            job.setPage(page);
            jobManager.addJobInBackground(job);
        }
    }

    public void onEventMainThread(GetMyCommentEvent event) {
        // Only state 1 is applied; other states leave the list as it was.
        if (event.state == 1) {
            // An empty result shows a short toast but is still passed to the adapter, clearing the
            // list.
            if (event.comments.size() == 0)
                Toast.makeText(this, "暂无评论", Toast.LENGTH_SHORT).show();
            mAdapter.setData(event.comments);
        }
    }

}
