/*
 * Binds GetCouponCentreActivity's annotated views and click handlers through Butter Knife. It
 * looks up the title bar, list, view stubs and web container in the given root and assigns them
 * straight to the activity's fields. It sends clicks on the back image and the edit button to
 * onClick. unbind clears the fields and listeners once, and throws if called again.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.coupon.getcoupon;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class GetCouponCentreActivity_ViewBinding implements Unbinder {
    private GetCouponCentreActivity target;

    private View viewBack;
    private View viewEdit;

    public GetCouponCentreActivity_ViewBinding(GetCouponCentreActivity target) {
        // Lookups start from the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public GetCouponCentreActivity_ViewBinding(final GetCouponCentreActivity target, View source) {
        this.target = target;

        View view;
        // The back and edit views are both a field and a click source. They are found once, then
        // cast, so a wrong view type fails with the field named in the message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onClick'");
        target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
        viewBack = view;
        // The debouncing listener lets a rapid second tap be ignored while the first is still
        // being handled. The click is forwarded to the activity's shared onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // findRequiredViewAsType throws if the id is missing from the layout, so every bound view
        // must exist.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_edit, "field 'editBtn' and method 'onClick'");
        target.editBtn = Utils.castView(view, R.id.btn_edit, "field 'editBtn'", Button.class);
        viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.getCouponCentreLv = Utils.findRequiredViewAsType(source, R.id.lv_get_coupon_centre, "field 'getCouponCentreLv'", ListView.class);
        target.noCouponVs = Utils.findRequiredViewAsType(source, R.id.vs_no_get_coupon_centre, "field 'noCouponVs'", ViewStub.class);
        target.noNetWorkVs = Utils.findRequiredViewAsType(source, R.id.vs_no_network, "field 'noNetWorkVs'", ViewStub.class);
        // noNetWorkVs and noCouponVs are bound as unexpanded ViewStubs. Inflating one replaces it
        // in the layout.
        target.mContainerH5Ly = Utils.findRequiredViewAsType(source, R.id.ly_container_h5, "field 'mContainerH5Ly'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GetCouponCentreActivity target = this.target;
        // A second unbind throws because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.titleTv = null;
        target.editBtn = null;
        target.getCouponCentreLv = null;
        target.noCouponVs = null;
        target.noNetWorkVs = null;
        target.mContainerH5Ly = null;

        // Clearing the listeners stops the retained views from referencing the activity after
        // unbinding.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewEdit.setOnClickListener(null);
        viewEdit = null;
    }
}
