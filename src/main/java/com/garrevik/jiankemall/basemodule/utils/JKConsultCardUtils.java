/*
 * Builds a consult-service card from JSON config stored in AppPreferences under ServiceConfig,
 * filling either a personal or an enterprise section chosen by serviceType. The personal button
 * copies the service id to the clipboard and opens WeChat if it is installed. The enterprise card
 * shows a QR code from the routed JKMainDataService, and its button renders a larger QR share card
 * to an image file and shares it through ThirdPartyManager. createConsultCard stores the context
 * that the click handlers and showShareCard use, so it must run first, and an optional callback
 * from setCallback fires at the start of each button click.
 */
package com.garrevik.jiankemall.basemodule.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.image.ImageHelper;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.JKMainDataService;
import com.garrevik.jiankemall.basemodule.share.ThirdRegisterListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * 描述：咨询服务卡片
 */
public class JKConsultCardUtils {

    /**
     * Tracking event names for the logistics, payback and order-list cards, exposed as static
     * fields for callers.
     */
    public static String logisticsShareEvent = "click_logisticstatus_servicecard_share"; //物流分享
    public static String paybackShareEvent = "click_paybackstatus_servicecard_share";
    // 订单列表咨询卡片
    public static String orderListBrowseEvent = "brow_orderlist_servicepop";
    public static String orderListShareEvent = "click_orderlist_servicepop_share";

    /**
     * Set by createConsultCard and read later by both click listeners and by showShareCard; null
     * until a card is created.
     */
    private Context context;
    /**
     * Optional hook, called with null as the first step of either contact button's click.
     */
    private Callback2 callback;

    /**
     * Returns a new instance on each call, so each card keeps its own context and callback.
     */
    public static JKConsultCardUtils create()
    {
        JKConsultCardUtils util = new JKConsultCardUtils();
        return util;
    }

