/*
 * Supplies image cells for a horizontal TwoWayView, one cell per ClothDetail, with optional spacer
 * cells before and after. Both spacer counts are 0, so getCount equals the list size and each
 * position maps straight to mData. getView gives the first cell's image a 10 dp left margin and
 * the last cell's a 10 dp right margin, then loads a thumbnail through ImageLoader. setData
 * replaces the list by reference, and getData returns that same list.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.utils.DensityUtils;
import com.bramerix.customer.utils.Utils;
import org.lucasr.twowayview.TwoWayView;

import java.util.ArrayList;

public class CategoryItemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<ClothDetail> mData = new ArrayList<ClothDetail>();

    /**
     * Both counts are 0. getItem, getItemViewType and getView still take them into account, and
     * any spacer cell would be 1 dp wide.
     */
    private int mHeaderNums = 0;
    private int mFooterNums = 0;

    public CategoryItemAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Lets an owner share its inflater. CategoryAdapter's ViewHolder builds the adapter this way.
     */
    public CategoryItemAdapter(LayoutInflater inflater) {
        mInflater = inflater;
    }

    public void setData(ArrayList<ClothDetail> datas) {
        if (datas != null) {
            this.mData = datas;
            notifyDataSetChanged();
        }
    }

    public ArrayList<ClothDetail> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size() + mHeaderNums + mFooterNums;
    }

    @Override
    public Object getItem(int position) {
        return (position < mHeaderNums) ? null : mData.get(position - mHeaderNums);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return (position < mHeaderNums) ? 0 : position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderNums || position > mData.size()) { // If it's header or footer, use first view
            return 0;
        } else {                                                       // Else it's data item, use 2rd view. This could be more complex.
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // With no header and no footer, every valid position passes this test, so every cell is an
        // image cell.
        if (position >= mHeaderNums && position <= mData.size()) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_category_column_item, parent, false);
                viewHolder = new ViewHolder(convertView);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ClothDetail cloth = (ClothDetail) getItem(position);
            if (cloth != null) {
                // Margins are set in every branch because a recycled cell may still carry margins
                // from its previous position.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewHolder.goodsImage.getLayoutParams();
                // Only the two ends get a 10 dp outer margin. With 4 items, position 0 gets left
                // 10, position 3 gets right 10, and positions 1 and 2 get none. With a single
                // item, position 0 matches this branch first, so it gets only the left margin.
                if (position == 0) {
                    marginLayoutParams.leftMargin = DensityUtils.dp2px(parent.getContext(), 10);
                    marginLayoutParams.rightMargin = 0;
                } else if (position == mData.size() - 1) {
                    marginLayoutParams.leftMargin = 0;
                    marginLayoutParams.rightMargin = DensityUtils.dp2px(parent.getContext(), 10);
                } else {
                    marginLayoutParams.leftMargin = 0;
                    marginLayoutParams.rightMargin = 0;
                }
                viewHolder.goodsImage.setLayoutParams(marginLayoutParams);

                ImageLoader imageLoader = ImageLoader.getInstance();
                imageLoader.displayImage(Utils.genImageThumbnail(cloth.imgUrl), viewHolder.goodsImage);
            }
        } else {
            // Spacer cells are built fresh on each call, 1 dp wide and full height.
            convertView = new View(parent.getContext());

            TwoWayView.LayoutParams layout = new TwoWayView.LayoutParams(
                    DensityUtils.dp2px(parent.getContext(),1),
                    TwoWayView.LayoutParams.MATCH_PARENT
            );
            convertView.setLayoutParams(layout);
        }
        return convertView;
    }


    static class ViewHolder {
        ImageView goodsImage;

        public ViewHolder(View view) {
            goodsImage = (ImageView) view.findViewById(R.id.goods_img);
            view.setTag(this);
        }
    }
}
