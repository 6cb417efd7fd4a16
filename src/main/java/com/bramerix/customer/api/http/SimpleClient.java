/*
 * Wraps one shared Apache HttpClient to send GET, form or JSON POST, and multipart upload requests
 * to the shop backend, returning the response body as a string or null. Every request method
 * follows the same path: resolve the URL with buildUrl, attach the user agent, build a body,
 * execute, then treat status 200 as success. Failures do not throw; instead a sticky ServerEvent
 * is posted on the default EventBus (DATA_ERROR, REQUEST_FAILED or TIME_OUT), so callers must
 * check for null and listen for events. The constructor configures pooling, timeouts and
 * keep-alive once, and all later calls share that client and its connection pool.
 */
package com.bramerix.customer.api.http;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bramerix.customer.events.ServerEvent;
import com.bramerix.customer.pojo.SortHelper;
import com.bramerix.customer.utils.ImageUtils;
import com.bramerix.customer.utils.PhoneUtils;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HeaderElement;
import org.apache.http.HeaderElementIterator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeaderElementIterator;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleClient {
	public static final int DEFAULT_MAX_CONNECTIONS = 20;
	public static final int DEFAULT_SOCKET_TIMEOUT = 10 * 1000;

	/**
	 * These three values are read only in the constructor, so changing them afterwards does not
	 * affect the already-built client.
	 */
	private int connectTimeout = DEFAULT_SOCKET_TIMEOUT;
	private int responseTimeout = DEFAULT_SOCKET_TIMEOUT;
	private int maxConnections = DEFAULT_MAX_CONNECTIONS;

	private final HttpContext httpContext;
	private final DefaultHttpClient httpClient;


	/**
	 * Builds the client parameters before creating the client, since DefaultHttpClient takes its
	 * params at construction. ConnManagerParams.setTimeout limits how long a request waits for a
	 * free pooled connection, while setConnectionTimeout and setSoTimeout bound connecting and
	 * reading; all three are 10 s here.
	 */
	public SimpleClient() {
		HttpParams httpParams = new BasicHttpParams();

		ConnManagerParams.setTimeout(httpParams, connectTimeout);
		// Per-route and total limits are both 20, so a single host can use the whole pool.
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
				new ConnPerRouteBean(maxConnections));
		ConnManagerParams.setMaxTotalConnections(httpParams, DEFAULT_MAX_CONNECTIONS);
		HttpConnectionParams.setSoTimeout(httpParams, responseTimeout);
		HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
		httpParams.setParameter("charset", HTTP.UTF_8);
		httpParams.setParameter("User-Agent", PhoneUtils.getUserAgent());

		httpContext = new SyncBasicHttpContext(new BasicHttpContext());
		httpClient = new DefaultHttpClient(httpParams);
		// Decides how long an idle pooled connection may be reused. A server header such as
		// "Keep-Alive: timeout=5" yields 5 × 1000 = 5000 ms; otherwise the target host decides.
		ConnectionKeepAliveStrategy myStrategy = new ConnectionKeepAliveStrategy() {
			@Override
			public long getKeepAliveDuration(HttpResponse response,
					HttpContext context) {
				final String ourHost = "api.server.example:6688";

				String value;
				long timeout;
				HeaderElementIterator headerIterator = new BasicHeaderElementIterator(
						response.headerIterator(HTTP.CONN_KEEP_ALIVE));

				// Returns on the first "timeout" element that parses as a long; a non-numeric
				// value such as "timeout=abc" is skipped and the loop moves on to the next
				// element.
				while (headerIterator.hasNext()) {
					HeaderElement he = headerIterator.nextElement();
					String param = he.getName();
					value = he.getValue();

					if (value != null && param.equalsIgnoreCase("timeout")) {
						try {
							timeout = Long.parseLong(value) * 1000;
							return timeout;
						} catch (NumberFormatException ignore) {
						}
					}
				}
				// The host string includes the port, so the match against ourHost only succeeds
				// when both host and port match, ignoring case.
				HttpHost target = (HttpHost) context.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
				if (ourHost.equalsIgnoreCase(target.toHostString())) {
					// host specific keepalive
					return 5000;
				}
				// otherwise the default.
				return 30000;
			}
		};
		httpClient.setKeepAliveStrategy(myStrategy);
	}

	public HttpClient getHttpClient() {
		return httpClient;
	}

    public HttpContext getHttpContext() {
        return httpContext;
    }

	/**
	 * Lets callers share cookies, such as a session, across all requests made by this client.
	 */
	public void setCookieStore(CookieStore cookieStore){
		httpClient.setCookieStore(cookieStore);
	}

	/**
	 * Appends the query string to the resolved URL. On 200 it returns the body even if it is not
	 * JSON, after posting DATA_ERROR. A non-200 status drains the entity so the connection can
	 * return to the pool, then posts REQUEST_FAILED and yields null. Any other exception is only
	 * printed and also yields null.
	 */
	public String get(String url, JSONObject params) {
		String paramStr = bulidGetParamsFromJson(params);
		HttpGet get = new HttpGet(buildUrl(url) + paramStr);
		get.addHeader("User-Agent", PhoneUtils.getUserAgent());
		try {
			HttpResponse response = httpClient.execute(get);
			if (response.getStatusLine().getStatusCode() == 200) {
				String jsonStr = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				// Parsing here only detects a non-JSON body; the body is returned whether or not
				// parsing succeeds.
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					jsonObject.opt("success");
				} catch (JSONException e) {
					EventBus.getDefault().postSticky(new ServerEvent(ServerEvent.DATA_ERROR));
				}
				return jsonStr;
			} else {
				EntityUtils.consume(response.getEntity());
				EventBus.getDefault().postSticky(new ServerEvent(ServerEvent.REQUEST_FAILED));
			}
		} catch (ConnectTimeoutException e1) {
			EventBus.getDefault().postSticky(new ServerEvent(ServerEvent.TIME_OUT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Defaults to a form-encoded body.
	 */
	public String post(String url, JSONObject params) {
		return post(url, params, true);
	}


	/**
	 * With isForm each JSON key becomes a URL-encoded form field via optString; otherwise the
	 * whole object is sent as a UTF-8 JSON text body with JSON Accept and Content-Type headers. A
	 * null params sends a POST with no entity.
	 */
	public String post(String url, JSONObject params, boolean isForm) {
		HttpPost post = new HttpPost(buildUrl(url));
		post.setHeader("Connection", "Keep-Alive");
		post.addHeader("User-Agent", PhoneUtils.getUserAgent());
		try {
			if(params != null) {
				if(isForm) {
					UrlEncodedFormEntity paramEntity = new UrlEncodedFormEntity(bulidPostParamsFormJson(params), HTTP.UTF_8);
					post.setEntity(paramEntity);
				} else {
					post.addHeader("Accept", "application/json");
					post.addHeader("Content-Type", "application/json");
					post.setEntity(new StringEntity(params.toString(), HTTP.UTF_8));
				}
			}
			HttpResponse response = httpClient.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				String jsonStr = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					jsonObject.opt("success");
				} catch (JSONException e) {
					e.printStackTrace();
					EventBus.getDefault().postSticky(new ServerEvent(ServerEvent.DATA_ERROR));
				}
				return jsonStr;
			} else {
				// Reading the error body to a string also consumes the entity, so the connection
				// is released while the server's message is logged.
				Log.e("ShopApp", EntityUtils.toString(response.getEntity(), HTTP.UTF_8));
				EventBus.getDefault().postSticky(new ServerEvent(ServerEvent.REQUEST_FAILED));
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			EventBus.getDefault().postSticky(new ServerEvent(ServerEvent.TIME_OUT));
		} catch (HttpHostConnectException h){
			h.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends every JSON key as a UTF-8 text part and each file as a separate part named "file" with
	 * type image/jpeg. File bytes go out unchanged, whatever their real format.
	 */
	public String multiFieldImage(String url, JSONObject params, File... files) {
		try {
			HttpPost httpPost = new HttpPost(buildUrl(url));
			httpPost.addHeader("charset", HTTP.UTF_8);
			httpPost.addHeader("User-Agent", PhoneUtils.getUserAgent());
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			if(params != null) {
				ContentType utf8 = ContentType.create("text/plain", HTTP.UTF_8);
				// optString turns nested objects or numbers into their string form, so every value
				// arrives as text.
				for (Iterator<String> iter = params.keys(); iter.hasNext();) {
					String key = iter.next();
					builder.addTextBody(key, params.optString(key), utf8);
				}
			}
			if(files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					File f =  files[i];
					builder.addBinaryBody("file", f, ContentType.create("image/jpeg"), f.getName());
				}
			}
			httpPost.setEntity(builder.build());
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String jsonStr = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					jsonObject.opt("success");
				} catch (JSONException e) {
					EventBus.getDefault().postSticky(new ServerEvent(ServerEvent.DATA_ERROR));
				}
				return jsonStr;
			} else {
				EntityUtils.consume(response.getEntity());
				EventBus.getDefault().postSticky(new ServerEvent(ServerEvent.REQUEST_FAILED));
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			EventBus.getDefault().postSticky(new ServerEvent(ServerEvent.TIME_OUT));
		} catch (HttpHostConnectException h){
			h.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	/**
	 * Expects files as a pair: index 0 an image and index 1 a voice recording. With fewer than two
	 * entries no file parts are added at all; a null entry skips only that part.
	 */
	public String multiFieldPost(String url, JSONObject params, File...files) {
		try {
			HttpPost httpPost = new HttpPost(buildUrl(url));
			httpPost.addHeader("charset", HTTP.UTF_8);
			httpPost.addHeader("User-Agent", PhoneUtils.getUserAgent());
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			if(params != null) {
				ContentType utf8 = ContentType.create("text/plain", HTTP.UTF_8);
				for (Iterator<String> iter = params.keys(); iter.hasNext();) {
					String key = iter.next();
					builder.addTextBody(key, params.optString(key), utf8);
				}
			}
			if(files != null && files.length > 1) {
				File image = files[0];
				File voice = files[1];
				if(image != null) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					try {
						// The image is decoded within 1500×1800 bounds and re-encoded as JPEG at
						// quality 80 to cut upload size. If decoding returns null the image part
						// is silently left out.
						Bitmap bm = ImageUtils.decodeSampledBitmap(image, 1500, 1800);
						if(bm != null) {
							bm.compress(CompressFormat.JPEG, 80, bos);
							bos.flush();
							ContentBody uploadContent = new ByteArrayBody(bos.toByteArray(), image.getName());
							builder.addPart("file", uploadContent);
							// The bitmap is recycled only after its bytes are copied into the
							// part, since the part holds the array rather than the bitmap.
							bm.recycle();
						}
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						bos.close();
					}
				}
				if(voice != null) {
					// The voice file is streamed as-is with the default binary content type.
					builder.addBinaryBody("file", voice);
				}
			}
			httpPost.setEntity(builder.build());
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				String jsonStr = EntityUtils.toString(entity, HTTP.UTF_8);
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					jsonObject.opt("success");
				} catch (JSONException e) {
					EventBus.getDefault().postSticky(new ServerEvent(ServerEvent.DATA_ERROR));
				}
				return jsonStr;
			} else {
				EntityUtils.consume(response.getEntity());
				EventBus.getDefault().postSticky(new ServerEvent(ServerEvent.REQUEST_FAILED));
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			EventBus.getDefault().postSticky(new ServerEvent(ServerEvent.TIME_OUT));
		} catch (HttpHostConnectException h){
			h.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Works like multiFieldPost, but adds a "field" text part after each attached file. With both
	 * files the order is file, field=imgUrl, file, field=voiceUrl, which presumably lets the
	 * server pair each file with its target field. The built entity is wrapped in
	 * ProgressHttpEntityWrapper together with callback before it is executed.
	 */
	public String publish(String url, JSONObject params, ProgressHttpEntityWrapper.ProgressCallback callback, File...files) {
		try {
			HttpPost httpPost = new HttpPost(buildUrl(url));
			httpPost.addHeader("charset", HTTP.UTF_8);
			httpPost.addHeader("User-Agent", PhoneUtils.getUserAgent());
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			if(params != null) {
				ContentType utf8 = ContentType.create("text/plain", HTTP.UTF_8);
				for (Iterator<String> iter = params.keys(); iter.hasNext();) {
					String key = iter.next();
					builder.addTextBody(key, params.optString(key), utf8);
				}
			}
			// Both files are optional, but the array must still have at least two entries or
			// neither is sent.
			if(files != null && files.length > 1) {
				File image = files[0];
				File voice = files[1];
				if(image != null) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					try {
						Bitmap bm = ImageUtils.decodeSampledBitmap(image, 1500, 1800);
						if(bm != null) {
							bm.compress(CompressFormat.JPEG, 80, bos);
							bos.flush();
							ContentBody uploadContent = new ByteArrayBody(bos.toByteArray(), image.getName());
							builder.addPart("file", uploadContent);
							builder.addTextBody("field", "imgUrl");
							bm.recycle();
						}
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						bos.close();
					}
				}
				if(voice != null) {
					builder.addBinaryBody("file", voice);
					builder.addTextBody("field", "voiceUrl");
				}
			}
			// The wrapper must be built after every part is added, since builder.build() fixes the
			// multipart content at that point.
			ProgressHttpEntityWrapper progressEntity = new ProgressHttpEntityWrapper(builder.build(), callback);
			httpPost.setEntity(progressEntity);
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				String jsonStr = EntityUtils.toString(entity, HTTP.UTF_8);
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					jsonObject.opt("success");
				} catch (JSONException e) {
					EventBus.getDefault().postSticky(new ServerEvent(ServerEvent.DATA_ERROR));
				}
				return jsonStr;
			} else {
				EntityUtils.consume(response.getEntity());
				EventBus.getDefault().postSticky(new ServerEvent(ServerEvent.REQUEST_FAILED));
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			EventBus.getDefault().postSticky(new ServerEvent(ServerEvent.TIME_OUT));
		} catch (HttpHostConnectException h){
			h.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends paging, the image URL and optional filters as multipart text parts. The pattern part
	 * is added only for a non-empty type, and sortColumns only when sort is present.
	 */
	public String upload(String url, String type, File file, int page, int pageSize, String imageUrl, SortHelper sort) {
		try {
			HttpPost httpPost = new HttpPost(buildUrl(url));
			httpPost.addHeader("charset", HTTP.UTF_8);
			httpPost.addHeader("User-Agent", PhoneUtils.getUserAgent());
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.addTextBody("pageNumber", String.valueOf(page));
			builder.addTextBody("pageSize", String.valueOf(pageSize));
			builder.addTextBody("imgUrl", imageUrl);
			if(!TextUtils.isEmpty(type))
				builder.addTextBody("pattern", type);
			if(sort !=null) {
				// Joins the column name and the enum constant's name with a space; a column
				// "price" with a constant named DESC gives "price DESC".
				String sortValue = sort.columnName + " " + sort.sort.name();
				builder.addTextBody("sortColumns", sortValue);
			}
			if(file != null) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				try {
					// Downscales to fit 256×256 before the JPEG re-encode, a much smaller bound
					// than the publishing uploads use. When decoding yields null, neither the file
					// part nor its field=imgUrl part is sent.
					Bitmap bm = ImageUtils.decodeSampledBitmap(file, 256, 256);
					if(bm != null) {
						bm.compress(CompressFormat.JPEG, 80, bos);
						bos.flush();
						builder.addBinaryBody("file", bos.toByteArray(), ContentType.create("image/jpeg"), file.getName());
						builder.addTextBody("field", "imgUrl");
						bm.recycle();
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					bos.close();
				}
			}
			httpPost.setEntity(builder.build());
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == 200) {
				String jsonStr = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				try {
					JSONObject jsonObject = new JSONObject(jsonStr);
					jsonObject.opt("success");
				} catch (JSONException e) {
					EventBus.getDefault().postSticky(new ServerEvent(ServerEvent.DATA_ERROR));
				}
				return jsonStr;
			} else {
				EntityUtils.consume(response.getEntity());
				EventBus.getDefault().postSticky(new ServerEvent(ServerEvent.REQUEST_FAILED));
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			EventBus.getDefault().postSticky(new ServerEvent(ServerEvent.TIME_OUT));
		} catch (HttpHostConnectException h){
			h.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private String buildUrl(String url) {
		return url.startsWith("http://") ? url : "http://www.shop.example" + url;
	}

	/**
	 * Maps each top-level key to a form pair; callers must pass a non-null object, since
	 * json.keys() is called unguarded.
	 */
	private List<? extends NameValuePair> bulidPostParamsFormJson(JSONObject json) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		for (Iterator<String> iter = json.keys(); iter.hasNext();) {
			String key = iter.next();
			NameValuePair value = new BasicNameValuePair(key, json.optString(key));
			params.add(value);
		}
		return params;
	}

	/**
	 * Builds "?key=value&..." with each value passed through Uri.encode. For {"q":"a b","n":2} the
	 * result is "?q=a%20b&n=2" in the object's key order, once the trailing "&" is removed.
	 */
	private String bulidGetParamsFromJson(JSONObject json) {
		if(json !=null) {
			StringBuilder sb = new StringBuilder("?");
			for (Iterator<String> iter = json.keys(); iter.hasNext();) {
				String key = iter.next();
				sb.append(key).append("=")
				.append(Uri.encode(String.valueOf(json.opt(key)))).append("&");
			}
			// An empty object leaves only "?", of length 1, so it falls through and returns ""
			// like a null object does.
			if(sb.length() > 1) {
				return sb.substring(0,sb.toString().length() - 1);
			}
		}
		return "";
	}
}
