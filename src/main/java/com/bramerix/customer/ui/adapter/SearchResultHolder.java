/*
 * Fills one grid cell from a RequestCloth. The constructor finds the cell's views once and stores
 * the holder on the row. bindCloth copies the item's image, date, location, title, voice marker,
 * quantity, reply count, tag and status into those views. Every field is set on each call, so a
 * reused cell shows nothing left over from an earlier item. No click listener is attached here.
 */
package com.bramerix.customer.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.utils.DateUtils;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

class SearchResultHolder {

    final SearchResultAdapter adapter;

    ImageView goodsImage;
    TextView goodsNum;
    TextView goodsNumUnit;
    TextView goodsName;
    TextView acceptedNum;
    TextView goodsDate;
    TextView goodsAddress;
    TextView demandTag;
    View statusArea;

    SearchResultHolder(SearchResultAdapter adapter, View row) {
        this.adapter = adapter;

        goodsImage = (ImageView) row.findViewById(R.id.goods_img);
        goodsNum = (TextView) row.findViewById(R.id.goods_num);
        goodsNumUnit = (TextView) row.findViewById(R.id.goods_num_unit);
        goodsName = (TextView) row.findViewById(R.id.goods_name);
        acceptedNum = (TextView) row.findViewById(R.id.accepted_num);
        goodsDate = (TextView) row.findViewById(R.id.goods_date);
        goodsAddress = (TextView) row.findViewById(R.id.goods_address);
        demandTag = (TextView) row.findViewById(R.id.demand_tag);
        statusArea = row.findViewById(R.id.status_area);
        row.setTag(this);
    }

    /**
     * Does nothing for a null item. Each branch sets both the shown and the cleared state of a
     * view, because views are reused across items.
     */
    final void bindCloth(RequestCloth requestCloth) {
        if (requestCloth != null) {

            if (!TextUtils.isEmpty(requestCloth.imgUrl)) {
                // Only the first comma-separated URL is loaded, as a 300-sized thumbnail. For
                // "a.jpg,b.jpg" that is "a.jpg".
                String finalUrl = ImageUrlUtils.getThumbnailUrl(requestCloth.imgUrl.split(",")[0], 300);
                Picasso.with(adapter.context).load(finalUrl).placeholder(R.drawable.demand_cloth_loading)
                        .error(R.drawable.demand_cloth_loading).tag(adapter.context).into(goodsImage);
            } else {
                // Cancels any pending load aimed at this reused view, so it cannot overwrite the
                // placeholder set next.
                Picasso.with(adapter.context).cancelRequest(goodsImage);
                goodsImage.setImageResource(R.drawable.demand_cloth_loading);
            }

            goodsDate.setText(new DateUtils().formatDateOnly(requestCloth.topTimeString));

            if (!TextUtils.isEmpty(requestCloth.loc)) {
                // Spaces are stripped from the location, so "A B" becomes "AB".
                goodsAddress.setText(requestCloth.loc.replace(" ", ""));
            } else {
                goodsAddress.setText("");
            }

            goodsName.setText(requestCloth.getDemandTitle());

            // The sound icon is shown only when a voice URL exists and voiceTime is above zero.
            // Otherwise it is cleared.
            if (!TextUtils.isEmpty(requestCloth.voiceUrl) && requestCloth.voiceTime > 0)
                goodsName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.post_icon_sound, 0);
            else
                goodsName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            goodsNum.setText(String.valueOf(requestCloth.num));
            if(!TextUtils.isEmpty(requestCloth.numUnit)){
                goodsNumUnit.setVisibility(View.VISIBLE);
                goodsNumUnit.setText(requestCloth.numUnit);
            }else{
                goodsNumUnit.setVisibility(View.GONE);
            }

            // Inserts the replies count as a decimal number into the label.
            acceptedNum.setText(String.format("%d次接单", requestCloth.replies));
            if (TextUtils.isEmpty(requestCloth.tag)) {
                demandTag.setVisibility(View.GONE);
            } else {
                demandTag.setVisibility(View.VISIBLE);
                demandTag.setText(requestCloth.tag);
            }

            // Only status 2 shows the status area. Every other value hides it.
            switch (requestCloth.status) {
                case 2:
                    statusArea.setVisibility(View.VISIBLE);
                    break;
                default:
                    statusArea.setVisibility(View.GONE);
            }
        }
    }

}
