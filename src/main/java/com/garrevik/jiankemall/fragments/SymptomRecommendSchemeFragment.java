/*
 * Shows recommended medicine combinations for a symptom search result. onCreateView pulls info,
 * the inflater and the symptom title from the host activity, then builds a card with
 * createSchemeView for each entry of recommendCombination. createSchemeView in turn adds one row
 * per product through createProductView. Each card has a buy button that adds the whole
 * combination to the cart through addToCart and getListener, and an advice button that opens the
 * after-sales chat, going through login first when the user is not logged in. The badgeView and
 * quantity fields are working state shared by createProductView, initBadge and updateBadge during
 * a single product row build.
 */
package com.garrevik.jiankemall.fragments;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPSearchBySymptomResultActivity2;
import com.garrevik.jiankemall.basemodule.share.LoginListener;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.jkchat.mvvm.JkChatActivity;
import com.garrevik.jiankemall.newmodule.addshoppingcart.AddShoppingCartUtil;
import com.garrevik.jiankemall.newmodule.modulemanager.LoginRegistManager;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.TeamProductData;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.garrevik.jiankemall.view.BadgeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class SymptomRecommendSchemeFragment extends Fragment {

    /**
     * Only used to build the empty-state message.
     */
    private String symptomTitle;
    private LinearLayout schemeContainer;
    private LayoutInflater inflater;
    private JSONObject info;
    private Application application;
    private TextView tipView;
    private Context context;
    private View rootView;
    /**
     * quantity and badgeView are overwritten for each product row, so they hold the values of the
     * row built most recently.
     */
    private int quantity = 0;
    private BadgeView badgeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_homepage_search_by_sy_recommend_scheme, container, false);

        // All four values come from the host activity; a host of another type throws
        // ClassCastException.
        this.inflater = ((HPSearchBySymptomResultActivity2) getActivity()).getInflater();
        this.info = ((HPSearchBySymptomResultActivity2) getActivity()).getInfo();
        this.application = ((HPSearchBySymptomResultActivity2) getActivity()).getapplication();
        symptomTitle = ((HPSearchBySymptomResultActivity2) getActivity()).getSearchSymptomTitle();
        context = getActivity();

        schemeContainer = (LinearLayout) rootView.findViewById(R.id.llRecommendScheme);
        tipView = (TextView) rootView.findViewById(R.id.tvRecommendScheme);
        // The placeholder is set first and hidden only when at least one scheme exists, so a null
        // info or an empty array leaves it showing.
        tipView.setText(symptomTitle + "暂无推荐方案介绍");
        if (info != null) {
            JSONArray schemeArray = info.optJSONArray("recommendCombination");
            if (schemeArray != null && schemeArray.length() > 0) {
                tipView.setVisibility(View.GONE);
                for (int i = 0; i < schemeArray.length(); i++) {
                    JSONObject scheme = schemeArray.optJSONObject(i);
                    View schemeView = createSchemeView(scheme);
                    schemeContainer.addView(schemeView);
                }
            }
        }
        return rootView;
    }

    /**
     * 配置推荐方案
     */
    private View createSchemeView(JSONObject scheme) {

        View view = this.inflater.inflate(R.layout.item_recommend_scheme, null);
        LinearLayout teamDetailsContainer = (LinearLayout) view.findViewById(R.id.llTeamProductDetails);
        TextView teamName = (TextView) view.findViewById(R.id.tvTeamName);
        TextView ourPrice = (TextView) view.findViewById(R.id.tvOurPrice);
        TextView marketPrice = (TextView) view.findViewById(R.id.tvMarketPrice);
        TextView doctorEvaluation = (TextView) view.findViewById(R.id.tvDoctorEvaluation);
        TextView save = (TextView) view.findViewById(R.id.tvSave);
        Button buy = (Button) view.findViewById(R.id.btnBuy);
        Button advice = (Button) view.findViewById(R.id.btnAdvice);

        String teamNameStr = scheme.optString("teamName");
        // Prices are read as integer cents and widened to float so the divisions below keep
        // fractions. A missing price reads as 0 and is shown as ￥0.0.
        float ourPriceStr = scheme.optInt("ourPrice");
        float marketPriceStr = scheme.optInt("marketPrice");
        String doctorEvaluationStr = scheme.optString("doctorEvaluation");
        String teamCode = scheme.optString("teamCode");
        scheme.optString("eMark");
        scheme.optString("iShopCart");

        teamName.setText(teamNameStr);
        ourPrice.setText("￥" + ourPriceStr / 100);
        marketPrice.setText("￥" + marketPriceStr / 100);
        marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Savings are computed in cents before dividing: a market price of 2500 and our price of
        // 1990 give (2500 - 1990) / 100 = 5.1.
        save.setText("立即节省:￥" + (marketPriceStr - ourPriceStr) / 100);
        // img tags are stripped from the raw evaluation before it is parsed as HTML, and the label
        // is then rendered in black ahead of the remaining markup.
        doctorEvaluation.setText(Html.fromHtml("<font color='black'>药师点评: </font>" + removeImgTags(doctorEvaluationStr)));

        advice.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtils2.logPageView(getActivity(), "ask_doctor_after_sell");
                // A user who is not logged in gets the chat screen from the login callback passed
                // to LoginRegistManager. A logged-in user goes straight to the same chat screen
                // with the same title extra.
                if (!AppPreferences.isLogin(getActivity())) {
                    LoginRegistManager.getInstance(getActivity(), null, new LoginListener() {
                        @Override
                        public void loginCallBack(Bundle params) {
                            Intent intent = new Intent(getActivity(), JkChatActivity.class);
                            Bundle con = new Bundle();
                            con.putString("jk_chat_title", "在线售后");
                            intent.putExtras(con);
                            getActivity().startActivity(intent);
                        }
                    }).startService("start_login_activity");
                } else {
                    Intent intent = new Intent(getActivity(), JkChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("jk_chat_title", "在线售后");
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
                // Tracking runs in both branches, after the chat screen or the login flow has been
                // started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtils2.logPageView(context, "shoppingcar_add_by_team");
                // A buy always adds one set of the whole combination, identified by teamCode
                // rather than by a product code.
                addToCart(teamCode, "1");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        JSONArray teamProductDetailsArray = scheme.optJSONArray("teamProductDetails");

        // The null check in the loop condition means a scheme without teamProductDetails still
        // gets a card, just with no product rows.
        for (int j = 0; teamProductDetailsArray != null && j < teamProductDetailsArray.length(); j++) {
            JSONObject teamProductJSONObJect = teamProductDetailsArray.optJSONObject(j);
            // Every product except the last shows its addition image. With three products, indexes
            // 0 and 1 get VISIBLE and index 2 gets GONE.
            if (j != teamProductDetailsArray.length() - 1) {
                View teamProductView = createProductView(teamProductJSONObJect, View.VISIBLE);
                teamDetailsContainer.addView(teamProductView);
            } else {
                View teamProductView = createProductView(teamProductJSONObJect, View.GONE);
                teamDetailsContainer.addView(teamProductView);
            }
        }

        return view;
    }

    /**
     * 创建组合的每个商品
     */
    private View createProductView(JSONObject team, int viewVisible) {
        View view = this.inflater.inflate(R.layout.item_team_product, null);
        ImageView productIv = (ImageView) view.findViewById(R.id.ivProductPic);
        LinearLayout containerLl = (LinearLayout) view.findViewById(R.id.llproduct);
        TextView productName = (TextView) view.findViewById(R.id.tvProductName);
        ImageView additionImageView = (ImageView) view.findViewById(R.id.ivImageAdd);
        // The unit price view is created in code and appended to containerLl near the end of this
        // method.
        TextView price = new TextView(getActivity());
        price.setGravity(Gravity.CENTER);
        // A new badge is attached to containerLl for every row and stored in the field that
        // initBadge and updateBadge act on. Keep the order: assign, initBadge, set quantity,
        // updateBadge. Otherwise the badge could get another row's style or count.
        badgeView = new BadgeView(context, containerLl);
        initBadge();

        float ourPrice = team.optInt("ourPrice");
        final String productCode = team.optString("productCode");
        String productNameStr = team.optString("productName");
        // A missing quantity reads as 0, and updateBadge still shows the badge as x0.
        quantity = team.optInt("quantity");
        updateBadge();

        String imageUrl = team.optString("productImageUrl");
        ImageUtils.loadImageFallback(getActivity(), productIv, ImageUrlHelper.getSmallUrl(imageUrl), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);

        // ourPrice is a float here, so cents are kept: 1990 is shown as 19.9.
        price.setText("单价:￥" + ourPrice / 100);
        // viewVisible is VISIBLE or GONE, as chosen by createSchemeView from the row's position.
        additionImageView.setVisibility(viewVisible);
        productName.setText(productNameStr);
        containerLl.addView(price);

        // 跳转商详
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtils2.logPageView(context, "product_details_by_one");
                Bundle con = new Bundle();
                con.putString("productId", productCode);
                // productCode is captured per row, so each row opens its own product's detail
                // under the productId key.
                ProductDetailComponentHelper.goProductDetailActivity(context, con);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    /**
     * 加入购物车
     *
     * @param combineId 组合编号
     * @param num       数量
     */
    private void addToCart(String combineId, String num) {
        // The request carries only the combination. productCode and addType are empty strings,
        // isSelected is "1", and num is the count passed in.
        TeamProductData teamProductData = new TeamProductData();
        teamProductData.productCode = "";
        teamProductData.combineId = combineId;
        teamProductData.num = num;
        teamProductData.isSelected = "1";
        teamProductData.addType = "";

        // The outcome arrives through the listener built by getListener.
        AddShoppingCartUtil.getInstance().addShoppingCarTeam(context, teamProductData, getListener());
    }

    /**
     * 购物车加入的监听
     */
    private AddShoppingCartUtil.AddShoppingCarListener getListener() {
        return new AddShoppingCartUtil.AddShoppingCarListener() {
            @Override
            public void onAddSuccess(String productCode) {
                // Only a successful add gives feedback. The error and failure callbacks are empty,
                // so those outcomes show nothing to the user.
                CommonUtils2.showDialog(context);
            }

            @Override
            public void onAddError(String productCode) {

            }

            @Override
            public void onAddFailure() {

            }
        };
    }

    /**
     * 初始化数量角标
     */
    private void initBadge() {
        // The badge starts hidden with white text on red; updateBadge later sets its text and
        // shows it.
        badgeView.hide();
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBadgePosition(2);
        // getDimension returns a size in pixels, which is truncated to int here.
        int textSize = (int) getResources().getDimension(R.dimen.textSize_12_fit);
        badgeView.setTextSize(textSize);
        badgeView.setBadgeBackgroundColor(Color.RED);
    }

    /**
     * 更新商品数量角标
     */
    private void updateBadge() {
        // Shows the current quantity field prefixed with x; for example, a quantity of 2 displays
        // x2.
        badgeView.setText("x" + quantity);
        badgeView.show(true);
    }

    /**
     * 删除文本中的 <img> 标签
     */
    private String removeImgTags(String text) {
        // Each case-insensitive match needs src= before the tag's first >. For example, a<IMG
        // src=x.png>b becomes ab, while an img tag without src= is left in place.
        String regex = "<img[^>]*src=(.*?)[^>]*?>";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(text);
        return m.replaceAll("").trim();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // The annotated lifecycle overrides call the superclass first and then report to Sensors
        // Data auto-tracking; onPause only calls the superclass.
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
