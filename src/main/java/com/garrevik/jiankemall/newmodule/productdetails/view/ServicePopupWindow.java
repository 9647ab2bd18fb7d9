/*
 * Fills the product-details "basic services" popup from the product data and stored mail text.
 * getContent inflates the layout and caches each section in the public fields; initEvent then
 * reads those fields, so it only works after getContent has run. initEvent picks which sections
 * show from productInfo.profitlevel and productInfo.iShopCart, puts MerchantService into whichever
 * service TextView is shown, wires two click handlers and copies the mail string into both mail
 * TextViews. getTitle supplies the popup's header text.
 */
package com.garrevik.jiankemall.newmodule.productdetails.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPProductDrugQualificationActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.PDResponse;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 商品详情页的服务弹框
 */

public class ServicePopupWindow extends PDBasePopupWindow {

    /**
     * These public fields stay null until getContent assigns them; initEvent dereferences them
     * without checks.
     */
    public LinearLayout mSelfSupportLy;

    public LinearLayout mOtherSupportLy;
    public LinearLayout mShippingLy;
    public LinearLayout mAuthenticationsLy;
    public LinearLayout mGoodsLy;
    public LinearLayout mDLy;

    public TextView mMailTv;
    public TextView mMailDetailsTv;

    public TextView mSelfSupportTv;
    public TextView mOtherSupportTv;

    public ServicePopupWindow(Activity activity, PDResponse info) {
        super(activity, info);
    }

    @Override
    protected View getContent() {
        // Inflating with a null parent means the root's layout_* attributes are not resolved
        // against any parent at this point.
        View view = LayoutInflater.from( activity ).inflate( R.layout.item_service_content_popupwindow_pd, null );
        mGoodsLy = view.findViewById( R.id.ly_goods_service_content );
        mAuthenticationsLy = view.findViewById( R.id.ly_authentications_service_content );
        mShippingLy = view.findViewById( R.id.ly_shipping_service_content );
        mMailTv = view.findViewById( R.id.tv_mail_content );
        mMailDetailsTv = view.findViewById( R.id.tv_mail_details_content );


        mSelfSupportLy = view.findViewById( R.id.ly_self_support_service_content );
        mSelfSupportTv = view.findViewById( R.id.tv_self_service_content );

        mOtherSupportLy = view.findViewById( R.id.ly_other_support_service_content );
        mOtherSupportTv = view.findViewById( R.id.tv_other_support_service_content );
        mDLy = view.findViewById( R.id.ly_d_content );
        return view;
    }

    @Override
    protected void initEvent() {
        String merchantService = mInfo.productInfo.MerchantService;
        // Calling equals on the literal keeps a null profitlevel from throwing; null or any value
        // other than "D" hides the section.
        if ("D".equals( mInfo.productInfo.profitlevel )) {
            mDLy.setVisibility( View.VISIBLE );
        } else {
            mDLy.setVisibility( View.GONE );
        }
        // Only the exact string "1" counts as the self-operated case; null, "0" or anything else
        // takes the third-party branch. Both branches show the same MerchantService text and
        // differ only in which container and TextView are visible, plus mGoodsLy, which is shown
        // only for "1".
        if ("1".equals( mInfo.productInfo.iShopCart )) {
            //自营商家的服务信息
            mGoodsLy.setVisibility( View.VISIBLE );
            mSelfSupportLy.setVisibility( View.VISIBLE );
            mOtherSupportLy.setVisibility( View.GONE );
            mSelfSupportTv.setText( mInfo.productInfo.MerchantService );
        } else {
            //三方商家的服务信息
            mGoodsLy.setVisibility( View.GONE );
            mSelfSupportLy.setVisibility( View.GONE );
            mOtherSupportLy.setVisibility( View.VISIBLE );
            mOtherSupportTv.setText( mInfo.productInfo.MerchantService );
        }

        // Clicking the goods section only reports the click to the analytics helper; it opens
        // nothing.
        mGoodsLy.setOnClickListener( new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick( v );
            }
        } );


        // The analytics event is sent first, then the qualification screen starts with tag
        // "DrugQualification" from the popup's activity, and the click is reported last.
        mAuthenticationsLy.setOnClickListener( new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommonUtils2.trackEvent( ActivityStackManager.getInstance().getTopActivity(),"product_details_pharmaceutical_qualification" );

                Intent executionIntent =
                        new Intent( activity, HPProductDrugQualificationActivity.class );
                executionIntent.putExtra( "tag", "DrugQualification" );
                activity.startActivity( executionIntent );
                SensorsDataAutoTrackHelper.trackViewOnClick( v );
            }
        } );


        // The same stored string fills both the summary and the details text, so the two always
        // match.
        String mailStr = AppPreferences.getMailStr( activity );
        mMailTv.setText( mailStr );
        mMailDetailsTv.setText( mailStr );


    }

    @Override
    protected String getTitle() {
        return "基础服务";
    }
}
