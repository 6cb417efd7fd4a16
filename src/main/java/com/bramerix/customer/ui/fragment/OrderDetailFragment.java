/*
 * Order confirmation screen built in code. onCreate reads the order and default address from the
 * arguments and registers on the EventBus. onCreateView lists the non-empty order fields, an
 * address line that opens the picker, a message box and a submit button. commitOrder sends an
 * OrderCommitJob tagged with this class's name, and the tagged result either opens the new order
 * and closes this screen or shows the error.
 */
package com.bramerix.customer.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerix.customer.App;
import com.bramerix.customer.event.OrderCommitEvent;
import com.bramerix.customer.jobs.OrderCommitJob;
import com.bramerix.customer.pojo.DeliveryAddress;
import com.bramerix.customer.pojo.OrderDetail;
import com.bramerix.customer.ui.DeliveryAddressActivity;
import com.bramerix.customer.ui.OrderInfoActivity;
import com.bramerix.customer.utils.DensityUtils;

import de.greenrobot.event.EventBus;

/**
 * Confirms an order: shows the "orderDetail" argument and the receiver ("default_address", or one
 * picked from the address list), takes a message for the seller and commits the order. A
 * committed order opens in OrderInfoActivity.
 */
public class OrderDetailFragment extends Fragment {

    /**
     * Request code for the address picker; onActivityResult acts only on results carrying it.
     */
    private static final int REQUEST_ADDRESS = 1;

    OrderDetail orderDetail;
    DeliveryAddress address;
    private TextView addressView;
    private EditText messageInput;
    private Button submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set and must hold "orderDetail", because onCreateView reads its
        // fields without a null check.
        orderDetail = getArguments().getParcelable("orderDetail");
        address = getArguments().getParcelable("default_address");
        // Registered from onCreate until onDestroy, so a commit result still arrives while the
        // view is in the background.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getActivity());
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(getActivity(), 16);
        content.setPadding(padding, padding, padding, padding);
        scrollView.addView(content);

        addRow(content, "店铺", orderDetail.shopName);
        addRow(content, "商品", orderDetail.description);
        addRow(content, "颜色", orderDetail.color);
        // A null unit adds nothing, so quantity "100" with unit "米" reads "100米".
        addRow(content, "数量", orderDetail.quantity + (orderDetail.quantityUnit == null ? "" : orderDetail.quantityUnit));
        addRow(content, "单价", orderDetail.price);
        addRow(content, "合计", orderDetail.total);

        addressView = new TextView(getActivity());
        addressView.setPadding(0, padding, 0, padding);
        addressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DeliveryAddressActivity.class);
                // The current address goes along as "defaultDeliveryAddress", and the picked one
                // comes back as "new_address" in onActivityResult.
                intent.putExtra("defaultDeliveryAddress", address);
                startActivityForResult(intent, REQUEST_ADDRESS);
            }
        });
        content.addView(addressView);
        // Called only after addressView exists, because showAddress writes into it.
        showAddress();

        messageInput = new EditText(getActivity());
        messageInput.setHint("给卖家留言");
        content.addView(messageInput);

        submitButton = new Button(getActivity());
        submitButton.setText("提交订单");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitOrder();
            }
        });
        content.addView(submitButton);
        return scrollView;
    }

    private void addRow(LinearLayout content, String label, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        TextView row = new TextView(getActivity());
        row.setText(label + "：" + value);
        row.setPadding(0, DensityUtils.dp2px(getActivity(), 6), 0, DensityUtils.dp2px(getActivity(), 6));
        content.addView(row);
    }

    private void showAddress() {
        // Null address parts are dropped so they do not print as "null", and the remaining parts
        // are joined with no separator.
        if (address != null) {
            addressView.setText("收货人：" + address.name + "  " + address.tel + "\n"
                    + (address.province == null ? "" : address.province)
                    + (address.city == null ? "" : address.city)
                    + (address.district == null ? "" : address.district)
                    + (address.addr == null ? "" : address.addr));
        } else {
            addressView.setText("请选择收货地址");
        }
    }

    /**
     * quantity and type must be numeric strings, as the order form writes them.
     */
    void commitOrder() {
        // No request is sent without a receiver; the user is told to pick one instead.
        if (address == null) {
            Toast.makeText(getActivity(), "请选择收货地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays disabled until the matching OrderCommitEvent arrives, so a second tap cannot queue
        // a second order.
        submitButton.setEnabled(false);
        OrderCommitJob job = new OrderCommitJob();
        // The event handler ignores results whose activityName differs from this tag.
        job.setActivityName(getClass().getName());
        job.setAddrId(address.id);
        job.setColor(orderDetail.color);
        job.setDescription(orderDetail.description);
        job.setLeaveMessage(messageInput.getText().toString());
        job.setProductId(orderDetail.productId);
        job.setProductType(orderDetail.productType);
        // OrderFillFragment's check keeps quantity between 1 and 2147483647, the range
        // Integer.valueOf can parse.
        job.setQuantity(Integer.valueOf(orderDetail.quantity));
        job.setQuantityUnit(orderDetail.quantityUnit);
        job.setSpecifications(orderDetail.specifications);
        // type is "0" to "2" when OrderFillFragment took it from its radio buttons; otherwise it
        // is that fragment's "type" argument, which defaults to 2.
        job.setType(Integer.valueOf(orderDetail.type));
        App.getInstance().getJobManager().addJob(job);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one returning no data, keeps the previous address.
        if (requestCode == REQUEST_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
            address = data.getParcelableExtra("new_address");
            showAddress();
        }
    }

    public void onEventMainThread(OrderCommitEvent event) {
        // TextUtils.equals also copes with a null activityName, and events carrying any other name
        // are skipped.
        if (!TextUtils.equals(event.activityName, getClass().getName())) {
            return;
        }
        // Re-enabled on both outcomes so that a failed commit can be retried.
        submitButton.setEnabled(true);
        if (event.status == 1) {
            Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
            intent.putExtra("extra_data", event.order);
            startActivity(intent);
            // Finishing the activity removes this form from the back stack.
            getActivity().finish();
        } else {
            // event.message is shown when it is non-empty; otherwise a fixed failure text is
            // shown.
            Toast.makeText(getActivity(), TextUtils.isEmpty(event.message) ? "订单提交失败" : event.message, Toast.LENGTH_SHORT).show();
        }
    }
}
