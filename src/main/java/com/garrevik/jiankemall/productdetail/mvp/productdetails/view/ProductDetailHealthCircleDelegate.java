/*
 * Binds the health-circle block (items of type 110), choosing a Q&A panel or a circle panel from
 * the product's healthCircleResponse data. When questions exist, the panel shows a count title, at
 * most two question rows from the inner adapter, and click targets that open URLs through the
 * advertise-detail route. Otherwise, if circle data exists, it shows the circle's name, follower
 * count and icon. Both ask buttons go through checkLoginAndOpen, which runs a login check, fetches
 * user info with the stored token, and opens the ask page only for unmuted users.
 */
package com.garrevik.jiankemall.productdetail.mvp.productdetails.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.image.ImageLoader2;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter;
import com.garrevik.jiankemall.basemodule.page.CommonViewHolder;
import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.service.LoginCheckService;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.productdetail.R;
import com.garrevik.jiankemall.productdetail.component.ProductDetailConfig;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.JKProductDetailsActivity;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.base.BaseItemHolder;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.JKPDProduct;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDHealthCircleQABean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDHealthCircleResponse;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDHealthCircleUserInfo;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.bean.PDItemBean;
import com.garrevik.jiankemall.productdetail.mvp.productdetails.mapping.ProductTrackEvents;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Descrip: 健康圈/问答
 */

public class ProductDetailHealthCircleDelegate extends BaseItemHolder {

    public ProductDetailHealthCircleDelegate(Context context) {
        super(context);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pd_item_productdetails_health_circle;
    }

    @Override
    public boolean isForViewType(PDItemBean item, int position) {
        PDItemBean bean = item;
        return isHealthCircleItem(bean, position);
    }

    @Override
    public void convert(ViewHolder holder, PDItemBean data, int position) {
        PDItemBean bean = data;
        bindHealthCircle(holder, bean, position);
    }


    public boolean isHealthCircleItem(PDItemBean bean, int position) {

        // Type code 110 selects this delegate.
        return bean.mPDItemType == 110;
    }

