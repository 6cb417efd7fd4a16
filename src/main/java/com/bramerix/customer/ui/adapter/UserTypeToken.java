/*
 * Subclassing TypeToken keeps the generic type ObjectWrapper<User> available at runtime, so Gson
 * can parse the seller lookup response into it.
 */
package com.bramerix.customer.ui.adapter;

import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;

/**
 * Type Token
 */
class UserTypeToken extends TypeToken<ObjectWrapper<User>> {
    final ClothSearchAdapter adapter;

    UserTypeToken(ClothSearchAdapter searchAdapter) {
        super();
        adapter = searchAdapter;
    }
}
