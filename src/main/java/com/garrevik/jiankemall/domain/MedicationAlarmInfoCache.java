/*
 * Stores medication reminder settings in one private SharedPreferences file, with one string key
 * per setting. String getters return the empty string when a key was never set, and the medicine
 * set getter returns null. Every setter writes with commit, which blocks the calling thread until
 * the value is saved. clearCache wipes the whole file at once.
 */
package com.garrevik.jiankemall.domain;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * 用药设置缓存
 * 
 */
public class MedicationAlarmInfoCache {

	private final static String MA_CACHE_MED_PHONE_NUMBER = "ma_cache_med_phone_number";
	private final static String MA_CACHE_MED_USERID = "ma_cache_med_userid";
	/** 服药疾病原因 */
	private final static String MA_CACHE_DISEASE = "ma_cache_disease";
	/** 多久服药 */
	private final static String MA_CACHE_REPEAT = "ma_cache_repeat";
	/** 药品信息集合 */
	private final static String MA_CACHE_MED_INFO = "ma_cache_med_info";
	/** 服药用户 */
	private final static String MA_CACHE_USER = "ma_cache_user";
	/** 疗程结束日期 */
	private final static String MA_CACHE_ENDDATE = "ma_cache_enddate";
	/** 服药途径 */
	private final static String MA_CACHE_WAY = "ma_cache_way";

	private SharedPreferences preferences;

	public MedicationAlarmInfoCache(Context context) {
		// Every instance opens this same named file, so a value set through one instance is read
		// by any other.
		preferences = context.getSharedPreferences("medication_alarm_info_cache", Context.MODE_PRIVATE);
	}

	public String getMaPhone() {
		return preferences.getString(MA_CACHE_MED_PHONE_NUMBER, "");
	}

	public void setMaPhone(String phone) {
		// The boolean result of commit is ignored, so a failed write goes unnoticed here.
		preferences.edit().putString(MA_CACHE_MED_PHONE_NUMBER, phone).commit();
	}

	public String getMaUser() {
		return preferences.getString(MA_CACHE_USER, "");
	}

	public String getMaUserid() {
		return preferences.getString(MA_CACHE_MED_USERID, "");
	}

	public void setMaUserid(String userid) {
		preferences.edit().putString(MA_CACHE_MED_USERID, userid).commit();
	}

	public String getMaDisease() {
		return preferences.getString(MA_CACHE_DISEASE, "");
	}

	public String getMaRepeat() {
		return preferences.getString(MA_CACHE_REPEAT, "");
	}

	/**
	 * Unlike the string getters, this returns null when no set has been stored.
	 */
	public Set<String> getMaMedInfo() {
		// 注意：返回的set值不可修改
		return preferences.getStringSet(MA_CACHE_MED_INFO, null);
	}
	
	public String getMaWay() {
		return preferences.getString(MA_CACHE_WAY, "");
	}

	public String getMaEnddate() {
		return preferences.getString(MA_CACHE_ENDDATE, "");
	}

	public void setMaUser(String user) {
		preferences.edit().putString(MA_CACHE_USER, user).commit();
	}

	public void setMaDisease(String disease) {
		preferences.edit().putString(MA_CACHE_DISEASE, disease).commit();
	}

	public void setMaRepeat(String repeat) {
		preferences.edit().putString(MA_CACHE_REPEAT, repeat).commit();
	}

	/**
	 * 疗程结束日期
	 * 
	 * @param endDate
	 */
	public void setMaEndDate(String endDate) {
		preferences.edit().putString(MA_CACHE_ENDDATE, endDate).commit();
	}

	/**
	 * 药品集合; 注意：key内容需保持统一
	 * 
	 * @param medInfo
	 */
	public void setMaMedInfo(Set<String> medInfo) {
		// Passing null removes the key, because putStringSet treats null the same as remove.
		preferences.edit().putStringSet(MA_CACHE_MED_INFO, medInfo).commit();
	}

	/**
	 * 服药途径
	 * @param way
	 */
	public void setMaWay(String way) {
		preferences.edit().putString(MA_CACHE_WAY, way).commit();
	}

	/**
	 * 清除缓存
	 */
	public void clearCache() {
		// Removes every key in the file, including phone and user id, not just the reminder
		// fields.
		preferences.edit().clear().commit();
	}

}
