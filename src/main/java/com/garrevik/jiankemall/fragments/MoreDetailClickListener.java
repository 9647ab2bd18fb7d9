/*
 * Opens the team detail screen for a recommended team, passing the team's name, id and eMark as
 * intent extras.
 */
package com.garrevik.jiankemall.fragments;

import android.content.Intent;
import android.view.View;

import com.garrevik.jiankemall.activity.homepage.HPProductTeamDetailsActivity;

/**
 * "查看详情" of a recommended team opens the team's detail screen.
 */
class MoreDetailClickListener implements View.OnClickListener {

    private final ProductInformationFragment fragment;
    private final String teamName;
    private final String teamId;
    private final String eMark;

    MoreDetailClickListener(ProductInformationFragment fragment, String teamName, String teamId, String eMark) {
        this.fragment = fragment;
        this.teamName = teamName;
        this.teamId = teamId;
        this.eMark = eMark;
    }

    @Override
    public void onClick(View v) {
        // Built from the fragment's context, and started through fragment.startActivity so the
        // launch goes through the fragment.
        Intent intent = new Intent(fragment.context, HPProductTeamDetailsActivity.class);
        // The name travels under the key "teamNum", not "teamName".
        intent.putExtra("teamNum", teamName);
        intent.putExtra("teamId", teamId);
        intent.putExtra("eMark", eMark);
        fragment.startActivity(intent);
    }
}
