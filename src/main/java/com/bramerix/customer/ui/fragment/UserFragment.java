/*
 * Runs the profile screen: it shows the stored user's name, phone and avatar, and lets the user
 * replace the avatar, edit the name or password, or log out. Logout and avatar upload run as
 * background jobs on jobManager, and their results come back to the onEventMainThread handlers,
 * which update the stored user and the views. Replacing the avatar is a chain of steps: the action
 * sheet creates the crop output file, the camera or gallery returns a source image, the crop
 * activity writes into mCropFile, and that file is uploaded. Both file fields are saved to and
 * restored from instance state so that the chain survives recreation while an external activity is
 * in front.
 */
package com.bramerix.customer.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.actionsheet.ActionSheet;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.events.LoginEvent;
import com.bramerix.customer.events.LogoutEvent;
import com.bramerix.customer.events.UploadAvatarEvent;
import com.bramerix.customer.jobs.LogoutJob;
import com.bramerix.customer.jobs.UploadAvatarJob;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.ModifyPasswordActivity;
import com.bramerix.customer.ui.UserNameEditActivity;
import com.bramerix.customer.ui.base.ActionBar;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.utils.FileUtils;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;

public class UserFragment extends BaseActionFragment {
	/**
	 * Request codes route results in onActivityResult, where Crop.REQUEST_CROP is tested first, so
	 * a code equal to it would be treated as a crop result.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_GALLERY = 2;
	private static final int REQUEST_ADDRESS = 3;
	private static final int REQUEST_MODIFY_PASSWORD = 4;
	private static final int REQUEST_MODIFY_USERNAME = 5;

	private View mAvatarButton;
	private View mNameButton;
	private View mPasswordButton;
	private View mLogoutButton;

	private File mUploadFile = null; // 拍照保存的文件
	/**
	 * Set before the camera or gallery opens, then read when the crop result arrives and again
	 * when the upload succeeds.
	 */
	private Uri mCropFile = null; // 裁剪后上传的文件

	private ImageView mAvatar;
	private TextView mUserName;
	private TextView mUserPhone;

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_my, container, false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Both paths are saved because the host can be recreated while the camera or crop screen
		// is in front, and the result handlers still need them afterwards.
		super.onSaveInstanceState(outState);
		if (mUploadFile != null) {
			outState.putString("extra_upload_file", mUploadFile.getAbsolutePath());
		}
		outState.putParcelable("extra_crop_file", mCropFile);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The upload path is restored only when it was saved, since it is written only when
		// non-null.
		if (savedInstanceState != null && savedInstanceState.getString("extra_upload_file") != null) {
			mUploadFile = new File(savedInstanceState.getString("extra_upload_file"));
		}
		if (savedInstanceState != null) {
			mCropFile = savedInstanceState.getParcelable("extra_crop_file");
		}
		ActionBar actionBar = new ActionBar(findContentView(R.id.actionbar), getActivity());

