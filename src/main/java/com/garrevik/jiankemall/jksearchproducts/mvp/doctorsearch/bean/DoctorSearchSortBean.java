/*
 * Holds the doctor search's sort and filter choices. The constructor builds four sort aspects,
 * three price ranges and one doctor-level option. DoctorSearchRequestBean.transSortBean reads the
 * current selections and department ids from it. getDoctorLevels gathers the selected level ids
 * into a JSON string, and the other two level methods clear the selections or toggle one by index.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean;

import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.jksearchproducts.mvp.disease.bean.DiseaseCategoryInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DoctorSearchSortBean implements Serializable {
	public String priceType = "";

	public DoctorSearchSortAspect currentAspect;
	public String selectSortType;
	public DoctorSearchFilterPrice currentPrice;
	public DoctorSearchFilterLevel currentLevel;
	public List<DoctorSearchSortAspect> mAspects;
	public List<DoctorSearchFilterPrice> mFilterPrices;
	public List<DoctorSearchFilterLevel> mFilterLevels;
	public List<DiseaseCategoryInfo> mDepartments;
	public String departmentId;
	public String parentDepartmentId;
	public String departmentName;

	public boolean isAskFree;

	public DoctorSearchSortBean() {
		initAspects();
		initFilterPrices();
		initFilterDcLevel();
	}

	public void initAspects() {
		mAspects = new ArrayList<>();
		mAspects.add(new DoctorSearchSortAspect(1, "综合排序", true));
		mAspects.add(new DoctorSearchSortAspect(2, "咨询人次", false));
		mAspects.add(new DoctorSearchSortAspect(3, "好评", false));
		mAspects.add(new DoctorSearchSortAspect(4, "接诊速度", false));

		// The first aspect starts as the current one, so a fresh bean sends sort=1.
		currentAspect = mAspects.get(0);
	}

	public void initFilterPrices() {
		mFilterPrices = new ArrayList<>();
		mFilterPrices.add(new DoctorSearchFilterPrice("1", 0, 500, false));
		mFilterPrices.add(new DoctorSearchFilterPrice("2", 600, 1000, false));
		// A max of 0 marks the open-ended top range, which DoctorSearchFilterPrice labels as the
		// minimum and above.
		mFilterPrices.add(new DoctorSearchFilterPrice("3", 1000, 0, false));
	}

	public void initFilterDcLevel() {
		mFilterLevels = new ArrayList<>();
		mFilterLevels.add(new DoctorSearchFilterLevel("1", "专家问诊", false));
	}

	/**
	 * Returns an empty string when there is no level list or nothing is selected. Otherwise it
	 * returns the selected ids serialized by JsonUtils; for example, selecting the single default
	 * level gives a list holding "1". transSortBean treats any non-empty result as an active level
	 * filter.
	 */
	public String getDoctorLevels() {
		List<String> levelList = new ArrayList<>();
		if (CollectionUtils.isListEmpty(mFilterLevels)) {
			return "";
		}
		for (DoctorSearchFilterLevel level : mFilterLevels) {
			if (level.isSelected) {
				levelList.add(level.id);
			}
		}
		if (CollectionUtils.isListEmpty(levelList)) {
			return "";
		}
		return JsonUtils.toJson(levelList);
	}
	public void clearDoctorLevels() {
		if (CollectionUtils.isListEmpty(mFilterLevels)) {
			return;
		}
		for (DoctorSearchFilterLevel level : mFilterLevels) {
			level.isSelected = false;
		}
	}

	public void setDoctorLevelSelected(int index, boolean b) {
		if (CollectionUtils.isListEmpty(mFilterLevels)) {
			return;
		}
		// Indexes at or past the list size are ignored rather than throwing.
		if (index >= mFilterLevels.size()) {
			return;
		}
		mFilterLevels.get(index).isSelected = b;
	}
}
