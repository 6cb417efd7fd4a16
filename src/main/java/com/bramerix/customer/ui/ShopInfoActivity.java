/*
 * Detail screen for a shop, the User from "extra_data". bindShop keeps it in the shop field and
 * fills the store, owner, address, description and image strip views. Collect and cancel jobs are
 * tagged with this class's simple name. TokenResponse and ImageResponse events with a matching
 * message (compared case-insensitively) and code 1 switch the state to collected or not collected.
 * updateCollectState restyles the button and changes the shop's local myFavorites flag and
 * favorites count only on a real transition. It saves the shop as the stored user when the ids
 * match, then redraws the count.
 */
package com.bramerix.customer.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.im.AVIMConvesationHelper;
import com.bramerix.customer.jobs.CancelCollectStoreJob;
import com.bramerix.customer.jobs.CollectStoreJob;
import com.bramerix.customer.model.ImageResponse;
import com.bramerix.customer.model.TokenResponse;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.views.HorizontalShopImageView;
import com.squareup.picasso.Picasso;

import java.util.Arrays;

public class ShopInfoActivity extends LoginSyncActivity {



    /**
     * The shop field and the collect views are assigned before updateCollectState, which reads all
     * three. On this first call the flag already matches, so the count is not changed.
     */
    private void bindShop(User shop) {
        this.shop = shop;
        ImageView storeImage = (ImageView) findViewById(R.id.avatar);
        storeImage.setOnClickListener(new ShopImageClickListener(this,shop));
        TextView storeName = (TextView) findViewById(R.id.store_name);
        TextView storeCollect = (TextView) findViewById(R.id.store_collect);
        collectText = (TextView) findViewById(R.id.collect_text);
        collectIcon = (ImageView) findViewById(R.id.collect_icon);
        updateCollectState(shop.myFavorites>0);
        if(!TextUtils.isEmpty(shop.shopUrl)) {
            Picasso.with(this).load(ImageUrlUtils.getThumbnailUrl(shop.shopUrl,200))
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.img_loading)
                    .into(storeImage);
        } else {
            storeImage.setImageResource(R.drawable.avatar_default);
        }
        storeName.setText(TextUtils.isEmpty(shop.company) ? "" : shop.company);
        // The count is formatted with %s, so the favorites number is shown as it is.
        storeCollect.setText(String.format("收藏%s次",shop.favorites));
        //用户信息
        ImageView userImage = (ImageView) findViewById(R.id.user_avatar);
        TextView userName = (TextView) findViewById(R.id.user_name);
        if(!TextUtils.isEmpty(shop.headUrl)) {
            Picasso.with(this).load(ImageUrlUtils.getThumbnailUrl(shop.headUrl,200))
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.img_loading)
                    .into(userImage);
        } else {
            userImage.setImageResource(R.drawable.avatar_default);
        }
        // The nickname is preferred, and the plain name is used when it is empty.
        userName.setText(TextUtils.isEmpty(shop.nickName) ? shop.name : shop.nickName);
        TextView phone = (TextView) findViewById(R.id.user_phone);
        phone.setText(shop.tel);
        //店铺信息
        TextView address = (TextView) findViewById(R.id.store_address);
        TextView business = (TextView) findViewById(R.id.store_business);
        TextView desc = (TextView) findViewById(R.id.store_desc);
        address.setText(shop.getShopAddress());
        business.setText(shop.getMyBussinessType());
        desc.setText(TextUtils.isEmpty(shop.descr)? "暂无介绍": shop.descr);
        //店铺图片
        HorizontalShopImageView shopImagesView = (HorizontalShopImageView) findViewById(R.id.shop_images);
        shopImagesView.setOnItemClickListener(new ShopImageSliderListener(this));
        if(!TextUtils.isEmpty(shop.imgUrl)) {
            // imgUrl is a comma-separated list; for example "a.jpg,b.jpg" gives two strip items.
            // An empty value leaves the strip without data.
            shopImagesView.setData(Arrays.asList(shop.imgUrl.split(",")));
        }
    }


    /**
     * 检查是否存在已经创建的聊天
     */
    void checkConversation(final User user) {
        // The result goes to ShopInfoConversationCallback, which keeps this activity and the user.
        AVIMConvesationHelper.checkThereIsAnExistConversationWith(user.id,new ShopInfoConversationCallback(this, user));
    }

    /**
     * 收藏店铺
     */
    void collectShop(String shopID) {
        // Does nothing when no user is stored. Otherwise it sends the stored user's id and the
        // shop's id.
        final User user = preferenceStore.getUser();
        if(user != null) {
            CollectStoreJob job = new CollectStoreJob();
            job.setActivityName(getClass().getSimpleName());
            job.setUserId(user.id);
            job.setCollectUserId(shopID);
            jobManager.addJobInBackground(job);
        }
    }

    /**
     * Null until bindShop runs. updateCollectState skips the count changes while it is null.
     */
    User shop;//店铺对象
    private TextView collectText;//收藏按钮
    private ImageView collectIcon;
    /**
     * 切换收藏状态.
     */
    private void updateCollectState(boolean collected) {
        if(collected) {
            collectText.setText("已收藏");
            collectText.setTextColor(Color.parseColor("#FFFFFF"));
            collectIcon.setImageResource(R.drawable.shop_icon_liked);
            findViewById(R.id.collect_btn).setBackgroundResource(R.drawable.shop_info_collected);
            //update
            final User user = preferenceStore.getUser();
            // The count rises only on a change from not collected. For example, myFavorites 0 with
            // favorites 4 becomes 1 and 5, and a repeated success leaves 5 unchanged.
            if(shop != null && shop.myFavorites <= 0) {
                shop.myFavorites = 1;
                shop.favorites += 1;
                //update user saver
                if(user != null && TextUtils.equals(user.id, shop.id)) {
                    // The shop object itself is saved as the stored user, which is done only when
                    // it is the logged-in user's own profile.
                    preferenceStore.saveUser(shop);
                }
            }
        } else {
            collectText.setText("收藏");
            collectText.setTextColor(Color.parseColor("#2FB468"));
            collectIcon.setImageResource(R.drawable.shop_icon_like);
            findViewById(R.id.collect_btn).setBackgroundResource(R.drawable.shop_info_un_collected);
            //update
            final User user = preferenceStore.getUser();
            if(shop != null && shop.myFavorites > 0) {
                shop.myFavorites = 0;
                // Falls by one but never below zero. For example, 5 becomes 4 and 0 stays 0.
                shop.favorites = shop.favorites - 1 >= 0? shop.favorites -1 : 0;
                //update user saver
                if(user != null && TextUtils.equals(user.id, shop.id)) {
                    preferenceStore.saveUser(shop);
                }
            }
        }

        // Redraws the count after either branch, so the text follows the local favorites value.
        if(shop != null) {
            TextView storeCollect = (TextView) findViewById(R.id.store_collect);
            storeCollect.setText(String.format("收藏%s次", shop.favorites));
        }

    }

    /**
     * The job is tagged with this class's simple name, so the reply passes this screen's message
     * filter.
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
        setContentView(R.layout.activity_shop_info);
        if(getIntent().hasExtra("extra_data")) {
            User shop = getIntent().getParcelableExtra("extra_data");
            bindShop(shop);
            // The collect and message listeners get only the activity and read its shop field. The
            // call listener receives the shop directly.
            findViewById(R.id.collect_btn).setOnClickListener(new ShopInfoFavoriteClickListener(this));
            findViewById(R.id.send_message).setOnClickListener(new ShopInfoFollowClickListener(this));
            findViewById(R.id.call_btn).setOnClickListener(new ShopInfoCallClickListener(this, shop));
        }
    }

    public void onEventMainThread(ImageResponse response) {
        // The case-insensitive match drops replies meant for other screens. Failures show
        // errorDetail and leave the state unchanged.
        if(getClass().getSimpleName().equalsIgnoreCase(response.message)) {
            if(response.code == 1) {
                updateCollectState(false);
            } else {
                Toast.makeText(getActivityContext(), response.errorDetail,Toast.LENGTH_SHORT).show();
            }
        }
    }
    public void onEventMainThread(TokenResponse response) {
        if(getClass().getSimpleName().equalsIgnoreCase(response.message)) {
            if(response.code == 1) {
                updateCollectState(true);
            } else {
                Toast.makeText(getActivityContext(), response.errorDetail,Toast.LENGTH_SHORT).show();
            }
        }
    }


}
