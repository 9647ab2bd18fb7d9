/*
 * Shows the user's red envelope total and count, with a paged history of envelope records.
 * onCreateView sets up the views and a SimpleListAdapter over records, then loadRecords(true)
 * fetches page 1; pulling up at the list end calls loadRecords(false) for the next page. The
 * response listener turns each JSON record into a RedEnvelopeItem, updates the total and count,
 * and increments page, which together with totalPages decides whether another request is made or
 * the list is marked fully loaded. Clicks open the rules page, the envelope-winning screen or the
 * share screen, and the win dialog animates the shown total.
 */
package com.garrevik.jiankemall.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.activity.homepage.HPAdvertiseDetialsActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCShareForRedEnvelopeActivity;
import com.garrevik.jiankemall.activity.personalcenter.PCWinRedEnvelopeActivity;
import com.garrevik.jiankemall.base.BaseFragment;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.garrevik.jiankemall.basemodule.utils.DomainHelper;
import com.garrevik.jiankemall.listener.JsonResponseListener;
import com.garrevik.jiankemall.utils.ApiUrls;
import com.garrevik.jiankemall.utils.CommonUtils2;
import com.garrevik.jiankemall.utils.ImageUtils;
import com.garrevik.jiankemall.utils.SimpleListAdapter;
import com.garrevik.jiankemall.utils.ViewHolder;
import com.garrevik.jiankemall.view.DialogHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class PCMyRedEnvelopeFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private RelativeLayout infoLayout;
    private LinearLayout emptyLayout;
    private PullToRefreshListView listView;
    private TextView amountText;
    private TextView numText;

    /**
     * Checked after each non-empty page response: the win dialog opens if pendingWinDialog is set,
     * otherwise the share dialog opens if pendingShareDialog is set.
     */
    private boolean pendingWinDialog;
    private boolean pendingShareDialog;

    /**
     * Numeric form of the total shown in amountText; the win dialog lowers it, and animateAmount
     * steps it back up.
     */
    private double amount;

    /**
     * page is the next page to request. It starts at 1 and moves one past the server's currentpage
     * after each non-empty response; totalPages of 100 is only a bound until the first response
     * arrives.
     */
    private int page = 1;
    private int totalPages = 100;
    /**
     * Rows per page sent with the request, replaced by the server's pagerows.
     */
    private int pageRows = 10;

    private List<RedEnvelopeItem> records = new ArrayList<RedEnvelopeItem>();
    private SimpleListAdapter<RedEnvelopeItem> adapter;

    private Button getButton;
    private Context context;

    /**
     * Text colour for amounts of envelopes used in a purchase (state "1").
     */
    private static int highlightColor = Color.rgb(180, 211, 114);
    private ImageView headImage;
    private Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_red_envelope, null);
        context = getActivity();
        initViews();

        // The flag goes to BaseFragment's executeJsonObjectRequest, while the list itself is
        // cleared in the listener whenever page is 1.
        loadRecords(true);
        CommonUtils2.logPageView(context, "check_red_envelope_histories_records");
        return rootView;
    }

    private void loadRecords(boolean clearOldRecords) {
        // Example: after page 3 of 3 is loaded, page becomes 4, so the next pull skips the request
        // and reports that everything is loaded.
        if (page <= totalPages) {
            String url = ApiUrls.RedEnvelopeUrls.getRedEnvelopeInfosUrl(context, page, pageRows);
            executeJsonObjectRequest(url, createResponseListener(), clearOldRecords);
        } else {
            // Posted rather than called directly, so onRefreshComplete runs after the refresh
            // callback that led here has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    showLoadedAll();
                }
            });
        }
    }

    private void showLoadedAll() {
        // Ends the pending refresh and disables pulling, so no further loadRecords calls come from
        // the list.
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        ToastUtils.show(context, "已加载完全部内容!");
    }

    private JsonResponseListener createResponseListener() {
        return new JsonResponseListener() {
            @Override
            public void onJsonObjectResponse(JSONObject response) {
                if (response.optInt("result") == 0) {
                    // The list is cleared only for the first page, so later pages are appended.
                    if (page == 1) {
                        records.clear();
                    }
                    JSONObject info = response.optJSONObject("info");
                    // These fields have no default: a missing or non-numeric value makes parseInt
                    // throw.
                    page = Integer.parseInt(info.optString("currentpage"));
                    pageRows = Integer.parseInt(info.optString("pagerows"));
                    totalPages = Integer.parseInt(info.optString("totalpager"));
                    JSONArray rers = info.optJSONArray("redEnvelopeInfos");
                    if (rers.length() == 0) {
                        // An empty later page keeps the loaded list and only ends the refresh.
                        if (page != 1) {
                            listView.onRefreshComplete();
                            return;
                        }
                        // For the first page, an empty result shows the empty layout in place of
                        // the info section.
                        emptyLayout.setVisibility(View.VISIBLE);
                        infoLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        infoLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < rers.length(); i++) {
                            RedEnvelopeItem item = new RedEnvelopeItem();
                            JSONObject r = rers.optJSONObject(i);
                            item.obtainWay = r.optString("obtainWay");
                            // The amount is formatted with formatPrice before it is stored, so
                            // bindView only adds a sign and the 元 suffix.
                            item.money = CommonUtils2.formatPrice(r.optString("redEnvelopeMoney"));
                            item.obtainTime = r.optString("obtainTime");
                            item.state = r.optString("redEnvelopeState");
                            records.add(item);
                        }
                        // The total comes from redEnvelopeMoneys, so every non-empty page
                        // overwrites it with the server's current value.
                        String amounts = CommonUtils2.formatPrice(info.optString("redEnvelopeMoneys"));
                        String num = info.optString("redEnvelopeNum");
                        amount = Double.parseDouble(amounts);
                        amountText.setText(amounts);

                        if (pendingWinDialog) {
                            showWinDialog();
                        } else if (pendingShareDialog) {
                            showShareDialog();
                        }

                        // MessageFormat substitutes num into the placeholder of the
                        // red_envelope_num pattern.
                        String moneyNumText = MessageFormat.format(context.getResources().getString(R.string.red_envelope_num), num);
                        numText.setText(moneyNumText);
                        adapter.notifyDataSetChanged();
                        // page still holds the server's page number here. The first page loads
                        // without a pull in progress, so only later pages end a refresh.
                        if (page != 1) {
                            listView.onRefreshComplete();
                        }
                        // Moves on to the following page for the next loadRecords call.
                        page++;
                    }
                } else {
                    // A non-zero result shows the empty layout and hides the info section; for
                    // pages after the first it also ends the refresh and stops further pulls.
                    emptyLayout.setVisibility(View.VISIBLE);
                    infoLayout.setVisibility(View.GONE);
                    if (page != 1) {
                        showLoadedAll();
                    }
                }
            }
        };
    }

    public void showWinDialog() {
        // Confirming drops amount by 5 and animates it back up to the previous total. Example: a
        // total of 12.5 becomes 7.5, then animateAmount(12.5) shows 8.5, 9.5, 10.5, 11.5 and 12.5
        // at 200 ms steps.
        dialog = DialogHelper.createTipDialog(context,
                "恭喜你!",
                "获得了5元红包", new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        amount = amount - 5;
                        animateAmount(amount + 5);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        dialog.show();
    }

    public void showShareDialog() {
        // The confirm button only closes the dialog and leaves the total unchanged.
        dialog = DialogHelper.createTipDialog(context, "分享成功!", "立即领取红包", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    private void initViews() {
        ((RelativeLayout) rootView.findViewById(R.id.rl_red_envelope_use_rule)).setOnClickListener(this);
        ((Button) rootView.findViewById(R.id.btn_share)).setOnClickListener(this);
        amountText = (TextView) rootView.findViewById(R.id.tv_red_envelope_amount);
        numText = (TextView) rootView.findViewById(R.id.tv_red_envelope_num);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_red_envelope_get_record);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_red_envelope);
        infoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_red_envelope_info);
        getButton = (Button) rootView.findViewById(R.id.btn_get_red_envelope);
        headImage = (ImageView) rootView.findViewById(R.id.ivUserHead);

        // This fragment's onClick dispatches the three clickable views by id.
        getButton.setOnClickListener(this);

        // Pulling up from the list end loads the next page and keeps the existing records.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadRecords(false);
            }
        });

        // States: "0" earned, shown with "+"; "1" used in a purchase, shown with "-" and the
        // highlight colour; "2" expired, shows the amount without a sign.
        adapter = new SimpleListAdapter<RedEnvelopeItem>(context, records, R.layout.listview_item_get_redenevlope_record, false) {
            @Override
            public void bindView(ViewHolder holder, RedEnvelopeItem item) {
                holder.setText2(R.id.tv_obtain_way, item.obtainWay);
                TextView invlidText = (TextView) holder.findView(R.id.tv_envelope_invalid);
                String state = item.state;
                // A state other than "0", "1" or "2" leaves the money text and the label untouched
                // in this call.
                if ("0".equals(state)) {
                    holder.setText2(R.id.red_envelope_money, "+" + item.money + "元");
                    invlidText.setVisibility(View.INVISIBLE);
                } else if ("1".equals(state)) {
                    TextView moneyText = (TextView) holder.findView(R.id.red_envelope_money);
                    moneyText.setText("-" + item.money + "元");
                    moneyText.setTextColor(highlightColor);
                    invlidText.setVisibility(View.VISIBLE);
                    invlidText.setText("交易使用");
                } else if ("2".equals(state)) {
                    holder.setText2(R.id.red_envelope_money, item.money + "元");
                    invlidText.setVisibility(View.VISIBLE);
                    invlidText.setText("已过期");
                }
                holder.setText2(R.id.obtain_time, item.obtainTime);
            }
        };
        listView.setAdapter(adapter);
        // default_headportrait is passed for both fallback image arguments; the head picture
        // address comes from AppPreferences.
        ImageUtils.loadImage(context, headImage, AppPreferences.getHeadPic(context), R.drawable.default_headportrait, R.drawable.default_headportrait);
    }

    // 每 200ms 递增显示的金额，直到目标金额
    private void animateAmount(final double destAmount) {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each tick adds 1, so the number of ticks is the gap rounded up to a whole
                // number. Once amount reaches or passes destAmount, the runnable stops re-posting
                // itself.
                if (amount < destAmount) {
                    amount++;
                    amountText.setText("" + amount);
                    handler.postDelayed(this, 200);
                }
            }
        }, 200);
    }

    /**
     * One history row built from a response record: money holds the already formatted amount, and
     * state holds the raw redEnvelopeState string.
     */
    public static class RedEnvelopeItem {
        String obtainWay;
        String money;
        String obtainTime;
        String state;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.rl_red_envelope_use_rule) {
            Intent intent = new Intent(getActivity(), HPAdvertiseDetialsActivity.class);
            // The rules page address passes through DomainHelper.replaceDomain before it is
            // handed, with a title, to the web page activity.
            intent.putExtra("url", DomainHelper.replaceDomain("http://app.mall.example/help/wdhb.html"));
            intent.putExtra("title", "红包规则");
            startActivity(intent);
        } else if (vid == R.id.btn_get_red_envelope) {
            // context is the host activity taken from getActivity, so the cast lets this call
            // close the current screen once the winning screen has been started.
            context.startActivity(new Intent(context, PCWinRedEnvelopeActivity.class));
            ((Activity) context).finish();
        } else if (vid == R.id.btn_share) {
            startActivity(new Intent(getActivity(), PCShareForRedEnvelopeActivity.class));
        }
        // The click is reported to the Sensors analytics helper for every id, including ids that
        // match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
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
