/*
 * Builds the personal-center screen: it inflates the layout, attaches a small listener holding
 * this fragment to each entry row, and switches between a logged-in header (avatar, name, phone,
 * demand badge) and a logged-out one. The first state comes from preferenceStore in
 * onActivityCreated; later changes arrive through the onEventMainThread handlers, which redraw the
 * header from a response's user or update a badge count. initViews has to run before any show
 * method, because those methods write to view fields it fills.
 */
package com.bramerix.customer.ui.demand;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.model.EmptyResponse;
import com.bramerix.customer.model.StatusResponse;
import com.bramerix.customer.model.UserFlagResponse;
import com.bramerix.customer.model.UserInfoResponse;
import com.bramerix.customer.model.UserNoteResponse;
import com.bramerix.customer.model.UserProfileResponse;
import com.bramerix.customer.model.UserTextResponse;
import com.bramerix.customer.model.ValueResponse;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.base.BaseFragment;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

/**
 * 个人中心
 */
public class UserCenterFragment extends BaseFragment {

    private View unloginView;
    private View loginView;
    private ImageView avatarView;
    private TextView userNameView;
    private TextView userPhoneView;
    /**
     * Badge views; each is hidden whenever its count is zero or below.
     */
    public TextView demandNums;
    public TextView messageNums;

    /**
     * Looks up every view from the inflated content and attaches the listeners; until it runs, the
     * view fields are null, so loadUserInfo and the event handlers depend on it having run first.
     */
    private void initViews() {
        messageNums = (TextView) findContentView(R.id.message_nums);
        demandNums = (TextView) findContentView(R.id.demand_nums);
        unloginView = findContentView(R.id.unlogin_view);
        loginView = findContentView(R.id.login_view);
        avatarView = (ImageView) findContentView(R.id.avatar);
        userNameView = (TextView) findContentView(R.id.user_name);
        userPhoneView = (TextView) findContentView(R.id.user_phone);

        findContentView(R.id.user_area).setOnClickListener(new UserAreaClickListener(this));
        findContentView(R.id.message_area).setOnClickListener(new MessageClickListener(this));
        findContentView(R.id.my_demand_area).setOnClickListener(new MyDemandClickListener(this));
        findContentView(R.id.my_order_area).setOnClickListener(new MyOrderClickListener(this));
        findContentView(R.id.my_collected_product).setOnClickListener(new MyCollectedProductClickListener(this));
        findContentView(R.id.my_collected_shop).setOnClickListener(new MyCollectedShopClickListener(this));
        findContentView(R.id.setting_area).setOnClickListener(new SettingClickListener(this));
        findContentView(R.id.feedback_button).setOnClickListener(new FeedbackClickListener(this));
        findContentView(R.id.about_button).setOnClickListener(new AboutClickListener(this));
    }

    /**
     * Picks the first header from the stored login flag; if logged in but the stored User is null,
     * the header stays as inflated, because showUser ignores null.
     */
    private void loadUserInfo() {

        if (preferenceStore.isLogin()) {
            showUser(preferenceStore.getUser());
        }
        else {
            showUnlogin();
        }
    }

    /**
     * Resets to the logged-out header and hides both badges, whatever their last counts were.
     */
    private void showUnlogin() {
        loginView.setVisibility(View.GONE);
        unloginView.setVisibility(View.VISIBLE);
        avatarView.setImageResource(R.drawable.avatar_default);
        messageNums.setVisibility(View.GONE);
        demandNums.setVisibility(View.GONE);
    }

    /**
     * Fills the logged-in header from a User; a null user changes nothing, so the previous header
     * stays on screen.
     */
    private void showUser(User user) {
        if (user != null) {
            loginView.setVisibility(View.VISIBLE);
            unloginView.setVisibility(View.GONE);
            // A non-empty headUrl is loaded by Picasso through a thumbnail URL built with size
            // argument 200; an empty one falls back to the default avatar drawable.
            if (!TextUtils.isEmpty(user.headUrl)) {
                Picasso.with(getActivity())
                        .load(ImageUrlUtils.getThumbnailUrl(user.headUrl, 200))
                        .into(avatarView);
            }
            else {
                avatarView.setImageResource(R.drawable.avatar_default);
            }

            // The name line falls back to user.name when nickName is null or empty.
            if (!TextUtils.isEmpty(user.nickName)) {
                userNameView.setText(user.nickName);
            }
            else {
                userNameView.setText(user.name);
            }

            // The phone line also falls back to user.name when phone is empty, so the same text
            // can show on both lines.
            if (!TextUtils.isEmpty(user.phone)) {
                userPhoneView.setText(user.phone);
            }
            else
                userPhoneView.setText(user.name);

            // The demand badge is refreshed from the stored count; the message badge is left as it
            // was.
            showDemandCount(preferenceStore.getDemandCount());
        }
    }

    /**
     * Shows the badge only for a positive count: 3 displays "3", while 0 or a negative value hides
     * it.
     */
    private void showDemandCount(int value) {
        if (value > 0) {
            demandNums.setVisibility(View.VISIBLE);
            demandNums.setText(String.valueOf(value));
        }
        else {
            demandNums.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule for the message badge: a status of 2 shows "2", and 0 hides it.
     */
    private void showMessageCount(int value) {
        if (value > 0) {
            messageNums.setVisibility(View.VISIBLE);
            messageNums.setText(String.valueOf(value));
        }
        else {
            messageNums.setVisibility(View.GONE);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_center, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set and the views are looked up here, after the activity exists; initViews
        // precedes loadUserInfo because loadUserInfo writes to those views.
        getActionBarHelper().hideLeftButton();
        getActionBarHelper().setTitleText("我");
        initViews();
        loadUserInfo();
    }

    /**
     * A UserFlagResponse with code 1 redraws the header from its user; other codes are ignored.
     */
    public void onEventMainThread(UserFlagResponse response) {
        if (response.code == 1) {
            showUser(response.user);
        }
    }

    /**
     * An EmptyResponse with code 1 switches to the logged-out header and hides the badges.
     */
    public void onEventMainThread(EmptyResponse response) {
        if (response.code == 1) {
            showUnlogin();
        }
    }

    /**
     * UserTextResponse, UserInfoResponse and UserProfileResponse with code 1 all redraw through
     * showUser, so a null user in any of them leaves the header unchanged.
     */
    public void onEventMainThread(UserTextResponse response) {
        if (response.code == 1) {
            showUser(response.user);
        }
    }

    /**
     * ValueResponse is applied without a code check: its value goes straight into the demand
     * badge.
     */
    public void onEventMainThread(ValueResponse response) {
        showDemandCount(response.value);
    }
    /**
     * StatusResponse is likewise applied unchecked, with its status used as the message count.
     */
    public void onEventMainThread(StatusResponse response) {
        showMessageCount(response.status);
    }

    public void onEventMainThread(UserInfoResponse response) {
        if (response.code == 1)
            showUser(response.user);
    }

    /**
     * On code 1 only the name line changes, to the response's note; avatar, phone and badges stay
     * as they are.
     */
    public void onEventMainThread(final UserNoteResponse response) {
        if (response.code == 1) {
            userNameView.setText(response.note);
        }
    }

    public void onEventMainThread(UserProfileResponse response) {
        if (response.code == 1)
            showUser(response.user);
    }

}
