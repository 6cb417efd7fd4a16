/*
 * Receives a selected Tag together with the id of its group.
 */
package com.bramerix.customer.views;

import com.bramerix.customer.pojo.Tag;

public interface TagSelectCallback {
    void onTagSelected(String groupId, Tag tag);
}
