/*
 * Looks up the views of one cloth grid cell and stores itself as the view's tag, so
 * ClothGridAdapter2 can fill recycled cells without repeating findViewById.
 */
package com.bramerix.customer.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;

class ClothGridHolder
{
   ImageView imageView;
   TextView nameView;
   TextView unitView;
   TextView priceView;
   TextView distanceView;

   public ClothGridHolder(View view)
   {
      imageView = (ImageView) view.findViewById(R.id.goods_img);
      nameView = (TextView) view.findViewById(R.id.goods_name);
      priceView = (TextView) view.findViewById(R.id.goods_prize);
      unitView = (TextView) view.findViewById(R.id.prize_unit);
      distanceView = (TextView) view.findViewById(R.id.goods_distance);

      view.setTag(this);
   }
}