    public View createConsultCard(Context context) {
        this.context = context;
        // 获取信息
        String jsonStr = AppPreferences.getCommonData("ServiceConfig");
        // No stored config, a null parse result or serviceType 0 each return null, so callers must
        // handle a missing card.
        if (StringUtils.isEmpty(jsonStr)) return null;
        final ConsultCardInfo info = (ConsultCardInfo) JsonUtils.fromJson(jsonStr, (Type) ConsultCardInfo.class);
        if (info == null || info.serviceType == 0) return null;

        // Inflated without a parent; the caller is expected to attach the returned view.
        View consultCard = LayoutInflater.from(this.context).inflate(R.layout.baselib_layout_consult_card, null);

        // serviceType 1 fills the personal section; the id line joins idTitleForPersonal, a
        // full-width colon and serviceId, e.g. "ID" and "abc" give "ID：abc".
        if (info.serviceType == 1) { // 个人卡片
            consultCard.findViewById(R.id.lyt_consult_personal).setVisibility(View.VISIBLE);
            ((TextView) consultCard.findViewById(R.id.tv_consult_personal_title)).setText(info.cardTitle);
            ((TextView) consultCard.findViewById(R.id.tv_consult_personal_id)).setText(info.idTitleForPersonal + "：" + info.serviceId);
            ((TextView) consultCard.findViewById(R.id.tv_consult_personal_contact)).setText(info.btnTitle);
            consultCard.findViewById(R.id.tv_consult_personal_contact).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (callback != null) {callback.call(null);}
                    // The id is copied before the WeChat check, so it reaches the clipboard even
                    // when WeChat is missing; a clipboard failure is only logged.
                    ClipboardManager cmb = (ClipboardManager) JKConsultCardUtils.this.context.getSystemService(Context.CLIPBOARD_SERVICE);
                    try {
                        cmb.setText(info.serviceId);
                    } catch (Exception e) {e.printStackTrace();}
                    if (!CommonUtils2.isWeChatInstalled(JKConsultCardUtils.this.context)) {
                        ToastUtils.show(JKConsultCardUtils.this.context, "您还没有安装微信");
                        // This early return still reports the click to the tracker, as the end of
                        // the handler does.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    ToastUtils.show(JKConsultCardUtils.this.context, "已复制");
                    try {
                        CommonUtils2.openWeChat(JKConsultCardUtils.this.context);
                    } catch (Exception e) {e.printStackTrace();}
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (info.serviceType == 2) { // 企业卡片
            // serviceType 2 fills the enterprise section; any other nonzero value returns the
            // inflated card with neither section filled.
            consultCard.findViewById(R.id.lyt_consult_work).setVisibility(View.VISIBLE);
            ((TextView) consultCard.findViewById(R.id.tv_consult_work_title)).setText(info.cardTitle);
            ((TextView) consultCard.findViewById(R.id.tv_consult_work_step)).setText(info.stepForEnterprise);
            ((TextView) consultCard.findViewById(R.id.tv_consult_work_contact)).setText(info.btnTitle);

            ImageView ivQrCode = (ImageView) consultCard.findViewById(R.id.iv_consult_qrcode);
            // 二维码
            Bitmap qrcodeBitmap = null;
            // The QR code is 140 by 140 with the app icon as logo; if the service is not routed or
            // returns null, the image view keeps its layout default.
            JKMainDataService mainDataService = (JKMainDataService) RouteNavigator.resolveRoute("/jiankemall/JKMainDataService");
            if (mainDataService != null) {
                qrcodeBitmap = mainDataService.createQrCode(info.serviceId, 140, 140, BitmapFactory.decodeResource(this.context.getResources(), R.drawable.app_icon));
            }
            if (qrcodeBitmap != null) ivQrCode.setImageBitmap(qrcodeBitmap);
            consultCard.findViewById(R.id.tv_consult_work_contact).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (callback != null) {callback.call(null);}
                    showShareCard(JKConsultCardUtils.this.context, info.serviceId);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return consultCard;
    }

    private void showShareCard(final Context context, String serviceCode) {
        // Returns quietly for a null context or an empty service code.
        if (context == null || StringUtils.isEmpty(serviceCode)) {return;}

        Bitmap shareQrCodeBitmap = null;
        JKMainDataService mainDataService = (JKMainDataService) RouteNavigator.resolveRoute("/jiankemall/JKMainDataService");
        if (mainDataService != null) {
            // The share card uses a larger 370 by 370 QR code with the same logo.
            shareQrCodeBitmap = mainDataService.createQrCode(serviceCode, 370, 370, BitmapFactory.decodeResource(this.context.getResources(), R.drawable.app_icon));
        }

        View shareCardView = LayoutInflater.from(context).inflate(R.layout.baselib_layout_consult_share_card, null);
        ImageView ivShareQrCode = (ImageView) shareCardView.findViewById(R.id.iv_card_qrcode);
        if (shareQrCodeBitmap != null) ivShareQrCode.setImageBitmap(shareQrCodeBitmap);

        // The context is cast to Activity here, so it must be one. The view is laid out at screen
        // size, measured with UNSPECIFIED specs from the screen dimensions, then laid out again at
        // its measured size so it has real bounds before it is drawn to a file.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        shareCardView.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        shareCardView.measure(View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.UNSPECIFIED));
        shareCardView.layout(0, 0, shareCardView.getMeasuredWidth(), shareCardView.getMeasuredHeight());

        String imagePath = ImageHelper.saveViewToFile(shareCardView, "jk_consult_card.jpg");
        // Sharing only goes ahead if the image was saved; title, message and link are passed empty
        // along with the image path.
        if (StringUtils.isNotEmpty(imagePath)) {
            String title = "";
            String msg = "";
            String webpageUrl = "";
            // The registration listener does nothing with the bundle it receives.
            ThirdPartyManager thirdPartyManager = ThirdPartyManager.create("share_weixin", new ThirdRegisterListener() {
                @Override
                public void thirdRegist(Bundle bundle) {}
            });
            thirdPartyManager.share(title, msg, webpageUrl, imagePath);
        }
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Filled by JSON parsing of the ServiceConfig value; serviceId is both the copied text and the
     * QR content.
     */
    public class ConsultCardInfo implements Serializable {
        public String idTitleForPersonal;
        public String cardTitle;
        public int serviceType; // 0：不显示；1：个人，2：企业
        public String serviceId;
        public String btnTitle;
        public String stepForEnterprise;
    }
}
