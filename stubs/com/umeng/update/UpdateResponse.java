// Stand-in for com.umeng.update.UpdateResponse (Umeng update SDK, not served by any registry): the
// description of an available update.
package com.umeng.update;

public class UpdateResponse {

    public String version;
    public String updateLog;
}
