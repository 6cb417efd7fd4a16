/*
 * Shows one product, whose detail comes either parcelled in the intent or from a GetProductInfoJob
 * keyed by id. showDetail then fills a ProductDetailFragment, the store header and the collect
 * button. Collect and cancel-collect jobs lock the collect area behind a loading view until a
 * SummaryResponse or UrlResponse re-enables it and sets the new state. Sharing loads the first
 * product image through Picasso into a target held in a field, and the dialog falls back to the
 * launcher icon when no bitmap is given. clothDetail is shared state: updateCollectState writes
 * its myFavorites, so it must be set before the collect state changes.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.im.AVIMConvesationHelper;
import com.bramerix.customer.jobs.CancelCollectClothJob;
import com.bramerix.customer.jobs.CollectClothJob;
import com.bramerix.customer.jobs.GetProductInfoJob;
import com.bramerix.customer.model.ClothDetailResponse;
import com.bramerix.customer.model.SummaryResponse;
import com.bramerix.customer.model.UrlResponse;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.demand.ProductDetailFragment;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.utils.NetworkUtils;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.views.ShareDialogBuilder;
import com.squareup.picasso.Picasso;

public class ProductDetailActivity extends LoginSyncActivity {

    ProgressDialog progressDialog;

    private View collectLoading;

    private View collectArea;

    private TextView collectText;

    /**
     * Null until handleIntent or showDetail sets it; updateCollectState dereferences it.
     */
    ClothDetail clothDetail = null;

    /**
     * Kept in a field because Picasso holds targets only weakly, so a local target could be
     * collected before the image arrives.
     */
    private ProductImageLoadCallback shareImageTarget;

    private void showDetail(final ClothDetail detail) {
        // A null detail is ignored entirely, leaving the current view and clothDetail as they
        // were.
        if (detail != null) {
            clothDetail = detail;
            Bundle args = new Bundle();
            args.putParcelable("extra_data", detail);
            args.putInt("extra_footer", 60);
            args.putBoolean("extra_has_similar", true);
            getSupportFragmentManager().beginTransaction().replace(R.id.detail_content,
                    Fragment.instantiate(getApplicationContext(), ProductDetailFragment.class.getName(), args)).commit();

            final User user = detail.user;
            if (user != null) {
                ImageView avatar = (ImageView) findViewById(R.id.store_avatar);
                if (!TextUtils.isEmpty(user.shopUrl)) {
                    // The avatar is a 200 thumbnail of shopUrl, with the loading image used both
                    // as placeholder and on error; without a shopUrl the default avatar is shown.
                    String imageUrl = ImageUrlUtils.getThumbnailUrl(user.shopUrl, 200);
                    Picasso.with(this).load(imageUrl).placeholder(R.drawable.img_loading).error(R.drawable.img_loading).into(avatar);
                } else {
                    avatar.setImageResource(R.drawable.avatar_default);
                }
                TextView storeName = (TextView) findViewById(R.id.store_name);
                storeName.setText(user.company);
                TextView storePhone = (TextView) findViewById(R.id.store_phone);
                storePhone.setText(user.tel);

                findViewById(R.id.user_area).setOnClickListener(new ShopHomeClickListener2(this, user));
            }

            // Any positive myFavorites counts as collected, and updateCollectState then normalises
            // it to 1.
            updateCollectState(detail.myFavorites > 0);
        }
    }

    void showShareDialog(ClothDetail detail, Bitmap bitmap) {
        if (detail != null) {
            // Only the first entry of the comma-separated image list is shared: "a.jpg,b.jpg"
            // gives "a.jpg", which becomes a 300 thumbnail in the subtitle. With no image the
            // subtitle is empty.
            String imageUrl = TextUtils.isEmpty(detail.imgUrl) ? "" : detail.imgUrl.split(",")[0];
            // A null bitmap, as when the product has no image, falls back to the launcher icon.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_launcher);
            }
            // The share link is the base URL followed by the product path and detail.id.
            String clothUrl = ImageUrlUtils.getBaseUrl() + "/weixin/Cloth/show/id/" + detail.id;
            new ShareDialogBuilder(this)
                    .setTitle(String.format("示例微店“%s”", detail.user != null ? detail.user.company : ""))
                    .setContent(detail.getGoodsTitle())
                    .setImage(bitmap)
                    .setSubtitle(TextUtils.isEmpty(imageUrl) ? "" : ImageUrlUtils.getThumbnailUrl(imageUrl, 300))
                    .setUrl(clothUrl)
                    .build()
                    .show();
        }
    }

    void openConversation(final User user) {
        // Looks for an existing conversation with the user's id; StartChatCallback receives the
        // result together with the user.
        AVIMConvesationHelper.checkThereIsAnExistConversationWith(user.id, new StartChatCallback(this, user));
    }

    void loadShareImage(ClothDetail detail) {
        if (detail != null) {
            if (!TextUtils.isEmpty(detail.imgUrl)) {
                String[] url = detail.imgUrl.split(",");
                // Loads the same 300 thumbnail used in the share subtitle into the held callback,
                // which is also given the detail.
                shareImageTarget = new ProductImageLoadCallback(this, detail);
                Picasso.with(this)
                        .load(ImageUrlUtils.getThumbnailUrl(url[0], 300))
                        .into(shareImageTarget);
            } else {
                // 保底分享
                showShareDialog(detail, null);
            }
        } else {
            ToastUtils.showToast("demand object is null");
        }
    }

    void loadProductById(final String clothId) {
        // When offline nothing is queued, and the error view's ProductTagClickListener is given
        // the id.
        if (NetworkUtils.isNetworkAvailable()) {
            showDefaultLoading();

            GetProductInfoJob job = new GetProductInfoJob(clothId);
            // The activity name is the id followed by this class name, e.g.
            // "42com.bramerix.customer.ui.ProductDetailActivity" for id "42". The
            // ClothDetailResponse handler accepts only a response whose message equals this, so
            // results for other products or screens are ignored.
            job.setActivityName(clothId + getClass().getName());
            jobManager.addJobInBackground(job);
        } else {
            showNetworkError(new ProductTagClickListener(this, clothId));
        }
    }

    private void updateCollectState(final boolean collected) {
        // Also writes 0 or 1 into clothDetail.myFavorites so the cached detail matches the button,
        // which means clothDetail must not be null here.
        if (!collected) {
            collectText.setText("收藏");
            collectText.setTextColor(Color.parseColor("#999999"));
            collectText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.buy_btn_collect, 0, 0);
            clothDetail.myFavorites = 0;
        } else {
            collectText.setText("已收藏");
            collectText.setTextColor(getResources().getColor(R.color.main));
            collectText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.buy_btn_collected, 0, 0);
            clothDetail.myFavorites = 1;
        }
    }

    /**
     * A logged-out user gets no feedback. When logged in, the area stays disabled until a response
     * handler re-enables it, which blocks repeated taps.
     */
    final void collectCloth(String clothId) {
        // 进行收藏逻辑
        if (preferenceStore.isLoggedIn()) {
            // show collect loading
            collectLoading.setVisibility(View.VISIBLE);
            collectArea.setEnabled(false);
            // do collect logic
            CollectClothJob job = new CollectClothJob();
            job.setUserId(preferenceStore.getUser().id);
            job.setClothId(clothId);
            jobManager.addJobInBackground(job);
        }
    }

    /**
     * Unlike collecting, no user id is set on the cancel job.
     */
    final void cancelCollectCloth(String clothId) {
        // 进行取消收藏逻辑
        if (preferenceStore.isLoggedIn()) {
            // show collect loading
            collectLoading.setVisibility(View.VISIBLE);
            collectArea.setEnabled(false);
            // do cancel collect logic
            CancelCollectClothJob job = new CancelCollectClothJob();
            job.setClothId(clothId);
            jobManager.addJobInBackground(job);
        }
    }

    private void handleIntent() {
        // A parcelled detail takes priority over an id; with neither extra nothing is loaded.
        if (getIntent().hasExtra("extra_data")) {
            clothDetail = getIntent().getParcelableExtra("extra_data");
            showDetail(clothDetail);
        } else if (getIntent().hasExtra("extra_obj_id")) {
            loadProductById(getIntent().getStringExtra("extra_obj_id"));
        }
    }

    private void bindViews() {
        collectLoading = findViewById(R.id.collect_loading);
        collectArea = findViewById(R.id.collect_area);
        collectText = (TextView) findViewById(R.id.bottom_collect_text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        progressDialog = new ProgressDialog(this);

        // Views must be bound before handleIntent, because showDetail calls updateCollectState,
        // which writes to collectText.
        bindViews();
        handleIntent();

        getActionBarHelper().setRightButton(getResources().getDrawable(R.drawable.title_btn_share),
                new ProductFavoriteClickListener(this));

        findViewById(R.id.collect_area).setOnClickListener(new ProductFavoriteToggleListener(this));
        findViewById(R.id.bottom_action_share).setOnClickListener(new ProductSellerClickListener(this));
    }

    public void onEventMainThread(ClothDetailResponse response) {
        // Compares against the key built in loadProductById, and only a match hides the status
        // views.
        if (TextUtils.equals(response.message, getIntent().getStringExtra("extra_obj_id") + getClass().getName())) {
            hideStatusViews();
            switch (response.code) {
                case 1:
                    if (response.clothDetail != null) {
                        showDetail(response.clothDetail);
                    }
                    break;
                case 2:
                    // The error view's listener is given response.label.
                    showNetworkError(new ProductTagClickListener2(this, response.label));
                    break;
            }
        }
    }

    public void onEventMainThread(UrlResponse response) {
        // 隐藏收藏加载
        collectLoading.setVisibility(View.GONE);
        collectArea.setEnabled(true);

        if (response.code == 1) {
            updateCollectState(false);
        } else {
            Toast.makeText(this, response.errorDetail, Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(SummaryResponse response) {
        // 隐藏收藏加载
        collectLoading.setVisibility(View.GONE);
        collectArea.setEnabled(true);

        if (response.code == 1) {
            updateCollectState(true);
        } else {
            Toast.makeText(this, response.errorDetail, Toast.LENGTH_SHORT).show();
        }
    }
}
