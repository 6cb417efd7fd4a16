/*
 * Wraps the server's HTTP endpoints for users, cloth listings, favorites and clicks, tags,
 * feedback and buy requests as methods that return parsed results directly. Each method builds an
 * org.json JSONObject of parameters and sends it with one of HttpClient2's get, formPost or
 * multiFieldFormPost calls, attaching UploadFile entries when images or voice clips go along. The
 * returned text is then turned by Gson into a wrapper type such as ResponseWrapper, ObjectWrapper
 * or CountWrapper. A JSONException while building parameters is only printed, and the request
 * still goes out with whatever keys were added before it. The instance holds only the client and
 * the Gson set in the constructor. Two lookups, getUserById and getBuyById, chain a second count
 * request onto the first.
 */
package com.bramerix.customer.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.bramerix.customer.App;
import com.bramerix.customer.api.http.HttpClient2;
import com.bramerix.customer.api.http.ResponseCallback;
import com.bramerix.customer.pojo.Banner;
import com.bramerix.customer.pojo.BuyerUser;
import com.bramerix.customer.pojo.ClothDetail;
import com.bramerix.customer.pojo.HomeList;
import com.bramerix.customer.pojo.Post;
import com.bramerix.customer.pojo.ReplyUser;
import com.bramerix.customer.pojo.RequestCloth;
import com.bramerix.customer.pojo.Size;
import com.bramerix.customer.pojo.SortHelper;
import com.bramerix.customer.pojo.Tag;
import com.bramerix.customer.pojo.UploadFile;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.pojo.UserClothRelation;
import com.bramerix.customer.pojo.form.Demand;
import com.bramerix.customer.pojo.form.UserForm;
import com.bramerix.customer.pojo.wrapper.CountResponse;
import com.bramerix.customer.pojo.wrapper.CountWrapper;
import com.bramerix.customer.pojo.wrapper.ObjectWrapper;
import com.bramerix.customer.pojo.wrapper.ResponseListWrapper;
import com.bramerix.customer.pojo.wrapper.ResponseWrapper;
import com.bramerix.customer.pojo.wrapper.UpdateUser;
import com.bramerix.customer.pojo.wrapper.UpdateWrapper;
import com.bramerix.customer.pojo.wrapper.UserWrapper;
import com.bramerix.customer.pojo.wrapper.ValidConfig;
import com.bramerix.customer.utils.DebugLog;
import com.bramerix.customer.utils.ListUtils;
import com.bramerix.customer.utils.StringCodec;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Methods are independent of each other except where one calls another for a count, so they can be
 * called in any order once the instance exists.
 */
public class CustomerApi {
	/**
	 * Taken from HttpClient2.getInstance() in the constructor; every request below passes it a
	 * relative path beginning with /pages.
	 */
	private HttpClient2 httpClient;
	/**
	 * Default Gson, so response JSON keys are matched to wrapper fields by field name.
	 */
	private Gson gson;
	
	public CustomerApi() {
		// The no-argument form delegates with App.getInstance() as the context.
		this(App.getInstance());
	}
	public CustomerApi(Context ctx) {
		// The ctx argument is not read; the client comes from HttpClient2.getInstance() whatever
		// context is passed.
		httpClient=HttpClient2.getInstance();
		gson=new Gson();
	}
	
