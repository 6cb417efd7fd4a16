/*
 * Clears app storage on a background thread while a progress dialog shows and the clear button is
 * disabled, then resets the size label, re-enables the button and shows a toast.
 */
package com.bramerix.customer.ui.demand;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.bramerix.customer.utils.StorageUtils;

class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {

    final SystemSettingFragment owner;
    private ProgressDialog progressDialog;


    public ClearCacheTask(SystemSettingFragment systemSettingFragment, Context context) {
        this.owner = systemSettingFragment;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("正在清理缓存…");
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return new StorageUtils().clearAppStorage();
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
        owner.clearCacheButton.setEnabled(false);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // The boolean from clearAppStorage is not checked: the label is set to zero and the
        // success toast is shown either way.
        progressDialog.dismiss();
        owner.cacheSizeText.setText("0.00 M");
        owner.clearCacheButton.setEnabled(true);
        Toast.makeText(owner.getActivity(), "清除缓存成功", Toast.LENGTH_SHORT).show();
    }
}
