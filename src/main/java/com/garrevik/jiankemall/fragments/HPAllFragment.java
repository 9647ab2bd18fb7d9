/*
 * Builds the all-in-one tab of a symptom search result from the JSON info held by the host
 * HPSearchBySymptomResultActivity2, which must be the fragment's activity. onCreateView inflates
 * the layout, and initViews takes the title, inflater, info and application from that activity. It
 * then fills five sections with placeholder text and replaces them with HTML summary and treatment
 * text, one row per recommended combination, up to three medicines and up to five related
 * articles. The row builders rely on the inflater and context fields, so they only work after
 * initViews sets them.
 */
package com.garrevik.jiankemall.fragments;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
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

@SuppressLint("ValidFragment")
public class HPAllFragment extends Fragment implements View.OnClickListener {

    //疾病介绍板块
    private View rootView;
    /**
     * Reassigned on each createTeamProductView call, so after building it refers to the badge of
     * the last team product built.
     */
    private BadgeView badgeView;
    private RelativeLayout diseaseIntroduceLayout;
    private ImageView diseaseIntroduceArrow;
    private LinearLayout diseaseIntroduceBoard;
    private TextView diseaseIntroduceText;
    /**
     * 推荐方案
     */
    private RelativeLayout recommendSchemeLayout;
    private ImageView recommendSchemeArrow;
    private LinearLayout recommendSchemeBoard;
    private TextView recommendSchemeText;
    /**
     * 疾病治疗
     */
    private RelativeLayout diseaseTreatLayout;
    private ImageView diseaseTreatArrow;
    private LinearLayout diseaseTreatBoard;
    private TextView diseaseTreatText;

    /**
     * 治疗药品
     */
    private RelativeLayout treatMedicinesLayout;
    private ImageView treatMedicinesArrow;
    private LinearLayout treatMedicinesBoard;
    private TextView noMedicinesText;


