/*
 * Callback that reports a tapped view together with a string id.
 */
package com.bramerix.customer.views;

import android.view.View;

public interface StringItemListener {
    void onItemClick(View view, String id);
}
