/*
 * Keeps the medicine chest's tabs in step with the 3D image switcher.
 */
package com.garrevik.jiankemall.activity.homepage;

import com.garrevik.jiankemall.view.Image3DSwitchView;

/**
 * 家庭药箱：图片转到哪一张，就选中它对应的标签
 */
class MedicineChestImageSwitchListener implements Image3DSwitchView.OnImageSwitchListener {
	private final HPMedicineChestActivity activity;

	MedicineChestImageSwitchListener(HPMedicineChestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageSwitch(int currentImage) {
		// The image index is used as the tab index, so images and tabs must be in the same order.
		activity.selectTab(currentImage);
	}
}
