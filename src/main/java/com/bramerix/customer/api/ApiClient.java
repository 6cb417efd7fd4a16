/*
 * Covers the commodity, home, try-on, address, order and account requests. Most methods fill a
 * JSONObject, send it through the shared HttpClient2 by GET, form POST or a multipart post, and
 * turn non-empty reply text into a wrapper with Gson: a TypeToken is used where the wrapper is
 * generic, and the bare class otherwise. getRecommendations and getUserPoint return the raw reply
 * string for the caller to parse, sendPayResult discards its reply, and the banner list is handed
 * to a new CustomerApi. A JSONException while filling parameters is printed and the request is
 * sent anyway.
 */
package com.bramerix.customer.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.api.http.HttpClient2;
import com.bramerix.customer.pojo.Banner;
import com.bramerix.customer.pojo.CallRecord;
import com.bramerix.customer.pojo.Commodity;
import com.bramerix.customer.pojo.DeliveryAddress;
import com.bramerix.customer.pojo.HomeItem;
import com.bramerix.customer.pojo.Model;
import com.bramerix.customer.pojo.Order;
import com.bramerix.customer.pojo.OrderConfirmResponse;
import com.bramerix.customer.pojo.OrderDetail;
import com.bramerix.customer.pojo.PriceAndQuantity;
import com.bramerix.customer.pojo.Preferences;
import com.bramerix.customer.pojo.SKUSpecification;
import com.bramerix.customer.pojo.Size;
import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.pojo.UploadFile;
import com.bramerix.customer.pojo.wrapper.DeliverAddressListResponseWrapper;
import com.bramerix.customer.pojo.wrapper.DeliverAddressListWrapper;
import com.bramerix.customer.pojo.wrapper.KeyValueResponse;
import com.bramerix.customer.pojo.wrapper.ModelResultWrapper;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;
import com.bramerix.customer.pojo.wrapper.PayResponseWrapper;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;
import com.bramerix.customer.pojo.wrapper.ResultWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Synchronous facade of the commodity / order / address generation of jobs. Every call blocks
 * the calling thread (run it from a job) and returns null when the server gives no usable reply.
 */
public class ApiClient {
	/**
	 * Obtained from HttpClient2.getInstance(), so all ApiClient instances send through the same
	 * client object.
	 */
	private HttpClient2 httpClient;
	/**
	 * A default Gson that parses replies and, in commitOrder, also serializes the specification
	 * list into a request field.
	 */
	private Gson gson;

	public ApiClient() {
		httpClient = HttpClient2.getInstance();
		gson = new Gson();
	}

