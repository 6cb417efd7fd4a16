/*
 * Builds request parameters as a JSONObject and sends them through the shared HttpClient2, as GET
 * or form POST, or through a SimpleClient multipart upload. The reply text is parsed with Gson
 * into a wrapper whose generic type a TypeToken supplies. Several methods only hand off to a new
 * CustomerApi. A JSONException while filling parameters is printed, and the request still goes out
 * with the keys already put. An instance holds no per-request state, only the client and the Gson.
 */
package com.bramerix.customer.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.api.http.HttpClient2;
import com.bramerix.customer.api.http.ProgressHttpEntityWrapper;
import com.bramerix.customer.api.http.SimpleClient;
import com.bramerix.customer.pojo.BuyerUser;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.ClothUser;
import com.bramerix.customer.pojo.UpdateInfo;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.UserRelation;
import com.bramerix.customer.pojo.wrapper.CountResponse;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;
import com.bramerix.customer.utils.ImageUrlUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Synchronous facade of the cloth / demand generation of jobs. Every call blocks the calling
 * thread; a reply that is missing or empty gives null.
 */
public class Api {
	/**
	 * Comes from HttpClient2.getInstance(), so every Api instance sends through the same client
	 * object.
	 */
	private HttpClient2 httpClient;
	private Gson gson;

	public Api() {
		httpClient = HttpClient2.getInstance();
		gson = new Gson();
	}