    /**
     * 相关问题
     */
    private LinearLayout relateProblemsBoard;
    private TextView relateProblemText;
    //activity传递过来的信息
    private LayoutInflater inflater;
    /**
     * This default is overwritten in initViews by the host activity's title before any text uses
     * it.
     */
    private String symptomTitle = "高血压";
    private JSONObject info;
    private Context context;
    /**
     * Scratch value for updateBadge; it is set from each team product just before that product's
     * badge text is written.
     */
    private int quantity = 0;
    private Application application;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.activity_homepage_search_by_sy_all, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        diseaseIntroduceLayout = (RelativeLayout) rootView.findViewById(R.id.rlDiseaseIntroduce);
        diseaseIntroduceLayout.setOnClickListener(this);
        diseaseIntroduceArrow = (ImageView) rootView.findViewById(R.id.ivDiseaseIntroduce);
        diseaseIntroduceBoard = (LinearLayout) rootView.findViewById(R.id.llDiseaseIntroduce);
        diseaseIntroduceText = (TextView) rootView.findViewById(R.id.tvDiseaseIntroduce);
        recommendSchemeLayout = (RelativeLayout) rootView.findViewById(R.id.rlRecommendScheme);
        recommendSchemeLayout.setOnClickListener(this);
        recommendSchemeArrow = (ImageView) rootView.findViewById(R.id.ivRecommendScheme);
        recommendSchemeBoard = (LinearLayout) rootView.findViewById(R.id.llRecommendScheme);
        recommendSchemeText = (TextView) rootView.findViewById(R.id.tvRecommendScheme);
        diseaseTreatLayout = (RelativeLayout) rootView.findViewById(R.id.rlDiseaseTreat);
        diseaseTreatLayout.setOnClickListener(this);
        diseaseTreatArrow = (ImageView) rootView.findViewById(R.id.ivDiseaseTreat);
        diseaseTreatBoard = (LinearLayout) rootView.findViewById(R.id.llDiseaseTreat);
        diseaseTreatText = (TextView) rootView.findViewById(R.id.tvDiseaseTreat);
        treatMedicinesLayout = (RelativeLayout) rootView.findViewById(R.id.rlTreatMedecinesBoard);
        treatMedicinesLayout.setOnClickListener(this);
        treatMedicinesArrow = (ImageView) rootView.findViewById(R.id.ivTreatMedecinesBoard);
        treatMedicinesBoard = (LinearLayout) rootView.findViewById(R.id.llTreatMedecinesBoard);
        noMedicinesText = (TextView) rootView.findViewById(R.id.tv_no_medecines);
        relateProblemsBoard = (LinearLayout) rootView.findViewById(R.id.llRelateProblemsBoard);
        relateProblemsBoard.setOnClickListener(this);
        relateProblemText = (TextView) rootView.findViewById(R.id.tvRelateProblem);
        // These casts require the host to be HPSearchBySymptomResultActivity2; any other activity
        // throws ClassCastException here.
        symptomTitle = ((HPSearchBySymptomResultActivity2) getActivity()).getSearchSymptomTitle();
        // inflater and context must be assigned before the row builders below run, since every
        // builder inflates through inflater and most load images or start screens with context.
        inflater = ((HPSearchBySymptomResultActivity2) getActivity()).getInflater();
        info = ((HPSearchBySymptomResultActivity2) getActivity()).getInfo();
        application = ((HPSearchBySymptomResultActivity2) getActivity()).getapplication();
        context = getActivity();
        // Each section starts with a placeholder built from the title. It stays when info is null
        // or the matching key is missing or empty, and is replaced or hidden once data is found.
        diseaseIntroduceText.setText(symptomTitle + "暂无相关疾病介绍");
        diseaseTreatText.setText(symptomTitle + "暂无治疗方案介绍");
        recommendSchemeText.setText(symptomTitle + "暂无推荐方案介绍");
        noMedicinesText.setText(symptomTitle + "暂无治疗药物介绍");
        relateProblemText.setText(symptomTitle + "暂无相关问题介绍");
        if (info != null) {

            String summary = info.optString("summarize");
            if (!TextUtils.isEmpty(summary)) {
                // Self-closing image tags are swapped for a space before the HTML is rendered to
                // text. removeImageTags then strips any image tag still in the rendered text, and
                // its trim drops the space left by a leading image.
                String summaryNoImg = summary.replaceAll("<img[^>]*/>", " ");
                diseaseIntroduceText.setText(removeImageTags(Html.fromHtml(summaryNoImg).toString()));
            }

            String treated = info.optString("treated");
            if (!TextUtils.isEmpty(treated)) {
                // Unlike the summary, this text gets no pre-pass; only the regex pass on the
                // rendered text removes image tags.
                diseaseTreatText.setText(removeImageTags(Html.fromHtml(treated).toString()));
            }

            // 拼版推荐方案
            JSONArray recommendCombinations = info.optJSONArray("recommendCombination");
            // optJSONArray gives null for a missing key or a non-array value, which counts as zero
            // rows and keeps the placeholder.
            int recommCombNum = recommendCombinations == null ? 0 : recommendCombinations.length();
            if (recommCombNum > 0) {
                recommendSchemeText.setVisibility(View.GONE);
                // There is no cap here: every combination gets its own row, appended to the board
                // whose placeholder was just hidden.
                for (int i = 0; i < recommendCombinations.length(); i++) {
                    JSONObject recommCombination = recommendCombinations.optJSONObject(i);
                    recommendSchemeBoard.addView(createRecommendSchemeView(recommCombination));
                }
            }

            // 治疗药物
            JSONArray treatMedicineArray = info.optJSONArray("treatMedecines");
            int treatMedicinesNum = treatMedicineArray == null ? 0 : treatMedicineArray.length();
            if (treatMedicinesNum > 0) {
                noMedicinesText.setVisibility(View.GONE);
                // Only the first three medicines are shown; for example, an array of 7 yields rows
                // for indices 0 to 2.
                if (treatMedicinesNum > 3) {
                    treatMedicinesNum = 3;
                }
                for (int i = 0; i < treatMedicinesNum; i++) {
                    JSONObject treatMedicine = treatMedicineArray.optJSONObject(i);
                    treatMedicinesBoard.addView(createTreatMedicineView(treatMedicine));

                }
            }

            // 相关问题
            JSONArray relateProblemsJson = info.optJSONArray("relateArticle");
            int relateProblemsJsonNum = relateProblemsJson == null ? 0 : relateProblemsJson.length();
            if (relateProblemsJsonNum > 0) {
                relateProblemText.setVisibility(View.GONE);
                // Only the first five articles are shown; for example, 8 articles yield rows for
                // indices 0 to 4.
                if (relateProblemsJsonNum > 5) {
                    relateProblemsJsonNum = 5;
                }
                for (int i = 0; i < relateProblemsJsonNum; i++) {
                    JSONObject relateProblemJson = relateProblemsJson.optJSONObject(i);
                    relateProblemsBoard.addView(createRelateProblemView(relateProblemJson));
                }
            }

        }
    }

    //创建推荐方案的view
    private View createRecommendSchemeView(JSONObject recommCombination) {
        // Builds one combination card: its name, prices, saving and pharmacist note, an ask button
        // that opens the chat, a buy button that adds the whole combination to the cart, and one
        // sub-row per product in the combination.
        View viewRecommendScheme = inflater.inflate(R.layout.item_recommend_scheme, null);
        LinearLayout teamProductDetlisLayout = (LinearLayout) viewRecommendScheme.findViewById(R.id.llTeamProductDetails);
        TextView teamNameTextView = (TextView) viewRecommendScheme.findViewById(R.id.tvTeamName);
        TextView ourPriceTextView = (TextView) viewRecommendScheme.findViewById(R.id.tvOurPrice);
        TextView marketPriceTextView = (TextView) viewRecommendScheme.findViewById(R.id.tvMarketPrice);
        TextView tvDoctorDescribe = (TextView) viewRecommendScheme.findViewById(R.id.tvDoctorEvaluation);
        TextView tvSave = (TextView) viewRecommendScheme.findViewById(R.id.tvSave);
        Button btnBuy = (Button) viewRecommendScheme.findViewById(R.id.btnBuy);
        Button btnAsk = (Button) viewRecommendScheme.findViewById(R.id.btnAdvice);

        String teamName = recommCombination.optString("teamName");
        // Prices are read as ints in hundredths and divided by 100 as floats for display. For
        // example, 1990 shows as ￥19.9, and a missing key reads as 0.
        float ourPrice = recommCombination.optInt("ourPrice");
        float marketPrice = recommCombination.optInt("marketPrice");
        String eMark = recommCombination.optString("eMark");
        String doctorEvaluation = recommCombination.optString("doctorEvaluation");
        final String teamCode = recommCombination.optString("teamCode");
        String iShopCart = recommCombination.optString("iShopCart");

        teamNameTextView.setText(teamName);
        ourPriceTextView.setText("￥" + ourPrice / 100);
        marketPriceTextView.setText("￥" + marketPrice / 100);
        marketPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // The saving is the market price minus our price; for example, 5000 and 3980 give ￥10.2.
        tvSave.setText("立即节省:￥" + (marketPrice - ourPrice) / 100);
        // Image tags are removed from the note before it is wrapped with a grey label and
        // rendered, so its other markup still renders as HTML.
        tvDoctorDescribe.setText(Html.fromHtml("<font color='#444444'>药师点评: </font>" + removeImageTags(doctorEvaluation)));
        btnAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before the login check, so it is counted even when the user
                // must log in first.
                CommonUtils2.onEvent(HPAllFragment.this.getActivity(), "ask_doctor_after_sell");
                if (!AppPreferences.isLogin(HPAllFragment.this.getActivity())) {
                    // After login the callback opens the same chat screen, with the same title
                    // extra, as the logged-in branch below.
                    LoginListener mLoginCallback = new LoginListener() {
                        @Override
                        public void loginCallBack(Bundle bundle) {
                            Intent intent = new Intent(HPAllFragment.this.getActivity(), JkChatActivity.class);
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("jk_chat_title", "在线售后");
                            intent.putExtras(bundle2);
                            HPAllFragment.this.getActivity().startActivity(intent);
                        }
                    };
                    // When logged out, the chat opens only from loginCallBack, so it depends on
                    // the login manager invoking that callback.
                    LoginRegistManager.getInstance(HPAllFragment.this.getActivity(), null, mLoginCallback).startService("start_login_activity");
                } else {
                    Intent intent = new Intent(HPAllFragment.this.getActivity(), JkChatActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("jk_chat_title", "在线售后");
                    intent.putExtras(bundle2);
                    HPAllFragment.this.getActivity().startActivity(intent);
                }
            }
        });

        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils2.onEvent(context, "shoppingcar_add_by_team");
                // Each tap adds one set of the combination, identified only by teamCode.
                addTeamProductToCart(teamCode, "1");
            }
        });
        // 拼版商品
        JSONArray teamProductDetails = recommCombination.optJSONArray("teamProductDetails");

        // The null check sits in the loop condition, so a missing teamProductDetails gives a card
        // with no product rows instead of failing.
        for (int i = 0; teamProductDetails != null && i < teamProductDetails.length(); i++) {
            JSONObject teamProduct = teamProductDetails.optJSONObject(i);
            //最后一个商品隐藏 ivImageAdd
            if (i != teamProductDetails.length() - 1) {
                // For example, with three products the rows get VISIBLE, VISIBLE and GONE.
                teamProductDetlisLayout.addView(createTeamProductView(teamProduct, View.VISIBLE));
            } else {
                teamProductDetlisLayout.addView(createTeamProductView(teamProduct, View.GONE));
            }


        }
        return viewRecommendScheme;
    }

    // 该方法为:创建组合商品item
    private View createTeamProductView(JSONObject teamProduct, int visibility) {
        // Builds one product row inside a combination card, with an image, name, unit price and an
        // "x" quantity badge; tapping it opens that product's detail page.
        View viewTeamProduct = inflater.inflate(R.layout.item_team_product, null);
        ImageView ivProductPic = (ImageView) viewTeamProduct.findViewById(R.id.ivProductPic);
        LinearLayout mLinearLayout = (LinearLayout) viewTeamProduct.findViewById(R.id.llproduct);
        TextView tvProductName = (TextView) viewTeamProduct.findViewById(R.id.tvProductName);
        ImageView ivImageAdd = (ImageView) viewTeamProduct.findViewById(R.id.ivImageAdd);
        // The price view is created in code and appended to llproduct at the end, after the badge
        // has been attached to the same layout.
        final TextView tvProductPrice = new TextView(getActivity());
        tvProductPrice.setGravity(Gravity.CENTER);
        // The badge must go through initBadge before updateBadge shows it; both methods act on the
        // badgeView field, which is why it is assigned here.
        badgeView = new BadgeView(context, mLinearLayout);
        initBadge();
        float ourPrice = teamProduct.optInt("ourPrice");
        final String productCode = teamProduct.optString("productCode");
        String productName = teamProduct.optString("productName");
        String productImageUrl = teamProduct.optString("productImageUrl");
        // The shared quantity field is set just before updateBadge reads it; for example, 2 shows
        // as "x2", and a missing key shows as "x0".
        quantity = teamProduct.optInt("quantity");
        updateBadge();
        ImageUtils.loadImage(context, ivProductPic, ImageUrlHelper.getSmallUrl(productImageUrl), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);
        // The unit price is in hundredths like the card prices, so 2500 shows as 单价:￥25.0.
        tvProductPrice.setText("单价:￥" + ourPrice / 100);

        ivImageAdd.setVisibility(visibility);
        tvProductName.setText(productName);
        mLinearLayout.addView(tvProductPrice);
        viewTeamProduct.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         CommonUtils2.onEvent(context,"product_details_by_one");
                                         Bundle bundle=new Bundle();
                                         // The product code is passed under the key productId,
                                         // which the detail screen reads.
                                         bundle.putString("productId", productCode);
                                         ProductDetailComponentHelper.goProductDetailActivity(context,bundle);
                                     }
                                 });
        return viewTeamProduct;
    }

    // 治疗药物
    private View createTreatMedicineView(JSONObject treatMedicine) {

        // Unlike the combination cards, the prices here are strings shown unchanged, with no
        // division by 100.
        View viewTreatMedicine = inflater.inflate(R.layout.item_product_details_product_item, null);
        ImageView iconImageView = (ImageView) viewTreatMedicine.findViewById(R.id.ivImageIcon);
        TextView nameTextView = (TextView) viewTreatMedicine.findViewById(R.id.tvProductName);
        TextView effectTextView = (TextView) viewTreatMedicine.findViewById(R.id.tvProductEffect);
        TextView priceTextView = (TextView) viewTreatMedicine.findViewById(R.id.tvProductPrice);
        TextView marketPriceTextView = (TextView) viewTreatMedicine.findViewById(R.id.tvProductMarketPrice);
        ImageView addShoppingCarImageView = (ImageView) viewTreatMedicine.findViewById(R.id.ivAddShoppingCar);
        // Any exception while filling the row is printed, and the inflated view is still returned,
        // possibly only partly filled.
        try {
            final String productCode = treatMedicine.optString("productCode");
            String marketPrice = treatMedicine.optString("marketPrice");
            String eMark = treatMedicine.optString("eMark");
            String productName = treatMedicine.optString("productName");
            String introduction = treatMedicine.optString("introduction");
            String productPic = treatMedicine.optString("productPic");
            String ourPrice = treatMedicine.optString("ourPrice");
            String iShopCart = treatMedicine.optString("iShopCart");
            ImageUtils.loadImage(context, iconImageView, ImageUrlHelper.getSmallUrl(productPic), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);
            nameTextView.setText(productName);
            effectTextView.setText(introduction);
            priceTextView.setText("￥" + ourPrice);
            // optString gives "" for a missing key, so an absent market price leaves the field
            // blank rather than showing a bare label.
            if ("".equals(marketPrice)) {
                marketPriceTextView.setText("");
            } else {
                marketPriceTextView.setText("市场价:￥" + marketPrice);
            }
            marketPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            viewTreatMedicine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils2.onEvent(context, "product_details_by_one");
                    Bundle bundle=new Bundle();
                    bundle.putString("productId", productCode);
                    ProductDetailComponentHelper.goProductDetailActivity(context,bundle);
                }
            });
            addShoppingCarImageView.setImageResource(R.drawable.icon_guide_right_white);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewTreatMedicine;
    }

    // 创建相关问题的view
    private View createRelateProblemView(final JSONObject relateProblemJson) {

        // Builds one related-article row whose click opens the article's jumpUrl in the in-app
        // detail page.
        View viewRelateProblem = inflater.inflate(R.layout.item_relate_problems, null);
        final TextView titleTextView = (TextView) viewRelateProblem.findViewById(R.id.tvTitle);
        TextView subTitleTextView = (TextView) viewRelateProblem.findViewById(R.id.tvSubTitle);
        TextView typeDescribleTextView = (TextView) viewRelateProblem.findViewById(R.id.tvTypeDescrible);
        ImageView iconImageView = (ImageView) viewRelateProblem.findViewById(R.id.ivImageIcon);
        String id = relateProblemJson.optString("id");
        String title = relateProblemJson.optString("title");
        String jumpUrl = relateProblemJson.optString("jumpUrl");
        String imageUrl = relateProblemJson.optString("imageUrl");
        String typeDescrible = relateProblemJson.optString("typeDescrible");
        // The title and subtitle are shown as plain text once image tags are removed; no HTML
        // rendering is applied here.
        String subTitle = removeImageTags(relateProblemJson.optString("subTitle"));
        subTitleTextView.setText(subTitle);
        typeDescribleTextView.setText("(" + typeDescrible + ")");
        // jumpUrl travels to the click handler as the title's tag. optString never returns null,
        // so the tag is never null, and a missing URL is passed on as "".
        titleTextView.setTag(jumpUrl);
        iconImageView.setVisibility(View.GONE);
        titleTextView.setText(removeImageTags(title));
        viewRelateProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating "" turns the Object tag into a String.
                openAdvertiseDetail(titleTextView.getTag() + "", "相关问题");
            }
        });
        return viewRelateProblem;
    }

    @Override
    public void onClick(View v) {

        // Each header toggles its board by isShown(), which is true only when the board and all
        // its ancestors are visible.
        switch (v.getId()) {
            case R.id.rlDiseaseIntroduce:
                if (diseaseIntroduceBoard.isShown()) {
                    diseaseIntroduceBoard.setVisibility(View.GONE);
                    diseaseIntroduceArrow.setImageResource(R.drawable.icon_guide_down_round_white);
                } else {
                    diseaseIntroduceBoard.setVisibility(View.VISIBLE);
                    diseaseIntroduceArrow.setImageResource(R.drawable.icon_guide_up_round_white);
                }
                break;
            case R.id.rlRecommendScheme:
                if (recommendSchemeBoard.isShown()) {
                    recommendSchemeBoard.setVisibility(View.GONE);
                    recommendSchemeArrow.setImageResource(R.drawable.icon_guide_down_round_white);
                } else {
                    recommendSchemeBoard.setVisibility(View.VISIBLE);
                    recommendSchemeArrow.setImageResource(R.drawable.icon_guide_up_round_white);
                }
                break;
            case R.id.rlDiseaseTreat:
                if (diseaseTreatBoard.isShown()) {
                    diseaseTreatBoard.setVisibility(View.GONE);
                    diseaseTreatArrow.setImageResource(R.drawable.icon_guide_down_round_white);
                } else {
                    diseaseTreatBoard.setVisibility(View.VISIBLE);
                    diseaseTreatArrow.setImageResource(R.drawable.icon_guide_up_round_white);
                }
                break;
            case R.id.rlTreatMedecinesBoard:
                // This header does not toggle. It makes the board visible, marks
                // tv_treat_medication as selected and moves the host's ViewPager to page 1.
                treatMedicinesBoard.setVisibility(View.VISIBLE);
                ((HPSearchBySymptomResultActivity2) getActivity()).setMenuSelected(R.id.tv_treat_medication);
                ((HPSearchBySymptomResultActivity2) getActivity()).getViewPager().setCurrentItem(1);
                break;
            default:
                break;

        }

    }

    /**
     * Case-insensitive. Each match stops at the image tag's own ">", so text between two images
     * stays. The result is trimmed.
     */
    private String removeImageTags(String htmlStr) {
        // For example, "a<img src='x.png'>b" becomes "ab". An img tag with no src= before its ">"
        // is not matched and stays. Callers pass optString results or rendered HTML text, so the
        // input is never null.
        String regEx_script = "<img[^>]*src=(.*?)[^>]*?>"; //匹配img标签的正则表达式
        Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
        Matcher m_script = p_script.matcher(htmlStr);
        htmlStr = m_script.replaceAll("");
        return htmlStr.trim();
    }

    private void openAdvertiseDetail(String url, String title) {
        // changeTitle false goes with a fixed title, here 相关问题.
        Intent intent = new Intent(getActivity(), HPAdvertiseDetialsActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("changeTitle", false);
        startActivity(intent);
    }

    private void addTeamProductToCart(String teamCode, String teamProductNum) {
        // The cart entry is keyed by the combination id with an empty product code. num is passed
        // as a string, and the entry is added marked as selected ("1").
        TeamProductData mTeamProductData = new TeamProductData();
        mTeamProductData.productCode = "";
        mTeamProductData.combineId = teamCode;
        mTeamProductData.num = teamProductNum;
        mTeamProductData.isSelected = "1";
        mTeamProductData.addType = "";
        AddShoppingCartUtil.getInstance().addShoppingCarTeam(context, mTeamProductData, createAddCartListener());
    }

    private AddShoppingCartUtil.AddShoppingCarListener createAddCartListener() {
        return new AddShoppingCartUtil.AddShoppingCarListener() {

            @Override
            public void onAddSuccess(String num) {

                // The dialog is built with the fragment's stored context, not with the count
                // passed to this callback.
                CommonUtils2.showDialog(context);

            }

            @Override
            public void onAddError(String messageStr) {
            }

            @Override
            public void onAddFailure() {
            }

        };
    }

    private void initBadge() {
        // The badge is configured once per product row, right after it is attached to that row's
        // layout.
        badgeView.init();
        // 设置字体颜色
        badgeView.setTextColor(Color.WHITE);
        // 设置提示数字的位置
        badgeView.setBadgePosition(2);
        // 设置文字大小
        int text_size = (int) getResources().getDimension(R.dimen.textSize_12_fit);
        badgeView.setTextSize(text_size);
        // 设置背景色
        badgeView.setBadgeBackgroundColor(Color.RED);
    }

    private void updateBadge() {
        // The text is built from the quantity field, so that field must already hold the current
        // product's quantity.
        badgeView.setText("x" + quantity);
        badgeView.show(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // onResume, onHiddenChanged, onViewCreated and setUserVisibleHint each forward their event
        // to the SensorsData helper after the framework's own handling.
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
