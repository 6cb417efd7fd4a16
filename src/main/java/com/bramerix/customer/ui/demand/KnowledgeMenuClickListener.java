/*
 * Passes a click on the knowledge screen's menu button on to the fragment's onReset.
 */
package com.bramerix.customer.ui.demand;

import android.view.View;

class KnowledgeMenuClickListener implements View.OnClickListener {
  final KnowledgeFragment owner;

  KnowledgeMenuClickListener(KnowledgeFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.onReset();
  }
}
