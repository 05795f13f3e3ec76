/*
 * Lazily created singleton that stores login, profile, location and cached JSON values in one
 * private preferences file of the application. The private constructor opens the file through
 * SoftApplication.softApplication, so that object must exist before the first getInstance call.
 * Every setter writes one key and commits at once. Every getter returns a fixed default when the
 * key is absent: "-1" for the user id and header image, "" for other strings and false for
 * booleans.
 */
package com.brameria.jinhengshan.framework.spfs;

import android.content.Context;
import android.content.SharedPreferences;

import com.brameria.jinhengshan.application.SoftApplication;

public class SharedPrefHelper {
	/**
	 * Name of the preferences file; renaming it opens a new, empty store, so earlier values are no
	 * longer read.
	 */
	private static final String SP_FILE_NAME = "APPLICATION_SP";

	private static final String LATITUDE = "LATITUDE";
	private static final String LONGITUDE = "LONGITUDE";

	private static final String aboutUsJson = "aboutUsJson";
	private static final String lunboJson = "lunboJson";
	/**
	 * Static, but assigned only in the private constructor, so it stays null until getInstance has
	 * run once.
	 */
	private static SharedPreferences sharedPreferences;

	private static SharedPrefHelper sharedPrefHelper = null;

	/**
	 * Synchronized so that two threads cannot both see null and build two instances.
	 */
	public static synchronized SharedPrefHelper getInstance() {
		if (sharedPrefHelper == null) {
			sharedPrefHelper = new SharedPrefHelper();
		}
		return sharedPrefHelper;
	}

	private SharedPrefHelper() {
		sharedPreferences = SoftApplication.softApplication
				.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
	}

	public void setUserID(String userId) {
		// commit writes synchronously; its boolean result is ignored here and in every setter
		// below.
		sharedPreferences.edit().putString("userId", userId).commit();
	}

	public String getUserId() {
		// Returns "-1" rather than null when no id has been stored.
		return sharedPreferences.getString("userId", "-1");
	}

	public void setPhoneNumber(String phoneNumber) {
		sharedPreferences.edit().putString("phoneNumber", phoneNumber).commit();
	}

	public void setHeaderImg(String headerImg) {
		sharedPreferences.edit().putString("headerImg", headerImg).commit();
	}

	public String getHeaderImg() {
		return sharedPreferences.getString("headerImg", "-1");
	}

	public void setIsShouShi(boolean isShouShi) {
		sharedPreferences.edit().putBoolean("isShouShi", isShouShi).commit();
	}

	public boolean getIsShouShi() {
		return sharedPreferences.getBoolean("isShouShi", false);
	}

	public void setUsrJosn(String userJson) {
		sharedPreferences.edit().putString("userJson", userJson).commit();
	}

	public String getUserJson() {
		return sharedPreferences.getString("userJson", "");
	}

	public String getPhoneNumber() {
		return sharedPreferences.getString("phoneNumber", "");
	}

	public void setPswd(String password) {
		// Uses the key "setPswd", separate from the "password" key below, so the two methods store
		// two independent values.
		sharedPreferences.edit().putString("setPswd", password).commit();
	}

	public String getPswd() {
		return sharedPreferences.getString("setPswd", "");
	}

	public void setPassword(String password) {
		sharedPreferences.edit().putString("password", password).commit();
	}

	public String getPassword() {
		return sharedPreferences.getString("password", "");
	}

	public void setRememberAccount(boolean rememberAccount) {
		sharedPreferences.edit().putBoolean("rememberAccount", rememberAccount).commit();
	}

	public boolean isRememberAccount() {
		return sharedPreferences.getBoolean("rememberAccount", false);
	}

	public void setLongitude(String longitude) {
		sharedPreferences.edit().putString(LONGITUDE, longitude).commit();
	}

	public String getLongitude() {
		return sharedPreferences.getString(LONGITUDE, "");
	}

	public void setLatitude(String latitude) {
		sharedPreferences.edit().putString(LATITUDE, latitude).commit();
	}

	public String getLatitude() {
		return sharedPreferences.getString(LATITUDE, "");
	}

	public void setLunBoData(String lunboJosn) {
		sharedPreferences.edit().putString(lunboJson, lunboJosn).commit();
	}

	public String getLunBoData() {
		return sharedPreferences.getString(lunboJson, "");
	}

	public void setAboutUsData(String aboutUsJson) {
		// Qualified with the class name because the parameter aboutUsJson hides the static key
		// constant; left unqualified, the JSON text itself would become the key.
		sharedPreferences.edit().putString(SharedPrefHelper.aboutUsJson, aboutUsJson).commit();
	}

	public String getAboutUsData() {
		return sharedPreferences.getString(SharedPrefHelper.aboutUsJson, "");
	}

}
