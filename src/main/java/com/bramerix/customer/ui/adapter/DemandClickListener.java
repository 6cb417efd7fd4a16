/*
 * Opens the right page when a cloth request in a paired row is tapped: a request with negative
 * status leads to an error page, any other to its detail page, with the request passed as an
 * extra.
 */
package com.bramerix.customer.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.ui.DemandDetailActivity;
import com.bramerix.customer.ui.common.ErrorActivity;

class DemandClickListener implements View.OnClickListener
{
   final ClothPairAdapter adapter;

   private RequestCloth cloth;

   DemandClickListener(ClothPairAdapter adapter, RequestCloth cloth)
   {
      this.adapter = adapter;
      this.cloth = cloth;
   }

   @Override public void onClick(View v)
   {
      // Taps on views that are not VISIBLE, and taps with no request bound, do nothing.
      if (v.getVisibility() == View.VISIBLE)
      {
         if (cloth == null)
            return;
         if (cloth.status < 0)
         {
            // Negative status: show the error page;
            Intent intent = new Intent(adapter.context, ErrorActivity.class);
            intent.putExtra("error_type", 1);
            adapter.context.startActivity(intent);
         }
         else
         {
            // Open the detail of this cloth request;
            Intent intent = new Intent(adapter.context, DemandDetailActivity.class);
            intent.putExtra("needs_data", cloth);
            adapter.context.startActivity(intent);
         }
      }
   }
}
