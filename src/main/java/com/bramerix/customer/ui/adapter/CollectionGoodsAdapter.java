/*
 * Fills a grid with saved goods. Each ClothUser wraps a ClothDetail whose image, title and price
 * are drawn into a recycled cell. setData swaps in a list by reference, and appendData adds a
 * batch with addAll. Positions map one to one onto the list, and the id is the position.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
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
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.ClothUser;

import java.util.ArrayList;
import java.util.List;

public class CollectionGoodsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ClothUser> mData = new ArrayList<ClothUser>();

    public CollectionGoodsAdapter(Context context) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    //替换全部数据
    public void setData(List<ClothUser> datas) {
        if (datas != null) {
            this.mData = datas;
            notifyDataSetChanged();
        }
    }

    //追加数据
    public void appendData(List<ClothUser> datas) {
        // A batch is skipped only when all of it is already present. Otherwise addAll adds the
        // whole batch, including items already in the list.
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

        // The cell is written only when cloth is non-null, and nothing is cleared beforehand.
        ClothDetail cloth = ((ClothUser) getItem(position)).cloth;
        if (cloth != null) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            String imgUrl = cloth.imgUrl;
            // Keeps only the text before the first comma, so "/a.jpg,/b.jpg" gives "/a.jpg". A
            // single path is used as it is.
            if (imgUrl != null && imgUrl.indexOf(',') >= 0) {
                imgUrl = imgUrl.substring(0, imgUrl.indexOf(','));
            }
            imageLoader.displayImage("http://www.cloth-shop.example" + imgUrl, viewHolder.goodsImage);

            String title = cloth.title;
            // An empty title shows a placeholder. Otherwise a fixed label is put in front of the
            // title.
            title = TextUtils.isEmpty(title) ? "暂无" : "货号：" + title;
            viewHolder.goodsName.setText(title);

            // The price is shown at 14 sp with a currency sign unless it is empty or contains the
            // negotiable marker. In that case a fixed text is shown at 12 sp instead.
            if (!TextUtils.isEmpty(cloth.price) && !cloth.price.contains("面议")) {
                viewHolder.goodsPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                viewHolder.goodsPrice.setText("￥" + cloth.price);
                viewHolder.priceUnit.setVisibility(View.VISIBLE);
            } else {
                // The text size is set in both branches because cells are recycled between the two
                // cases.
                viewHolder.goodsPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                viewHolder.goodsPrice.setText("价格面议");
                viewHolder.priceUnit.setVisibility(View.INVISIBLE);//隐藏，占位
            }
        }
        return convertView;
    }

    /**
     * Caches the cell's child views in the view's tag so recycled cells skip findViewById.
     */
    static class ViewHolder {
        ImageView goodsImage;
        TextView goodsName;
        TextView goodsPrice;
        TextView priceUnit;
        TextView goodsDistance;

        public ViewHolder(View view) {
            goodsImage = (ImageView) view.findViewById(R.id.goods_img);
            goodsName = (TextView) view.findViewById(R.id.goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.goods_prize);
            priceUnit = (TextView) view.findViewById(R.id.prize_unit);
            goodsDistance = (TextView) view.findViewById(R.id.goods_distance);

            view.setTag(this);
        }
    }
}
