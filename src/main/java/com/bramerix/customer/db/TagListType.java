package com.bramerix.customer.db;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.Tag;

import java.util.ArrayList;

/**
 * Type token used to deserialize a list of tags.
 */
class TagListType extends TypeToken<ArrayList<Tag>> {

final ClothCache cache;

/**
 * The stored cache is not used to build the type, which comes only from the superclass.
 */
TagListType(ClothCache cache) {
    this.cache = cache;
}

}
