/*
 * Handles the server reply for the order confirmation screen and rebuilds the screen from it,
 * writing everything into fields of the SCOrderConfirmActivityNew passed to the constructor. On a
 * zero "result" it first clears earlier merchant views and maps if an earlier reply has already
 * set an address. It then reads receiver, ID-card, freight and first-order data from "info", and
 * for each entry of "priductLists" inflates one order_content view, fills its price, coupon,
 * red-envelope, invoice and product rows, and adds it to llOrderBody. Per-merchant totals, postage
 * and IDs go into merchantPrices, merchantCodes and merchantViews, and calculateTotalMoney then
 * fills the two total labels. Each loop pass reassigns the activity's view fields, so afterwards
 * they point at the last merchant's rows, while the listeners made here keep their own merchant's
 * views.
 */
package com.garrevik.jiankemall.activity.shoppingcar;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.domain.CouponInfo;
import com.garrevik.jiankemall.domain.MedicationInfo;
import com.garrevik.jiankemall.domain.PGift;
import com.garrevik.jiankemall.domain.SubGood;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.httprequest.httpresponse.OrderResponse;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listener whose only job is to turn one JSON reply into screen content; it keeps no state of its
 * own besides the activity reference.
 */
class SCOrderConfirmActivityNew$3 implements JsonResponseListener {

    /**
     * Every value and view this listener produces is written through this reference, so the
     * activity's fields are the shared state between this callback and the activity's own methods.
     */
    final SCOrderConfirmActivityNew activity;

