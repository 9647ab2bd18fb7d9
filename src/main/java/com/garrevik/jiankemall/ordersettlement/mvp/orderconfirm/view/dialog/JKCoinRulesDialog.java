/*
 * Builds a rules dialog whose text is read from local common data under healthCoinTip, falling
 * back to a built-in JSON string. The text is rendered through ConfigTextRenderer into the inner
 * content layout. Tapping the outer layout or iv_sure dismisses the dialog, while the inner layout
 * absorbs taps.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.view.DialogFactory;
import com.garrevik.jiankemall.ordersettlement.R;

/*****************
 * 健康币规则弹窗
 * *************
 */

public class JKCoinRulesDialog {
	private Context context;
	private Dialog dialog;


	/**
	 * Leaves context null, so createDialog needs an instance built with the Context constructor.
	 */
	public JKCoinRulesDialog() {
		super();
	}

	public JKCoinRulesDialog(Context context){
		this.context = context;
	}

	public Dialog createDialog(){
		View v = LayoutInflater.from(context).inflate(R.layout.orderconfirm_dialog_jkcoin_fornowrules, null);
		// Inflating with a null parent drops the root's XML layout params, so match-parent params
		// are set by hand.
		v.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		LinearLayout llJkcoinrulesDialog = (LinearLayout) v.findViewById(R.id.ll_jkcoinrules_dialog);
		LinearLayout llJkcoinrulesToastDialog = (LinearLayout) v.findViewById(R.id.ll_jkcoinrules_toast_dialog);
		llJkcoinrulesDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// dialog is assigned before createDialog returns, so it is set by the time any tap
				// arrives.
				dialog.dismiss();
			}
		});
		// The empty listener makes the inner layout consume taps, so they do not reach the outer
		// layout and close the dialog.
		llJkcoinrulesToastDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			//点击弹窗内容区域不关闭弹窗
			}
		});
		dialog = DialogFactory.createDefaultDialog(context, v);
		
		//读取本地配置
		String strCashDeliveryConfig = AppPreferences.getCommonData("healthCoinTip");
		// The fallback is used only when the stored value is empty; the rendered rows are appended
		// after any views the inner layout already holds.
		if(StringUtils.isEmpty(strCashDeliveryConfig)){
			strCashDeliveryConfig = "[{\n" +
					"\t\t\"title\": \"抵现条件：\",\n" +
					"\t\t\"contents\": [\"商品为示例商城自营。\"]\n" +
					"\t},\n" +
					"]";
		}
		
		//渲染配置字符串
		ConfigTextRenderer.renderConfigTexts(context, llJkcoinrulesToastDialog, strCashDeliveryConfig);

		v.findViewById(R.id.iv_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}


}
