/*
 * Runs the product-detail share-gift flow. A link-share popup shows the gift view, and its
 * create-picture action opens a second popup with a share card that can be saved or sent as an
 * image. A completed share from either popup posts an award request, and the first award returned
 * is shown in a coupon dialog. Each popup tracks its clicks under a different shareType value. The
 * held context is cast to Activity for the popups and the request, so it must be one.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.bean.product.Product;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.image.ImageHelper;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.share.ThirdShareListener;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.basemodule.utils.NumberParser;
import com.garrevik.jiankemall.basemodule.utils.SharePopupWindow;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ThirdPartyManager;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.view.DialogFactory;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.component.ProductDetailConfig;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.JKBasePDShareCardView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.JKBaseShareGiftPopView;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.sharegift.PDShareAwardInfo;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.sharegift.PDShareGiftInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles the product detail share gift flow:
 * parsing share data, showing share popups (text + share card),
 * requesting share awards, and showing the award dialog.
 */
public class PDShareGiftHelper {

    /**
     * Used for popups, toasts, layout inflation and the HTTP call; the Activity casts below fail
     * for any other Context.
     */
    private Context context;

    public static PDShareGiftHelper create(Context context) {
        return new PDShareGiftHelper(context);
    }

    public PDShareGiftHelper(Context context) {
        this.context = context;
    }

    /**
     * Parse the share gift JSON and show the share gift popup.
     */
    public void showShareGiftFromJson(View view, String shareLabel) {
        // A null parse result makes showShareGiftPopup return without showing anything.
        PDShareGiftInfo shareGiftInfo = (PDShareGiftInfo) JsonUtils.fromJson(shareLabel, (Type) PDShareGiftInfo.class);
        showShareGiftPopup(view, shareGiftInfo);
    }

    /** Show the text share popup from a pre-parsed PDShareGiftInfo. */
    public void showShareGiftPopup(View view, final PDShareGiftInfo shareInfo) {
        if (context == null || view == null || shareInfo == null) {
            return;
        }
        String shareTitle = shareInfo.productName;
        AppPreferences.getShareUrl(context);
        String shareDesc = shareInfo.shareSlogan;
        String shareLinkUrl = shareInfo.jumpUrl;
        String productImgUrl = ImageUrlHelper.getLargeUrl(shareInfo.productImageUrl);

        // createPic is overridden so that the popup's create-picture button, made visible below,
        // switches to the share-card popup for the same share info.
        final SharePopupWindow sharePopup =
                new SharePopupWindow((Activity) context, shareTitle, shareDesc, shareLinkUrl, productImgUrl) {
                    @Override
                    public void createPic() {
                        showShareCardPopup(view, shareInfo);
                    }
                };
        // The award request is sent on every success callback, whatever value isSuccess carries.
        sharePopup.setShareListener(new SharePopupWindow.ShareSuccessListener() {
            @Override
            public void onSuccess(boolean isSuccess) {
                requestShareAward(shareInfo.activityId, shareInfo.productCode);
            }
        });
        // Link-share channel clicks are tagged "活动链接分享"; trackShareClick tags card-share clicks
        // "活动卡片分享", so the two flows can be told apart in analytics.
        sharePopup.setClickListener(new SharePopupWindow.ChannelClickListener() {
            @Override
            public void onChannelClick(int position) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("type", sharePopup.getChannelName(position));
                params.put("productId", shareInfo.productCode);
                params.put("productName", shareInfo.productName);
                params.put("shareType", "活动链接分享");
                AnalyticsHelper.trackEventAll("click_productdetail_share", params);
            }
        });

