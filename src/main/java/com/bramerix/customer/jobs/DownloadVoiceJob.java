package com.bramerix.customer.jobs;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.bramerix.customer.jobs.cnf.Priority;
import com.bramerix.customer.api.CustomerApi;
import com.bramerix.customer.db.VoiceCacheDao;
import com.bramerix.customer.cache.VoiceCache;
import com.bramerix.customer.utils.StorageUtils;

import java.io.File;

/**
 * Fetches the voice file at voiceUrl into a new mp3 file and records its local path. No event is
 * sent.
 */
public class DownloadVoiceJob extends Job {

    private Context context;

    private String voiceUrl;
    private String needsId;

    private VoiceCacheDao voiceStore;

    public DownloadVoiceJob(Context context) {
        super(new Params(Priority.HIGH).requireNetwork());
        this.context = context;
        voiceStore = new VoiceCacheDao(this.context);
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

    }

    @Override
    public void onRun() {

        StorageUtils storageUtils = new StorageUtils();
        File saveAs = storageUtils.createMp3File();
        CustomerApi customerApi = new CustomerApi();
        String filePath = customerApi.uploadFile(voiceUrl, saveAs);

        // An empty or null path means nothing was saved, and the cache is left untouched.
        if (!TextUtils.isEmpty(filePath)) {
            Log.d("Fabrikam", "Voice download: " + filePath);
            // With a needsId, a new record links the demand to the file. Without one, the existing
            // record for voiceUrl is pointed at the file.
            if (!TextUtils.isEmpty(needsId)) {
                VoiceCache voiceRecord = new VoiceCache();
                voiceRecord.needsId = needsId;
                voiceRecord.voiceUrl = voiceUrl;
                voiceRecord.path = filePath;
                // The date is stored in epoch milliseconds.
                voiceRecord.date = System.currentTimeMillis();
                voiceStore.insert(voiceRecord);
            } else {
                voiceStore.updateByVoiceUrl(voiceUrl, filePath);
            }
        }
    }

    public void setNeedsId(String needsId) {
        this.needsId = needsId;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
