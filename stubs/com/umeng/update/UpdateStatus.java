// Stand-in for com.umeng.update.UpdateStatus (Umeng update SDK, not served by any registry): the
// status codes handed to UmengUpdateListener.onUpdateReturned.
package com.umeng.update;

public class UpdateStatus {

    public static final int Yes = 0;
    public static final int No = 1;
    public static final int NoneWifi = 2;
    public static final int Timeout = 3;
}
