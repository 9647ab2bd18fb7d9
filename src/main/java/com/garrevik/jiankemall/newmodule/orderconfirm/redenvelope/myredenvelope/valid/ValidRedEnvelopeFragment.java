/*
 * Shows the valid red envelopes in a ListView, or an empty-state view when there are none.
 * onCreateView binds the views, reads the first list from the fragment arguments, chooses which
 * view to show, and only then builds the adapter from that list. refreshData later replaces the
 * list in both the fragment and the adapter and chooses the visible view again.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.myredenvelope.valid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseFragment;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.myredenvelope.MyRedEnvelopeModel;

import java.util.ArrayList;

public class ValidRedEnvelopeFragment extends BaseFragment {

    @BindView(R.id.lv_my_redenvelope)
    ListView myRedEnvelopeLv;

    @BindView(R.id.vs_no_valid_redenvelope)
    ViewStub noRedEnvelopeVs;

    /**
     * Argument key; its value is read back as a serializable ArrayList of MyRedEnvelopeModel.
     */
    public static final String INTENT_PASS_VALID_REDENVELOPE_DATA = "intent_pass_valid_redenvelope_data";

    private ArrayList<MyRedEnvelopeModel> mData;
    private ValidRedEnvelopeAdapter mAdapter;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_redenvelope_old, null);
        getActivity().getWindow().setBackgroundDrawable(null);
        // Binding must run before initView, which uses the ListView and the ViewStub.
        ButterKnife.bind(this, view);
        initView(view);
        // Runs after initView so the adapter starts with the list read from the arguments.
        setAdapter();
        return view;
    }


    private void setAdapter(){
        // The adapter's context comes from the top activity that ActivityStackManager reports, not
        // from getActivity().
        mAdapter = new ValidRedEnvelopeAdapter(ActivityStackManager.getInstance().getTopActivity(), mData);
        myRedEnvelopeLv.setAdapter(mAdapter);
    }

    /**
     * 刷新数据
     */
    public void refreshData(ArrayList<MyRedEnvelopeModel> data){
        this.mData = data;
        // The adapter is skipped when onCreateView has not yet created it.
        if(mAdapter != null){
            mAdapter.setData(data);
        }
        whatViewShow();
    }

    private void initView(View view) {
        mData = (ArrayList<MyRedEnvelopeModel>) getArguments().getSerializable(INTENT_PASS_VALID_REDENVELOPE_DATA);
        if (mData == null || mData.size() == 0) {
            myRedEnvelopeLv.setVisibility(View.GONE);
            // An empty or null list inflates the stub to show the empty-state view in its place.
            noRedEnvelopeVs.inflate();
        } else {
            myRedEnvelopeLv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断显示的view
     */
    private void whatViewShow(){
        // Uses the same empty test as initView: a null list or a list of size zero counts as
        // empty.
        if(mData == null || mData.size() == 0){
            myRedEnvelopeLv.setVisibility(View.GONE);
            noRedEnvelopeVs.setVisibility(View.VISIBLE);
        }else{
            myRedEnvelopeLv.setVisibility(View.VISIBLE);
            noRedEnvelopeVs.setVisibility(View.GONE);
        }
    }
}
