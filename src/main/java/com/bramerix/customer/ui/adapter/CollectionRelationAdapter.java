/*
 * Fills the same grid cell layout for saved relations, but each relation carries only a cloth id,
 * so details are fetched separately for each cell. getView clears the cell and starts a
 * GetClothTask for the relation's id. The task calls Api.getClothInfo off the main thread and, on
 * success, bindViewData draws the image, title and price into the holder the task was given. The
 * holder remembers its pending task so that the next bind of the same recycled view can cancel it
 * before starting another.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.api.Api;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.UserClothRelation;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;

import java.util.ArrayList;
import java.util.List;

public class CollectionRelationAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<UserClothRelation> mData = new ArrayList<UserClothRelation>();

    public CollectionRelationAdapter(Context context) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    //替换全部数据
    public void setData(List<UserClothRelation> datas) {
        if (datas != null) {
            this.mData = datas;
            notifyDataSetChanged();
        }
    }

    //追加数据
    public void appendData(List<UserClothRelation> datas) {
        if (datas != null && !mData.containsAll(datas)) {
            mData.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.grid_collection_item, parent, false);
            viewHolder = new ViewHolder(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UserClothRelation relation = (UserClothRelation) getItem(position);
        // cancel(false) does not interrupt a request already running. AsyncTask then calls
        // onCancelled instead of onPostExecute, so the old result is not drawn over the new row.
        if (viewHolder.task != null) {
            viewHolder.task.cancel(false);
            viewHolder.task = null;
        }
        // Stops ImageLoader from finishing an earlier image into this recycled ImageView.
        ImageLoader.getInstance().cancelDisplayTask(viewHolder.goodsImage);
        viewHolder.goodsImage.setImageDrawable(null);
        viewHolder.goodsName.setText("");
        viewHolder.goodsPrice.setText("");
        viewHolder.priceUnit.setVisibility(View.INVISIBLE);
        // Every getView call first cancels the row's earlier request and clears the cell. For a
        // non-null relation it then starts one request. Its result is bound to the holder of this
        // row view when it arrives.
        if (relation != null) {
            String clothId = relation.id;

            // 异步加载布料详情后再绑定视图
            GetClothTask task = new GetClothTask(viewHolder);
            viewHolder.task = task;
            // ids[0] in doInBackground is this clothId.
            task.execute(clothId);
        }
        return convertView;
    }

    /**
     * Runs on the main thread from onPostExecute. A null cloth leaves the cleared cell blank.
     */
    private void bindViewData(ClothDetail cloth, ViewHolder viewHolder) {
        if (cloth != null) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            // Uses the first comma-separated path in imgUrl, appended to the fixed host.
            imageLoader.displayImage("http://www.cloth-shop.example" + (cloth.imgUrl == null ? null : cloth.imgUrl.split(",")[0]), viewHolder.goodsImage);

            String title = cloth.title;
            title = TextUtils.isEmpty(title) ? "暂无" : "货号：" + title;
            viewHolder.goodsName.setText(title);

            // Same price rule as in getView elsewhere: a numeric price at 14 sp with the unit
            // shown, or a fixed text at 12 sp with the unit hidden but still taking space.
            if (!TextUtils.isEmpty(cloth.price) && !cloth.price.contains("面议")) {
                viewHolder.goodsPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                viewHolder.goodsPrice.setText("￥" + cloth.price);
                viewHolder.priceUnit.setVisibility(View.VISIBLE);
            } else {
                viewHolder.goodsPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                viewHolder.goodsPrice.setText("价格面议");
                viewHolder.priceUnit.setVisibility(View.INVISIBLE);//隐藏，占位
            }
        }
    }

    static class ViewHolder {
        ImageView goodsImage;
        TextView goodsName;
        TextView goodsPrice;
        TextView priceUnit;
        TextView goodsDistance;
        /**
         * The request currently loading data for this cell, or null if there is none.
         */
        GetClothTask task;

        public ViewHolder(View view) {
            goodsImage = (ImageView) view.findViewById(R.id.goods_img);
            goodsName = (TextView) view.findViewById(R.id.goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.goods_prize);
            priceUnit = (TextView) view.findViewById(R.id.prize_unit);
            goodsDistance = (TextView) view.findViewById(R.id.goods_distance);

            view.setTag(this);
        }
    }

    /**
     * Non-static inner class, so onPostExecute can call the adapter's bindViewData.
     */
    class GetClothTask extends AsyncTask<String, Void, ObjectWrapper<ClothDetail>> {
        private ViewHolder mHolder;

        public GetClothTask(ViewHolder holder) {
            mHolder = holder;
        }

        @Override
        protected ObjectWrapper<ClothDetail> doInBackground(String... ids) {
            Api client = new Api();
            return client.getClothInfo(ids[0]);
        }

        @Override
        protected void onPostExecute(ObjectWrapper<ClothDetail> wrapper) {
            // Binds only when success == 1. A null wrapper or any other value leaves the cell
            // blank.
            if (wrapper != null && wrapper.success == 1) {
                bindViewData(wrapper.obj, mHolder);
            }
            super.onPostExecute(wrapper);
        }
    }
}
