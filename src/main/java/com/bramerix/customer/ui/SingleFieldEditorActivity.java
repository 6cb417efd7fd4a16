/*
 * Generic one-field editor. The caller supplies a title, optional starting text and optional tips
 * through intent extras, and the confirm action passes this screen and the launching intent to
 * SingleFieldSaveListener.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.ui.base.ActionBar;
import com.bramerix.customer.ui.base.LoginSyncActivity;

public class SingleFieldEditorActivity extends LoginSyncActivity {

	EditText inputField;
	private TextView tipsView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_editor);

		Intent intent = getIntent();

		inputField = (EditText) findViewById(R.id.input_field);
		tipsView = (TextView) findViewById(R.id.text_tips);

		ActionBar actionBar = getActionBarHelper();
		// The listener gets the launching intent itself, so every extra the caller set is
		// available when saving.
		actionBar.setActionText("确定", new SingleFieldSaveListener(this, intent));
		actionBar.setTitleText(intent.getStringExtra("extra_title"));

		if (intent.hasExtra("extra_data")) {
			String text = intent.getStringExtra("extra_data");
			// An empty extra_data leaves the field untouched.
			if (!TextUtils.isEmpty(text)) {
				inputField.setText(text);
			}
		}

		if (intent.hasExtra("extra_tips")) {
			// The tips view is shown whenever the extra exists, even if its value is null or
			// empty.
			tipsView.setVisibility(View.VISIBLE);
			tipsView.setText(intent.getStringExtra("extra_tips"));
		} else {
			tipsView.setVisibility(View.GONE);
		}
	}
}