		actionBar.setTitleText("个人资料");
		actionBar.setLeftButton(getResources().getDrawable(R.drawable.btn_menu), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleMenu();
			}
		});

		mAvatar = (ImageView) view.findViewById(R.id.avatar);
		mUserPhone = (TextView) view.findViewById(R.id.user_phone);
		mUserName = (TextView) view.findViewById(R.id.user_name);

		mAvatarButton = view.findViewById(R.id.my_avatar);
		mAvatarButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPopSelectedImageDialog();

			}
		});

		mNameButton = findContentView(R.id.name_setting_button);
		mNameButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent userNameIntent = new Intent(getActivity(), UserNameEditActivity.class);
				startActivityForResult(userNameIntent, REQUEST_MODIFY_USERNAME);
			}
		});

		mPasswordButton = findContentView(R.id.my_password_button);
		mPasswordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent modifyPasswordIntent = new Intent(getActivity(), ModifyPasswordActivity.class);
				startActivityForResult(modifyPasswordIntent, REQUEST_MODIFY_PASSWORD);
			}
		});

		mLogoutButton = findContentView(R.id.logout_button);
		mLogoutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showLogoutDialog();
			}
		});

		if (preferenceStore.isLoggedIn()) {
			mLogoutButton.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the button's space in the layout, unlike GONE.
			mLogoutButton.setVisibility(View.INVISIBLE);
		}

		// Fills the fields only when logged in; otherwise they keep their layout defaults.
		bindUserInfo();
	}

	private void showLogoutDialog() {
		AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle("系统提示").setMessage("确定要注销当前账户？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						logoutFromServer();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
					}
				}).create();
		dialog.show();
	}

	private void logoutFromServer() {
		LogoutJob job = new LogoutJob(getActivity());
		// The job runs in the background, and its outcome returns as a LogoutEvent.
		jobManager.addJobInBackground(job);
	}

	/**
	 * Any state other than 1 is treated as failure, and the stored login and the views are left
	 * untouched.
	 */
	public void onEventMainThread(LogoutEvent event) {
		if (event.state == 1) { // success
			preferenceStore.setLoggedOut();
			mLogoutButton.setVisibility(View.INVISIBLE);
			mUserName.setText("");
			mUserPhone.setText("");
			mAvatar.setImageDrawable(null);
			Toast.makeText(getActivity(), "退出登录成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), "退出登录失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A failed login is ignored, so the screen keeps its current state.
	 */
	public void onEventMainThread(LoginEvent event) {
		if (event.state == 1) { // success
			mLogoutButton.setVisibility(View.VISIBLE);
			bindUserInfo();
		}
	}

	private void bindUserInfo() {
		if (preferenceStore.isLoggedIn()) {
			User user = preferenceStore.getUser();
			mUserName.setText(user.userName);
			mUserPhone.setText(user.name);
			// headUrl is appended to a fixed host prefix, so it is used as a path on that host.
			ImageLoader.getInstance().displayImage("http://www.shop.example" + user.headUrl, mAvatar);
		}
	}

	private void showPopSelectedImageDialog() {
		// Button indexes follow the order of the titles: 0 opens the camera and 1 opens the
		// gallery.
		ActionSheet.createBuilder(getActivity(), getChildFragmentManager()).setCancelButtonTitle("取消")
				.setOtherButtonTitles("拍照", "从图库选择").setCancelableOnTouchOutside(true)
				.setListener(new ActionSheet.ActionSheetListener() {
					@Override
					public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
					}

					@Override
					public void onOtherButtonClick(ActionSheet actionSheet, int index) {
						// The crop output file is created before the camera or gallery opens, so
						// it is ready when the result returns. On IOException nothing is opened.
						try {
							mCropFile = Uri.fromFile(new FileUtils().createCropImage());
						} catch (IOException e) {
							e.printStackTrace();
							Toast.makeText(getActivity(), "图片错误", Toast.LENGTH_SHORT).show();
							return;
						}
						switch (index) {
							case 0: // 拍照
								openSystemCamera();
								break;
							case 1: // 从图库选择
								openSystemAlbum();
								break;
							default:
								break;
						}
					}
				}).show();
	}

	private void openSystemCamera() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// resolveActivity returns null when no installed app handles the capture intent, and in
		// that case a toast is shown instead of a launch.
		if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
			try {
				// When createImageFile returns null, nothing is launched and no message is shown.
				mUploadFile = new FileUtils().createImageFile();
				if (mUploadFile != null) {
					// EXTRA_OUTPUT makes the camera write the full image into mUploadFile, so the
					// camera result is later read from that file rather than from the returned
					// intent.
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mUploadFile));
					startActivityForResult(takePictureIntent, REQUEST_CAMERA);
				}
			} catch (IOException e) {
				Toast.makeText(getActivity(), "无法创建图片文件", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getActivity(), "没有系统相机", Toast.LENGTH_SHORT).show();
		}
	}

	private void openSystemAlbum() {
		// A pick from external images returns the chosen content Uri through data.getData().
		Intent selectPictureIntent = new Intent(Intent.ACTION_PICK);
		selectPictureIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		if (selectPictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
			startActivityForResult(selectPictureIntent, REQUEST_GALLERY);
		} else {
			Toast.makeText(getActivity(), "没有系统图库", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == Crop.REQUEST_CROP) {
			if (resultCode == getActivity().RESULT_OK) {
				// The crop activity wrote its output into mCropFile, and its path is turned into a
				// File for upload.
				File avatarFile = new File(mCropFile.getPath());
				doUploadAvatar(avatarFile);
			}
		} else if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY) {
			if (resultCode == getActivity().RESULT_OK) {
				Uri crop = null;

				if (requestCode == REQUEST_CAMERA) {
					// A camera result is read from mUploadFile, which may come from restored state
					// after recreation.
					if (mUploadFile != null) {
						crop = Uri.fromFile(mUploadFile);
					}
				}

				if (requestCode == REQUEST_GALLERY && data != null) {
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						crop = selectedImage;
					}
				}
				// Nothing happens when neither source gave a Uri or when no crop target exists.
				if (crop != null) {
					// The crop is constrained to a square aspect (200 by 200) and writes into
					// mCropFile; starting it with this fragment routes the result back here under
					// Crop.REQUEST_CROP.
					if (mCropFile != null) {
						// 图片裁剪
						Crop.of(crop, mCropFile).withAspect(200, 200).start(getActivity(), this);
					}
				}
			}
		} else if (requestCode == REQUEST_ADDRESS) {

		} else if (requestCode == REQUEST_MODIFY_USERNAME) {
			// The new name is read from the "modify_result" extra, and any non-null returned
			// intent updates the label.
			if (data != null) {
				String userName = data.getStringExtra("modify_result");
				mUserName.setText(userName);
			}
		}
	}

	private void doUploadAvatar(File file) {
		// A null file shows an error toast and queues nothing.
		if (file != null) {
			UploadAvatarJob uploadAvatarJob = new UploadAvatarJob(file);
			// The upload runs as a background job, and its result returns as an UploadAvatarEvent.
			jobManager.addJobInBackground(uploadAvatarJob);
		} else {
			Toast.makeText(getActivity(), "图片错误", Toast.LENGTH_SHORT).show();
		}
	}

	public void onEventMainThread(UploadAvatarEvent event) {
		if (event.state == 1) { // success
			// On success the avatar shows the local cropped file rather than a reload from the
			// server.
			mAvatar.setImageURI(mCropFile);
			// The returned user is saved only while still logged in, so a logout during the upload
			// is not undone by storing the user again.
			if (preferenceStore.isLoggedIn()) {
				preferenceStore.saveUser(event.user);
			}
			Toast.makeText(getActivity(), "头像修改成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), "上传头像失败", Toast.LENGTH_SHORT).show();
		}
	}
}
