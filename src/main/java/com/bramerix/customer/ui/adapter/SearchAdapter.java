/*
 * Feeds a list of clothing search results into rows that show each item's image, title and price
 * plus its seller's store details. Callers replace or extend the backing list through setListData
 * and appendListData, and each of these tells the list to redraw so getView runs again. getView
 * reuses rows through ViewHolder tags and hands the store part to bindUserData, which shows
 * placeholders unless the item carries a matching user. GetUserInfoTask fetches a user by id off
 * the UI thread, binds it to a held row and stores it back on the item, so later binds of that
 * position find it.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.api.Api;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;
import com.bramerix.customer.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;

    private AbsListView.LayoutParams mHeaderLayout = null;
    /**
     * setListData replaces this with the caller's own list object, so later appends change that
     * caller's list.
     */
    private List<ClothDetail> mDatas = new ArrayList<ClothDetail>();
    private HashSet<String> mLoadIds = new HashSet<String>();

    public SearchAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public void setListData(List<ClothDetail> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void appendListData(List<ClothDetail> datas) {
        // containsAll returns early when every incoming item is already present, and then no
        // redraw is requested. Otherwise each item not yet in the list is appended in order, using
        // ClothDetail equality. For example, with [A, B] and an append of [B, C], only C is added,
        // giving [A, B, C].
        if (!mDatas.containsAll(datas)) {
            for (ClothDetail data : datas) {
                if (!mDatas.contains(data)) {
                    mDatas.add(data);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public ClothDetail getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list is replaced or grows in the
        // middle.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means the list has no row to reuse, so a new row is inflated. Its
        // holder attaches itself as the view tag, and the else branch reads it back on reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_search_item, parent,
                    false);
            holder = new ViewHolder(convertView, position);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ClothDetail detail = getItem(position);
        if (detail != null) {
            String goodsName = detail.title;
            // A null or empty title gets the placeholder text; any other title is shown after the
            // item-number label.
            if (TextUtils.isEmpty(goodsName)) {
                goodsName = "暂未完善";
            } else {
                goodsName = "货号：" + goodsName;
            }

            holder.goodsName.setText(goodsName);
            // A missing price, or one containing "面议", is shown as fixed 12sp text with the unit
            // hidden. Any other price is shown at 14sp with a yen sign and the unit visible. Both
            // branches set size and visibility because a reused row keeps whatever the previous
            // item set.
            if (TextUtils.isEmpty(detail.price)
                    || detail.price.contains("面议")) {
                holder.goodsPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                holder.goodsPrice.setText("价格面议");
                holder.priceUnit.setVisibility(View.GONE);
            } else {
                holder.goodsPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.goodsPrice.setText("￥" + detail.price);
                holder.priceUnit.setVisibility(View.VISIBLE);
            }

            ImageLoader.getInstance().displayImage(Utils.genImageThumbnail(detail.imgUrl), holder.goodsImage);

            // bindUserData writes the user's store fields, or placeholders when it rejects the user.
            bindUserData(detail.userId, detail.user, holder);
        }
        return convertView;
    }

    /**
     * Binds the store fields only when the user is present and its id matches userId, ignoring
     * case; otherwise the holder's store views are reset to the placeholder texts.
     */
    private void bindUserData(String userId, User user, ViewHolder holder) {
        // userId must be non-null whenever user is non-null, since equalsIgnoreCase is called on
        // it.
        if (user != null && userId.equalsIgnoreCase(user.id)) {
            String shortName = user.company;
            if (TextUtils.isEmpty(shortName)) {
                shortName = "暂未完善";
            }
            holder.storeName.setText(shortName);
            int level = user.level;
            // Level 0 hides the badge with INVISIBLE, which keeps its space in the row. Higher
            // levels are capped at 3 before they become the drawable level, so level 5 is drawn as
            // level 3.
            if (level == 0) {
                holder.storeBadge.setVisibility(View.INVISIBLE);
            } else {
                holder.storeBadge.setVisibility(View.VISIBLE);
                if (level > 3) {
                    level = 3;
                }
                holder.storeBadge.getDrawable().setLevel(level);
            }

            holder.storeLevel.setRating(user.rating);
            String address = user.addr;
            if (TextUtils.isEmpty(address)) {
                address = "未知地址";
            } else if (address.length() > 8) {
                address = address.substring(0, 8) + "…";
            }
            holder.storeAddress.setText(address);

            // Distance is hidden and set to the unknown text in both branches.
            holder.storeDistance.setVisibility(View.INVISIBLE);
            holder.storeDistance.setText("未知距离");
        } else {
            // Resets every store view, so a reused row never shows the previous item's seller.
            holder.storeName.setText("暂未完善");
            holder.storeBadge.setVisibility(View.INVISIBLE);
            holder.storeLevel.setRating(0);
            holder.storeAddress.setText("未知地址");
            holder.storeDistance.setVisibility(View.INVISIBLE);
            holder.storeDistance.setText("未知距离");
        }
    }

    /**
     * Holds the views found once for each inflated row, so binding does not repeat findViewById.
     * position is the position the row was first inflated for.
     */
    static class ViewHolder {

        int position;
        ImageView goodsImage;// 商品图像
        TextView goodsName;// 商品名字
        TextView goodsPrice;// 商品价格
        TextView priceUnit;//商品价格单位
        TextView storeName;//商店名称
        ImageView storeBadge;// 商铺Label
        RatingBar storeLevel;//商铺等级
        TextView storeAddress;//商铺地址
        TextView storeDistance;//商铺距离

        public ViewHolder(View view, int position) {
            this.position = position;
            goodsImage = (ImageView) view.findViewById(R.id.goods_img);
            goodsName = (TextView) view.findViewById(R.id.goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.goods_prize);
            priceUnit = (TextView) view.findViewById(R.id.text_unit);
            storeName = (TextView) view.findViewById(R.id.store_name);
            storeBadge = (ImageView) view.findViewById(R.id.store_badge);
            storeLevel = (RatingBar) view.findViewById(R.id.store_level);
            storeAddress = (TextView) view.findViewById(R.id.goods_area);
            storeDistance = (TextView) view.findViewById(R.id.goods_distance);

            view.setTag(this);
        }
    }

    /**
     * Loads a user by id in the background and binds it into the held row. Run it with the user id
     * as the first parameter; doInBackground records that id before onPostExecute reads it on the
     * UI thread.
     */
    class GetUserInfoTask extends AsyncTask<String, Void, ObjectWrapper<User>> {
        private ViewHolder mHolder;
        private String userId;

        public GetUserInfoTask(ViewHolder holder) {
            super();
            this.mHolder = holder;
        }

        @Override
        protected ObjectWrapper<User> doInBackground(String... params) {

            userId = params[0];
            Api api = new Api();
            return api.getUserInfo(params[0]);
        }

        @Override
        protected void onPostExecute(ObjectWrapper<User> userInfoObjectWrapper) {
            super.onPostExecute(userInfoObjectWrapper);
            // Only a wrapper whose success equals 1 is applied; any other result leaves the row as
            // it is.
            if (userInfoObjectWrapper.success == 1) {
                Log.d("Bramerix", "success: " + mHolder.position);
                bindUserData(userId, userInfoObjectWrapper.obj, mHolder);

                // The fetched user is stored on the item at the holder's position only if the item
                // has no user yet, so the next getView binds it directly. The id is then added to
                // mLoadIds.
                ClothDetail detail = mDatas.get(mHolder.position);
                if (detail.user == null) {
                    detail.user = userInfoObjectWrapper.obj;
                    mDatas.set(mHolder.position, detail);
                }

                mLoadIds.add(userId);
            }
        }
    }
}
