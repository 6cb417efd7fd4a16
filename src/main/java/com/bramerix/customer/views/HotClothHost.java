package com.bramerix.customer.views;

/**
 * A hot cloth view whose cards and title pass taps to the listener it holds at click time.
 */
interface HotClothHost {
    HotClothListener getItemClickListener();
}