        JKBaseShareGiftPopView popView = new JKBaseShareGiftPopView(context);
        popView.showShareGifts(shareInfo);
        sharePopup.setCenterView(popView.getView());
        sharePopup.setCreatePicVisibility(View.VISIBLE);
        // Only a "close" action, matched without regard to case, dismisses the popup; any other
        // action string is ignored.
        popView.setClickCallback(new Callback2() {
            @Override
            public void call(Object data) {
                String action = (String) data;
                if ("close".equalsIgnoreCase(action)) {
                    sharePopup.dismiss();
                }
            }
        });
        sharePopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    /** Show the share card popup with card generation for saving/sharing. */
    private void showShareCardPopup(View view, final PDShareGiftInfo shareInfo) {
        if (context == null || view == null || shareInfo == null) {
            return;
        }
        String shareTitle = shareInfo.productName;
        String shareDesc = shareInfo.shareSlogan;
        String shareLinkUrl = shareInfo.jumpUrl;
        String productImgUrl = ImageUrlHelper.getLargeUrl(shareInfo.productImageUrl);

        // The card view receives a Product built just for display from the share info's name,
        // price and picture, together with the promo tags.
        final JKBasePDShareCardView cardView = new JKBasePDShareCardView(context);
        cardView.setShareCardInfo(shareInfo);
        Product product = new Product();
        product.pName = shareInfo.productName;
        product.pPrice = shareInfo.price;
        product.pPicture = shareInfo.productImageUrl;
        cardView.setProduct(product);
        cardView.setTags(shareInfo.promoTags);

        // A single listener serves both image channels, so a share completed through either one
        // requests the award.
        ThirdShareListener thirdShareListener = new ThirdShareListener() {
            @Override
            public void thirdShare(Bundle data) {
                requestShareAward(shareInfo.activityId, shareInfo.productCode);
            }
        };
        final SharePopupWindow sharePopup =
                new SharePopupWindow((Activity) context, shareTitle, shareDesc, shareLinkUrl, productImgUrl) {
                    @Override
                    public void saveImage() {
                        // saveImage renders the card layout to a file; a non-empty returned path
                        // counts as success and picks the toast. The click is tracked in either
                        // case.
                        String url = ImageHelper.saveViewToFile(cardView.getShareCardLayout(),
                                cardView.generateShareCardFileName());
                        if (StringUtils.isNotEmpty(url)) {
                            ToastUtils.show(context, "图片已保存到本地相册");
                        } else {
                            ToastUtils.show(context, "图片保存失败，请重试");
                        }
                        trackShareClick("保存图片", shareInfo);
                    }

                    @Override
                    public void shareWeixin() {
                        // The card layout is rendered to a file, and its path is passed as the
                        // image argument of the share. When saving yields an empty path, no share
                        // starts, but the click is still tracked.
                        String iconUrl = "";
                        if (StringUtils.isEmpty(iconUrl)) {
                            // make share card image and share
                            iconUrl = ImageHelper.saveViewToFile(cardView.getShareCardLayout(),
                                    cardView.generateShareCardFileName());
                        }
                        if (StringUtils.isNotEmpty(iconUrl)) {
                            ThirdPartyManager.create("share_weixin", thirdShareListener)
                                    .share("", "", "", iconUrl);
                        }
                        trackShareClick("微信", shareInfo);
                    }

                    @Override
                    public void shareWeixinCircle() {
                        // This follows the same render-then-share path as shareWeixin, on the
                        // share_weixin_circle channel, and is tracked as "朋友圈".
                        String iconUrl = "";
                        if (StringUtils.isEmpty(iconUrl)) {
                            // make share card image and share
                            iconUrl = ImageHelper.saveViewToFile(cardView.getShareCardLayout(),
                                    cardView.generateShareCardFileName());
                        }
                        if (StringUtils.isNotEmpty(iconUrl)) {
                            ThirdPartyManager.create("share_weixin_circle", thirdShareListener)
                                    .share("", "", "", iconUrl);
                        }
                        trackShareClick("朋友圈", shareInfo);
                    }
                };
        sharePopup.setCenterView(cardView.getView());
        // The card layout is handed to the popup as its share image, the same view that the save
        // and share actions render to a file.
        sharePopup.setShareImageView(cardView.getShareCardLayout());
        cardView.setCloseCallback(new Callback2() {
            @Override
            public void call(Object data) {
                String action = (String) data;
                if ("close".equalsIgnoreCase(action)) {
                    sharePopup.dismiss();
                }
            }
        });
        sharePopup.hideThirdPartyButtons();
        sharePopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Sends the card-share analytics event; the type is the button's label and the shareType marks
     * this as a card share.
     */
    private void trackShareClick(String type, PDShareGiftInfo shareInfo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("productId", shareInfo.productCode);
        params.put("productName", shareInfo.productName);
        params.put("shareType", "活动卡片分享");
        AnalyticsHelper.trackEventAll("click_productdetail_share", params);
    }

    /** Request share award API and display the award result dialog. */
    private void requestShareAward(int activityId, String productCode) {
        // Both parameters are sent as strings, so the int activityId is converted to text, for
        // example 42 becomes "42".
        String url = ProductDetailConfig.apiBaseUrl + "/v1/open-share/links/share-award";
        HashMap<String, String> params = new HashMap<>();
        params.put("productCode", productCode);
        params.put("activityId", "" + activityId);

        Map<String, String> headers = new HashMap<>();
        // The bearer token header is added only for a logged-in user; otherwise the request goes
        // out with no Authorization header.
        if (AppPreferences.isLogin(BaseApplication.getInstance())) {
            headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(BaseApplication.getInstance()));
        }

        HttpRequest.request((Activity) context, url, headers, params, null)
                .enqueue(new StringHttpCallback(null, 0, "message") {
                    @Override
                    public void onSuccess(String result) {
                        handleAwardResponse(result);
                    }

                    public void handleAwardResponse(String result) {
                        // The response must be a JSON list of awards. Only the first entry is
                        // shown, and an empty or null list shows nothing.
                        List<PDShareAwardInfo> awardList = JsonUtils.fromJsonList(result, PDShareAwardInfo.class);
                        if (CollectionUtils.isNotEmpty(awardList)) {
                            showShareAwardDialog(awardList.get(0));
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // An error whose message is exactly "无数据" is dropped silently; every other
                        // error and each failure is shown as a toast.
                        if (errorMsg.equals("无数据")) {
                            return;
                        }
                        ToastUtils.show(context, errorMsg);
                    }

                    @Override
                    public void onFailure(String t) {
                        ToastUtils.show(context, t);
                    }
                });
    }

    /** Show the share-award result dialog (coupon awarded). */
    private void showShareAwardDialog(PDShareAwardInfo info) {
        if (info == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.pd_layout_dialog_share_award, null);
        final Dialog shareAwardDialog = DialogFactory.createDialog(context, view);
        TextView couponNameTV = (TextView) view.findViewById(R.id.tv_value);
        TextView couponDescTV = (TextView) view.findViewById(R.id.tv_name);
        TextView couponDaysTV = (TextView) view.findViewById(R.id.tv_time);
        TextView couponCountTV = (TextView) view.findViewById(R.id.tv_amount);
        // couponValue is parsed through NumberParser and then reformatted with formatDecimal
        // before display.
        couponNameTV.setText(StringUtils.formatDecimal(NumberParser.parseDouble(info.couponValue)));
        couponDescTV.setText(info.couponName);
        // The count reads "x" followed by the amount, for example "x3", only when the amount is
        // above 1. INVISIBLE keeps the view's space, so the layout does not shift.
        if (info.amount > 1) {
            couponCountTV.setVisibility(View.VISIBLE);
            couponCountTV.setText("x" + info.amount);
        } else {
            couponCountTV.setVisibility(View.INVISIBLE);
        }
        couponDaysTV.setText(info.couponValidDate);
        // A tap anywhere on the dialog's content view closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAwardDialog.dismiss();
            }
        });
        shareAwardDialog.show();
    }
}
