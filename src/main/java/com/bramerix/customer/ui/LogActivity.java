/*
 * Lists log entries in a ListView, with an empty view for when there are none, a clear action in
 * the action bar, click and long-click handlers on items, and a confirmation dialog for saving the
 * log to a file. onCreate creates the adapter and the RequestCache store before starting
 * LoadLogTask, which is given this activity.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.bramerix.customer.R;
import com.bramerix.customer.db.RequestCache;
import com.bramerix.customer.ui.base.LoginSyncActivity;

public class LogActivity extends LoginSyncActivity {
    LogAdapter logAdapter;
    RequestCache logStore;
    private ListView listView;
    /**
     * The confirm button uses ConfirmExportDialogListener and the cancel button uses
     * CancelDialogListener.
     */
    final void promptSaveLog() {
        new android.support.v7.app.AlertDialog.Builder(this).setMessage("是否保存日志到文件？")
            .setTitle("系统提示").setPositiveButton("确定", new ConfirmExportDialogListener(this)).setNegativeButton("取消", new CancelDialogListener(this)).create().show();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_log);
        getActionBarHelper().setActionText("清空", new ClearLogClickListener(this));
        listView = (ListView) findViewById(R.id.list);
        listView.setEmptyView(findViewById(R.id.empty_view));
        logAdapter = new LogAdapter(this);
        logStore = new RequestCache(this);
        listView.setAdapter(logAdapter);
        listView.setOnItemClickListener(new LogItemClickListener(this));
        listView.setOnItemLongClickListener(new LogItemLongClickListener(this));
        new LoadLogTask(this).execute(new Void[0]);
    }
}
