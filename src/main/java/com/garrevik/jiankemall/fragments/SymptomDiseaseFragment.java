/*
 * Fills the disease tab of a symptom search. It takes the title, an inflater and the disease JSON
 * from the host activity, which must be HPSearchBySymptomResultActivity2 because every access
 * casts getActivity() to that class. initViews first puts a placeholder in each section, then
 * replaces it where data exists: introduction and treatment text, one card per recommended
 * combination, at most three medicines and at most five related articles. Combination cards add
 * the whole set to the cart or open an after-sales chat, signing the user in first when needed.
 * onClick expands and collapses sections, and the medicine header moves the host's pager to its
 * second page.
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
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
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

/**
 * 症状搜索 疾病内容
 */
@SuppressLint("ValidFragment")
public class SymptomDiseaseFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private Context context;

    /**
     * Taken from the host activity in initViews, not from onCreateView's parameter; every
     * create*View method inflates through it.
     */
    private LayoutInflater inflater;

    private RelativeLayout diseaseIntroBoard;
    private ImageView diseaseIntroArrow;
    private LinearLayout diseaseIntroContent;
    private TextView diseaseIntroText;

    private RelativeLayout recommendBoard;
    private ImageView recommendArrow;
    private LinearLayout recommendContent;
    private TextView recommendText;

    private RelativeLayout treatBoard;
    private ImageView treatArrow;
    private LinearLayout treatContent;
    private TextView treatText;

    private RelativeLayout medicineBoard;
    private ImageView medicineArrow;
    private LinearLayout medicineContent;
    private TextView noMedicineText;

    private LinearLayout relateBoard;
    private TextView relateText;

    /**
     * Disease data from the host; when it is null, every section keeps its placeholder.
     */
    private JSONObject info;

    /**
     * Replaced by the host activity's title in initViews before any text uses it.
     */
    private String symptomTitle = "高血压";

    //小红点
    private BadgeView badge;
    /**
     * Scratch value shared with the badge field: createProductView sets both for each product just
     * before updateBadge reads them, so afterwards they describe only the last product built.
     */
    private int productCount = 0;

    private Application application;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the container only supplies layout parameters, and the
        // framework adds the returned view.
        rootView = inflater.inflate(R.layout.activity_homepage_search_by_sy_all, container, false);

        initViews();

        return rootView;
    }

    private void initViews() {

        diseaseIntroBoard = (RelativeLayout) rootView.findViewById(R.id.rlDiseaseIntroduce);
        diseaseIntroBoard.setOnClickListener(this);
        diseaseIntroArrow = (ImageView) rootView.findViewById(R.id.ivDiseaseIntroduce);
        diseaseIntroContent = (LinearLayout) rootView.findViewById(R.id.llDiseaseIntroduce);
        diseaseIntroText = (TextView) rootView.findViewById(R.id.tvDiseaseIntroduce);

        recommendBoard = (RelativeLayout) rootView.findViewById(R.id.rlRecommendScheme);
        recommendBoard.setOnClickListener(this);
        recommendArrow = (ImageView) rootView.findViewById(R.id.ivRecommendScheme);
        recommendContent = (LinearLayout) rootView.findViewById(R.id.llRecommendScheme);
        recommendText = (TextView) rootView.findViewById(R.id.tvRecommendScheme);

        treatBoard = (RelativeLayout) rootView.findViewById(R.id.rlDiseaseTreat);
        treatBoard.setOnClickListener(this);
        treatArrow = (ImageView) rootView.findViewById(R.id.ivDiseaseTreat);
        treatContent = (LinearLayout) rootView.findViewById(R.id.llDiseaseTreat);
        treatText = (TextView) rootView.findViewById(R.id.tvDiseaseTreat);

        medicineBoard = (RelativeLayout) rootView.findViewById(R.id.rlTreatMedecinesBoard);
        medicineBoard.setOnClickListener(this);
        medicineArrow = (ImageView) rootView.findViewById(R.id.ivTreatMedecinesBoard);
        medicineContent = (LinearLayout) rootView.findViewById(R.id.llTreatMedecinesBoard);
        noMedicineText = (TextView)rootView.findViewById(R.id.tv_no_medecines);

        relateBoard = (LinearLayout) rootView.findViewById(R.id.llRelateProblemsBoard);
        relateBoard.setOnClickListener(this);
        relateText = (TextView) rootView.findViewById(R.id.tvRelateProblem);

        // Each of these casts throws ClassCastException if a different activity hosts the
        // fragment.
        symptomTitle = ((HPSearchBySymptomResultActivity2)getActivity()).getSearchSymptomTitle();

        inflater = ((HPSearchBySymptomResultActivity2)getActivity()).getInflater();
        info = ((HPSearchBySymptomResultActivity2)getActivity()).getInfo();
        application = ((HPSearchBySymptomResultActivity2)getActivity()).getapplication();
        context = getActivity();

        // Placeholders go in first, so any section whose data is missing or empty keeps its "none"
        // text.
        diseaseIntroText.setText(symptomTitle + "暂无相关疾病介绍");
        treatText.setText(symptomTitle + "暂无治疗方案介绍");
        recommendText.setText(symptomTitle + "暂无推荐方案介绍");
        noMedicineText.setText(symptomTitle + "暂无治疗药物介绍");
        relateText.setText(symptomTitle + "暂无相关问题介绍");

        if (info != null) {

            //介绍
            String summarize = info.optString("summarize");
            if (!TextUtils.isEmpty(summarize)) {

                // Self-closing img tags become a space before Html.fromHtml parses the markup;
                // stripImageTags then trims the plain text.
                String summarize2 = summarize.replaceAll("<img[^>]*/>"," ");
                Spanned spanned = Html.fromHtml(summarize2);
                diseaseIntroText.setText(stripImageTags(spanned.toString()));
            }
            //治疗方案
            String treated = info.optString("treated");
            if (!TextUtils.isEmpty(treated)) {

                // Unlike the introduction, the treatment markup goes to Html.fromHtml without the
                // self-closing img pre-pass.
                Spanned spanned = Html.fromHtml(treated);
                treatText.setText(stripImageTags(spanned.toString()));
            }

            //推荐方案
            JSONArray recommendCombinations = info.optJSONArray("recommendCombination");
            if (recommendCombinations != null && recommendCombinations.length() > 0) {

                // The placeholder hides once there is at least one combination; each combination
                // then gets its own card.
                recommendText.setVisibility(View.GONE);
                for (int i = 0; i < recommendCombinations.length(); i++) {

                    JSONObject recommend = recommendCombinations.optJSONObject(i);
                    View view = createRecommendView(recommend);
                    recommendContent.addView(view);
                }
            }

            //药物显示控制 默认3个条目
            JSONArray treatMedecines = info.optJSONArray("treatMedecines");
            int treatMedecinesLength = treatMedecines == null ? 0 : treatMedecines.length();
            if (treatMedecinesLength > 0) {

                noMedicineText.setVisibility(View.GONE);
                // Caps the rows built here: 7 medicines give 3 rows, while 2 give 2.
                if (treatMedecinesLength > 3) {
                    treatMedecinesLength = 3;
                }
                for (int i = 0; i < treatMedecinesLength; i++) {

                    JSONObject productJson = treatMedecines.optJSONObject(i);
                    View view = createMedicineView(productJson);
                    medicineContent.addView(view);
                }
            }

            //相关问题显示控制, 默认5个条目
            JSONArray relateArticles = info.optJSONArray("relateArticle");
            int relateArticlesLength = relateArticles == null ? 0 : relateArticles.length();
            if (relateArticlesLength > 0) {

                relateText.setVisibility(View.GONE);
                // Same cap with a limit of five: 8 articles show the first 5.
                if (relateArticlesLength > 5) {
                    relateArticlesLength = 5;
                }
                for (int i = 0; i < relateArticlesLength; i++) {

                    JSONObject articleJson = relateArticles.optJSONObject(i);
                    View view = createRelateView(articleJson);
                    // Rows go straight into relateBoard; the board is registered with onClick but
                    // has no case there, so its own clicks reach only the default branch.
                    relateBoard.addView(view);
                }
            }
        }
    }

    /**
     * 创建推荐方案局部界面
     */
    private View createRecommendView (final JSONObject recommend) {


        // Inflated with no parent; the caller adds it to recommendContent.
        View view = inflater.inflate(R.layout.item_recommend_scheme, null);

        LinearLayout teamProductLayout = (LinearLayout) view.findViewById(R.id.llTeamProductDetails);
        TextView teamNameText = (TextView) view.findViewById(R.id.tvTeamName);
        TextView ourPriceText = (TextView) view.findViewById(R.id.tvOurPrice);
        TextView marketPriceText = (TextView) view.findViewById(R.id.tvMarketPrice);
        TextView doctorEvalutionText = (TextView) view.findViewById(R.id.tvDoctorEvaluation);
        TextView saveMoneyText = (TextView) view.findViewById(R.id.tvSave);
        Button buyBtn = (Button) view.findViewById(R.id.btnBuy);
        Button adviceBtn = (Button) view.findViewById(R.id.btnAdvice);

        String teamName = recommend.optString("teamName");
        // Prices are read as integers and divided by 100 for display. For example, ourPrice 2990
        // and marketPrice 3990 show ￥29.9 and ￥39.9, and the saving line shows ￥10.0.
        float ourPrice = recommend.optInt("ourPrice");
        float marketPrice = recommend.optInt("marketPrice");
        String doctorEvalution = recommend.optString("doctorEvaluation");
        final String teamCode = recommend.optString("teamCode");
        final String displayT = recommend.optString("eMark");
        final String itemType = recommend.optString("iShopCart");

        teamNameText.setText(teamName);
        ourPriceText.setText("￥" + ourPrice / 100.0F);
        marketPriceText.setText("￥" + marketPrice / 100.0F);
        // setFlags replaces the paint's whole flag set with strike-through rather than adding to
        // it.
        marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 划线
        saveMoneyText.setText("立即节省:￥" + (marketPrice - ourPrice) / 100.0F);

        // img tags are stripped from the raw evaluation before it is joined to the grey label
        // markup and parsed.
        doctorEvalutionText.setText(Html.fromHtml("<font color='#444444'>药师点评: </font>" + stripImageTags(doctorEvalution)));

        adviceBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Logged before the login check, so taps from signed-out users count as well.
                CommonUtils2.logPageView(getActivity(), "ask_doctor_after_sell");

                // If signed in, the after-sales chat opens at once; otherwise login starts, and
                // its callback opens the same chat with the same title extra.
                if(AppPreferences.isLogin(getActivity())){
                    //咨询
                    Intent it = new Intent(getActivity(), JkChatActivity.class);
                    Bundle sb = new Bundle();
                    sb.putString("jk_chat_title", "在线售后");
                    it.putExtras(sb);
                    getActivity().startActivity(it);
                }else{
                    // getActivity() is read again inside the callback, when login returns.
                    LoginRegistManager.getInstance(getActivity(), null, new LoginListener() {
                        @Override
                        public void loginCallBack(Bundle bundle) {
                            //咨询
                            Intent it = new Intent(getActivity(), JkChatActivity.class);
                            Bundle sb = new Bundle();
                            sb.putString("jk_chat_title", "在线售后");
                            it.putExtras(sb);
                            getActivity().startActivity(it);
                        }

                    }).startService("start_login_activity");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        buyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                CommonUtils2.logPageView(context, "shoppingcar_add_by_team");
                // Adds the whole combination by its team code with a quantity of one; the result
                // arrives through createCartListener.
                addTeamToCart(teamCode, "1");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        JSONArray teamProductDetails = recommend.optJSONArray("teamProductDetails");
        // The null check is part of the loop condition, so a missing array adds no product views.
        for (int i = 0; teamProductDetails != null && i < teamProductDetails.length(); i++) {

            JSONObject teamProductJson = teamProductDetails.optJSONObject(i);
            // Every product except the last shows the plus icon. With 3 products, the first two
            // pass View.VISIBLE and the third passes View.GONE.
            if (i != teamProductDetails.length() -1) {
                View teamProductView = createProductView(teamProductJson, View.VISIBLE);
                teamProductLayout.addView(teamProductView);
            } else {
                //最后一个不显示加号
                View teamProductView = createProductView(teamProductJson, View.GONE);
                teamProductLayout.addView(teamProductView);
            }
        }

        return view;
    }

    /**
     * 组合内部的产品界面
     */
    private View createProductView(final JSONObject productJson, int visible) {

        // The visible argument applies only to the plus icon.
        View view = inflater.inflate(R.layout.item_team_product, null);
        //获得列项中控件的引用
        ImageView productPicIcon = (ImageView) view.findViewById(R.id.ivProductPic);
        LinearLayout productLayout = (LinearLayout) view.findViewById(R.id.llproduct);
        TextView productNameText = (TextView) view.findViewById(R.id.tvProductName);
        ImageView productAddText = (ImageView) view.findViewById(R.id.ivImageAdd);
        // The price label is built in code and appended to productLayout after that layout's own
        // children.
        TextView productPriceText = new TextView(getActivity());

        productPriceText.setGravity(Gravity.CENTER);

        // Each call replaces the badge field with a new badge attached to this product's layout;
        // earlier badges stay on their own layouts.
        badge = new BadgeView(context, productLayout);
        initBadge();
        float productPrice = productJson.optInt("ourPrice");
        final String productCode = productJson.optString("productCode");
        final String productName = productJson.optString("productName");
        // The quantity goes into productCount just before updateBadge, so quantity 2 reads "x2",
        // and a missing quantity gives "x0".
        productCount = productJson.optInt("quantity");
        updateBadge();

        ImageUtils.loadImage(context, productPicIcon,
                ImageUrlHelper.getSmallUrl(productJson.optString("productImageUrl")), R.drawable.icon_product_defoult,
                R.drawable.icon_product_defoult);

        // The price is a float, as in the recommendation view, so cents are kept: 1999 shows as
        // ￥19.99.
        productPriceText.setText("单价:" + "￥" + productPrice/100);
        productAddText.setVisibility(visible);
        productNameText.setText(productName);
        productLayout.addView(productPriceText);
        // Tapping the product opens its detail page, keyed by productCode.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                CommonUtils2.logPageView(context, "product_details_by_one");
                Bundle bundle = new Bundle();
                bundle.putString("productId", productCode);
                ProductDetailComponentHelper.goProductDetailActivity(context, bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        return view;
    }

    /**
     * 生成产品介绍项
     */
    private View createMedicineView(final JSONObject product) {     //药物介绍栏

        View view = inflater.inflate(R.layout.item_product_details_product_item, null);

        final ImageView icon = (ImageView) view.findViewById(R.id.ivImageIcon);
        TextView title = (TextView) view.findViewById(R.id.tvProductName);
        TextView subTitle = (TextView) view.findViewById(R.id.tvProductEffect);
        TextView ourPrice = (TextView) view.findViewById(R.id.tvProductPrice);
        TextView marketPrice = (TextView) view.findViewById(R.id.tvProductMarketPrice);
        ImageView addCart = (ImageView) view.findViewById(R.id.ivAddShoppingCar);

        // Prices here are strings shown as received, not divided by 100 as on the combination
        // cards. Any exception while filling the row is printed, and the partly filled view is
        // still returned.
        try {
            final String productCode = product.optString("productCode");
            String marketPriceText = product.optString("marketPrice");
            String eMark = product.optString("eMark");
            String productName = product.optString("productName");
            String introduction = product.optString("introduction");
            String productPrice = product.optString("ourPrice");
            String iShopCart = product.optString("iShopCart");
            // icon_product_defoult is passed for both drawable arguments of the image load.
            ImageUtils.loadImage(context, icon, ImageUrlHelper.getSmallUrl(product.optString("productPic")), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);

            //更新组件
            title.setText(productName);
            subTitle.setText(introduction);
            ourPrice.setText("￥" + productPrice);

            // An empty market price clears the label; otherwise the label gets the market-price
            // prefix.
            if ("".equals(marketPriceText)) {
                marketPrice.setText("");
            } else {
                marketPrice.setText("市场价:￥" + marketPriceText);
            }
            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 划线

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {

                    CommonUtils2.logPageView(context, "product_details_by_one");
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", productCode);
                    ProductDetailComponentHelper.goProductDetailActivity(context, bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
            // The cart icon is swapped for an arrow image; no click handler is attached to it
            // here.
            addCart.setImageResource(R.drawable.icon_guide_right_white);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * 生成相关问题项
     */
    private View createRelateView(final JSONObject article) {

        View view = inflater.inflate(R.layout.item_relate_problems, null);

        final TextView titleText = (TextView) view.findViewById(R.id.tvTitle);
        TextView subTitlteText = (TextView) view.findViewById(R.id.tvSubTitle);
        TextView typeDescribleText = (TextView) view.findViewById(R.id.tvTypeDescrible);
        ImageView icon = (ImageView) view.findViewById(R.id.ivImageIcon);

        String id = article.optString("id");
        String title = article.optString("title");
        String jumpUrl = article.optString("jumpUrl");
        String imageUrl = article.optString("imageUrl");
        String typeDescrible = article.optString("typeDescrible");
        String subTitle = article.optString("subTitle");
        subTitlteText.setText(stripImageTags(subTitle));
        typeDescribleText.setText("(" + typeDescrible + ")");

        // jumpUrl is stored as the title's tag and read back when the row is tapped; optString
        // gives an empty string when the key is missing.
        titleText.setTag(jumpUrl);
        // The icon is hidden on every related-problem row.
        icon.setVisibility(View.GONE);
        titleText.setText(stripImageTags(title));
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Concatenating with an empty string turns the tag object into the URL text.
                openArticle(titleText.getTag() + "", "相关问题");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.rlDiseaseIntroduce:

                // isShown is also false when an ancestor is hidden, so in that case a tap expands
                // the section and flips the arrow up.
                if (diseaseIntroContent.isShown()) {
                    diseaseIntroContent.setVisibility(View.GONE);
                    diseaseIntroArrow.setImageResource(R.drawable.icon_guide_down_round_white);
                } else {
                    diseaseIntroContent.setVisibility(View.VISIBLE);
                    diseaseIntroArrow.setImageResource(R.drawable.icon_guide_up_round_white);
                }
                break;

            case R.id.rlDiseaseTreat: //治疗方案

                if (treatContent.isShown()) {

                    treatContent.setVisibility(View.GONE);
                    treatArrow.setImageResource(R.drawable.icon_guide_down_round_white);
                } else {

                    treatContent.setVisibility(View.VISIBLE);
                    treatArrow.setImageResource(R.drawable.icon_guide_up_round_white);
                }
                break;

            // This header never collapses: it shows its content, marks the host's medicine menu
            // item and moves the pager to index 1.
            case R.id.rlTreatMedecinesBoard: //治疗药物

                //跳入治疗药物界面
                medicineContent.setVisibility(View.VISIBLE);
                ((HPSearchBySymptomResultActivity2)getActivity()).setMenuSelected(R.id.tv_treat_medication);
                ((HPSearchBySymptomResultActivity2)getActivity()).getViewPager().setCurrentItem(1);
                break;

            case R.id.rlRecommendScheme:  //推荐方案

                if (recommendContent.isShown()) {

                    recommendContent.setVisibility(View.GONE);
                    recommendArrow.setImageResource(R.drawable.icon_guide_down_round_white);
                } else {

                    recommendContent.setVisibility(View.VISIBLE);
                    recommendArrow.setImageResource(R.drawable.icon_guide_up_round_white);
                }
                break;

            // Clicks on relateBoard end up here.
            default:
                break;
        }
        // Runs after every branch, including the default one.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * 正则表达式去掉image标签
     */
    private String stripImageTags(String html) {

        // Case-insensitive: removes any img tag containing src=, then trims, so "a<IMG src='x'>b "
        // becomes "ab". Tags without src= stay, and the pattern is compiled on every call.
        java.util.regex.Pattern p_img = Pattern.compile("<img[^>]*src=(.*?)[^>]*?>", Pattern.CASE_INSENSITIVE);
        Matcher m_img = p_img.matcher(html);
        String imgstr = m_img.replaceAll("");
        return imgstr.trim();
    }

    /**
     * 打开文章详情
     */
    private void openArticle(String url, String title) {

        // The url may be an empty string when the article had no jumpUrl.
        Intent intent = new Intent(getActivity(), HPAdvertiseDetialsActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title",title);
        intent.putExtra("changeTitle", false);
        startActivity(intent);
    }

    /**
     * 添加组合到购物车
     */
    private void addTeamToCart(String code, String num) {

        // Combination entry: combineId carries the team code, productCode and addType stay empty,
        // and the item is marked selected.
        TeamProductData data = new TeamProductData();
        data.productCode = "";
        data.combineId = code;
        data.num = num;
        data.isSelected = "1";
        data.addType = "";
        AddShoppingCartUtil.getInstance().addShoppingCarTeam(context, data, createCartListener());
    }

    /**
     * 创建购物车返回listener
     */
    private AddShoppingCartUtil.AddShoppingCarListener createCartListener()
    {
        return new AddShoppingCartUtil.AddShoppingCarListener()
        {
            @Override
            public void onAddSuccess(String msg) {
                // Only success reaches the user, through a dialog; error and failure do nothing.
                CommonUtils2.showDialog(context);
            }

            @Override
            public void onAddError(String error) {
            }

            @Override
            public void onAddFailure() {
            }
        };
    }

    //*******************购物车小红点*********************

    //初始化小红点
    private void initBadge() {
    	badge.init();
        badge.setTextColor(Color.WHITE);
        badge.setBadgePosition(2);
        // getDimension returns pixels, which are cast to int before being passed as the badge text
        // size.
        int pxSize = (int)getResources().getDimension(R.dimen.textSize_12_fit);
        badge.setTextSize(pxSize);
        badge.setBadgeBackgroundColor(Color.RED); // 设置背景
    }

    // 更新小红点显示的数量
    private void updateBadge() {
        // Must run after initBadge and after productCount is set for the current product.
        badge.setText("x" + productCount);
        badge.show(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // These lifecycle overrides call super and then only forward to the analytics tracking
        // helper.
        SensorsDataAutoTrackHelper.trackFragmentResume(SymptomDiseaseFragment.this);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(SymptomDiseaseFragment.this, hidden);

    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(SymptomDiseaseFragment.this, view,savedInstanceState);

    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(SymptomDiseaseFragment.this, isVisibleToUser);

    }
}
