/*
 * Holds the views of a two-column list row and fills each cell from a RequestCloth. The
 * constructor looks up both cells' views once and stores the holder on the row through setTag.
 * bindRow then takes a ClothPair and binds the left cell from its first item and the right cell
 * from its second. The right cell is hidden when the pair has no second item. Every field that
 * depends on the data is set on each bind, so a reused row shows nothing from its previous item.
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

class ClothRowHolder {

    final ClothPairAdapter adapter;
    View leftView;
    ImageView leftImage;
    TextView leftNum;
    TextView leftNumUnit;
    TextView leftName;
    TextView leftAccepted;
    TextView leftDate;
    TextView leftAddress;
    TextView leftTag;
    View leftStatus;

    View rightView;
    ImageView rightImage;
    TextView rightNum;
    TextView rightNumUnit;
    TextView rightName;
    TextView rightAccepted;
    TextView rightDate;
    TextView rightAddress;
    TextView rightTag;
    View rightStatus;

    /**
     * Left-cell views use the plain ids and right-cell views use the same ids with a trailing 1,
     * so both cells can share one set of child layouts. The final setTag lets the holder be
     * recovered from the row view when the row is reused, instead of repeating the findViewById
     * lookups.
     */
    ClothRowHolder(ClothPairAdapter adapter, View row) {
        this.adapter = adapter;

        leftView = row.findViewById(R.id.left);
        leftImage = (ImageView) row.findViewById(R.id.goods_img);
        leftNum = (TextView) row.findViewById(R.id.goods_num);
        leftNumUnit = (TextView) row.findViewById(R.id.goods_num_unit);
        leftName = (TextView) row.findViewById(R.id.goods_name);
        leftAccepted = (TextView) row.findViewById(R.id.accepted_num);
        leftDate = (TextView) row.findViewById(R.id.goods_date);
        leftAddress = (TextView) row.findViewById(R.id.goods_address);
        leftTag = (TextView) row.findViewById(R.id.demand_tag);
        leftStatus = row.findViewById(R.id.status_area);

        rightView = row.findViewById(R.id.right);
        rightImage = (ImageView) row.findViewById(R.id.goods_img1);
        rightNum = (TextView) row.findViewById(R.id.goods_num1);
        rightNumUnit = (TextView) row.findViewById(R.id.goods_num_unit1);
        rightName = (TextView) row.findViewById(R.id.goods_name1);
        rightAccepted = (TextView) row.findViewById(R.id.accepted_num1);
        rightDate = (TextView) row.findViewById(R.id.goods_date1);
        rightAddress = (TextView) row.findViewById(R.id.goods_address1);
        rightTag = (TextView) row.findViewById(R.id.demand_tag1);
        rightStatus = row.findViewById(R.id.status_area1);
        row.setTag(this);
    }

    /**
     * Restores visibility, because a reused row may have had its right cell hidden by
     * hideRightItem.
     */
    private void showRightItem() {
        rightView.setVisibility(View.VISIBLE);
    }

    /**
     * Copies every displayed field of one item into the left cell and does nothing for null. Each
     * field's branch sets both the shown and the cleared state, because the views may still hold a
     * previous item's data.
     */
    private void bindLeftCloth(RequestCloth requestCloth) {
        if (requestCloth != null) {

            // A new listener is attached on each bind, so a click on a reused cell refers to the
            // item bound now and not to an earlier one.
            leftView.setOnClickListener(new DemandClickListener(adapter, requestCloth));

            // Only the first entry of a comma-separated imgUrl is loaded, as a 300-sized
            // thumbnail. For example "a.jpg,b.jpg" loads the thumbnail of "a.jpg". The request is
            // tagged with the adapter's context, and Picasso shows the loading drawable while it
            // waits and if the load fails.
            if (!TextUtils.isEmpty(requestCloth.imgUrl)) {
                String[] urls = requestCloth.imgUrl.split(",");
                String finalUrl = ImageUrlUtils.getThumbnailUrl(urls[0], 300);
                Picasso.with(adapter.context).load(finalUrl).placeholder(R.drawable.demand_cloth_loading)
                        .error(R.drawable.demand_cloth_loading).tag(adapter.context).into(leftImage);
            } else {
                // Cancelling the pending request matters for a reused view: without it, an earlier
                // item's image could finish loading and replace the placeholder set on the next
                // line.
                Picasso.with(adapter.context).cancelRequest(leftImage);
                leftImage.setImageResource(R.drawable.demand_cloth_loading);
            }

            leftDate.setText(new DateUtils().formatDateOnly(requestCloth.topTimeString));

            if (!TextUtils.isEmpty(requestCloth.loc)) {
                // All spaces are removed from the location, so "A B" shows as "AB".
                leftAddress.setText(requestCloth.loc.replace(" ", ""));
            } else {
                leftAddress.setText("");
            }

            leftName.setText(requestCloth.getDemandTitle());
            // The sound icon appears to the right of the title only when there is a voice URL and
            // a positive voiceTime. Otherwise the compound drawables are cleared, so a reused view
            // does not keep the icon.
            if (!TextUtils.isEmpty(requestCloth.voiceUrl) && requestCloth.voiceTime > 0)
                leftName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.post_icon_sound, 0);
            else
                leftName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            leftNum.setText(String.valueOf(requestCloth.num));
            if(!TextUtils.isEmpty(requestCloth.numUnit)){
                leftNumUnit.setVisibility(View.VISIBLE);
                leftNumUnit.setText(requestCloth.numUnit);
            }else{
                leftNumUnit.setVisibility(View.GONE);
            }

            // Inserts the replies count as a decimal number into the label text.
            leftAccepted.setText(String.format("%d次接单", requestCloth.replies));

            if (TextUtils.isEmpty(requestCloth.tag)) {
                leftTag.setVisibility(View.GONE);
            } else {
                leftTag.setVisibility(View.VISIBLE);
                leftTag.setText(requestCloth.tag);
            }
            // Only status 2 shows the status area. Every other value hides it, which also clears
            // the area on a reused cell.
            switch (requestCloth.status) {
                case 2:
                    leftStatus.setVisibility(View.VISIBLE);
                    break;
                default:
                    leftStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the empty right cell's space in the row layout.
     */
    private void hideRightItem() {
        rightView.setVisibility(View.INVISIBLE);
    }

    /**
     * Mirrors bindLeftCloth field for field, but writes into the right-cell views. It does nothing
     * for null.
     */
    private void bindRightCloth(RequestCloth requestCloth) {
        if (requestCloth != null) {

            rightView.setOnClickListener(new DemandClickListener(adapter, requestCloth));

            if (!TextUtils.isEmpty(requestCloth.imgUrl)) {
                String[] urls = requestCloth.imgUrl.split(",");
                String finalUrl = ImageUrlUtils.getThumbnailUrl(urls[0], 300);
                Picasso.with(adapter.context).load(finalUrl).placeholder(R.drawable.demand_cloth_loading)
                        .error(R.drawable.demand_cloth_loading).tag(adapter.context).into(rightImage);
            } else {
                Picasso.with(adapter.context).cancelRequest(rightImage);
                rightImage.setImageResource(R.drawable.demand_cloth_loading);
            }

            rightDate.setText(new DateUtils().formatDateOnly(requestCloth.topTimeString));

            if (!TextUtils.isEmpty(requestCloth.loc)) {
                rightAddress.setText(requestCloth.loc.replace(" ", ""));
            } else {
                rightAddress.setText("");
            }

            rightName.setText(requestCloth.getDemandTitle());
            if (!TextUtils.isEmpty(requestCloth.voiceUrl) && requestCloth.voiceTime > 0)
                rightName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.post_icon_sound, 0);
            else
                rightName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            rightNum.setText(String.valueOf(requestCloth.num));
            if(!TextUtils.isEmpty(requestCloth.numUnit)){
                rightNumUnit.setVisibility(View.VISIBLE);
                rightNumUnit.setText(requestCloth.numUnit);
            }else{
                rightNumUnit.setVisibility(View.GONE);
            }

            rightAccepted.setText(String.format("%d次接单", requestCloth.replies));
            if (TextUtils.isEmpty(requestCloth.tag)) {
                rightTag.setVisibility(View.GONE);
            } else {
                rightTag.setVisibility(View.VISIBLE);
                rightTag.setText(requestCloth.tag);
            }

            switch (requestCloth.status) {
                case 2:
                    rightStatus.setVisibility(View.VISIBLE);
                    break;
                default:
                    rightStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ignores a null pair. A null first item leaves the left cell's views as they were. The right
     * cell is made visible before it is bound, so a cell hidden for an earlier odd-sized pair
     * reappears.
     */
    public void bindRow(ClothPair clothPair) {
        if (clothPair != null) {
            if (clothPair.first != null) {
                bindLeftCloth(clothPair.first);
            }

            if (clothPair.second != null) {
                showRightItem();
                bindRightCloth(clothPair.second);
            } else {
                hideRightItem();
            }
        }
    }
}
