/*
 * Keeps the signed-in customer's state in a private SharedPreferences file: the login flag, the
 * user serialized to JSON with Gson, the server session id, a hashed password token, the last
 * located coordinates and address text, two unread counters and a few other strings. Every write
 * opens an editor and calls apply(), so the change is written in the background but later reads on
 * the same file already see it. The short methods near the end only delegate to the core getters
 * and setters, so either name reads or writes the same key. saveUser(User) writes only when the
 * login flag is already true, so saveLoginState must come first at sign-in.
 */
package com.bramerix.customer.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.bramerix.customer.App;
import com.bramerix.customer.pojo.User;
import com.bramerix.customer.utils.PhoneUtils;
import com.bramerix.customer.utils.StringCodec;

/**
 * 当前用户、地址、登录状态的默认配置
 *
 */
public class PreferenceStore {


	/**
	 * Every getter and setter goes through this file. Both constructors open the same file name,
	 * so instances built from different contexts share their data.
	 */
	private SharedPreferences prefs;

	// 5 hours in milliseconds
	private long cacheTimeout = 18000000L;

	public PreferenceStore() {
		// Uses the application object as context, so a store can be built where no activity is at
		// hand.
		this(App.getInstance());
	}

	public PreferenceStore(Context context) {
		this.prefs = context.getSharedPreferences("bramerix.cnf", Context.MODE_PRIVATE);
	}

	public void saveLatitude(double lat) {
		SharedPreferences.Editor edit = prefs.edit();
		// Coordinates are stored as decimal strings and parsed back with Double.valueOf in
		// getLatitude and getLongitude; for example, 31.2304 is stored as "31.2304".
		edit.putString("latitude", lat + "");
		edit.apply();
	}

