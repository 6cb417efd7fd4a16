/*
 * Lets the user set an avatar and a nickname. A photo comes from the camera (request 1) or the
 * gallery (request 2), is cropped square to at most 400x400 with the Crop library, previewed, and
 * sent with the nickname through an UploadAvatarJob. imagePath and cropUri are written in
 * onSaveInstanceState and read back in onCreate, so a photo flow survives the activity being
 * recreated while another app is in front. A UserProfileResponse with code 1 stores the returned
 * user and ends through finishWithResult.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.baoyz.actionsheet.ActionSheet;
import com.bramerix.common.StorageUtils;
import com.bramerix.customer.R;
import com.bramerix.customer.jobs.UploadAvatarJob;
import com.bramerix.customer.model.UserProfileResponse;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.utils.ImageUtils;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.utils.UriUtils;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

public class AvatarEditorActivity extends LoginSyncActivity {
    EditText nicknameInput;
    private ImageView avatarView;
    private Button submitButton;
    private ProgressDialog progressDialog;
    /**
     * Holds the camera output path while the camera runs, then the cropped file's path once
     * cropping succeeds.
     */
    String imagePath = null;
    private Uri cropUri = null;
    private long lastBackPressTime = 0;

    /**
     * With no file and an empty nickname there is nothing to send, so the screen closes at once
     * without the progress dialog; otherwise the dialog stays up until onEventMainThread dismisses
     * it.
     */
    void uploadAvatar(File avatarFile, String nickname) {
        if (avatarFile == null && TextUtils.isEmpty(nickname)) {
            // 什么都没做，直接退出
            finishWithResult();
        } else {
            progressDialog.show();
            // 上传
            UploadAvatarJob job = new UploadAvatarJob(avatarFile);
            job.setNickName(nickname);
            jobManager.addJob(job);
        }
    }

    private void notifySuccess(String key) {
        // Runs on a new thread, so finishWithResult calls finish without waiting for it to
        // complete.
        Thread thread = new Thread(new SendSuccessEventRunnable(this, key));
        thread.start();
    }

    final void showPickDialog() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从图库选择")
                .setCancelableOnTouchOutside(true)
                .setListener(new AvatarEditorMenuListener(this))
                .show();
    }

    final void takePhoto() {
        Intent cameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
// Ensure that there's a camera activity to handle the intent
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = StorageUtils.createImageFile(this);
                // Kept in imagePath because the camera writes into this file and onActivityResult
                // reads the photo from this path, not from the returned Intent.
                imagePath = photoFile.getAbsolutePath();
                // Continue only if the File was successfully created
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                startActivityForResult(cameraIntent, 1);
            } catch (IOException ex) {
                // If the file cannot be created the camera is never started; only a toast is
                // shown.
                ex.printStackTrace();
                Toast.makeText(this, "无法创建图片文件", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "没有系统相机", Toast.LENGTH_SHORT).show();
        }
    }

    final void pickFromGallery() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (i.resolveActivity(getPackageManager()) != null) {
            // The gallery's result Intent carries the picked content Uri, which onActivityResult
            // turns into a File.
            startActivityForResult(i, 2);
        } else {
            Toast.makeText(this, "没有系统图库", Toast.LENGTH_SHORT).show();
        }
    }

    private void finishWithResult() {
        // Without extra_ref the caller gets RESULT_OK; with it no result is set, so the caller
        // sees Android's default cancelled result while the ref is passed on through notifySuccess
        // instead.
        if (!getIntent().hasExtra("extra_ref")) {
            setResult(RESULT_OK);
        } else {
            Log.d("Bramerix", "start sendSuccessEvent");
            notifySuccess(getIntent().getStringExtra("extra_ref"));
            Log.d("Bramerix", "end sendSuccessEvent");
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 || requestCode == 2) {
            // 拍照或从图库选择返回
            if (resultCode == RESULT_OK) {
                // 开始裁剪
                File dstFile = null;
                try {
                    // If this throws, cropUri keeps its earlier value, which is null on a first
                    // attempt, so the check below shows the image-error toast.
                    dstFile = StorageUtils.createImageFile(this);
                    cropUri = Uri.fromFile(dstFile);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                File orignalFile = null;
                if (requestCode == 1 && !TextUtils.isEmpty(imagePath)) {
                    orignalFile = new File(imagePath);
                    // Cleared so that only the crop result sets imagePath again.
                    imagePath = null;
                }
                if (requestCode == 2 && data != null) {
                    orignalFile = UriUtils.getFileFromUri(this, data.getData());
                }
                // Cropping starts only when a source file was found, it exists on disk and a
                // destination Uri is ready; any other case shows the image-error toast.
                if (orignalFile != null && orignalFile.exists() && cropUri != null) {
                    Crop.of(Uri.fromFile(orignalFile), cropUri)
                            .asSquare().withMaxSize(400, 400).start(this);
                } else {
                    ToastUtils.show("图片错误");
                }
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            // 裁剪返回
            if (resultCode == RESULT_OK) {
                if (cropUri != null) {
                    File newFile = UriUtils.getFileFromUri(this, cropUri);
                    if (newFile != null) {
                        // The preview is decoded at the pixel size of 120 dp square, so a large
                        // file is sampled down rather than loaded in full.
                        int width = DensityUtils.dpToPx(this, 120),
                                height = DensityUtils.dpToPx(this, 120);
                        Bitmap imageBitmap = ImageUtils.decodeSampledBitmap(newFile, width, height);
                        avatarView.setImageBitmap(imageBitmap);
                        // From here on imagePath refers to the cropped file rather than the camera
                        // output.
                        imagePath = newFile.getAbsolutePath();
                    } else {
                        ToastUtils.show("图片错误");
                    }
                } else {
                    ToastUtils.show("裁剪失败");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When extra_ref is present one press closes the screen; otherwise two presses within 1500
        // ms are needed.
        if (getIntent().hasExtra("extra_ref")) {
            // 发现ref传递直接finish
            finish();
        } else {
            long now = System.currentTimeMillis();
            // E.g. presses at 0 ms and 1200 ms finish; presses at 0 ms and 2000 ms only show the
            // toast again and restart the window. The first press always toasts because
            // lastBackPressTime starts at 0.
            if (now - lastBackPressTime < 1500L
                    ) {
                finish();
            } else {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            }
            lastBackPressTime = now;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before the layout and listeners are set up, so a crop result arriving after
        // recreation still finds cropUri.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("image_path");
            cropUri = savedInstanceState.getParcelable("crop_uri");
        }
        setContentView(R.layout.activity_avatar_edit);
        // action bar
        getActionBarHelper().hideLeftButton();
        progressDialog = new ProgressDialog(getActivityContext());
        progressDialog.setMessage("正在完善资料…");

        // 填充用户昵称与头像信息
        nicknameInput = (EditText) findViewById(R.id.nickname);
        avatarView = (ImageView) findViewById(R.id.store_avatar);
        // Without extra_header the avatar view keeps whatever image the layout gives it.
        if (getIntent().hasExtra("extra_header")) {
            String avatarUrl = getIntent().getStringExtra("extra_header");
            if (!TextUtils.isEmpty(avatarUrl)) {
                // Requests a 200-size thumbnail of the URL, with the loading image shown both
                // while loading and on error.
                Picasso.with(this).load(ImageUrlUtils.getThumbnailUrl(avatarUrl, 200))
                        .placeholder(R.drawable.img_loading)
                        .error(R.drawable.img_loading)
                        .into(avatarView);
            } else {
                avatarView.setImageResource(R.drawable.avatar_default);
            }
        }

        avatarView.setOnClickListener(new AvatarEditorClickListener(this));

        // 提交
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(new AvatarSaveClickListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read back in onCreate.
        outState.putString("image_path", imagePath);
        outState.putParcelable("crop_uri", cropUri);
    }

    public void onEventMainThread(UserProfileResponse event) {
        // Dismissed for both outcomes, since uploadAvatar showed it before queuing the job.
        progressDialog.dismiss();

        if (event.code == 1) {
            // 更新成功
            if (TextUtils.isEmpty(event.errorDetail)) {
                Toast.makeText(this, R.string.toast_user_avatar_success,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, event.errorDetail,
                        Toast.LENGTH_SHORT).show();
            }

            // 更新用户的头像信息
            preferenceStore.saveUser(event.user);

            // 更新完毕后执行
            finishWithResult();
        } else {
            // 更新失败
            if (TextUtils.isEmpty(event.errorDetail)) {
                Toast.makeText(this, R.string.toast_user_avatar_error,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, event.errorDetail,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
