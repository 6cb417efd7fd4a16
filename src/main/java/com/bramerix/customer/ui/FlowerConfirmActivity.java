/*
 * Final confirmation screen for buying a flower item. onCreate reads the order detail, delivery
 * address and commodity from the intent, fills the address, seller, item and price sections, and
 * then queues a job that fetches the preferences that apply. The GetPreferenceEvent result fills
 * the preferences view and lowers the total. commitOrder checks that the chosen payment app is
 * installed and then queues OrderCommitJob. The OrderCommitEvent handler stores the order, posts
 * payment and cart-clear events, and launches the payment app; its result comes back through
 * onActivityResult, which reports it to the server and opens either the success screen or the
 * order info screen.
 */
package com.bramerix.customer.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bramerix.common.util.PayAppChecker;
import com.bramerix.customer.R;
import com.bramerix.customer.events.CartClearEvent;
import com.bramerix.customer.event.GetPreferenceEvent;
import com.bramerix.customer.event.OrderCommitEvent;
import com.bramerix.customer.event.OrderCompletedEvent;
import com.bramerix.customer.event.OrderPaymentEvent;
import com.bramerix.customer.jobs.GetPreferenceJob;
import com.bramerix.customer.jobs.OrderCommitJob;
import com.bramerix.customer.jobs.PayResultToServerJob;
import com.bramerix.customer.pojo.Commodity;
import com.bramerix.customer.pojo.DeliveryAddress;
import com.bramerix.customer.pojo.Order;
import com.bramerix.customer.pojo.OrderDetail;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.ui.base.LoginSyncActivity;
import com.bramerix.customer.utils.PayLauncher;
import com.bramerix.customer.utils.PriceFormatter;
import com.bramerix.customer.utils.ToastUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.views.PreferencesView;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

public class FlowerConfirmActivity extends LoginSyncActivity {
    OrderDetail orderDetail;
    DeliveryAddress deliveryAddress;
    Commodity commodity;
    private User user;

    private TextView emailView;
    private TextView companyView;
    private ImageView companyImage;
    private ImageView editAddressButton;
    PreferencesView preferencesView;
    TextView couponPriceView;
    private TextView shopPriceView;
    TextView totalPriceView;
    private EditText remarkInput;
    private ProgressDialog progressDialog;
    private RadioGroup payTypeGroup;
    RadioButton weixinRadio;
    RadioButton alipayRadio;
    /**
     * Recomputed from the radio group on every commitOrder call, so its starting value does not
     * matter.
     */
    private int payType = 0;

    /**
     * orderNumber and order are set together in the OrderCommitEvent handler; until then order is
     * null, and openPaySuccess and openOrderInfo do nothing.
     */
    private String orderNumber;
    Order order;

    /**
     * Needs deliveryAddress to be non-null. The returned address can be replaced later in
     * onActivityResult.
     */
    private void initAddress() {
        emailView = (TextView) findViewById(R.id.email_text);
        emailView.setText(deliveryAddress.email);
        editAddressButton = (ImageView) findViewById(R.id.edit_address);
        editAddressButton.setOnClickListener(new EditAddressClickListener(this));
    }

    /**
     * Fills the seller row from commodity.user: a level above 0 adds the certified badge, and the
     * shop image is loaded at thumbnail size 200, or the default avatar is used when there is no
     * URL. It also looks up the remark input that commitOrder reads.
     */
    private void initCompany() {
        companyView = (TextView) findViewById(R.id.company_text);
        companyView.setText(user.company);
        if(user.level>0){
            companyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.certified_shop, 0);
        }
        companyImage = (ImageView) findViewById(R.id.company_image);
        if(!TextUtils.isEmpty(user.shopUrl)) {
            Picasso.with(getActivityContext())
                    .load(ImageUrlUtils.getThumbnailUrl(user.shopUrl, 200))
                    .placeholder(R.drawable.img_loading)
                    .error(R.drawable.img_loading)
                    .into(companyImage);
        } else {
            companyImage.setImageResource(R.drawable.avatar_default);
        }

