/*
 * Callback that reports a tapped view together with its integer item position.
 */
package com.bramerix.customer.views;

import android.view.View;

public interface IntItemListener {
    void onItemClick(View view, int position);
}
