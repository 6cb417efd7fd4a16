/*
 * Shows a user's profile card. onCreate takes a user id from the intent, either directly or from a
 * parcelled User, and queues GetUserInfoJob tagged with this class's simple name. The result comes
 * back on the event bus as a UserLabelResponse. Only a response whose message matches that tag is
 * handled: code 1 fills the card through showUser, and code 2 shows a network error. showUser lays
 * out the avatar, name, type, detail properties and buttons according to user.type, with separate
 * layouts for 0 and 1 and every type above 1 treated as an official account. startConversation
 * requires login and opens LoginActivity when there is none.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.im.AVIMConvesationHelper;
import com.bramerix.customer.jobs.GetUserInfoJob;
import com.bramerix.customer.model.UserLabelResponse;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.UserProperty;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.views.UserInfoDetailView;
import com.squareup.picasso.Picasso;

public class IMUserInfoActivity extends LoginSyncActivity {
    /**
     * 显示用户名片页面
     */
    private void showUser(User user) {
        if (user != null) {
            // fromChat becomes true only when link_ref equals ChatActivity's simple name; a
            // missing extra or any other value leaves it false.
            boolean fromChat = false;
            if (getIntent().hasExtra("link_ref")) {
                if (TextUtils.equals(getIntent().getStringExtra("link_ref"), ChatActivity.class.getSimpleName())) {
                    fromChat = true;
                } else {
                    fromChat = false;
                }
            } else {
                fromChat = false;
            }

            ImageView ivUserHead = (ImageView) findViewById(R.id.user_avatar);
            TextView tvUserName = (TextView) findViewById(R.id.user_name);
            TextView tvUserTag = (TextView) findViewById(R.id.user_tag);
            TextView tvUserType = (TextView) findViewById(R.id.user_type);
            UserInfoDetailView userInfoDetailView = (UserInfoDetailView) findViewById(R.id.user_props);

            String headUrl = null;
            // Type 1 takes shopUrl and type 0 takes headUrl, both as 200-size thumbnails; any
            // other type passes a null URL. Placeholder and error use the same img_loading image,
            // so that image shows both while loading and on failure.
            if (user.type == 1) {
                headUrl = ImageUrlUtils.getThumbnailUrl(user.shopUrl, 200);
            } else if (user.type == 0) {
                headUrl = ImageUrlUtils.getThumbnailUrl(user.headUrl, 200);
            }
            Picasso.with(this).load(headUrl).placeholder(R.drawable.img_loading).error(R.drawable.img_loading).into(ivUserHead);
            ivUserHead.setOnClickListener(new ImagePreviewClickListener(this, user));

            // Falls back to name when nickName is null or empty.
            tvUserName.setText(TextUtils.isEmpty(user.nickName) ? user.name : user.nickName); // 昵称

            // Types up to 1 get "商家" only for type 1 and "买家" otherwise (a negative type would
            // also read "买家"), with the official tag hidden. Any type above 1 reads "官方账号" and
            // shows the tag.
            if (user.type <= 1) {
                tvUserType.setText(user.type == 1 ? "商家" : "买家");
                tvUserTag.setVisibility(View.GONE); // 官方标识
            } else {
                tvUserType.setText("官方账号");
                tvUserTag.setVisibility(View.VISIBLE); // 官方标识
            }

            // Only types 0 and 1 add detail properties. A negative type matches neither inner
            // branch but still reaches refresh with nothing added.
            if (user.type <= 1) {
                if (user.type == 0) {
                    userInfoDetailView.setUserContact(user.name); // 手机
                    userInfoDetailView.addDetailProperty(new UserProperty("职业:", user.job));
                    userInfoDetailView.addDetailProperty(new UserProperty("公司:", user.myCompany));
                    userInfoDetailView.addDetailProperty(new UserProperty("地址:", user.getMyAddress()));
                } else if (user.type == 1) {
                    userInfoDetailView.addHeaderProperty(new UserProperty("店铺:", user.company));
                    // The shop phone falls back to user.name when tel is null or empty.
                    userInfoDetailView.setContact("店铺电话:", TextUtils.isEmpty(user.tel) ? user.name : user.tel);
                    userInfoDetailView.addDetailProperty(new UserProperty("店铺地址:", user.getShopAddress()));
                    userInfoDetailView.addDetailProperty(new UserProperty("主营:", user.getMyBussinessType()));
                    userInfoDetailView.addDetailProperty(new UserProperty("介绍:", user.descr));
                }
                userInfoDetailView.refresh();
            }

            Button btnSendMessage = (Button) findViewById(R.id.send_message); // 发消息
            // Hidden when the logged-in user views their own card; a listener is still attached
            // below.
            if (preferenceStore.isLoggedIn() && TextUtils.equals(preferenceStore.getUser().id, user.id)) {
                btnSendMessage.setVisibility(View.GONE);
            }

            // When opened from the chat screen, the button gets UserInfoFinishClickListener
            // instead of the listener that holds the user.
            if (fromChat) {
                btnSendMessage.setOnClickListener(new UserInfoFinishClickListener(this));
            } else {
                btnSendMessage.setOnClickListener(new UserInfoClickListener(this, user));
            }

            Button btnMessageRecord = (Button) findViewById(R.id.user_demands);
            Button btnVisitShop = (Button) findViewById(R.id.visit_shop);

            // A type 0 user always shows the purchase button with the count, for example buys 3
            // gives "Ta的采购(3)", and never the shop button. A type 1 user shows the purchase button
            // only when buys > 0 and always shows the shop button. Other types show neither
            // button.
            if (user.type == 0) {
                btnMessageRecord.setVisibility(View.VISIBLE);
                btnMessageRecord.setText("Ta的采购("+ user.buys +")");
                btnMessageRecord.setOnClickListener(new UserBlockClickListener(this, user));

                btnVisitShop.setVisibility(View.GONE);
            } else if (user.type == 1) {
                if (user.buys > 0) {
                    btnMessageRecord.setVisibility(View.VISIBLE);
                    btnMessageRecord.setText("Ta的采购("+ user.buys +")");
                    btnMessageRecord.setOnClickListener(new UserReportClickListener(this, user));
                } else {
                    btnMessageRecord.setVisibility(View.GONE);
                }
                btnVisitShop.setVisibility(View.VISIBLE);
                btnVisitShop.setOnClickListener(new ShopHomeClickListener(this, user));
            } else {
                btnMessageRecord.setVisibility(View.GONE);
                btnVisitShop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When logged in, AVIMConvesationHelper checks for an existing conversation with user.id and
     * ConversationCreatedCallback2 handles the outcome. When not logged in, LoginActivity is
     * started instead.
     */
    void startConversation(final User user) {
        if (preferenceStore.isLoggedIn()) {
            AVIMConvesationHelper.checkThereIsAnExistConversationWith(user.id, new ConversationCreatedCallback2(this, user));
        } else {
            startActivity(new Intent(getActivityContext(), LoginActivity.class));
        }
    }

    /**
     * Shows the loading state, then queues the job tagged with this class's simple name.
     * onEventMainThread compares that tag with response.message so that results meant for other
     * screens are ignored.
     */
    void loadUser(String userId) {
        showDefaultLoading();
        GetUserInfoJob getUserInfoJob = new GetUserInfoJob(userId);
        getUserInfoJob.setObjectName(this.getClass().getSimpleName());
        jobManager.addJobInBackground(getUserInfoJob);
    }

    /**
     * Passes the display name with the same nickName-then-name fallback that the card uses.
     */
    void openUserNeeds(User user) {
        Intent intent = new Intent(getActivityContext(), UserNeedsListActivity.class);
        intent.putExtra("user_id", user.id);
        intent.putExtra("user_name", TextUtils.isEmpty(user.nickName) ? user.name : user.nickName);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_info);
        Intent intent = getIntent();
        // user_data is checked before user_id. Either way only the id is used, and the profile is
        // fetched again; with neither extra, nothing loads.
        if (intent.hasExtra("user_data")) {
            User user = intent.getParcelableExtra("user_data");
            loadUser(user.id);
        } else if (intent.hasExtra("user_id")) {
            String userId = intent.getStringExtra("user_id");
            loadUser(userId);
        }
    }

    public void onEventMainThread(UserLabelResponse response) {
        // Status views are hidden for any matching response. A code other than 1 or 2 leaves the
        // card unfilled.
        if (TextUtils.equals(getClass().getSimpleName(), response.message)) {
            hideStatusViews();
            if (response.code == 1) {
                showUser(response.user);
            } else if (response.code == 2) {
                // The network error view receives a ContactActionTask built from the response.
                showNetworkError(new ContactActionTask(this, response));
            }
        }
    }
}
