package com.bramerix.customer.ui.adapter;

import com.bramerix.customer.pojo.RequestCloth;

/**
 * Two cloth requests shown side by side in one row.
 *
 * The second cloth in the pair is null if the total count is odd.
 */
class ClothPair
{
   /**
    * Never null in pairs built by pairUp. Only second can be null.
    */
   RequestCloth first; // The 1st index column;
   RequestCloth second; // The 2nd index column;

   final ClothPairAdapter adapter;

   ClothPair(ClothPairAdapter adapter)
   {
      this.adapter = adapter;
   }
}
