/*
 * Receives the activated row's view, a checked flag and the item; activateItem always passes false
 * for the flag.
 */
package com.bramerix.common.views;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, boolean checked, FoldItem tag);
}