	/*---------------------user s---------------------*/
	//用户登录接口
	public UserWrapper loginUser(double x,double y,String user,String pwd){
		// Stays null when the response text is empty; malformed JSON makes Gson throw
		// JsonSyntaxException, which reaches the caller.
		UserWrapper uw = null;
		JSONObject json = new JSONObject();
		try {
			// org.json rejects NaN or infinite doubles with a JSONException, so a NaN x skips
			// every later put and the request is sent without y, name or pwd.
			json.put("x", x);
			json.put("y", y);
			json.put("name", user);
			// pwd is put as passed in, without the StringCodec.md5 step that resetPassword,
			// registerUser and updatePassword apply to their passwords.
			json.put("pwd", pwd);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String ret = httpClient.formPost("/pages/User/login.do",json);
		if(!TextUtils.isEmpty(ret)){
			uw = gson.fromJson(ret, UserWrapper.class);
		}
		return uw;
	}
	
	//登出接口
	public ResponseWrapper logout(){
		String message = httpClient.get("/pages/User/logout.do",null);
		// Gson returns null for null or empty text, so the result is null when nothing came back.
		return gson.fromJson(message, ResponseWrapper.class);
	}
	
	//获取验证码接口
	public ResponseWrapper getVerificationCode(String user,boolean ifChecked){
		JSONObject json  = new JSONObject();
		try {
			json.put("name", user);
			// The key is the md5 of the user name, so the same name always produces the same key.
			json.put("key", StringCodec.md5(user)); //key
			// The boolean picks between exactly two delivery types: true sends "voice", false
			// sends "sms".
			if(ifChecked){
				json.put("type","voice");			//type voice
			}else{
				json.put("type","sms");				//type sms短信
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String message = httpClient.get("/pages/Outbox/getCode.do", json);
		return gson.fromJson(message, ResponseWrapper.class);
	}
	
	//重置密码接口
	public ResponseWrapper resetPassword(String user,String code,String password){
		JSONObject json = new JSONObject();
		try {
			json.put("name", user);
			json.put("code", code);
			// Only the new password is hashed; the code is sent exactly as the user typed it.
			json.put("pwd", StringCodec.md5(password));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String message = httpClient.formPost("/pages/User/resetPwd.do",json);
		return gson.fromJson(message, ResponseWrapper.class);
	}
	
	//注册接口
	public UpdateUser registerUser(String email,String user,String pwd,String code,double x,double y,String province,String city,String area){
		JSONObject json = new JSONObject();
		// Stays null when the save call returns empty text.
		UpdateUser uu=null;
		try {
			json.put("x", x);
			json.put("y", y);
			json.put("name", user);
			json.put("pwd", StringCodec.md5(pwd));
			// Registration always sends type "0".
			json.put("type","0");
			json.put("code",code);
			// A null or empty province, city or area is sent as an empty string, so the keys
			// myProvince, myCity and myArea are always present in the request.
			if(!TextUtils.isEmpty(province)){
				json.put("myProvince", province);
			}else{
				json.put("myProvince", "");
			}
			if(!TextUtils.isEmpty(city)){
				json.put("myCity", city);
			}else{
				json.put("myCity", "");
			}
			if(!TextUtils.isEmpty(area)){
				json.put("myArea", area);
			}else{
				json.put("myArea", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String ret = httpClient.formPost("/pages/User/save.do",json);
		if(!TextUtils.isEmpty(ret)){
			uu = gson.fromJson(ret, UpdateUser.class);
		}
		return uu;
	}
	
	//验证码校验接口
	public ResponseWrapper verifyCode(String name,String code){
		JSONObject json = new JSONObject();
		try {
			json.put("code", code);
			json.put("name", name);
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		String ret = httpClient.formPost("/pages/Outbox/verifyCode.do", json);
		TypeToken<ResponseWrapper> type = new TypeToken<ResponseWrapper>(){};
		// A TypeToken of a non-generic type gives the same result as passing the class; the result
		// is null when ret is null or empty.
		ResponseWrapper obj = gson.fromJson(ret,type.getType());
		return obj;
	}
	
	//昵称是否合法接口
	public ResponseWrapper checkNameLegal(String name,int type){
		JSONObject json = new JSONObject();
		// type 0 checks the value under "name", type 1 under "userName"; any other type sends an
		// empty object to the same endpoint.
		if(type==0){
			try {
				json.put("name", name);
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}else if(type==1){
			try {
				json.put("userName", name);
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}
		
		String ret = httpClient.formPost("/pages/User/nameLegal.do", json);
		TypeToken<ResponseWrapper> typeToken = new TypeToken<ResponseWrapper>(){};
		ResponseWrapper obj = gson.fromJson(ret,typeToken.getType());
		return obj;
	}
	
	//修改昵称接口
	public UserWrapper updateNickName(String user){
		JSONObject json = new JSONObject();
		try {
			// Posts to the same update path as updateUserInfo, updatePassword, updateUserHead and
			// updateReceiveInfo; these methods differ only in which fields they send.
			json.put("nickName", user);
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		String ret = httpClient.formPost("/pages/User/update.do",json);
		TypeToken<UserWrapper> type = new TypeToken<UserWrapper>(){};
		UserWrapper obj = gson.fromJson(ret,type.getType());
		return obj;
	}
	
	//添加个人其他信息 接口
	public UserWrapper updateUserInfo(UserForm uf){
		// A null form returns null without making a request.
		if(uf==null)return null;
		JSONObject json = new JSONObject();
		try {
			// Only null fields are left out, so an empty string in job, company or address fields
			// is sent as-is; userName alone is skipped when empty.
			if(uf.job!=null){
				json.put("job", uf.job);
			}
			if(uf.myCompany!=null){
				json.put("myCompany",uf.myCompany);
			}
			if(uf.myProvince!=null){
				json.put("myProvince",uf.myProvince);
			}
			if(uf.myCity!=null){
				json.put("myCity",uf.myCity);
			}
			if(uf.myArea!=null){
				json.put("myArea",uf.myArea);
			}
			if(uf.myAddr!=null){
				json.put("myAddr",uf.myAddr);
			}
			if(!TextUtils.isEmpty(uf.userName)){
				json.put("userName",uf.userName);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		String ret = httpClient.formPost("/pages/User/update.do",json);
		TypeToken<UserWrapper> type = new TypeToken<UserWrapper>(){};
		UserWrapper obj = gson.fromJson(ret,type.getType());
		return obj;
	}
	
	//修改密码接口
	public ResponseWrapper updatePassword(String oldPwd,String newPwd){
		JSONObject json = new JSONObject();
		try {
			// The old password goes under pwd2 and the new one under pwd, both passed through
			// StringCodec.md5 first.
			json.put("pwd2", StringCodec.md5(oldPwd)); 
			json.put("pwd", StringCodec.md5(newPwd));
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		String ret = httpClient.formPost("/pages/User/update.do",json);
		TypeToken<ResponseWrapper> type = new TypeToken<ResponseWrapper>(){};
		ResponseWrapper obj = gson.fromJson(ret,type.getType());
		return obj;
	}
	
	//新增修改头像接口
	public UpdateUser updateUserHead(File f,String nickName,boolean ifShop){
		JSONObject json = new JSONObject();
		try {
			// nickName is omitted when null or empty, so a call with only a file updates just the
			// picture.
			if(!TextUtils.isEmpty(nickName)){
				json.put("nickName", nickName);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		List<UploadFile> uploadFiles = new ArrayList<UploadFile>();
		// With a null file the upload list stays empty and the request carries only the form
		// fields.
		if(f!=null){
			UploadFile uf = new UploadFile();
			uf.setMimeType("image/jpeg");
			uf.setType(UploadFile.IMAGE);
			uf.setFile(f);
			// ifShop selects the form field name: shopUrl when true, headUrl when false. The file
			// is always declared image/jpeg.
			if(ifShop){
				uf.setField("shopUrl");
			}else{
				uf.setField("headUrl");
			}
			uploadFiles.add(uf);
		}
		String ret = httpClient.multiFieldFormPost("/pages/User/update.do",json, uploadFiles);
		// Not guarded for empty text; Gson yields null in that case.
		UpdateUser obj = gson.fromJson(ret, UpdateUser.class);
		return obj;
	}

	//获取用户接口
	public ObjectWrapper<User> getUser(String id){
		// Always asks for the buy count, so each call makes two requests when the first succeeds.
		return getUserById(id, true);
	}
	
	//获取验证配置接口
	public ValidConfig getValidationConfig(){
		// Parsed by hand with org.json so that the nested result object can be kept as raw JSON
		// text in ValidConfig.result.
		String message = httpClient.get("/pages/Util/validationConfig.do",null);
		if(!TextUtils.isEmpty(message)){
			try {
				JSONObject json = new JSONObject(message);
				// Example: {"success":1,"msg":"ok","result":{"a":1}} gives success 1, msg "ok" and
				// result "{\"a\":1}". A missing key or a wrong type makes getInt, getString or
				// getJSONObject throw JSONException, which is caught here and ends in a null
				// return.
				int success = json.getInt("success");
				String msg = json.getString("msg");
				JSONObject result = json.getJSONObject("result");
				ValidConfig valid = new ValidConfig();
				valid.success=success;
				valid.msg=msg;
				valid.result=result.toString();
				return valid;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached for an empty response or any parse failure.
		return null;
	}
	
	//根据id获取用户接口
	public ObjectWrapper<User> getUserById(String id, boolean includeCount) {
		JSONObject params = new JSONObject();
		try {
			params.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/User/getById.do", params);

		TypeToken<ObjectWrapper<User>> typeToken = new TypeToken<ObjectWrapper<User>>() {
		};

		ObjectWrapper<User> response = gson.fromJson(responseText, typeToken.getType());
		// The count request is made only when includeCount is true and success equals 1. If the
		// count call fails or reports another success value, user.buys keeps whatever value was
		// parsed from the first response.
		if (includeCount && response != null && response.success == 1) {
			User user = response.obj;
			CountWrapper countWrapper = countUserBuys(user.id);
			if (countWrapper != null && countWrapper.success == 1) {
				// totalCount is text; "7" becomes 7, while non-numeric text throws
				// NumberFormatException to the caller.
				user.buys = Integer.valueOf(countWrapper.totalCount);
			}
		}
		return response;
	}
	
	//我喜欢的用户接口
	public ResponseWrapper<User> listMyFavoriteUsers(int page, int pageSize) {
		// Stays null when the response is empty.
		ResponseWrapper<User> responseWrapper = null;
		JSONObject params = new JSONObject();
		try {
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/User/listMyFavorites.do",
				params);

		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper<User>> typeToken = new TypeToken<ResponseWrapper<User>>() {
			};

			responseWrapper = gson.fromJson(responseText, typeToken.getType());
		}
		return responseWrapper;
	}
	/*---------------------user s end---------------------*/
	
	/*---------------------cloth s---------------------*/
	//获取服装详情
	public ObjectWrapper<ClothDetail> getClothDetail(String id){
		// Stays null when the response is empty.
		ObjectWrapper<ClothDetail> response = null;
		JSONObject params = new JSONObject();
		try {
			params.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/Cloth/getById.do",
				params);

		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ObjectWrapper<ClothDetail>> typeToken = new TypeToken<ObjectWrapper<ClothDetail>>() {
			};

			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}
	
	//根据id获取服装
	public ObjectWrapper<ClothDetail> getClothById(String id){
		// Sends the same request as getClothDetail; without the emptiness check it relies on Gson
		// returning null for null or empty text.
		JSONObject params = new JSONObject();
		try {
			params.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/Cloth/getById.do",
				params);
		TypeToken<ObjectWrapper<ClothDetail>> typeToken = new TypeToken<ObjectWrapper<ClothDetail>>() {
		};
		ObjectWrapper<ClothDetail> response = gson.fromJson(responseText, typeToken.getType());
		return response;
	}
	
	//用图片搜索服装接口
	public ResponseWrapper<ClothDetail> searchClothsByImage(int category, File f,
			 String user, int page, int pageSize, SortHelper sortHelper) {
		// The user argument is not put into the request.
		JSONObject json = new JSONObject();
		try {
			json.put("category", category);
			json.put("pageNumber", page);
			json.put("pageSize", pageSize);
			if(sortHelper!=null){
				// The sort value is columnName, a space, then the name() of the sort enum
				// constant. For example, column price with a constant named asc gives "price asc".
				// Without a sortHelper, no sortColumns key is sent.
				json.put("sortColumns", sortHelper.columnName+" "+sortHelper.sort.name());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		List<UploadFile> uploadFiles = new ArrayList<UploadFile>();
		// A null file leaves the upload list empty, so only the form fields are posted.
		if(f!=null){
			UploadFile uf = new UploadFile();
			uf.setMimeType("image/jpeg");
			uf.setType(UploadFile.IMAGE);
			uf.setFile(f);
			uf.setField("imgUrl");
			uploadFiles.add(uf);
		}
		
		// This search passes a 256 by 256 Size and 100 to multiFieldFormPost, while the buy forms
		// below pass 1280 by 1280 and 40.
		Size size = new Size(256,256);
		String ret = httpClient.multiFieldFormPost("/pages/Cloth/search.do", json, uploadFiles, size,100);
		TypeToken<ResponseWrapper<ClothDetail>> type = new TypeToken<ResponseWrapper<ClothDetail>>(){};
		ResponseWrapper<ClothDetail> obj = gson.fromJson(ret,type.getType());
		return obj;
	}
	
	//服装搜索
	public ResponseWrapper<ClothDetail> searchClothsWithFilters(String tags,String title,String userId2,String imgUrl,File f,Map<String,Boolean> values,List<String> others,
			int page, int pageSize) {
		JSONObject json = new JSONObject();
		try {
			// model is fixed to "Cloth", the same value listClothSearchKeys sends to the keyword
			// endpoint.
			json.put("model", "Cloth");
			json.put("pageNumber", page);
			json.put("pageSize", pageSize);
			//标签搜索
			if(!TextUtils.isEmpty(tags)){
				json.put("tags", tags);
			}
			
			//用户服装搜索
			if(!TextUtils.isEmpty(userId2)){
				json.put("userId", userId2);
			}
			
			//图片搜索
			if(!TextUtils.isEmpty(imgUrl)){
				json.put("imgUrl", imgUrl);
			}
			
			// Each put replaces sortColumns, so only the last non-empty key in the map's iteration
			// order reaches the server. true gives asc and false gives desc; for example
			// {"price":false} gives "price desc". A null Boolean value throws NullPointerException
			// when unboxed.
			if(values!=null&&values.size()>0){
				for(Map.Entry<String, Boolean> value:values.entrySet()){
					if(!TextUtils.isEmpty(value.getKey())){
						if(value.getValue()){
							json.put("sortColumns", value.getKey()+" asc");
						}else{
							json.put("sortColumns", value.getKey()+" desc");
						}
					}
					
				}
			}else{
				// A null or empty map falls back to newest-first ordering by create_time.
				json.put("sortColumns", "create_time desc");
			}
			
			// key is always sent, as an empty string when no title is given.
			if(!TextUtils.isEmpty(title)){
				json.put("key", title);
			}else{
				json.put("key", "");
			}
			
			// Each entry must have the form name#value; for example "city#Paris" puts city=Paris,
			// and "a#b#c" puts a=b. An entry without '#' makes tmp[1] throw
			// ArrayIndexOutOfBoundsException, which the JSONException catch does not handle. These
			// puts come last, so they replace earlier keys of the same name, such as pageSize.
			if(others!=null&&others.size()>0){
				for(String other:others){
					String [] tmp = other.split("#");
					json.put(tmp[0], tmp[1]);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		List<UploadFile> uploadFiles = new ArrayList<UploadFile>();
		// The uploaded file uses the same field name, imgUrl, as the imgUrl string parameter
		// above.
		if(f!=null){
			UploadFile uf = new UploadFile();
			uf.setMimeType("image/jpeg");
			uf.setType(UploadFile.IMAGE);
			uf.setFile(f);
			uf.setField("imgUrl");
			uploadFiles.add(uf);
		}
		
		Size size = new Size(256,256);
		String ret = httpClient.multiFieldFormPost("/pages/Cloth/search.do", json, uploadFiles, size,100);
		TypeToken<ResponseWrapper<ClothDetail>> type = new TypeToken<ResponseWrapper<ClothDetail>>(){};
		ResponseWrapper<ClothDetail> obj = null; 
		// Stays null when the response is empty.
		if(!TextUtils.isEmpty(ret)){
			obj = gson.fromJson(ret,type.getType());
		}
		return obj;
	}
	
	//根据id搜索服装
	public ResponseWrapper<ClothDetail> searchClothById(String id){
		JSONObject json = new JSONObject();
		try {
			// Posts a plain form with only the id to the search path used by the filter searches,
			// so no files or paging are sent.
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String ret =httpClient.formPost("/pages/Cloth/search.do", json);
		TypeToken<ResponseWrapper<ClothDetail>> type = new TypeToken<ResponseWrapper<ClothDetail>>(){};
		ResponseWrapper<ClothDetail> obj = gson.fromJson(ret,type.getType());
		return obj;
	}
	
	//获取用户的服装接口
	public ResponseWrapper<ClothDetail> listClothsByUserId(String title,String userId, int page, int pageSize) {
		JSONObject json = new JSONObject();
		try {
			// org.json's put with a null value removes the key, so a null title or userId is
			// simply absent from the request.
			json.put("title", title);
			json.put("userId", userId);
			json.put("pageNumber", page);
			json.put("pageSize", pageSize);	
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		
		String ret = httpClient.formPost("/pages/Cloth/listByUserId.do", json);
		TypeToken<ResponseWrapper<ClothDetail>> type = new TypeToken<ResponseWrapper<ClothDetail>>(){};
		ResponseWrapper<ClothDetail> obj = gson.fromJson(ret,type.getType());
		return obj;
	}
	
	//按标签和排序获取用户的服装接口
	public ResponseWrapper<ClothDetail> listClothsByUserIdWithFilters(String tags,String userId,Map<String,Boolean> values,List<String> others,
			int page, int pageSize) {
		JSONObject json = new JSONObject();
		try {
			// Unlike listClothsByUserId, this version reads the same path with get rather than
			// formPost.
			if(!TextUtils.isEmpty(tags)){
				json.put("tags", tags);
			}
			json.put("userId", userId);
			json.put("pageNumber", page);
			json.put("pageSize", pageSize);
			
			// Same sort rule as searchClothsWithFilters: the last non-empty key wins, with
			// create_time desc when the map is empty.
			if(values!=null&&values.size()>0){
				for(Map.Entry<String, Boolean> value:values.entrySet()){
					if(!TextUtils.isEmpty(value.getKey())){
						if(value.getValue()){
							json.put("sortColumns", value.getKey()+" asc");
						}else{
							json.put("sortColumns", value.getKey()+" desc");
						}
					}
				}
			}else{
				json.put("sortColumns", "create_time desc");
			}
			
			// Same name#value rule as searchClothsWithFilters; an entry without '#' throws
			// ArrayIndexOutOfBoundsException.
			if(others!=null&&others.size()>0){
				for(String other:others){
					String [] tmp = other.split("#");
					json.put(tmp[0], tmp[1]);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String ret = httpClient.get("/pages/Cloth/listByUserId.do", json);
		TypeToken<ResponseWrapper<ClothDetail>> type = new TypeToken<ResponseWrapper<ClothDetail>>(){};
		ResponseWrapper<ClothDetail> obj = gson.fromJson(ret,type.getType());
		return obj;
	}
	
	//获取我喜欢的服装接口
	public ResponseWrapper<ClothDetail> listMyFavoriteCloths(int page, int pageSize) {
		JSONObject params = new JSONObject();
		try {
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/Cloth/listMyFavorites.do",
				params);
		// Stays null when the response is empty.
		ResponseWrapper<ClothDetail> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper<ClothDetail>> typeToken = new TypeToken<ResponseWrapper<ClothDetail>>() {
			};

			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}
	
	//服装搜索关键词接口
	public ResponseListWrapper<String> listClothSearchKeys(String key){
		ResponseListWrapper<String> response = null;
		JSONObject params = new JSONObject();
		try {
			params.put("key", key);
			// Equivalent to listSearchKeys with model fixed to "Cloth".
			params.put("model", "Cloth");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/Search/getKeys.do", params);
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseListWrapper<String>> typeToken = new TypeToken<ResponseListWrapper<String>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}
	
	//搜索关键词接口
	public ResponseListWrapper<String> listSearchKeys(String key,String model){
		// Stays null when the response is empty.
		ResponseListWrapper<String> response = null;
		JSONObject params = new JSONObject();
		try {
			params.put("key", key);
			params.put("model", model);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/Search/getKeys.do", params);
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseListWrapper<String>> typeToken = new TypeToken<ResponseListWrapper<String>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}
	/*---------------------cloth s end---------------------*/
	
	/*---------------------feed back s---------------------*/
	//反馈
	public ResponseWrapper saveFeedback(String content,String email){
		JSONObject params = new JSONObject();
		try {
			// Both values are sent as given; a null one is left out by org.json.
			params.put("content", content);
			params.put("email", email);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String responseText = httpClient.formPost("/pages/Feedback/save.do", params);
		// Stays null when the response is empty.
		ResponseWrapper response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper> typeToken = new TypeToken<ResponseWrapper>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}
	/*---------------------feed back s end---------------------*/
	
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	
	//服装收藏数量
	public CountResponse countClothFavorites(String clothId, String userId) {
		JSONObject params = new JSONObject();
		try {
			params.put("clothId", clothId);
			params.put("userId", userId);
			// The same count path serves clicks; type "favorite" here and "click" in
			// countClothClicks choose what is counted.
			params.put("type", "favorite");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/ClothUser/count.do",
				params);
		CountResponse response = null;
		if (!TextUtils.isEmpty(responseText)) {
			response = gson.fromJson(responseText, CountResponse.class);
		}
		return response;
	}
	
	//服装点击数量
	public CountWrapper countClothClicks(String clothId) {
		JSONObject params = new JSONObject();
		try {
			params.put("clothId", clothId);
			// Unlike countClothFavorites, no userId is sent.
			params.put("type", "click");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/ClothUser/count.do",
				params);
		TypeToken<CountWrapper> typeToken = new TypeToken<CountWrapper>() {
		};
		CountWrapper response = gson.fromJson(responseText, typeToken.getType());
		return response;
	}
	
	//添加服装喜欢接口
	public ResponseWrapper saveClothFavorite(String userId, String clothId) {
		JSONObject params = new JSONObject();
		try {
			// Stays null when the post returns empty text.
			params.put("type", "favorite");
			params.put("clothId", clothId);
			params.put("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.formPost(
				"/pages/ClothUser/save.do", params);
		ResponseWrapper response = null;
		if (!TextUtils.isEmpty(responseText)) {
			response = gson.fromJson(responseText, ResponseWrapper.class);
		}
		return response;
	}

	//删除服装喜欢接口
	public ResponseWrapper deleteClothFavorite(String clothId) {
		JSONObject params = new JSONObject();
		try {
			// Only the cloth id is sent; no user id goes with the delete.
			params.put("clothId", clothId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.formPost(
				"/pages/ClothUser/deleteFavorite.do", params);
		ResponseWrapper response = null;
		if (!TextUtils.isEmpty(responseText)) {
			response = gson.fromJson(responseText, ResponseWrapper.class);
		}
		return response;
	}

	//点击服装接口
	public ResponseWrapper recordClothClick(String userId, String clothId,
			boolean uilogged) {
		JSONObject params = new JSONObject();
		try {
			params.put("clothId", clothId);
			params.put("userId", userId);
			params.put("type", "click");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// uilogged selects save.do when true and saveUnlogin.do when false; both receive the same
		// three parameters.
		String responseText = uilogged ? httpClient.formPost(
				"/pages/ClothUser/save.do", params) : httpClient.formPost(
				"/pages/ClothUser/saveUnlogin.do", params);
		TypeToken<ResponseWrapper> typeToken = new TypeToken<ResponseWrapper>() {
		};
		ResponseWrapper response = gson.fromJson(responseText, typeToken.getType());
		return response;
	}

	//用户收藏数量
	public CountResponse countUserFavorites(String userId2, String userId) {
		JSONObject params = new JSONObject();
		try {
			// Both ids are sent under their own names, userId2 and userId, with type fixed to
			// "favorite".
			params.put("userId2", userId2);
			params.put("userId", userId);
			params.put("type", "favorite");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/UserUser/count.do",
				params);
		CountResponse response = gson.fromJson(responseText,
				CountResponse.class);
		return response;
	}

	//取消喜欢用户接口
	public ResponseWrapper deleteUserFavorite(String userId2) {
		JSONObject params = new JSONObject();
		try {
			// Only userId2 is sent.
			params.put("userId2", userId2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.formPost(
				"/pages/UserUser/deleteFavorite.do", params);
		ResponseWrapper response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper> typeToken = new TypeToken<ResponseWrapper>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}
	

	//搜用户接口
	public ResponseWrapper<User> listUsersByLike(String like,int page,int pageSize){
		JSONObject json = new JSONObject();
		try {
			// type is the fixed string "1".
			json.put("type", "1");
			json.put("userLike", like);
			json.put("pageNumber", page);
			json.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String ret = httpClient.formPost("/pages/User/listByLike.do", json);
		TypeToken<ResponseWrapper<User>> type = new TypeToken<ResponseWrapper<User>>(){};
		ResponseWrapper<User> obj = gson.fromJson(ret,type.getType());
		return obj;
	}

	//分享统计接口
	public ResponseWrapper shareStatistics(String url,String shareType){
		JSONObject json = new JSONObject();
		try {
			// The share type goes under the key "type".
			json.put("type", shareType);
			json.put("url", url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String ret = httpClient.formPost("/pages/Statistics/share.do", json);
		TypeToken<ResponseWrapper> type = new TypeToken<ResponseWrapper>(){};
		ResponseWrapper obj = gson.fromJson(ret,type.getType());
		return obj;
	}
	
	//添加用户喜欢接口
	public ResponseWrapper saveUserFavorite(String userId, String userId2) {
		// Stays null when the post returns empty text.
		JSONObject params = new JSONObject();
		try {
			params.put("userId", userId);
			params.put("userId2", userId2);
			params.put("type", "favorite");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.formPost("/pages/UserUser/save.do",
				params);
		ResponseWrapper response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper> typeToken = new TypeToken<ResponseWrapper>() {
			};

			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}
	
	//添加用户点击接口
	public ResponseWrapper recordUserClick(String userId, String userId2,
			boolean uilogged) {
		JSONObject params = new JSONObject();
		try {
			params.put("userId2", userId2);
			params.put("userId", userId);
			params.put("type", "click");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Same logged or not-logged choice as recordClothClick, using the UserUser paths.
		String responseText = uilogged ? httpClient.formPost(
				"/pages/UserUser/save.do", params) : httpClient.formPost(
				"/pages/UserUser/saveUnlogin.do", params);
		TypeToken<ResponseWrapper> typeToken = new TypeToken<ResponseWrapper>() {
		};
		ResponseWrapper response = gson.fromJson(responseText, typeToken.getType());
		return response;
	}
	
	//添加内容点击接口
	public ResponseWrapper recordCommonClick(String userId, String commonId) {
		JSONObject params = new JSONObject();
		try {
			// Unlike the cloth, user and buy click recorders, this one has no not-logged-in path.
			params.put("userId", userId);
			params.put("commonId", commonId);
			params.put("type", "click");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.formPost("/pages/CommonUser/save.do",
				params);
		TypeToken<ResponseWrapper> typeToken = new TypeToken<ResponseWrapper>() {
		};
		ResponseWrapper response = gson.fromJson(responseText, typeToken.getType());
		return response;
	}

	//用户更新收货地址接口
	public ResponseWrapper updateReceiveInfo(String receiveName,String receiveTel,String receiveZipCode,String myAddr,String receiveAddr){
		JSONObject json = new JSONObject();
		try {
			json.put("receiveName", receiveName);
			json.put("receiveTel", receiveTel);
			json.put("receiveZipCode", receiveZipCode);
			// The myAddr argument is sent under receiveLoc, while receiveAddr keeps its own key.
			json.put("receiveLoc", myAddr);
			json.put("receiveAddr", receiveAddr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String ret = httpClient.formPost("/pages/User/update.do", json);
		TypeToken<ResponseWrapper> type = new TypeToken<ResponseWrapper>(){};
		ResponseWrapper obj = gson.fromJson(ret,type.getType());
		return obj;
	}
	/*---------------------other s end---------------------*/
	
	/////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////
	//获取名为“guide”的Post
	public ResponseWrapper<Post> listGuidePosts(int page, int pageSize) {
		JSONObject params = new JSONObject();
		try {
			// name is fixed to "guide", so this lists only the posts the server files under that
			// name.
			params.put("name", "guide");
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/Common/list.do", params);
		TypeToken<ResponseWrapper<Post>> typeToken = new TypeToken<ResponseWrapper<Post>>() {
		};
		ResponseWrapper<Post> response = gson.fromJson(responseText, typeToken.getType());
		return response;
	}
	
	//展示首页广告接口
	public ResponseListWrapper<HomeList>  listHomeAds(){
		ResponseListWrapper<HomeList> obj = null;
		// No parameters are sent; the result stays null when the response is empty.
		String ret = httpClient.get("/pages/Common/ad.do", null);
		if(!TextUtils.isEmpty(ret)){
			TypeToken<ResponseListWrapper<HomeList>> type = new TypeToken<ResponseListWrapper<HomeList>>(){};
			obj = gson.fromJson(ret, type.getType());
		}
		return obj;
	}
	
	//首页Banner接口
	public ResponseListWrapper<Banner> listBanners(){
		ResponseListWrapper<Banner> obj = null;
		// No parameters are sent; the result stays null when the response is empty.
		String ret = httpClient.get("/pages/Common/banner.do", null);
		if(!TextUtils.isEmpty(ret)){
			TypeToken<ResponseListWrapper<Banner>> type = new TypeToken<ResponseListWrapper<Banner>>(){};
			obj = gson.fromJson(ret, type.getType());
		}
		return obj;
	}
	
	//获取推荐服装接口
	public ResponseWrapper<ClothDetail> listRecommendCloths(int page, int pageSize) {
		JSONObject params = new JSONObject();
		try {
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Not guarded for empty text; Gson yields null in that case.
		String responseText = httpClient.get("/pages/Cloth/listRecommend.do", params);
		ResponseWrapper<ClothDetail> response = null;
		TypeToken<ResponseWrapper<ClothDetail>> typeToken = new TypeToken<ResponseWrapper<ClothDetail>>() {
		};

		response = gson.fromJson(responseText, typeToken.getType());
		return response;
	}
	
	//获取服装标签接口
	public ResponseListWrapper<String> getClothTags(String pid,String tag){
		ResponseListWrapper<String> response = null;
		JSONObject params = new JSONObject();
		try {
			// Stays null when the response is empty.
			params.put("pid", pid);
			params.put("tag", tag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/Cloth/getTag.do", params);
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseListWrapper<String>> typeToken = new TypeToken<ResponseListWrapper<String>>() {
			};

			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}
	
	//获取服装标签列表
	public ResponseListWrapper<Tag> listClothTagsByUser(String userId){
		ResponseListWrapper<Tag> response = null;
		JSONObject params = new JSONObject();
		try {
			// userId is sent only when non-empty; otherwise the request carries no parameters.
			if(!TextUtils.isEmpty(userId)){
				params.put("userId", userId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/Cloth/getTags.do", params);
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseListWrapper<Tag>> typeToken = new TypeToken<ResponseListWrapper<Tag>>() {
			};

			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}
	
	//保存服装标签
	public ResponseListWrapper<Tag> saveClothTag(String pid,String tag){
		ResponseListWrapper<Tag> response = null;
		JSONObject params = new JSONObject();
		try {
			// The reply is parsed as a list of Tag, the same type listClothTagsByUser returns.
			params.put("pid", pid);
			params.put("tag", tag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String responseText = httpClient.formPost("/pages/Cloth/saveTag.do", params);
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseListWrapper<Tag>> typeToken = new TypeToken<ResponseListWrapper<Tag>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}
	
	//删除服装标签接口
	public ResponseListWrapper<Tag> deleteTag(String tag){
		ResponseListWrapper<Tag> response = null;
		JSONObject params = new JSONObject();
		try {
			// Only the tag text is sent; the reply is parsed as a list of Tag.
			params.put("tag", tag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String responseText = httpClient.formPost("/pages/Cloth/deleteTag.do", params);
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseListWrapper<Tag>> typeToken = new TypeToken<ResponseListWrapper<Tag>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}
	
	//获取最新服装接口
	public ResponseWrapper<ClothDetail>	listNewestCloths(int page,int pageSize){
		ResponseWrapper<ClothDetail> response = null;
		JSONObject params = new JSONObject();
		try {
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
			// The sort order is fixed to on_date desc and cannot be changed by the caller.
			params.put("sortColumns", "on_date desc");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/Cloth/listNewest.do", params);

		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper<ClothDetail>> typeToken = new TypeToken<ResponseWrapper<ClothDetail>>() {
			};

			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}
	
	//获取所有的城市的接口
	public String getAllCities(){
		// Returns the raw response text without parsing, or whatever the client returns when
		// nothing comes back.
		return httpClient.get("/pages/Cloth/getAllCities.do", null);
	}
	
	public String uploadFile(String uri,File file){
		return httpClient.downloadFile(uri,file);
	}
	
	//按类型查找服装接口
	public ResponseWrapper<ClothDetail> findClothsByType(String type,int page,int pageSize){
		ResponseWrapper<ClothDetail> response = null;
		JSONObject params = new JSONObject();
		try {
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
			// Stays null when the response is empty.
			params.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/Cloth/find.do", params);

		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper<ClothDetail>> typeToken = new TypeToken<ResponseWrapper<ClothDetail>>() {
			};

			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}
	
	//通过URL获取服装的接口
	public ResponseWrapper<ClothDetail> listClothsByUrl(String url,int page, int pageSize){
		ResponseWrapper<ClothDetail> response = null;
		// A null url returns null without making a request.
		if(url==null) return response;
		JSONObject json = new JSONObject();
		// Example: "/pages/Cloth/list.do?tag=a&x=" splits into the path "/pages/Cloth/list.do" and
		// the query "tag=a&x=".
		String []url_params = url.split("[?]");
		String urlD = url_params[0];//去掉查询参数部分
		try {
			// These are put first, so a query parameter named pageNumber or pageSize replaces
			// them.
			json.put("pageNumber", page);
			json.put("pageSize", pageSize);
			// The query is read only when the url has exactly one '?'; with two, split gives three
			// parts and every query parameter is dropped.
			if(url_params.length==2){
				String parms = url_params[1];
				String [] paramArray = parms.split("[&]");
				if(paramArray.length>0){
					for(String param:paramArray){
						if(!TextUtils.isEmpty(param)){
							// "tag=a" gives tag:"a"; "x=" and "x" both split to one part, since
							// trailing empties are removed, and give x:""; "k=v=w" gives three
							// parts and so k:"".
							String []keyvalues = param.split("[=]");
							if(keyvalues.length==2){//两个值都有
								json.put(keyvalues[0], keyvalues[1]);
							}else{
								json.put(keyvalues[0], "");
							}
							
						}
					}
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 
		// The url without its query is used as the request path, so it must be relative like the
		// other paths.
		String responseText = httpClient.get(urlD, json);
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper<ClothDetail>> typeToken = new TypeToken<ResponseWrapper<ClothDetail>>() {
			};
			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}
	
	//获取推荐用户接口
	public ResponseWrapper<User> listRecommendUsers(int page,int pageSize){
		JSONObject params = new JSONObject();
		try {
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Stays null when the response is empty.
		String responseText = httpClient.get("/pages/User/listRecommend.do", params);
		ResponseWrapper<User> response = null;
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseWrapper<User>> typeToken = new TypeToken<ResponseWrapper<User>>() {
			};

			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}
	
	//心跳接口
	public ResponseWrapper heartBeat(){
		ResponseWrapper responseT = null;
		String responseText=null;
		// Only JsonSyntaxException is caught, so errors thrown by the client itself still reach
		// the caller; the result is null on a parse failure or an empty response.
		try{
			 responseText = httpClient.get("/pages/User/heartBeat.do", null);
			responseT = gson.fromJson(responseText, ResponseWrapper.class);
		}catch(JsonSyntaxException e){
			// 解析失败时返回null
		}
		return responseT;
	}
	/*---------------------总其他接口end---------------------*/
	
	/*---------------------求购 s---------------------*/
	//用户求购数量接口
	public CountWrapper countUserBuys(String userId) {
		JSONObject params = new JSONObject();
		try {
			// userId is sent only when non-empty, leaving an empty parameter object otherwise.
			// getUserById uses this count for User.buys.
			if (!TextUtils.isEmpty(userId)) {
				params.put("userId", userId);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/Buy/count.do", params);
		return gson.fromJson(responseText, CountWrapper.class);
	}
	
	//更新求购状态接口
	public ResponseWrapper updateBuyStatus(String buyId, int status) {
		JSONObject params = new JSONObject();
		try {
			// status goes as an int here, while republishBuy and markBuyResolved send strings to
			// the same path.
			params.put("id", buyId);
			params.put("status", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.formPost("/pages/Buy/update.do", params);
		TypeToken<ResponseWrapper> typeToken = new TypeToken<ResponseWrapper>() {
		};

		ResponseWrapper response = gson.fromJson(responseText, typeToken.getType());
		return response;
	}
	
	//将求购状态设为1的接口
	public ResponseWrapper republishBuy(String id) {
		JSONObject params = new JSONObject();
		try {
			// Sends status "1" to the same update path as updateBuyStatus.
			params.put("status", "1");
			params.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.formPost("/pages/Buy/update.do", params);
		return gson.fromJson(responseText, ResponseWrapper.class);
	}

	//将求购状态设为2(已找到)的接口
	public ResponseWrapper markBuyResolved(String id) {
		JSONObject params = new JSONObject();
		try {
			// Sends status "2" to the same update path as updateBuyStatus.
			params.put("status", "2");
			params.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.formPost("/pages/Buy/update.do", params);
		return gson.fromJson(responseText, ResponseWrapper.class);
	}

	//记录求购点击接口
	public ResponseWrapper recordBuyClick(String buyId, String userId,
			boolean isUserLogged) {
		JSONObject params = new JSONObject();
		try {
			params.put("type", "click");
			params.put("buyId", buyId);
			params.put("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// isUserLogged selects save.do when true and saveUnlogin.do when false; both receive the
		// same parameters.
		String responseText = isUserLogged ? httpClient.formPost(
				"/pages/BuyUser/save.do", params) : httpClient.formPost(
				"/pages/BuyUser/saveUnlogin.do", params);
		TypeToken<ResponseWrapper> typeToken = new TypeToken<ResponseWrapper>() {
		};
		ResponseWrapper response = gson.fromJson(responseText, typeToken.getType());
		return response;
	}

	//查看全部回复接口
	public ResponseWrapper viewAllBuyUsers(String buyId) {
		JSONObject params = new JSONObject();
		try {
			// Posts only the buy id.
			params.put("buyId", buyId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.formPost(
				"/pages/BuyUser/viewAll.do", params);
		return gson.fromJson(responseText, ResponseWrapper.class);
	}
	
	//查看回复接口
	public ResponseWrapper viewBuyUser(String id){
		JSONObject json = new JSONObject();
		try {
			// Posts only the id.
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String ret = httpClient.formPost("/pages/BuyUser/view.do", json);
		TypeToken<ResponseWrapper> type = new TypeToken<ResponseWrapper>(){};
		ResponseWrapper obj = gson.fromJson(ret, type.getType());
		return obj;
	}
	
	//根据id获取求购单接口
	public ObjectWrapper<RequestCloth> getBuyById(String id) {
		ObjectWrapper<RequestCloth> response = null;
		JSONObject params = new JSONObject();
		try {
			params.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/Buy/getById.do",
				params);

		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ObjectWrapper<RequestCloth>> typeToken = new TypeToken<ObjectWrapper<RequestCloth>>() {
			};

			response = gson.fromJson(responseText, typeToken.getType());
			// When the lookup succeeds, a second request through countBuyReplyUsers fills replies.
			// If that call fails or reports another success value, replies is set to 0. A
			// totalCount like "3" gives 3; non-numeric text throws NumberFormatException.
			if (response != null && response.success == 1) {
				CountWrapper countWrapper = countBuyReplyUsers(id);
				if (countWrapper != null && countWrapper.success == 1) {
					response.obj.replies = Integer
							.parseInt(countWrapper.totalCount);
				} else {
					response.obj.replies = 0;
				}
			}
		}
		return response;
	}

	//更新求购表单接口
	public ObjectWrapper<RequestCloth> updateBuy(String buyId,
			String myImageUrl, Demand demand, boolean dontReuseSound,ResponseCallback callback) {
		// demand must be non-null; its fields are read without checks.
		JSONObject json = new JSONObject();
		try {
			// status is put again as the string "1" below, and org.json keeps the later value for
			// a repeated key.
			json.put("status", 1);
			json.put("id", buyId);
			json.put("type", demand.type);
			json.put("tags", demand.tags);
			json.put("x", demand.x);
			json.put("y", demand.y);
			json.put("loc", demand.loc);
			// typeId is always sent empty.
			json.put("typeId", "");
			json.put("title", demand.title);
			json.put("content", demand.content);
			json.put("status", "1");
			json.put("tel", demand.phone);
			json.put("showContact", demand.showContact);
			json.put("num", demand.amount);
			json.put("numUnit", demand.unit);
			// The existing image url is sent only when non-empty; new image files are uploaded
			// under the same imgUrl field name.
			if (!TextUtils.isEmpty(myImageUrl))
				json.put("imgUrl", myImageUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		List<UploadFile> uploadFiles = new ArrayList<UploadFile>();
		if (demand.imageFiles != null && demand.imageFiles.size() > 0) {
			for (File f : demand.imageFiles) {
				UploadFile uf = new UploadFile();
				uf.setMimeType("image/jpeg");
				uf.setType(UploadFile.IMAGE);
				uf.setFile(f);
				uf.setField("imgUrl");
				uploadFiles.add(uf);
			}
		}
		// There are three voice cases. New clips with a positive voiceTime upload every file under
		// voiceUrl and send voiceTime. With no new clips, dontReuseSound clears the stored voice
		// with voiceTime 0 and an empty voiceUrl. Otherwise neither key is sent.
		if (demand.voiceTime > 0 && demand.voiceFiles != null
				&& demand.voiceFiles.size() > 0) {
			try {
				json.put("voiceTime", demand.voiceTime);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			for (File f : demand.voiceFiles) {
				UploadFile uf = new UploadFile();
				// Voice files use the DEFAULT upload type and get no mime type, unlike the
				// image/jpeg images.
				uf.setType(UploadFile.DEFAULT);
				uf.setFile(f);
				uf.setField("voiceUrl");
				uploadFiles.add(uf);
			}
		} else if (dontReuseSound) {
			try {
				json.put("voiceTime", 0);
				json.put("voiceUrl", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Uses the same Size and 40 as saveBuy, and the callback goes to the client along with
		// them.
		Size size = new Size(1280, 1280);
		String ret = httpClient.multiFieldFormPost(
				"/pages/Buy/update.do", json,
				uploadFiles, size, 40, callback);
		// Stays null when the response is empty.
		ObjectWrapper<RequestCloth> obj = null;
		if (!TextUtils.isEmpty(ret)) {
			TypeToken<ObjectWrapper<RequestCloth>> type = new TypeToken<ObjectWrapper<RequestCloth>>() {
			};
			obj = gson.fromJson(ret, type.getType());
		}
		return obj;
	}

	//删除求购单接口
	public ResponseWrapper deleteBuy(String id) {
		JSONObject params = new JSONObject();
		try {
			params.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Deletion is sent with get, not formPost.
		String responseText = httpClient.get("/pages/Buy/delete.do",
				params);
		TypeToken<ResponseWrapper> typeToken = new TypeToken<ResponseWrapper>() {
		};
		ResponseWrapper response = gson.fromJson(responseText, typeToken.getType());
		return response;
	}

	//按条件获取求购列表接口
	public ResponseWrapper<RequestCloth> listBuysByFilters(String key,
			String condition,Map<String,Boolean>values,Map<Integer,List<String>> tagss,int page,int pageSize) {
		JSONObject json = new JSONObject();
		try {
			// The first argument, key, is sent as userId, while condition is sent below under
			// "key".
			if (!TextUtils.isEmpty(key))
				json.put("userId", key);
			json.put("pageNumber", page);
			json.put("pageSize", pageSize);
			// Same sort rule as the cloth searches: the last non-empty key wins, with create_time
			// desc when the map is empty.
			if(values!=null&&values.size()>0){
				for(Map.Entry<String, Boolean> value:values.entrySet()){
					if(!TextUtils.isEmpty(value.getKey())){
						if(value.getValue()){
							json.put("sortColumns", value.getKey()+" asc");
						}else{
							json.put("sortColumns", value.getKey()+" desc");
						}
					}
					
				}
			}else{
				json.put("sortColumns", "create_time desc");
			}
			
			if(!TextUtils.isEmpty(condition)){
				json.put("key", condition);
			}else{
				json.put("key", "");
			}
			
			// Map keys 0 to 4 choose the parameter name. For example, {0:["a","b"], 4:["x"]} sends
			// typeLike as "a" and "b" joined by ListUtils.join with a comma, and city as the join
			// of "x".
			if(tagss!=null&&tagss.size()>0){			
				for(Map.Entry<Integer, List<String>> entry :tagss.entrySet()){
					String label = null;
					switch (entry.getKey()) {
					case 0:
						label="typeLike";
						break;
					case 1:
						label="compositionLike";
						break;
					case 2:
						label="technologyLike";
						break;
					case 3:
						label="usageLike";
						break;
					case 4:
						label="city";
						break;
					default:
						break;
					}
					// Keys outside 0 to 4 leave label null and are skipped, as are null or empty
					// value lists.
					if(!TextUtils.isEmpty(label)){
						if(entry.getValue()!=null&&entry.getValue().size()>0){
							json.put(label, ListUtils.join(entry.getValue(), ","));
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String responseText = httpClient.get("/pages/Buy/list.do", json);
		TypeToken<ResponseWrapper<RequestCloth>> typeToken = new TypeToken<ResponseWrapper<RequestCloth>>() {
		};

		ResponseWrapper<RequestCloth> response = gson.fromJson(responseText,
				typeToken.getType());
		return response;
	}
	
	//按标签和排序获取求购浏览列表
	public ResponseWrapper<RequestCloth>  listBuysWithSort(String tags,String key,Map<String,Boolean>values,List<String> others,long lastId,int page,int pageSize){
		ResponseWrapper<RequestCloth> obj = null;
		JSONObject json = new JSONObject();
		try {			
			//标签搜索
			if(!TextUtils.isEmpty(tags)){
				json.put("tags", tags);
			}
			
			//lastid
			if (page != 1) {
				json.put("id2End", lastId);
			}
			json.put("pageNumber", page);
			json.put("pageSize", pageSize);
			
			// Same sort rule as listBuysByFilters: the last non-empty key wins, with create_time
			// desc when the map is empty.
			if(values!=null&&values.size()>0){
				for(Map.Entry<String, Boolean> value:values.entrySet()){
					if(!TextUtils.isEmpty(value.getKey())){
						if(value.getValue()){
							json.put("sortColumns", value.getKey()+" asc");
						}else{
							json.put("sortColumns", value.getKey()+" desc");
						}
					}
				}
			}else{
				json.put("sortColumns", "create_time desc");
			}
			
			if(!TextUtils.isEmpty(key)){
				json.put("key", key);
			}else{
				json.put("key", "");
			}
			
			// Same name#value rule as searchClothsWithFilters; an entry without '#' throws
			// ArrayIndexOutOfBoundsException.
			if(others!=null&&others.size()>0){
				for(String other:others){
					String [] tmp = other.split("#");
					json.put(tmp[0], tmp[1]);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Same path as listBuyViews; the result stays null when the response is empty.
		String ret = httpClient.get("/pages/BuyView/list.do", json);
		if(!TextUtils.isEmpty(ret)){
			TypeToken<ResponseWrapper<RequestCloth>> type = new TypeToken<ResponseWrapper<RequestCloth>>(){};
			obj = gson.fromJson(ret,type.getType());
		}
		return obj;
	}

	//保存求购表单接口
	public UpdateWrapper<RequestCloth> saveBuy(Demand demand,ResponseCallback callback) {
		JSONObject json = new JSONObject();
		try {
			json.put("_time", demand.timestamp); //时间戳
			// showObj is always "1" for a new buy request.
			json.put("showObj", "1");
			json.put("type", demand.type);
			json.put("category", demand.category); //分类
			json.put("tags", demand.tags); //标签
			json.put("x", demand.x);
			json.put("y", demand.y);
			json.put("loc", demand.loc);
			json.put("content", demand.content); //求购的内容
			json.put("title", demand.title); //标题
			json.put("tel", demand.phone); //手机号
			json.put("showContact", demand.showContact);
			json.put("num", demand.amount); //采购数量
			json.put("numUnit", demand.unit); //采购数量单位
			// voiceTime is sent even when it is 0 and no voice files are attached.
			json.put("voiceTime", demand.voiceTime); //语音长度
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Logs the whole form body, including tel and content, through DebugLog.
		DebugLog.log("|<=>|" + json.toString());

		List<UploadFile> uploadFiles = new ArrayList<UploadFile>();
		if (demand.imageFiles != null && demand.imageFiles.size() > 0)
			for (File f : demand.imageFiles) {
				UploadFile uf = new UploadFile();
				uf.setMimeType("image/jpeg");
				uf.setType(UploadFile.IMAGE);
				uf.setFile(f);
				uf.setField("imgUrl");
				uploadFiles.add(uf);
			}

		// Logs only the first upload's path, and only when at least one image was added.
		if (!uploadFiles.isEmpty())
			DebugLog.log("|<=>|" + uploadFiles.get(0).getFile().getAbsolutePath());

		// Voice files are attached only when voiceTime is positive, so clips with a zero time are
		// left out.
		if (demand.voiceTime > 0
				&& demand.voiceFiles != null
				&& demand.voiceFiles.size() > 0) {
			for (File f : demand.voiceFiles) {
				UploadFile uf = new UploadFile();
				uf.setType(UploadFile.DEFAULT);
				uf.setFile(f);
				uf.setField("voiceUrl");
				uploadFiles.add(uf);
			}
		}
		Size size = new Size(1280, 1280);
		String ret = httpClient.multiFieldFormPost("/pages/Buy/save.do",
				json, uploadFiles, size, 40,callback);
		TypeToken<UpdateWrapper<RequestCloth>> type = new TypeToken<UpdateWrapper<RequestCloth>>() {
		};
		// Not guarded for empty text; Gson yields null in that case.
		UpdateWrapper<RequestCloth> obj = gson.fromJson(ret, type.getType());
		return obj;
	}

	//置顶求购接口
	public ObjectWrapper<RequestCloth> topBuy(String id) {
		ObjectWrapper<RequestCloth> response = null;
		JSONObject params = new JSONObject();
		try {
			params.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.formPost("/pages/Buy/top.do",
				params);

		// Stays null when the response is empty.
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ObjectWrapper<RequestCloth>> typeToken = new TypeToken<ObjectWrapper<RequestCloth>>() {
			};

			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}

	//求购点击数接口
	public CountWrapper countBuyClicks(String buyId) {
		JSONObject params = new JSONObject();
		try {
			// Counts on the BuyUser count path with type "click", where the reply counts below use
			// type "reply".
			params.put("buyId", buyId);
			params.put("type", "click");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/BuyUser/count.do",
				params);
		TypeToken<CountWrapper> typeToken = new TypeToken<CountWrapper>() {
		};
		CountWrapper response = gson.fromJson(responseText, typeToken.getType());
		return response;
	}

	// 求购回复数接口
	public CountWrapper countBuyReplies(String buyId) {
		JSONObject params = new JSONObject();
		try {
			params.put("buyId", buyId);
			params.put("type", "reply");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/BuyUser/count.do",
				params);
		return gson.fromJson(responseText, CountWrapper.class);
	}

	// 求购回复数接口
	public CountWrapper countBuyReplyUsers(String buyId) {
		// getBuyById uses this count to fill RequestCloth.replies.
		JSONObject params = new JSONObject();
		try {
			params.put("buyId", buyId);
			params.put("type", "reply");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/BuyUser/count.do",
				params);
		TypeToken<CountWrapper> typeToken = new TypeToken<CountWrapper>() {
		};
		CountWrapper response = gson.fromJson(responseText, typeToken.getType());
		return response;
	}

	// 求购未查看回复数接口
	public CountWrapper countUnviewedReplies(String buyId) {
		JSONObject params = new JSONObject();
		try {
			params.put("buyId", buyId);
			params.put("type", "reply");
			// isView "0" restricts the reply count to unviewed replies for one buy request.
			params.put("isView", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/BuyUser/count.do",
				params);
		return gson.fromJson(responseText, CountWrapper.class);
	}

	// 求购者未查看回复数接口
	public CountWrapper countBuyerReplies(String buyerId) {
		JSONObject params = new JSONObject();
		try {
			// Counts unviewed replies by buyerId instead of buyId; the result stays null when the
			// response is empty.
			params.put("buyerId", buyerId);
			params.put("type", "reply");
			params.put("isView", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get("/pages/BuyUser/count.do",
				params);
		CountWrapper response = null;
		if (!TextUtils.isEmpty(responseText)) {
			response = gson.fromJson(responseText, CountWrapper.class);
		}
		return response;
	}

	//求购回复列表接口
	public ResponseWrapper<BuyerUser> listBuyReplies(String buyId, int page,
			int pageSize) {
		JSONObject params = new JSONObject();
		try {
			params.put("buyId", buyId);
			params.put("type", "reply");
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get(
				"/pages/BuyUserView/list.do", params);
		ResponseWrapper<BuyerUser> response = null;
		// Only null is checked here; empty text still gives null from Gson, and malformed JSON is
		// caught so the method returns null.
		if (responseText != null)
			try {
				TypeToken<ResponseWrapper<BuyerUser>> typeToken = new TypeToken<ResponseWrapper<BuyerUser>>() {
				};
				response = gson.fromJson(responseText, typeToken.getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		return response;
	}

	//求购回复者列表接口
	public ResponseListWrapper<ReplyUser> listBuyReplyers(String buyId) {
		ResponseListWrapper<ReplyUser> response = null;
		JSONObject params = new JSONObject();
		try {
			params.put("buyId", buyId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseText = httpClient.get(
				"/pages/BuyUserView/getReplyers.do", params);
		// Stays null when the response is empty.
		if (!TextUtils.isEmpty(responseText)) {
			TypeToken<ResponseListWrapper<ReplyUser>> typeToken = new TypeToken<ResponseListWrapper<ReplyUser>>() {
			};

			response = gson.fromJson(responseText, typeToken.getType());
		}
		return response;
	}
	
	//用户求购浏览列表接口
	public ResponseWrapper<RequestCloth> listBuyViews(String userId,int page,int pageSize){
		JSONObject json = new JSONObject();
		try {
			json.put("pageNumber", page);
			json.put("pageSize", pageSize);
			json.put("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Reads the same BuyView list path as listBuysWithSort, filtered only by userId.
		String ret = httpClient.get("/pages/BuyView/list.do", json);
		TypeToken<ResponseWrapper<RequestCloth>> type = new TypeToken<ResponseWrapper<RequestCloth>>(){};
		ResponseWrapper<RequestCloth> obj = gson.fromJson(ret,type.getType());
		return obj;
	}
	
	//获取用户喜欢的服装接口
	public ResponseWrapper<UserClothRelation>  listUserClothFavorites(String auth_userId,int page,int pageSize){
		ResponseWrapper<UserClothRelation> response = null;
		JSONObject params = new JSONObject();
		try {
			params.put("type", "favorite");
			params.put("userId", auth_userId);
			params.put("pageNumber", page);
			params.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Same path as listMyFavoriteCloths, but this call adds type and userId and parses the
		// items as UserClothRelation rather than ClothDetail.
		String responseText = httpClient.get("/pages/Cloth/listMyFavorites.do", params);
		TypeToken<ResponseWrapper<UserClothRelation>> typeToken = new TypeToken<ResponseWrapper<UserClothRelation>>() {};
		response = gson.fromJson(responseText, typeToken.getType());
		return response;
	}
	
	/*---------------------求购 s end---------------------*/
}
