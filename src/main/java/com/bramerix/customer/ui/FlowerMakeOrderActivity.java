/*
 * Product page for choosing how to buy a flower item. It shows the item's colour images in a pager
 * with a thumbnail indicator, a price, and a radio choice between download and cut pricing, with
 * each option hidden when its price is not positive. requestDefaultAddress shows a dialog and
 * queues a job. The DefaultAddressEvent handler builds an OrderDetail from the current buy-type
 * and colour selection and opens FlowerConfirmActivity when an address with an email came back, or
 * SetEmailActivity when none did.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.event.DefaultAddressEvent;
import com.bramerix.customer.jobs.DefaultOrderAddressJob;
import com.bramerix.customer.pojo.Commodity;
import com.bramerix.customer.pojo.DeliveryAddress;
import com.bramerix.customer.pojo.OrderDetail;
import com.bramerix.customer.pojo.Props;
import com.bramerix.customer.ui.adapter.ImagePagerAdapter;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.views.ThumbImageIndicator;

import java.util.ArrayList;
import java.util.List;

public class FlowerMakeOrderActivity extends LoginSyncActivity {
    Commodity commodity;
    private TextView priceView;
    private Button confirmButton;
    private ProgressDialog progressDialog;
    private RadioButton downloadRadio;
    private RadioButton cutRadio;
    private RadioGroup buyTypeGroup;
    private ViewPager viewPager;
    private ThumbImageIndicator indicator;
    private ImagePagerAdapter imageAdapter;
    /**
     * Kept so getColorKey can read the indicator's current selection.
     */
    private ColorItemClickListener colorItemListener;

    public static Intent createIntent(Context context, Commodity commodity) {
        Intent intent = new Intent(context, FlowerMakeOrderActivity.class);
        intent.putExtra("key_commodity", commodity);
        return intent;
    }

    /**
     * Formats to two decimals; for example, 12.5 becomes "12.50元".
     */
    void showPrice(float price) {
        priceView.setText(String.format("%.2f元", price));
    }

    /**
     * A non-positive price hides its option. With cut 0 and download 20, cut is hidden, download
     * is checked, and the price stays 20 from onCreate. With download 0 and cut 30, cut is checked
     * and 30 is shown. When both are positive, download is checked. The listener is attached last,
     * so these checks do not reach it.
     */
    private void initBuyType() {
        downloadRadio = (RadioButton) findViewById(R.id.radio_download);
        cutRadio = (RadioButton) findViewById(R.id.radio_cut);
        buyTypeGroup = (RadioGroup) findViewById(R.id.buy_type_group);

        if (commodity.getCutPrice() <= 0) {
            cutRadio.setVisibility(View.GONE);
            downloadRadio.setChecked(true);
        }
        if (commodity.getDownloadPrice() <= 0) {
            downloadRadio.setVisibility(View.GONE);
            cutRadio.setChecked(true);
            showPrice(commodity.getCutPrice());
        }

        if (commodity.getCutPrice() > 0 && commodity.getDownloadPrice() > 0) {
            downloadRadio.setChecked(true);
        }
        buyTypeGroup.setOnCheckedChangeListener(new BuyTypeCheckListener(this));
    }

    /**
     * Fixed values for this product type: type "3" and quantity "1" are later parsed as integers
     * by FlowerConfirmActivity. Buy type and colour come from the current selections.
     */
    private OrderDetail buildOrderDetail() {
        OrderDetail detail = new OrderDetail();
        detail.type = "3";
        detail.productType = 1;
        detail.color = "";
        detail.quantity = "1";
        detail.quantityUnit = "";
        detail.addSpecification("buy", getBuyTypeValue());
        detail.addSpecification("color", getColorKey());
        return detail;
    }

    /**
     * Anything other than download being checked maps to "cutPrice", including no selection at
     * all.
     */
    private String getBuyTypeValue() {
        if (buyTypeGroup.getCheckedRadioButtonId() == R.id.radio_download) {
            return "downPrice";
        } else {
            return "cutPrice";
        }
    }

    /**
     * With no colours this returns "". With one colour it returns that colour's key. With several
     * colours and nothing selected, it returns the first key; otherwise it returns the key whose
     * value equals the selection, or "" when none matches. The values compared are the same Props
     * values given to the pager and indicator.
     */
    private String getColorKey() {

        String selectedValue = colorItemListener.getSelectedValue();
        List<Props> colors = commodity.getColors();

        if (colors == null || colors.isEmpty()) {
            return "";
        } else if (colors.size() == 1) {
            return colors.get(0).key;
        } else if (TextUtils.isEmpty(selectedValue)) {
            return colors.get(0).key;
        } else {
            for (Props color : colors) {
                if (TextUtils.equals(color.value, selectedValue)) {
                    return color.key;
                }
            }
        }
        return "";
    }


    /**
     * The dialog is dismissed in the DefaultAddressEvent handler. The class name lets that handler
     * ignore events meant for other screens.
     */
    final void requestDefaultAddress() {
        progressDialog.setMessage("操作中…");
        progressDialog.show();

        DefaultOrderAddressJob job = new DefaultOrderAddressJob(2);
        job.setActivityName(getClass().getName());
        jobManager.addJob(job);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flower_make_order);
        commodity = getIntent().getParcelableExtra("key_commodity");
        progressDialog = new ProgressDialog(getActivityContext());

        priceView = (TextView) findViewById(R.id.price_text_view);
        // The download price is shown first; initBuyType shows the cut price when it checks cut.
        showPrice(commodity.getDownloadPrice());

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (ThumbImageIndicator) findViewById(R.id.indicator);

        imageAdapter = new ImagePagerAdapter(getActivityContext());
        imageAdapter.setImageSize(300);
        viewPager.setAdapter(imageAdapter);
        indicator.setViewPager(viewPager);

        // The pager and indicator get data only when the commodity has colours; each entry is a
        // colour's value.
        List<Props> colors = commodity.getColors();
        if (colors != null && colors.size() > 0) {
            List<String> data = new ArrayList<>();
            for (Props props : colors) {
                data.add(props.value);
            }

            imageAdapter.setData(data);
            indicator.setData(data);
        }

        colorItemListener = new ColorItemClickListener(this);
        indicator.setOnItemClickListener(colorItemListener);

        confirmButton = (Button) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(new MakeOrderConfirmClickListener(this));

        initBuyType();
    }

    /**
     * Both branches build a fresh OrderDetail from the selections at the time the event arrives,
     * not at the time of the request.
     */
    public void onEventMainThread(DefaultAddressEvent event) {
        if (TextUtils.equals(event.activityName, getClass().getName())) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            DeliveryAddress address = event.address;
            // Needs status 1, a non-null address and a non-empty email. Anything else opens
            // SetEmailActivity, which receives the detail under "key_order" instead of
            // "key_order_detail".
            if (event.status == 1 && address != null && !TextUtils.isEmpty(address.email)) {
                Intent intent = new Intent(getActivityContext(), FlowerConfirmActivity.class);
                intent.putExtra("key_email_address", event.address);
                intent.putExtra("key_order_detail", buildOrderDetail());
                intent.putExtra("key_commodity", commodity);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivityContext(), SetEmailActivity.class);
                intent.putExtra("key_order", buildOrderDetail());
                intent.putExtra("key_commodity", commodity);
                startActivity(intent);
            }
        }
    }
}
