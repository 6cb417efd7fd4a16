package com.bramerix.customer.ui;

/**
 * Focuses the search box and opens the keyboard once the screen is shown.
 */
class ShopSearchKeyboardRunnable implements Runnable {
    final ShopSearchActivity activity;

    ShopSearchKeyboardRunnable(ShopSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchInput.requestFocus();
        activity.setKeyboardVisible(activity.searchInput, true);
    }
}
