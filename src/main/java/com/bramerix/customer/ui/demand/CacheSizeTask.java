/*
 * Computes the app's storage size in the background and shows it in SystemSettingFragment's
 * cacheSizeText, with a placeholder shown while it runs.
 */
package com.bramerix.customer.ui.demand;

import android.os.AsyncTask;

import com.bramerix.customer.utils.StorageUtils;

class CacheSizeTask extends AsyncTask<Void, Void, Long> {

    final SystemSettingFragment owner;

    CacheSizeTask(SystemSettingFragment systemSettingFragment) {
        this.owner = systemSettingFragment;
    }

    @Override
    protected Long doInBackground(Void... params) {
        return new StorageUtils().getAppStorageSize();
    }

    @Override
    protected void onPreExecute() {
        owner.cacheSizeText.setText("计算中…");
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Long cacheBytes) {
        // Converts bytes to megabytes with two decimals: 1,572,864 bytes gives 1.5, shown as "1.50
        // M".
        float cacheSizeRaw = cacheBytes / 1024f / 1024f;
        owner.cacheSizeText.setText(String.format("%.2f M", cacheSizeRaw));
    }
}
