/*
 * Caches the views of one cloth grid cell and fills them from a ClothDetail: the first image as a
 * thumbnail, the title, and either a numeric price with its unit or a fixed fallback text.
 */
package com.bramerix.customer.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerix.customer.R;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.squareup.picasso.Picasso;

class ClothCollectionHolder
{
   final ClothCollectionAdapter adapter;

   ImageView avatarView;
   TextView nameView;
   TextView priceView;
   TextView unitView;
   TextView distanceView;

   public ClothCollectionHolder(ClothCollectionAdapter adapter, View view)
   {
      this.adapter = adapter;

      avatarView = (ImageView) view.findViewById(R.id.goods_img);
      nameView = (TextView) view.findViewById(R.id.goods_name);
      priceView = (TextView) view.findViewById(R.id.goods_prize);
      unitView = (TextView) view.findViewById(R.id.prize_unit);
      distanceView = (TextView) view.findViewById(R.id.goods_distance);

      // Storing the holder as the tag lets ClothCollectionAdapter reuse it for recycled views.
      view.setTag(this);
   }

   public void bind(final ClothDetail cloth)
   {
      if (cloth != null)
      {
         // Bind image
         if (!TextUtils.isEmpty(cloth.imgUrl))
         {
            // We only get the first image;
            final String[] split = cloth.imgUrl.split(",");
            // imgUrl holds comma-separated URLs; for "a.jpg,b.jpg" only a.jpg is loaded, with the
            // size argument 300.
            final String url = ImageUrlUtils.getThumbnailUrl(split[0], 300);
            Picasso.with(adapter.context).load(url)
               .placeholder(R.drawable.img_loading)
               .error(R.drawable.img_loading)
               .tag(adapter.context)
               .into(avatarView);
         } else
         {
            // Cancelling a pending load stops an image requested for an earlier item of this
            // recycled cell from appearing after the placeholder is set.
            Picasso.with(adapter.context).cancelRequest(avatarView);
            avatarView.setImageResource(R.drawable.img_loading);
         }

         nameView.setText(cloth.getGoodsTitle());
         // Only a plain number counts as a price. So "120" or "12.5" shows with its unit, while
         // "面议" shows "价格面议".
         if (!TextUtils.isEmpty(cloth.price)
            && cloth.price.matches("\\d+(\\.\\d+)?"))
         {
            priceView.setText(cloth.price);
            unitView.setVisibility(View.VISIBLE);
            // An empty unit shows as empty text while the unit view stays visible.
            unitView.setText(TextUtils.isEmpty(cloth.priceUnit) ? "" : cloth.priceUnit);
         }
         else
         {
            // Because matches tests the whole string, "12.", "-5" and "1,200" also end up here.
            priceView.setText("价格面议");
            unitView.setVisibility(View.GONE);
         }
      }
   }
}
