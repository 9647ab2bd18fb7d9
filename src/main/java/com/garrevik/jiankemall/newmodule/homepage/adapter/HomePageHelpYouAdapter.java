/*
 * Shows a grid of help-you products on the home page. The constructor inflates the layout, binds
 * the grid and gives it a HelpYouGridViewAdapter built over the empty list held in mProductsList.
 * updateViews replaces that list's contents and notifies the adapter to redraw.
 */
package com.garrevik.jiankemall.newmodule.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.newmodule.homepage.retrofit.HelpYouProductListResponse;
import com.garrevik.jiankemall.view.GridViewInScrollView;

import java.util.ArrayList;
import java.util.List;

public class HomePageHelpYouAdapter {
    @BindView(R.id.gv_help_you_homgepage)
    GridViewInScrollView mHelpYouHomgepageGv;

    private LayoutInflater mInflater;
    private HelpYouGridViewAdapter mAdapter;
    private View mHelpYouView;
    private Context mContext;
    private double mRatio;
    private int mScreenWidthPixels;
    /**
     * This is the list instance given to the grid adapter, and updateViews changes it in place
     * rather than replacing it.
     */
    private List<HelpYouProductListResponse.ProductsBean> mProductsList;

    public HomePageHelpYouAdapter(Context context, double ratio,
                                  int widthPixels){
        this.mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
        this.mRatio = ratio;
        this.mScreenWidthPixels = widthPixels;
        initViews();
    }

    private void initViews() {
        mHelpYouView = mInflater.inflate(R.layout.layout_help_you_homepage, null);
        ButterKnife.bind(this,mHelpYouView);
        mProductsList = new ArrayList<>();
        mAdapter=new HelpYouGridViewAdapter(mContext,mProductsList,mRatio,mScreenWidthPixels);
        mHelpYouHomgepageGv.setAdapter(mAdapter);
    }

    public View getView(){
        return mHelpYouView;
    }

    /**
     * helpYouDetial.products must be non-null, because ArrayList.addAll throws
     * NullPointerException on null. An empty products list clears the grid.
     */
    public void updateViews(HelpYouProductListResponse helpYouDetial) {
        mProductsList.clear();
        mProductsList.addAll(helpYouDetial.products);
        mAdapter.notifyDataSetChanged();
    }
}
