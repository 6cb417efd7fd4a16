/*
 * Groups a list of FoldItem tags with a map from string keys to lists of TagContent.
 */
package com.bramerix.customer.pojo;

import com.bramerix.common.views.FoldItem;

import java.util.ArrayList;
import java.util.Map;

public class TagFoldDataWrapper {
    public ArrayList<FoldItem> tags;
    public Map<String,ArrayList<TagContent>> content;
}
