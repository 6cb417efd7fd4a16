/*
 * Looks up a cached copy of a demand's voice message off the main thread, then acts on the result
 * back on the main thread. doInBackground searches the activity's dataHelper by voice url.
 * onPostExecute either stores the cached path in voicePath or, when no cache entry exists, queues
 * a DownloadVoiceJob for the url and demand id on the activity's jobManager.
 */
package com.bramerix.customer.ui;

import android.os.AsyncTask;

import com.bramerix.customer.cache.VoiceCache;
import com.bramerix.customer.jobs.DownloadVoiceJob;

class LoadVoiceTask extends AsyncTask<String, Void, VoiceCache> {
    final DemandDetailActivity activity;
    String voiceUrl;
    String demandId;

    LoadVoiceTask(DemandDetailActivity activity, String voiceUrl, String demandId) {
        this.activity = activity;
        this.voiceUrl = voiceUrl;
        this.demandId = demandId;
    }

    /**
     * The params passed to execute are ignored; the url comes from the constructor.
     */
    protected VoiceCache queryVoiceInfo(String... params) {
        return activity.dataHelper.findByVoiceUrl(voiceUrl);
    }

    protected void handleVoiceInfo(VoiceCache voiceCache) {
        if (voiceCache == null) {
            final DownloadVoiceJob job = new DownloadVoiceJob(activity.getActivityContext());
            job.setNeedsId(demandId);
            job.setVoiceUrl(voiceUrl);
            activity.jobManager.addJob(job);
        } else {
            // The cached location is stored in voicePath, which VoicePlayClickListener prefers over
            // the remote url.
            activity.voicePath = voiceCache.path;
        }
    }

    @Override
    protected VoiceCache doInBackground(String... params) {
        return queryVoiceInfo(params);
    }

    @Override
    protected void onPostExecute(VoiceCache voiceCache) {
        handleVoiceInfo(voiceCache);
    }
}
