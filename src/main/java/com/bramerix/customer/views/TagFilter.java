/*
 * Predicate that decides whether a Tag is accepted.
 */
package com.bramerix.customer.views;

import com.bramerix.customer.pojo.Tag;

public interface TagFilter {
    boolean accept(Tag tag);
}
