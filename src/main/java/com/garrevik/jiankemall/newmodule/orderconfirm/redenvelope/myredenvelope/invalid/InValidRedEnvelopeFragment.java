/*
 * Shows a list of red envelopes passed in through the fragment arguments, or a placeholder when
 * the list is empty. onCreateView binds the views, reads the list from the arguments and chooses
 * between list and placeholder. It then attaches an adapter built on that list. refreshData later
 * replaces the list and repeats the choice. initView must run before setAdapter so that the
 * adapter receives the argument list.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.redenvelope.myredenvelope.invalid;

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

public class InValidRedEnvelopeFragment extends BaseFragment {

    public static final String INTENT_PASS_INVALID_REDENVELOPE_DATA = "intent_pass_invalid_redenvelope_data";

    @BindView(R.id.lv_my_redenvelope) ListView myRedEnvelopeLv;
    @BindView(R.id.vs_no_use_redenlope) ViewStub noRedEnvelopeVs;

    private ArrayList<MyRedEnvelopeModel> mData;
    private InValidRedEnvelopeAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_redenvelope_old,null);
        getActivity().getWindow().setBackgroundDrawable(null);
        ButterKnife.bind(this, rootView);
        initView();
        setAdapter();
        return rootView;
    }

    private void setAdapter() {
        // The adapter's inflater is built from the top activity in the stack, not from this
        // fragment's own context.
        mAdapter = new InValidRedEnvelopeAdapter(ActivityStackManager.getInstance().getTopActivity(), mData);
        myRedEnvelopeLv.setAdapter(mAdapter);
    }

    /**
     * Meant for use after onCreateView: the list is stored, pushed to the adapter once that
     * exists, and then visibility is recomputed against the bound views.
     */
    public void refreshData(ArrayList<MyRedEnvelopeModel> invalidRedEnvelope) {
        this.mData = invalidRedEnvelope;
        if (mAdapter != null) {
            this.mAdapter.setData(invalidRedEnvelope);
        }
        whatViewShow();
    }

    private void initView() {
        // Reads the list stored under INTENT_PASS_INVALID_REDENVELOPE_DATA; a missing entry gives
        // null and leads to the placeholder branch.
        mData = (ArrayList<MyRedEnvelopeModel>) getArguments().getSerializable(INTENT_PASS_INVALID_REDENVELOPE_DATA);
        if (mData != null && mData.size() != 0) {
            myRedEnvelopeLv.setVisibility(View.VISIBLE);
        }else {
            myRedEnvelopeLv.setVisibility(View.GONE);
            // The stub is inflated here only when the initial list is empty; whatViewShow
            // afterwards just toggles it through setVisibility.
            noRedEnvelopeVs.inflate();
        }
    }

    private void whatViewShow() {
        if(mData != null && mData.size() != 0) {
            myRedEnvelopeLv.setVisibility(View.VISIBLE);
            noRedEnvelopeVs.setVisibility(View.GONE);
        }else {
            myRedEnvelopeLv.setVisibility(View.GONE);
            noRedEnvelopeVs.setVisibility(View.VISIBLE);
        }
    }
}
