/*
 * Binds the four view fields of PieceOrderActivity to their layout ids and sends back-button
 * clicks to the activity's onClick. The one-argument constructor searches the window's decor view;
 * unbind clears the fields and the listener, and throws if it is called twice.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.pieceorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrevik.jiankemall.R;

public class PieceOrderActivity_ViewBinding implements Unbinder {
    private PieceOrderActivity target;

    /**
     * Kept only so unbind can remove the back button's listener, which holds the activity through
     * the captured target.
     */
    private View viewBack;

    public PieceOrderActivity_ViewBinding(PieceOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PieceOrderActivity_ViewBinding(final PieceOrderActivity target, View source) {
        this.target = target;

        // A missing btn_back throws an IllegalStateException whose message includes the quoted
        // description; castView then checks that the view is an ImageView.
        View view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.freePackageTv = Utils.findRequiredViewAsType(source, R.id.tv_free_package, "field 'freePackageTv'", TextView.class);
        target.pieceOrderLv = Utils.findRequiredViewAsType(source, R.id.lv_piece_order, "field 'pieceOrderLv'", ListView.class);
    }

    @Override
    public void unbind() {
        PieceOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.tvTitle = null;
        target.freePackageTv = null;
        target.pieceOrderLv = null;

        // Detaching the listener ends the view's reference to the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
