/*
 * Confirms the deletion of one demand. The demand id from "extra_id" is handed to
 * DemandDeleteClickListener on the delete button, and the outcome arrives as a TitleCountResponse
 * event on the main thread. Code 1 shows a success toast (or the server's message), sets RESULT_OK
 * and closes the screen. Any other code shows the error and keeps the screen open so the user can
 * try again.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bramerix.customer.R;
import com.bramerix.customer.model.TitleCountResponse;
import com.bramerix.customer.ui.base.LoginSyncActivity;

public class DemandDeleteActivity extends LoginSyncActivity {

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_demand_delete);

        // Created once here with its "deleting" message and dismissed when the response arrives.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在删除…");

        getActionBarHelper()
                .setTitleRes(R.string.activity_label_needs_detail);

        String demandId = getIntent().getStringExtra("extra_id");
        findViewById(R.id.delete).setOnClickListener(new DemandDeleteClickListener(this, demandId));
    }

    public void onEventMainThread(TitleCountResponse response) {
        // Dismissed first, whether the delete succeeded or failed.
        progressDialog.dismiss();
        if (response.code == 1) {
            // A server message in errorDetail replaces the default toast text in both branches.
            if (TextUtils.isEmpty(response.errorDetail)) {
                Toast.makeText(getActivityContext(), R.string.toast_demand_delete_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivityContext(), response.errorDetail, Toast.LENGTH_SHORT).show();
            }
            setResult(RESULT_OK);
            this.finish();
        } else {
            if (TextUtils.isEmpty(response.errorDetail)) {
                Toast.makeText(getActivityContext(), R.string.toast_demand_delete_error, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivityContext(), response.errorDetail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
