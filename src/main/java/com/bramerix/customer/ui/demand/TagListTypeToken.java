/*
 * Subclasses TypeToken so Gson keeps the List<Tag> element type when parsing cached tag JSON.
 */
package com.bramerix.customer.ui.demand;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.Tag;

import java.util.List;

class TagListTypeToken extends TypeToken<List<Tag>> {
    final LoadCachedTagsTask owner;

    TagListTypeToken(LoadCachedTagsTask owner) {
        this.owner = owner;
    }
}
