/*
 * Settings screen for the server address, image quality, and image memory and disk caching, all
 * read from and written to SystemPrefs. onCreate fills the form through loadSettings and gives the
 * confirm action to SystemPreferencesClickListener. saveSettings validates and stores each value,
 * then asks for an app restart.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.bramerix.customer.R;
import com.bramerix.customer.prefs.SystemPrefs;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.ToastUtils;

public class SystemPreferencesActivity extends LoginSyncActivity {

	private EditText serverAddressInput;
	private EditText imageQualityInput;
	private RadioGroup memoryCacheGroup;
	private RadioGroup diskCacheGroup;

	final void saveSettings() {
		String address = serverAddressInput.getText().toString().trim();
		if (TextUtils.isEmpty(address)) {
			ToastUtils.show("服务器地址不允许为空");
			return;
		}

		if (!address.endsWith("/")) {
			ToastUtils.show("服务器地址必须以/结尾");
			return;
		}

		// The address is stored before the quality is checked, so a rejected quality still leaves
		// the new address saved.
		SystemPrefs.saveServer(address);

		Integer quality = 0;
		String qualityText = imageQualityInput.getText().toString().trim();
		try {
			quality = Integer.valueOf(qualityText);
			// The accepted range is 1 to 100, so 0 and 101 are rejected and 100 passes. Text that
			// is not an integer, such as 80% or an empty field, throws and is rejected.
			if (quality <= 0 || quality > 100) {
				ToastUtils.show("图片压缩比例必须在区间(0, 100]内");
				return;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			ToastUtils.show("请填写合法数字");
			return;
		}
		SystemPrefs.saveImageQuality(quality);
		// Each flag is true only when its on button is checked; if nothing is checked, it counts
		// as off.
		SystemPrefs.saveMemoryCache(memoryCacheGroup.getCheckedRadioButtonId() == R.id.memory_on);
		SystemPrefs.saveDiskCache(diskCacheGroup.getCheckedRadioButtonId() == R.id.disk_on);

		ToastUtils.show("保存成功, 请重启APP");
	}

	private void loadSettings() {
		String address = SystemPrefs.getServerAddress();
		serverAddressInput.setText(address);
		int imageQuality = SystemPrefs.getImageQuality();
		imageQualityInput.setText(String.valueOf(imageQuality));
		memoryCacheGroup.check(SystemPrefs.isMemoryCacheEnabled() ? R.id.memory_on : R.id.memory_off);
		diskCacheGroup.check(SystemPrefs.isDiskCacheEnabled() ? R.id.disk_on : R.id.disk_off);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_preference);
		getActionBarHelper().setActionText("确定",
				new SystemPreferencesClickListener(this));

		serverAddressInput = (EditText) findViewById(R.id.server_address);
		imageQualityInput = (EditText) findViewById(R.id.image_quality);
		memoryCacheGroup = (RadioGroup) findViewById(R.id.image_memory_cache);
		diskCacheGroup = (RadioGroup) findViewById(R.id.image_disk_cache);

		loadSettings();
	}
}
