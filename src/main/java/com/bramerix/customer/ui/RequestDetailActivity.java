/*
 * Shows one request record passed as JSON in the launching intent, parsed with Gson into a
 * ClothUser, next to the logged-in user's receiving details from preferenceStore. onCreate fills
 * the receiver fields first, then the message, status, goods, store, rating and price fields;
 * nothing is fetched from the network here beyond image loading.
 */
package com.bramerix.customer.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ClothUser;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.base.LoginSyncActivity;

public class RequestDetailActivity extends LoginSyncActivity {

    /**
     * Intent key for the ClothUser as a JSON string rather than a Parcelable.
     */
    public static final String EXTRA_CLOTH_DATA = "cloth_data";

    private ClothUser detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_detail);

        bindUserInfo();
        initAndBindCloth();
    }

    private void initAndBindCloth() {
        ImageView goodsImage = (ImageView) findViewById(R.id.goods_img);
        TextView goodsName = (TextView) findViewById(R.id.goods_name);
        TextView storeName = (TextView) findViewById(R.id.store_name);
        ImageView storeBadge = (ImageView) findViewById(R.id.store_badge);
        RatingBar storeLevel = (RatingBar) findViewById(R.id.store_level);
        TextView clothPrice = (TextView) findViewById(R.id.goods_prize);
        TextView clothUnit = (TextView) findViewById(R.id.goods_unit);
        TextView message = (TextView) findViewById(R.id.message);
        TextView state = (TextView) findViewById(R.id.state);

        // Parsed again on every onCreate from the intent's JSON.
        detail = new Gson().fromJson(getIntent().getStringExtra(EXTRA_CLOTH_DATA), ClothUser.class);
        // An empty remark shows a fixed no-message text instead of an empty prefix.
        if (!TextUtils.isEmpty(detail.remark)) {
            message.setText("留言：" + detail.remark);
        } else {
            message.setText("无留言");
        }
        if (!TextUtils.isEmpty(String.valueOf(detail.status))) {
            // Status is shown as its raw number.
            state.setText(String.valueOf(detail.status));
        } else {
            state.setText("未知状态");
        }
        if (detail != null) {
            // Only the first of the comma-separated image paths is loaded.
            ImageLoader.getInstance().displayImage("http://www.fabric-mall.example" + (detail.cloth.imgUrl == null ? null : detail.cloth.imgUrl.split(",")[0]), goodsImage);
            String title = detail.cloth.title;
            // An empty title falls back to a placeholder; otherwise it gets a prefix.
            if (TextUtils.isEmpty(title)) {
                title = "暂无";
            } else {
                title = "货号：" + title;
            }
            goodsName.setText(title);
            storeName.setText(detail.cloth.user.company);
            // badge and rating are capped at 3 and 5
            int level = detail.cloth.user.level >= 3 ? 3
                    : detail.cloth.user.level;

            // The capped level selects the badge drawable's image level, so the drawable must
            // support levels.
            storeBadge.getDrawable().setLevel(level);
            int rating = detail.cloth.user.rating >= 5 ? 5
                    : detail.cloth.user.rating;

            storeLevel.setRating(rating);
            // A price is shown with a currency sign and the unit only when it is non-empty and
            // lacks the marker text checked here; otherwise a fixed label replaces it and the unit
            // is hidden.
            if (!TextUtils.isEmpty(detail.cloth.price) && !detail.cloth.price.contains("面议")) {
                clothPrice.setText("￥" + detail.cloth.price);
                clothUnit.setVisibility(View.VISIBLE);
            } else {
                clothPrice.setText("价格面议");
                clothUnit.setVisibility(View.GONE);
            }
        }
    }

    private void bindUserInfo() {
        TextView receiver = (TextView) findViewById(R.id.receiver);
        TextView phone = (TextView) findViewById(R.id.phone);
        TextView address = (TextView) findViewById(R.id.address);
        // Without a stored user the fields keep their layout defaults; the address line joins
        // location and address with no separator.
        if (preferenceStore.getUser() != null) {
            User u = preferenceStore.getUser();
            receiver.setText("收货人：" + u.receiveName);
            phone.setText(u.receiveTel);
            address.setText("收货地址：" + u.receiveLoc + u.receiveAddr);
        }
    }
}
