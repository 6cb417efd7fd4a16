/*
 * Home screen for one shop, given as the User in "extra_data": ShopHomeFragment shows the content,
 * while this activity handles sharing, calling, chat and the collect button. updateCollectButton
 * restyles the button and, through saveFavoriteState, writes myFavorites into the stored user when
 * the shop is the logged-in user's own. The initial state comes from the intent. A GetUserInfoJob
 * tagged "ShopHomeActivity" then refreshes it through UserLabelResponse. TokenResponse with code 1
 * marks the shop collected and ImageResponse with code 1 marks it not collected; neither checks
 * the message tag.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.im.AVIMConvesationHelper;
import com.bramerix.customer.jobs.CancelCollectStoreJob;
import com.bramerix.customer.jobs.CollectStoreJob;
import com.bramerix.customer.jobs.GetUserInfoJob;
import com.bramerix.customer.model.ImageResponse;
import com.bramerix.customer.model.TokenResponse;
import com.bramerix.customer.model.UserLabelResponse;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.ui.demand.ShopHomeFragment;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.views.ShareDialogBuilder;
import com.squareup.picasso.Picasso;

/**
 * 店铺信息展示界面
 *
 */
public class ShopHomeActivity extends LoginSyncActivity {

    /**
     * 检查是否存在已经创建的聊天
     */
    void checkConversation(final User user) {
        // The result goes to ShopConversationCallback, which keeps this activity and the user.
        AVIMConvesationHelper.checkThereIsAnExistConversationWith(user.id,new ShopConversationCallback(this, user));
    }

    /**
     * 分享店铺.
     *
     * @param shop shop object
     * @param image shop image
     */
    void shareShop(User shop, final Bitmap image) {
        if(shop != null) {
            // Without a loaded image, the default avatar resource is decoded so the share dialog
            // always has a bitmap.
            final Bitmap bitmap = image== null? BitmapFactory.decodeResource(getResources(), R.drawable.avatar_default): image;
            // The share URL is the base URL plus the shop path and shop.id. The subtitle is the
            // shop image's 200-size thumbnail URL.
            new ShareDialogBuilder(ShopHomeActivity.this)
                    .setTitle(String.format("搜芽微店“%s”", shop.company))
                    .setContent(String.format("搜芽微店“%s”, 推荐你来看看! ",shop.company))
                    .setImage(bitmap)
                    .setSubtitle(ImageUrlUtils.getThumbnailUrl(shop.shopUrl, 200))
                    .setUrl(ImageUrlUtils.getBaseUrl() + "/weixin/Cloth/shop/id/"+ shop.id)
                    .build().show();
        }
    }

    /**
     * 加载店铺图片.
     *
     * @param shop shop object
     */
    void loadShopImage(final User shop) {
        // With a shopUrl, the 200-size thumbnail is loaded into ShopAvatarLoadCallback, which
        // holds the activity and shop. With no URL, sharing starts at once with the default image.
        // A null shop only shows a toast.
        if(shop != null) {
            if(!TextUtils.isEmpty(shop.shopUrl)) {
                Picasso.with(this)
                        .load(ImageUrlUtils.getThumbnailUrl(shop.shopUrl, 200))
                        .into(new ShopAvatarLoadCallback(this, shop));
            } else {
                shareShop(shop, null);
            }

        } else {
            ToastUtils.show("demand object is null");
        }
    }

    /**
     * 加载店铺基本信息.
     *
     * @param userID 用户id
     */
    private void loadShop(String userID) {
        GetUserInfoJob job = new GetUserInfoJob(userID);
        // The tag must match the literal compared in onEventMainThread(UserLabelResponse).
        job.setObjectName("ShopHomeActivity");
        jobManager.addJobInBackground(job);


    }

    TextView collectText;

