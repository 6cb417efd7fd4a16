/*
 * Shows earlier search images in a grid and starts a new image search from one of them. onCreate
 * wires the grid to a RoundedImageAdapter and fills it through LoadShopsTask. Item clicks, the
 * clear button and grid layout are handled by separate listener classes, each given this activity.
 * startSearch queues the search job in the background and opens the result screen at once, which
 * then waits for the job's reply.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.bramerix.customer.R;
import com.bramerix.customer.db.SearchHistoryDao;
import com.bramerix.customer.jobs.SearchImageJob;
import com.bramerix.customer.ui.adapter.RoundedImageAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;

import java.io.File;

/**
 * 搜索历史
 */
@Deprecated
public class SearchHistoryActivity extends LoginSyncActivity {

    GridView gridView;
    /**
     * Stays null until a history item is chosen, and startSearch needs it non-null because it
     * reads its absolute path.
     */
    File imageFile = null;
    RoundedImageAdapter adapter;
    View clearButton;
    SearchHistoryDao historyDao;

    /**
     * The job runs in the background while SearchResultActivity opens with the same file path
     * under "image_path", so the result screen can link its reply to this image. Results are
     * requested 30 per page.
     */
    final void startSearch() {
        SearchImageJob job = new SearchImageJob(getActivityContext(), imageFile,null);
        job.setPageSize(30);
        job.setActivityName(getClass().getName());
        jobManager.addJobInBackground(job);
        //启动结果页面
        Intent it = new Intent(getActivityContext(), SearchResultActivity.class);
        it.putExtra("image_path",imageFile.getAbsolutePath());
        startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_history);
        historyDao = new SearchHistoryDao(this);
        adapter = new RoundedImageAdapter(getActivityContext());
        gridView = (GridView) findViewById(R.id.grid);
        gridView.setAdapter(adapter);
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new SearchHistoryLayoutListener(this));
        gridView.setOnItemClickListener(new SearchHistoryItemClickListener2(this));
        clearButton = findViewById(R.id.clear_history);
        clearButton.setOnClickListener(new ClearHistoryClickListener(this));
        new LoadShopsTask(this).execute();
    }
}
