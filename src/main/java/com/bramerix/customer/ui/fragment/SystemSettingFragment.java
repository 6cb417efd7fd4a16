package com.bramerix.customer.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.ui.AboutActivity;
import com.bramerix.customer.ui.FeedbackActivity;
import com.bramerix.customer.ui.base.ActionBar;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.utils.FileUtils;
import com.bramerix.customer.utils.PhoneUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import java.io.File;

/**
 * Settings screen. It shows the app version and cache size, clears the cache, checks for updates
 * and opens the feedback and about screens.
 */
public class SystemSettingFragment extends BaseActionFragment {
	private View mClearCacheButton;
	private View mCheckUpdateButton;
	private View mFeedbackButton;
	private View mAboutButton;

	private TextView mCacheText;
	private TextView mVersionText;

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_system_setting, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ActionBar actionBar = new ActionBar(findContentView(R.id.actionbar), getActivity());

		actionBar.setTitleText("系统设置");
		actionBar.setLeftButton(getResources().getDrawable(R.drawable.btn_menu), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleMenu();
			}
		});

		mVersionText = (TextView) findContentView(R.id.version);
		mVersionText.setText(PhoneUtils.getVersionName(getActivity()));

		mCacheText = (TextView) findContentView(R.id.cache_size);
		// The cache size is measured off the UI thread, and the label shows a placeholder until
		// GetCacheTask finishes.
		new GetCacheTask().execute();

		mClearCacheButton = findContentView(R.id.clear_cache_button);
		mClearCacheButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ClearCacheTask().execute();
			}
		});

		mCheckUpdateButton = findContentView(R.id.check_update_button);
		mCheckUpdateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button stays disabled until the update listener reports back, so repeated
				// taps cannot start overlapping checks.
				mCheckUpdateButton.setEnabled(false);

				forceCheckUpdate();
			}
		});

		mFeedbackButton = findContentView(R.id.feedback_button);
		mFeedbackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent feedbackIntent = new Intent(getActivity(), FeedbackActivity.class);
				startActivity(feedbackIntent);
			}
		});

		mAboutButton = findContentView(R.id.about_button);
		mAboutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent aboutIntent = new Intent(getActivity(), AboutActivity.class);
				startActivity(aboutIntent);
			}
		});
	}

	@Override
	public void onDestroy() {
		UmengUpdateAgent.setUpdateListener(null);
		super.onDestroy();
	}

	/**
	 * Manual update check. It also works off Wi-Fi, and the listener below decides what to show
	 * instead of the SDK's own popup.
	 */
	private void forceCheckUpdate() {
		UmengUpdateAgent.setUpdateCheckConfig(false);
		MobclickAgent.updateOnlineConfig(getActivity());
		String params = MobclickAgent.getConfigParams(getActivity(), "forceUpdateVersions");
		// A missing or empty "forceUpdateVersions" online parameter gives a limit of 0.
		final int forceUpdateVersionLimit = TextUtils.isEmpty(params) ? 0 : Integer.valueOf(params);

		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				if (getActivity() == null) {
					return;
				}
				switch (updateStatus) {
					case UpdateStatus.Yes: // has update
						showUpdateDialog(updateInfo, forceUpdateVersionLimit);
						break;
					case UpdateStatus.No: // has no update
						Toast.makeText(getActivity(), "当前是最新版本", Toast.LENGTH_SHORT).show();
						break;
					case UpdateStatus.Timeout: // time out
						Toast.makeText(getActivity(), "检查更新超时", Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
				}

				// This runs for every status, including the ones the switch ignores, so the button
				// is always re-enabled.
				mCheckUpdateButton.setEnabled(true);
			}
		});
		// The listener is registered above, before this call, so the result of this check reaches
		// it.
		UmengUpdateAgent.forceUpdate(getActivity());
	}

	private void showUpdateDialog(UpdateResponse info, int forceUpdateVersionLimit) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("系统提示").setMessage("有新的版本 " + info.version + " ：\n" + info.updateLog)
			.setPositiveButton("更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					doUpdate(info, dialog);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// At or below the forced-update limit, declining the update closes the screen.
					if (forceUpdateVersionLimit >= PhoneUtils.getVersionCode(getActivity())) {
						getActivity().finish();
					}
				}
			});
		
		AlertDialog dialog = builder.create();
		// The dialog is not cancelable, so it closes only through one of its two buttons.
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * If the package is already downloaded it is installed directly. Otherwise the download
	 * starts.
	 */
	private void doUpdate(UpdateResponse info, DialogInterface dialog) {
		File file = UmengUpdateAgent.downloadedFile(getActivity(), info);
		if (file == null) {
			UmengUpdateAgent.startDownload(getActivity(), info);
		} else {
			UmengUpdateAgent.startInstall(getActivity(), file);
		}
		dialog.dismiss();
	}

	class ClearCacheTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			mClearCacheButton.setEnabled(false);
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			FileUtils fileUtils = new FileUtils();
			return fileUtils.clearAppCache();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The label is set to zero directly rather than measured again.
			mCacheText.setText("0.00 M");
			mClearCacheButton.setEnabled(true);
			Toast.makeText(getActivity(), "清除缓存成功", Toast.LENGTH_SHORT).show();
		}
	}

	class GetCacheTask extends AsyncTask<Void, Void, Long> {
		@Override
		protected void onPreExecute() {
			mCacheText.setText("计算中…");
			super.onPreExecute();
		}

		@Override
		protected Long doInBackground(Void... params) {
			FileUtils fileUtils = new FileUtils();
			return fileUtils.getDirSize();
		}

		@Override
		protected void onPostExecute(Long result) {
			// Converts bytes to megabytes. The float cast keeps the fraction: 1,572,864 bytes
			// gives "1.50 M" rather than 1.
			float megabytes = (float) result / 1024 / 1024;
			mCacheText.setText(String.format("%.2f M", megabytes));
		}
	}
}
