/*
 * Drives the screen for publishing a new request for goods or editing an existing one passed in as
 * "original_data", with mode recording which case applies. The form gathers up to five images, a
 * tag tree, name, quantity, unit, phone and a voice recording. The first image added starts a
 * SearchImageJob, whose ClothDetailStatusResponse comes back on the EventBus and fills the search
 * panel. Publishing builds a Demand form and queues PublishDemandJob or UpdateRequestJob on
 * jobManager, and the onEventMainThread overloads dismiss the progress dialog and close the screen
 * with a result. finish is overridden to ask before discarding a draft or edits, while
 * closeActivity closes without asking.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baoyz.actionsheet.ActionSheet;
import com.bramerix.common.StorageUtils;
import com.bramerix.customer.App;
import com.bramerix.customer.R;
import com.bramerix.customer.jobs.PublishDemandJob;
import com.bramerix.customer.jobs.SearchImageJob;
import com.bramerix.customer.jobs.UpdateRequestJob;
import com.bramerix.customer.model.ClothDetailStatusResponse;
import com.bramerix.customer.model.ClothPairDemandResponse;
import com.bramerix.customer.model.DeleteResponse;
import com.bramerix.customer.model.RequestClothResponse;
import com.bramerix.customer.model.RequestClothGroupResponse;
import com.bramerix.customer.model.TitleCountResponse;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.pojo.form.Demand;
import com.bramerix.customer.ui.base.ActionBar;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.demand.HomeFragment;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.utils.NetworkUtils;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.views.HorizentalMultiImageView;
import com.bramerix.customer.views.SearchViewManager;
import com.bramerix.customer.views.VoiceMp3Manager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class FindGoodsActivity extends LoginSyncActivity {
    EditText phoneInput;//手机号码输入框
    HorizentalMultiImageView imageView;//自定义图片展示控件
    private EditText otherUnitInput;
    /**
     * Set from result.status of a successful image search, or from the edited request's pattern in
     * fillFromCloth.
     */
    private String pattern;
    /**
     * Total from the last successful image search, passed to the search panel together with the
     * result list.
     */
    private int resultCount;// 返回的结果数量
    /**
     * Tag tree from the tag picker or from the original request; joinTagIds and joinTagNames read
     * only its first top-level entry.
     */
    ArrayList<Tag> tags;
    /**
     * Id of the request being edited, handed to UpdateRequestJob; stays null in new-request mode.
     */
    String requestId;
    int dataPosition;
    /**
     * A non-null value puts the screen in edit mode and is the baseline that hasEditChanges and
     * hasImageChanged compare the form against.
     */
    RequestCloth originalRequest;
    private LocationClient locationClient;//百度定位客户端

    private VoiceMp3Manager voiceManager;
    private SearchViewManager searchViewManager;
    /**
     * Width given to the unit popup in showUnitPopup, so the dropdown can match the unit area it
     * is anchored to.
     */
    int popupWidth;
    /**
     * When this equals HomeFragment's simple name (ignoring case), a successful publish opens
     * DemandListActivity instead of returning a result.
     */
    private String refSource; //来源
    private ProgressDialog progressDialog;
    /**
     * List sent back after a successful publish, with the new request put first; created on first
     * use when null.
     */
    ArrayList<RequestCloth> clothList;

    String searchImagePath;
    View clothUnitArea;// 单位选择的View
    private Button publishButton; //发布按钮
    TextView description; //获取的标签名称
    EditText quantityInput;// 数量输入框
    TextView unitText;// 单位
    EditText goodsNameInput;//物品名称输入框
    /**
     * Switched to 2 in onCreate only when original_data is present.
     */
    int mode = 1;// 1 新增需求 2 编辑需求
    /**
     * Set once publishing starts; in mode 1 it lets finish close without the discard dialog while
     * a publish is in flight.
     */
    private boolean publishing = false;
    // 拍摄图像的路径
    String cameraImagePath = null;
    /**
     * Decides which unit control is visible and which one publishDemand and updateDemand read: 0
     * uses unitText, 1 uses otherUnitInput.
     */
    int category = 0;// 类别，1 为辅料

    /**
     * Closing is intercepted: in mode 1 a dialog is shown when the form has content and no publish
     * has started, in mode 2 when the form differs from the original. The method then returns
     * without finishing.
     */
    @Override
    public void finish() {
        if (mode == 1) {
            if (hasDraftContent()) {
                if (!publishing) {
                    new android.support.v7.app.AlertDialog.Builder(getActivityContext())
                            .setTitle("系统提示").setMessage(R.string.dialog_abort_demand).setNegativeButton("取消", new DismissDialogListener2(this))
                            .setPositiveButton("确定", new ExitConfirmListener(this)).show();
                    return;
                }
            }
        } else if (mode == 2) {
            if (hasEditChanges()) {
                new android.support.v7.app.AlertDialog.Builder(getActivityContext())
                        .setTitle("系统提示").setMessage(R.string.dialog_abort_edit_demand).setNegativeButton("取消", new DismissDialogListener3(this))
                        .setPositiveButton("确定", new ExitConfirmListener2(this)).show();
                return;
            }
        }
        // Reached when nothing would be lost, so the screen closes at once.
        super.finish();
    }

    /**
     * Closes without the draft check in finish; the response handlers use it after their work is
     * done, and its package visibility lets classes in the same package use it too.
     */
    final void closeActivity() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so a photo file created by openCamera is simply
        // not added.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 1 is the camera started by openCamera; the photo is written to
        // cameraImagePath, not returned in data. A null path gives a null File, which addImageFile
        // reports as an image error.
        if (requestCode == 1) {
            File imgFile = cameraImagePath == null ? null : new File(cameraImagePath);
            addImageFile(imgFile);
        } else if (requestCode == 2) {
            // Request code 2 is the image selector from openImageSelector; addSelectedImages skips
            // paths already shown, so re-chosen images are not added twice.
            if (data != null) {
                List<String> paths = data.getStringArrayListExtra("select_result");
                addSelectedImages(paths);
            }
        } else if (requestCode == 3) {
            if (data != null) {
                ArrayList<Tag> tagList = data
                        .getParcelableArrayListExtra("extra_result");
                // tags is replaced before the null check, so a null extra clears the tags but
                // leaves the old description text shown.
                tags = tagList;
                if (tagList != null) {
                    description.setText(joinTagNames(tagList));
                }
            }
        } else if (requestCode == 4) {//删除图片后
            if (data != null) {
                ArrayList<String> deletedImgList = data.getStringArrayListExtra("remove_data");
                imageView.removeImages(deletedImgList);
                // Once the last image is removed, the search panel is hidden because there is
                // nothing left to search by.
                if (imageView.getData() == null
                        || imageView.getData().size() == 0) {
                    searchViewManager.hide();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera path has to survive the activity being recreated while the camera app is in
        // front, or the photo could not be found in onActivityResult.
        outState.putString("camera_image_path", cameraImagePath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before anything else so a pending camera result still finds its file.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("camera_image_path");
        }
        setContentView(R.layout.activity_find_goods);
        ActionBar ab = getActionBarHelper();
        progressDialog = new ProgressDialog(this);
        // Views must exist before fillFromCloth and the event handlers, which all use them.
        initViews();
        if (getIntent().hasExtra("extra_ref")) {
            this.refSource = getIntent().getStringExtra("extra_ref");
        }
        dataPosition = getIntent().getIntExtra("data_position", 0);
        // Its presence alone decides edit mode; fillFromCloth runs before mode and requestId are
        // set, and it does not read either.
        originalRequest = getIntent().getParcelableExtra("original_data");
        if (originalRequest != null) {
            ab.setTitleRes(R.string.activity_label_edit_demand);
            fillFromCloth(originalRequest);
            mode = 2;
            requestId = originalRequest.id;
            // The phone is set again after fillFromCloth: the stored number, or the logged-in
            // user's name when the request has none.
            if(!TextUtils.isEmpty(originalRequest.tel)){
                phoneInput.setText(originalRequest.tel);
            }
            else {
                phoneInput.setText(preferenceStore.getUser().name);
            }
        } else {
            // New requests pre-fill the phone field with the user's name only when logged in.
            if (preferenceStore.isLoggedIn())
                phoneInput.setText(preferenceStore.getUser().name);

        }
        // An image handed in by the caller is shown at once and the search panel is put in its
        // ongoing state; no search job is queued here.
        String imagePath = getIntent().getStringExtra("image_path");
        if (!TextUtils.isEmpty(imagePath)) {
            imageView.addImage(imagePath);
            searchViewManager.setState(SearchViewManager.State.ONGOING);
        }
        // Location is started and requested here and stopped in onStop; publishDemand and
        // updateDemand read coordinates from preferenceStore, not from this client.
        locationClient = App.getInstance().getLocationClient();
        locationClient.start();
        locationClient.requestLocation();
        if (preferenceStore.isLoggedIn()) {
            new FindGoodsLoadTask(this, getApplicationContext()).execute();
        }
    }

    @Override
    protected void onDestroy() {
        // The voice manager is released before the superclass tears the activity down.
        voiceManager.release();
        super.onDestroy();
    }

    public void onEventMainThread(ClothPairDemandResponse result) {
        // Only responses tagged "FindGoodsActivity", the name set on PublishDemandJob, are
        // handled, so publishes from other screens are ignored.
        if (TextUtils.equals(result.message, "FindGoodsActivity")) {
            // Every tagged response ends the wait: the dialog closes and the button is usable
            // again, so an unhandled code leaves the user on the form to retry.
            progressDialog.dismiss();
            publishButton.setEnabled(true);
            switch (result.code) {
                // Code 8 carries the published request in result.first; a null first still closes
                // the screen, just without a new entry at the head of the list.
                case 8:
                    // Coming from HomeFragment, the screen opens the demand list with extra_type 1
                    // and the list, because there is no caller waiting for a result.
                    if (refSource != null && refSource.equalsIgnoreCase(HomeFragment.class.getSimpleName())) {
                        Intent intent = new Intent(getActivityContext(), DemandListActivity.class);
                        intent.putExtra("extra_type", 1);
                        intent.putExtra("extra_is_from_home", true);
                        if (clothList == null) {
                            clothList = new ArrayList<RequestCloth>();
                        }
                        if (result.first != null) {
                            clothList.add(0, result.first);
                        }
                        intent.putParcelableArrayListExtra("extra_data", clothList);
                        intent.putExtra("extra_show_loading", true);
                        startActivity(intent);
                        closeActivity();
                    } else {
                        // Any other caller gets the list and the new item back through setResult
                        // before the screen closes.
                        Intent intent = new Intent();
                        if (clothList == null) {
                            clothList = new ArrayList<RequestCloth>();
                        }
                        if (result.first != null) {
                            clothList.add(0, result.first);
                        }
                        intent.putParcelableArrayListExtra("extra_data", clothList);
                        intent.putExtra("extra_new_data", result.first);
                        intent.putExtra("extra_show_loading", true);
                        setResult(RESULT_OK, intent);
                        closeActivity();
                    }
                    break;
                // Code 234 closes the screen without setting a result.
                case 234:
                    closeActivity();
                    break;
                default:
                    break;
            }
        }
    }
    public void onEventMainThread(DeleteResponse result) {
        // A matching delete response republishes the current form as a new request with
        // showContact 1, but only when a refSource was passed in.
        if (result != null && TextUtils.equals(result.message, "FindGoodsActivity")) {
            if (refSource != null) {
                // The quantity text goes through Integer.parseInt in publishDemand, so it must
                // hold a decimal integer.
                publishDemand(goodsNameInput.getText().toString(), description.getText().toString(), quantityInput.getText().toString(), phoneInput.getText().toString(), 1);
            }
        }
    }

    public void onEventMainThread(ClothDetailStatusResponse result) {
        // Matched against the simple class name set by searchImage; the message field is read
        // directly, so it is expected to be non-null.
        if (result.message
                .equalsIgnoreCase(FindGoodsActivity.class.getSimpleName())) {
            // Code 1 stores the pattern and total and shows the results; any other code toasts
            // errorDetail and leaves the panel state as it was.
            if (result.code == 1) {
                pattern = result.status;
                resultCount = result.total;
                searchViewManager.setState(SearchViewManager.State.RESULT);
                searchViewManager.showResults(result.clothDetails, resultCount);
            } else {
                Toast.makeText(getActivityContext(),
                        result.errorDetail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Unlike the publish handler, this one does not check result.message, so every
     * RequestClothGroupResponse posted while the screen is registered reaches it.
     */
    public void onEventMainThread(RequestClothGroupResponse result) {
        publishButton.setEnabled(true);
        // Code 1 returns the edited request as edit_result and closes; code 2 keeps the form open
        // after toasting the message.
        if (result.code == 1) {
            progressDialog.dismiss();
            ToastUtils.showBottomToast(result.errorDetail);
            Intent intent = new Intent();
            intent.putExtra("edit_result", result.first);
            setResult(RESULT_OK, intent);
            closeActivity();
        } else if (result.code == 2) {
            progressDialog.dismiss();
            ToastUtils.showBottomToast(result.errorDetail);
        }
    }

    /**
     * Handled as the outcome of deleting the request: a server message takes priority over the
     * built-in success or error text.
     */
    public void onEventMainThread(TitleCountResponse result) {
        if (result.code == 1) {
            if (TextUtils.isEmpty(result.errorDetail)) {
                Toast.makeText(getActivityContext(), R.string.toast_demand_delete_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivityContext(), result.errorDetail, Toast.LENGTH_SHORT).show();
            }
            // The caller gets RESULT_OK with no data after a delete, so it has to reload rather
            // than patch its list.
            setResult(RESULT_OK);
            closeActivity();
        } else {
            if (TextUtils.isEmpty(result.errorDetail)) {
                Toast.makeText(getActivityContext(), R.string.toast_demand_delete_error, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivityContext(), result.errorDetail, Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    protected void onStop() {
        // Stopped only when started, since the client is shared through App.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        super.onStop();
    }

    // 供同包的监听类调用
    static void notifyDemandChanged(FindGoodsActivity activity, RequestCloth cloth) {
        // Static entry point that forwards to the private postDemandChanged on the given activity.
        activity.postDemandChanged(cloth);
    }

    private void postDemandChanged(RequestCloth cloth) {
        // A null request is ignored and the screen stays open.
        if (cloth != null) {
            RequestClothResponse event = new RequestClothResponse();
            event.requestCloth = cloth;
            // The change is broadcast on the default EventBus before the screen closes, so
            // subscribers learn of it even though the result carries no data.
            EventBus.getDefault().post(event);
            setResult(RESULT_OK);
            closeActivity();
        }
    }

    private void addImageFile(File imgFile) {
        // A null or missing file, such as a camera path lost or never written, shows an error
        // toast and adds nothing.
        if (imgFile == null || !imgFile.exists()) {
            ToastUtils.showBottomToast("图片错误,通知Nimbus工程师");
        } else {
            String path = imgFile.getAbsolutePath();
            imageView.addImage(path);
            // A search runs only when this image makes the list exactly one long. Example:
            // choosing three images into an empty list searches with the first and not with the
            // next two.
            if (imageView.getData().size() == 1)
                searchImage(imgFile);
        }
    }

    private void addSelectedImages(List<String> paths) {
        if (paths != null && paths.size() > 0) {
            for (String p : paths) {
                // Checked against the paths already shown, so images picked again in the selector
                // are not duplicated.
                if (!imageView.getData().contains(p)) {
                    addImageFile(new File(p));
                }
            }
        }
    }

    private List<File> collectImageFiles() {
        return imageView.getImageFiles();
    }

    private String collectImageUrls() {
        return imageView.getImageUrlsStr();
    }

    // 语音放在集合中,准备发布
    private List<File> collectVoiceFiles() {
        // Returns null rather than an empty list when there is no recording file, and the callers
        // assign that null as is.
        File voice = voiceManager.getRecordedFile();
        List<File> files = null;
        if (voice != null && voice.exists()) {
            files = new ArrayList<File>();
            files.add(voice);
        }
        return files;
    }

    private boolean hasDraftContent() {
        // The phone field is not checked; onCreate pre-fills it, so a number alone never triggers
        // the discard dialog.
        return imageView.getData().size() > 0
                || !TextUtils.isEmpty(goodsNameInput.getText().toString())
                || !TextUtils.isEmpty(quantityInput.getText().toString())
                || !TextUtils.isEmpty(description.getText().toString());
    }

    private boolean hasEditChanges() {
        // Each field is compared as text, with null originals turned into "". Example: original
        // num 5 against typed "05" compares "5" with "05" and counts as a change. The voice
        // recording is not compared.
        if (originalRequest != null) {
            return hasImageChanged()
                    || !isSameText(originalRequest.getDemandTitle(),
                    description.getText().toString())
                    || !isSameText(
                    TextUtils.isEmpty(originalRequest.title) ? ""
                            : originalRequest.title, goodsNameInput.getText()
                            .toString())
                    || !isSameText(String.valueOf(originalRequest.num), quantityInput
                    .getText().toString())
                    || !isSameText(TextUtils.isEmpty(originalRequest.numUnit) ? ""
                    : originalRequest.numUnit, unitText.getText()
                    .toString())
                    || !isSameText(
                    TextUtils.isEmpty(originalRequest.tel) ? ""
                            : originalRequest.tel, phoneInput.getText()
                            .toString());
        } else {
            // Without an original request there is nothing to compare, so no dialog is shown.
            return false;
        }
    }

    /**
     * Compares the original comma-separated image URLs with the current list position by position,
     * so a reordering counts as a change. When either side is empty, a change is reported only if
     * the other side is not empty. Two entries match when either string contains the
     * other, which lets a bare path match a longer URL that embeds it.
     */
    private boolean hasImageChanged() {
        if (originalRequest != null) {
            ArrayList<String> newData = imageView.getData();
            String oldImageUrls = originalRequest.imgUrl;
            boolean noNewImages = newData == null || newData.size() <= 0;
            // Example: old "" with no images gives false, while old "a.jpg" with no images, or old
            // "" with one image, gives true.
            if (TextUtils.isEmpty(oldImageUrls) || noNewImages)
                return TextUtils.isEmpty(oldImageUrls) != noNewImages;
            String[] oldImages = oldImageUrls.split(",");
            // A different count is a change without looking at the entries.
            if (oldImages.length != newData.size())
                return true;
            for (int i = 0; i < newData.size(); i++) {
                String oldUrl = oldImages[i];
                String newPath = newData.get(i);
                // An empty old or new entry, such as the middle of "a,,b", is treated as a match.
                if (TextUtils.isEmpty(oldUrl) || TextUtils.isEmpty(newPath)
                        || oldUrl.contains(newPath) || newPath.contains(oldUrl)) continue;
                return true;
            }
        }
        return false;
    }

    private boolean isSameText(String one, String two) {
        // Both values are logged under the tag "Nimbus" on every comparison.
        Log.d("Nimbus", one + "-" + two);
        return TextUtils.equals(one, two);
    }

    private int categoryIndexOf(Tag tag) {
        // Looks in the tag's id, not its name, for 辅料; a null tag falls back to category 0.
        if (tag != null && tag.id.contains("辅料")) {
            return 1;
        }
        return 0;
    }

    private void showUnitField(int category, String unit) {
        // Category 0 shows the picker area and hides the free-text unit; 1 does the reverse; any
        // other value leaves visibility alone.
        if (category == 0) {
            clothUnitArea.setVisibility(View.VISIBLE);
            otherUnitInput.setVisibility(View.GONE);
            // A null or empty unit keeps whatever the control already shows, which is how
            // joinTagNames switches controls without clearing them.
            if (!TextUtils.isEmpty(unit)) {
                unitText.setText(unit);
            }
        } else if (category == 1) {
            clothUnitArea.setVisibility(View.GONE);
            otherUnitInput.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(unit)) {
                otherUnitInput.setText(unit);
            }
        }
    }

    /**
     * Walks only tags[0], then its first child, then that child's children and their children,
     * joining the ids of the deepest level with commas. Example: child A with values x and y and
     * child B with value z gives "x,y,z".
     */
    private String joinTagIds(ArrayList<Tag> tags) {
        String joinedIds = "";
        if (tags != null && tags.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Tag tag = tags.get(0);
            if (tag.value != null && tag.value.size() > 0) {
                tag = tag.value.get(0);
                if (tag.value != null && tag.value.size() > 0) {
                    Iterator<Tag> subTagNames = tag.value.iterator();
                    while (subTagNames.hasNext()) {
                        Tag subTag = subTagNames.next();
                        if (subTag.value != null) {
                            Iterator<Tag> ite = subTag.value.iterator();
                            while (ite.hasNext()) {
                                Tag t = ite.next();
                                sb.append(t.id).append(",");// 拼接标签id
                            }
                        }
                    }
                } else {
                    // When the second level has no children, its own id is used alone.
                    sb.append(tag.id).append(",");
                }
            }
            if (sb.length() > 0) {
                // Drops the trailing comma; nothing collected yields "".
                joinedIds = sb.substring(0, sb.length() - 1);
            }
        }
        return joinedIds;
    }

    /**
     * Besides building the text, it sets category from the second-level tag and switches the unit
     * control, so picking tags can change which unit is published.
     */
    private String joinTagNames(ArrayList<Tag> tags) {
        String joinedTagNames = "";
        if (tags != null && tags.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Tag tag = tags.get(0);
            if (tag.value != null && tag.value.size() > 0) {
                tag = tag.value.get(0);
                category = categoryIndexOf(tag);
                showUnitField(category, null);
                // The second-level tag's name comes first, then the deepest-level names, each
                // followed by 、. Example: "A" with children holding x and y gives "A、x、y".
                sb.append(tag.name).append("、");
                if (tag.value != null && tag.value.size() > 0) {
                    Iterator<Tag> subTagNames = tag.value.iterator();
                    while (subTagNames.hasNext()) {
                        Tag subTag = subTagNames.next();
                        if (subTag.value != null) {
                            Iterator<Tag> ite = subTag.value.iterator();
                            while (ite.hasNext()) {
                                Tag t = ite.next();
                                sb.append(t.name).append("、");
                            }
                        }
                    }
                }
            }
            // Removes the trailing 、; an empty tree leaves "".
            if (sb.length() > 1) {
                joinedTagNames = sb.substring(0, sb.length() - 1);
            }
        }
        return joinedTagNames;
    }

    private void initViews() {
        otherUnitInput = (EditText) findViewById(R.id.other_unit);
        clothUnitArea = findViewById(R.id.cloth_unit_area);
        clothUnitArea.setOnClickListener(new ExpandSpinnerClickListener(this));
        // The layout listener is registered on the unit area, the view the unit popup is anchored
        // to.
        clothUnitArea.getViewTreeObserver().addOnGlobalLayoutListener(new PopupWidthLayoutListener(this));
        imageView = (HorizentalMultiImageView) findViewById(R.id.multi_images);
        // Five images at most, the same limit openImageSelector passes to the selector.
        imageView.setMaxSize(5);
        imageView.setOnItemClickListener(new FindGoodsImageListener(this));
        description = (TextView) findViewById(R.id.description);
        description.setOnClickListener(new FindGoodsTagListener(this));
        unitText = (TextView) findViewById(R.id.cmp_unit);
        quantityInput = (EditText) findViewById(R.id.qty);
        goodsNameInput = (EditText) findViewById(R.id.goods_name);
        phoneInput = (EditText) findViewById(R.id.needs_phone);
        // Recording views go in voice_content_holder, and the ongoing state is shown over the
        // activity's content frame.
        voiceManager = new VoiceMp3Manager(
                (FrameLayout) findViewById(R.id.voice_content_holder));
        voiceManager.setOngoingContainer(getContentFrame());
        voiceManager.prepare();
        searchViewManager = new SearchViewManager(findViewById(R.id.search_container));
        searchViewManager.setListener(new ImageSearchListener(this));
        publishButton = (Button) findViewById(R.id.publish);
        // The submit listener receives the activity, whose package-visible publish and update
        // methods it can call.
        publishButton.setOnClickListener(new SubmitDemandClickListener(this));

    }

    private void fillFromCloth(RequestCloth cloth) {
        // Labels the button for saving, since this path runs only when editing.
        publishButton.setText("保　存");
        if (!TextUtils.isEmpty(cloth.tel)) {//电话
            phoneInput.setText(cloth.tel);
        }
        goodsNameInput.setText(cloth.title);//标题
        description.setText(cloth.getDemandTitle()); //描述
        tags = cloth.tagArray;
        this.category = cloth.category;

        // Shows the unit control for the stored category and fills it with the stored unit.
        showUnitField(category, cloth.numUnit);
        String imgUrl = cloth.imgUrl;//图片
        if (!TextUtils.isEmpty(imgUrl)) {
            String[] images = imgUrl.split(",");//对图片列表进行分割
            for (int i = 0; i < images.length; i++) {
                String url = images[i];
                // Relative paths under /upload become 300-size thumbnail URLs; absolute http URLs
                // and other paths are added unchanged.
                if (!url.startsWith("http") && url.startsWith("/upload")) {
                    url = ImageUrlUtils.getThumbnailUrl(
                            images[i], 300);
                }
                imageView.addImage(url);
            }
        }
        // The stored voice is restored only when it has both a URL and a positive duration;
        // otherwise the recorder starts empty.
        if (!TextUtils.isEmpty(cloth.voiceUrl) && cloth.voiceTime > 0) {
            voiceManager.setState(com.bramerix.customer.views.State.STATE_END);
            voiceManager.setDuration(cloth.voiceTime);
            voiceManager.setVoiceUrl(ImageUrlUtils
                    .resolveUrl(cloth.voiceUrl));
        } else {
            voiceManager.setState(com.bramerix.customer.views.State.STATE_DEFAULT);
        }
        // The number becomes text here, which hasEditChanges compares against String.valueOf(num).
        quantityInput.setText(String.valueOf(cloth.num));//数量
        pattern = cloth.pattern;//款式
        // The delete control is shown only in edit mode.
        findViewById(R.id.delete).setVisibility(View.VISIBLE);
        findViewById(R.id.delete).setOnClickListener(
                new ReloadClickListener(this));//删除需求
    }

    private void searchImage(File imgFile) {
        searchViewManager.show();
        searchViewManager.setState(SearchViewManager.State.ONGOING);
        // Records which file the running search is for.
        this.searchImagePath = imgFile.getAbsolutePath();
        // Page size 30 and type 0 are passed to the job; the simple class name is what the
        // ClothDetailStatusResponse handler matches on.
        SearchImageJob job = new SearchImageJob(FindGoodsActivity.this, imgFile, null);
        job.setPageSize(30);
        job.setType(0);

        job.setActivityName(FindGoodsActivity.class.getSimpleName());//获取发送对象的名字

        jobManager.addJobInBackground(job);

    }

    final void publishDemand(String name, String demand, String quantity, String phone, int showContact) {
        // Without a network the form stays as it is, the button is enabled again and nothing is
        // queued.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showBottomToast(R.string.sys_no_network);
            publishButton.setEnabled(true);
            return;
        }
        progressDialog.setMessage("正在准备发布…");
        progressDialog.show();
        // Set before the job is queued so a back press during the upload does not bring up the
        // discard dialog.
        publishing = true;
        Demand cloth = new Demand();
        cloth.category = category;
        cloth.title = name;
        // Tags go both as the joined id string and as the full tree.
        cloth.tags = joinTagIds(tags);
        cloth.tagArray = tags;
        cloth.content = demand;
        cloth.phone = phone;
        cloth.showContact = showContact;
        // Integer.parseInt requires a decimal integer string here; any other category than 0 or 1
        // leaves unit unset.
        cloth.amount = Integer.parseInt(quantity);
        if (category == 0) {
            cloth.unit = unitText.getText().toString();
        } else if (category == 1) {
            cloth.unit = otherUnitInput.getText().toString();
        }
        cloth.voiceTime = this.voiceManager.getDuration();
        // Coordinates of exactly 0.0 are treated as unknown and left off the form.
        if (preferenceStore.getX() != 0.0) {
            cloth.x = preferenceStore.getX();
        }
        if (preferenceStore.getY() != 0.0) {
            cloth.y = preferenceStore.getY();
        }
        String loc = preferenceStore.getAddress();
        // Every 省 and 市 character is stripped from the stored address before sending.
        if (!TextUtils.isEmpty(loc))
            cloth.loc = loc.replace("省", "").replace("市", "");
        cloth.imageFiles = collectImageFiles();
        cloth.voiceFiles = collectVoiceFiles();
        // The current time stamps a first commit; publishDemandAt reuses a caller's stamp instead.
        cloth.timestamp = System.currentTimeMillis();
        PublishDemandJob job = new PublishDemandJob(FindGoodsActivity.this);
        job.setActivityName("FindGoodsActivity");
        // The form is set before the job is queued, since the background job may start at once.
        job.setFormEntity(cloth);
        jobManager.addJobInBackground(job);
    }

    final void publishDemandAt(String name, String demand, String quantity, String phone, int showContact, long timestamp) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showBottomToast(R.string.sys_no_network);
            publishButton.setEnabled(true);
            return;
        }
        // A non-positive stamp is rejected before anything is shown, and the button is enabled
        // again.
        if (timestamp <= 0) {
            ToastUtils.showBottomToast("原始数据错误 E5-1");
            publishButton.setEnabled(true);
            return;
        }
        progressDialog.setMessage("正在准备发布…");
        progressDialog.show();
        publishing = true;
        Demand cloth = new Demand();
        cloth.category = category;
        cloth.title = name;
        cloth.tags = joinTagIds(tags);
        cloth.tagArray = tags;
        cloth.content = demand;
        cloth.phone = phone;
        cloth.showContact = showContact;
        cloth.amount = Integer.parseInt(quantity);
        if (category == 0) {
            cloth.unit = unitText.getText().toString();
        } else if (category == 1) {
            cloth.unit = otherUnitInput.getText().toString();
        }
        cloth.voiceTime = this.voiceManager.getDuration();
        if (preferenceStore.getX() != 0.0) {
            cloth.x = preferenceStore.getX();
        }
        if (preferenceStore.getY() != 0.0) {
            cloth.y = preferenceStore.getY();
        }
        String loc = preferenceStore.getAddress();
        if (!TextUtils.isEmpty(loc))
            cloth.loc = loc.replace("省", "").replace("市", "");
        cloth.imageFiles = collectImageFiles();
        cloth.voiceFiles = collectVoiceFiles();
        cloth.timestamp = timestamp;
        PublishDemandJob job = new PublishDemandJob(FindGoodsActivity.this);
        job.setFormEntity(cloth);
        // Marks the job as not a first commit, pairing with the reused timestamp.
        job.setIsFirstCommit(false);
        job.setActivityName("FindGoodsActivity");
        jobManager.addJobInBackground(job);
    }

    final void updateDemand(String name, String demand, String quantity, String phone, int showContact) {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.showBottomToast(R.string.sys_no_network);
            publishButton.setEnabled(true);
            return;
        }
        // Unlike publishing, updating does not set publishing, and the progress dialog appears
        // only after the form is built.
        Demand cloth = new Demand();
        cloth.category = category;
        cloth.timestamp = System.currentTimeMillis();
        cloth.title = name;
        cloth.tags = joinTagIds(tags);
        cloth.tagArray = tags;
        cloth.content = demand;
        cloth.phone = phone;
        cloth.showContact = showContact;
        cloth.amount = Integer.parseInt(quantity);
        if (category == 0) {
            cloth.unit = unitText.getText().toString();
        } else if (category == 1) {
            cloth.unit = otherUnitInput.getText().toString();
        }
        if (preferenceStore.getX() != 0.0) {
            cloth.x = preferenceStore.getX();
        }
        if (preferenceStore.getY() != 0.0) {
            cloth.y = preferenceStore.getY();
        }
        String loc = preferenceStore.getAddress();
        if (!TextUtils.isEmpty(loc))
            cloth.loc = loc.replace("省", "").replace("市", "");
        cloth.imageFiles = collectImageFiles();
        // A new recording is uploaded with its duration only when the voice manager has one;
        // otherwise the voice fields stay unset.
        if (voiceManager.hasRecording()) {
            cloth.voiceFiles = collectVoiceFiles();
            cloth.voiceTime = voiceManager.getDuration();
        }
        progressDialog.setMessage("正在准备更新…");
        progressDialog.show();
        UpdateRequestJob job = new UpdateRequestJob(
                FindGoodsActivity.this, requestId);
        // Current image URLs go with the new files and the original request, so the job has both
        // the new and the old state.
        job.setImageUrls(collectImageUrls());
        job.setFormEntity(cloth);
        job.setOriginalData(originalRequest);
        // The voice is deleted only when there is no new recording and no existing URL. Example:
        // an unchanged stored voice keeps its URL, so this is false.
        job.setDeleteVoice(voiceManager.hasRecording()
                || !TextUtils.isEmpty(voiceManager.getVoiceUrl()) ? false : true);
        jobManager.addJobInBackground(job);
    }

    final void showDeleteDialog() {
        // The negative and positive listeners get the activity so they can act on it.
        new android.support.v7.app.AlertDialog.Builder(getActivityContext())
                .setTitle("系统提示").setMessage(R.string.dialog_delete_demand).setNegativeButton("取消", new DismissDialogListener(this))
                .setPositiveButton("确定", new DeleteDemandDialogListener(this)).create()
                .show();
    }

    final void showUnitPopup() {
        PopupWindow popUp = new PopupWindow(this);
        ListView lv = new ListView(this);
        // The choices are the fixed units 米, 千克 and 码.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                R.layout.list_popup_unit_item, new String[]{"米", "千克", "码"});
        lv.setAdapter(arrayAdapter);
        lv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lv.setDivider(new ColorDrawable(Color.parseColor("#CCCCD1")));
        lv.setDividerHeight(1);
        lv.setOnItemClickListener(new UnitSelectListener(this, popUp));
        popUp.setContentView(lv);
        // Outside-touchable together with focusable makes a tap outside dismiss the popup.
        popUp.setOutsideTouchable(true);
        popUp.setFocusable(true);
        // popupWidth is 0 until it has been assigned.
        popUp.setWidth(popupWidth);
        popUp.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popUp.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.all_select_down));
        popUp.showAsDropDown(clothUnitArea, 0, 0);
        // The dismiss listener is attached after showing, so it is in place before the user can
        // dismiss the popup.
        popUp.setOnDismissListener(new PopupDismissListener(this));
    }
    final void showImagePickerDialog() {
        SearchMethodListener listener = new SearchMethodListener(this);
        // Cancelling or tapping outside closes the sheet without opening the camera or gallery.
        ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从图库选择").setCancelableOnTouchOutside(true)
                .setListener(listener).show();
    }

    final void openCamera() {
        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity checks that a camera app exists before a file is created for it.
        if (takePictureIntent.resolveActivity(getActivityContext()
                .getPackageManager()) != null) {
            // 创建存放拍摄图像的文件
            File photoFile = null;
            try {
                photoFile = StorageUtils.createImageFile(this);
                // cameraImagePath must be set before the camera starts, because onActivityResult
                // reads it for request code 1. If the file cannot be created, the camera is not
                // opened.
                cameraImagePath = photoFile.getAbsolutePath();
                // EXTRA_OUTPUT makes the camera write to the created file, which is why
                // onActivityResult reads cameraImagePath and not data.
                takePictureIntent.putExtra(
                        MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(
                        takePictureIntent, 1);
            } catch (IOException ex) {
                // The path is cleared so a later result does not point at a file that was never
                // created.
                cameraImagePath = null;
                ex.printStackTrace();
                Toast.makeText(getActivityContext(),
                        "无法创建图片文件", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(getActivityContext(),
                    "没有系统相机", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    final void openImageSelector() {
        Intent intent = new Intent(
                getActivityContext(),
                MultiImageSelectorActivity.class);
        // Current images are passed as the default selection, which is why addSelectedImages skips
        // paths already shown.
        intent.putStringArrayListExtra(
                "default_list",
                imageView.getData());
        intent.putExtra("max_select_count", 5);
        // The selector's camera tile is off; photos come only through openCamera.
        intent.putExtra(
                "show_camera", false);
        // Request code 2 routes the result to the selector branch of onActivityResult.
        startActivityForResult(intent, 2);
    }
}
