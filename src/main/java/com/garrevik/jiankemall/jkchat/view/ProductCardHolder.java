/*
 * Renders a product card chat message in either a sent or a received layout and opens the product
 * detail page when the card is tapped. A caller sets the direction with setReceiving, which shows
 * one layout and hides the other, and then calls bind. bind fills the card from productCache,
 * keyed by the message's code. On a cache miss it requests the product over HTTP. A successful
 * response is stored in the shared cache, bind runs again on the current message, and the optional
 * listener is told. hideCards hides both layouts, for holders whose row is not a product card.
 */
package com.garrevik.jiankemall.jkchat.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.ShareApplication;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.jkchat.support.ConsultEventTracker;
import com.garrevik.jiankemall.jkchat.model.JkChatBean;
import com.garrevik.jiankemall.jkchat.model.ProductCardBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDActionBean;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.DateUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductCardHolder {

    /**
     * Must be an Activity whenever a product request is made, because formatProductRequest casts
     * it to Activity.
     */
    public Context context;
    public View view;

    // 商品卡片 - 发送
    public LinearLayout sendLayout;
    public TextView sendTimeText;
    public TextView sendTitleText;
    public ImageView sendImage;
    public LinearLayout sendTagContainer;
    public TextView sendPackingText;
    public LinearLayout sendCouponContainer;
    public TextView sendPriceText;
    public TextView sendFactoryText;
    public ImageView sendHeadImage;

    // 商品卡片 - 接收
    public LinearLayout receiveLayout;
    public TextView receiveTimeText;
    public TextView receiveTitleText;
    public ImageView receiveImage;
    public LinearLayout receiveTagContainer;
    public TextView receivePackingText;
    public LinearLayout receiveCouponContainer;
    public TextView receivePriceText;
    public TextView receiveFactoryText;
    public ImageView receiveHeadImage;

    /**
     * Set only through setReceiving and read by bind to pick a branch, so setReceiving has to run
     * before bind for the right layout to be filled.
     */
    public boolean receiving; // 是否为接收的消息
    /**
     * Holds the most recently bound message. The network callback rebinds this field, not the
     * message that started the request, so a holder reused for another row redraws that row's
     * data.
     */
    public JkChatBean message;
    /**
     * Shared with the caller and keyed by product code. The request callback writes to it, so
     * every holder given the same array reuses a fetched product instead of requesting it again.
     */
    public SparseArray<ProductCardBean> productCache;

    /**
     * Notified only after a fetched product has been cached and the card has been rebound.
     */
    private ProductCardListener listener;

    /**
     * The views are looked up at once, so the view passed in must contain both the sent and the
     * received card layouts.
     */
    public ProductCardHolder(Context context, View view, SparseArray<ProductCardBean> productCache) {
        this.context = context;
        this.view = view;
        this.productCache = productCache;
        initViews();
    }

    /**
     * Both layouts start hidden, and neither shows until setReceiving picks one.
     */
    private void initViews() {
        sendLayout = view.findViewById(R.id.item_product_card);
        sendLayout.setVisibility(View.GONE);
        sendTimeText = view.findViewById(R.id.tv_send_product_time);
        sendTitleText = view.findViewById(R.id.tv_product_card_title);
        sendImage = view.findViewById(R.id.iv_product_card);
        sendTagContainer = view.findViewById(R.id.tv_product_card_tag_container);
        sendPackingText = view.findViewById(R.id.tv_product_card_packing);
        sendCouponContainer = view.findViewById(R.id.lyt_product_card_coupon_container);
        sendPriceText = view.findViewById(R.id.tv_product_card_price);
        sendFactoryText = view.findViewById(R.id.tv_product_card_factory);
        sendHeadImage = view.findViewById(R.id.iv_send_product_card_msg_head);

        receiveLayout = view.findViewById(R.id.item_receive_product_card);
        receiveLayout.setVisibility(View.GONE);
        receiveTimeText = view.findViewById(R.id.tv_receive_product_time);
        receiveTitleText = view.findViewById(R.id.tv_receive_product_card_title);
        receiveImage = view.findViewById(R.id.iv_receive_product_card);
        receiveTagContainer = view.findViewById(R.id.tv_receive_product_card_tag_container);
        receivePackingText = view.findViewById(R.id.tv_receive_product_card_packing);
        receiveCouponContainer = view.findViewById(R.id.lyt_receive_product_card_coupon_container);
        receivePriceText = view.findViewById(R.id.tv_receive_product_card_price);
        receiveFactoryText = view.findViewById(R.id.tv_receive_product_card_factory);
        receiveHeadImage = view.findViewById(R.id.iv_receive_product_card_msg_head);
    }

    /**
     * If parsing fails, dateTime stays 0 and formatChatTime is given 0, so a bad timestamp still
     * yields whatever text the formatter makes for 0 rather than an exception.
     */
    private String formatTime(String timeStr) {
        long dateTime = 0;
        try {
            dateTime = DateUtils.parseTimeMillis(timeStr, DateUtils.DATE_TIME_PATTERN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DateUtils.formatChatTime(dateTime);
    }

    /**
     * Fills the layout chosen by receiving. It sets time and avatar from the message parts, then
     * either draws the product from the cache or starts a request whose success calls bind again.
     * It also attaches the click that opens the product detail page.
     */
    public void bind(JkChatBean message) {
        // Returns without doing anything when view lookup found no received layout. bind also
        // reads sendLayout, so both layouts are expected to exist.
        if (this.receiveLayout == null) return;
        this.message = message;
        final JkChatBean chatBean = message;
        // formatTime is called twice per shown time, once for the emptiness test and once for the
        // text.
        if (!receiving) { // 商品卡片 - 发送
            // The time and avatar of a sent text part are set first. A drug part below, when
            // present, overwrites both.
            if (chatBean.mSendTxtMsg != null) {
                // 设置时间
                if (chatBean.mSendTxtMsg.isNeedShowTime && StringUtils.isNotEmpty(formatTime(chatBean.mSendTxtMsg.timeStr))) {
                    sendTimeText.setVisibility(View.VISIBLE);
                    sendTimeText.setText(formatTime(chatBean.mSendTxtMsg.timeStr));
                } else {
                    sendTimeText.setVisibility(View.GONE);
                }
                // 设置头像
                if (StringUtils.isNotEmpty(chatBean.mSendTxtMsg.headPortraitUrl)) {
                    ImageLoader2.getInstance().loadRoundTransform(BaseApplication.getInstance().getApplicationContext(),
                    sendHeadImage, chatBean.mSendTxtMsg.headPortraitUrl, null, BaseApplication.getInstance().getResources().getDrawable(R.drawable.default_headportrait), 5);
                }
            }
            // For a drug message the avatar comes from the locally stored user head picture rather
            // than from the message, and the drug part's own time decides whether the time row
            // shows.
            if (chatBean.isDrug && chatBean.mDrug != null) {
                // 设置时间
                if (chatBean.mDrug.isNeedShowTime && StringUtils.isNotEmpty(formatTime(chatBean.mDrug.timeStr))) {
                    sendTimeText.setVisibility(View.VISIBLE);
                    sendTimeText.setText(formatTime(chatBean.mDrug.timeStr));
                } else {
                    sendTimeText.setVisibility(View.GONE);
                }
                String headPic = AppPreferences.getHeadPic(ShareApplication.getInstance());
                if (StringUtils.isNotEmpty(headPic)) {
                    ImageLoader2.getInstance().loadRoundTransform(BaseApplication.getInstance().getApplicationContext(),
                            sendHeadImage, headPic, null, BaseApplication.getInstance().getResources().getDrawable(R.drawable.default_headportrait), 5);
                }
            }
            // 获取卡片内容
            ProductCardBean productCardBean = productCache.get(chatBean.code);
            // On a miss the card keeps whatever text and images the recycled views already had
            // until the response arrives and bind runs again.
            if (productCardBean == null) {
                formatProductRequest(chatBean.code); // 商品卡片数据请求
            } else {
                /* 设置标题 */
                sendTitleText.setText(productCardBean.product.productName);
                /* 设置包装规格 */
                sendPackingText.setText(String.format("规格：%s", productCardBean.product.packing));
                /* 设置图片*/
                ImageLoader2.getInstance().load(context, sendImage, productCardBean.product.productImageUrl);
                /* 设置价格*/
                String price = CommonUtils2.formatPrice(productCardBean.product.price);
                // Price is shown as the yuan sign followed by CommonUtils2.formatPrice of the
                // product price.
                sendPriceText.setText(String.format("￥%s", price));
                /* 设置厂家 */
                sendFactoryText.setText(String.format("厂家：%s", productCardBean.product.manufacturer));
                /* 设置优惠 */
                sendCouponContainer.removeAllViews();
                // Any earlier coupon chips were removed above, so a rebind never doubles them.
                if (productCardBean.promoTags != null && productCardBean.promoTags.length > 0) {
                    sendCouponContainer.setVisibility(View.VISIBLE);
                    // Running sum of chip widths: each chip costs its text width plus 13dp. Chips
                    // are added in order until the sum passes the container's measured width, and
                    // the first chip that does not fit ends the loop. For example, with a 300px
                    // container and 13dp = 39px, text widths 100, 120 and 90 give 139, 298 and
                    // then 427, so only two chips are shown.
                    float totalWidth = 0;
                    // Before the container's first layout pass its width is 0 and every tag would
                    // be dropped, so the card is measured first.
                    if (sendCouponContainer.getMeasuredWidth() == 0) {
                        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    }
                    for (String str : productCardBean.promoTags) {
                        // This local view shadows the field. Each chip is inflated without a
                        // parent and is only attached if it fits.
                        View view = LayoutInflater.from(context).inflate(R.layout.item_product_card_coupon, null);
                        TextView textView = view.findViewById(R.id.item_tv);
                        textView.setText(str);
                        totalWidth += textView.getPaint().measureText(str)
                                + CommonUtils2.dpToPx(context, 13);
                        if (totalWidth > sendCouponContainer.getMeasuredWidth()) {
                            break;
                        }
                        sendCouponContainer.addView(view);
                    }
                } else {
                    sendCouponContainer.setVisibility(View.GONE);
                }
                /* 设置病症 */
                sendTagContainer.removeAllViews();
                // Disease tags use the same width-budget fill as the coupon chips, with their own
                // running total and the tag item layout.
                if (productCardBean.product.diseases != null && productCardBean.product.diseases.length > 0) {
                    sendTagContainer.setVisibility(View.VISIBLE);
                    float totalWidth = 0;
                    if (sendTagContainer.getMeasuredWidth() == 0) {
                        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    }
                    for (String str : productCardBean.product.diseases) {
                        View view = LayoutInflater.from(context).inflate(R.layout.item_product_card_tag, null);
                        TextView textView = view.findViewById(R.id.item_tv);
                        textView.setText(str);
                        totalWidth += textView.getPaint().measureText(str)
                                + CommonUtils2.dpToPx(context, 13);
                        if (totalWidth > sendTagContainer.getMeasuredWidth()) {
                            break;
                        }
                        sendTagContainer.addView(view);
                    }
                } else {
                    // An empty or null disease list hides the tag row entirely.
                    sendTagContainer.setVisibility(View.GONE);
                }
            }
            // 设置点击跳转详情
            sendLayout.setOnClickListener(new SafeClickListener() {
                @Override
                public void onDoClick(View v) {
                    // chatBean is the final copy of the message passed to this bind, so a tap
                    // opens that message's product even after the message field changes.
                    openProductDetail(chatBean);
                }
            });
        } else { // 商品卡片 - 接收
            // Only the received text part sets time and avatar here. This branch has no
            // drug-specific override.
            if (chatBean.mReceiveTxtMsg != null) {
                // 设置时间
                if (chatBean.mReceiveTxtMsg.isNeedShowTime && StringUtils.isNotEmpty(formatTime(chatBean.mReceiveTxtMsg.timeStr))) {
                    receiveTimeText.setVisibility(View.VISIBLE);
                    receiveTimeText.setText(formatTime(chatBean.mReceiveTxtMsg.timeStr));
                } else {
                    receiveTimeText.setVisibility(View.GONE);
                }
                // 设置头像
                if (StringUtils.isNotEmpty(chatBean.mReceiveTxtMsg.headPortraitUrl)) {
                    ImageLoader2.getInstance().loadRoundTransform(BaseApplication.getInstance().getApplicationContext(),
                    receiveHeadImage, chatBean.mReceiveTxtMsg.headPortraitUrl, null, BaseApplication.getInstance().getResources().getDrawable(R.drawable.default_headportrait), 5);
                }
            }
            // 获取卡片内容
            ProductCardBean productCardBean = productCache.get(chatBean.code);
            // A received card also starts the product request on a cache miss, and the response
            // rebinds through the same path.
            if (productCardBean == null) {
                formatProductRequest(chatBean.code);
            } else {
                /* 设置标题 */
                receiveTitleText.setText(productCardBean.product.productName);
                /* 设置包装规格 */
                receivePackingText.setText(String.format("规格：%s", productCardBean.product.packing));
                /* 设置图片*/
                ImageLoader2.getInstance().load(context, receiveImage, productCardBean.product.productImageUrl);
                /* 设置价格*/
                String price = CommonUtils2.formatPrice(productCardBean.product.price);
                receivePriceText.setText(String.format("￥%s", price));
                /* 设置厂家 */
                receiveFactoryText.setText(String.format("厂家：%s", productCardBean.product.manufacturer));
                /* 设置优惠 */
                receiveCouponContainer.removeAllViews();
                // Unlike the sent branch, the coupon row's visibility is not changed here. Chips
                // are still cleared and refilled by the same width budget.
                if (productCardBean.promoTags != null && productCardBean.promoTags.length > 0) {
                    float totalWidth = 0;
                    if (receiveCouponContainer.getMeasuredWidth() == 0) {
                        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    }
                    for (String str : productCardBean.promoTags) {
                        View view = LayoutInflater.from(context).inflate(R.layout.item_product_card_coupon, null);
                        TextView textView = view.findViewById(R.id.item_tv);
                        textView.setText(str);
                        // Each chip costs its text width plus 13dp, and filling stops at the first
                        // chip that overflows the container's measured width.
                        totalWidth += textView.getPaint().measureText(str) + CommonUtils2.dpToPx(context, 13);
                        if (totalWidth > receiveCouponContainer.getMeasuredWidth()) {
                            break;
                        }
                        receiveCouponContainer.addView(view);
                    }
                }
                /* 设置病症 */
                receiveTagContainer.removeAllViews();
                // Disease tags on the received card follow the same clear, measure and fill steps
                // as the coupon chips above.
                if (productCardBean.product.diseases != null && productCardBean.product.diseases.length > 0) {
                    float totalWidth = 0;
                    if (receiveTagContainer.getMeasuredWidth() == 0) {
                        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    }
                    for (String str : productCardBean.product.diseases) {
                        View view = LayoutInflater.from(context).inflate(R.layout.item_product_card_tag, null);
                        TextView textView = view.findViewById(R.id.item_tv);
                        textView.setText(str);
                        totalWidth += textView.getPaint().measureText(str) + CommonUtils2.dpToPx(context, 13);
                        if (totalWidth > receiveTagContainer.getMeasuredWidth()) {
                            break;
                        }
                        receiveTagContainer.addView(view);
                    }
                }
            }
            // 设置点击跳转详情
            receiveLayout.setOnClickListener(new SafeClickListener() {
                @Override
                public void onDoClick(View v) {
                    openProductDetail(chatBean);
                }
            });
        }
    }

    /**
     * 打开商品详情
     */
    private void openProductDetail(JkChatBean chatBean) {
        // A null message does nothing: no tracking event and no navigation.
        if (chatBean == null) {
            return;
        }
        // The click is tracked before navigating, using the drug part, which may be null for
        // non-drug messages.
        ConsultEventTracker.trackProductClick(chatBean.mDrug);

        PDActionBean productBean = new PDActionBean();
        // The detail page is given the product code as a string, wrapped in a serializable
        // PDActionBean under the key "product".
        productBean.pCode = "" + chatBean.code;
        Bundle bundle = new Bundle();
        bundle.putSerializable("product", productBean);
        RouteNavigator.navigate("/productdetails/JKProductDetailsActivity", bundle);
    }

    public void setListener(ProductCardListener listener) {
        this.listener = listener;
    }

    /**
     * Used when the row is not a product card. Both layouts stay hidden until setReceiving is
     * called again.
     */
    public void hideCards() {
        if (sendLayout == null || receiveLayout == null) return;
        sendLayout.setVisibility(View.GONE);
        receiveLayout.setVisibility(View.GONE);
    }

    /**
     * The flag is stored even when the layouts are missing, so bind still sees the intended
     * direction.
     */
    public void setReceiving(boolean receiving) {
        this.receiving = receiving;
        if (sendLayout == null || receiveLayout == null) return;

        if (receiving) {
            sendLayout.setVisibility(View.GONE);
            receiveLayout.setVisibility(View.VISIBLE);
        } else {
            sendLayout.setVisibility(View.VISIBLE);
            receiveLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 缓存中无商品信息时请求商品详情
     */
    private void formatProductRequest(final int productId) {
        Map<String, String> headerMap = new HashMap<>();
        // The header value is "bearer " followed by the stored token, read at the time of each
        // request.
        headerMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));
        String url = RequestUrlUtils.COMBINE_HOST + "/v1/productInfo/" + productId;
        // The context cast fails with ClassCastException if the holder was built with a
        // non-Activity context.
        HttpRequest.get((Activity) context, url, headerMap, null, null)
                .execute(new StringHttpCallback(null, 0) {
                    @Override
                    public void onSuccess(String response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                    }

                    // A response is used only when its top-level "success" is true and its "data"
                    // string parses to a non-null ProductCardBean. Anything else leaves the cache
                    // unchanged.
                    public void handleResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            boolean success = json.optBoolean("success");
                            if (success) {
                                JSONObject dataObject = new JSONObject(response);
                                String data = dataObject.optString("data");
                                ProductCardBean bean = (ProductCardBean) JsonUtils.fromJson(data, (Type) ProductCardBean.class);
                                if (null != bean) {
                                    // Caching before rebinding is what lets the second bind take
                                    // the cache-hit branch instead of requesting again.
                                    productCache.put(productId, bean);
                                    bind(message);
                                    if (listener != null) {
                                        listener.onGetProductDetailSuccess(productId, bean);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed, so the card keeps its earlier
                            // contents.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Lets the owner mirror fetched products, for example into its own data, after each successful
     * request.
     */
    public interface ProductCardListener {

        void onGetProductDetailSuccess(int productId, ProductCardBean productBean);
    }
}
