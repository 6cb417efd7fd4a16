/*
 * Backs a grid of cloth items and lets callers change single items by id: counting clicks, marking
 * or unmarking a favorite, and removing an item. Each change finds the first item whose id
 * matches, edits it in place and calls notifyDataSetChanged so visible rows rebind; an unknown id
 * leaves everything unchanged. Rows are inflated once and then reused through the holder kept in
 * each view's tag.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ClothDetail;

import java.util.ArrayList;
import java.util.List;

public class ClothCollectionAdapter extends BaseAdapter
{
   private List<ClothDetail> cloths = new ArrayList<>();
   private LayoutInflater inflater;
   Context context;

   public ClothCollectionAdapter(Context context)
   {
      this.context = context;
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
   }

   /**
    * Linear scan that returns the first index whose id equals clothId, or -1; TextUtils.equals
    * treats two null ids as equal.
    */
   private int indexOfCloth(final String clothId)
   {
      if (cloths != null && cloths.size() > 0)
      {
         for (int i = 0; i < cloths.size(); i++)
         {
            final ClothDetail clothDetail = cloths.get(i);
            if (TextUtils.equals(clothDetail.id, clothId))
               return i;
         }
      }
      return -1; // Not found;
   }

   public void incrementClicks(final String clothId)
   {
      final int index = indexOfCloth(clothId);

      if (index != -1)
      {
         cloths.get(index).clicks += 1;
         notifyDataSetChanged();
      }
   }

   public void setCloths(List<ClothDetail> cloths)
   {
      if (cloths != null)
      {
         // The given list itself is kept and not copied here, so later appends and removals change
         // the caller's list; a null argument is ignored.
         this.cloths = cloths;
         notifyDataSetChanged();
      }
   }

   public void markFavorite(final String clothId)
   {
      final int index = indexOfCloth(clothId);

      if (index != -1)
      {
         final ClothDetail clothDetail = cloths.get(index);
         // Each call adds one, so marking the same cloth twice counts it twice.
         clothDetail.favorites++;
         clothDetail.myFavorites = 1;
         notifyDataSetChanged();
      }
   }

   public void appendCloths(List<ClothDetail> cloths)
   {
      if (cloths != null)
      {
         this.cloths.addAll(cloths);
         notifyDataSetChanged();
      }
   }

   public void unmarkFavorite(final String clothId)
   {
      final int index = indexOfCloth(clothId);

      if (index != -1)
      {
         final ClothDetail clothDetail = cloths.get(index);

         // Clamps at zero: favorites 3 becomes 2, while 1 or 0 becomes 0 and never -1.
         final long favorites = clothDetail.favorites - 1;
         if (favorites <= 0)
            clothDetail.favorites = 0;
         else
            clothDetail.favorites--;

         clothDetail.myFavorites = 0;
         notifyDataSetChanged();
      }
   }

   public void removeCloth(final String clothId)
   {
      final int index = indexOfCloth(clothId);

      if (index != -1)
      {
         cloths.remove(index);
         notifyDataSetChanged();
      }
   }

   @Override public int getCount()
   {
      return cloths.size();
   }

   @Override public Object getItem(int position)
   {
      return cloths.get(position);
   }

   @Override public long getItemId(int position)
   {
      // The row position serves as the id, so an item's id shifts when an earlier item is removed.
      return position;
   }

   @Override public View getView(int position, View convertView, ViewGroup parent)
   {
      View rowView;
      ClothCollectionHolder holder;
      if (convertView == null)
      {
         rowView = inflater.inflate(R.layout.grid_collection_item, parent, false);
         holder = new ClothCollectionHolder(this, rowView);
      }
      else
      {
         rowView = convertView;
         // The tag was set by the holder's constructor when the row was first inflated.
         holder = (ClothCollectionHolder) rowView.getTag();
      }

      final ClothDetail cloth = (ClothDetail) getItem(position);
      if (holder != null)
         holder.bind(cloth);
      return rowView;
   }
}