    SCOrderConfirmActivityNew$3(SCOrderConfirmActivityNew scocan)
    {
        activity = scocan;
    }
    @Override
    public void onJsonObjectResponse(JSONObject response) {
        // Only a result of 0 is handled; any other code, or a missing "result" (optInt gives 0
        // only when the value is absent or not a number), falls through with no else branch, so
        // the screen is left unchanged.
        int resultCode1 = response.optInt("result");
        if(resultCode1 == 0)
        {
            // addressId is set further down by every successful reply, so a non-null value means
            // merchant views were built before; clearing them here keeps a second reply from
            // stacking duplicate merchant views and stale price or code entries.
            if(activity.addressId != null) {
                activity.llOrderBody.removeAllViews();
                activity.merchantPrices.clear();
                activity.merchantCodes.clear();//确保修改地址后再次添加新的商家，移除原先的多个相同商家view的存储
            }
            // The code below dereferences this object with no null check, so a successful reply
            // must carry an "info" object.
            JSONObject subResponse1 = response.optJSONObject("info");
            String receiverName = subResponse1.optString("receiverName");
            String receiverAddress = subResponse1.optString("receiverAddress");
            String receiverPhone = subResponse1.optString("receiverPhone");
            String payValue = subResponse1.optString("payValue");
            activity.needIdCard = subResponse1.optString("isImportGoods");//是否需要身份证号
            // optString returns an empty string, never null, for a missing key, so equals is safe
            // here; only the exact text "true" switches the ID-card rows on, and otherwise both
            // rows keep their current visibility.
            if (activity.needIdCard.equals("true")) {
                if(!StringUtils.isEmpty(AppPreferences.getIdCardNumber(activity.getApplication())))//已保存过身份证号
                {
                    //添加身份证信息条
                    activity.rlIdentityCard.setVisibility(View.GONE);//隐藏添加身份证信息
                    //身份证信息条
                    activity.rlIdentityCardInfo.setVisibility(View.VISIBLE);//显示已保存的身份证信息
                    activity.tvIdentityCardInfo.setText(AppPreferences.getIdCardNumber(activity.getApplication()));//直接把保存的值显示出来
                    activity.idCardNumber = AppPreferences.getIdCardNumber(activity.getApplication());//把身份证号赋值
                }
                else
                {
                    //添加身份证信息条
                    activity.rlIdentityCard.setVisibility(View.VISIBLE);//显示添加身份证信息
                    //身份证信息条
                    activity.rlIdentityCardInfo.setVisibility(View.GONE);//隐藏身份证信息
                }
            }
            // Amounts arrive in cents and are divided by 100; the value must be numeric text,
            // because an empty or non-numeric string makes parseDouble throw and ends the callback
            // here.
            activity.goodsPrice = Double.parseDouble(subResponse1.optString("sendValue"))/100;
            activity.onlinePayValue = subResponse1.optString("isOnlinePay");//自营是否支持在线支付
            activity.addressId = subResponse1.optString("addressOrderId");
            activity.carGoodsIds = subResponse1.optString("carGoodsIds");
            // freeShippingThreshold is compared further down against prices in the same yuan
            // units, so both sides are divided by 100 before the comparisons.
            activity.freeShippingThreshold = Double.parseDouble(subResponse1.optString("selfFreeShipping"))/100;
            activity.firstOrderDiscount = subResponse1.optString("discountPrice");//首次下单优惠金额
            // formatFreight runs only when the first-order discount is something other than the
            // exact string "0"; the same test later decides whether the self-operated merchant
            // gets the discount rows.
            if(!"0".equals(activity.firstOrderDiscount))
            {
                activity.formatFreight();
            }

            // The address block is refreshed before the merchant loop, so the receiver details
            // show even if a later merchant entry fails to parse.
            activity.updateAddress(receiverName,receiverAddress,receiverPhone,payValue);
            JSONArray businessList = subResponse1.optJSONArray("priductLists");
            // One order_content view is built per merchant entry; an empty array adds no views,
            // but the total labels after the loop are still updated.
            for (int j=0;j<businessList.length();j++)
            {
                // The view is inflated without a parent and is only attached to llOrderBody at the
                // end of the pass, after all its children have been filled.
                View view = LayoutInflater.from(activity).inflate(R.layout.order_content, null);
                activity.tvBusinessName = (TextView) view.findViewById(R.id.business_name);

                activity.llContainer = (LinearLayout) view.findViewById(R.id.llProductBoard);

                activity.tvFavorable = (TextView) view.findViewById(R.id.tv_order_confirm_favorable);//商品总优惠
                // DecimalFormat rounds HALF_EVEN by default and always writes at least one integer
                // digit, so 0.125 shows as "0.12" and 0.5 as "0.50".
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                // The cents are kept, so 1250 cents shows as "￥12.50".
                activity.tvFavorable.setText("￥" + decimalFormat.format(businessList.optJSONObject(j).optInt("businessTotalDiscount") / 100.0));
                activity.tvTransportationExpense = (TextView) view.findViewById(R.id.tv_order_confirm_transportation_expense);//商品总运费
                activity.tvTransportationExpense.setText("￥" + decimalFormat.format(businessList.optJSONObject(j).optInt("businessPostCost") / 100.0));
                activity.tvOrderMoney = (TextView) view.findViewById(R.id.tv_order_confirm_money);//商品总价格
                // Like the labels above, the merchant total keeps its cents through
                // DecimalFormat "#0.00", e.g. "12345" becomes "123.45".
                String merchantTotal = decimalFormat.format(Double.parseDouble(businessList.optJSONObject(j).optString("businessTotalPrice"))/100);

                activity.tvOrderMoney.setText("￥" + merchantTotal);
                // totalSelfPay holds this merchant's rounded server total, including postage; the
                // first-order branch compares it with the free-shipping threshold, and it is saved
                // into merchantPrices at the end of the pass.
                activity.totalSelfPay = Double.parseDouble(merchantTotal);

                int selfFare = Integer.parseInt(subResponse1.optString("selfSupportFare"))/100;//自营运费
                activity.fpTitle = (RelativeLayout) view.findViewById(R.id.fp_title);
                activity.tvBusinessName.setText((businessList.optJSONObject(j).optString("businessName")));
                activity.rlFavorable = (RelativeLayout) view.findViewById(R.id.rl_favorable);
                activity.tvFavorableCount = (TextView) view.findViewById(R.id.tv_favorable_count);
                activity.tvFavorableMoney = (TextView) view.findViewById(R.id.tv_favorable_money);
                // The activity itself handles taps on this row, as it does on the second coupon
                // row and the red-envelope row, so it must implement View.OnClickListener.
                activity.rlFavorable.setOnClickListener(activity);

                activity.rlFavorable2 = (RelativeLayout) view.findViewById(R.id.rl_favorable2);
                activity.tvFavorableCount2 = (TextView) view.findViewById(R.id.tv_favorable_count2);
                activity.tvFavorableMoney2 = (TextView) view.findViewById(R.id.tv_favorable_money2);
                activity.rlFavorable2.setOnClickListener(activity);

                //红包
                activity.rlRedEnvelope = (RelativeLayout) view.findViewById(R.id.rl_red_envelope);
                activity.tvRedEnvelopeCount = (TextView) view.findViewById(R.id.tv_red_envelope_count);
                activity.rlRedEnvelope.setOnClickListener(activity);
                activity.tvRedEnvelopeMoney = (TextView) view.findViewById(R.id.tv_red_envelope_money);
                RelativeLayout rlAbc = (RelativeLayout) view.findViewById(R.id.abc);
                activity.llFavorable = (LinearLayout) view.findViewById(R.id.favorable);//运费商品优惠总容器

                activity.llFreight = (LinearLayout) view.findViewById(R.id.yunfei);//运费的容器
                // The discount container starts hidden for every merchant with zero freight
                // margins; only the self-operated first-order branch shows it again and gives it a
                // bottom margin of 20.
                activity.llFavorable.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) activity.llFreight.getLayoutParams();
                layoutParams2.setMargins(0, 0, 0, 0);

                //兑换现金券功能
                RelativeLayout rlTitle  = (RelativeLayout)view.findViewById(R.id.rly_cash_coupon_tip);
                CheckBox cb =   (CheckBox)view.findViewById(R.id.cb_fold);
                RelativeLayout rlCoupon =   (RelativeLayout)view.findViewById(R.id.rly_cash_coupon);
                Button btnApply =   (Button)view.findViewById(R.id.btn_use_cash);
                EditText edtCoupon  =   (EditText)view.findViewById(R.id.edt_cash_coupon);
                View vwCoupon   =   (View)view.findViewById(R.id.vw_cash_coupon);
                View vwTitle    =   (View)view.findViewById(R.id.vw_cash_coupon_tip);
                TextView tvcCodeName    =   (TextView) view.findViewById(R.id.tv_cash_coupon_value);
                // The lambdas below capture this pass's local views, so each merchant's
                // cash-coupon block toggles and fills only its own widgets, even though the
                // activity fields are reassigned on the next pass.
                rlTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox acts only as a fold indicator: one tap on the title flips
                        // it and shows or hides the input row and both divider views together.
                        if(cb.isChecked())
                        {
                            cb.setChecked(false);
                            rlCoupon.setVisibility(View.GONE);
                            vwCoupon.setVisibility(View.GONE);
                            vwTitle.setVisibility(View.GONE);
                        }
                        else
                        {
                            cb.setChecked(true);
                            rlCoupon.setVisibility(View.VISIBLE);
                            vwCoupon.setVisibility(View.VISIBLE);
                            vwTitle.setVisibility(View.VISIBLE);
                        }
                    }
                });

                btnApply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //使用输入的现金券
                        String cCode = edtCoupon.getText().toString().trim();
                        // Blank or whitespace-only input is ignored; otherwise the trimmed code is
                        // copied into the value label and the field is cleared for the next entry.
                        if(cCode.length() != 0)
                        {
                            tvcCodeName.setText(cCode);
                            edtCoupon.setText("");
                        }
                    }
                });

                // Only the merchant whose name matches this literal gets first-order pricing;
                // every other merchant keeps the server totals set above.
                if ((businessList.optJSONObject(j).optString("businessName")).equals("健客自营"))//健客自营首单优惠
                {
                    activity.deductedAmount = businessList.optJSONObject(j).optInt("businessPostCost")/100;//健客自营，首单抵消的运费
                    if(!"0".equals(activity.firstOrderDiscount))
                    {
                        activity.llFavorable.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.llFavorable.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 20);
                        // This replaces the discount label set above with the first-order amount
                        // taken as text from the reply, for example "-￥5(首次下单优惠)" when
                        // discountPrice is "5".
                        activity.tvFavorable.setText("-" + "￥" + activity.firstOrderDiscount + "(首次下单优惠)");

                        double price = Double.parseDouble(businessList.optJSONObject(j).optString("businessTotalPrice"))/100;//商家总价格
                        double spend = businessList.optJSONObject(j).optInt("businessPostCost")/100;
                        // Worked case: businessTotalPrice "5000" and businessPostCost 1000 give
                        // price 50 and spend 10, so priceDiscount is 40; with a discount of "5",
                        // finallyPrice is 35.
                        double priceDiscount = price - spend;//刨去运费后的商品总价格
                        double finallyPrice = priceDiscount - Double.parseDouble(activity.firstOrderDiscount.trim());//减去首单优惠后的价格
                        // Case one: the server charged no postage, yet this merchant's total is
                        // below the threshold; the label shows the total minus the discount,
                        // floored at ￥0.00, and freight shows ￥0.00.
                        if(businessList.optJSONObject(j).optInt("businessPostCost") == 0 && activity.totalSelfPay < activity.freeShippingThreshold)//真实运费为0，且未达到包邮金额
                        {
                            double discount = activity.totalSelfPay - Double.parseDouble(activity.firstOrderDiscount.trim());//优惠后的价格
                            if(discount<0)
                            {
                                activity.tvOrderMoney.setText("￥0.00"+ "");
                                activity.tvTransportationExpense.setText( "￥0.00");
                            }
                            else
                            {
                                String result = decimalFormat.format(discount);
                                activity.tvOrderMoney.setText("￥" + result + "");
                                activity.tvTransportationExpense.setText("￥0.00");
                            }
                        }
                        else if(finallyPrice < 0)
                        {
                            String fr = decimalFormat.format(selfFare);
                            activity.tvOrderMoney.setText("￥" + fr + "");
                            activity.tvTransportationExpense.setText("￥" + fr);
                        } else if (finallyPrice < activity.freeShippingThreshold)//优惠后的价格与包邮金额比较
                        {
                            String fr = decimalFormat.format(selfFare);
                            double totalExpense = finallyPrice + selfFare;
                            // payWayFreight is set only when the goods were over the threshold
                            // before the discount, that is, when the discount alone pushed the
                            // order below free shipping.
                            if(priceDiscount > activity.freeShippingThreshold)
                            {
                                activity.payWayFreight = selfFare;
                            }
                            activity.tvTransportationExpense.setText("￥" + fr);
                            activity.tvOrderMoney.setText("￥" + decimalFormat.format(totalExpense) + "");
                        } else
                        {
                            activity.tvTransportationExpense.setText("￥0.00");
                            activity.tvOrderMoney.setText("￥" + decimalFormat.format(finallyPrice) + "");
                        }
                    }
                }
                // couponHave and couponActive are read from the top-level "info" object, not from
                // the merchant entry, so every pass sees the same lists and rebuilds the same
                // counts.
                JSONArray getCouponList = subResponse1.optJSONArray("couponHave");

                // The count alone decides which text the coupon row shows; integralCoupons is
                // replaced with a new list only when coupons exist.
                if (getCouponList == null || getCouponList.length() == 0) {
                    activity.integralCouponCount = 0;
                } else {
                    activity.integralCouponCount = getCouponList.length();
                    activity.integralCoupons = new ArrayList<CouponInfo>();
                    for (int q = 0; q < getCouponList.length(); q++) {
                        CouponInfo couponInfosObject = new CouponInfo();
                        couponInfosObject.setId(getCouponList.optJSONObject(q).optString("couponId"));
                        couponInfosObject.setMark(getCouponList.optJSONObject(q).optString("couponUseType"));
                        couponInfosObject.setRange(getCouponList.optJSONObject(q).optString("useRange"));
                        couponInfosObject.setSource(getCouponList.optJSONObject(q).optString("couponType"));
                        couponInfosObject.setCoupon(getCouponList.optJSONObject(q).optString("coupon"));
                        couponInfosObject.setValidTime(getCouponList.optJSONObject(q).optString("usefulTime"));
                        couponInfosObject.setcCode(getCouponList.optJSONObject(q).optString("cCode"));
                        couponInfosObject.setCouponRangeType(getCouponList.optJSONObject(q).optString("couponRangeType"));
                        couponInfosObject.setMinConsum(getCouponList.optJSONObject(q).optString("minConsum"));
                        activity.integralCoupons.add(couponInfosObject);
                    }
                }
                // The row is made visible in both cases; for non-self-operated merchants it is
                // hidden again further down.
                if (activity.integralCouponCount == 0)//无可用优惠券
                {
                    activity.rlFavorable.setVisibility(View.VISIBLE);
                    activity.tvFavorableCount.setVisibility(View.GONE);
                    activity.tvFavorableMoney.setText("无可用");
                } else {
                    activity.rlFavorable.setVisibility(View.VISIBLE);
                    activity.tvFavorableCount.setVisibility(View.VISIBLE);
                    activity.tvFavorableCount.setText(activity.integralCouponCount + "张可用");
                    activity.tvFavorableMoney.setText("未使用");
                }
                JSONArray couponActiveLists = subResponse1.optJSONArray("couponActive");
                if (couponActiveLists == null || couponActiveLists.length() == 0) {
                    activity.activeCouponCount = 0;
                } else {
                    activity.activeCoupons = new ArrayList<CouponInfo>();
                    for (int k = 0; k < couponActiveLists.length(); k++) {
                        CouponInfo couponInfosObject = new CouponInfo();
                        couponInfosObject.setId(couponActiveLists.optJSONObject(k).optString("couponId"));
                        couponInfosObject.setMark(couponActiveLists.optJSONObject(k).optString("couponUseType"));
                        couponInfosObject.setRange(couponActiveLists.optJSONObject(k).optString("useRange"));
                        couponInfosObject.setSource(couponActiveLists.optJSONObject(k).optString("couponType"));
                        couponInfosObject.setCoupon(couponActiveLists.optJSONObject(k).optString("coupon"));
                        couponInfosObject.setValidTime(couponActiveLists.optJSONObject(k).optString("usefulTime"));
                        couponInfosObject.setcCode(couponActiveLists.optJSONObject(k).optString("cCode"));
                        couponInfosObject.setCouponRangeType(couponActiveLists.optJSONObject(k).optString("couponRangeType"));
                        couponInfosObject.setMinConsum(couponActiveLists.optJSONObject(k).optString("minConsum"));
                        activity.activeCoupons.add(couponInfosObject);
                    }
                    // Unlike the first coupon count, this one is assigned after its list is
                    // filled, so the list and count change together only when the array is
                    // non-empty.
                    activity.activeCouponCount = couponActiveLists.length();//activeCouponCount活动优惠券
                }
                if (activity.activeCouponCount == 0)//无活动优惠券
                {
                    activity.rlFavorable2.setVisibility(View.VISIBLE);
                    activity.tvFavorableCount2.setVisibility(View.GONE);
                    activity.tvFavorableMoney2.setText("无可用");
                } else {
                    activity.rlFavorable2.setVisibility(View.VISIBLE);
                    activity.tvFavorableCount2.setVisibility(View.VISIBLE);
                    activity.tvFavorableCount2.setText(activity.activeCouponCount + "张可用");
                    activity.tvFavorableMoney2.setText("未使用");
                }

                // The reply must contain a "defaultUseRedEnvelope" object, since it is
                // dereferenced without a null check.
                JSONObject getRedEnvelopeList = subResponse1.optJSONObject("defaultUseRedEnvelope");
                String redEnvelopeMoney = getRedEnvelopeList.optString("redEnvelopeMoney");
                int invitationCount = getRedEnvelopeList.optInt("invitationCount");
                String redEnvelopeId = getRedEnvelopeList.optString("redEnvelopeId");
                // A new one-element array is built on every pass, so after the loop redEnvelopeIds
                // holds only the ID read during the last pass, which is the same value each time.
                activity.redEnvelopeIds = new JSONArray();
                activity.redEnvelopeIds.put(redEnvelopeId);
                if (invitationCount == 0)//无红包
                {
                    activity.tvRedEnvelopeCount.setVisibility(View.GONE);
                    activity.tvRedEnvelopeMoney.setText("无可用");
                }else{
                    activity.tvRedEnvelopeCount.setText(invitationCount + "个可用");
                }
                // This check runs after the count check, so a non-"0" amount overrides "无可用" with
                // "未使用" even when the count was 0; hasRedEnvelope is only ever set to true here.
                if (!"0".equals(redEnvelopeMoney)) {//有红包
                    activity.hasRedEnvelope = true;
                    activity.tvRedEnvelopeMoney.setText("未使用");
                }

                RelativeLayout rlRemark = (RelativeLayout) view.findViewById(R.id.beizhu);
                RelativeLayout.LayoutParams layoutFParams = (RelativeLayout.LayoutParams) activity.fpTitle.getLayoutParams();
                // Every merchant header gets the same top margin from pixelsFromDP, spacing the
                // stacked merchant blocks apart.
                layoutFParams.setMargins(0, activity.pixelsFromDP(), 0, 0);

                if("健客自营".equals(businessList.optJSONObject(j).optString("businessName")))//第三方商家不显示优惠券
                {
                    //do nothing
                }
                else {
                    activity.rlFavorable.setVisibility(View.GONE);
                    activity.rlFavorable2.setVisibility(View.GONE);
                    activity.rlRedEnvelope.setVisibility(View.GONE);
                    rlTitle.setVisibility(View.GONE);
                    rlAbc.setVisibility(View.GONE);
                }
                //商家详细信息==========================================================
                activity.cbNeedBill = (CheckBox) view.findViewById(R.id.cb_bill_head);//需开发票Click
                activity.etBillHead = (EditText) view.findViewById(R.id.et_bill_head);//商家单独的发票抬头Edit

                // The view's tag keeps this merchant's invoice-title field, because
                // activity.etBillHead is overwritten on every pass and would otherwise point at
                // the last merchant's field.
                view.setTag(activity.etBillHead);//把发票抬头edittext添加到每个商家
                activity.cbNeedBill.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The listener reads the field back from its own merchant view and
                        // reassigns the shared field, so after a toggle activity.etBillHead refers
                        // to the merchant the user last touched.
                        activity.etBillHead = (EditText) (view.getTag());
                        if (isChecked) {
                            activity.etBillHead.setVisibility(View.VISIBLE);//单个商家的发票抬头
                        } else {
                            activity.etBillHead.setVisibility(View.GONE);//单个商家的发票抬头
                            activity.etBillHead.setText("");
                        }
                    }
                });
                // If the box starts checked, this runs the listener, which hides and clears the
                // title field; if it is already unchecked, no callback fires and the field keeps
                // its layout state.
                activity.cbNeedBill.setChecked(false);
                JSONArray getMedicineInfo = businessList.optJSONObject(j).optJSONArray("businessGoodsList");//每个商家商品信息数组
                ArrayList<MedicationInfo> medicationInfos = new ArrayList<MedicationInfo>();
                OrderResponse.OrderLists orderLists = new OrderResponse.OrderLists();
                ArrayList<OrderResponse.OrderLists.OrderProducts> orderProductsList = new ArrayList<OrderResponse.OrderLists.OrderProducts>();
                // Each product is built twice, as a MedicationInfo for display and as an
                // OrderProducts entry for the order list, with both added in the same order so the
                // two lists line up by index.
                for(int c=0;c<getMedicineInfo.length();c++)
                {
                    MedicationInfo medicationInfo = new MedicationInfo();
                    medicationInfo.setMedId(getMedicineInfo.optJSONObject(c).optString("productId"));
                    medicationInfo.setMedPicUrl(getMedicineInfo.optJSONObject(c).optString("productPic"));
                    medicationInfo.setMedName(getMedicineInfo.optJSONObject(c).optString("productName"));
                    medicationInfo.setMedDimension(getMedicineInfo.optJSONObject(c).optString("productSize"));
                    medicationInfo.setMedJKPrice(getMedicineInfo.optJSONObject(c).optString("productPrice"));
                    medicationInfo.setMedNMPrice(getMedicineInfo.optJSONObject(c).optString("productMarketPrice"));
                    // productNum must be integer text here, since parseInt throws otherwise.
                    medicationInfo.setBuyCount(Integer.parseInt(getMedicineInfo.optJSONObject(c).optString("productNum")));//productNum真实购买数量
                    medicationInfo.seteMark(getMedicineInfo.optJSONObject(c).optString("mark"));
                    medicationInfo.setMedProfitLevel(getMedicineInfo.optJSONObject(c).optString("profitlevel"));

                    JSONArray premiums = getMedicineInfo.optJSONObject(c).optJSONArray("gifts");//每个商品的赠品信息

                    // premiums is null when a product has no "gifts" array; it is then logged as
                    // "null" and skipped.
                    Log.d("SCOrderConfirmActivity", "onJsonObjectResponse: " + premiums);
                    if(premiums != null && premiums.length()>0)
                    {
                        medicationInfo.setHavePremiums(true);//判断该商品是否有赠品
                        medicationInfo.setPremiumsInfo(getMedicineInfo.optJSONObject(c).optJSONArray("gifts"));//把该商品的赠品信息数组添加到该商品中
                    }

                    OrderResponse.OrderLists.OrderProducts orderProduct = new OrderResponse.OrderLists.OrderProducts();
                    // The OrderProducts fields are set only when the source value is non-empty, or
                    // numeric for the amount, so absent values leave each field at whatever the
                    // OrderProducts constructor gives it.
                    if(StringUtils.isNotEmpty(getMedicineInfo.optJSONObject(c).optString("productName")))
                    {
                        orderProduct.pName = getMedicineInfo.optJSONObject(c).optString("productName");
                    }
                    if(StringUtils.isNotEmpty(getMedicineInfo.optJSONObject(c).optString("productId")))
                    {
                        orderProduct.pCode = getMedicineInfo.optJSONObject(c).optString("productId");
                    }
                    if(StringUtils.isNotEmpty(getMedicineInfo.optJSONObject(c).optString("mark")))
                    {
                        orderProduct.pMark = getMedicineInfo.optJSONObject(c).optString("mark");
                    }
                    if(StringUtils.isNotEmpty(getMedicineInfo.optJSONObject(c).optString("productSize")))
                    {
                        orderProduct.pPacking = getMedicineInfo.optJSONObject(c).optString("productSize");
                    }
                    if(StringUtils.isNumeric(getMedicineInfo.optJSONObject(c).optString("productNum")))
                    {
                        orderProduct.pAmount = getMedicineInfo.optJSONObject(c).optString("productNum");
                    }
                    if(StringUtils.isNotEmpty(getMedicineInfo.optJSONObject(c).optString("productPic")))
                    {
                        orderProduct.pPicture = getMedicineInfo.optJSONObject(c).optString("productPic");
                    }

                    ArrayList<OrderResponse.OrderLists.OrderProducts.PGift> pGifts = new ArrayList<OrderResponse.OrderLists.OrderProducts.PGift>();
                    // The gift array is parsed again from its JSON text into PGift objects, and
                    // only name and quantity are copied into the order entry.
                    if(premiums!=null && (getMedicineInfo.optJSONObject(c).optString("gifts") != null && getMedicineInfo.optJSONObject(c).optString("gifts").length() != 0))
                    {
                                ArrayList gifts = SCOrderConfirmActivityNew.jsonToArrayList(getMedicineInfo.optJSONObject(c).optString("gifts"), PGift.class);
                                for(int d=0;d<gifts.size();d++)
                                {
                                    OrderResponse.OrderLists.OrderProducts.PGift pGift = new OrderResponse.OrderLists.OrderProducts.PGift();
                                    pGift.gName = ((PGift)gifts.get(d)).getProductName();//赠品名称
                                    pGift.gAmount = ((PGift)gifts.get(d)).getNumber();//赠品数量
                                    pGifts.add(pGift);
                                }
                        // pGift is assigned only for products that have gifts, so it stays unset
                        // for the rest.
                        orderProduct.pGift = pGifts;
                    }

                    ArrayList<OrderResponse.OrderLists.OrderProducts.PSubProduct> pSubProducts = new ArrayList<OrderResponse.OrderLists.OrderProducts.PSubProduct>();
                    // optString returns the array's JSON text, and that text is converted into
                    // SubGood objects, each copied field by field.
                    if(getMedicineInfo.optJSONObject(c).optString("subproduct") != null && getMedicineInfo.optJSONObject(c).optString("subproduct").length() != 0)
                    {
                        ArrayList subProducts = SCOrderConfirmActivityNew.jsonToArrayList(getMedicineInfo.optJSONObject(c).optString("subproduct"), SubGood.class);
                        for(int d=0;d<subProducts.size();d++)
                        {
                            OrderResponse.OrderLists.OrderProducts.PSubProduct pSubProduct = new OrderResponse.OrderLists.OrderProducts.PSubProduct();
                            pSubProduct.subName = ((SubGood)subProducts.get(d)).getsProductName();//子商品名称
                            pSubProduct.subCode = ((SubGood)subProducts.get(d)).getsProductCode();//子商品编码
                            pSubProduct.subPacking = ((SubGood)subProducts.get(d)).getPacking();//子商品规格
                            pSubProduct.subAmount = ((SubGood)subProducts.get(d)).getNumber();//子商品数量
                            pSubProduct.subPrice = ((SubGood)subProducts.get(d)).getOurPrice();//子商品价格
                            pSubProduct.subPicture = ((SubGood)subProducts.get(d)).getProductImg();//子商品图片
                            pSubProducts.add(pSubProduct);
                        }

                    }

                    // Unlike pGift, pSubProduct is always assigned, and is an empty list when the
                    // product has no sub-products.
                    orderProduct.pSubProduct = pSubProducts;
                    orderProductsList.add(orderProduct);
                    medicationInfos.add(medicationInfo);
                }
                orderLists.orderProducts = orderProductsList;

                // This must run before the next pass, because activity.llContainer is reassigned
                // to the next merchant's container.
                activity.addProductViews(orderLists,medicationInfos,activity.llContainer);
                activity.llOrderBody.addView(view);//把商家view添加到订单容器中
                // Prices are keyed by merchant name plus "Price" or "Post", so two entries with
                // the same name overwrite each other, while merchantViews is keyed by position and
                // is replaced when the loop runs again.
                activity.merchantPrices.put(businessList.optJSONObject(j).optString("businessName")+"Price",activity.totalSelfPay + "");
                activity.merchantPrices.put(businessList.optJSONObject(j).optString("businessName")+"Post",selfFare + "");

                activity.merchantCodes.put(businessList.optJSONObject(j).optString("businessName"), businessList.optJSONObject(j).optString("businessId"));//传商家ID
                activity.merchantViews.put(j,view);

            }
            // The total is computed once, after every merchant's entries are in the maps.
            activity.totalPrice = activity.calculateTotalMoney();//计算总金额，刷新数据。
            // The result is split at its decimal point into a large integer label and a smaller
            // fraction label, for example "123.45" into "123" and ".45"; text with no point would
            // leave str[1] missing.
            String[] str = activity.totalPrice.split("\\.");
            activity.tvTotalExpense1.setText(str[0]);
            activity.tvTotalExpense2.setText("." + str[1]);
        }
    }
}
