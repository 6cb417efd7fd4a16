/*
 * Runs the try-on screen. On creation it builds the model, pattern and dress-control panels, then
 * loads the models in a background job whose DressModelEvent is matched back by activity class
 * name. Picking a pattern or a local image takes the selected model's id and the control panel's
 * X, Y and scale, and starts a TryOnTask. The latest result path is kept in resultImageUrl, which
 * the display, preload and share paths all read. Opening one panel hides the other, and Back
 * closes an open panel before leaving.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bramerix.common.FileUtils;
import com.bramerix.customer.BuildConfig;
import com.bramerix.customer.R;
import com.bramerix.customer.event.DressModelEvent;
import com.bramerix.customer.jobs.GetDressModelJob;
import com.bramerix.customer.pojo.Image;
import com.bramerix.customer.pojo.Model;
import com.bramerix.customer.ui.base.BaseActivity;
import com.bramerix.customer.ui.control.DressControlPanel;
import com.bramerix.customer.ui.panel.ModelPanel;
import com.bramerix.customer.ui.panel.PatternPanel;
import com.bramerix.customer.utils.BitmapUtils;
import com.bramerix.customer.utils.DisplayUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.utils.NetworkUtils;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.views.ShareDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import uk.co.senab.photoview.PhotoView;

public class TryDressUpActivity extends BaseActivity {

    PhotoView resultView;
    ModelPanel modelPanel;

    PatternPanel patternPanel;

    DressControlPanel dressControlPanel;

    ProgressDialog progressDialog;

    private View.OnClickListener retryClickListener = new RetryClickListener(this);

    private void tryOnWithFile(long id, File file, int posX, int posY, int scale) {
        startTryOn(id, null, file, posX, posY, scale);
    }

    private void tryOnWithUrl(long id, String name, int posX, int posY, int scale) {
        startTryOn(id, name, null, posX, posY, scale);
    }

    /**
     * Both try-on entry points end here with only one of name or file set: tryOnWithUrl passes the
     * pattern and a null file, and tryOnWithFile passes the picked file and a null name.
     */
    private void startTryOn(long id, String name, File file, int posX, int posY, int scale) {
        new TryOnTask(this, id, name, file, posX, posY, scale).execute();
    }

    /**
     * 分享结果
     */
    final void shareResult() {
        // An empty resultImageUrl means no result has been loaded or shown yet, so there is
        // nothing to share and only a toast appears.
        if (TextUtils.isEmpty(resultImageUrl)) {
            ToastUtils.show("分享图片为空");
        } else {
            Glide.with(this).load(ImageUrlUtils.buildUrl(resultImageUrl)).asBitmap().into(new ShareLoadListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one pickImages uses. Only the first selected path is tried on, and
        // a missing or empty list is ignored.
        if (requestCode == 1 && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra("select_result");
            if (results != null && results.size() > 0) {
                tryOnLocalFile(results.get(0));
            }
        }
    }

    private void shareBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            // Without a loaded bitmap, the share thumbnail falls back to the launcher icon.
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        }
        String shareUrl = "";
        // The link template depends on BuildConfig.BUILD_TYPE: debug and preview share one
        // template, and release has its own. Any other build type keeps the empty string, which
        // String.format returns as it is.
        switch (BuildConfig.BUILD_TYPE) {
            case "debug":
            case "preview":
                shareUrl = "http://test.fitting.example/#product/fitting?isShare=true&DePartPosXMain=%d&DePartPosYMain=%d&mote=%s&scaling=%d&imgUrl=%s";
                break;
            case "release":
                shareUrl = "http://www.fitting.example/#product/fitting?isShare=true&DePartPosXMain=%d&DePartPosYMain=%d&mote=%s&scaling=%d&imgUrl=%s";
                break;
        }
        // Placeholders are filled in order: X position, Y position, selected model id, scale, then
        // the full URL of the selected pattern.
        shareUrl = String.format(shareUrl, dressControlPanel.getPosX(), dressControlPanel.getPosY(), modelPanel.getSelectedModel().id, dressControlPanel.getScale(), ImageUrlUtils.buildUrl(patternPanel.getSelectedPattern()));
        new ShareDialog(this).setTitle("我在使用云裳模特试衣").setDescription("试面料、试花型，用云裳模特试衣，还可以试明星噢！").setThumb(bitmap).setImageUrl(ImageUrlUtils.buildUrl(resultImageUrl)).setUrl(shareUrl).create().show();
    }

    private void initDefaultImages() {
        // The model load starts before the default patterns are set. Its event is handled later on
        // the main thread, and by then setDefaultPatterns has already filled the pattern panel,
        // which showModelImage reads.
        loadDressModel();

        if (getIntent().hasExtra("extra_default_images")) {
            ArrayList<Image> images = getIntent().getParcelableArrayListExtra("extra_default_images");

            List<String> urls = new ArrayList<>();
            for (Image image : images) {
                urls.add(image.value);
            }
            patternPanel.setDefaultPatterns(urls);
        }
    }

    /**
     * 挑选图片
     */
    final void pickImages() {
        Intent chooseIntent = new Intent(this, MultiImageSelectorActivity.class);
        chooseIntent.putExtra("show_camera", true);
        chooseIntent.putExtra("select_count_mode", 0);
        startActivityForResult(chooseIntent, 1);
    }

    private void initViews() {
        resultView = (PhotoView) findViewById(R.id.resultView);
        modelPanel = new ModelPanel(findViewById(R.id.modelView));
        modelPanel.setOnModelSelectListener(new ModelSelectListener(this));
        patternPanel = new PatternPanel(findViewById(R.id.patternView));
        patternPanel.setOnPatternSelectListener(new PatternSelectListener(this));
        findViewById(R.id.changeModel).setOnClickListener(new ChangeModelClickListener(this));
        findViewById(R.id.changePattern).setOnClickListener(new ChangePatternClickListener(this, "D0001"));
        findViewById(R.id.savePic).setOnClickListener(new SavePicClickListener(this, "D0003"));
        findViewById(R.id.sharePic).setOnClickListener(new SharePicClickListener(this));
        dressControlPanel = new DressControlPanel(findViewById(R.id.dressControl));
        dressControlPanel.setOnControlChangeListener(new DressControlListener(this));
    }

    private void saveBitmap(Bitmap bitmap) {
        // A recycled bitmap is treated like a failed load. An IOException while saving is printed
        // and a toast is shown.
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                File file = FileUtils.createImageFile(getContext());
                // Saves at quality 100 into a new file from FileUtils.createImageFile, and the
                // toast shows that file's absolute path.
                BitmapUtils.save(bitmap, file, 100);
                ToastUtils.show("图片保存到:" + file.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.show("图片保存失败");
            }
        } else {
            ToastUtils.show("图片加载失败,无法保存");
        }
    }

    /**
     * 按屏幕尺寸加载结果图片
     */
    final void loadSharedImage(String path) {
        // The path is stored before the bitmap load starts, so sharing and preloading can use it
        // before the bitmap arrives.
        resultImageUrl = path;

        Point point = DisplayUtils.getScreenSize(this);
        final int width = point.x;
        final int height = point.y;

        Glide.with(getContext()).load(ImageUrlUtils.buildUrl(path)).asBitmap().into(new ResultLoadListener(this, width, height));
    }

    /**
     * 预加载结果图片
     */
    final void preloadShareImage() {
        if (!TextUtils.isEmpty(resultImageUrl)) {
            Glide.with(this).load(ImageUrlUtils.buildUrl(resultImageUrl)).asBitmap().into(new PreloadShareListener(this));
        }
    }

    /**
     * 用花型进行试裝
     */
    final void tryOnWithPattern(String pattern) {
        Model model = modelPanel.getSelectedModel();
        // A try-on needs a selected model. Without one, the user is told to pick one and nothing
        // is started.
        if (model == null) {
            ToastUtils.show("请选择模特");
            return;
        }

        int posX = dressControlPanel.getPosX();
        int posY = dressControlPanel.getPosY();
        int scale = dressControlPanel.getScale();
        tryOnWithUrl(model.id, pattern, posX, posY, scale);
    }

    private void tryOnLocalFile(String filePath) {
        Model model = modelPanel.getSelectedModel();
        if (model == null) {
            ToastUtils.show("请选择模特");
            return;
        }

        int posX = dressControlPanel.getPosX();
        int posY = dressControlPanel.getPosY();
        int scale = dressControlPanel.getScale();

        // A path that no longer exists on disk is dropped with no toast.
        File file = new File(filePath);
        if (file.exists()) {
            tryOnWithFile(model.id, file, posX, posY, scale);
        }

    }

    private void showModelImage(Model dressModel) {
        String pattern = patternPanel.getSelectedPattern();
        // With no pattern chosen, the plain model image is shown. Otherwise the newly selected
        // model is dressed in the current pattern with the current position and scale.
        if (TextUtils.isEmpty(pattern)) {
            Glide.with(this).load(ImageUrlUtils.buildUrl(dressModel.img)).placeholder(R.drawable.img_loading).error(R.drawable.img_loading).into(resultView);
        } else {
            int posX = dressControlPanel.getPosX();
            int posY = dressControlPanel.getPosY();
            int scale = dressControlPanel.getScale();
            tryOnWithUrl(dressModel.id, pattern, posX, posY, scale);
        }
    }

    /**
     * 显示试裝结果图片
     */
    private void showResultImage(String url) {
        // An empty URL is ignored, so the previous result and resultImageUrl stay in place.
        if (!TextUtils.isEmpty(url)) {
            resultImageUrl = url;
            Glide.with(this).load(ImageUrlUtils.buildUrl(url)).placeholder(R.drawable.img_loading).error(R.drawable.img_loading).into(resultView);
        }
    }

    /**
     * Last result image path. It is written by showResultImage and loadSharedImage, and read by
     * shareResult, shareBitmap and preloadShareImage.
     */
    private String resultImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dress_up);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载…");
        // initViews must run first, because initDefaultImages writes to patternPanel, which is
        // null until initViews creates it.
        initViews();
        initDefaultImages();
    }

    /**
     * 隐藏模特面板,显示花型面板
     */
    final void showPatternPanel() {
        // Opening the pattern panel first hides the model panel, so these two methods never leave
        // both panels shown.
        if (modelPanel.isShowing()) {
            modelPanel.hide();
        }
        patternPanel.show();
    }

    /**
     * 隐藏花型面板,显示模特面板
     */
    final void showModelPanel() {
        if (patternPanel.isShowing()) {
            patternPanel.hide();
        }
        modelPanel.show();
    }

    /**
     * 加载模特
     */
    final void loadDressModel() {
        // Without a connection no job is queued, and the retry view is shown instead with the
        // shared retry listener.
        if (NetworkUtils.isConnected()) {
            showLoading();
            GetDressModelJob getDressModelJob = new GetDressModelJob();
            // The activity class name tags the job, so onEventMainThread can ignore
            // DressModelEvents meant for other screens.
            getDressModelJob.setActivityName(getClass().getName());//设置任务所关联的activity名字
            jobManager.addJobInBackground(getDressModelJob);
        } else {
            //没有网络连接
            showRetryView(retryClickListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Each Back press closes one open panel, checking the model panel first. The activity
        // finishes only when neither panel is showing.
        if (modelPanel.isShowing()) {
            modelPanel.hide();
        } else if (patternPanel.isShowing()) {
            patternPanel.hide();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(DressModelEvent event) {
        if (TextUtils.equals(event.activityName, getClass().getName())) {
            hideLoading();
            // Status 1 fills the models and the current model. If the Intent brought default
            // images, the patterns are already set, so only the model, and a try-on if a pattern
            // is selected, is shown. Otherwise the event's patterns and result image are used.
            // Status 2 shows the retry view, and any other status only hides loading.
            if (event.status == 1) {
                modelPanel.setModels(event.models);
                modelPanel.setCurrentModel(event.currentModel);
                if (getIntent().hasExtra("extra_default_images")) {
                    //显示当前模特
                    showModelImage(modelPanel.getSelectedModel());
                } else {
                    patternPanel.setPatterns(event.patterns, true);
                    showResultImage(event.resultImage);
                }
            } else if (event.status == 2) {
                //显示重试,此时需要进行重试
                showRetryView(retryClickListener);
            }
        }
    }

}
