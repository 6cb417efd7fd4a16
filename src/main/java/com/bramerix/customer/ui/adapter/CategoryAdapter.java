/*
 * Builds a vertical list of category rows, each showing a name and a horizontal TwoWayView of
 * items, with one thin spacer row at the top and one at the bottom. Positions 0 and size + 1 are
 * spacers that getItem maps to null, and positions 1 to size map to mData at position - 1. Each
 * category row owns a nested CategoryItemAdapter, created once in its ViewHolder and refilled with
 * category.rows on every bind. Tapping an item in the horizontal strip starts GoodsSimilarActivity
 * with that item as the "refer_data" extra.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.entities.ClothWrapper;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.ui.GoodsSimilarActivity;
import com.bramerix.customer.utils.DensityUtils;
import org.lucasr.twowayview.TwoWayView;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<ClothWrapper> mData = new ArrayList<ClothWrapper>();
    /**
     * Counts of spacer rows before and after the data. getCount adds both, so three categories
     * give five positions.
     */
    private int mHeaderNums = 1;
    private int mFooterNums = 1;//底部占位1格

    public CategoryAdapter(Context context) {
        this.mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<ClothWrapper> datas) {
        if (datas != null) {
            mData = datas;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mData.size() + mHeaderNums + mFooterNums;
    }

    @Override
    public Object getItem(int position) {
        // Both spacers give null. With 3 items, positions 0 and 4 are null and position 2 maps to
        // mData.get(1).
        return (position < mHeaderNums || position >= mData.size() + mHeaderNums) ? null : mData.get(position - mHeaderNums);
    }

    @Override
    public long getItemId(int position) {
        // Data rows use the category's own id field, and spacers return 0.
        return (position < mHeaderNums || position >= mData.size() + mHeaderNums) ? 0 : mData.get(position - mHeaderNums).id;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With one header row, position > size is exactly the footer slot, so this test matches
        // getItem's range.
        if (position < mHeaderNums || position > mData.size()) { // If it's header or footer, use first view
            return 0;
        } else {                                                       // Else it's data item, use 2rd view. This could be more complex.
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Uses the same range as type 1 in getItemViewType. The two must stay in step so that a
        // recycled view's tag is always a ViewHolder here.
        if (position >= mHeaderNums && position <= mData.size()) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_category_row_item, parent, false);
                viewHolder = new ViewHolder(convertView, mInflater);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ClothWrapper category = (ClothWrapper) getItem(position);
            if (category != null && viewHolder != null) {
                viewHolder.categoryName.setText(category.type);
                // The holder's inner adapter is reused across recycling, and setData swaps its
                // list and refreshes the strip.
                viewHolder.adapter.setData(category.rows);

                // The listener is replaced on each bind. It reads the clicked item from the
                // strip's own adapter, so it always follows the list bound at click time.
                viewHolder.twoWayView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        ClothDetail cloth = (ClothDetail) adapterView.getAdapter().getItem(i);
                        if (cloth != null) {
                            Intent intent = new Intent(mContext, GoodsSimilarActivity.class);
                            intent.putExtra("refer_data", cloth);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        } else {
            // Spacer views are created fresh on every call rather than recycled, and each is 1 dp
            // tall.
            convertView = new View(mContext);

            AbsListView.LayoutParams layout = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(mContext,1)
            );
            convertView.setLayoutParams(layout);
        }
        return convertView;
    }


    static class ViewHolder {
        TextView categoryName;
        TwoWayView twoWayView;
        CategoryItemAdapter adapter;

        /**
         * Builds the strip once per inflated row, with a 10 dp item margin and a
         * CategoryItemAdapter that shares the outer inflater.
         */
        public ViewHolder(View view, LayoutInflater inflater) {
            categoryName = (TextView) view.findViewById(R.id.category_name);
            twoWayView = (TwoWayView) view.findViewById(R.id.twowayview);
            twoWayView.setItemMargin(DensityUtils.dp2px(view.getContext(), 10));
            adapter = new CategoryItemAdapter(inflater);
            twoWayView.setAdapter(adapter);
            view.setTag(this);
        }
    }
}