	public void saveNotifyCounts(int count) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("notify_counts", count);
		edit.apply();
	}

	public void saveUser(User info) {
		// Does nothing while the login flag is false or when info is null. At sign-in,
		// saveLoginState stores the user without this check.
		if (isLoggedIn() && info != null) {
			SharedPreferences.Editor edit = prefs.edit();
			Gson gson = new Gson();
			String userInfoJson = gson.toJson(info);
			edit.putString("user_info", userInfoJson);
			edit.apply();
		}

	}

	public void saveLocalToken(String pwd) {
		Log.d("FabricApp","original pwd received");
		SharedPreferences.Editor edit = prefs.edit();
		Log.d("FabricApp","encode pwd stored");
		// Only the MD5 digest from StringCodec is stored, so getLocalToken returns that digest and
		// not the value passed in.
		edit.putString("local_token", StringCodec.md5(pwd));
		edit.apply();
	}

	public void saveLoginState(boolean isLogin, User customer) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("is_user_login", isLogin);
		// A null customer leaves any earlier user_info in place, so saveLoginState(false, null)
		// keeps the old JSON; clearSession is what removes it.
		if (customer != null) {
			Gson gson = new Gson();
			String userInfoJson = gson.toJson(customer);
			edit.putString("user_info", userInfoJson);
		}
		edit.apply();
	}

	public boolean isLoggedIn() {
		return prefs.getBoolean("is_user_login", false);
	}

	public User getUser() {
		Gson gson = new Gson();
		// When no user is stored, the empty default is handed to Gson, which returns null for
		// empty input, so callers must handle a null user.
		return gson.fromJson(prefs.getString("user_info", ""), User.class);
	}

	public void saveLongitude(double lon) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("longitude", lon + "");
		edit.apply();
	}

	public void saveImNotifyCounts(int imNotifyCount) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("im_notify_counts", imNotifyCount);
		edit.apply();
	}

	public void saveLocalAddress(String address) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("local_address", address);
		edit.apply();
	}

	public double getLatitude() {
		String lat = prefs.getString("latitude", "");
		// An empty string means no value was ever saved, and the method returns 0. A stored string
		// that is not a number would make Double.valueOf throw.
		if (!TextUtils.isEmpty(lat)) {
			return Double.valueOf(lat);
		}
		return 0;
	}

	public void saveUserSession(String id) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("user_session", id);
		edit.apply();
	}

	public double getLongitude() {
		String lon = prefs.getString("longitude", "");
		if (!TextUtils.isEmpty(lon)) {
			return Double.valueOf(lon);
		}
		return 0;
	}

	public void saveValidConfig(String validConfig) {
		// A null or empty value is ignored and the earlier config is kept. Otherwise the value is
		// Base64-encoded here and decoded again by getValidConfig.
		if (!TextUtils.isEmpty(validConfig)) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString("valid_config", StringCodec.encodeBase64(validConfig));
			edit.apply();
		}
	}

	public String getLocalToken() {
		// Returns null when no token was saved or after clearSession has removed it.
		String pwd = prefs.getString("local_token", null);
		Log.d("FabricApp","saved pwd loaded");
		return pwd;
	}

	public void saveServerAddress(String address) {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("server_address", address);
		edit.apply();
	}

	public String getLocalAddress() {
		return prefs.getString("local_address", "");
	}

	/**
	 * Putting null with putString removes the key, so the token, user, session and push token
	 * disappear and both counters go to 0. The two save calls after apply() write the same zeros
	 * again in separate edits.
	 */
	public void clearSession() {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("local_token", null);
		edit.putString("user_info", null);
		edit.putString("user_session", null);
		edit.putBoolean("is_user_login", false);
		edit.putInt("notify_counts", 0);
		edit.putInt("im_notify_counts", 0);
		edit.putString("push_token",null);
		edit.apply();
		saveNotifyCounts(0);
		saveImNotifyCounts(0);

	}

	public int getNotifyCounts() {
		return prefs.getInt("notify_counts", 0);
	}

	public int getImNotifyCounts() {
		return prefs.getInt("im_notify_counts", 0);
	}

	public boolean hasShortcut() {
		return prefs.getBoolean("has_shortcut", false);
	}

	public void markShortcutCreated() {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("has_shortcut", true);
		edit.apply();
	}

	public String getUserSession() {
		return prefs.getString("user_session", null);
	}

	public String getValidConfig() {
		return StringCodec.decodeBase64(prefs.getString("valid_config", null));
	}

	public void setLoggedOut() {
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("is_user_login", false);
		edit.apply();
	}

	/**
	 * Same as saveLoginState: stores the login flag and, when given, the user.
	 */
	public void saveUser(boolean isLogin, User customer) {
		saveLoginState(isLogin, customer);
	}

	/**
	 * setLogin, isLogin, getLoginUser and setLoginUser are second names with the same behaviour;
	 * setLoginUser also keeps saveUser's login-flag check.
	 */
	public void setLogin(boolean isLogin, User customer) {
		saveLoginState(isLogin, customer);
	}

	public boolean isLogin() {
		return isLoggedIn();
	}

	public User getLoginUser() {
		return getUser();
	}

	public void setLoginUser(User user) {
		saveUser(user);
	}

	/**
	 * The server session id (see saveUserSession); HttpClient2 derives the _token parameter from it.
	 */
	public String getAccessToken() {
		return getUserSession();
	}

	/**
	 * RegisterActivity hands over the password just registered (RegisterJob puts it in the event's
	 * text): it is kept as the local token, as LoginJob does, for auto-login and the password change.
	 */
	public void saveSession(String pwd) {
		saveLocalToken(pwd);
	}

	/**
	 * Drops the login, the stored user and the session, as clearSession does.
	 */
	public void logout() {
		clearSession();
	}

	/**
	 * In this app x is the latitude and y the longitude (0 when not located yet).
	 */
	public double getX() {
		return getLatitude();
	}

	/**
	 * Longitude, or 0 until a location has been saved.
	 */
	public double getY() {
		return getLongitude();
	}

	public double getXLocation() {
		return getLatitude();
	}

	public double getYLocation() {
		return getLongitude();
	}

	/**
	 * The located address text ("" when not located yet).
	 */
	public String getAddress() {
		return getLocalAddress();
	}

	public String getLoc() {
		return getLocalAddress();
	}

	/**
	 * Stands for a visitor who is not logged in: the device's install id.
	 */
	public String getGuestId() {
		return PhoneUtils.getUuid(App.getInstance());
	}

	public String getVisitorId() {
		return getGuestId();
	}

	/**
	 * Unread replies to the user's demands, as GetDemandNotifiesJob/ViewUnreadJob store them.
	 */
	public int getDemandCount() {
		return getNotifyCounts();
	}
}
