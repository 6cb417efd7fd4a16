/*
 * Hosts the four-tab home screen and drives start-up: onCreate builds the tab bar, logs a stored
 * user back in with the saved local token, checks for app updates through the Umeng update agent,
 * and queues a config fetch and a ConfigSortTask. Results arrive in onEventMainThread callbacks. A
 * successful UserFlagResponse saves the login, registers push, starts the heartbeat service and
 * opens the chat client, while three count responses drive the badge on the last tab. The update
 * listener registered in checkForUpdate holds this activity and is cleared again in onDestroy.
 */
package com.bramerix.customer.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bramerix.common.views.widget.NavigationTabBar;
import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.jobs.GetConfigJob;
import com.bramerix.customer.jobs.LoginJob;
import com.bramerix.customer.model.ClothPairDemandResponse;
import com.bramerix.customer.model.CodeResponse;
import com.bramerix.customer.model.DescriptionCountResponse;
import com.bramerix.customer.model.EmptyResponse;
import com.bramerix.customer.model.StatusResponse;
import com.bramerix.customer.model.UserFlagResponse;
import com.bramerix.customer.model.ValueResponse;
import com.bramerix.customer.pojo.HomeDataSet;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.services.HeartbeatService;
import com.bramerix.customer.task.ConfigSortTask;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class MainActivity extends LoginSyncActivity {

    /**
     * Time in milliseconds of the previous back press on the first tab. Zero means no press yet,
     * so the first press can only show the toast.
     */
    private long lastBackPressTime = 0;

    private NavigationTabBar navigationTabBar;


    /**
     * Only tab 0 is checked, in onBackPressed; on any other value back presses are swallowed.
     */
    int currentTab = 0;

    HomeDataSet homeData;

    /**
     * Index 3 is the fourth tab added in onCreate. The badge is only shown or hidden and the count
     * itself is not displayed, so zero or a negative count hides it.
     */
    private void setTabBadge(int count) {
        if (count <= 0) {
            navigationTabBar.hideBadge(3);
        } else {
            navigationTabBar.showBadge(3);
        }
    }

    /**
     * Registers push under the user's id, then starts HeartbeatService; the exit path in
     * onBackPressed stops that same service.
     */
    private void registerPushAndHeartbeat(User user) {
        // 开启推送服务
        XGPushManager.registerPush(getApplicationContext(), user.id);

        // 开启心跳服务
        startService(new Intent(this, HeartbeatService.class));
    }

    void showForceUpdateDialog(UpdateResponse updateResponse) {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        // The positive button, labelled to quit, uses ExitAfterDismissClickListener; the negative
        // button, labelled to update, uses UpdateRetryClickListener with the same response.
        alertDialogBuilder.setTitle("系统提示")
                .setMessage("当前版本过低，如不升级到最新版本，部分功能将无法正常使用。\n是否需要升级到最新版？")
                .setPositiveButton("不用了，退出", new ExitAfterDismissClickListener(this))
                .setNegativeButton("更新", new UpdateRetryClickListener(this, updateResponse)
                );
        alertDialogBuilder.create().show();
    }

    void showOptionalUpdateDialog(final UpdateResponse updateResponse, int forceUpdateVersion) {
        android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("系统提示")
                .setMessage("有新的版本 " + updateResponse.version + " ：\n" + updateResponse.updateLog)
                .setPositiveButton("更新", new UpdateConfirmClickListener(this, updateResponse))
                .setNegativeButton("取消",
                        new UpdateVersionClickListener(this, forceUpdateVersion, updateResponse));
        android.support.v7.app.AlertDialog alertDialog = alertDialogBuilder.create();
        // Not cancelable, so back or an outside touch cannot close it and the user must pick a
        // button; the cancel listener receives forceUpdateVersion.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * If the update agent already holds a downloaded package, this activity finishes and the
     * install starts at once. Otherwise a download starts and only the dialog is dismissed, so the
     * activity keeps running.
     */
    void downloadOrInstallUpdate(UpdateResponse updateResponse, DialogInterface dialog) {
        // If the file is already downloaded, install it
        File file = UmengUpdateAgent.downloadedFile(getApplicationContext(), updateResponse);
        if (file == null) {
            UmengUpdateAgent.startDownload(getApplicationContext(), updateResponse);
            dialog.dismiss();
        } else {
            finish();
            UmengUpdateAgent.startInstall(getApplicationContext(), file);
        }
    }

    private void login(String username, String password) {
        LoginJob job = new LoginJob();
        job.setAutoLogin(true);
        job.setPhone(username);
        job.setPassword(password);
        // A stored coordinate of exactly 0 is treated as unknown and is left unset on the job.
        if (preferenceStore.getLatitude() != 0) {
            job.setXLocation(preferenceStore.getLatitude());
        }
        if (preferenceStore.getLongitude() != 0) {
            job.setYLocation(preferenceStore.getLongitude());
        }
        job.setTag(MainActivity.class.getSimpleName());
        jobManager.addJobInBackground(job);
    }

    private void fetchConfig() {
        GetConfigJob job = new GetConfigJob();
        jobManager.addJobInBackground(job);
    }

    /**
     * Automatic popups are switched off, so any update prompt has to come from
     * UpdateResponseListener, which receives forceUpdateVersion.
     */
    private void checkForUpdate() {
        // 自动检查更新
        UmengUpdateAgent.setUpdateCheckConfig(false);
        MobclickAgent.updateOnlineConfig(getApplicationContext());

        // The online parameter must be empty or a plain integer: empty gives 0, "12" gives 12, and
        // any other text makes Integer.valueOf throw NumberFormatException.
        String forceUpdateVersions = MobclickAgent.getConfigParams(this, "forceUpdateVersions");

        int forceUpdateVersion;
        if (TextUtils.isEmpty(forceUpdateVersions)) {
            forceUpdateVersion = 0;
        } else {
            forceUpdateVersion = Integer.valueOf(forceUpdateVersions);
        }

        // 在非Wifi环境下询问用户是否更新
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);  // 手动更新时，关闭自动弹窗
        UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this, forceUpdateVersion));
        UmengUpdateAgent.update(getApplicationContext());

        // Push registration is repeated here for an already logged-in user, independently of the
        // login result.
        if (preferenceStore.isLoggedIn()) {
            User user = preferenceStore.getUser();
            XGPushManager.registerPush(getApplicationContext(), user.id);
        }
    }

    private void connectChat() {
        App.getInstance().getIMClient()
                .open(new AvLoginCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the login screen started from the UserFlagResponse handler; coming
        // back without RESULT_OK closes this screen as well.
        switch (requestCode) {
            case 1:
                if (resultCode != RESULT_OK) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before destruction because the listener registered in checkForUpdate holds this
        // activity.
        UmengUpdateAgent.setUpdateListener(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Double-press exit: two presses 1000 ms apart exit (1000 < 1500), while presses 2000 ms
        // apart only show the toast again, since the time is stored on every press. Exiting logs
        // out, stops the heartbeat service and finishes. On other tabs back does nothing and super
        // is never called.
        if (currentTab == 0) {
            if ((System.currentTimeMillis() - lastBackPressTime) < 1500) {
                preferenceStore.setLoggedOut();
                stopService(new Intent(this, HeartbeatService.class));
                finish();
            } else {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            }
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getActionBarHelper().hideLeftButton();
        // Null when the launching intent carries no such extra.
        homeData = getIntent().getParcelableExtra("extra_home_data");

        navigationTabBar = (NavigationTabBar) findViewById(R.id.navigation_tab);
        navigationTabBar.addTabWithIcon("首页", R.drawable.navigation_tab_home);
        navigationTabBar.addTabWithIcon("布料库", R.drawable.navigation_tab_stock);
        navigationTabBar.addTabWithIcon("发现", R.drawable.navigation_tab_explore);
        navigationTabBar.addTabWithIcon("我", R.drawable.navigation_tab_user);
        navigationTabBar.setOnTabSelectedListener(new MainTabsController(this, this));
        navigationTabBar.buildTabs();

        // The saved local token is passed in place of a password.
        if (preferenceStore.getUser() != null) {
            login(preferenceStore.getUser().name, preferenceStore.getLocalToken());
        }

        checkForUpdate();

        fetchConfig();
        new ConfigSortTask(this).execute();
    }

    public void onEventMainThread(UserFlagResponse response) {
        // Code 1 stores the logged-in user and starts push, heartbeat and chat. Code 2 with flag
        // set opens the login screen with request code 1, so onActivityResult can close this
        // screen if the user backs out. Other codes are ignored.
        if (response.code == 1) {
            preferenceStore.saveLoginState(true, response.user);
            registerPushAndHeartbeat(response.user);
            connectChat();
        } else if (response.code == 2) {  // 需要登录
            if (response.flag) {
                Intent intent = new Intent(getActivityContext(), LoginActivity.class);
                startActivityForResult(intent, 1);
            }
        }
    }

    public void onEventMainThread(EmptyResponse response) {
        if (response.code == 1) {
        }
    }

    /**
     * Only code 2 is shown to the user, as a toast of the server's errorDetail.
     */
    public void onEventMainThread(ClothPairDemandResponse response) {
        if (response.code == 2) {
            Toast.makeText(this, response.errorDetail, Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(ValueResponse response) {
        // ValueResponse, StatusResponse and DescriptionCountResponse all feed the same badge.
        setTabBadge(response.value);
    }

    public void onEventMainThread(StatusResponse response) {
        setTabBadge(response.status);
    }

    public void onEventMainThread(CodeResponse response) {
        // Only a success code with a non-empty code3 overwrites the saved config; otherwise the
        // stored value stays.
        if (response.code == 1 && !TextUtils.isEmpty(response.code3)) {
            preferenceStore.saveValidConfig(response.code3);
        }
    }

    public void onEventMainThread(DescriptionCountResponse response) {
        // The count is applied only on code 1; other codes leave the badge as it was.
        if (response.code == 1) {
            setTabBadge(response.count);
        }
    }
}