        remarkInput = (EditText) findViewById(R.id.leave_message);
    }

    private void initCommodity() {
        ImageView imageView = (ImageView) findViewById(R.id.commodity_image);
        Picasso.with(getActivityContext())
                .load(ImageUrlUtils.getThumbnailUrl(commodity.getFirstImageUrl(), 300))
                .placeholder(R.drawable.img_loading)
                .error(R.drawable.img_loading)
                .into(imageView);

        TextView titleView = (TextView) findViewById(R.id.commodity_title);
        titleView.setText(commodity.title);

        // The "buy" specification selects both the label and the price: "cutPrice" gets the buyout
        // label, and any other value gets the download label.
        String buy = orderDetail.getSpecification("buy");
        TextView bugView = (TextView) findViewById(R.id.commodity_buy);
        if (TextUtils.equals(buy, "cutPrice")) {
            bugView.setText("类型：买断");
        } else {
            bugView.setText("类型：下载");
        }
        TextView priceView = (TextView) findViewById(R.id.commodity_price);
        priceView.setText(String.format("价格：%.2f元",commodity.getPrice(buy)));
    }
    private void initPrices() {
        preferencesView = (PreferencesView) findViewById(R.id.preferences);
        couponPriceView = (TextView) findViewById(R.id.coupon_price);
        shopPriceView = (TextView) findViewById(R.id.shop_price);
        totalPriceView = (TextView) findViewById(R.id.total_price);

        // Shop and total both start at the full price; the total is lowered only when a non-empty
        // preference list arrives.
        shopPriceView.setText(PriceFormatter.format(getCommodityPrice()));
        totalPriceView.setText(PriceFormatter.format(getCommodityPrice()));

        payTypeGroup = (RadioGroup) findViewById(R.id.pay_type);
        weixinRadio = (RadioButton) findViewById(R.id.weixin);
        alipayRadio = (RadioButton) findViewById(R.id.alipay);
        payTypeGroup.setOnCheckedChangeListener(new PayTypeCheckListener(this));
        findViewById(R.id.submit_button).setOnClickListener(new FlowerSubmitClickListener(this, "30101"));

        findViewById(R.id.order_protocol).setOnClickListener(new OrderProtocolClickListener(this));
        findViewById(R.id.server_tel).setOnClickListener(new ServerTelClickListener(this));
    }

    /**
     * The "buy" value is "downPrice" or "cutPrice", as set by
     * FlowerMakeOrderActivity.buildOrderDetail, and getPrice maps it to the matching amount.
     */
    private float getCommodityPrice() {
        String selectedValue = orderDetail.getSpecification("buy");
        return commodity.getPrice(selectedValue);
    }


    /**
     * The dialog shown here is dismissed by the GetPreferenceEvent handler. orderDetail.type must
     * parse as an integer, or Integer.valueOf throws; FlowerMakeOrderActivity sets it to "3".
     */
    private void loadPreferences() {
        progressDialog.setMessage("操作中…");
        progressDialog.show();

        GetPreferenceJob job = new GetPreferenceJob();
        job.setTotal(getCommodityPrice());
        job.setType(Integer.valueOf(orderDetail.type));
        job.setActivityName(FlowerConfirmActivity.class.getName());
        jobManager.addJob(job);
    }

    /**
     * Marks the local copy as status 1 before handing it to PaySuccessActivity, then finishes so
     * this screen is not left in the back stack.
     */
    private void openPaySuccess() {
        if (order != null) {
            order.status = 1;
            Intent intent = new Intent(getActivityContext(), PaySuccessActivity.class);
            intent.putExtra("extra_result", true);
            intent.putExtra("extra_data", order);
            startActivity(intent);
            finish();
        }
    }

    private void openOrderInfo() {
        if (order != null) {
            Intent intent = new Intent(getActivityContext(), OrderInfoActivity.class);
            intent.putExtra("extra_data", order);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Prefers the stored order's number and falls back to the orderNumber field.
     */
    private void postOrderCompletedEvent() {
        OrderCompletedEvent event = new OrderCompletedEvent();
        event.status = 1;

        if(order != null) {
            event.orderNumber = order.orderNumber;
        } else {
            event.orderNumber = orderNumber;
        }
        EventBus.getDefault().post(event);
    }

    /**
     * For example, a price of 100.00 with preferences totalling 15.50 formats 84.50.
     */
    final String getPreferenceTotalText() {

        return PriceFormatter.format(getCommodityPrice() - preferencesView.getTotalPreferences());
    }

    private void postOrderEvent(Order order) {
        OrderPaymentEvent event = new OrderPaymentEvent();
        event.order = order;
        event.status = 1;
        EventBus.getDefault().post(event);
    }

    private void postCartClearEvent() {
        CartClearEvent event = new CartClearEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * The result is "0" after a successful payment and "1" otherwise, as passed from
     * onActivityResult.
     */
    private void reportPayResult(String result) {
        PayResultToServerJob job = new PayResultToServerJob();
        job.setOrderNum(orderNumber);
        job.setResult(result);
        jobManager.addJob(job);
    }

    /**
     * If neither radio button is checked, payType stays 0. When the app for the chosen payment
     * type is missing, a toast is shown and nothing is queued.
     */
    public void  commitOrder() {
        payType = 0;
        if (payTypeGroup.getCheckedRadioButtonId() == R.id.weixin) {
            payType = 0;
        } else  if (payTypeGroup.getCheckedRadioButtonId() == R.id.alipay) {
            payType = 1;
        }

        // 0: WeChat Pay, 1: Alipay
        switch (payType) {
            case 0: {
                if (!PayAppChecker.isWeixinInstalled(getActivityContext())) {
                    ToastUtils.show("请先安装微信");
                    return;
                }
                break;
            }

            case 1: {
                if (!PayAppChecker.isAlipayInstalled(getActivityContext())) {
                    ToastUtils.show("请先安装支付宝");
                    return;
                }
                break;
            }

            default:
                break;
        }
        // Copies the order detail, the current address id, the remark and all preferences into the
        // job. quantity and type must parse as integers.
        OrderCommitJob job = new OrderCommitJob();
        job.setActivityName(FlowerConfirmActivity.class.getName());
        job.setAddrId(deliveryAddress.id);
        job.setColor(orderDetail.color);
        job.setDescription(orderDetail.description);
        job.setLeaveMessage(remarkInput.getText().toString());
        job.setPreference(preferencesView.getAllPrefereces());
        job.setProductId(commodity.id);
        job.setProductType(orderDetail.productType);
        job.setQuantity(Integer.valueOf(orderDetail.quantity));
        job.setQuantityUnit(orderDetail.quantityUnit);
        job.setSpecifications(orderDetail.specifications);
        job.setType(Integer.valueOf(orderDetail.type));
        job.setPayType(payType);
        jobManager.addJob(job);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("Dana", "onActivityResult");

        // 1831: address edited, 4132: payment finished
        if (requestCode == 1831) {
            if (resultCode == RESULT_OK) {
                // The edited address replaces the current one, so a later commitOrder sends its
                // id.
                deliveryAddress = data.getParcelableExtra("key_email_address");
                emailView.setText(deliveryAddress.email);
            }
        } else  if (requestCode == 4132) {
            if (resultCode == RESULT_OK) {
                // Only the exact string "success" counts as paid. Any other result, or a result
                // code other than OK, reports "1" and opens the order info screen.
                String result = data.getExtras().getString("pay_result");
                data.getExtras().getString("error_msg");
                data.getExtras().getString("extra_msg");

                if (TextUtils.equals("success", result)) {
                    ToastUtils.show("支付成功");
                    reportPayResult("0");
                    // openPaySuccess finishes the activity, but the completed event is still
                    // posted in the next step.
                    openPaySuccess();
                    postOrderCompletedEvent();
                } else {
                    reportPayResult("1");
                    ToastUtils.show("支付失败");
                    openOrderInfo();
                }
             } else {
                reportPayResult("1");
                ToastUtils.show("支付失败");
                openOrderInfo();
             }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flower_confirm_order);
        // Created before loadPreferences, which shows it.
        progressDialog = new ProgressDialog(getActivityContext());

        orderDetail = getIntent().getParcelableExtra("key_order_detail");
        deliveryAddress = getIntent().getParcelableExtra("key_email_address");
        commodity = getIntent().getParcelableExtra("key_commodity");
        // The seller shown by initCompany comes from the commodity. The init methods must run
        // before loadPreferences, because its result handler uses preferencesView and the price
        // views assigned in initPrices.
        user = commodity.user;

        initAddress();
        initCompany();
        initCommodity();
        initPrices();

        Log.d("Dana", "detail : " + new Gson().toJson(orderDetail));
        Log.d("Dana", "address : " + new Gson().toJson(deliveryAddress));
        Log.d("Dana", "commodity : " + new Gson().toJson(commodity));

        loadPreferences();
    }

    /**
     * The dialog is dismissed whatever the status. On failure the coupon and total texts are left
     * as initPrices set them.
     */
    public void onEventMainThread(GetPreferenceEvent event) {
        Log.d("Dana", "GetPreferenceEvent : " + new Gson().toJson(event.result));
        if (TextUtils.equals(event.activityName, FlowerConfirmActivity.class.getName())) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (event.status == 1) {
                // A non-empty list shows the view, the coupon amount and the reduced total; an
                // empty or null list only sets the coupon text to zero.
                if (event.result != null && event.result.size() > 0) {
                    preferencesView.setVisibility(View.VISIBLE);
                    preferencesView.setData(event.result);
                    couponPriceView.setText(String.format("- %.2f元", preferencesView.getTotalPreferences()));
                    totalPriceView.setText(getPreferenceTotalText());

                    // The click listener is attached only when there are preferences to click.
                    preferencesView.setOnItemClickListener(new PreferenceItemClickListener(this));
                } else {
                    couponPriceView.setText("- 0.00元");
                }
            }
        }
    }

    /**
     * Success stores the order, posts the payment and cart-clear events, and launches the payment
     * app chosen by event.payType; its outcome returns in onActivityResult. On failure the
     * server's message is shown when present, or a generic one otherwise.
     */
    public void onEventMainThread(OrderCommitEvent event) {
        Log.d("Dana", "OrderCommitEvent : " + new Gson().toJson(event.order));
        if (TextUtils.equals(event.activityName, FlowerConfirmActivity.class.getName())) {
            if (event.status == 1) {
                orderNumber = event.order.orderNumber;
                order = event.order;

                postOrderEvent(event.order);
                postCartClearEvent();

                switch (event.payType) {
                    case 0:
                        new PayLauncher(this).launch(orderNumber, "weixin");
                        break;

                    case 1:
                        new PayLauncher(this).launch(orderNumber, "alipay");
                        break;

                    default:
                        break;
                }
                ToastUtils.show("订单提交成功");
            } else {
                if (TextUtils.isEmpty(event.message)) {
                    ToastUtils.show("订单提交失败");
                } else {
                    Toast.makeText(this, event.message, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
