package com.bramerix.customer.views;

import android.view.View;

import com.bramerix.customer.R;

/**
 * A click on the selected column flips its direction; a click on another column selects it with
 * the direction it has kept. The listener of the view is then told the column and direction.
 */
class FilterItemClickListener implements View.OnClickListener {

    final DemandFilterView owner;
    final int index;

    FilterItemClickListener(DemandFilterView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        boolean asc = (boolean) v.getTag(R.id.tag_asc);
        boolean lastSelected = (boolean) v.getTag(R.id.tag_last_selected);
        if (lastSelected) {
            asc = !asc;
            v.setTag(R.id.tag_asc, asc);
        } else {
            owner.resetSortIndicators();
            v.setSelected(true);
            v.setTag(R.id.tag_last_selected, true);
        }
        if (owner.onFilterListener != null) {
            owner.onFilterListener.onFilter(index, asc);
        }
    }
}
