/*
 * Receives the update-check result for SystemSettingFragment: an available update opens the
 * optional dialog carrying the force threshold, and no update or a timeout shows a toast.
 */
package com.bramerix.customer.ui.demand;

import android.widget.Toast;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

class UpdateListener implements UmengUpdateListener {

    final SystemSettingFragment owner;
    final int forceVersion;


    UpdateListener(SystemSettingFragment systemSettingFragment, int forceVersion) {
        this.owner = systemSettingFragment;
        this.forceVersion = forceVersion;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        // Returns before touching views when the fragment is detached, which also leaves the check
        // button disabled.
        if (owner.getActivity() == null) {
            return;
        }
        switch (updateStatus) {
            case UpdateStatus.Yes:
                //有更新
                owner.showUpdateDialog(updateInfo, forceVersion);
                break;
            case UpdateStatus.No:
                //无更新
                Toast.makeText(owner.getActivity(), "当前是最新版本", Toast.LENGTH_SHORT).show();
                break;
            case UpdateStatus.Timeout:
                //超时
                Toast.makeText(owner.getActivity(), "检查更新超时", Toast.LENGTH_SHORT).show();
                break;
        }
        // Runs for every status, including ones with no case above, so another check can be
        // started.
        owner.checkUpdateButton.setEnabled(true);
    }

}
