/*
 * Shows short toasts but drops a message identical to one shown less than a second before. Shown
 * messages are kept in recentMessages with their times. Each new message first prunes entries more
 * than 1000 ms away from it, then compares its text with the rest.
 */
package com.bramerix.customer.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ToastQueue {
    private Context context;

    //增加重复消息的处理
    private List<ToastRecord> recentMessages = new ArrayList<>();

    private void enqueueToast(String message, long timestamp) {
        ToastRecord record = new ToastRecord();
        record.message = message;
        record.timestamp = timestamp;
        if (!isRecentDuplicate(record)) {
            // Dropped duplicates are not recorded, so the window runs from the last shown copy.
            // For example, A at 0 is shown, A at 800 is dropped, and A at 1200 is shown again.
            recentMessages.add(record);

            if (recentMessages != null && recentMessages.size() > 0) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean isRecentDuplicate(ToastRecord record) {
        if (recentMessages != null && recentMessages.size() > 0) {
            Iterator<ToastRecord> iterator = recentMessages.iterator();
            while (iterator.hasNext()) {
                ToastRecord trac = iterator.next();
                // Pruning stops at the first match, so entries after it stay until a later call.
                if (Math.abs(record.timestamp - trac.timestamp) > 1000) {
                    iterator.remove();//超过时间间隔需要从集合中删除记录，否则不释放内存消耗
                    continue;
                }
                if (TextUtils.equals(trac.message, record.message)) {
                    return true;
                }
            }
        }
        return false;
    }

    public ToastQueue(Context context) {
        this.context = context;
    }

    public void show(String message) {
        enqueueToast(message, System.currentTimeMillis());
    }
}
