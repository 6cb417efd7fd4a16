/*
 * Collects an email address before the flower confirmation step. With no "key_email_address"
 * extra, confirm saves a new address through SaveEmailAddressJob, and success opens
 * FlowerConfirmActivity. With one, the field is prefilled and confirm runs UpdateEmailAddressJob,
 * whose success returns the address to the caller with RESULT_OK. The order detail and commodity
 * from the intent are passed on unchanged in both cases.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.event.EmailSetEvent;
import com.bramerix.customer.event.EmailUpdateEvent;
import com.bramerix.customer.jobs.SaveEmailAddressJob;
import com.bramerix.customer.jobs.UpdateEmailAddressJob;
import com.bramerix.customer.pojo.Commodity;
import com.bramerix.customer.pojo.DeliveryAddress;
import com.bramerix.customer.pojo.OrderDetail;
import com.bramerix.customer.ui.base.LoginSyncActivity;

public class SetEmailActivity extends LoginSyncActivity {

    /**
     * Only forwarded; read from "key_order" but sent on as "key_order_detail".
     */
    private OrderDetail orderDetail;
    private Commodity commodity;

    private Button confirmButton;
    private EditText emailEdit;

    /**
     * Null selects the save path and non-null the update path; the update job receives this same
     * object.
     */
    DeliveryAddress address;

    final void saveEmail() {
        // Sends the field text as typed; the button's non-empty rule is the only local check.
        SaveEmailAddressJob job = new SaveEmailAddressJob(emailEdit.getText().toString());
        jobManager.addJob(job);
    }

    final void updateEmail() {
        UpdateEmailAddressJob job = new UpdateEmailAddressJob(address, emailEdit.getText().toString());
        jobManager.addJob(job);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_email);
        address = getIntent().getParcelableExtra("key_email_address");
        orderDetail = getIntent().getParcelableExtra("key_order");
        commodity = getIntent().getParcelableExtra("key_commodity");

        confirmButton = (Button) findViewById(R.id.confirm_email_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (address == null) {
                    saveEmail();
                } else {
                    updateEmail();
                }
            }
        });

        emailEdit = (EditText) findViewById(R.id.email_edit_text);

        // The text is set before the watcher is attached, so the button keeps its layout state
        // until the text next changes.
        if (address != null) {
            emailEdit.setText(address.email);
        }

        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables confirm, including whitespace only.
                confirmButton.setEnabled(s.length() > 0);
            }
        });
    }

    /**
     * Save result. Success toasts, opens the confirm page with the server's address plus the
     * forwarded order and commodity, and finishes. Failure only toasts and leaves the field for
     * another try.
     */
    public void onEventMainThread(EmailSetEvent event) {
        if (event.status == 1) {
            Toast.makeText(getActivityContext(), event.message, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getActivityContext(), FlowerConfirmActivity.class);
            intent.putExtra("key_email_address", event.address);
            intent.putExtra("key_order_detail", orderDetail);
            intent.putExtra("key_commodity", commodity);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(getActivityContext(), event.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Update result: success hands the address back through setResult instead of opening a page,
     * so the calling screen carries on.
     */
    public void onEventMainThread(EmailUpdateEvent event) {
        if (event.status == 1) {
            Toast.makeText(getActivityContext(), event.message, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.putExtra("key_email_address", event.address);
            intent.putExtra("key_order_detail", orderDetail);
            intent.putExtra("key_commodity", commodity);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Toast.makeText(getActivityContext(), event.message, Toast.LENGTH_SHORT).show();
        }
    }
}
