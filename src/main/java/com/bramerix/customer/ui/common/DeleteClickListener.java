/*
 * Delete button handler for the image viewer: removes the current page through the adapter,
 * refreshes the "n/count" title and finishes with RESULT_OK once no images remain.
 */
package com.bramerix.customer.ui.common;

import android.app.Activity;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	
	final ImageViewerActivity activity;
	
	DeleteClickListener(ImageViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final int pos = activity.viewPager.getCurrentItem();
		activity.adapter.removeItem(pos);
		final int count = activity.viewPager.getAdapter().getCount();
		// After removing the last page, pos itself is the 1-based index of the new last page:
		// deleting page 3 of 3 (pos 2) leaves count 2 and the title "2/2", while deleting index 0
		// of 3 gives "1/2".
		if (pos == count) {
			activity.getActionBarHelper().setTitleText(pos + "/" + count);
		} else {
			activity.getActionBarHelper().setTitleText(pos + 1 + "/" + count);
		}
		
		if (activity.adapter.getCount() == 0) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
	
}
