/*
 * Shows what is known about one disease chosen by symptom search. onCreate reads its title and id
 * from the Intent, binds three collapsible sections and a related-problems list, then sends one
 * GET built from the host string and the id. The response goes to SymptomDataListener, which
 * receives this activity and can use the package-private views, the row builders createProductView
 * and createRelatedProblemView, and stripImgTags. Until that happens, the introduction and
 * treatment texts show placeholder messages set in initViews. Clicking a section header toggles
 * its board and swaps its arrow icon.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.listener.ShareDialogCallback;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.garrevik.jiankemall.utils.LogUtils;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;
import com.garrevik.jiankemall.basemodule.utils.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 按症找药结果页
 */
public class HPSearchBySymptomResultActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton, menuButton;
    private TextView titleView;
    /**
     * These defaults are overwritten in onCreate by the Intent extras, which are null when absent.
     */
    private String symptomTitle = "高血压";
    private String symptomId = "123";
    /**
     * 疾病介绍
     */
    private RelativeLayout diseaseIntroRow;
    private ImageView diseaseIntroArrow;
    private LinearLayout diseaseIntroBoard;
    TextView diseaseIntroText;
    /**
     * 疾病介绍治疗
     */
    private RelativeLayout treatRow;
    private ImageView treatArrow;
    private LinearLayout treatBoard;
    TextView treatText;
    /**
     * 疾病治疗中常用的药品
     */
    private RelativeLayout medicinesRow;
    private ImageView medicinesArrow;
    LinearLayout medicinesBoard, relatedProblemsBoard;
    private LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_search_by_symptom_result);
        // The inflater comes from the application context, not this activity, and every row built
        // below uses it.
        layoutInflater = LayoutInflater.from(getApplication());
        Intent it = getIntent();
        // Read before initViews, which puts symptomTitle into the title bar and the placeholder
        // texts.
        symptomTitle = it.getStringExtra("searchSymptomTitle");
        symptomId = it.getStringExtra("searchSymptomId");
        initViews();
        loadDiseaseData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btnBack);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(symptomTitle);
        menuButton = (ImageView) findViewById(R.id.btnMenu);
        menuButton.setOnClickListener(this);

        diseaseIntroRow = (RelativeLayout) findViewById(R.id.rlDiseaseIntroduce);
        diseaseIntroRow.setOnClickListener(this);
        diseaseIntroArrow = (ImageView) findViewById(R.id.ivDiseaseIntroduce);
        diseaseIntroBoard = (LinearLayout) findViewById(R.id.llDiseaseIntroduce);
        diseaseIntroText = (TextView) findViewById(R.id.tvDiseaseIntroduce);

        treatRow = (RelativeLayout) findViewById(R.id.rlDiseaseTreat);
        treatRow.setOnClickListener(this);
        treatArrow = (ImageView) findViewById(R.id.ivDiseaseTreat);
        treatBoard = (LinearLayout) findViewById(R.id.llDiseaseTreat);
        treatText = (TextView) findViewById(R.id.tvDiseaseTreat);

        medicinesRow = (RelativeLayout) findViewById(R.id.rlTreatMedecinesBoard);
        medicinesRow.setOnClickListener(this);
        medicinesArrow = (ImageView) findViewById(R.id.ivTreatMedecinesBoard);
        medicinesBoard = (LinearLayout) findViewById(R.id.llTreatMedecinesBoard);

        relatedProblemsBoard = (LinearLayout) findViewById(R.id.llRelateProblemsBoard);

        // Placeholder texts, each prefixed with symptomTitle, that stay on screen unless the
        // loaded data replaces them.
        diseaseIntroText.setText(symptomTitle + "暂无相关疾病介绍");
        treatText.setText(symptomTitle + "暂无治疗方案介绍");
    }

    private void loadDiseaseData() {
        // The id is appended as it is, with no escaping; for id "5" the request is the host string
        // followed by "/homepage/searchBydisease?id=5".
        String url = getResources().getString(R.string.host) + "/homepage/searchBydisease?id=" + symptomId;
        loadingDialog.show();
        LogUtils.log("url", "按症找药url----" + url);
        // The loading dialog from BaseActivity is shown first. Success goes to SymptomDataListener
        // and failure goes to the shared errorListener.
        executeRequest(new JsonObjectRequest(Request.Method.GET, url, null, createDataListener(), errorListener()));
    }

    private Response.Listener<JSONObject> createDataListener() {
        return new SymptomDataListener(this);
    }

    /**
     * Builds one medicine row from a JSON item and returns it unattached for the caller to add.
     * Every field is read with optString, so absent keys become empty strings. Tapping the row
     * opens the product by productCode, and the cart icon passes productCode, eMark and iShopCart
     * to SymptomAddCartListener. Any exception is printed, and the partly filled row is still
     * returned.
     */
    View createProductView(JSONObject proJB) {
        View productView = layoutInflater.inflate(R.layout.item_product_details_product_item, null);
        ImageView proPicView = (ImageView) productView.findViewById(R.id.ivImageIcon);
        TextView proNameView = (TextView) productView.findViewById(R.id.tvProductName);
        TextView proEffectView = (TextView) productView.findViewById(R.id.tvProductEffect);
        TextView proPriceView = (TextView) productView.findViewById(R.id.tvProductPrice);
        TextView proMarkPriceView = (TextView) productView.findViewById(R.id.tvProductMarketPrice);
        ImageView proAddCarView = (ImageView) productView.findViewById(R.id.ivAddShoppingCar);
        try {
            String productCode = proJB.optString("productCode");
            String markPrice = proJB.optString("marketPrice");
            String eMark = proJB.optString("eMark");
            String picUrl = proJB.optString("productPic");
            String name = proJB.optString("productName");
            String effect = proJB.optString("introduction");
            String price = proJB.optString("ourPrice");
            String iShopCart = proJB.optString("iShopCart");
            ImageUtils.loadImage(this, proPicView, CommonUtils.fullImageUrl(picUrl), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);
            proNameView.setText(name);
            proEffectView.setText(effect);
            proPriceView.setText("￥" + price);
            // An empty marketPrice clears the text instead of showing the label with a bare
            // currency sign.
            if ("".equals(markPrice)) {
                proMarkPriceView.setText("");
            } else {
                proMarkPriceView.setText("市场价:￥" + markPrice);
            }
            // Strike-through is applied whether or not the market-price text is blank.
            proMarkPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            productView.setOnClickListener(new SymptomProductClickListener(this, productCode));
            proAddCarView.setOnClickListener(new SymptomAddCartListener(this, productCode, eMark, iShopCart));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return productView;
    }

    /**
     * Builds one related-problem row showing the item's title, which is empty when the key is
     * missing. The click listener receives the whole JSON item, not just the title.
     */
    View createRelatedProblemView(JSONObject proJB) {
        View problemView = layoutInflater.inflate(R.layout.item_relate_problems, null);
        TextView problemTextView = (TextView) problemView.findViewById(R.id.tvTitle);
        problemTextView.setText(proJB.optString("title"));
        problemView.setOnClickListener(new RelatedProblemClickListener(this, proJB));
        return problemView;
    }

    /**
     * Passes title, summary, icon and link straight to ShareDialog, with
     * SymptomShareDialogCallback as the callback.
     */
    private void showShareDialog(String title, String summary, String iconUrl, String url) {
        ShareDialog.show(this, title, summary, iconUrl, url, true, createShareDialogCallback());
    }

    private ShareDialogCallback createShareDialogCallback() {
        return new SymptomShareDialogCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnMenu:
                MenuPopupWindowNew.getInstance(this, menuButton, "type7");
                break;
            case R.id.rlDiseaseIntroduce:
                // isShown is true only when the board and all its ancestors are visible and it is
                // attached, so a board hidden by an ancestor counts as closed and is set visible.
                if (diseaseIntroBoard.isShown()) {
                    diseaseIntroBoard.setVisibility(View.GONE);
                    // The down arrow marks a closed section and the up arrow an open one; the
                    // other two sections follow the same rule.
                    diseaseIntroArrow.setImageResource(R.drawable.icon_guide_down_round_white);
                } else {
                    diseaseIntroBoard.setVisibility(View.VISIBLE);
                    diseaseIntroArrow.setImageResource(R.drawable.icon_guide_up_round_white);
                }
                break;
            case R.id.rlTreatMedecinesBoard:
                if (medicinesBoard.isShown()) {
                    medicinesBoard.setVisibility(View.GONE);
                    medicinesArrow.setImageResource(R.drawable.icon_guide_down_round_white);
                } else {
                    medicinesBoard.setVisibility(View.VISIBLE);
                    medicinesArrow.setImageResource(R.drawable.icon_guide_up_round_white);
                }
                break;
            case R.id.rlDiseaseTreat:
                if (treatBoard.isShown()) {
                    treatBoard.setVisibility(View.GONE);
                    treatArrow.setImageResource(R.drawable.icon_guide_down_round_white);
                } else {
                    treatBoard.setVisibility(View.VISIBLE);
                    treatArrow.setImageResource(R.drawable.icon_guide_up_round_white);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 替换字符串中的img标签
     *
     * @param str 字符串
     * @return 替换后的字符串
     */
    String stripImgTags(String str) {
        // str must not be null, because Pattern.matcher throws on null input. The pattern removes,
        // ignoring case, whole img tags that contain "src=" before their closing bracket; img tags
        // without src= stay. For example, "a<IMG src=x.png>b " becomes "ab " and then "ab".
        Pattern pattern = Pattern.compile("<img[^>]*src=(.*?)[^>]*?>", Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(str);
        str = m.replaceAll("");
        // Trimming after removal drops whitespace left at either end, such as a space that came
        // after a trailing tag.
        return str.trim();
    }
}
