/*
 * Builds a scrolling column of label and value rows in code for the order in its arguments.
 * Subclasses add content above the rows through addHeader, which runs only when an order is
 * present, and share the row style through addRow. statusText turns the status code into its
 * label.
 */
package com.bramerix.customer.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bramerix.customer.pojo.Order;
import com.bramerix.customer.utils.DensityUtils;

/**
 * Read-only view of the order passed as "arg_data": number, goods, amounts, receiver and seller.
 * Without an order it says so.
 */
public class OrderInfoFragment extends Fragment {

    protected Order order;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, or without "arg_data", order stays null and only the empty-state row
        // is shown.
        if (getArguments() != null) {
            order = getArguments().getParcelable("arg_data");
        }
        ScrollView scrollView = new ScrollView(getActivity());
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(getActivity(), 16);
        content.setPadding(padding, padding, padding, padding);
        scrollView.addView(content);

        if (order == null) {
            // A null label makes addRow show the value alone.
            addRow(content, null, "暂无订单信息");
            return scrollView;
        }
        addHeader(content);
        addRow(content, "订单号", order.orderNumber);
        addRow(content, "下单时间", order.createTimeString);
        addRow(content, "订单状态", statusText(order.status));
        addRow(content, "商品", order.description);
        addRow(content, "颜色", order.color);
        addRow(content, "数量", order.quantity + (order.quantityUnit == null ? "" : order.quantityUnit));
        // Amounts are formatted with two decimals, so price 12.5 with unit "米" reads "12.50元/米".
        // Because this text is never empty, these rows show even when the value is 0.
        addRow(content, "单价", String.format("%.2f元", order.price) + (TextUtils.isEmpty(order.priceUnit) ? "" : "/" + order.priceUnit));
        addRow(content, "合计", String.format("%.2f元", order.total));
        // The discount always carries a leading minus, so 10 gives "- 10.00元".
        addRow(content, "优惠", String.format("- %.2f元", order.reduceMount));
        addRow(content, "实付", String.format("%.2f元", order.realTotal));
        addRow(content, "联系人", order.contactName);
        addRow(content, "联系电话", order.contactTel);
        addRow(content, "地址", order.sendAddr);
        // The seller row is left out when the order has no seller.
        if (order.seller != null) {
            addRow(content, "卖家", order.seller.company);
        }
        return scrollView;
    }

    /**
     * Nothing by default; subclasses put what goes above the order's fields here.
     */
    protected void addHeader(LinearLayout content) {
    }

    /**
     * Status 1 is the paid state the confirm screen sets after a successful payment.
     */
    private String statusText(int status) {
        switch (status) {
            case 0:
                return "待支付";
            case 1:
                return "已支付";
            default:
                // Codes other than 0 and 1 are shown as the bare number, so 3 shows "3".
                return String.valueOf(status);
        }
    }

    /**
     * Empty values are left out.
     */
    protected void addRow(LinearLayout content, String label, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        TextView row = new TextView(getActivity());
        // With a label, the row reads "label：value" using a full-width colon.
        row.setText(label == null ? value : label + "：" + value);
        row.setPadding(0, DensityUtils.dp2px(getActivity(), 6), 0, DensityUtils.dp2px(getActivity(), 6));
        content.addView(row);
    }
}
