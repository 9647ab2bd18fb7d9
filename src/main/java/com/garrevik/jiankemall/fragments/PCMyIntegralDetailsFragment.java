/*
 * Shows the user's points balance and a paged list of points records, with the record type chosen
 * at construction. onCreateView inflates the layout and an empty-state view, initViews sets up a
 * pull-from-end list over the integrals list, and loadPage requests the first page; each later
 * pull calls loadPage again. The response listener updates the balance, appends records and
 * refreshes the adapter. The handler ends the refresh and disables further pulls once there is no
 * more data. The page fields are shared between loadPage and the listener, which sets currentPage
 * to the page the server returned.
 */
package com.garrevik.jiankemall.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.IntegralAdapter;
import com.garrevik.jiankemall.base.BaseFragment;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.LogUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Title: PCMyIntegralDetailsFragment
 * <p/>
 * Description:我的积分详情 Fragment
 */
@SuppressLint("ValidFragment")
public class PCMyIntegralDetailsFragment extends BaseFragment {

    private TextView integralText;

    private PullToRefreshListView listView;
    private IntegralAdapter adapter;
    private List<JSONObject> integrals;
    private View emptyView;
    /**
     * Runs on the main thread. Message 1 means everything is loaded: it closes the dialog, ends
     * the refresh, turns off pulling and shows a toast. Message 2 does the same without the toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadingDialog.dismiss();
                    listView.onRefreshComplete();
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    ToastUtils.show(getActivity(), "已经加载完全部内容");
                    break;
                case 2:
                    loadingDialog.dismiss();
                    listView.onRefreshComplete();
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 用于选择积分明细列表类型的标志
     */
    private int type = 0;
    LinearLayout rootLayout;

    public PCMyIntegralDetailsFragment() {
    }

    /**
     * type 0 (also kept by the no-argument constructor) selects getAllMyIntegralsUrl, 1 selects
     * getAllMyIntegralsGetUrl, and any other value selects getAllMyIntegralsPayUrl.
     */
    public PCMyIntegralDetailsFragment(int state) {
        this.type = state;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_personalcenter_my_integral_details, null);
        // Inflated up front, but only added to rootLayout when a response leaves the record list
        // empty.
        emptyView = inflater.inflate(R.layout.item_no_result_tips, null);
        initViews();
        loadPage();

        return rootLayout;
    }

    private void initViews() {
        integralText = (TextView) rootLayout.findViewById(R.id.tvIntegral);
        listView = (PullToRefreshListView) rootLayout.findViewById(R.id.lvMyInegralDetails);
        // Pulling up at the end of the list calls loadPage for the next page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPage();
            }
        });
        integrals = new ArrayList<JSONObject>();
        currentPage = 0;
        totalPages = 1000;
        adapter = new IntegralAdapter(getActivity(), integrals);
        listView.setAdapter(adapter);
    }

    /**
     * currentPage is the last page the server returned and totalPages its reported page count;
     * 1000 only lets the first request through before the real count is known.
     */
    int totalPages = 1000;
    int currentPage = 0;

    private void loadPage() {
        // Example: after the server reports currentpage 3 and totalpager 3, the next pull fails
        // this check, and message 1 ends the refresh instead of requesting page 4.
        if (currentPage < totalPages) {
            String url;
            if (type == 0) {
                url = ApiUrls.IntegralUrls.getAllMyIntegralsUrl(getActivity(), currentPage + 1);
            } else if (type == 1) {
                url = ApiUrls.IntegralUrls.getAllMyIntegralsGetUrl(getActivity(), currentPage + 1);
            } else {
                url = ApiUrls.IntegralUrls.getAllMyIntegralsPayUrl(getActivity(), currentPage + 1);
            }
            LogUtils2.debug("url", "积分url-----" + url);
            // Only the first request shows the dialog; later pages rely on the pull-to-refresh
            // indicator.
            if (currentPage < 1) {
                loadingDialog.show();
            }
            executeRequest(new JsonObjectRequest(JsonObjectRequest.Method.GET, url, null, createResponseListener(), errorListener()));
        } else {
            // Sent with a 50 ms delay, so onRefreshComplete runs after the current onRefresh call
            // has returned rather than inside it.
            handler.sendEmptyMessageDelayed(1, 50);
        }
    }

    private Response.Listener<JSONObject> createResponseListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                loadingDialog.dismiss();
                listView.onRefreshComplete();
                LogUtils2.debug("url", "积分result----" + response);
                if (response.optInt("result") == 0) {
                    JSONObject object = response.optJSONObject("info");
                    // Missing fields fall back to "1", and a non-numeric value makes parseInt
                    // throw.
                    currentPage = Integer.parseInt(object.optString("currentpage", "1"));
                    totalPages = Integer.parseInt(object.optString("totalpager", "1"));
                    String integral = object.optString("canUseIntegral");
                    integralText.setText(integral);
                    JSONArray array = object.optJSONArray("allIngetrals");
                    // An empty page posts message 2, which ends the refresh and disables further
                    // pulls without a toast.
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            integrals.add(array.optJSONObject(i));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        handler.sendEmptyMessageDelayed(2, 50);
                    }

                    // Checked against every record loaded so far, so only a first response with no
                    // records hides the list and shows emptyView.
                    if (integrals.size() == 0) {
                        listView.setVisibility(View.GONE);
                        rootLayout.addView(emptyView);
                    }
                } else {
                    // A non-zero result is handled like reaching the last page: message 1 stops
                    // pulling and shows the toast.
                    handler.sendEmptyMessageDelayed(1, 50);
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
