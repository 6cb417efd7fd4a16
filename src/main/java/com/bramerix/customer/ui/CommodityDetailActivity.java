/*
 * Shows one commodity's details above a bottom bar with shop, chat, call, buy and collect actions.
 * The commodity comes either ready-made from the launching intent or by id through a
 * GetCommodityInfoJob, whose CommodityInfoEvent later feeds bindCommodity. Binding fills the
 * content area with a detail fragment and attaches the bar's listeners. Collecting and
 * uncollecting run as jobs: the collect area stays disabled until the matching event re-enables it
 * and updates the label. The commodity field is shared state that updateFavoriteState writes to,
 * so it must be set before that method runs.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.event.CancelCollectEvent;
import com.bramerix.customer.event.CollectCommodityEvent;
import com.bramerix.customer.event.CommodityInfoEvent;
import com.bramerix.customer.im.AVIMConvesationHelper;
import com.bramerix.customer.jobs.CancelCollectCommodityJob;
import com.bramerix.customer.jobs.CollectCommodityJob;
import com.bramerix.customer.jobs.GetCommodityInfoJob;
import com.bramerix.customer.pojo.Commodity;
import com.bramerix.customer.pojo.Image;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.fragment.CommodityDetailFragment;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.utils.NetworkUtils;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.views.ShareDialogBuilder;
import com.squareup.picasso.Picasso;

public class CommodityDetailActivity extends LoginSyncActivity {
    private TextView collectText;
    private View collectArea;
    private View shopArea;
    private View freeCallArea;
    View chatArea;
    private View buyArea;

    ProgressDialog progressDialog;

    /**
     * Set by bindCommodity, and also directly on the intent path; it stays null while a fetch by
     * id is pending.
     */
    Commodity commodity = null;

    /**
     * Null input is ignored. The replace call swaps out any fragment already in detail_content, so
     * binding twice changes the view instead of stacking fragments. Shop, chat and call listeners
     * are attached only when the commodity has a user; otherwise those areas keep whatever
     * listener they had before, or none.
     */
    private void bindCommodity(Commodity commodity) {
        if (commodity != null) {
            this.commodity = commodity;
            Bundle args = new Bundle();
            args.putParcelable("extra_data", commodity);
            args.putInt("extra_footer", 50);
            args.putBoolean("extra_has_similar", true);
            Fragment fragment = Fragment.instantiate(getApplicationContext(), CommodityDetailFragment.class.getName(), args);
            getSupportFragmentManager().beginTransaction().replace(R.id.detail_content, fragment).commit();

            final User user = commodity.user;
            if (user != null) {
                shopArea.setOnClickListener(new ShopClickListener(this, user));

                chatArea.setOnClickListener(new ChatClickListener(this, user));

                freeCallArea.setOnClickListener(new CallClickListener(this, user));
            }

            //如果没有价格，不显示buy按钮
            if (TextUtils.isEmpty(commodity.price) || commodity.price.contains("面议")) {
                buyArea.setVisibility(View.GONE);
            } else {
                buyArea.setVisibility(View.VISIBLE);
                buyArea.setOnClickListener(new BuyClickListener(this, "B0002", commodity));
            }

            // Runs last so the collect label matches the commodity just bound; it writes
            // isFavorite back into this.commodity, which was assigned above.
            updateFavoriteState(commodity.isFavorite);
        }
    }

    /**
     * Does nothing when the commodity is null or has no single image. A null bitmap falls back to
     * the launcher icon. The subtitle is the single image's thumbnail URL at size 300, and the
     * link is the base URL plus the commodity id.
     */
    void shareCommodity(Commodity commodity, Bitmap bitmap) {
        if (commodity != null && !TextUtils.isEmpty(commodity.getSingleImage())) {
            String singleImage = commodity.getSingleImage();
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            }

            new ShareDialogBuilder(this)
                    .setTitle(String.format("绿叶微店“%s”", commodity.user.company))
                    .setContent(commodity.title)
                    .setImage(bitmap)
                    .setSubtitle(ImageUrlUtils.getThumbnailUrl(singleImage, 300))
                    .setUrl(ImageUrlUtils.getBaseUrl() + "/weixin/Flower/show/id/" + commodity.id)
                    .setFooter("cloth")
                    .build().show();
        }
    }

    /**
     * The spinner inside the chat area is shown before the conversation lookup starts, and
     * ChatConversationCallback receives that spinner view together with the user.
     */
    void openChat(User user) {
        final View loading = chatArea.findViewById(R.id.chat_loading);
        loading.setVisibility(View.VISIBLE);
        // 检查是否已经存在会话
        AVIMConvesationHelper.checkThereIsAnExistConversationWith(user.id, new ChatConversationCallback(this, loading, user));
    }

    /**
     * With images, the first image's thumbnail (size 300) is loaded through Picasso into
     * ImageLoadCallback, which holds this activity and the commodity. With no images, the share
     * dialog opens at once using the fallback icon.
     */
    void loadCommodityImage(Commodity commodity) {
        if (commodity != null) {
            if (commodity.imgs != null && commodity.imgs.size() > 0) {
                Image image = commodity.imgs.get(0);
                Picasso.with(this).load(ImageUrlUtils.getThumbnailUrl(image.value, 300)).into(new ImageLoadCallback(this, commodity));
            } else {
                shareCommodity(commodity, null);
            }
        } else {
            ToastUtils.show("demand object is null");
        }
    }


    /**
     * The job tag is the id followed by the class name; the CommodityInfoEvent handler rebuilds it
     * from extra_obj_id and drops events that don't match. For example, id 42 gives
     * "42com.bramerix.customer.ui.CommodityDetailActivity". When offline, an error view appears
     * whose retry runs this load again.
     */
    void loadCommodityById(String commodityId) {
        if (NetworkUtils.isNetworkAvailable()) {
            showDefaultLoading();

            GetCommodityInfoJob getCommodityInfoJob = new GetCommodityInfoJob(commodityId);
            getCommodityInfoJob.setActivityName(commodityId + getClass().getName());
            jobManager.addJobInBackground(getCommodityInfoJob);
        } else {
            showNetworkError(new RetryCommodityLoad(this, commodityId));
        }
    }

    /**
     * Sets both the label text and its top drawable, and records the flag on this.commodity, which
     * must therefore be non-null here.
     */
    private void updateFavoriteState(boolean isFavorite) {
        if (!isFavorite) {
            collectText.setText("收藏");
            collectText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.product_like, 0, 0);
            commodity.isFavorite = false;
        } else {
            collectText.setText("已收藏");
            collectText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.product_liked, 0, 0);
            commodity.isFavorite = true;
        }
    }

    /**
     * When the user is not logged in, nothing happens. Otherwise the area is disabled so repeat
     * taps cannot queue duplicate jobs until CollectCommodityEvent arrives.
     */
    final void collectCommodity(String commodityId) {
        if (preferenceStore.isLogin()) {
            View loadingView = collectArea.findViewById(R.id.collect_loading);
            loadingView.setVisibility(View.VISIBLE);
            collectArea.setEnabled(false);

            CollectCommodityJob collectCommodityJob = new CollectCommodityJob();
            collectCommodityJob.setObjectId(commodityId);
            jobManager.addJobInBackground(collectCommodityJob);
        }
    }

    /**
     * Mirrors collectCommodity, with the same login check and disabling; CancelCollectEvent
     * releases the area.
     */
    final void cancelCollectCommodity(String commodityId) {
        if (preferenceStore.isLogin()) {
            final View loadingView = collectArea.findViewById(R.id.collect_loading);
            loadingView.setVisibility(View.VISIBLE);
            collectArea.setEnabled(false);

            CancelCollectCommodityJob cancelCollectCommodityJob = new CancelCollectCommodityJob();
            cancelCollectCommodityJob.setObjectId(commodityId);
            jobManager.addJobInBackground(cancelCollectCommodityJob);
        }
    }

    /**
     * A parcelled commodity under extra_data takes precedence over extra_obj_id. With neither
     * extra, nothing is bound or requested.
     */
    private void loadCommodityFromIntent() {
        if (getIntent().hasExtra("extra_data")) {
            commodity = getIntent().getParcelableExtra("extra_data");
            bindCommodity(commodity);
        } else if (getIntent().hasExtra("extra_obj_id")) {
            String commodityId = getIntent().getStringExtra("extra_obj_id");
            loadCommodityById(commodityId);
        }
    }

    private void findViews() {
        collectArea = findViewById(R.id.collect_area);
        collectText = (TextView) findViewById(R.id.bottom_collect_text);
        shopArea = findViewById(R.id.shop_area);
        chatArea = findViewById(R.id.chat_area);
        freeCallArea = findViewById(R.id.free_call);
        buyArea = findViewById(R.id.buy);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_detail);

        progressDialog = new ProgressDialog(this);
        // Must run before loadCommodityFromIntent, because bindCommodity uses shopArea, chatArea,
        // buyArea and collectText straight away.
        findViews();
        loadCommodityFromIntent();

        getActionBarHelper().setRightButton(getResources().getDrawable(R.drawable.title_btn_share), new ShareClickListener(this));

        findViewById(R.id.collect_area).setOnClickListener(new CollectClickListener(this));
    }


    /**
     * Re-enables the collect area whatever the outcome. Status 1 switches the label back to
     * uncollected; any other status only shows the event's message.
     */
    public void onEventMainThread(CancelCollectEvent ev) {
        View loadingView = collectArea.findViewById(R.id.collect_loading);
        loadingView.setVisibility(View.GONE);
        collectArea.setEnabled(true);

        if (ev.status == 1) {
            updateFavoriteState(false);
        } else {
            Toast.makeText(this, ev.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same handling as cancellation, except that status 1 marks the commodity as collected.
     */
    public void onEventMainThread(CollectCommodityEvent ev) {
        View loadingView = collectArea.findViewById(R.id.collect_loading);
        loadingView.setVisibility(View.GONE);
        collectArea.setEnabled(true);

        if (ev.status == 1) {
            updateFavoriteState(true);
        } else {
            Toast.makeText(this, ev.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Status views are cleared only for matching events. State 1 binds the data when it is
     * non-null, state 2 shows a network error carrying the event message, and any other state just
     * leaves the cleared screen.
     */
    public void onEventMainThread(CommodityInfoEvent ev) {
        if (TextUtils.equals(ev.activityName, getIntent().getStringExtra("extra_obj_id") + getClass().getName())) {
            hideStatusViews();
            switch (ev.state) {
                case 1:
                    if (ev.data != null) {
                        bindCommodity(ev.data);
                    }
                    break;
                case 2:
                    showNetworkError(new ShowErrorAction(this, ev.message));
                    break;
            }
        }
    }

}
