/*
 * Collects the order form and hands it on in two steps. onCreateView reads the product type,
 * request type and product from the arguments and builds the inputs in code, adding the order-type
 * radio row only for productType 1. next() checks the quantity, copies the inputs and the
 * product's fields into a fresh OrderDetail and opens the address picker. When the picker returns
 * an address, onActivityResult opens OrderDetailActivity with that OrderDetail and the picked
 * address.
 */
package com.bramerix.customer.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigInteger;

import com.bramerix.customer.pojo.BuyerUser;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.DeliveryAddress;
import com.bramerix.customer.pojo.OrderDetail;
import com.bramerix.customer.ui.DeliveryAddressActivity;
import com.bramerix.customer.ui.OrderDetailActivity;
import com.bramerix.customer.utils.DensityUtils;

/**
 * Order form for a cloth ("productType" 1, "cloth_detail_data") or for a reply to a buy request
 * ("productType" 2, "request_cloth_data" and "type"): quantity, unit, color and, for a cloth, the
 * order type. After the receiver is picked the order goes to OrderDetailActivity.
 */
public class OrderFillFragment extends Fragment {

    private static final int REQUEST_ADDRESS = 1;

    int productType;
    int type;
    ClothDetail clothDetail;
    BuyerUser buyerUser;
    private EditText quantityInput;
    private EditText unitInput;
    private EditText colorInput;
    private RadioGroup typeGroup;
    private OrderDetail orderDetail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // A missing "productType" gives 0, which matches neither branch below, so there is no
        // title and no type radio row; a missing "type" gives 2.
        productType = args.getInt("productType", 0);
        type = args.getInt("type", 2);
        clothDetail = args.getParcelable("cloth_detail_data");
        buyerUser = args.getParcelable("request_cloth_data");

        ScrollView scrollView = new ScrollView(getActivity());
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.dp2px(getActivity(), 16);
        content.setPadding(padding, padding, padding, padding);
        scrollView.addView(content);

        TextView titleView = new TextView(getActivity());
        if (productType == 1 && clothDetail != null) {
            // For a cloth the title is its name followed by price and unit when a price exists, so
            // title "Silk", price "12" and unit "元/米" give "Silk  12元/米".
            titleView.setText(clothDetail.title + (TextUtils.isEmpty(clothDetail.price) ? "" : "  " + clothDetail.price + (clothDetail.priceUnit == null ? "" : clothDetail.priceUnit)));
        } else if (productType == 2 && buyerUser != null) {
            titleView.setText(buyerUser.content);
        }
        content.addView(titleView);

        if (productType == 1) {
            typeGroup = new RadioGroup(getActivity());
            typeGroup.setOrientation(RadioGroup.HORIZONTAL);
            String[] types = {"大货", "切衣版", "色卡"};
            for (int i = 0; i < types.length; i++) {
                RadioButton radio = new RadioButton(getActivity());
                // Radio ids are 1 to 3 in the order of types, and next() subtracts 1. The first
                // choice, checked by default, therefore gives order type "0" and the last gives
                // "2".
                radio.setId(i + 1);
                radio.setText(types[i]);
                typeGroup.addView(radio);
            }
            typeGroup.check(1);
            content.addView(typeGroup);
        }

        quantityInput = new EditText(getActivity());
        quantityInput.setHint("数量");
        quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        content.addView(quantityInput);

        unitInput = new EditText(getActivity());
        unitInput.setHint("单位");
        // The unit is pre-filled from the cloth's price unit but stays editable.
        if (clothDetail != null && !TextUtils.isEmpty(clothDetail.priceUnit)) {
            unitInput.setText(clothDetail.priceUnit);
        }
        content.addView(unitInput);

        colorInput = new EditText(getActivity());
        colorInput.setHint("颜色");
        content.addView(colorInput);

        Button nextButton = new Button(getActivity());
        nextButton.setText("下一步");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        content.addView(nextButton);
        return scrollView;
    }

    void next() {
        // The text is trimmed before the check, so " 12 " passes as "12". Empty text, signs, other
        // characters, zero such as "000", and anything from 2147483648 (bitLength 32) up are
        // refused.
        String quantity = quantityInput.getText().toString().trim();
        // The order job sends the quantity as an int, so a larger number is refused here too.
        if (TextUtils.isEmpty(quantity) || !TextUtils.isDigitsOnly(quantity) || new BigInteger(quantity).signum() <= 0
                || new BigInteger(quantity).bitLength() > 31) {
            Toast.makeText(getActivity(), "请填写数量", Toast.LENGTH_SHORT).show();
            return;
        }
        // A new OrderDetail is built on every tap, so nothing from an earlier attempt carries
        // over; it is kept in the field for onActivityResult.
        orderDetail = new OrderDetail();
        orderDetail.productType = productType;
        orderDetail.quantity = quantity;
        orderDetail.quantityUnit = unitInput.getText().toString().trim();
        orderDetail.color = colorInput.getText().toString().trim();
        if (productType == 1 && clothDetail != null) {
            // typeGroup exists here because this branch requires productType 1, the only case that
            // builds it.
            orderDetail.type = String.valueOf(typeGroup.getCheckedRadioButtonId() - 1);
            orderDetail.productId = clothDetail.id;
            orderDetail.description = clothDetail.title;
            orderDetail.price = clothDetail.price;
            orderDetail.priceUnit = clothDetail.priceUnit;
            orderDetail.imgUrl = clothDetail.imgUrl;
        } else if (productType == 2 && buyerUser != null) {
            orderDetail.type = String.valueOf(type);
            orderDetail.productId = buyerUser.id;
            orderDetail.description = buyerUser.content;
            orderDetail.imgUrl = buyerUser.imgUrl;
        } else {
            orderDetail.type = String.valueOf(type);
        }
        // The address step comes before OrderDetailActivity, and its result arrives in
        // onActivityResult under REQUEST_ADDRESS.
        startActivityForResult(new Intent(getActivity(), DeliveryAddressActivity.class), REQUEST_ADDRESS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // orderDetail is set only by next(), so a result is acted on only after a form was
        // accepted in this fragment instance.
        if (requestCode == REQUEST_ADDRESS && resultCode == Activity.RESULT_OK && data != null && orderDetail != null) {
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("orderDetail", orderDetail);
            // The picked address becomes the confirm screen's "default_address", which
            // OrderDetailFragment shows and lets the user change.
            intent.putExtra("default_address", (DeliveryAddress) data.getParcelableExtra("new_address"));
            startActivity(intent);
        }
    }
}
