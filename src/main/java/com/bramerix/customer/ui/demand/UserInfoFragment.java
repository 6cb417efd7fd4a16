/*
 * Shows and edits the signed-in user's profile. onViewCreated attaches listeners to the avatar,
 * job, company, address, account and logout views; these call back into this fragment or start
 * editors for a result. onActivityResult turns those results into an avatar upload or a partial
 * UserForm update queued on jobManager. Changing the avatar takes three steps: a camera or gallery
 * result, then a crop into cropOutputUri, then UploadAvatarJob, whose UserProfileResponse event
 * shows the cropped file. photoPath and cropOutputUri carry those steps across activity recreation
 * through the saved state.
 */
package com.bramerix.customer.ui.demand;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.actionsheet.ActionSheet;
import com.bramerix.common.StorageUtils;
import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.model.UserFlagResponse;
import com.bramerix.customer.model.UserInfoResponse;
import com.bramerix.customer.model.UserNoteResponse;
import com.bramerix.customer.model.UserProfileResponse;
import com.bramerix.customer.jobs.LogoutJob;
import com.bramerix.customer.jobs.UpdateUserInfoJob;
import com.bramerix.customer.jobs.UploadAvatarJob;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.form.UserForm;
import com.bramerix.customer.ui.base.BaseActionFragment;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.utils.UriUtils;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;

/**
 * 个人信息
 */
public class UserInfoFragment extends BaseActionFragment {

