/*
 * Each field is bound to the table column named in its annotation, so renaming a Java field keeps
 * the stored column. A changed column name, however, no longer matches rows already stored under
 * the old one.
 */
package com.garrevik.jiankemall.domain;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 药品搜索历史，ms_key_word表的一行：搜索页按id倒序读出去重后的key_word。
 */
@Table(name = "ms_key_word")
public class MedicationSearchHistory {
	@Id(column = "id")
	private int id;
	@Property(column = "key_word")
	private String keyWord;
	@Property(column = "timestamp")
	private long timeStamp;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
}
