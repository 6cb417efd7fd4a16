/*
 * Opens the demand detail screen for a tapped entry in the user's needs list.
 */
package com.bramerix.customer.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.customer.pojo.RequestCloth;

class UserNeedsItemClickListener implements AdapterView.OnItemClickListener {
    final UserNeedsListActivity activity;

    UserNeedsItemClickListener(UserNeedsListActivity userNeedsListActivity) {
        this.activity = userNeedsListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires adapter items to be RequestCloth. A null item is ignored.
        RequestCloth requestCloth = (RequestCloth) parent.getAdapter().getItem(position);
        if(requestCloth != null){
            Intent intent = new Intent(activity.getActivityContext(), DemandDetailActivity.class);
            // The entry goes under "needs_data", so RequestCloth must be a type that putExtra
            // accepts.
            intent.putExtra("needs_data", requestCloth);
            activity.startActivity(intent);
        }
    }
}