	//检查更新, 没有新版本时返回null
	public UpdateInfo checkForUpdate(int versionCode) {
		JSONObject params = new JSONObject();
		try {
			params.put("versionCode", versionCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/Util/checkVersion.do", params);
		if (!TextUtils.isEmpty(responseText)) {
			// The anonymous TypeToken subclass keeps the generic argument, so Gson fills obj as an
			// UpdateInfo instead of a generic map.
			TypeToken<ObjectWrapper<UpdateInfo>> typeToken = new TypeToken<ObjectWrapper<UpdateInfo>>() {
			};
			ObjectWrapper<UpdateInfo> response = gson.fromJson(responseText, typeToken.getType());
			// Only success == 1 yields the info. Any other code, or text that parses to null,
			// falls through to the null return, just like an empty reply.
			if (response != null && response.success == 1) {
				return response.obj;
			}
		}
		return null;
	}

	/*---------------------user s---------------------*/
	//获取用户信息
	public ObjectWrapper<User> getUserInfo(String id) {
		// Creates a new CustomerApi for each call and passes false as its second argument.
		return new CustomerApi().getUserById(id, false);
	}

	//热门卖家
	public ResponseWrapper<User> getHotSeller(int page, int pageSize) {
		return new CustomerApi().listRecommendUsers(page, pageSize);
	}

	//我收藏的店铺
	public ResponseWrapper<UserRelation> getMyCollectStore(String userId, int page, int pageSize) {
		JSONObject params = new JSONObject();
		try {
			// type=favorite selects the favourite relations on the shared UserUser list endpoint.
			// pageNumber and pageSize are sent as given, with no range check.
			params.put("type", "favorite");
			params.put("userId", userId);
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/UserUser/list.do", params);
		ResponseWrapper<UserRelation> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper<UserRelation>> typeToken = new TypeToken<ResponseWrapper<UserRelation>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}
	/*---------------------user s end---------------------*/

	/*---------------------cloth s---------------------*/
	//服装详情
	public ObjectWrapper<ClothDetail> getClothInfo(String id) {
		return new CustomerApi().getClothById(id);
	}

	//服装是否已收藏
	public CountResponse getClothIsCollect(String clothId, String userId) {
		return new CustomerApi().countClothFavorites(clothId, userId);
	}

	//按类型获取服装
	public ResponseWrapper<ClothDetail> getClothByType(String type, int page, int pageSize) {
		return new CustomerApi().findClothsByType(type, page, pageSize);
	}

	//服装款式分类(每项带pattern)
	public ResponseWrapper<ClothDetail> getClothCategories() {
		// The category list and the type list share listCloths with no parameters, so they differ
		// only in path.
		return listCloths("/pages/Cloth/listCategories.do", null);
	}

	//服装类型列表
	public ResponseWrapper<ClothDetail> getClothTypeList() {
		return listCloths("/pages/Cloth/listTypes.do", null);
	}

	//推荐服装
	public ResponseWrapper<ClothDetail> getRecommendClothes(int page, int pageSize) {
		return new CustomerApi().listRecommendCloths(page, pageSize);
	}

	//按图片uuid搜索相似服装
	public ResponseWrapper<ClothDetail> searchClothByUUID(String uuid, int page, int pageSize) {
		JSONObject params = new JSONObject();
		try {
			params.put("uuid", uuid);
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Unlike the list reads here, the similar-cloth search goes as a form POST to the search
		// endpoint.
		String responseText = httpClient.formPost("/pages/Cloth/search.do", params);
		ResponseWrapper<ClothDetail> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper<ClothDetail>> typeToken = new TypeToken<ResponseWrapper<ClothDetail>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}

	/**
	 * Shared GET-and-parse for ClothDetail lists. params may be null, and both callers pass null.
	 */
	private ResponseWrapper<ClothDetail> listCloths(String path, JSONObject params) {
		String responseText = httpClient.get(path, params);
		ResponseWrapper<ClothDetail> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper<ClothDetail>> typeToken = new TypeToken<ResponseWrapper<ClothDetail>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}
	/*---------------------cloth s end---------------------*/

	/*---------------------cloth user s---------------------*/
	//我收藏的服装
	public ResponseWrapper<ClothUser> getMyCollectedCloth(String userId, int page, int pageSize) {
		return listClothUsers("favorite", userId, page, pageSize);
	}

	//我的索样(模板)申请
	public ResponseWrapper<ClothUser> getMyReqTemplate(String userId, int page, int pageSize) {
		return listClothUsers("template", userId, page, pageSize);
	}

	//用户搜索过的服装
	public ResponseWrapper<ClothUser> getUserSearchCloth(int page, int pageSize) {
		// Passes a null userId, so listClothUsers leaves the userId key out and the request
		// carries only type and paging.
		return listClothUsers("search", null, page, pageSize);
	}

	/**
	 * One ClothUser list endpoint serves favourites, template requests and searches, told apart
	 * only by the type value.
	 */
	private ResponseWrapper<ClothUser> listClothUsers(String type, String userId, int page, int pageSize) {
		JSONObject params = new JSONObject();
		try {
			params.put("type", type);
			// A null or empty userId is left out rather than sent. For example, ("search", null,
			// 1, 20) sends type=search, pageNumber=1 and pageSize=20.
			if (!TextUtils.isEmpty(userId)) {
				params.put("userId", userId);
			}
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/ClothUser/list.do", params);
		ResponseWrapper<ClothUser> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper<ClothUser>> typeToken = new TypeToken<ResponseWrapper<ClothUser>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}

	//申请索样(模板)
	public ResponseWrapper<ClothDetail> requestTemplate(String clothId, String userId, String message) {
		JSONObject params = new JSONObject();
		try {
			// Writes to the ClothUser save endpoint with type=template, the same type value
			// getMyReqTemplate reads back. remark carries the user's message.
			params.put("type", "template");
			params.put("clothId", clothId);
			params.put("userId", userId);
			params.put("remark", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.formPost("/pages/ClothUser/save.do", params);
		ResponseWrapper<ClothDetail> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper<ClothDetail>> typeToken = new TypeToken<ResponseWrapper<ClothDetail>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}
	/*---------------------cloth user s end---------------------*/

	/*---------------------buy s---------------------*/
	//求购的评价列表
	public ResponseWrapper<BuyerUser> getMyCommentList(String buyId, int page, int pageSize) {
		JSONObject params = new JSONObject();
		try {
			params.put("buyId", buyId);
			params.put("type", "comment");
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reads comments from the BuyUserView list, while publishEvaluate writes them to BuyUser
		// save; both use type=comment.
		String responseText = httpClient.get("/pages/BuyUserView/list.do", params);
		ResponseWrapper<BuyerUser> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper<BuyerUser>> typeToken = new TypeToken<ResponseWrapper<BuyerUser>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}

	//发表评价
	public ResponseWrapper<User> publishEvaluate(String buyId, String comment, int matchStar, int qualityStar,
			int serviceStar) {
		JSONObject params = new JSONObject();
		try {
			params.put("type", "comment");
			params.put("buyId", buyId);
			params.put("comment", comment);
			// The three star scores are sent as the ints given, and no range is enforced here.
			params.put("matchStar", matchStar);
			params.put("qualityStar", qualityStar);
			params.put("serviceStar", serviceStar);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.formPost("/pages/BuyUser/save.do", params);
		ResponseWrapper<User> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper<User>> typeToken = new TypeToken<ResponseWrapper<User>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}

	//发布求购(图片与语音一起上传, 回调上传进度)
	public ResponseWrapper publishRequestCloth(String title, String content, String pattern, String validateDay,
			int num, String unit, String phone, int isHidden, int voiceTime, String uuid, File voice, File image,
			double x, double y, ProgressHttpEntityWrapper.ProgressCallback callback) {
		JSONObject params = new JSONObject();
		try {
			params.put("title", title);
			params.put("content", content);
			params.put("pattern", pattern);
			params.put("validateDay", validateDay);
			params.put("num", num);
			params.put("numUnit", unit);
			params.put("tel", phone);
			params.put("isHidden", isHidden);
			params.put("voiceTime", voiceTime);
			params.put("uuid", uuid);
			// A NaN or infinite x or y makes put throw JSONException. It is printed, and the
			// request goes out without that coordinate; a bad x also drops y.
			params.put("x", x);
			params.put("y", y);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Uses a new SimpleClient with a full URL built from ImageUrlUtils.getBaseUrl(), not
		// HttpClient2's relative path. The image and voice files and the progress callback are
		// passed along with the fields.
		String responseText = new SimpleClient().publish(ImageUrlUtils.getBaseUrl() + "/pages/Buy/save.do",
				params, callback, image, voice);
		ResponseWrapper response = null;
		if (!TextUtils.isEmpty(responseText)) {
			// Parsed into the raw ResponseWrapper class, so Gson has no element type and any
			// generic items come back as maps.
			response = gson.fromJson(responseText, ResponseWrapper.class);
		}
		return response;
	}
	/*---------------------buy s end---------------------*/
}
