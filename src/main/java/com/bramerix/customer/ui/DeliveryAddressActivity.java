/*
 * Lists the user's delivery addresses and lets the user add one, with the address passed in as
 * defaultDeliveryAddress marked as selected. GetDeliveryAddressListJob returns a
 * DeliveryAddressListEvent that fills the adapter. A successful add or update returns the address
 * under new_address with RESULT_OK and closes the screen, while a change event removes an address
 * from the list.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.bramerix.customer.R;
import com.bramerix.customer.event.AddressAddedEvent;
import com.bramerix.customer.event.AddressChangedEvent;
import com.bramerix.customer.event.AddressUpdatedEvent;
import com.bramerix.customer.event.DeliveryAddressListEvent;
import com.bramerix.customer.jobs.GetDeliveryAddressListJob;
import com.bramerix.customer.pojo.DeliveryAddress;
import com.bramerix.customer.ui.adapter.AddressAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.views.MyListView;

import java.util.ArrayList;
import java.util.List;

public class DeliveryAddressActivity extends LoginSyncActivity {

    List<DeliveryAddress> addresses;
    AddressAdapter addressAdapter;

    private MyListView listView;
    private ProgressDialog progressDialog;

    /**
     * Null when the caller passed no defaultDeliveryAddress; it is then never used to select a
     * row.
     */
    private DeliveryAddress defaultAddress;

    /**
     * 增加收货地址
     */
    final void openAddAddress() {
        Intent intent = new Intent(getActivityContext(), AddOrEditReceiverActivity.class);
        intent.putExtra("type", "add");
        startActivity(intent);
    }

    /**
     * The dialog opened here is dismissed by the DeliveryAddressListEvent handler whatever the
     * event's state.
     */
    private void loadAddresses() {
        progressDialog.setMessage("操作中…");
        progressDialog.show();

        GetDeliveryAddressListJob getDeliveryAddressListJob = new GetDeliveryAddressListJob();
        getDeliveryAddressListJob.setActivityName(getClass().getSimpleName());
        jobManager.addJobInBackground(getDeliveryAddressListJob);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);

        defaultAddress = getIntent().getParcelableExtra("defaultDeliveryAddress");

        progressDialog = new ProgressDialog(getActivityContext());

        addresses = new ArrayList<>();
        listView = (MyListView) findViewById(R.id.list);
        addressAdapter = new AddressAdapter(this);
        // Selection is set by id before any data exists, and set again by position once the list
        // arrives, because the position can only be looked up after setData.
        if(defaultAddress != null) {
            addressAdapter.setSelectedId(defaultAddress.id);
        }
        listView.setAdapter(addressAdapter);

        listView.setOnItemClickListener(new AddressItemClickListener(this));
        findViewById(R.id.add_receiver).setOnClickListener(new AddReceiverClickListener(this, "C0002"));

        loadAddresses();
    }


    public void onEventMainThread(DeliveryAddressListEvent ev) {
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        // Only state 1 with non-null data changes the list; failures just close the dialog.
        if(ev.state == 1 && ev.data != null) {
            addressAdapter.setData(ev.data);
            if(defaultAddress != null) {
                addressAdapter.setSelectedPosition(addressAdapter.getPosition(defaultAddress.id));
            }
        }
    }

    /**
     * Statuses other than 1 are ignored and the screen stays open.
     */
    public void onEventMainThread(AddressAddedEvent ev) {
        if(ev.status == 1) {
            Intent intent = new Intent();
            intent.putExtra("new_address", ev.address);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void onEventMainThread(AddressUpdatedEvent ev) {
        if(ev.status == 1) {
            // The adapter is updated and reselected before the result is set, then the screen
            // finishes with the address in the result intent.
            addressAdapter.putAddress(ev.address);
            addressAdapter.setSelectedPosition(addressAdapter.getPosition(ev.address.id));

            Intent intent = new Intent();
            intent.putExtra("new_address", ev.address);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void onEventMainThread(AddressChangedEvent ev) {
        // A null addressId is skipped even on success.
        if(ev.status == 1 && ev.addressId != null) {
            addressAdapter.removeAddress(ev.addressId);
        }
    }

}
