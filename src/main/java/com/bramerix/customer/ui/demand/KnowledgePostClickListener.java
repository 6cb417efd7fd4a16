/*
 * Opens a tapped post in WebActivity, building the page address from the post id.
 */
package com.bramerix.customer.ui.demand;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bramerix.customer.pojo.Post;
import com.bramerix.customer.ui.common.WebActivity;
import com.bramerix.customer.utils.ImageUrlUtils;

class KnowledgePostClickListener implements AdapterView.OnItemClickListener {
  final KnowledgeFragment owner;

  KnowledgePostClickListener(KnowledgeFragment owner) {
    this.owner = owner;
  }

  //揭秘
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Post post = (Post) parent.getAdapter().getItem(position);
    // A null item, such as a row with no data behind it, is ignored.
    if (post != null) {
      Intent intent = new Intent(owner.getActivity(), WebActivity.class);
      intent.putExtra("web_type", 1);
      intent.putExtra("web_title", "秘籍");
      intent.putExtra("web_extra", post.id);
      // For a post with id 42, the path "/page.html?id=42" is handed to ImageUrlUtils.resolveUrl;
      // the raw id also goes in "web_extra", with web_type 1.
      intent.putExtra("web_url", ImageUrlUtils.resolveUrl("/page.html?id=" + post.id));
      owner.startActivity(intent);
    }
  }
}