	/*---------------------commodity s---------------------*/
	//收藏商品
	public ResponseWrapper collectCommodity(String productId) {
		JSONObject params = new JSONObject();
		try {
			// collectCommodity and viewCommodity post to the same ProductUser save endpoint; only
			// type differs, favorite here and click there.
			params.put("type", "favorite");
			params.put("productId", productId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.formPost("/pages/ProductUser/save.do", params);
		ResponseWrapper response = null;
		if (!TextUtils.isEmpty(responseText)) {
			// Parsed with the raw class, so Gson delivers any generic items as maps rather than
			// typed objects.
			response = gson.fromJson(responseText, ResponseWrapper.class);
		}
		return response;
	}

	//取消收藏商品
	public ResponseWrapper cancelCollectCommodity(String productId) {
		JSONObject params = new JSONObject();
		try {
			params.put("productId", productId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Removing a favourite has its own endpoint and sends only productId, with no type.
		String responseText = httpClient.formPost("/pages/ProductUser/deleteFavorite.do", params);
		ResponseWrapper response = null;
		if (!TextUtils.isEmpty(responseText)) {
			response = gson.fromJson(responseText, ResponseWrapper.class);
		}
		return response;
	}

	//商品浏览记录
	public ResponseWrapper viewCommodity(String productId) {
		JSONObject params = new JSONObject();
		try {
			params.put("type", "click");
			params.put("productId", productId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.formPost("/pages/ProductUser/save.do", params);
		ResponseWrapper response = null;
		if (!TextUtils.isEmpty(responseText)) {
			response = gson.fromJson(responseText, ResponseWrapper.class);
		}
		return response;
	}

	//我收藏的商品
	public ResponseWrapper<Commodity> getCollectedCommodities(int page, int pageSize) {
		JSONObject params = new JSONObject();
		try {
			// Only paging is sent to listMyFavorites, with no user or product key.
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/Product/listMyFavorites.do", params);
		ResponseWrapper<Commodity> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper<Commodity>> typeToken = new TypeToken<ResponseWrapper<Commodity>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}

	//商品详情
	public ObjectWrapper<Commodity> getCommodityInfo(String id) {
		JSONObject params = new JSONObject();
		try {
			params.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/Product/getById.do", params);
		ObjectWrapper<Commodity> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ObjectWrapper<Commodity>> typeToken = new TypeToken<ObjectWrapper<Commodity>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}

	//商品搜索
	public ResponseWrapper<Commodity> searchCommodity(String tags, String title, String userId2, String imgUrl, File f,
			Map<String, Boolean> values, List<String> others, int page, int pageSize) {
		// Builds a search over model Product. tags, userId and imgUrl are added only when they are
		// non-empty, so a null or "" value leaves that key out.
		JSONObject json = new JSONObject();
		try {
			json.put("model", "Product");
			json.put("pageNumber", page);
			json.put("pageSize", pageSize);
			if (!TextUtils.isEmpty(tags)) {
				json.put("tags", tags);
			}
			if (!TextUtils.isEmpty(userId2)) {
				json.put("userId", userId2);
			}
			if (!TextUtils.isEmpty(imgUrl)) {
				json.put("imgUrl", imgUrl);
			}
			// Each non-empty sort key becomes "<key> asc" when its value is true and "<key> desc"
			// when false, written under sortColumns. For example, {"price": true} gives
			// sortColumns="price asc". A null or empty map falls back to create_time desc.
			if (values != null && values.size() > 0) {
				for (Map.Entry<String, Boolean> value : values.entrySet()) {
					if (!TextUtils.isEmpty(value.getKey())) {
						if (value.getValue()) {
							json.put("sortColumns", value.getKey() + " asc");
						} else {
							json.put("sortColumns", value.getKey() + " desc");
						}
					}
				}
			} else {
				json.put("sortColumns", "create_time desc");
			}
			// key is always present: an empty or null title is sent as "".
			if (!TextUtils.isEmpty(title)) {
				json.put("key", title);
			} else {
				json.put("key", "");
			}
			// Each extra filter must have the form "name#value" and becomes its own key; for
			// example, "color#red" adds color=red. Because put replaces an existing mapping, a
			// filter can also override keys set above, such as key or pageSize.
			if (others != null && others.size() > 0) {
				for (String other : others) {
					String[] tmp = other.split("#");
					json.put(tmp[0], tmp[1]);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		List<UploadFile> uploadFiles = new ArrayList<UploadFile>();
		// The image file, if any, goes as a JPEG part named imgUrl, the same name as the optional
		// imgUrl text field.
		if (f != null) {
			UploadFile uf = new UploadFile();
			uf.setMimeType("image/jpeg");
			uf.setType(UploadFile.IMAGE);
			uf.setFile(f);
			uf.setField("imgUrl");
			uploadFiles.add(uf);
		}

		Size size = new Size(256, 256);
		// A multipart post is used even when no file is given, with an empty upload list. The Size
		// and the 100 are passed to multiFieldFormPost together with the files.
		String ret = httpClient.multiFieldFormPost("/pages/Product/search.do", json, uploadFiles, size, 100);
		ResponseWrapper<Commodity> obj = null;
		if (!TextUtils.isEmpty(ret)) {
			TypeToken<ResponseWrapper<Commodity>> type = new TypeToken<ResponseWrapper<Commodity>>() {
			};
			obj = gson.fromJson(ret, type.getType());
		}
		return obj;
	}

	//相似商品
	public ResponseWrapper<Commodity> searchSimilarCommodity(String keyword, int page, int pageSize) {
		// Uses the same Product search endpoint as searchCommodity, but as a plain form POST with
		// only key and paging, and no sort, tags or file.
		JSONObject params = new JSONObject();
		try {
			params.put("model", "Product");
			params.put("key", keyword);
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.formPost("/pages/Product/search.do", params);
		ResponseWrapper<Commodity> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper<Commodity>> typeToken = new TypeToken<ResponseWrapper<Commodity>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}

	//推荐(商品/服装/店铺), 由调用者按需要的类型解析
	public String getRecommendations(String objectId, int page, int pageSize) {
		JSONObject params = new JSONObject();
		try {
			params.put("objectId", objectId);
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply text is returned as is, null or empty included, so callers must check it and
		// pick the Gson type themselves.
		return httpClient.get("/pages/Recommend/list.do", params);
	}

	//花型区详情
	public ResponseWrapper<Commodity> getFlowerAreaDetail(String areaId, int page, int pageSize) {
		JSONObject params = new JSONObject();
		try {
			params.put("areaId", areaId);
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Lists commodities of one area by areaId with paging; the reply is typed as Commodity
		// items through the TypeToken.
		String responseText = httpClient.get("/pages/Product/listByArea.do", params);
		ResponseWrapper<Commodity> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper<Commodity>> typeToken = new TypeToken<ResponseWrapper<Commodity>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}

	//花型动态
	public ResponseWrapper<Commodity> getPatternTimeline(int page, int pageSize) {
		JSONObject params = new JSONObject();
		try {
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/Product/listTimeline.do", params);
		ResponseWrapper<Commodity> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper<Commodity>> typeToken = new TypeToken<ResponseWrapper<Commodity>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}

	//用户的花型
	public ResponseWrapper<Commodity> getUserPatterns(String userId, int page, int pageSize) {
		JSONObject params = new JSONObject();
		try {
			params.put("userId", userId);
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Lists the given user's products by userId with paging, parsed the same way as the other
		// Commodity lists.
		String responseText = httpClient.get("/pages/Product/listByUserId.do", params);
		ResponseWrapper<Commodity> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper<Commodity>> typeToken = new TypeToken<ResponseWrapper<Commodity>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}

	//推荐花型主题
	public ResponseWrapper getRecommendPatternThemes() {
		// No parameters are sent. The reply is parsed with the raw ResponseWrapper class, so theme
		// items arrive as Gson maps.
		String responseText = httpClient.get("/pages/Theme/listRecommend.do", null);
		ResponseWrapper response = null;
		if (!TextUtils.isEmpty(responseText)) {
			response = gson.fromJson(responseText, ResponseWrapper.class);
		}
		return response;
	}

	//花型标签
	public ResponseListWrapper<Tag> getPatternTags() {
		String responseText = httpClient.get("/pages/Tag/getTags.do", null);
		ResponseListWrapper<Tag> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			// Tags are read into a ResponseListWrapper, a different wrapper from the paged
			// ResponseWrapper used by the lists above.
			TypeToken<ResponseListWrapper<Tag>> typeToken = new TypeToken<ResponseListWrapper<Tag>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}

	//分类
	public ResponseWrapper getCategories() {
		String responseText = httpClient.get("/pages/Category/list.do", null);
		ResponseWrapper response = null;
		if (!TextUtils.isEmpty(responseText)) {
			response = gson.fromJson(responseText, ResponseWrapper.class);
		}
		return response;
	}
	/*---------------------commodity s end---------------------*/

	/*---------------------home s---------------------*/
	//首页轮播
	public ResponseListWrapper<Banner> getBanners() {
		// Delegates to a new CustomerApi, so this class's own client is not used for banners.
		return new CustomerApi().listBanners();
	}

	//首页数据
	public ResponseWrapper<HomeItem> getNewHomeData() {
		String responseText = httpClient.get("/pages/Common/home.do", null);
		ResponseWrapper<HomeItem> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper<HomeItem>> typeToken = new TypeToken<ResponseWrapper<HomeItem>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}
	/*---------------------home s end---------------------*/

	/*---------------------dress s---------------------*/
	//试衣模特
	public ModelResultWrapper<Model> getDressModels() {
		String responseText = httpClient.get("/pages/Model/list.do", null);
		ModelResultWrapper<Model> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			// Try-on models come in a ModelResultWrapper, the only call here that uses that
			// wrapper.
			TypeToken<ModelResultWrapper<Model>> typeToken = new TypeToken<ModelResultWrapper<Model>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}

	//试衣花型
	public ResponseWrapper getDressPatterns() {
		String responseText = httpClient.get("/pages/Model/listPatterns.do", null);
		ResponseWrapper response = null;
		if (!TextUtils.isEmpty(responseText)) {
			response = gson.fromJson(responseText, ResponseWrapper.class);
		}
		return response;
	}
	/*---------------------dress s end---------------------*/

	/*---------------------address s---------------------*/
	//获取地址
	public ObjectWrapper<DeliveryAddress> getDefaultAddress(int addressId) {
		// Fetches the address record with the given id through getById; no default flag is sent.
		JSONObject params = new JSONObject();
		try {
			params.put("id", addressId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/Address/getById.do", params);
		// Every address save, update and fetch ends in parseAddress, so they share its rule that
		// an empty reply gives null.
		return parseAddress(responseText);
	}

	//收货地址列表
	public DeliverAddressListResponseWrapper<DeliverAddressListWrapper<DeliveryAddress>> getDeliveryAddressList(int page, int pageSize) {
		JSONObject params = new JSONObject();
		try {
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/Address/list.do", params);
		DeliverAddressListResponseWrapper<DeliverAddressListWrapper<DeliveryAddress>> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<DeliverAddressListResponseWrapper<DeliverAddressListWrapper<DeliveryAddress>>> typeToken =
					new TypeToken<DeliverAddressListResponseWrapper<DeliverAddressListWrapper<DeliveryAddress>>>() {
					};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}

	//删除收货地址
	public KeyValueResponse deleteAddress(String id) {
		JSONObject params = new JSONObject();
		try {
			params.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Delete replies are read as a KeyValueResponse, not as an address wrapper.
		String responseText = httpClient.formPost("/pages/Address/delete.do", params);
		KeyValueResponse response = null;
		if (!TextUtils.isEmpty(responseText)) {
			response = gson.fromJson(responseText, KeyValueResponse.class);
		}
		return response;
	}

	//新增收货地址
	public ObjectWrapper<DeliveryAddress> saveOrderAddress(String addr, String city, String district, String name,
			String province, String tel) {
		JSONObject params = new JSONObject();
		try {
			// Physical and email addresses share the save endpoint and are told apart by the
			// DeliveryAddress type constant. A null argument leaves its key out, since
			// JSONObject.put with null removes the mapping.
			params.put("type", DeliveryAddress.TYPE_REALITY);
			params.put("addr", addr);
			params.put("city", city);
			params.put("district", district);
			params.put("name", name);
			params.put("province", province);
			params.put("tel", tel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.formPost("/pages/Address/save.do", params);
		return parseAddress(responseText);
	}

	//修改收货地址
	public ObjectWrapper<DeliveryAddress> updateOrderAddress(String addr, String city, String district, String name,
			String province, String tel, String id) {
		JSONObject params = new JSONObject();
		try {
			// The update sends id plus the fields, but no type, so the record's kind is not sent
			// again.
			params.put("id", id);
			params.put("addr", addr);
			params.put("city", city);
			params.put("district", district);
			params.put("name", name);
			params.put("province", province);
			params.put("tel", tel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.formPost("/pages/Address/update.do", params);
		return parseAddress(responseText);
	}

	//新增邮寄邮箱
	public ObjectWrapper<DeliveryAddress> saveEmailAddress(String email) {
		JSONObject params = new JSONObject();
		try {
			params.put("type", DeliveryAddress.TYPE_EMAIL);
			params.put("email", email);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.formPost("/pages/Address/save.do", params);
		return parseAddress(responseText);
	}

	//修改邮寄邮箱
	public ObjectWrapper<DeliveryAddress> updateEmailAddress(DeliveryAddress address, String email) {
		JSONObject params = new JSONObject();
		try {
			// address must be non-null; only its id field is read.
			params.put("id", address.id);
			params.put("email", email);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.formPost("/pages/Address/update.do", params);
		return parseAddress(responseText);
	}

	/**
	 * Common parse for every reply carrying one DeliveryAddress. Null or empty text gives null;
	 * otherwise Gson fills obj as a DeliveryAddress through the TypeToken.
	 */
	private ObjectWrapper<DeliveryAddress> parseAddress(String responseText) {
		ObjectWrapper<DeliveryAddress> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ObjectWrapper<DeliveryAddress>> typeToken = new TypeToken<ObjectWrapper<DeliveryAddress>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}
	/*---------------------address s end---------------------*/

	/*---------------------order s---------------------*/
	//提交订单
	public ResultWrapper<Order> commitOrder(String addrId, String color, String description, String leaveMessage,
			String preference, String productId, int productType, int quantity, String quantityUnit,
			List<SKUSpecification> specifications, int type) {
		// Sends all order fields as form values; any null string argument drops its key because
		// put with null removes the mapping.
		JSONObject params = new JSONObject();
		try {
			params.put("addrId", addrId);
			params.put("color", color);
			params.put("description", description);
			params.put("leaveMessage", leaveMessage);
			params.put("preference", preference);
			params.put("productId", productId);
			params.put("productType", productType);
			params.put("quantity", quantity);
			params.put("quantityUnit", quantityUnit);
			params.put("type", type);
			// A non-null specification list is first turned by Gson into one JSON array string and
			// sent as a single field; a null list leaves the field out.
			if (specifications != null) {
				params.put("specifications", gson.toJson(specifications));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.formPost("/pages/Order/save.do", params);
		ResultWrapper<Order> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResultWrapper<Order>> typeToken = new TypeToken<ResultWrapper<Order>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}

	//确认收货
	public OrderConfirmResponse confirmOrder(String orderNumber) {
		JSONObject params = new JSONObject();
		try {
			params.put("orderNumber", orderNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.formPost("/pages/Order/confirm.do", params);
		OrderConfirmResponse response = null;
		if (!TextUtils.isEmpty(responseText)) {
			// The confirm reply has its own OrderConfirmResponse class, parsed directly without a
			// TypeToken.
			response = gson.fromJson(responseText, OrderConfirmResponse.class);
		}
		return response;
	}

	//订单列表
	public PayResponseWrapper<OrderDetail> getOrderList(int page, int pageSize) {
		JSONObject params = new JSONObject();
		try {
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/Order/list.do", params);
		PayResponseWrapper<OrderDetail> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			// The order list is read into a PayResponseWrapper typed to OrderDetail through the
			// TypeToken.
			TypeToken<PayResponseWrapper<OrderDetail>> typeToken = new TypeToken<PayResponseWrapper<OrderDetail>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}

	//价格与数量(按商品类型)
	public ResultWrapper<HashMap<String, PriceAndQuantity>> getPriceAndQuantity() {
		String responseText = httpClient.get("/pages/Order/priceAndQuantity.do", null);
		ResultWrapper<HashMap<String, PriceAndQuantity>> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			// The payload is typed as a map from a string key to PriceAndQuantity, so each entry
			// becomes a typed object rather than a nested map.
			TypeToken<ResultWrapper<HashMap<String, PriceAndQuantity>>> typeToken =
					new TypeToken<ResultWrapper<HashMap<String, PriceAndQuantity>>>() {
					};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}

	//优惠选项
	public ResponseListWrapper<Preferences> getPreferences(float total, int type) {
		JSONObject params = new JSONObject();
		try {
			// total is widened from float to double when stored. A NaN or infinite total makes put
			// throw, which also leaves type unsent.
			params.put("total", total);
			params.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/Preference/list.do", params);
		ResponseListWrapper<Preferences> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseListWrapper<Preferences>> typeToken = new TypeToken<ResponseListWrapper<Preferences>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}

	//支付结果回传
	public void sendPayResult(String orderNumber, String result) {
		JSONObject params = new JSONObject();
		try {
			params.put("orderNumber", orderNumber);
			params.put("result", result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply text is discarded, so the caller gets no indication of whether the server
		// accepted the result.
		httpClient.formPost("/pages/Order/payResult.do", params);
	}
	/*---------------------order s end---------------------*/

	/*---------------------user s---------------------*/
	//通话记录
	public ResponseWrapper<CallRecord> getCallRecords(int page, int pageSize) {
		JSONObject params = new JSONObject();
		try {
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Call records are typed to CallRecord, while getPointRecords below parses with the raw
		// class and gets its items as maps.
		String responseText = httpClient.get("/pages/CallRecord/list.do", params);
		ResponseWrapper<CallRecord> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper<CallRecord>> typeToken = new TypeToken<ResponseWrapper<CallRecord>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}

	//积分记录
	public ResponseWrapper getPointRecords(int page, int pageSize) {
		JSONObject params = new JSONObject();
		try {
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/Point/list.do", params);
		ResponseWrapper response = null;
		if (!TextUtils.isEmpty(responseText)) {
			response = gson.fromJson(responseText, ResponseWrapper.class);
		}
		return response;
	}

	//用户积分, 原样返回 {success, msg, point}
	public String getUserPoint() {
		// Returns the raw reply text, possibly null or empty, for the caller to read the fields
		// from.
		return httpClient.get("/pages/Point/get.do", null);
	}
	/*---------------------user s end---------------------*/
}
