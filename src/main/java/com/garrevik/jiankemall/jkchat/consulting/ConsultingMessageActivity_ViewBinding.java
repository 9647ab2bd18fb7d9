/*
 * Binds the views of ConsultingMessageActivity to its fields and wires the commit button and both
 * back buttons to its onClick. The constructor looks up each view by id in the given source view.
 * It keeps the three clickable views so that unbind can clear their listeners. unbind then nulls
 * every bound field and listener, and it may run only once.
 */
package com.garrevik.jiankemall.jkchat.consulting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

/**
 * <p>Title:ConsultingMessageActivity_ViewBinding </p>
 * <p>Description: 留言Activity视图绑定
 * </p>
 */


public class ConsultingMessageActivity_ViewBinding implements Unbinder {
	private ConsultingMessageActivity target;

	private View backView;
	private View consultingBackView;
	private View commitMessageView;

	public ConsultingMessageActivity_ViewBinding(final ConsultingMessageActivity target, View source) {
		this.target = target;

		View view;
		// Each lookup requires the view to exist in the layout and to have the stated type. The
		// quoted text names the field in the error raised otherwise.
		target.titleTv = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titleTv'", TextView.class);
		target.menuBtnIv = Utils.findRequiredViewAsType(source, R.id.btnMenu, "field 'menuBtnIv'", ImageView.class);
		target.contactNameEdt = Utils.findRequiredViewAsType(source, R.id.edt_contact_name, "field 'contactNameEdt'", EditText.class);
		target.contactPhoneEdt = Utils.findRequiredViewAsType(source, R.id.edt_contact_phone, "field 'contactPhoneEdt'", EditText.class);
		target.inputTxtCountTv = Utils.findRequiredViewAsType(source, R.id.tv_input_txt_count, "field 'inputTxtCountTv'", TextView.class);
		target.inputContentEdt = Utils.findRequiredViewAsType(source, R.id.edt_input_content, "field 'inputContentEdt'", EditText.class);
		// The commit button is needed both as a field and as a click target, so it is found once
		// as a plain view and then cast to Button.
		view = Utils.findRequiredView(source, R.id.btn_commit_message, "field 'commitMessageBtn' and method 'onClick'");
		target.commitMessageBtn = Utils.castView(view, R.id.btn_commit_message, "field 'commitMessageBtn'", Button.class);
		commitMessageView = view;
		// DebouncingOnClickListener filters rapid repeat clicks before calling onClick, which
		// limits double submits of the same message.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.consultSuccessfulLy = Utils.findRequiredViewAsType(source, R.id.ly_consult_successful, "field 'consultSuccessfulLy'", LinearLayout.class);
		target.consultMessageLy = Utils.findRequiredViewAsType(source, R.id.ly_consult_message, "field 'consultMessageLy'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_consulting_message_back, "method 'onClick'");
		consultingBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		ConsultingMessageActivity target = this.target;
		// A null target means unbind already ran. Because target is cleared first, a second call
		// fails here instead of touching the nulled fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleTv = null;
		target.menuBtnIv = null;
		target.contactNameEdt = null;
		target.contactPhoneEdt = null;
		target.inputTxtCountTv = null;
		target.inputContentEdt = null;
		target.commitMessageBtn = null;
		target.consultSuccessfulLy = null;
		target.consultMessageLy = null;

		commitMessageView.setOnClickListener(null);
		commitMessageView = null;
		backView.setOnClickListener(null);
		backView = null;
		consultingBackView.setOnClickListener(null);
		consultingBackView = null;
	}
}