    public void bindHealthCircle(ViewHolder holder, PDItemBean bean, int position) {

        final JKPDProduct product = (JKPDProduct) bean.mPDData;

        // A missing product or response returns before any view is touched, leaving the holder as
        // it was last bound, listeners included.
        if (product == null || product.healthCircleResponse == null) {
            return;
        }

        View qaView = holder.getView(R.id.view_qa);
        LinearLayout qaTitleLayout = holder.getView(R.id.lyt_qa_title);
        TextView qaCountTv = holder.getView(R.id.tv_qa_count);
        final ListView qaListView = holder.getView(R.id.lv_qa_list);
        TextView qaAskBtn = holder.getView(R.id.tv_qa_ask);

        View circleView = holder.getView(R.id.view_circle);
        View circleLayout = holder.getView(R.id.lyt_health_circle);
        ImageView circleIcon = holder.getView(R.id.iv_health_circle_icon);
        TextView circleName = holder.getView(R.id.tv_health_circle_name);
        TextView circleConcern = holder.getView(R.id.tv_health_circle_count_in);
        TextView circleAskBtn = holder.getView(R.id.tv_circle_qa_ask);

        // Captured as final so the click listeners below read this same data object when tapped.
        final PDHealthCircleResponse.Data sd = product.healthCircleResponse.data;
        if (sd == null) {
            return;
        }

        // Questions take priority: with at least one question, the circle panel is hidden even
        // when circle data also exists.
        if (sd.questions != null && sd.questions.qaBeans != null && sd.questions.qaBeans.size() > 0) {
            //隐藏圈子
            qaView.setVisibility(View.VISIBLE);
            circleView.setVisibility(View.GONE);

            //标题 问答
            qaCountTv.setText("健康圈问答(" + sd.questions.count + ")");

            //问答列表
            HealthCircleQaAdapter adapter = new HealthCircleQaAdapter(mContext);
            adapter.setData(sd.questions.qaBeans);
            qaListView.setAdapter(adapter);
            qaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ProductTrackEvents.trackProductEvent("click_productdetail_healthquestion", product);
                    // Checks the tapped position against the question list; a position past its
                    // end only produces the tracking calls.
                    if (i <= sd.questions.qaBeans.size() - 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", sd.questions.qaBeans.get(i).getUrl());
                        RouteNavigator.navigate("/jiankemall/HPAdvertiseDetialsActivity", bundle);
                    }
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
                }
            });

            //我来问
            qaAskBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    ProductTrackEvents.trackProductEvent("click_productdetail_askquestion", product);
                    // The ask URL comes from the response data; an empty URL makes
                    // checkLoginAndOpen return before any login check.
                    checkLoginAndOpen(sd.getQaUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            //问答标题跳转
            qaTitleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    ProductTrackEvents.trackProductEvent("click_productdetail_healthallquestion", product);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", sd.questions.getQaListUrl());
                    RouteNavigator.navigate("/jiankemall/HPAdvertiseDetialsActivity", bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        } else if (sd.cycle != null) {
            //隐藏问答
            qaView.setVisibility(View.GONE);
            circleView.setVisibility(View.VISIBLE);

            //圈子名字 和 入圈人数
            circleName.setText(sd.cycle.name);
            circleConcern.setText("已有" + sd.cycle.concernNum + "人关注");
            // Loads the icon from the circle's image URL into the icon view.
            ImageLoader2.getInstance().load(mContext, circleIcon, sd.cycle.img);

            //圈子跳转
            circleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    ProductTrackEvents.trackProductEvent("click_productdetail_healthcircle", product);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", sd.cycle.getUrl());
                    RouteNavigator.navigate("/jiankemall/HPAdvertiseDetialsActivity", bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            //我来问
            circleAskBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    ProductTrackEvents.trackProductEvent("click_productdetail_askquestion", product);
                    checkLoginAndOpen(sd.getQaUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * 登录成功后 检测用户是否被禁言
     */
    public void checkLoginAndOpen(final String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // The login service is looked up by route path; if the lookup returns null, nothing
        // happens and no message is shown.
        LoginCheckService loginService = (LoginCheckService) ARouter.getInstance().build("/jiankemall/LoginManager")
                .navigation();
        if (loginService != null) {
            // The listener's callback starts the user-info request, so nothing is fetched unless
            // the login service invokes it.
            loginService.checkLogin(mContext, null, new LoginListener() {
                @Override
                public void loginCallBack(Bundle b) {
                    String urlPre = ProductDetailConfig.logBaseUrl;
                    // The user-info endpoint is built on the configured log base URL.
                    String userInfoUrl = urlPre + "/m/usercenter/owner/userinfo";
                    HashMap headerMap = new HashMap<>();
                    // Sends the access token stored in preferences as a bearer Authorization
                    // header.
                    headerMap.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(ProductDetailHealthCircleDelegate.this.mContext));
                    // mContext is cast to Activity here, so this delegate must be created with an
                    // Activity context or the cast throws ClassCastException.
                    HttpRequest.get((Activity) ProductDetailHealthCircleDelegate.this.mContext, userInfoUrl, headerMap, null, null)
                            .execute(new StringHttpCallback(null, 0) {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // The loading dialog is shown only when the context is the product
                            // detail activity; onFinish dismisses it under the same check.
                            if (ProductDetailHealthCircleDelegate.this.mContext instanceof JKProductDetailsActivity) {
                                ((JKProductDetailsActivity) ProductDetailHealthCircleDelegate.this.mContext).showLoadingDialog();
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            parseUserInfo(result);
                        }

                        public void parseUserInfo(String userInfo) {
                            // An empty response body returns silently, with neither navigation nor
                            // a toast.
                            if (StringUtils.isEmpty(userInfo)) {
                                return;
                            }
                            PDHealthCircleUserInfo model = (PDHealthCircleUserInfo) JsonUtils.fromJson(userInfo,
                                    (Type) PDHealthCircleUserInfo.class);
                            // Navigation needs a parsed model, the success flag, non-null data and
                            // invalid equal to 0. Any other case, including a failed parse, shows
                            // the muted-user toast.
                            if (model != null && model.success && model.data != null && model.data.invalid == 0) {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", url);
                                RouteNavigator.navigate("/jiankemall/HPAdvertiseDetialsActivity", bundle);
                            } else {
                                ToastUtils.show("你已被禁言，无法使用该功能");
                            }
                        }

                        @Override
                        public void onError(String error) {
                            super.onError(error);
                            // Error and failure both show the same retry toast after the base
                            // handling.
                            ToastUtils.show("出现异常，请重试");
                        }

                        @Override
                        public void onFailure(String msg) {
                            super.onFailure(msg);
                            ToastUtils.show("出现异常，请重试");
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (ProductDetailHealthCircleDelegate.this.mContext instanceof JKProductDetailsActivity) {
                                ((JKProductDetailsActivity) ProductDetailHealthCircleDelegate.this.mContext).dismissLoadingDialog();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 问答适配器
     */
    class HealthCircleQaAdapter extends CommonAdapter {
        @Override
        protected void convert(CommonViewHolder helper, Object item) {
            bindQaItem(helper, (PDHealthCircleQABean) item);
        }

        public HealthCircleQaAdapter(Context context) {
            super(context, R.layout.pd_layout_health_circle_item_qa);
        }

        @Override
        public int getCount() {
            // Five questions give a count of 5, capped to 2; a single question stays at 1.
            int count = super.getCount();
            //最多显示两条
            if (count > 2) {
                count = 2;
            }
            return count;
        }

        /**
         * 绑定问答数据
         */
        protected void bindQaItem(CommonViewHolder holder, PDHealthCircleQABean item) {
            TextView questionTv = (TextView) holder.getView(R.id.health_circle_item_qa_title_tv);
            TextView answerTagTv = (TextView) holder.getView(R.id.health_circle_item_qa_tag_tv);
            FrameLayout answerFyt = (FrameLayout) holder.getView(R.id.health_circle_item_qa_answer_fyt);
            TextView answerTv = (TextView) holder.getView(R.id.health_circle_item_qa_answer_tv);

            // Views are looked up before this check; a null item returns and leaves whatever the
            // views already show.
            if (item == null) {
                return;
            }

            // The title is formatted through a string resource using the trimmed text; an empty
            // title leaves the earlier text in place.
            if (StringUtils.isNotEmpty(item.title)) {
                questionTv.setText(mContext.getResources().getString(R.string.pd_health_circle_qa_question_prefix, item.title.trim()));
            }

            if (item.anwser != null && !StringUtils.isEmpty(item.anwser.content)) {
                // The tag is reset to hidden before the doctor check so that only doctor answers
                // show it.
                answerTagTv.setVisibility(View.GONE);
                answerFyt.setVisibility(View.VISIBLE);
                if (item.anwser.isDoctor) {
                    answerTagTv.setVisibility(View.VISIBLE);
                    answerTagTv.setBackground(mContext.getResources().getDrawable(R.drawable.pd_health_circle_text_bg_border_yellow));
                    answerTagTv.setText("医师回答");
                    answerTagTv.setTextColor(mContext.getResources().getColor(R.color.pd_health_circle_text_yellow));
                    //前面留空给医师标签
                    answerTv.setText("                " + item.anwser.content);
                } else {
                    // Non-doctor answers are trimmed, while doctor answers keep their content
                    // untrimmed after the padding.
                    answerTv.setText(item.anwser.content.trim());
                }
                // Gravity is reset here because the no-answer branch centers the text
                // horizontally.
                answerTv.setGravity(Gravity.NO_GRAVITY);
            } else {
                // Without answer content, the placeholder text is set on the answer view while its
                // container is hidden.
                answerTv.setText("等你来答");
                answerTv.setGravity(Gravity.CENTER_HORIZONTAL);
                answerFyt.setVisibility(View.GONE);
            }
        }
    }
}
