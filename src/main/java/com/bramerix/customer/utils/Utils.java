/*
 * Builds server-relative upload paths named by a random UUID, and derives thumbnail URLs from
 * stored image paths.
 */
package com.bramerix.customer.utils;

import android.text.TextUtils;

import java.util.UUID;

public class Utils {

    public static String genUrlWithUUID(){
        UUID uuid = UUID.randomUUID();
        return "/upload/search/"+uuid.toString()+".jpg";
    }

    public static String genHeaderUrlWithUUID(){
        UUID uuid = UUID.randomUUID();
        return "/upload/head/"+uuid.toString()+".jpg";
    }

    public static String genImageThumbnail(String originlUrl){
        // Empty values and absolute http(s) URLs are returned unchanged; only relative paths are
        // rewritten and given a fixed host.
        if(!TextUtils.isEmpty(originlUrl) && !originlUrl.startsWith("http")){
            int dot = originlUrl.lastIndexOf('.');
            // A dot inside a folder name is not an extension, so "/upload/a.b/x" becomes
            // "/upload/a.b/x_thumbnail", while "/upload/head/p.jpg" becomes
            // "/upload/head/p_thumbnail.jpg".
            if (dot <= originlUrl.lastIndexOf('/')) dot = originlUrl.length();
            originlUrl = "http://www.acmeshop.example" + originlUrl.substring(0, dot)+"_thumbnail"+originlUrl.substring(dot);
        }
        return originlUrl;
    }
}
