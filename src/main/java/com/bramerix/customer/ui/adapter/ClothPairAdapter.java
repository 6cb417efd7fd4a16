/*
 * Shows cloth requests two per row. It keeps the flat list of requests and rebuilds the list of
 * ClothPair rows from it after every replace or append, and each row view binds one pair through
 * ClothRowHolder. getLastId reads the id2 of the last request in the flat list.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.RequestCloth;

import java.util.ArrayList;
import java.util.List;

public class ClothPairAdapter extends BaseAdapter
{
   Context context;
   private List<ClothPair> pairs = new ArrayList<>();
   private LayoutInflater inflater;
   private List<RequestCloth> cloths = new ArrayList<>();

   public ClothPairAdapter(Context context)
   {
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.context = context;
   }

   /** Pair up two by two */
   private List<ClothPair> pairUp(List<RequestCloth> cloths)
   {
      // Null or empty input yields null rather than an empty list, which getCount and clearPairs
      // both allow for.
      List<ClothPair> pairs = null;
      if (cloths != null && cloths.size() > 0)
      {
         pairs = new ArrayList<>();
         ClothPair clothPair = null;
         for (int i=0; i<cloths.size(); i++)
         {
            RequestCloth cloth = cloths.get(i);
            // Even indices open a new pair and odd ones complete and add it: five requests give
            // (0,1), (2,3) and (4,null), three rows in all.
            if (i % 2 == 0)
            {
               clothPair = new ClothPair(this);
               clothPair.first = cloth;

               if (i == cloths.size() - 1)
               {
                  // Pad the last one when the count is odd;
                  clothPair.second = null;
                  pairs.add(clothPair);
               }
            }
            else if (clothPair != null)
            {
               clothPair.second = cloth;
               pairs.add(clothPair);
            }
         }
      }

      return pairs;
   }

   public long getLastId()
   {
      // Returns 0 when no request is held, otherwise the id2 of the last request in list order.
      if (cloths == null || cloths.size() == 0)
         return 0;
      else
         return cloths.get(cloths.size() - 1).id2;
   }

   public void setCloths(List<RequestCloth> cloths)
   {
      if (cloths != null)
      {
         // The caller's list is kept by reference, so appendCloths adds to it.
         this.cloths = cloths;
         this.pairs = pairUp(this.cloths);
         notifyDataSetChanged();
      }
   }

   public void clearPairs()
   {
      if (pairs != null)
      {
         // Only the pairs are cleared; the requests stay, so the next appendCloths pairs them
         // again together with the new ones.
         pairs.clear();
         notifyDataSetChanged();
      }
   }

   public void appendCloths(List<RequestCloth> aCloths)
   {
      if (aCloths != null)
      {
         this.cloths.addAll(aCloths);
         this.pairs = pairUp(this.cloths);
         notifyDataSetChanged();
      }
   }

   @Override public int getCount()
   {
      return pairs == null ? 0 : pairs.size();
   }

   @Override public Object getItem(int position)
   {
      return pairs.get(position);
   }

   @Override public long getItemId(int position)
   {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent)
   {
      View rowView;
      ClothRowHolder holder;
      if (convertView == null)
      {
         rowView = inflater.inflate(R.layout.list_demand_grid_item, parent, false);
         holder = new ClothRowHolder(this, rowView);
      }
      else
      {
         rowView = convertView;
         holder = (ClothRowHolder) rowView.getTag();
      }

      if (holder != null)
         holder.bindRow((ClothPair) getItem(position));
      return rowView;
   }
}
