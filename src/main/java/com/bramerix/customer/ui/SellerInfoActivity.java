/*
 * Shows another user's profile, identified by the "user_id" extra. When that id is the logged-in
 * user's own id, the stored user is bound at once. Otherwise a GetUserInfoJob is queued, tagged
 * with this class's simple name, and the reply arrives as a UserLabelResponse. Only replies whose
 * message equals that tag and whose code is 1 reach bindUser, which fills the views and wires the
 * call, message and purchases buttons.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.jobs.GetUserInfoJob;
import com.bramerix.customer.model.UserLabelResponse;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

/**
 * 商家信息.
 */
public class SellerInfoActivity extends LoginSyncActivity {

    /**
     * Looks up every view on each call and then overwrites its text and listeners. It can run once
     * from the stored user or from a server reply.
     */
    private void bindUser(final User user) {
        ImageView avatar = (ImageView) findViewById(R.id.user_avatar);
        TextView name = (TextView) findViewById(R.id.user_name);
        TextView type = (TextView) findViewById(R.id.user_type);
        TextView phone = (TextView) findViewById(R.id.user_phone);
        TextView job = (TextView) findViewById(R.id.user_job);
        TextView company = (TextView) findViewById(R.id.user_company);
        TextView address = (TextView) findViewById(R.id.user_address);
        // A non-empty headUrl loads a 100-size thumbnail, using the loading image both as
        // placeholder and on error. With no URL, the default avatar is shown.
        if(!TextUtils.isEmpty(user.headUrl)) {
            Picasso.with(this).load(ImageUrlUtils.getThumbnailUrl(user.headUrl,100))
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.img_loading)
                    .into(avatar);
        } else {
            avatar.setImageResource(R.drawable.avatar_default);
        }
        // The nickname is preferred, and the plain name is used when the nickname is empty.
        // openUserNeeds applies the same rule.
        name.setText(TextUtils.isEmpty(user.nickName)?user.name:user.nickName);
        // Type 1 gets the seller label, and any other value gets the buyer label.
        type.setText(user.type == 1? "商家":"买家");
        phone.setText(user.phone);
        findViewById(R.id.call_btn).setOnClickListener(new CallSellerClickListener(this, user));
        job.setText(user.job);
        company.setText(user.myCompany);
        // The four address parts are joined with no separator. For example, parts "A", "B", "C",
        // "D" give "ABCD", and a null part prints as "null".
        address.setText(String.format("%s%s%s%s", user.myProvince, user.myCity, user.myArea, user.myAddr));
        findViewById(R.id.send_message).setOnClickListener(new EmptyClickListener(this));
        Button demands = (Button) findViewById(R.id.user_demands);
        demands.setText(String.format("他的采购(%s)", user.buys));
        demands.setOnClickListener(new SellerDemandsClickListener(this, user));
    }

    /**
     * Passes the user's id and display name to UserNeedsListActivity, which is reached through
     * SellerDemandsClickListener.
     */
    void openUserNeeds(User user){
        Intent it = new Intent(getActivityContext(), UserNeedsListActivity.class);
        it.putExtra("user_id", user.id);
        it.putExtra("user_name",TextUtils.isEmpty(user.nickName)?user.name:user.nickName);
        startActivity(it);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_info);
        final Intent it = getIntent();
        // Without the extra, nothing is loaded and the layout keeps its default content.
        if(it.hasExtra("user_id")) {
            String userId = it.getStringExtra("user_id");
            loadUser(userId);
        }
    }


    private void loadUser(String userId) {
        // isLoggedIn is checked first, so the stored user's id is compared only when someone is
        // logged in.
        if(preferenceStore.isLoggedIn() && TextUtils.equals(userId, preferenceStore.getUser().id)){
            bindUser(preferenceStore.getUser());
        } else {
            GetUserInfoJob job = new GetUserInfoJob(userId);
            job.setObjectName(getClass().getSimpleName());
            jobManager.addJobInBackground(job);
        }
    }

    public void onEventMainThread(UserLabelResponse response) {
        // The tag check drops UserLabelResponse events that were requested by other screens.
        if(TextUtils.equals(getClass().getSimpleName(), response.message)) {
            if(response.code == 1) {
                bindUser(response.user);
            }
        }
    }
}
