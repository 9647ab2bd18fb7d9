/*
 * Fills HPProductTeamDetailsActivity from the team answer. Products go to teamProductBoard through
 * the activity's createProductView and createAddItemView, and prices are formatted by CommonUtils
 * using the activity's teamId. Four introduction sections are filled or hidden by showText, and
 * the details layout becomes visible only after all of that. The add button gets its click
 * listener only in this callback, so it does nothing before the answer arrives.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.garrevik.jiankemall.newmodule.addshoppingcart.AddShoppingCartUtil;
import com.garrevik.jiankemall.newmodule.modulemanager.ShoppingCartComponentHelper;
import com.garrevik.jiankemall.newmodule.productdetails.retrofit.TeamProductData;
import com.garrevik.jiankemall.utils.CommonUtils;
import com.garrevik.jiankemall.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer to HPProductTeamDetailsActivity's team request: lists the team's products joined by "+",
 * shows the team and market prices with the saving, the introductions, and lets the team be added
 * to the cart unless it has ended (status "B").
 */
class TeamDetailsListener implements Response.Listener<JSONObject> {

    private final HPProductTeamDetailsActivity activity;

    TeamDetailsListener(HPProductTeamDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Only a null dialog is checked here; dismiss is called whether or not the dialog is
        // showing.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        try {
            // The team's products come in doctorySet. A missing array gives a count of 0 and an
            // empty board.
            JSONArray products = response.optJSONArray("doctorySet");
            for (int i = 0, count = products == null ? 0 : products.length(); i < count; i++) {
                // A separator view goes before every product but the first. Three products give
                // product, separator, product, separator, product: five views in all.
                if (i > 0) {
                    activity.teamProductBoard.addView(activity.createAddItemView());
                }
                // Unlike the opt calls, getJSONObject throws for a non-object entry, and the catch
                // below absorbs it. Views added before that point stay on the board.
                activity.teamProductBoard.addView(activity.createProductView(products.getJSONObject(i)));
            }

            // Both prices pass through formatTeamPrice with the same teamId. The saving is
            // computed from the formatted strings, with the market price first and the team price
            // second.
            String teamPrice = CommonUtils.formatTeamPrice(response.optString("productMzInfo"), activity.teamId);
            String marketPrice = CommonUtils.formatTeamPrice(response.optString("productJkInfo"), activity.teamId);
            activity.teamPriceView.setText("￥" + teamPrice);
            activity.marketPriceView.setText("￥" + marketPrice);
            activity.priceDifferView.setText("￥" + CommonUtils.getSavedPrice(marketPrice, teamPrice));

            // An empty text hides the whole section. A non-empty text only sets the text and
            // leaves the section's visibility as it was.
            showText(activity.byIntroductionBoard, activity.byIntroductionView, response.optString("byIntroduction"));
            showText(activity.ylIntroductionBoard, activity.ylIntroductionView, response.optString("ylIntroduction"));
            showText(activity.lcbxIntroductionBoard, activity.lcbxIntroductionView, response.optString("lcbxIntroduction"));
            showText(activity.precautionsBoard, activity.precautionsView, response.optString("precautions"));
            // The doctor's evaluation is always set, even to an empty string, and has no section
            // to hide.
            activity.doctorEvaluationView.setText(response.optString("doctorEvaluation"));
            // The layout is shown only when every step above ran without throwing.
            activity.teamDetailsLayout.setVisibility(View.VISIBLE);

            // Any status other than "B", including a missing one, keeps the button enabled and
            // gives it a click listener.
            if ("B".equals(response.optString("status"))) {
                activity.addToCartButton.setText("该组合已结束！");
                activity.addToCartButton.setEnabled(false);
            } else {
                activity.addToCartButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap adds one of the team, using the activity's teamId as combineId.
                        TeamProductData team = new TeamProductData();
                        team.combineId = activity.teamId;
                        team.num = "1";
                        ShoppingCartComponentHelper.addShoppingCartTeam(activity, team, new AddShoppingCartUtil.AddShoppingCarListener() {
                            @Override
                            public void onAddSuccess(String msg) {
                                ToastUtils.show(activity, msg);
                            }

                            @Override
                            public void onAddError(String msg) {
                                ToastUtils.show(activity, msg);
                            }

                            @Override
                            public void onAddFailure() {
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            // After an exception the screen may be partly filled and the details layout may stay
            // hidden; the exception is only printed.
            e.printStackTrace();
        }
    }

    private static void showText(LinearLayout board, TextView view, String text) {
        // TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(text)) {
            board.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }
}
