/*
 * Starts the dialler with the number in the code filled in rather than placing the call, so
 * ACTION_DIAL needs no call permission.
 */
package com.garrevik.jiankemall.activity.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The "call the mall's service" link: opens the dialler with the service hotline. */
class CallHotlineClickListener implements View.OnClickListener {

	private final Activity activity;

	CallHotlineClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000")));
	}
}
