/*
 * Shows the signed-in user's display name and phone, and handles what comes back from the nickname
 * and password screens opened from here. onCreate reads the stored user once, fills both views and
 * passes that same user to the nickname listener. onActivityResult then either rewrites the name
 * view or, after a password change, logs the user out and opens login under request code 6, so a
 * failed sign-in closes this screen.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.base.LoginSyncActivity;

public class AccountActivity extends LoginSyncActivity {
    /**
     * Kept as a field because onActivityResult rewrites it after a nickname change; it is assigned
     * in showUserInfo, so it is set only once onCreate has run.
     */
    private TextView userNameView;

    private void showUserInfo(User user) {
        TextView userPhoneView = (TextView) findViewById(R.id.user_phone);
        userNameView = (TextView) findViewById(R.id.user_name);
        // 显示昵称
        String nickname = TextUtils.isEmpty(user.nickName) ? user.name : user.nickName;
        userNameView.setText(nickname);
        userPhoneView.setText(user.name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5) {
            // 昵称修改完成，刷新用户名称
            if (data != null) {
                String nickname = data.getStringExtra("modify_result");
                userNameView.setText(nickname);
            }
        } else if (requestCode == 4) {
            // 修改密码返回
            if (resultCode == RESULT_OK) {
                // The stored session is cleared before login opens, so leaving login without
                // RESULT_OK (request code 6 below) finishes this screen instead of keeping it open
                // with no user.
                preferenceStore.logout();
                toastQueue.show("更改成功，请重新登录…");
                Intent intent = new Intent(getActivityContext(),
                        LoginActivity.class);
                startActivityForResult(intent, 6);
            }
        } else if (requestCode == 6) {
            // 登录返回，未登录成功则退出页面
            if (resultCode != RESULT_OK) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // 获取当前用户
        User user = preferenceStore.getUser();
        showUserInfo(user);

        findViewById(R.id.name_setting_button).setOnClickListener(
                new AccountNicknameClickListener(this, user));
        findViewById(R.id.my_password_button).setOnClickListener(
                new ChangePasswordClickListener(this));
    }

}
