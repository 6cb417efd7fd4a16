/*
 * Shows the cloth item passed in the launching intent and the stored user's delivery details, and
 * lets a logged-in user send a template request with an optional message. onCreate fills the
 * receiver fields from the stored user, makes the address area open AddressActivity for a result,
 * binds the cloth, and wires the submit button. Submitting shows a progress dialog and queues a
 * RequestTemplateJob on the job manager after a short delay. The RequestTemplateEvent handler
 * dismisses that dialog, then either returns RESULT_OK and finishes or shows a failure toast. The
 * cloth detail read in initAndBindCloth is the state the job later takes its id from.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.events.RequestTemplateEvent;
import com.bramerix.customer.jobs.RequestTemplateJob;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.Utils;

public class RequestTemplateActivity extends LoginSyncActivity {

    public static final String EXTRA_CLOTH_DATA = "cloth_id";

    /**
     * Identifies the address screen's result in onActivityResult.
     */
    private static final int REQUEST_UPDATE_ADDRESS = 1;

    /**
     * Assigned in initAndBindCloth from the intent extra, and null when the extra is absent; the
     * delayed submit runnable reads its id.
     */
    ClothDetail detail;

    private View mAddressButton;
    private EditText mMessageText;
    private Button mSubmitBtn;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_template);

        // Created once and reused: it is shown before each job is queued and dismissed only by the
        // event handler.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("正在卖力索版…");

        // Fills the same receiver, phone and address views that onActivityResult later overwrites
        // with the chosen address.
        bindUserInfo();

        mAddressButton = findViewById(R.id.address_area);
        mAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RequestTemplateActivity.this,
                        AddressActivity.class);
                startActivityForResult(intent, REQUEST_UPDATE_ADDRESS);
            }
        });

        initAndBindCloth();

        mMessageText = (EditText) findViewById(R.id.message);
        mSubmitBtn = (Button) findViewById(R.id.submit);

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed message is submitted even when empty.
                String message = mMessageText.getText().toString().trim();
                doRequestTemplateJob(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the address request updates the views; a cancel keeps the values
        // set by bindUserInfo.
        if (requestCode == REQUEST_UPDATE_ADDRESS && resultCode == RESULT_OK) {
            TextView receiver = (TextView) findViewById(R.id.receiver);
            TextView phone = (TextView) findViewById(R.id.phone);
            TextView address = (TextView) findViewById(R.id.address);

            if (data != null) {
                receiver.setText("收货人：" + data.getStringExtra("receiver"));
                phone.setText(data.getStringExtra("phone"));
                address.setText("收货地址：" + data.getStringExtra("area") + " " + data.getStringExtra("street"));
            }
        }
    }

    private void doRequestTemplateJob(final String message) {
        final User u = preferenceStore.getUser();
        // Without a stored user nothing is queued and the dialog never shows, so no event is
        // expected.
        if (u != null) {
            mProgressDialog.show();
            // The Handler posts to the calling thread's looper, so the job is added 200 ms later
            // on the UI thread, after the dialog is already visible.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RequestTemplateJob job =
                            new RequestTemplateJob(u.id, detail.id, message);
                    jobManager.addJobInBackground(job);
                }
            }, 200);
        } else {
            Toast.makeText(this, "用户未登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every RequestTemplateEvent dismisses the dialog; state 1 means success, and any other state
     * leaves the screen open for another try.
     */
    public void onEventMainThread(RequestTemplateEvent event) {
        mProgressDialog.dismiss();
        if (event.state == 1) {
            // Lets the screen that started this one see the request succeeded.
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(RequestTemplateActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void initAndBindCloth() {
        ImageView goodsImage = (ImageView) findViewById(R.id.goods_img);
        TextView goodsName = (TextView) findViewById(R.id.goods_name);
        TextView storeName = (TextView) findViewById(R.id.store_name);
        ImageView storeBadge = (ImageView) findViewById(R.id.store_badge);
        RatingBar storeLevel = (RatingBar) findViewById(R.id.store_level);
        TextView clothPrice = (TextView) findViewById(R.id.goods_prize);

        detail = getIntent().getParcelableExtra(EXTRA_CLOTH_DATA);
        if (detail != null) {
            ImageLoader.getInstance().displayImage(Utils.genImageThumbnail(detail.imgUrl), goodsImage);
            goodsName.setText(detail.title);
            storeName.setText(detail.user.company);
            // A level of 0 is shown as 1, and levels of 3 and above clamp to drawable level 3; for
            // example 5 gives 3 and 2 stays 2.
            int badge = detail.user.level;
            if (badge == 0)
                badge = 1;
            if (badge >= 3) {
                storeBadge.getDrawable().setLevel(3);
            } else {
                storeBadge.getDrawable().setLevel(badge);
            }
            // A rating of 0 becomes 1, and the star count equals the rating, so the bar is always
            // full; for example a rating of 4 shows 4 filled stars.
            int level = detail.user.rating;
            if (level == 0)
                level = 1;
            storeLevel.setNumStars(level);
            storeLevel.setRating(level);

            clothPrice.setText("￥" + detail.price);
        }
    }

    private void bindUserInfo() {
        TextView receiver = (TextView) findViewById(R.id.receiver);
        TextView phone = (TextView) findViewById(R.id.phone);
        TextView address = (TextView) findViewById(R.id.address);

        // Without a stored user the fields keep their layout text.
        if (preferenceStore.getUser() != null) {
            User u = preferenceStore.getUser();
            receiver.setText("收货人：" + u.receiveName);
            phone.setText(u.receiveTel);
            // Location and address are joined with no separator, unlike the space that
            // onActivityResult puts between area and street.
            address.setText("收货地址：" + u.receiveLoc + u.receiveAddr);
        }
    }
}
