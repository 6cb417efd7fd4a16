/*
 * Builds the settings screen with the app version, cache size and clear-cache and update-check
 * buttons, while helper classes do the work through its package-private fields. An update check
 * runs from CheckUpdateClickListener through checkForUpdate to UpdateListener and
 * showUpdateDialog; cancelling there can lead to showForceUpdateDialog, and the dialogs end in
 * downloadOrInstall or in finishing the activity. Cache size and clearing run as AsyncTasks that
 * write to cacheSizeText and clearCacheButton.
 */
package com.bramerix.customer.ui.demand;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.utils.PhoneUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class SystemSettingFragment extends BaseActionFragment {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_system_setting, container, false);
    }

    /**
     * These are package-private so CacheSizeTask, ClearCacheTask and UpdateListener can update
     * them directly; they are null until onActivityCreated runs.
     */
    TextView cacheSizeText;
    View clearCacheButton;
    View checkUpdateButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.versionText = (TextView) findContentView(R.id.version);
        this.versionText.setText(PhoneUtils.getVersionName(getActivity()));
        this.cacheSizeText = (TextView) findContentView(R.id.cache_size);
        // cacheSizeText must be assigned before this line, because execute runs the task's
        // onPreExecute right away on this thread and that writes a placeholder into it.
        new CacheSizeTask(this).execute();

        this.clearCacheButton = findContentView(R.id.clear_cache_button);
        this.clearCacheButton.setOnClickListener(new ClearCacheClickListener(this));
        this.checkUpdateButton = findContentView(R.id.check_update_button);
        this.checkUpdateButton.setOnClickListener(new CheckUpdateClickListener(this));
    }

    private TextView versionText;

    @Override
    public void onDestroy() {
        // Clears the listener registered in checkForUpdate, which holds a reference to this
        // fragment.
        UmengUpdateAgent.setUpdateListener(null);
        super.onDestroy();
    }

    final void checkForUpdate() {
        UmengUpdateAgent.setUpdateCheckConfig(false);

        //更新配置
        MobclickAgent.updateOnlineConfig(getActivity());
        String forceUpdateVersions = MobclickAgent.getConfigParams(getActivity(), "forceUpdateVersions");
        // A missing or empty forceUpdateVersions parameter gives 0; a value such as "12" gives 12,
        // which is later compared with the installed version code.
        int forceVersion = TextUtils.isEmpty(forceUpdateVersions) ? 0 : Integer.valueOf(forceUpdateVersions);

        //关闭更新弹框
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        // The automatic popup is turned off here; the dialogs shown for a result come from
        // UpdateListener.
        UmengUpdateAgent.setUpdateAutoPopup(false);

        UmengUpdateAgent.setUpdateListener(new UpdateListener(this, forceVersion));
        UmengUpdateAgent.forceUpdate(getActivity());
    }

    void showForceUpdateDialog(UpdateResponse updateResponse) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setTitle("系统提示")
                .setMessage("当前版本过低，如不升级到最新版本，部分功能将无法正常使用。\n是否需要升级到最新版？")
                .setPositiveButton("不用了，退出", new ExitClickListener(this))
                .setNegativeButton("更新", new ForcedUpdateListener(this, updateResponse));
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();
    }


    void showUpdateDialog(UpdateResponse response, int versionShouldUpdate) {
        //版本不一致，需要更新
        android.support.v7.app.AlertDialog.Builder updateDialogBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        updateDialogBuilder.setTitle("系统提示")
                .setMessage("有新的版本 " + response.version + " ：\n" + response.updateLog)
                .setPositiveButton("更新", new OptionalUpdateListener(this, response))
                .setNegativeButton("取消", new UpdateConfirmListener(this, versionShouldUpdate, response));

        final android.support.v7.app.AlertDialog dialog = updateDialogBuilder.create();
        // The dialog is not cancelable, so the user must pick update or cancel; cancel goes
        // through UpdateConfirmListener, which may escalate to the forced dialog.
        dialog.setCancelable(false);
        dialog.show();

    }

    void downloadOrInstall(UpdateResponse response, DialogInterface dialog) {
        //判断是否已经下载过
        File downloadedFile = UmengUpdateAgent.downloadedFile(getActivity(), response);
        // A null file means no package for this response has been downloaded yet.
        if (null == downloadedFile) {
            //未下载
            UmengUpdateAgent.startDownload(getActivity(), response);
        } else {
            //已经下载
            UmengUpdateAgent.startInstall(getActivity(), downloadedFile);
        }
        dialog.dismiss();
    }


}
