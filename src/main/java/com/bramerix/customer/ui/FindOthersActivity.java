/*
 * Lets a logged-in user create or edit a demand: a title, a quantity and unit, a phone number, up
 * to five images and a recorded voice clip. onCreate reads the intent: an "original_data" parcel
 * fills the form and switches mode from 1 (new) to 2 (edit). Submissions build a Demand form and
 * queue a PublishDemandJob or UpdateRequestJob on jobManager. The outcome arrives as EventBus
 * events in the onEventMainThread overloads, which dismiss the progress dialog, set a result and
 * close the screen. finish() is overridden to confirm discarding input, so internal exits use
 * finishActivity to skip that check.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.actionsheet.ActionSheet;
import com.baidu.location.LocationClient;
import com.bramerix.common.StorageUtils;
import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.jobs.PublishDemandJob;
import com.bramerix.customer.jobs.UpdateRequestJob;
import com.bramerix.customer.model.ClothPairDemandResponse;
import com.bramerix.customer.model.DeleteResponse;
import com.bramerix.customer.model.RequestClothGroupResponse;
import com.bramerix.customer.model.RequestClothResponse;
import com.bramerix.customer.model.TitleCountResponse;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.form.Demand;
import com.bramerix.customer.ui.base.ActionBar;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.demand.HomeFragment;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.utils.NetworkUtils;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.views.HorizentalMultiImageView;
import com.bramerix.customer.views.VoiceMp3Manager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

@Deprecated
public class FindOthersActivity extends LoginSyncActivity {
    /**
     * Read from the "data_position" intent extra, defaulting to 0 when absent.
     */
    int dataPosition;
    /**
     * Holds the picked images, capped at five in initViews; any image counts as unsaved input in
     * hasUnsavedInput.
     */
    HorizentalMultiImageView imagesView;

    TextView descriptionView;
    private Button publishButton;
    private VoiceMp3Manager voiceManager;
    EditText goodsNameEdit;
    EditText qtyEdit;
    EditText unitEdit;
    EditText phoneEdit;

    /**
     * Id of the record being edited, set only when onCreate received original data;
     * UpdateRequestJob uses it to target that record.
     */
    String demandId;
    /**
     * The parcel from the "original_data" extra; null means a new demand is being created.
     */
    RequestCloth originalCloth;

    /**
     * Set to true once publishDemand queues its job, so finish() stops asking to discard input
     * while the upload is pending.
     */
    private boolean publishing = false;
    private ProgressDialog progressDialog;

    /**
     * 1 for a new demand, 2 once onCreate has loaded original data; finish() picks its
     * confirmation dialog by this value.
     */
    int mode = 1;

    /**
     * Copies a stored record into the form, switches the button to its save label and shows the
     * delete control, so it needs initViews to have run first.
     */
    private void fillForm(RequestCloth item) {
        publishButton.setText("保　存");

        String phone = item.tel;
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
        }

        goodsNameEdit.setText(item.title);
        descriptionView.setText(item.accessory);

        String multiImages = item.imgUrl;
        if (!TextUtils.isEmpty(multiImages)) {
            // imgUrl is a comma-separated list; "/upload/a.jpg" becomes a thumbnail URL (size
            // argument 300), while full http URLs and any other strings are added unchanged.
            String[] images = multiImages.split(",");
            for (int i = 0; i < images.length; i++) {
                String url = images[i];
                if (!url.startsWith("http") && url.startsWith("/upload")) {
                    url = ImageUrlUtils.getThumbnailUrl(images[i], 300);
                }
                imagesView.addImage(url);
            }
        }

        String voice = item.voiceUrl;
        int duration = item.voiceTime;
        // The clip is shown as recorded only when both a URL and a positive duration exist; a URL
        // with duration 0 resets the player to its default state.
        if (TextUtils.isEmpty(voice) || duration <= 0) {
            voiceManager.setState(com.bramerix.customer.views.State.STATE_DEFAULT);
        } else {
            voiceManager.setState(com.bramerix.customer.views.State.STATE_END);
            voiceManager.setDuration(duration);
            voiceManager.setVoiceUrl(ImageUrlUtils.resolveUrl(voice));
        }

        // num is an int, so a record with no quantity still shows "0" rather than an empty field.
        qtyEdit.setText(String.valueOf(item.num));
        unitEdit.setText(item.numUnit);

        findViewById(R.id.delete).setVisibility(View.VISIBLE);
        findViewById(R.id.delete).setOnClickListener(
                new FindOthersAddClickListener(this));
    }

    /**
     * Submits the form as a new demand. Without network it only re-enables the publish button so
     * the user can retry; otherwise it shows progress and queues a PublishDemandJob.
     */
    final void publishDemand(String numberStr, String numberUnit, String reqClothTitle,
            String tel, int showToEveryone) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.sys_no_network);
            publishButton.setEnabled(true);
        } else {
            progressDialog.setMessage("正在准备发布…");
            progressDialog.show();

            publishing = true;
            
            Demand formEntity = new Demand();
            formEntity.category = 1;
            formEntity.title = reqClothTitle;
            formEntity.phone = tel;
            formEntity.showContact = showToEveryone;
            // numberStr must hold a decimal integer; Integer.parseInt throws on an empty or
            // non-numeric string such as "" or "2.5".
            formEntity.amount = Integer.parseInt(numberStr);
            formEntity.unit = numberUnit;
            formEntity.voiceTime = voiceManager.getDuration();
            
            // A stored coordinate of 0 counts as unknown and leaves the form's x or y at its
            // default.
            if (preferenceStore.getX() != 0) {
                formEntity.x = preferenceStore.getX();
            }
            if (preferenceStore.getY() != 0) {
                formEntity.y = preferenceStore.getY();
            }

            String loc = preferenceStore.getLoc();
            if (!TextUtils.isEmpty(loc)) {
                // Removes every "省" and "市" from the stored location, e.g. "广东省深圳市" becomes
                // "广东深圳".
                loc = loc.replace("省", "").replace("市", "");
                formEntity.loc = loc;
            }
            formEntity.imageFiles = getImageFiles();
            formEntity.voiceFiles = getVoiceFiles();
            // A fresh timestamp marks a new submission; saveDemand reuses the original record's
            // timestamp instead.
            formEntity.timestamp = System.currentTimeMillis();

            PublishDemandJob job = new PublishDemandJob(this);
            job.setFormEntity(formEntity);
            // This tag must equal the name checked in onEventMainThread(ClothPairDemandResponse),
            // or the result is ignored and the dialog stays up.
            job.setActivityName("FindOtherActivity");
            jobManager.addJob(job);
        }
    }

    /**
     * Re-sends an existing record through PublishDemandJob as a non-first commit, reading the
     * current form fields with contact always shown. A null item shows an error toast; no progress
     * dialog is shown and publishing is left unchanged.
     */
    private void saveDemand(RequestCloth item) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.sys_no_network);
            publishButton.setEnabled(true);
        } else if (item == null) {
            ToastUtils.showToast("原始数据错误 E5-1");
            publishButton.setEnabled(true);
        } else {
            String goodsName = goodsNameEdit.getText().toString();
            String qty = qtyEdit.getText().toString();
            String phone = phoneEdit.getText().toString();
            String unit = unitEdit.getText().toString();

            Demand formEntity = new Demand();
            formEntity.category = 1;
            formEntity.title = goodsName;
            formEntity.phone = phone;
            formEntity.showContact = 1;
            formEntity.amount = Integer.parseInt(qty);
            formEntity.unit = unit;
            formEntity.voiceTime = voiceManager.getDuration();

            if (preferenceStore.getX() != 0) {
                formEntity.x = preferenceStore.getX();
            }
            if (preferenceStore.getY() != 0) {
                formEntity.y = preferenceStore.getY();
            }

            String loc = preferenceStore.getLoc();
            if (!TextUtils.isEmpty(loc)) {
                loc = loc.replace("省", "").replace("市", "");
                formEntity.loc = loc;
            }
            formEntity.imageFiles = getImageFiles();
            formEntity.voiceFiles = getVoiceFiles();
            formEntity.timestamp = item.timestamp;

            PublishDemandJob job = new PublishDemandJob(this);
            job.setFormEntity(formEntity);
            job.setIsFirstCommit(false);
            job.setActivityName("FindOtherActivity");
            jobManager.addJob(job);
        }
    }

    /**
     * Edits the record demandId. The job gets the current image URL string alongside any new image
     * files, plus the original record so it can tell what changed.
     */
    final void updateDemand(String strQty, String unit, String goodsName, String phone, int isPublic) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showToast(R.string.sys_no_network);
            publishButton.setEnabled(true);
        } else {
            progressDialog.setMessage("正在准备更新…");
            progressDialog.show();

            Demand formEntity = new Demand();
            formEntity.category = 1;
            formEntity.title = goodsName;
            formEntity.phone = phone;
            formEntity.showContact = isPublic;
            formEntity.amount = Integer.parseInt(strQty);
            formEntity.unit = unit;
            formEntity.timestamp = System.currentTimeMillis();

            if (preferenceStore.getX() != 0) {
                formEntity.x = preferenceStore.getX();
            }
            if (preferenceStore.getY() != 0) {
                formEntity.y = preferenceStore.getY();
            }

            String loc = preferenceStore.getLoc();
            if (!TextUtils.isEmpty(loc)) {
                loc = loc.replace("省", "").replace("市", "");
                formEntity.loc = loc;
            }
            formEntity.imageFiles = getImageFiles();
            // Voice files and duration are attached only for a new recording, so an unchanged clip
            // is not uploaded again.
            if (voiceManager.hasRecording()) {
                formEntity.voiceFiles = getVoiceFiles();
                formEntity.voiceTime = voiceManager.getDuration();
            }

            UpdateRequestJob job = new UpdateRequestJob(this, demandId);
            job.setImageUrls(getImageUrls());
            job.setFormEntity(formEntity);
            job.setOriginalData(originalCloth);
            // Asks for the voice to be deleted only when there is neither a new recording nor a
            // remaining voice URL, i.e. the user removed the clip.
            job.setDeleteVoice(voiceManager.hasRecording() || !TextUtils.isEmpty(voiceManager.getVoiceUrl()) ? false : true);
            jobManager.addJob(job);
        }
    }

    // 供同包的监听类调用
    static void saveDemand(FindOthersActivity activity, RequestCloth item) {
        activity.saveDemand(item);
    }

    /**
     * Forwards to postSavedResult: a non-null item is posted as a RequestClothResponse and the
     * screen closes with RESULT_OK.
     */
    static void deleteOriginalCloth(FindOthersActivity activity, RequestCloth item) {
        activity.postSavedResult(item);
    }

    /**
     * A null item does nothing, leaving the screen open.
     */
    private void postSavedResult(RequestCloth item) {
        if (item != null) {
            RequestClothResponse response = new RequestClothResponse();
            response.requestCloth = item;
            EventBus.getDefault().post(response);

            setResult(RESULT_OK);
            finishActivity();
        }
    }

    /**
     * True when there is any image, title, quantity or description text; phone and unit are not
     * checked because onCreate may prefill the phone from the user's name.
     */
    private boolean hasUnsavedInput() {
        if (imagesView.getData().size() > 0) {
            return true;
        } else if (!TextUtils.isEmpty(goodsNameEdit.getText().toString())) {
            return true;
        } else if (!TextUtils.isEmpty(qtyEdit.getText().toString())) {
            return true;
        } else if (!TextUtils.isEmpty(descriptionView.getText().toString())) {
            return true;
        }
        return false;
    }

    private boolean isEditChanged() {
        return false;
    }

    /**
     * For a new demand with input and no publish pending, a dialog asks before discarding and its
     * listeners decide whether to close; every other case closes at once.
     */
    @Override
    public void finish() {
        if (mode == 1 && hasUnsavedInput() && !publishing) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivityContext());
            dialog.setTitle("系统提示")
                  .setMessage(R.string.dialog_abort_demand)
                  .setNegativeButton("取消", new FindOthersCancelDialogListener(this))
                  .setPositiveButton("确定", new FindOthersOkDialogListener(this))
                  .show();
        } else if (mode == 2 && isEditChanged()) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivityContext());
            dialog.setTitle("系统提示")
                  .setMessage(R.string.dialog_abort_edit_demand)
                  .setNegativeButton("取消", new FindOthersCloseDialogListener(this))
                  .setPositiveButton("确定", new FindOthersConfirmDialogListener(this))
                  .show();
        } else {
            super.finish();
        }
    }

    /**
     * Closes without the confirmation in finish(); used after publish, save, update or delete
     * results.
     */
    final void finishActivity() {
        super.finish();
    }

    /**
     * From the "extra_ref" extra; when it equals HomeFragment's simple name ignoring case, a
     * successful publish opens MyDemandActivity instead of returning a result.
     */
    String referrer;

    /**
     * Binds views and listeners; must run after setContentView and before fillForm, which writes
     * into these views.
     */
    private void initViews() {
        imagesView = (HorizentalMultiImageView) findViewById(R.id.multi_images);
        imagesView.setMaxSize(5);
        imagesView.setShowText(false);
        imagesView.setOnItemClickListener(
                new FindOthersImageClickListener(this));

        descriptionView = (TextView) findViewById(R.id.description);
        descriptionView.setOnClickListener(
                new FindOthersEmptyClickListener(this));

        qtyEdit = (EditText) findViewById(R.id.qty);
        unitEdit = (EditText) findViewById(R.id.unit);
        goodsNameEdit = (EditText) findViewById(R.id.goods_name);
        phoneEdit = (EditText) findViewById(R.id.needs_phone);

        // The voice manager is given the content frame for its in-progress recording overlay and
        // must be prepared before any recording or playback.
        voiceManager = new VoiceMp3Manager((FrameLayout) findViewById(R.id.voice_content_holder));
        voiceManager.setOngoingContainer(getContentFrame());
        voiceManager.prepare();

        publishButton = (Button) findViewById(R.id.publish);
        publishButton.setOnClickListener(
                new FindOthersSubmitListener(this));
    }

    final int getDefaultFlag() {
        return 0;
    }

    /**
     * Absolute path of the file the camera was asked to write to; stays null if creating that file
     * failed.
     */
    String cameraImagePath = null;
    private Uri cameraUri = null;
    /**
     * Offers two choices, taking a photo or picking from the gallery, handled by
     * FindOthersSheetListener.
     */
    final void showImagePicker() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                   .setCancelButtonTitle("取消")
                   .setOtherButtonTitles("拍照", "从图库选择")
                   .setCancelableOnTouchOutside(true)
                   .setListener(new FindOthersSheetListener(this)).show();
    }

    /**
     * Launches the camera with request code 1. If createImageFile throws, the trace is printed and
     * the camera is still started, without EXTRA_OUTPUT.
     */
    final void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File imageFile = null;
            try {
                imageFile = StorageUtils.createImageFile(this);
                cameraImagePath = imageFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(imageFile));
            } catch (IOException e) {
                e.printStackTrace();
            }
            startActivityForResult(takePictureIntent, 1);
        } else {
            Toast.makeText(this, "没有系统相机", Toast.LENGTH_SHORT)
                 .show();
        }
    }

    /**
     * Passes the current images as the preselection and caps selection at 5 to match imagesView;
     * request code 2.
     */
    final void openImageSelector() {
        Intent intent = new Intent(getActivityContext(),
                MultiImageSelectorActivity.class);
        intent.putStringArrayListExtra("default_list",
                imagesView.getData());
        intent.putExtra("max_select_count", 5);
        intent.putExtra("show_camera", false);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Order matters: layout, then progress dialog, then views, then intent data, since
        // fillForm and the phone field need bound views.
        super.onCreate(bundle);
        setContentView(R.layout.activity_find_others);
        progressDialog = new ProgressDialog(this);
        ActionBar actionBar = getActionBarHelper();

        initViews();

        if (getIntent().hasExtra("extra_ref")) {
            referrer = getIntent().getStringExtra("extra_ref");
        }

        dataPosition = getIntent().getIntExtra("data_position", 0);
        originalCloth = getIntent().getParcelableExtra("original_data");
        if (originalCloth != null) {
            actionBar.setTitleRes(R.string.activity_label_edit_other_demand);
            fillForm(originalCloth);
            // mode is set after fillForm, so finish() treats the screen as an edit only once the
            // form is populated.
            mode = 2;
            demandId = originalCloth.id;
            // In edit mode a record without tel falls back to the user's name; a new demand gets
            // the name only when logged in.
            if (!TextUtils.isEmpty(originalCloth.tel)) {
                phoneEdit.setText(originalCloth.tel);
            } else {
                phoneEdit.setText(preferenceStore.getUser().name);
            }
        } else if (preferenceStore.isLoggedIn()) {
            phoneEdit.setText(preferenceStore.getUser().name);
        }

        // An "image_path" extra adds one image on top of any loaded from the original record.
        String imagePath = getIntent().getStringExtra("image_path");
        if (!TextUtils.isEmpty(imagePath)) {
            imagesView.addImage(imagePath);
        }

        // The shared location client is started and asked for a fix on each open; onStop stops it
        // again.
        locationService = App.getInstance().getLocationClient();
        locationService.start();
        locationService.requestLocation();

        if (preferenceStore.isLoggedIn()) {
            // The load task runs only for a logged-in user.
            new FindOthersLoadTask(this).execute();
        }
    }

    private LocationClient locationService;

    @Override
    protected void onDestroy() {
        // The voice manager is released before super.onDestroy so recording or playback resources
        // are freed while the views still exist.
        voiceManager.release();
        super.onDestroy();
    }

    /**
     * Only responses tagged "FindOtherActivity" are handled; any such response dismisses progress
     * and re-enables the button.
     */
    public void onEventMainThread(ClothPairDemandResponse response) {
        if (TextUtils.equals(response.message, "FindOtherActivity")) {
            publishButton.setEnabled(true);
            progressDialog.dismiss();

            // Code 8 prepends response.first to cloths and sends the list as "extra_data", either
            // to MyDemandActivity when opened from home or back as the result. Code 234 closes
            // without a result; other codes keep the screen open.
            if (response.code == 8) {
                if (referrer != null && referrer.equalsIgnoreCase(HomeFragment.class.getSimpleName())) {
                    Intent i = new Intent(getActivityContext(), MyDemandActivity.class);
                    i.putExtra("extra_is_from_home", true);
                    if (cloths != null) {
                        if (response.first != null) {
                            cloths.add(0, response.first);
                        }
                        i.putParcelableArrayListExtra("extra_data", cloths);
                    }
                    startActivity(i);
                    finishActivity();
                } else {
                    Intent i = new Intent();
                    if (cloths != null) {
                        if (response.first != null) {
                            cloths.add(0, response.first);
                        }
                        i.putParcelableArrayListExtra("extra_data", cloths);
                    }
                    setResult(RESULT_OK, i);
                    finishActivity();
                }
            } else if (response.code == 234) {
                finishActivity();
            }
        }
    }

    /**
     * List sent back as "extra_data"; when null, no list is attached.
     */
    ArrayList<RequestCloth> cloths;

    /**
     * A response tagged "FindOthersActivity" triggers publishing the current form contents as a
     * new demand with contact shown.
     */
    public void onEventMainThread(DeleteResponse response) {
        Log.d("Bramerix", "onEventMainThread RSuccessEvent");
        if (response != null) {
            Log.d("Bramerix", "onEventMainThread RSuccessEvent: " + response.message);
            if (TextUtils.equals(response.message, "FindOthersActivity")) {
                String goodsName = goodsNameEdit.getText().toString();
                String qty = qtyEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                String unit = unitEdit.getText().toString();
                publishDemand(qty, unit, goodsName, phone, 1);
            }
        }
    }

    /**
     * Every response of this type dismisses progress and re-enables the button; only code 6
     * returns response.first as "edit_result" and closes.
     */
    public void onEventMainThread(RequestClothGroupResponse response) {
        publishButton.setEnabled(true);
        progressDialog.dismiss();

        if (response.code == 6) {
            Intent resultData = new Intent();
            resultData.putExtra("edit_result", response.first);
            setResult(RESULT_OK, resultData);

            finishActivity();
        }
    }

    // delete
    public void onEventMainThread(TitleCountResponse response) {
        // Code 1 shows errorDetail if present, else the success text, then closes with RESULT_OK;
        // other codes show an error toast and stay open.
        if (response.code == 1) {
            if (TextUtils.isEmpty(response.errorDetail)) {
                Toast.makeText(getActivityContext(),
                        R.string.toast_demand_delete_success,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivityContext(), response.errorDetail,
                        Toast.LENGTH_SHORT).show();
            }
            setResult(RESULT_OK);
            finishActivity();
        } else {
            if (TextUtils.isEmpty(response.errorDetail)) {
                Toast.makeText(getActivityContext(),
                        R.string.toast_demand_delete_error,
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivityContext(), response.errorDetail,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private List<File> getImageFiles() {
        return imagesView.getImageFiles();
    }

    private String getImageUrls() {
        return imagesView.getImageUrlsStr();
    }

    /**
     * Returns null, not an empty list, when no recorded file exists on disk; otherwise a
     * one-element list.
     */
    private List<File> getVoiceFiles() {
        File recordFile = voiceManager.getRecordedFile();

        List<File> voiceFiles = null;
        if (recordFile != null && recordFile.exists()) {
            voiceFiles = new ArrayList<>();
            voiceFiles.add(recordFile);
        }
        return voiceFiles;
    }

    /**
     * Confirmation before deleting; the positive button is handled by FindOthersDeleteListener.
     */
    final void showDeleteDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivityContext());
        dialog.setTitle("系统提示")
              .setMessage(R.string.dialog_delete_demand)
              .setNegativeButton("取消", new FindOthersDismissDialogListener(this))
              .setPositiveButton("确定", new FindOthersDeleteListener(this))
              .create()
              .show();
    }

    @Override
    protected void onStop() {
        // Stops the location client only if it is running, since onCreate may not have reached
        // start().
        if (locationService != null
                && locationService.isStarted()) {
            locationService.stop();
        }
        super.onStop();
    }
}
