/*
 * Shows the detail screen for one fabric item. The item comes either as a parcelled object in the
 * intent or is loaded by id. setClothDetail stores the item in clothDetail, binds its fields to
 * the views, then queues background jobs: category search, similar items, seller info, favourite
 * check, view record and view count. The onEventMainThread handlers, each picked by response type,
 * update the views later; several of them read clothDetail, so it must be set before their events
 * arrive. Collecting and cancelling disable the collect button and show a spinner until a
 * SummaryResponse or UrlResponse handler turns them back.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.jobs.CancelCollectClothJob;
import com.bramerix.customer.jobs.CheckProductIsCollectJob;
import com.bramerix.customer.jobs.CollectClothJob;
import com.bramerix.customer.jobs.GetClothViewsJob;
import com.bramerix.customer.jobs.GetUserInfoJob;
import com.bramerix.customer.jobs.SearchCategoryClothJob;
import com.bramerix.customer.jobs.SearchSimilarJob;
import com.bramerix.customer.jobs.ViewClothJob;
import com.bramerix.customer.jobs.ViewShopJob;
import com.bramerix.customer.model.BindResponse;
import com.bramerix.customer.model.ClothDetailFilterResponse;
import com.bramerix.customer.model.ClothDetailSortResponse;
import com.bramerix.customer.model.IntResponse;
import com.bramerix.customer.model.LabelResponse;
import com.bramerix.customer.model.SummaryResponse;
import com.bramerix.customer.model.TimedTextResponse;
import com.bramerix.customer.model.UrlResponse;
import com.bramerix.customer.model.UserFlagResponse;
import com.bramerix.customer.model.UserLabelResponse;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.views.GoodsDetailView;
import com.bramerix.customer.views.HorizontalSimilarView;
import com.bramerix.customer.views.HorizontalView;
import com.bramerix.customer.views.ShareDialogBuilder;

/**
 * 面料详细
 *
 */
@Deprecated
public class ClothDetailActivity extends LoginSyncActivity {

    /*ui*/
    private View loadingView;
    /**
     * Shows the view count as a formatted string; its text is rebuilt from viewCount in
     * bindClothInfo and in the TimedTextResponse and LabelResponse handlers.
     */
    private TextView viewsText;
    /**
     * Spinner over the collect button, shown while a collect or cancel job is pending and hidden
     * only by the UrlResponse and SummaryResponse handlers.
     */
    private View collectLoadingView;
    private ImageView storeAvatar;

    private TextView storeName;
    private TextView storePhone;
    private View samePatternView;
    private HorizontalView similarList;

    private GoodsDetailView goodsDetailView;
    private ImageView goodsImage;
    private TextView goodsName;
    private TextView goodsPrice;

    private View collectButton;

    /**
     * Read only by the UserFlagResponse handler, which hides it when it is non-null.
     */
    private View hiddenView;

    private View previewView;
    private ImageView previewImage;

    private HorizontalSimilarView horizontalSimilarList;
    /**
     * Read by shareCloth: when null the launcher icon is shared, otherwise a 72x72 scaled copy.
     */
    private Bitmap shareBitmap;

