/*
 * Sends the app's HTTP calls through one shared OkHttp client and returns response bodies as
 * strings or saved file paths. Relative paths are joined to the base URL from ImageUrlUtils, and
 * buildQuery appends a query holding a hashed session token, a timestamp, a version, a device id
 * and the network type. GET and form POSTs share one response rule. Only an HTTP 200 with a JSON
 * body is returned, a server success code of 10009 is also posted as a sticky event, and parse
 * failures and socket timeouts post their own sticky events before null is returned. Every call
 * blocks on execute, so callers must run it off the main thread.
 */
package com.bramerix.customer.api.http;

import android.text.TextUtils;

import com.bramerix.customer.App;
import com.bramerix.customer.model.IndexedLabel;
import com.bramerix.customer.pojo.Size;
import com.bramerix.customer.pojo.UploadFile;
import com.bramerix.customer.prefs.PreferenceStore;
import com.bramerix.customer.utils.ImageUrlUtils;
import com.bramerix.customer.utils.ImageUtils;
import com.bramerix.customer.utils.PhoneUtils;
import com.bramerix.customer.utils.StringCodec;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient2 {

	/**
	 * Volatile so the double-checked lock in getInstance publishes a fully built client to other
	 * threads.
	 */
	private static volatile HttpClient2 instance;
	public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
	private static final MediaType JPEG_TYPE = MediaType.parse("image/jpeg");
	private static final MediaType OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream");
	private OkHttpClient client;
	/**
	 * Static, but assigned only in the constructor, so it is set before any instance method reads
	 * it.
	 */
	private static PreferenceStore session;
	
	private HttpClient2() {
		client = new OkHttpClient();
		// Cookies are kept in AppCookieStore, built on the application object, and every cookie
		// the server sends is accepted. Each request also passes through RequestInterceptor, added
		// as a network interceptor with the device's client info.
		CookieManager cookieManager = new CookieManager(
				new AppCookieStore(App.getInstance()), CookiePolicy.ACCEPT_ALL);
		client.setCookieHandler(cookieManager);
		client.networkInterceptors().add(new RequestInterceptor(PhoneUtils.getClientInfo()));
		session = new PreferenceStore();
	}
	
	/**
	 * Lazily creates the single client. The second null check inside the lock stops two threads
	 * that both saw null from building two clients.
	 */
	public static HttpClient2 getInstance() {
		if (instance == null) {
			synchronized (HttpClient2.class) {
				if (instance == null) {
					instance = new HttpClient2();
				}
			}
		}
		return instance;
	}

	/**
	 * Passing null means the query holds only the standard fields that buildQuery adds.
	 */
	private String buildUrl(String path) {
		return buildFullUrl(path, null);
	}

	/**
	 * Adds the standard fields to the given object in place, so a caller's JSONObject comes back
	 * holding _token, _time, _version, _uuid and _net. A null argument starts from an empty
	 * object.
	 */
	private String buildQuery(JSONObject parameter) {
		if (parameter == null) {
			parameter = new JSONObject();
		}
		try {
			if (session != null) {
				String access_token = session.getAccessToken();
				// Only the first seven characters of the stored token are hashed, with the suffix
				// "_Android" appended, and the MD5 digest is sent instead of the token itself.
				if (access_token != null) {
					String token4c = access_token.substring(0, 7);
					access_token = StringCodec.md5(token4c + "_Android");
					parameter.put("_token", access_token);
				}
			}
			parameter.put("_time", System.currentTimeMillis());
			parameter.put("_version", "1.3");
			String uuid = PhoneUtils.getUuid(App.getInstance());
			parameter.put("_uuid", uuid);
			String net = PhoneUtils.getNetworkType();
			parameter.put("_net", net);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Keys are appended as they are and only the values are URL-encoded as UTF-8, each pair
		// followed by "&". For {"id":5} plus the added fields the result starts "?id=5&_time=…",
		// with the trailing "&" cut off.
		StringBuilder sb = new StringBuilder("?");
		Iterator<String> keys = parameter.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			try {
				sb.append(key).append("=")
						.append(URLEncoder.encode(String.valueOf(parameter.opt(key)), "UTF-8"))
						.append("&");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// With no pairs the builder holds only "?", so an empty string is returned and no query is
		// appended.
		return sb.length() > 1 ? sb.substring(0, sb.toString().length() - 1)
				: "";
	}
	
	/**
	 * Builds the body that multiFieldFormPost returns when image compression runs out of memory.
	 * It is shaped like a server reply with success 14214, so callers can read it the usual way.
	 */
	private String outOfMemoryResponse() {
		JSONObject oom = new JSONObject();
		try {
			oom.put("success", 14214);
			oom.put("msg", "Out of memory");
			oom.put("message", "Out of memory");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return oom.toString();
	}
	
	private String buildFullUrl(String relative_url, JSONObject parameter) {
		String url = relative_url;
		if (!relative_url.startsWith("http://")
				&& !relative_url.startsWith("https://")) {
			String query = buildQuery(parameter);
			StringBuilder sb = new StringBuilder(
					ImageUrlUtils.getBaseUrl());
			if (!TextUtils.isEmpty(url)) {
				sb.append(url);
			}
			if (!TextUtils.isEmpty(query)) {
				sb.append(query);
			}
			url = sb.toString();
		}
		return url;
	}
	
	/**
	 * Returns the raw body only for HTTP 200 whose body parses as JSON; every other outcome
	 * returns null.
	 */
	public String get(String relative_url, JSONObject parameter) {
		String url = buildFullUrl(relative_url, parameter);

		Request request = new Request.Builder().url(url).get().build();
		Response response;
		try {
			response = client.newCall(request).execute();
			// On any other status the body is closed at once so the connection is released; on
			// 200, string() below reads and closes it.
			if (response.code() != 200) {
				response.body().close();
			}
			if (response.code() == 200) {
				String resp = response.body().string();
				JSONObject json_object;
				try {
					json_object = new JSONObject(resp);
					int success = json_object.optInt("success");
					String msg = json_object.optString("msg");
					// code 10009 is forwarded as an event carrying the server message
					if (success == 10009) {
						IndexedLabel op = new IndexedLabel(6);
						op.label = msg;
						de.greenrobot.event.EventBus.getDefault().postSticky(op);
					}
					// The body is returned even when success is 10009, so callers still get it
					// after the event is posted.
					return resp;
				} catch (JSONException e) {
					e.printStackTrace();
					// A 200 body that is not JSON posts IndexedLabel(3) and falls through to
					// return null.
					de.greenrobot.event.EventBus.getDefault()
							.postSticky(new IndexedLabel(3));
				}
			}
		} catch (IOException e) {
			// Only socket timeouts post IndexedLabel(1); other I/O failures are just printed.
			if (e instanceof SocketTimeoutException) {
				de.greenrobot.event.EventBus.getDefault()
						.postSticky(new IndexedLabel(1));
			}
			e.printStackTrace();
		}
		return null;
	}
	
	public String downloadFile(String relative_url, File saveas_file) {
		return downloadFile(relative_url, null, saveas_file);
	}
	
	/**
	 * Saves the body to saveas_file and returns its absolute path, or null on a non-200 status or
	 * an I/O failure.
	 */
	public String downloadFile(String relative_url, JSONObject parameter, File saveas_file) {
		if (parameter == null) {
			parameter = new JSONObject();
		}
		try {
			if (session != null) {
				String access_token = session.getAccessToken();
				if (access_token != null) {
					String token4c = access_token.substring(0, 7);
					access_token = StringCodec.md5(token4c + "_Android");
					parameter.put("_token", access_token);
				}
			}
			parameter.put("_version", "1.3");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Unlike buildFullUrl, this query is appended even when relative_url is already absolute.
		String query = buildQuery(parameter);

		String url = relative_url.startsWith("http://") || relative_url.startsWith("https://")
				? relative_url : ImageUrlUtils.getBaseUrl() + relative_url;
		Request request = new Request.Builder().url(url + query).get().build();
		Response response;
		try {
			response = client.newCall(request).execute();
			if (response.code() != 200) {
				response.body().close();
			}
			if (response.code() == 200) {
				BufferedInputStream bufferedInputStream = new BufferedInputStream(response.body()
						.byteStream());
				try {
					BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
							new FileOutputStream(saveas_file));
					try {
						int i;
						// Copies one byte at a time through the buffered streams. The nested
						// finally blocks close the file and the response stream even if a write
						// fails.
						while ((i = bufferedInputStream.read()) != -1) {
							bufferedOutputStream.write(i);
						}
						bufferedOutputStream.flush();
					} finally {
						bufferedOutputStream.close();
					}
				} finally {
					bufferedInputStream.close();
				}
				return saveas_file.getAbsolutePath();
			}
		} catch (IOException e) {
			if (e instanceof SocketTimeoutException) {
				de.greenrobot.event.EventBus.getDefault()
						.postSticky(new IndexedLabel(1));
			}
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A null size means images are uploaded without resizing.
	 */
	public String multiFieldFormPost(String relative_url, JSONObject parameter,
			List<UploadFile> upload_files) {
		return multiFieldFormPost(relative_url, parameter, upload_files, null);
	}
	
	public String multiFieldFormPost(String relative_url, JSONObject parameter,
			List<UploadFile> upload_files, final Size size) {
		// 40 is the JPEG quality handed to the compressor when a nonzero size is given.
		return multiFieldFormPost(relative_url, parameter, upload_files, size, 40);
	}
	
	public String multiFieldFormPost(String relative_url, JSONObject parameter, 
			List<UploadFile> upload_files, final Size size, int quality) {
		return multiFieldFormPost(relative_url, parameter, upload_files, size, quality, null);
	}
	
	/**
	 * Throws IllegalArgumentException when there are neither fields nor files. Fields and files go
	 * into a multipart form body, while the URL carries only the standard query fields. Response
	 * handling matches get, except that this method can also return the out-of-memory reply.
	 */
	public String multiFieldFormPost(String relative_url, JSONObject parameter,
			List<UploadFile> upload_files, final Size size, int quality, ResponseCallback callback) {
		
		if ((parameter == null || parameter.length() == 0)
				&& (upload_files == null || upload_files.size() == 0)) {
			throw new IllegalArgumentException(
					"method multiFieldFormPost must have a request body.");
		}
		
		MultipartBuilder multipartbuilder = new MultipartBuilder().type(MultipartBuilder.FORM);
		
		if (parameter != null) {
			Iterator<String> keys = parameter.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				multipartbuilder.addFormDataPart(key, String.valueOf(parameter.opt(key)));
			}
		}
		
		if (upload_files != null && upload_files.size() > 0) {
			// Each file adds a part named "file" and a part named "field" holding its field name,
			// so several files repeat both names in order. Files whose type is neither IMAGE nor
			// DEFAULT are skipped.
			for (UploadFile uploadFile : upload_files) {
				int upload_file_type = uploadFile.getType();
				File file = uploadFile.getFile();
				String field = uploadFile.getField();
				if (upload_file_type == UploadFile.IMAGE) {
					final Size newSize = size != null ? size : new Size(0, 0);
					// A zero width or height uploads the original image uncompressed. This
					// includes the 0×0 default used when size is null.
					if (newSize.width * newSize.height != 0) {
						try {
							File compressedFile = ImageUtils.compressImageFile(App
									.getInstance(), file, newSize.width,
									newSize.height, quality);
							// If compression yields no file, that image is left out without any
							// error.
							if (compressedFile != null && compressedFile.exists()) {
								multipartbuilder.addFormDataPart("file", compressedFile.getName(), 
										RequestBody.create(JPEG_TYPE, compressedFile));
								multipartbuilder.addFormDataPart("field", field);
							}
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
							return outOfMemoryResponse();
						}
					} else {
						multipartbuilder.addFormDataPart("file", file.getName(), 
								RequestBody.create(JPEG_TYPE, file));
						multipartbuilder.addFormDataPart("field", field);
					}
				} else if (upload_file_type == UploadFile.DEFAULT) {
					multipartbuilder.addFormDataPart("file", file.getName(), 
							RequestBody.create(OCTET_STREAM_TYPE, file));
					multipartbuilder.addFormDataPart("field", field);
				}
			}
		}
		
		final RequestBody body = multipartbuilder.build();
		
		final Request request = new Request.Builder().url(
				buildUrl(relative_url)).post(body).build();

		Response response;
		try {
			response = client.newCall(request).execute();
			if (response.code() != 200) {
				response.body().close();
			}
			if (response.code() == 200) {
				final String resp = response.body().string();
				JSONObject json_object;
				try {
					json_object = new JSONObject(resp);
					int success = json_object.optInt("success");
					String msg = json_object.optString("msg");
					if (success == 10009) {
						IndexedLabel op = new IndexedLabel(6);
						op.label = msg;
						de.greenrobot.event.EventBus.getDefault().postSticky(op);
					}
					return resp;
				} catch (JSONException e) {
					de.greenrobot.event.EventBus.getDefault()
							.postSticky(new IndexedLabel(3));
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			if (e instanceof SocketTimeoutException) {
				de.greenrobot.event.EventBus.getDefault()
						.postSticky(new IndexedLabel(1));
			}
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Parameter must be non-null and non-empty. Response handling matches get: the body is
	 * returned only for 200 with valid JSON, otherwise null.
	 */
	public String formPost(String relative_url, JSONObject parameter) {
		// Empty objects are rejected before any request is built. The fields travel only in the
		// multipart body.
		if (parameter.length() == 0) {
			throw new IllegalArgumentException(
					"method POST must have a request body.");
		}
		
		MultipartBuilder body_builder = new MultipartBuilder();
		body_builder.type(MultipartBuilder.FORM);
		Iterator<String> keys = parameter.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			body_builder.addFormDataPart(key, String.valueOf(parameter.opt(key)));
		}
		RequestBody requestBody = body_builder.build();
		// buildUrl adds only the standard query fields, not the posted ones.
		Request request = new Request.Builder().url(buildUrl(relative_url)).post(requestBody).build();

		Response response;
		try {
			response = client.newCall(request).execute();
			if (response.code() != 200) {
				response.body().close();
			}
			if (response.code() == 200) {
				String resp = response.body().string();
				JSONObject json_object;
				try {
					json_object = new JSONObject(resp);
					int success = json_object.optInt("success");
					String msg = json_object.optString("msg");
					if (success == 10009) {
						IndexedLabel op = new IndexedLabel(6);
						op.label = msg;
						de.greenrobot.event.EventBus.getDefault().postSticky(op);
					}
					return resp;
				} catch (JSONException e) {
					de.greenrobot.event.EventBus.getDefault()
							.postSticky(new IndexedLabel(3));
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			if (e instanceof SocketTimeoutException) {
				de.greenrobot.event.EventBus.getDefault()
						.postSticky(new IndexedLabel(1));
			}
			e.printStackTrace();
		}
		return null;
	}
}
