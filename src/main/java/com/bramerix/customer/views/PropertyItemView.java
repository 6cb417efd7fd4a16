/*
 * Inflates one name/value row from cmp_cloth_property and exposes its root view, plus setters for
 * its two text fields.
 */
package com.bramerix.customer.views;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bramerix.customer.R;

class PropertyItemView {

    private View view;
    private TextView nameView;
    private TextView valueView;
    final DemandDescriptionView root;

    PropertyItemView(DemandDescriptionView root, Context context) {
        this.root = root;

        // view is always null at this point in the constructor, so every instance inflates its own
        // row.
        if (view == null) {
            view = View.inflate(context, R.layout.cmp_cloth_property, null);
            nameView = (TextView) view.findViewById(R.id.prop_name);
            valueView = (TextView) view.findViewById(R.id.prop_value);
        }
    }

    /**
     * Returns the inflated row for the caller to attach; it has no parent because inflate was
     * given null.
     */
    View getRoot() {
        return view;
    }

    void setName(String name) {
        // Guards against a layout without prop_name, where findViewById returned null.
        if (nameView != null) {
            nameView.setText(name);
        }
    }

    void setValue(String value) {
        // Same guard for a layout without prop_value.
        if (valueView != null) {
            valueView.setText(value);
        }
    }
}