    private ImageView avatarView;
    private TextView userNameView;
    private TextView jobView;
    private TextView companyView;
    private TextView addressView;
    private View logoutButton;
    /**
     * Shown by uploadAvatar and dismissed by the UserProfileResponse handler, whether the upload
     * succeeded or failed.
     */
    private ProgressDialog progressDialog;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_info, container, false);
    }

    /**
     * Saves the pending camera path and crop target, because the activity can be recreated while
     * the camera or cropper is in front, and onActivityResult needs both afterwards.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("extra_photo_path", photoPath);
        outState.putParcelable("extra_crop_uri", cropOutputUri);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores those two values before any result arrives; on a fresh start both stay null.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("extra_photo_path");
            cropOutputUri = savedInstanceState.getParcelable("extra_crop_uri");
        }

        // The dialog needs the activity as its context, so it is built here rather than when the
        // field is declared.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("正在上传…");

        avatarView = (ImageView) view.findViewById(R.id.avatar);
        userNameView = (TextView) view.findViewById(R.id.user_name);
        jobView = (TextView) view.findViewById(R.id.user_job);
        companyView = (TextView) view.findViewById(R.id.user_company);
        addressView = (TextView) view.findViewById(R.id.user_address);

        // Each listener holds this fragment and calls its package-private methods or reads its
        // preferenceStore.
        avatarView.setOnClickListener(new AvatarClickListener(this));

        findContentView(R.id.job_setting_button)
                .setOnClickListener(new JobEditClickListener(this));
        findContentView(R.id.company_setting_button)
                .setOnClickListener(new CompanyEditClickListener(this));
        findContentView(R.id.address_setting_button)
                .setOnClickListener(new AddressEditClickListener(this));
        findContentView(R.id.account_setting_button)
                .setOnClickListener(new AccountClickListener(this));

        logoutButton = findContentView(R.id.logout_button);
        // The logout button is made INVISIBLE rather than GONE, so it keeps its place in the
        // layout. Its click handler is attached whenever it is made visible.
        if (preferenceStore.isLogin()) {
            logoutButton.setVisibility(View.VISIBLE);
            logoutButton.setOnClickListener(new LogoutClickListener(this));
        }
        else
            logoutButton.setVisibility(View.INVISIBLE);

        // showUser ignores a null stored user and leaves the inflated placeholder texts in place.
        showUser(preferenceStore.getUser());
    }

    /**
     * Builds a confirmation dialog whose positive and negative buttons go to ConfirmDialogListener
     * and CancelDialogListener, both holding this fragment.
     */
    final void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog dialog = builder
                .setTitle("系统提示")
                .setMessage(R.string.sys_logout_message)
                .setPositiveButton("确定", new ConfirmDialogListener(this))
                .setNegativeButton("取消", new CancelDialogListener(this))
                .create();
        dialog.show();
    }

    /**
     * Closes the IM client with a callback bound to this fragment, then queues LogoutJob with
     * cleaning enabled; the job is queued right away, without waiting for that callback.
     */
    final void logout() {
        App.getInstance().getIMClient().close(new ImClientCallback(this));
        LogoutJob job = new LogoutJob(getActivity());
        job.setActivtiy("UserInfoFragment");
        job.setShouldClean(true);
        jobManager.addJob(job);
    }

    /**
     * Two-button action sheet; AvatarPickerListener maps index 0 to takePhoto and index 1 to
     * pickFromAlbum, and touching outside the sheet cancels it.
     */
    final void showAvatarPicker() {
        ActionSheet.createBuilder(getActivity(), getFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从图库选择")
                .setCancelableOnTouchOutside(true)
                .setListener(new AvatarPickerListener(this))
                .show();
    }

    /**
     * Absolute path of the file the camera was told to write; set in takePhoto, read for request
     * code 1 and kept across recreation.
     */
    String photoPath = null;
    /**
     * Crop target file Uri; a new one is created for each accepted camera or gallery image, then
     * read to upload and display the avatar.
     */
    private Uri cropOutputUri = null;

    /**
     * Starts the camera only if some activity handles ACTION_IMAGE_CAPTURE; otherwise a toast is
     * shown instead.
     */
    final void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // The camera writes its full image to this new file, passed as EXTRA_OUTPUT, and
                // photoPath is set before the camera starts; if creating the file throws, the
                // trace is printed and the camera is not started.
                photoFile = StorageUtils.createImageFile(getActivity());
                photoPath = photoFile.getAbsolutePath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(intent, 1);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        else {
            Toast.makeText(getActivity(), "没有系统相机", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the gallery picker under request code 2; the chosen image comes back as the result's
     * data Uri.
     */
    final void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, 2);
        }
        else {
            Toast.makeText(getActivity(), "没有系统图库", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the showUser in UserCenterFragment, this passes headUrl to the thumbnail helper even
     * when it is empty, and leaves the job, company and address views untouched when their fields
     * are empty.
     */
    private void showUser(User user) {
        if (user != null) {
            userNameView.setText(TextUtils.isEmpty(user.nickName) ? user.name : user.nickName);
            Picasso.with(getActivity())
                    .load(ImageUrlUtils.getThumbnailUrl(user.headUrl, 200))
                    .into(avatarView);
            if (!TextUtils.isEmpty(user.job)) {
                jobView.setText(user.job);
            }

            if (!TextUtils.isEmpty(user.myCompany)) {
                companyView.setText(user.myCompany);
            }
            // The address line is filled only when a province is set, using User.getMyAddress.
            if (!TextUtils.isEmpty(user.myProvince)) {
                addressView.setText(user.getMyAddress());
            }
        }
    }

    /**
     * Queues an UpdateUserInfoJob carrying only the fields the caller filled in; the
     * UserInfoResponse handler reports the outcome.
     */
    private void updateUserInfo(UserForm form) {
        UpdateUserInfoJob job = new UpdateUserInfoJob();
        job.setFormData(form);
        jobManager.addJob(job);
    }

    /**
     * The progress dialog is shown before the job is queued so it covers the whole upload; a null
     * file only shows an error toast.
     */
    private void uploadAvatar(File file) {
        if (file != null) {
            progressDialog.show();
            UploadAvatarJob job = new UploadAvatarJob(file);
            jobManager.addJob(job);
        }
        else
            Toast.makeText(getActivity(), "图片错误", Toast.LENGTH_SHORT).show();
    }

    /**
     * Dispatches on request code: 1 (camera) and 2 (gallery) lead to cropping, Crop.REQUEST_CROP
     * leads to the upload, and 3, 4 and 5 take the address, job and company editor results started
     * by the listeners.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Assigned only in the crop branch.
        File output = null;
        // 1: camera, 2: gallery
        if (requestCode == 1 || requestCode == 2) {
            // A cancelled camera or gallery result does nothing and leaves any earlier
            // cropOutputUri in place.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // If creating the crop file throws, cropOutputUri keeps its previous value,
                    // which may be null or a target from an earlier attempt.
                    cropOutputUri = Uri.fromFile(StorageUtils.createImageFile(getActivity()));
                } catch (IOException e) {
                    e.printStackTrace();
                }

                File originalImage = null;
                // For the camera the source is the file at photoPath; for the gallery the returned
                // Uri is converted to a File.
                if (requestCode == 1 && !TextUtils.isEmpty(photoPath))
                    originalImage = new File(photoPath);
                if (requestCode == 2 && data != null) {
                    originalImage = UriUtils.getFileFromUri(getActivity(), data.getData());
                }
                // Cropping starts only with an existing source file and a set target; the cropper
                // reports back to this fragment under Crop.REQUEST_CROP with a square image of at
                // most 400 by 400.
                if (originalImage != null && originalImage.exists() && cropOutputUri != null) {
                    Crop.of(Uri.fromFile(originalImage), cropOutputUri)
                            .asSquare()
                            .withMaxSize(400, 400)
                            .start(getActivity(), UserInfoFragment.this);
                }
                else {
                    ToastUtils.show("图片错误");
                }
            }
        }
        // crop result
        else if (requestCode == Crop.REQUEST_CROP) {
            // A crop result that is not OK is ignored without a message.
            if (resultCode == Activity.RESULT_OK) {
                if (cropOutputUri != null) {
                    // The crop target Uri is turned back into a File, because UploadAvatarJob
                    // takes a File.
                    output = UriUtils.getFileFromUri(getActivity(), cropOutputUri);
                    if (output != null) {
                        uploadAvatar(output);
                    }
                    else {
                        ToastUtils.show("图片错误");
                    }
                }
                else {
                    ToastUtils.show("裁剪失败");
                }
            }
        }
        // address editor
        else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String province = data.getStringExtra("province");
                String city = data.getStringExtra("city");
                String area = data.getStringExtra("area");
                String detail = data.getStringExtra("address_addr");
                // Builds the displayed text by concatenation: province "A", city "B", empty area
                // and detail "C" give "ABC"; StringBuilder appends a null province, city or detail
                // as the text "null".
                StringBuilder address = new StringBuilder();
                address.append(province).append(city);
                if (!TextUtils.isEmpty(area))
                    address.append(area);
                address.append(detail);
                addressView.setText(address);

                // The form carries only address fields, and myArea is assigned only when area is
                // non-empty.
                UserForm payload = new UserForm();
                payload.myProvince = province;
                payload.myCity = city;
                if (!TextUtils.isEmpty(area))
                    payload.myArea = area;
                payload.myAddr = detail;
                updateUserInfo(payload);
            }
        }
        // job editor
        else if (requestCode == 4){
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The editor's text comes back in extra_result; it is displayed at once, before
                // the server answers, and sent in a form that sets only job.
                String job = data.getStringExtra("extra_result");
                jobView.setText(job);

                UserForm payload = new UserForm();
                payload.job = job;
                updateUserInfo(payload);
            }
        }
        // company editor
        else if (requestCode == 5){
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Same flow for the company: the text is displayed immediately and sent in a form
                // that sets only myCompany.
                String company = data.getStringExtra("extra_result");
                companyView.setText(company);

                UserForm payload = new UserForm();
                payload.myCompany = company;
                updateUserInfo(payload);
            }
        }
    }

    /**
     * Besides onViewCreated, this is the only place that makes the logout button visible and
     * attaches its listener.
     */
    public void onEventMainThread(UserFlagResponse response) {
        if (response.code == 1) {
            logoutButton.setVisibility(View.VISIBLE);
            logoutButton.setOnClickListener(new LogoutClickListener(this));
            showUser(response.user);
        }
    }

    /**
     * On code 1 a success toast is shown and a non-null returned user is saved to preferenceStore;
     * any other code toasts errorDetail instead.
     */
    public void onEventMainThread(UserInfoResponse response) {
        if (response.code == 1) {
            ToastUtils.show("修改成功");
            if (response.user != null) {
                preferenceStore.saveUser(response.user);
            }
        }
        else
            ToastUtils.show(response.errorDetail);
    }

    /**
     * Only the name line changes, to the note; the other profile views stay as they are.
     */
    public void onEventMainThread(final UserNoteResponse response) {
        if (response.code == 1) {
            userNameView.setText(response.note);
        }
    }

    /**
     * The dialog is dismissed before the code is checked, so it also closes when the upload fails.
     */
    public void onEventMainThread(UserProfileResponse response) {
        progressDialog.dismiss();

        if (response.code == 1) {
            // show the cropped image that was uploaded
            if (cropOutputUri != null) {
                Picasso.with(getActivity())
                        .load(cropOutputUri)
                        .into(avatarView);
            }
            // The returned user is written to preferenceStore only while the login flag is on.
            if (preferenceStore.isLogin()) {
                preferenceStore.saveUser(response.user);
            }

            // On success a non-empty errorDetail replaces the default success text; the failure
            // branch below makes the same choice with the error string.
            if (TextUtils.isEmpty(response.errorDetail))
                Toast.makeText(getActivity(), R.string.toast_user_avatar_success, Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getActivity(), response.errorDetail, Toast.LENGTH_SHORT).show();
        }
        else {
            if (TextUtils.isEmpty(response.errorDetail))
                Toast.makeText(getActivity(), R.string.toast_user_avatar_error, Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(getActivity(), response.errorDetail, Toast.LENGTH_SHORT).show();
        }
    }

}
