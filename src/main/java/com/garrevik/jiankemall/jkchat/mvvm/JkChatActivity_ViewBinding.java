/*
 * Binds JkChatActivity's fields and click handlers from one source view in the constructor, and
 * undoes all of it in unbind. Each clickable view is found with findRequiredView, cast into its
 * field where the activity has one, kept in a view_ field and given a debouncing listener that
 * forwards to the activity's single onClick. Views with no handler are looked up and cast in one
 * step at the end. unbind clears every field and listener and may be called only once; a second
 * call throws.
 */
package com.garrevik.jiankemall.jkchat.mvvm;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

/**
 * Binds JkChatActivity's views and click targets (the fields and the onClick ids it declares).
 */
public class JkChatActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can clear its fields; set to null there to mark the binding as cleared.
     */
    private JkChatActivity target;
    /**
     * The clickable views are kept here only so unbind can take their listeners off again.
     */
    private View view_btnBack;
    private View view_tvMenu;
    private View view_btn_consulting_again;
    private View view_btn_offline_consult;
    private View view_ly_select_photo;
    private View view_ly_take_photos;
    private View view_btn_send_msg;
    private View view_iv_open_other_function;
    private View view_ly_select_order;

    /**
     * Every id must exist in source: findRequiredView throws IllegalStateException naming the id,
     * and the description string only feeds that message, so a layout missing any of these ids
     * makes construction fail.
     */
    public JkChatActivity_ViewBinding(final JkChatActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
        view_btnBack = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the previous
        // one has been handled, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nine click targets call the same onClick, which has to tell them apart by
                // the view's id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMenu, "field 'menuTv' and method 'onClick'");
        // castView throws if the view found is not a TextView, so the field's type and the layout
        // must agree.
        target.menuTv = Utils.castView(view, R.id.tvMenu, "field 'menuTv'", TextView.class);
        view_tvMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_consulting_again, "method 'onClick'");
        view_btn_consulting_again = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_offline_consult, "method 'onClick'");
        view_btn_offline_consult = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_select_photo, "method 'onClick'");
        view_ly_select_photo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_take_photos, "method 'onClick'");
        view_ly_take_photos = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send_msg, "field 'sendMsgBtn' and method 'onClick'");
        target.sendMsgBtn = Utils.castView(view, R.id.btn_send_msg, "field 'sendMsgBtn'", Button.class);
        view_btn_send_msg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_open_other_function, "field 'otherFunctionIv' and method 'onClick'");
        target.otherFunctionIv = Utils.castView(view, R.id.iv_open_other_function, "field 'otherFunctionIv'", ImageView.class);
        view_iv_open_other_function = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_select_order, "method 'onClick'");
        view_ly_select_order = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are found and cast in one call; each must exist and match
        // the field's type.
        target.menuBtn = Utils.findRequiredViewAsType(source, R.id.btnMenu, "field 'menuBtn'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'titleTv'", TextView.class);
        target.jkChatLv = Utils.findRequiredViewAsType(source, R.id.lv_jk_chat, "field 'jkChatLv'", ListView.class);
        target.sendMsgRly = Utils.findRequiredViewAsType(source, R.id.ly_send_msg, "field 'sendMsgRly'", LinearLayout.class);
        target.consultingAgainLy = Utils.findRequiredViewAsType(source, R.id.ly_consulting_again, "field 'consultingAgainLy'", LinearLayout.class);
        target.jkChatSv = Utils.findRequiredViewAsType(source, R.id.sv_jk_chat, "field 'jkChatSv'", ScrollView.class);
        target.jkChatTipLy = Utils.findRequiredViewAsType(source, R.id.ly_jk_chat_tip, "field 'jkChatTipLy'", LinearLayout.class);
        target.jkChatTipTwoLy = Utils.findRequiredViewAsType(source, R.id.ly_jk_chat_tip_two, "field 'jkChatTipTwoLy'", LinearLayout.class);
        target.jkChatTipTwoTv = Utils.findRequiredViewAsType(source, R.id.tv_jk_chat_tip_two, "field 'jkChatTipTwoTv'", TextView.class);
        target.sendMsgEdt = Utils.findRequiredViewAsType(source, R.id.edt_send_msg, "field 'sendMsgEdt'", EditText.class);
        target.otherFunctionLy = Utils.findRequiredViewAsType(source, R.id.ly_other_function, "field 'otherFunctionLy'", LinearLayout.class);
        target.mTvService1 = Utils.findRequiredViewAsType(source, R.id.tv_service_1, "field 'mTvService1'", TextView.class);
        target.mBottomLy = Utils.findRequiredViewAsType(source, R.id.ly_bottom, "field 'mBottomLy'", LinearLayout.class);
        target.activityRootView = Utils.findRequiredViewAsType(source, R.id.fly_jk_chat_root_view, "field 'activityRootView'", FrameLayout.class);
        target.serviceOfflineLine = Utils.findRequiredViewAsType(source, R.id.fly_service_offline, "field 'serviceOfflineLine'", FrameLayout.class);
        target.servicePhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'servicePhoneTv'", TextView.class);
        target.mH5ContainerLy = Utils.findRequiredViewAsType(source, R.id.ly_container_h5, "field 'mH5ContainerLy'", LinearLayout.class);
        target.mRecommendQuestionLy = Utils.findRequiredViewAsType(source, R.id.lyt_recommend_question, "field 'mRecommendQuestionLy'", LinearLayout.class);
        target.mRecommendQuestionRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_recommend_question, "field 'mRecommendQuestionRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        JkChatActivity target = this.target;
        // A second unbind fails fast here, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so the binding is marked used even if a later line
        // throws.
        this.target = null;

        // Nulling the fields stops the activity from holding on to its views after unbind.
        target.menuBtn = null;
        target.menuTv = null;
        target.titleTv = null;
        target.jkChatLv = null;
        target.sendMsgRly = null;
        target.consultingAgainLy = null;
        target.jkChatSv = null;
        target.jkChatTipLy = null;
        target.jkChatTipTwoLy = null;
        target.jkChatTipTwoTv = null;
        target.sendMsgBtn = null;
        target.sendMsgEdt = null;
        target.otherFunctionIv = null;
        target.otherFunctionLy = null;
        target.mTvService1 = null;
        target.mBottomLy = null;
        target.activityRootView = null;
        target.serviceOfflineLine = null;
        target.servicePhoneTv = null;
        target.mH5ContainerLy = null;
        target.mRecommendQuestionLy = null;
        target.mRecommendQuestionRecyclerView = null;

        // The anonymous listeners capture the activity, so taking them off the views lets the view
        // tree stop referencing it.
        view_btnBack.setOnClickListener(null);
        view_btnBack = null;
        view_tvMenu.setOnClickListener(null);
        view_tvMenu = null;
        view_btn_consulting_again.setOnClickListener(null);
        view_btn_consulting_again = null;
        view_btn_offline_consult.setOnClickListener(null);
        view_btn_offline_consult = null;
        view_ly_select_photo.setOnClickListener(null);
        view_ly_select_photo = null;
        view_ly_take_photos.setOnClickListener(null);
        view_ly_take_photos = null;
        view_btn_send_msg.setOnClickListener(null);
        view_btn_send_msg = null;
        view_iv_open_other_function.setOnClickListener(null);
        view_iv_open_other_function = null;
        view_ly_select_order.setOnClickListener(null);
        view_ly_select_order = null;
    }
}
