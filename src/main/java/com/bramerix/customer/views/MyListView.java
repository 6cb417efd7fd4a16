/*
 * Subclass of ListView that adds no behaviour of its own; each of its three constructors only
 * passes its arguments on to the matching ListView constructor.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView used by the delivery address list layout.
 */
public class MyListView extends ListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
