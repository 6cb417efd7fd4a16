/*
 * Launch screen that starts background work and then opens MainActivity. onCreate creates the
 * home-screen shortcut once, starts a location request, queues the session, config and tag jobs,
 * and runs SplashHomeDataTask. goToMainDelayed posts SplashResultRunnable after the remaining
 * delay. While started, the activity is registered on the default EventBus, so a successful
 * session reply is saved to preferences.
 */
package com.bramerix.customer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.baidu.location.LocationClient;
import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.jobs.GetConfigJob;
import com.bramerix.customer.jobs.GetServerSessionJob;
import com.bramerix.customer.jobs.UpdateTagJob;
import com.bramerix.customer.model.TextResponse;
import com.bramerix.customer.pojo.HomeDataSet;
import com.bramerix.customer.prefs.PreferenceStore;
import com.bramerix.customer.utils.PhoneUtils;

import de.greenrobot.event.EventBus;

public class SplashActivity extends Activity {

	private LocationClient locationClient;
	private PreferenceStore prefs;

	private void loadServerConfig() {
		GetConfigJob job = new GetConfigJob();
		App.getInstance().getJobManager().addJobInBackground(job);
	}

	/**
	 * The home data and its flag are attached only when homeDataSet is non-null, with isCache
	 * stored under extra_home_refresh. finish removes the splash from the back stack.
	 */
	final void goToMain(HomeDataSet homeDataSet, boolean isCache) {
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		if (homeDataSet != null) {
			intent.putExtra("extra_home_data", homeDataSet);
			intent.putExtra("extra_home_refresh", isCache);
		}
		startActivity(intent);
		finish();
	}

	final void goToMainDelayed(HomeDataSet data, boolean cache, long usedTime) {
		// keep the splash visible for at least 1.5 s in total
		long delay = 1500L - usedTime;
		if (delay < 0) {
			delay = 0;
		}

		new Handler().postDelayed(
				new SplashResultRunnable(this, data, cache), delay);
	}

	private void loadServerSession() {
		GetServerSessionJob job = new GetServerSessionJob();
		App.getInstance().getJobManager().addJobInBackground(job);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_activity);

		prefs = new PreferenceStore(this);
		// The stored flag keeps the shortcut from being created again on later launches.
		if (!prefs.hasShortcut()) {
			PhoneUtils.createShortcut(this, SplashActivity.class);
			prefs.markShortcutCreated();
		}

		locationClient = App.getInstance().getLocationClient();
		locationClient.start();
		locationClient.requestLocation();

		loadServerSession();
		loadServerConfig();
		new SplashHomeDataTask(this).execute();

		UpdateTagJob updateTagJob = new UpdateTagJob(getApplicationContext());
		App.getInstance().getJobManager().addJobInBackground(updateTagJob);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onEventMainThread(TextResponse response) {
		// Only code 1 saves response.text as the user session; other codes are ignored.
		if (response.code == 1) {
			PreferenceStore store = new PreferenceStore(this);
			store.saveUserSession(response.text);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The check avoids registering twice when onStart runs again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onStop() {
		// Location updates stop here, so a splash left in the background does not keep the
		// location client running.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
		}
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onStop();
	}
}
