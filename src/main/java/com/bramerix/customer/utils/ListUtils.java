/*
 * String joining and list copying helpers that treat a null or empty list as empty.
 */
package com.bramerix.customer.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * List处理助手
 */
public class ListUtils {
    public static String join(List<String> l, String splitter) {
        if (l == null || l.size() == 0) {
            return "";
        } else {
            // A null splitter is appended as "null", and String.valueOf gives the same four
            // characters, so the final trim still removes exactly one splitter.
            StringBuilder sb = new StringBuilder();
            for (String s : l) {
                // Every element, the last included, gets a splitter, and the trailing one is cut
                // afterwards. ["a","b"] with "," builds "a,b," and returns "a,b".
                sb.append(s).append(splitter);
            }
            // 去掉末尾多出的分隔符
            return sb.substring(0, sb.length() - String.valueOf(splitter).length());
        }
    }

    /**
     * 复制List到ArrayList，list为null时返回空列表
     *
     * @param list
     * @return
     */
    public static ArrayList copyToArrayList(List list) {
        // A shallow copy: the elements are shared, and the result is always a new list.
        ArrayList copy = new ArrayList();
        if (list != null) {
            for (int j = 0; j < list.size(); j++) {
                copy.add(list.get(j));
            }
        }
        return copy;
    }
}
