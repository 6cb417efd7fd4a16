package com.bramerix.customer.util;

import android.text.TextUtils;

import java.util.UUID;

public class UrlUtils {

	/**
	 * Every relative path built in this class is joined to this host.
	 */
	public static String baseUrl() {
		return "http://www.cloth-market.example";
	}

	/**
	 * Expects url to begin with "/" because no separator is added.
	 */
	public static String appendBaseUrl(String url) {
		return baseUrl() + url;
	}

	/**
	 * Square resize with boxCrop false, so the flag is 1.
	 */
	public static String buildSizedUrl(String url, int sideLen) {
		return buildSquareImageUrl(url, sideLen, false);
	}

	// Appends the image service's resize suffix: width, height and a 0/1 flag (0 when boxCrop).
	public static String buildSizedImageUrl(String url, int width, int height,
			boolean boxCrop) {
		String result = "";
		// Example: "/a.jpg" at 200 by 100 with boxCrop false gives base + "/a.jpg@200w_100h_1l".
		String fullPath = UrlUtils.baseUrl() + url;
		result = String.format("%s@%dw_%dh_%dl", fullPath, width, height,
				boxCrop ? 0 : 1);

		return result;
	}

	// region 图像URL
	public static String buildSquareImageUrl(String url, int sideLen,
			boolean boxCrop) {
		return buildSizedImageUrl(url, sideLen, sideLen, boxCrop);
	}

	// endregion
	public static String newSearchImagePath() {
		// Random UUID file names keep separate uploads from sharing a path.
		String imageUrl = "/upload/search/" + UUID.randomUUID().toString()
				+ ".jpg";
		return imageUrl;
	}

	public static String newHeadImagePath() {
		String imageUrl = "/upload/head/" + UUID.randomUUID().toString()
				+ ".jpg";
		return imageUrl;
	}

	public static String toThumbnailUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}

		// Absolute URLs are returned unchanged, with no base and no suffix.
		if (url.startsWith("http")) {
			return url;
		}

		// Example: "/p/x.jpg" gives base + "/p/x_thumbnail.jpg". The suffix goes before the last
		// dot of the file name, or at the end when the name has none.
		int dot = url.lastIndexOf('.');
		if (dot <= url.lastIndexOf('/')) dot = url.length();

		return baseUrl() + url.substring(0, dot) + "_thumbnail" + url.substring(dot);
	}
}
