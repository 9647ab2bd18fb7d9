/*
 * Result screen variant that keeps all of DoctorSearchResultActivity's behaviour but takes no
 * values from the intent. It therefore searches with the default empty keyword and a default sort
 * bean.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.result;

/**
 * Function: 智能推荐医生
 */

public class DoctorSearchRecommendActivity extends DoctorSearchResultActivity {
	@Override
	protected void initMVP() {
		mPresenter = new DoctorSearchPresenter();
		mPresenter.attachVM(this, this);
	}

	@Override
	protected void parseIntentExtras() {
		// The extras are fetched and discarded, so requestBean and sortBean keep their defaults.
		getIntent().getExtras();
	}
}