    /**
     * Restyling and persisting happen together, so every path that changes the label also updates
     * the stored user.
     */
    private void updateCollectButton(boolean collect) {
        if(!collect) {
            collectText.setText("收藏店铺");
            collectText.setTextColor(Color.parseColor("#666666"));
        } else {
            collectText.setText("已收藏");
            collectText.setTextColor(getResources().getColor(R.color.main));
        }
        saveFavoriteState(collect);
    }

    ProgressDialog progressDialog;

    /**
     * Does nothing when no user is stored. Otherwise it sends the stored user's id as the
     * collector and shopID as the collected shop.
     */
    void collectShop(String shopID) {
        final User user = preferenceStore.getUser();
        if(user != null) {
            CollectStoreJob job = new CollectStoreJob();
            job.setActivityName(getClass().getSimpleName());
            job.setUserId(user.id);
            job.setCollectUserId(shopID);
            jobManager.addJobInBackground(job);
        }
    }


    private void saveFavoriteState(boolean collect) {
        final User user = preferenceStore.getUser();
        // The shop is read again from the intent on each call. The state is saved only when that
        // shop is the logged-in user's own profile.
        User shop = getIntent().getParcelableExtra("extra_data");
        if(user != null && shop != null && TextUtils.equals(user.id, shop.id)) {
            if(collect) {
                user.myFavorites = 1;
            } else {
                user.myFavorites = 0;
            }
            preferenceStore.saveUser(user);
        }
    }

    /**
     * The job is tagged with this class's simple name and given only the id it receives.
     */
    final void cancelCollect(String userID) {
        CancelCollectStoreJob job = new CancelCollectStoreJob();
        job.setUserId(userID);
        job.setActivityName(getClass().getSimpleName());
        jobManager.addJobInBackground(job);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_home);
        if(getIntent().hasExtra("extra_data")) {
            progressDialog = new ProgressDialog(this);
            User shop = getIntent().getParcelableExtra("extra_data");
            // An empty company name falls back to a generic title. The right button's
            // ShopFollowClickListener receives the shop.
            getActionBarHelper().setTitleText(TextUtils.isEmpty(shop.company) ? "店铺详情" : shop.company);
            getActionBarHelper().setRightButton(getResources().getDrawable(R.drawable.title_btn_share), new ShopFollowClickListener(this, shop));
            Bundle args = new Bundle();
            args.putParcelable("extra_data", shop);
            Fragment fragment = Fragment.instantiate(this, ShopHomeFragment.class.getName(), args);
            getSupportFragmentManager().beginTransaction().replace(R.id.shop_container, fragment).commit();
            findViewById(R.id.call_btn).setOnClickListener(new ShopCallClickListener(this, shop));
            findViewById(R.id.send_message).setOnClickListener(new ShopChatClickListener(this, shop));
            collectText = (TextView) findViewById(R.id.action_collect);
            collectText.setOnClickListener(new ShopFavoriteClickListener(this, shop));
            // The intent's value sets the button before the server refresh from loadShop replaces
            // it.
            updateCollectButton(shop.myFavorites > 0);
            loadShop(shop.id);//load from server
        }
    }


    /**
     * Only the reply tagged for this screen with code 1 and a non-null user updates the button.
     */
    public void onEventMainThread(UserLabelResponse response) {
        if (TextUtils.equals(response.message, "ShopHomeActivity")) {
            if(response.code == 1) {
                User shop = response.user;
                if(shop != null) {
                    updateCollectButton(shop.myFavorites > 0);
                }
            }
        }
    }

    /**
     * Code 1 shows the not-collected state, and any other code shows errorDetail without changing
     * the button.
     */
    public void onEventMainThread(ImageResponse response) {
        if(response.code == 1) {
            updateCollectButton(false);
        } else {
            Toast.makeText(getActivityContext(), response.errorDetail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Code 1 shows the collected state, and any other code shows errorDetail.
     */
    public void onEventMainThread(TokenResponse response) {
        if(response.code == 1) {
            updateCollectButton(true);
        } else {
            Toast.makeText(getActivityContext(), response.errorDetail, Toast.LENGTH_SHORT).show();
        }
    }

}
