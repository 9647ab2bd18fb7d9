/*
 * Maps one medication reminder row to the mr_record table through afinal's SQLite annotations.
 * Each field is bound to the column named in its annotation, and id is the primary key. The class
 * holds only data and accessors, and start day and end date are plain strings with no format
 * enforced here.
 */
package com.garrevik.jiankemall.domain;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="mr_record")
public class MedicationRemindRecord {
	/**
	 * Primary key column; an int that is 0 on a new instance until set.
	 */
	@Id(column="id")
	private int id;
	@Property(column="userid")
	private String mrUserId = "";
	@Property(column = "startday")
    private String mrStartDay;
	@Property(column = "disease")
	private String mrDisease = "" ;
	@Property(column ="enddate")
	private String mrEndDate = "" ;
	@Property(column ="user")
	private String mrUser ;
	@Property(column = "timestamp")
	private long timeStamp;
	@Property(column = "phone")
	private String phone;
	@Property(column = "way")
	private int way;
    
    public String getMrDisease() {
        return mrDisease;
    }

    public void setMrDisease(String mrDisease) {
        this.mrDisease = mrDisease;
    }

    public String getMrEndDate() {
        return mrEndDate;
    }

    public void setMrEndDate(String mrEndDate) {
        this.mrEndDate = mrEndDate;
    }

    public String getMrUser() {
        return mrUser;
    }

    public void setMrUser(String mrUser) {
        this.mrUser = mrUser;
    }

    public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getMrUserId() {
		return mrUserId;
	}
	public void setMrUserId(String mrUserId) {
		this.mrUserId = mrUserId;
	}
	public long getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public int getWay() {
		return way;
	}
	public void setWay(int way) {
		this.way = way;
	}
	public String getMrStartDay() {
		return mrStartDay;
	}

	public void setMrStartDay(String mrStartDay) {
		this.mrStartDay = mrStartDay;
	}

	
	
}
