/*
 * Shows the user's red envelopes in two tabs, valid and invalid, each a fragment in a ViewPager.
 * onCreate must run its steps in order. initList creates the two model lists and the tab titles.
 * initFragment gives each fragment its list in its arguments, and setAdapter links the pager to
 * the tabs. getData then sends two GET requests, one without a status filter and one with
 * status=0. Each reply goes to updateUi, which converts the entries to MyRedEnvelopeModel, appends
 * them to the matching list, refreshes that fragment and rewrites both tab titles with counts.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.myredenvelope;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.base.BaseFragmentActivity;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.httprequest.RequestUrlUtils;
import com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.myredenvelope.invalid.InValidRedEnvelopeFragment;
import com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.myredenvelope.valid.ValidRedEnvelopeFragment;
import com.garrevik.jiankemall.newmodule.shoppingcart.adapter.ViewPagerAdapter;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.DateUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MyRedEnvelopeActivity extends BaseFragmentActivity implements TabLayout.OnTabSelectedListener {

    /**
     * The first two are the header title and the edit button text. The last two prefix the tab
     * titles, which take a count in parentheses.
     */
    public final static String MY_REDENVELOPE = "我的红包";
    public final static String USE_RULE = "使用规则";
    public final static String VALID_REDENVELOPE = "可用红包";
    public final static String INVALID_REDENVELOPE = "失效红包";
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.btn_edit)
    Button editBtn;
    @BindView(R.id.tly_my_redenvelope)
    TabLayout myRedenvelopeTly;
    @BindView(R.id.vp_my_redenvelope)
    ViewPager myRedenvelopeVp;
    private ViewPagerAdapter mAdapter;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    private ValidRedEnvelopeFragment mValidRedEnvelopeFragment;
    private InValidRedEnvelopeFragment mInValidRedEnvelopeFragment;
    private ArrayList<MyRedEnvelopeModel> mValidData;
    private ArrayList<MyRedEnvelopeModel> mInValidData;
    /**
     * Counts shown in the tab titles. They start at 0 and change only when updateUi has a
     * non-empty list for that tab.
     */
    private int validRedEnvelopeCount = 0;
    private int invalidRedEnvelopeCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_redenvelope);
        ButterKnife.bind(this);
        initView();
        initList();
        initFragment();
        setAdapter();
        getData();
    }

    private void getData() {
        // Only the first request's callbacks dismiss this dialog. The second request never touches
        // it.
        loadingDialogShow();
        ArrayMap<String, String> header = new ArrayMap<>(1);
        header.put("Authorization", "Bearer " + AppPreferences.getToken(BaseApplication.getInstance()));
        // The reply without a status filter fills the valid tab (validFlag true). Both requests
        // share this header map.
        HttpRequest.get(this, RequestUrlUtils.ORDER_HOST + "/redEnvelop/redEnvelops", header, null, null).execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String result) {
                loadingDialogDismiss();
                List<MyRedEnvelopeResponseNewModel> mData = JsonUtils.fromJsonList(result, MyRedEnvelopeResponseNewModel.class);
                updateUi(mData, true);
            }

            @Override
            public void onError(String result) {
                loadingDialogDismiss();
                // Dismisses the dialog, then leaves the error to StringHttpCallback's own
                // handling.
                super.onError(result);
            }

            @Override
            public void onFailure(String result) {
                ToastUtils.show("网络不给力");
                loadingDialogDismiss();
            }
        });
        // The status=0 reply fills the invalid tab. It overrides only onSuccess, so its errors and
        // failures go to StringHttpCallback's defaults. The two replies may arrive in either
        // order.
        HttpRequest.get(this, RequestUrlUtils.ORDER_HOST + "/redEnvelop/redEnvelops?status=0", header, null, null).execute(new StringHttpCallback(null, 0) {
            @Override
            public void onSuccess(String result) {
                List<MyRedEnvelopeResponseNewModel> mData = JsonUtils.fromJsonList(result, MyRedEnvelopeResponseNewModel.class);
                updateUi(mData, false);
            }
        });
    }

    private void updateUi(List<MyRedEnvelopeResponseNewModel> mData, boolean validFlag) {
        // A null or empty reply returns before the titles are rebuilt, so that tab keeps its
        // earlier count.
        if (mData == null || mData.size() == 0) {
            return;
        }
        int listSize = mData.size();
        for (int i = 0; i < listSize; i++) {
            MyRedEnvelopeResponseNewModel mDataDataModel = mData.get(i);
            if (mDataDataModel == null) continue;
            MyRedEnvelopeModel model = new MyRedEnvelopeModel();
            // Name and use range are fixed texts for every entry. Only the state, the amount and
            // the valid date come from the reply.
            model.redEnvelopeName = "无门槛使用券";
            model.redEnvelopeState = mDataDataModel.getRedEnvelopeStatus();
            if (StringUtils.isNotEmpty(mDataDataModel.invitationValue)) {
                // The amount is divided by 100 as an int, which truncates: "1250" becomes 12 and
                // "99" becomes 0. A non-numeric string makes Integer.parseInt throw
                // NumberFormatException, which is not caught here.
                model.redEnvelopeValue = Integer.parseInt(mDataDataModel.invitationValue) / 100;
            }
            model.redEnvelopeUseRange = "使用范围：示例商城自营";
            // If formatting throws ParseException, redEnvelopeValidDate stays null and the entry
            // is still added.
            try {
                model.redEnvelopeValidDate = "有效期至：" + DateUtils.formatMillis(mDataDataModel.getValidTime(), DateUtils.DATE_PATTERN);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Entries are appended, never replacing earlier ones, to the list objects that
            // initList created and initFragment put into the arguments.
            if (validFlag) {
                mValidData.add(model);
            } else {
                mInValidData.add(model);
            }
        }

        // The count is the list's full size after appending, so 3 entries give the title suffix
        // "(3)".
        if(mValidRedEnvelopeFragment!=null && mValidData!=null && mValidData.size()!=0){
            validRedEnvelopeCount = mValidData.size();
            mValidRedEnvelopeFragment.refreshData(mValidData);
        }

        if(mInValidRedEnvelopeFragment!=null && mInValidData!=null && mInValidData.size()!=0){
            invalidRedEnvelopeCount = mInValidData.size();
            mInValidRedEnvelopeFragment.refreshData(mInValidData);
        }

        // Both titles are rebuilt from both counts each time, so whichever reply comes second
        // still shows the other tab's count.
        if(mAdapter!=null){
            mTitleList.clear();
            mTitleList.add(VALID_REDENVELOPE + "(" + validRedEnvelopeCount + ")");
            mTitleList.add(INVALID_REDENVELOPE + "(" + invalidRedEnvelopeCount + ")");
            mAdapter.setTitleList(mTitleList);
            mAdapter.notifyDataSetChanged();
            // Links the tabs to the pager again so they read the updated titles from the adapter.
            myRedenvelopeTly.setupWithViewPager(myRedenvelopeVp);
        }

    }

    private void initView() {
        titleTv.setText(MY_REDENVELOPE);
        editBtn.setText(USE_RULE);
        backIv.setVisibility(View.VISIBLE);
    }

    /**
     * The lists must exist before initFragment puts them into the fragments' arguments. The titles
     * start with counts of 0.
     */
    private void initList() {
        mFragmentList = new ArrayList<>();
        mTitleList = new ArrayList<>();
        mValidData = new ArrayList<>();
        mInValidData = new ArrayList<>();
        mTitleList.add(VALID_REDENVELOPE + "(" + validRedEnvelopeCount + ")");
        mTitleList.add(INVALID_REDENVELOPE + "(" + invalidRedEnvelopeCount + ")");
    }

    private void initFragment() {
        mValidRedEnvelopeFragment = new ValidRedEnvelopeFragment();
        Bundle validBundle = new Bundle();
        // Creates a list here only if initList has not run first.
        if (mValidData == null) {
            mValidData = new ArrayList<>();
        }
        validBundle.putSerializable("intent_pass_valid_redenvelope_data", mValidData);
        mValidRedEnvelopeFragment.setArguments(validBundle);
        // The valid fragment is added first, so the pager's order matches the order of the titles
        // in mTitleList.
        mFragmentList.add(mValidRedEnvelopeFragment);

        mInValidRedEnvelopeFragment = new InValidRedEnvelopeFragment();
        Bundle inValidBundle = new Bundle();
        if (mInValidData == null) {
            mInValidData = new ArrayList<>();
        }
        inValidBundle.putSerializable("intent_pass_invalid_redenvelope_data", mInValidData);
        mInValidRedEnvelopeFragment.setArguments(inValidBundle);
        mFragmentList.add(mInValidRedEnvelopeFragment);
    }

    private void setAdapter() {
        // The adapter gets the fragment manager, the two fragments and the title list. updateUi
        // later replaces the titles through setTitleList.
        mAdapter = new ViewPagerAdapter(getFragmentManager(), mFragmentList, mTitleList);
        myRedenvelopeVp.setAdapter(mAdapter);
        // Registers this activity so that selecting a tab moves the pager.
        myRedenvelopeTly.setOnTabSelectedListener(this);
        myRedenvelopeTly.setupWithViewPager(myRedenvelopeVp);
    }

    @Override
    @SensorsDataInstrumented
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the tab's index, 0 for valid and 1 for invalid, then records the
        // selection.
        myRedenvelopeVp.setCurrentItem(tab.getPosition());
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @OnClick({R.id.iv_back, R.id.btn_edit})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityStackManager.getInstance().finishTopActivity();
                break;
            case R.id.btn_edit:
                // Logs a page view for the rules, then opens the rules page in the web detail
                // activity, with its domain passed through DomainHelper.replaceDomain.
                CommonUtils2.logPageView(this, "red_envelope_use_rule");
                Intent ruleIntent = new Intent(this, HPAdvertiseDetialsActivity.class);
                ruleIntent.putExtra("url", DomainHelper.replaceDomain("http://app.mall.example/help/wdhb.html"));
                ruleIntent.putExtra("title", "红包规则");
                startActivity(ruleIntent);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
