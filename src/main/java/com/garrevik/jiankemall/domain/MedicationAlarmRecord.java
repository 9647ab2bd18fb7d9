/*
 * Maps one row of the mr_alarm_record table through afinal's annotations. Each field is bound to
 * the column named in its Property, and id is bound to the id column. The accessors only read and
 * write fields, and no method computes anything.
 */
package com.garrevik.jiankemall.domain;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 最近一次的用药记录
 * 
 */
@Table(name = "mr_alarm_record")
public class MedicationAlarmRecord {

	/** id */
	@Id(column = "id")
	private int id;
	@Property(column = "user")
	private String mrUser;
	/**
	 * Defaults to the empty string, as mrEndDate does, so a record built without these setters
	 * still holds non-null text.
	 */
	@Property(column = "userid")
	private String mrUserId = "";
	@Property(column = "action")
	private String action;
	@Property(column = "medication_name")
	private String maMedicationName;
	/**
	 * The numeric amount is stored as an int, while maUnitWhole holds the unit text in its own
	 * column.
	 */
	@Property(column = "unit")
	private int maUnit;
	@Property(column = "unit_whole")
	private String maUnitWhole;
	/**
	 * Kept as a String, so any ordering or comparison on this column in SQL is done as text.
	 */
	@Property(column = "trigger_time")
	private String triggerTime;
	/**
	 * Starts at 0 until setMaRepeat changes it.
	 */
	@Property(column = "repeat")
	private int maRepeat = 0;
	@Property(column = "way")
	private int maWay;
	/**
	 * Starts at 1, which the accessor comments define as already taken. A new record must be set
	 * to 0 explicitly to mean not yet done.
	 */
	@Property(column = "ison")
	private int isOn = 1;
	@Property(column = "enddate")
	private String mrEndDate = "";

	/** 时间戳 */
	@Property(column = "timestamp")
	private long mrTimeStamp;

	public String getMaMedicationName() {
		return maMedicationName;
	}

	public void setMaMedicationName(String maMedicationName) {
		this.maMedicationName = maMedicationName;
	}

	/**
	 * 数量
	 * 
	 * @return
	 */
	public int getMaUnit() {
		return maUnit;
	}

	/**
	 * 数量
	 * 
	 * @param maUnit
	 */
	public void setMaUnit(int maUnit) {
		this.maUnit = maUnit;
	}

	/**
	 * 途径
	 * 
	 * @return
	 */
	public int getMaWay() {
		return maWay;
	}

	/**
	 * 途径
	 * 
	 * @param maWay
	 */
	public void setMaWay(int maWay) {
		this.maWay = maWay;
	}

	public String getMrUser() {
		return mrUser;
	}

	public void setMrUser(String mrUser) {
		this.mrUser = mrUser;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public int getId() {
		return id;
	}

	/**
	 * Sets the field bound to the id column through the Id annotation.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getTriggerTime() {
		return triggerTime;
	}

	public void setTriggerTime(String triggerTime) {
		this.triggerTime = triggerTime;
	}

	public int getMaRepeat() {
		return maRepeat;
	}

	public void setMaRepeat(int maRepeat) {
		this.maRepeat = maRepeat;
	}

	/**
	 * 0表示未执行 1 表示已用药
	 * 
	 * @return
	 */
	public int getIsOn() {
		return isOn;
	}

	/**
	 * 0表示未执行 1 表示已用药
	 * 
	 * @param isOn
	 */
	public void setIsOn(int isOn) {
		this.isOn = isOn;
	}

	public String getMrUserId() {
		return mrUserId;
	}

	public void setMrUserId(String mrUserId) {
		this.mrUserId = mrUserId;
	}

	public String getMrEndDate() {
		return mrEndDate;
	}

	public void setMrEndDate(String mrEndDate) {
		this.mrEndDate = mrEndDate;
	}

	public long getMrTimeStamp() {
		return mrTimeStamp;
	}

	/**
	 * The value is stored as given. Nothing here fills it automatically or fixes its time unit.
	 */
	public void setMrTimeStamp(long mrTimeStamp) {
		this.mrTimeStamp = mrTimeStamp;
	}

	public String getMaUnitWhole() {
		return maUnitWhole;
	}

	public void setMaUnitWhole(String maUnitWhole) {
		this.maUnitWhole = maUnitWhole;
	}

}