    /*data*/
    ClothDetail clothDetail;
    /**
     * Starts at 0, is replaced by the number in a successful LabelResponse and goes up by one on
     * each successful TimedTextResponse.
     */
    private int viewCount = 0;
    User currentUser = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_goods_detail);
        // The action bar's right button opens sharing through a listener that holds this activity.
        getActionBarHelper().setRightButton(getResources().getDrawable(R.drawable.title_btn_share), new ClothDetailClickListener(this));
        previewView = findViewById(R.id.preview);
        previewImage = (ImageView) findViewById(R.id.pre_image);
        initViews();

        Intent intent = getIntent();
        // A parcelled item wins over an id. If neither extra is present, nothing is bound and no
        // job is queued.
        if (intent.hasExtra("goods_data")) {
            clothDetail = intent.getParcelableExtra("goods_data");
            setClothDetail(clothDetail);
        } else if (intent.hasExtra("goods_id")) {
            String id = intent.getStringExtra("goods_id");
            // The id path binds later, once the load task hands a result back; until then the
            // views keep their layout defaults.
            loadClothById(id);
        }
    }

    private void bindThumbSize(ClothDetail item, int reqSize) {
    }

    /**
     * Both labels always get text: an empty company or tel falls back to a fixed default, and the
     * phone passes through ImageUrlUtils.maskPhone before it is shown.
     */
    private void bindUser(User user) {
        //load head icon
        String headUrl = ImageUrlUtils.getThumbnailUrl(user.headUrl, DensityUtils.dpToPx(ClothDetailActivity.this, 30));

        String name = user.company;
        if (TextUtils.isEmpty(name)) {
            name = "织云店铺";
        }
        storeName.setText(name);

        //phone
        String phone = user.tel;
        if (TextUtils.isEmpty(phone)) {
            phone = "0755-00000000";
        }
        storePhone.setText(ImageUrlUtils.maskPhone(phone));
    }

    /*按标题搜索*/
    private void loadCategoryCloths(ClothDetail clothDetail) {
        // Without a title there is nothing to search by, so no job is queued.
        if (clothDetail == null || TextUtils.isEmpty(clothDetail.title)) {
            return;
        }

        SearchCategoryClothJob job = new SearchCategoryClothJob(getActivityContext());
        job.setTitle(clothDetail.title);
        // The search is also scoped to the item's seller through userId.
        job.setUserId(clothDetail.userId);
        jobManager.addJobInBackground(job);
    }

    private void loadClothById(String id) {
        ClothDetailLoadTask task = new ClothDetailLoadTask(this);
        task.execute(id);
    }

    /**
     * No null check here; setClothDetail has already rejected a null item.
     */
    private void loadClothViews(ClothDetail clothDetail) {
        String clothId = clothDetail.id;
        GetClothViewsJob job = new GetClothViewsJob(clothId);
        jobManager.addJobInBackground(job);
    }

    /**
     * A null item is ignored. The item is stored before binding because the event handlers and
     * click actions read this.clothDetail rather than a parameter.
     */
    void setClothDetail(ClothDetail clothDetail) {
        if (clothDetail == null) {
            return;
        }

        this.clothDetail = clothDetail;

        // -1 is the "extra absent" default, so bindThumbSize runs only when the caller passed a
        // size.
        int size = getIntent().getIntExtra("goods_thumb_size", -1);
        if (size != -1) {
            bindThumbSize(clothDetail, size);

        }

        bindClothInfo(clothDetail);

        loadCategoryCloths(clothDetail);

        loadSimilarCloths(clothDetail);
        loadUserInfo(clothDetail);

        checkCollected(clothDetail);

        recordView(clothDetail);

        loadClothViews(clothDetail);
    }

    /*更新面料收藏状态*/
    private void updateFavorite(boolean collected) {
        // Assumes collectButton is a ViewGroup whose first child is the icon ImageView and second
        // the label TextView; a layout with a different child order would fail these casts.
        ImageView collectIcon = ((ImageView) ((ViewGroup) collectButton).getChildAt(0));
        TextView collectText = ((TextView) ((ViewGroup) collectButton).getChildAt(1));
        //设置状态
        if (!collected) {
            // The drawable level picks the icon state: 1 for not collected, 2 for collected.
            collectIcon.getDrawable().setLevel(1);
            collectText.setText("收藏");
            collectText.setTextColor(Color.parseColor("#7B8995"));

            // Keeps the model in step with the UI, so a later bindClothInfo, which calls
            // updateFavorite(item.isFavorite == 1), redraws the last known state.
            clothDetail.isFavorite = 0;
        } else {
            collectIcon.getDrawable().setLevel(2);
            collectText.setText("已收藏");
            collectText.setTextColor(getResources().getColor(R.color.main));

            clothDetail.isFavorite = 1;
        }
    }

    /*查阅面料*/
    private void recordView(ClothDetail clothDetail) {
        ViewClothJob job = new ViewClothJob();
        job.setClothId(clothDetail.id);

        // Logged-in users are recorded by account id; visitors are recorded by their visitor id
        // plus a fixed suffix, with the login flag false.
        if (preferenceStore.isLoggedIn()) {
            job.setUserId(preferenceStore.getUser().id);
            job.setLogin(true);
        } else {/*visitor*/
            job.setUserId(preferenceStore.getVisitorId() + " 用户");
            job.setLogin(false);
        }

        jobManager.addJobInBackground(job);
    }

    /*取消收藏面料*/
    void cancelCollect(String clothId) {
        if (preferenceStore.isLoggedIn()) {
            collectLoadingView.setVisibility(View.VISIBLE);
            collectButton.setEnabled(false);

            CancelCollectClothJob job = new CancelCollectClothJob();
            job.setClothId(clothId);
            jobManager.addJobInBackground(job);
        }
    }

    /*没有登录，默认未收藏*/
    private void checkCollected(ClothDetail clothDetail) {
        // Logged-out users get no server check, so the state drawn from item.isFavorite in
        // bindClothInfo stands.
        if (preferenceStore.isLoggedIn()) {
            String clothId = clothDetail.id;
            String userId = preferenceStore.getUser().id;

            CheckProductIsCollectJob job = new CheckProductIsCollectJob(clothId, userId);
            // The job is tagged with the cloth id, the same value the IntResponse handler compares
            // against response.message.
            job.setTag(clothDetail.id);
            jobManager.addJobInBackground(job);
        }
    }

    /*加载面料供应商信息*/
    private void loadUserInfo(ClothDetail clothDetail) {
        GetUserInfoJob job = new GetUserInfoJob(clothDetail.userId);
        // The UserLabelResponse handler accepts only responses whose message equals this same
        // simple class name, case-insensitively.
        job.setObjectName(User.class.getSimpleName());
        jobManager.addJobInBackground(job);
    }


    /*加载相似面料*/
    private void loadSimilarCloths(ClothDetail clothDetail) {
        if (clothDetail != null) {
            SearchSimilarJob job = new SearchSimilarJob(clothDetail.id);
            // The key is the class simple name plus the cloth id, e.g. "ClothDetailActivity42" for
            // id "42". The ClothDetailFilterResponse handler rebuilds it from the current
            // clothDetail and drops responses whose message does not match, so results for a
            // different id are ignored.
            job.setActivityName(ClothDetailActivity.class.getSimpleName() + clothDetail.id);

            jobManager.addJobInBackground(job);
        }
    }

    final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定面料信息
     */
    private void bindClothInfo(ClothDetail item) {

        // Looked up on every bind instead of being cached in initViews.
        TextView goodsUnit = (TextView) findViewById(R.id.goods_unit);

        //基本信息
        if (item != null) {
            //面料图片
            if (!TextUtils.isEmpty(item.imgUrl)) {
                String imgUrl = ImageUrlUtils.getThumbnailUrl(item.imgUrl, 640);

                // The image click handler is attached only when the item has an image URL; the
                // listener captures this item.
                goodsImage.setOnClickListener(new ClothDetailImageClickListener(this, item));
            }

            // Builds the name line from mark and title. With both present it reads as mark label,
            // a space, then title label; with only one, just that part; with neither, the grey
            // placeholder below.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(item.mark)) {
                sb.append("名称:" + item.mark);
                sb.append(" ");
            }
            if (!TextUtils.isEmpty(item.title)) {
                sb.append("货号:" + item.title);
            }

            // TextUtils.isEmpty accepts the StringBuilder as a CharSequence, so an item with no
            // mark and no title lands here.
            if (TextUtils.isEmpty(sb)) {
                goodsName.setText("面料名称");
                goodsName.setTextColor(Color.parseColor("#BBBBBB"));
            } else {
                goodsName.setText(sb);
                goodsName.setTextColor(Color.BLACK);
            }

            //加载价格
            if (!TextUtils.isEmpty(item.price) && !item.price.contains("面议")) {
                String[] prize = item.price.split("/");
                if (prize.length == 2) {
                    goodsPrice.setText(prize[0]);
                    goodsUnit.setVisibility(View.VISIBLE);
                    goodsUnit.setText("/" + prize[1]);
                } else {
                    goodsPrice.setText(prize[0]);
                    goodsUnit.setVisibility(View.INVISIBLE);
                }
            } else {
                goodsPrice.setText("价格面议");
                goodsUnit.setVisibility(View.INVISIBLE);
            }

            // Shows the current viewCount, which is still 0 on first bind until a LabelResponse
            // arrives.
            viewsText.setText("浏览" + viewCount + "次");

            //绑定面料详细
            goodsDetailView.setData(item);

            //更新收藏状态
            updateFavorite(item.isFavorite == 1);
            // A new listener is built on each bind so collect and cancel act on the item just
            // bound.
            collectButton.setOnClickListener(new ClothDetailFavoriteClickListener(this, item));
        }


    }

    final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Switches the screen to another item picked from similarList. Only the item fields and the
     * favourite check are redone; the seller, similar lists, view record and view count are not
     * requested again, so those views keep their current contents.
     */
    final void refreshDetail(ClothDetail clothDetail) {
        //set selected
        similarList.setSelected(clothDetail.id);

        String imgUrl = clothDetail.imgUrl;

        this.clothDetail = clothDetail;

        bindClothInfo(clothDetail);

        checkCollected(clothDetail);
    }

    /**
     * Reuses the loading overlay as an error panel: the overlay stays visible, the progress bar is
     * hidden and the message text is replaced.
     */
    final void showLoadError() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.findViewById(R.id.loading_pb).setVisibility(View.GONE);
        ((TextView) loadingView.findViewById(R.id.loading_text)).setText(R.string.sys_err_no_loading);
    }

    /**
     * Does nothing before an item is bound. The image is scaled to 72x72 with filtering off, and
     * the share link is the base URL plus a fixed path and the cloth id.
     */
    final void shareCloth() {
        if (clothDetail != null) {
            Bitmap share = shareBitmap;
            if (share == null) {
                share = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            } else {
                share = Bitmap.createScaledBitmap(shareBitmap, 72, 72, false);
            }

            new ShareDialogBuilder(this)
                    .setTitle("织云帮我找到了这块面料")
                    .setContent(String.format("%s%s，价格%s，幅宽%s。（以前我都不敢相信找版竟然能这么轻松）"
                            , clothDetail.mark, clothDetail.title, clothDetail.price, clothDetail.width))
                    .setImage(share)
                    .setSubtitle(ImageUrlUtils.resolveUrl(clothDetail.imgUrl))
                    .setUrl(ImageUrlUtils.getBaseUrl() + "/weixin/Cloth/show/id/" + clothDetail.id)
                    .setFooter("cloth")
                    .build()
                    .show();
        }
    }

    /**
     * Needs clothDetail to be set, because the shop id is read from clothDetail.userId without a
     * null check.
     */
    final void viewShop() {
        ViewShopJob job = new ViewShopJob();
        if (preferenceStore.isLoggedIn()) {
            job.setUserId(preferenceStore.getUser().id);
            job.setIsLogin(true);
        } else {
            job.setUserId(preferenceStore.getVisitorId() + " 用户");
            job.setIsLogin(false);
        }

        job.setShopId(clothDetail.userId);

        jobManager.addJobInBackground(job);
    }

    private void initViews() {
        loadingView = findViewById(R.id.loading_view);
        //adaptive
        View footEmptyView = findViewById(R.id.foot_empty_view);
        View footActionView = findViewById(R.id.footer_action);
        // The listener gets both footer views and runs on every global layout pass of the action
        // footer, since it is never removed here.
        footActionView.getViewTreeObserver().addOnGlobalLayoutListener(new ClothDetailLayoutListener(this, footActionView, footEmptyView));
        collectLoadingView = findViewById(R.id.collect_loading);

        storeAvatar = (ImageView) findViewById(R.id.store_avatar);
        storeName = (TextView) findViewById(R.id.store_name);
        storePhone = (TextView) findViewById(R.id.store_phone);
        //relate cloths
        samePatternView = findViewById(R.id.same_pattern);
        // The similar list sits inside samePatternView, which is shown only by the
        // ClothDetailSortResponse handler.
        similarList = (HorizontalView) samePatternView.findViewById(R.id.similar_list);
        similarList.setOnItemClickListener(new ClothDetailSelectListener(this));

        horizontalSimilarList = (HorizontalSimilarView) findViewById(R.id.hlist);
        horizontalSimilarList.setOnItemClickListener(new ClothDetailOpenListener(this));

        findViewById(R.id.user_area).setOnClickListener(new ClothDetailSellerClickListener(this));
        findViewById(R.id.share_button).setOnClickListener(new ClothDetailChatClickListener(this));
        collectButton = findViewById(R.id.action_collect);

        //detail
        goodsDetailView = (GoodsDetailView) findViewById(R.id.goods_detail);
        //basic info
        goodsImage = (ImageView) findViewById(R.id.goods_img);
        goodsName = (TextView) findViewById(R.id.goods_name);
        goodsPrice = (TextView) findViewById(R.id.goods_prize);
        // initViews must run before any bind or event handler, because all of them dereference
        // these fields.
        viewsText = (TextView) findViewById(R.id.needs_views);
    }

    /**
     * 收藏面料
     */
    final void collectCloth() {


        // Logged-out users get no response. Otherwise this needs a bound clothDetail, and the
        // button stays disabled until the SummaryResponse handler re-enables it.
        if (preferenceStore.isLoggedIn()) {
            collectLoadingView.setVisibility(View.VISIBLE);
            collectButton.setEnabled(false);

            CollectClothJob job = new CollectClothJob();
            job.setUserId(preferenceStore.getUser().id);
            job.setClothId(clothDetail.id);

            jobManager.addJobInBackground(job);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK shows the toast; every other result is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Toast.makeText(this, "索版成功", Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(UserLabelResponse response) {
        // Responses with a different message are ignored.
        if (User.class.getSimpleName().equalsIgnoreCase(response.message)) {
            if (response.code == 1) {
                currentUser = response.user;
                bindUser(currentUser);
            } else {
                // When the server sends no error text, a generic string resource is shown instead.
                if (TextUtils.isEmpty(response.errorDetail)) {
                    Toast.makeText(getActivityContext(), R.string.toast_user_info_error, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivityContext(), response.errorDetail, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public void onEventMainThread(UserFlagResponse response) {
        if (response.code == 1 && hiddenView != null) {
            hiddenView.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(IntResponse response) {
        // Needs clothDetail to be non-null. A matching response with code 1 and value above 0
        // marks the item collected; any other code or a value of 0 or less marks it not collected.
        if (clothDetail.id.equals(response.message)) {
            if (response.code == 1 && response.value > 0) {
                updateFavorite(true);
            } else {
                updateFavorite(false);
            }
        }
    }

    public void onEventMainThread(ClothDetailSortResponse response) {
        // The section appears only for more than one entry, so a list of one leaves it hidden. The
        // current item is then marked selected in the list.
        if (response.code == 1 && response.clothDetails != null && response.clothDetails.size() > 1) {
            samePatternView.setVisibility(View.VISIBLE);
            similarList.setData(response.clothDetails);
            similarList.setSelected(clothDetail.id);
        }
    }

    public void onEventMainThread(ClothDetailFilterResponse response) {
        String key = ClothDetailActivity.class.getSimpleName() + clothDetail.id;
        // A failed or non-matching response leaves the horizontal list unchanged.
        if (response.message.equalsIgnoreCase(key)) {
            if (response.code == 1) {
                horizontalSimilarList.setData(response.clothDetails);
                return;
            }
        }
    }

    public void onEventMainThread(TimedTextResponse response) {
        if (response.code == 1) {
            // Counts the new view locally instead of asking the server for the total again.
            viewCount++;
            viewsText.setText("浏览" + viewCount + "次");
            Log.d("Zhiyun", "面料浏览成功");
        } else {
            Log.e("Zhiyun", "面料浏览失败");
        }
    }

    public void onEventMainThread(BindResponse response) {
        if (response.code == 1) {
            Log.d("Zhiyun", "view shop success...");
        } else {
            toastQueue.show(response.errorDetail);
        }
    }

    /**
     * Both outcomes re-enable the button. Success switches to not collected; a failure keeps the
     * previous state and shows the server text, or a default message when that text is empty.
     */
    public void onEventMainThread(UrlResponse response) {
        collectLoadingView.setVisibility(View.GONE);
        collectButton.setEnabled(true);
        if (response.code == 1) {
            updateFavorite(false);
        } else {
            if (TextUtils.isEmpty(response.errorDetail)) {
                Toast.makeText(this, R.string.toast_collect_cancel_error, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, response.errorDetail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Mirrors the UrlResponse handler: success switches to collected, and a failure keeps the
     * state and shows a toast.
     */
    public void onEventMainThread(SummaryResponse response) {
        collectLoadingView.setVisibility(View.GONE);
        collectButton.setEnabled(true);
        if (response.code == 1) {
            updateFavorite(true);
        } else {
            if (TextUtils.isEmpty(response.errorDetail)) {
                Toast.makeText(this, R.string.toast_collect_error, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, response.errorDetail, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onEventMainThread(LabelResponse response) {
        if (response.code == 1) {
            // The label is parsed as an integer, so a non-numeric label throws
            // NumberFormatException here; a failed response shows zero but leaves viewCount
            // unchanged.
            viewCount = Integer.valueOf(response.label);
            viewsText.setText("浏览" + viewCount + "次");
        } else {
            viewsText.setText("浏览" + 0 + "次");
        }
    }
}
