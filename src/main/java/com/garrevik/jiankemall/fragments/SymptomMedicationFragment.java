/*
 * Builds the list of related medicines for a symptom search result. onCreateView reads the shared
 * JSON info, the inflater and the application from the host HPSearchBySymptomResultActivity2. It
 * then turns each element of the treatMedecines array into a product row through
 * createMedicationView and appends that row to the container. The no-medicines text stays visible
 * unless at least one row is added, and each row opens the product detail screen when tapped. The
 * remaining lifecycle overrides only forward events to the Sensors Data auto-tracking helper.
 */
package com.garrevik.jiankemall.fragments;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPSearchBySymptomResultActivity2;
import com.garrevik.jiankemall.basemodule.utils.ImageUrlHelper;
import com.garrevik.jiankemall.newmodule.modulemanager.ProductDetailComponentHelper;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class SymptomMedicationFragment extends Fragment {

    private View rootView;
    /**
     * Search result JSON held by the host activity; it is only read here.
     */
    private JSONObject info;
    private LayoutInflater inflater;
    private LinearLayout medicationContainer;
    private Application application;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_homepage_search_by_sy_treat_medication, container, false);
        medicationContainer = (LinearLayout) rootView.findViewById(R.id.ll_treat_medication);

        // The casts assume the host is HPSearchBySymptomResultActivity2, and any other host throws
        // ClassCastException before the list is built. info may be null, in which case no rows are
        // added.
        info = ((HPSearchBySymptomResultActivity2) getActivity()).getInfo();
        application = ((HPSearchBySymptomResultActivity2) getActivity()).getapplication();
        context = getActivity();
        this.inflater = ((HPSearchBySymptomResultActivity2) getActivity()).getInflater();
        TextView noMedecines = (TextView) rootView.findViewById(R.id.tv_no_medecines);

        if (info != null) {
            JSONArray medecinesArray = info.optJSONArray("treatMedecines");
            // A missing or empty array returns early, so noMedecines keeps its layout visibility
            // and serves as the empty-state message.
            if (medecinesArray == null || medecinesArray.length() == 0) {
                return rootView;
            } else {
                int len = medecinesArray.length();
                if (len > 0) {
                    noMedecines.setVisibility(View.GONE);
                    for (int i = 0; i < len; i++) {
                        // optJSONObject returns null for a non-object element;
                        // createMedicationView then fails inside its try block and still returns
                        // the inflated row with layout defaults.
                        JSONObject object = medecinesArray.optJSONObject(i);
                        medicationContainer.addView(createMedicationView(object));
                    }
                }
            }
        }

        return rootView;
    }

    /**
     * 关联药品展示
     */
    private View createMedicationView(JSONObject object) {
        // Inflated without a parent; onCreateView attaches the row afterwards through addView.
        View view = inflater.inflate(R.layout.item_product_details_product_item, null);

        ImageView productIv = (ImageView) view.findViewById(R.id.ivImageIcon);
        TextView productName = (TextView) view.findViewById(R.id.tvProductName);
        TextView productEffect = (TextView) view.findViewById(R.id.tvProductEffect);
        TextView productPrice = (TextView) view.findViewById(R.id.tvProductPrice);
        TextView marketPrice = (TextView) view.findViewById(R.id.tvProductMarketPrice);
        ImageView shopping = (ImageView) view.findViewById(R.id.ivAddShoppingCar);

        try {
            // optString yields an empty string for a missing key, so a product with no ourPrice
            // shows just the currency sign.
            final String productCode = object.optString("productCode");
            String mktPrice = object.optString("marketPrice");//市场价
            object.optString("eMark");
            String productNameStr = object.optString("productName");
            String promptStr = object.optString("introduction");//简介
            String ourPriceStr = object.optString("ourPrice");
            object.optString("iShopCart");

            ImageUtils.loadImageFallback(context, productIv, ImageUrlHelper.getSmallUrl(object.optString("productPic")), R.drawable.icon_product_defoult, R.drawable.icon_product_defoult);
            productName.setText(productNameStr);
            productEffect.setText(promptStr);
            productPrice.setText("￥" + ourPriceStr);
            // An empty market price clears the text instead of showing the label with no amount;
            // the strike-through below is applied either way.
            if ("".equals(mktPrice)) {
                marketPrice.setText("");
            } else {
                marketPrice.setText("市场价:￥" + mktPrice);
            }
            marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // 点击进入商品详情
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // productCode was captured when this row was built, so each row opens the
                    // detail of its own product under the productId key. The click is reported to
                    // tracking after navigation starts.
                    CommonUtils2.logPageView(context, "product_details_by_one");
                    Bundle con = new Bundle();
                    con.putString("productId", productCode);
                    ProductDetailComponentHelper.goProductDetailActivity(context, con);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The cart button only gets a different drawable here; no click handler is attached to
            // it.
            shopping.setImageResource(R.drawable.icon_guide_right_white);
        } catch (Exception e) {
            // Any exception while binding is printed, and the row is still returned, possibly only
            // partly filled.
            e.printStackTrace();
        }

        return view;
    }

    /**
     * This override and the annotated ones below call the superclass first, then report the event
     * to Sensors Data auto-tracking; onPause only calls the superclass.
     */
    @Override
    @SensorsDataInstrumented
    public void onResume() {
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
