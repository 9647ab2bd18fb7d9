/*
 * Lists the account messages stored for the logged-in user and shows an empty stub instead when
 * there are none. Views are bound by Butter Knife after the layout is set.
 */
package com.garrevik.jiankemall.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.adapter.MessageCenterAdapter;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.domain.MessageCenterInfo;
import com.garrevik.jiankemall.newmodule.view.MenuPopupWindowNew;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 我的账户: the stored "cbMyAccount" messages of the logged-in user, newest first. The message box
 * opens it after marking them read; with none stored the empty stub shows instead of the list.
 */
public class MyAccountActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind and are null before it runs.
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnMenu)
    ImageView btnMenu;
    @BindView(R.id.lv_my_account_details)
    ListView my_account_detail_lv;
    @BindView(R.id.vs_no_account_data)
    ViewStub no_data_vs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        // Must follow setContentView, or the views cannot be found.
        ButterKnife.bind(this);
        tvTitle.setText("我的账户");
        // With no database the list stays empty and the empty stub is shown.
        FinalDb db = MallDatabase.getDatabase();
        List<MessageCenterInfo> messages = new ArrayList<>();
        if (db != null) {
            // The login name is compared here rather than written into the query.
            String loginName = AppPreferences.getLoginName(this);
            // The query already sorts by descending id, and the filter below keeps that order, so
            // the newest messages come first.
            for (MessageCenterInfo info : db.findAllByWhere(MessageCenterInfo.class, "type = \"cbMyAccount\"", "id desc")) {
                // With no login name stored, nothing matches and the empty stub is shown.
                if (loginName != null && loginName.equals(info.getLoginName())) {
                    messages.add(info);
                }
            }
        }
        if (messages.isEmpty()) {
            my_account_detail_lv.setVisibility(View.GONE);
            // A ViewStub can only be inflated once, which is safe here because onCreate runs once
            // per instance.
            no_data_vs.inflate();
        } else {
            my_account_detail_lv.setAdapter(new MessageCenterAdapter(this, messages));
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnMenu:
                // Opens the menu popup anchored on btnMenu with "type7" as its type, as it stands.
                MenuPopupWindowNew.getInstance(this, btnMenu, "type7");
                break;
        }
    }
}
