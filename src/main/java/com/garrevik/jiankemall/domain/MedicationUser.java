/*
 * A plain bean mapped by afinal's annotations: each instance is one row of mr_user, with id as the
 * table's key column and userName stored in user_name, read and written only through its getters
 * and setters.
 */
package com.garrevik.jiankemall.domain;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 用药提醒的用药人，mr_user表的一行（添加用药人页保存、列出和删除）。
 */
@Table(name = "mr_user")
public class MedicationUser {
	@Id(column = "id")
	private int id;
	@Property(column = "user_name")
	private String userName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
