// Stand-in for com.umeng.update.UmengUpdateListener (Umeng update SDK, not served by any registry).
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
