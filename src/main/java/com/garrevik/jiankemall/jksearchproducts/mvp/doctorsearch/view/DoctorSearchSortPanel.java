/*
 * Creates the three panel views once, sharing the one listener, and reuses them. show pushes the
 * sort bean into the chosen view, puts that view alone in the container and records it in showing.
 * dismiss empties and hides the container and resets showing, and isShowing reads that state.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.jksearchproducts.mvp.doctorsearch.bean.DoctorSearchSortBean;

/**
 * Shows one of the doctor search's drop-down panels (sort order, departments, price and level
 * filter) in the result screen's pop container, one at a time.
 */
public class DoctorSearchSortPanel {

    public static final int PANEL_NONE = 0;
    public static final int PANEL_ASPECT = 1;
    public static final int PANEL_DEPARTMENT = 2;
    public static final int PANEL_FILTER = 3;

    private final LinearLayout container;
    private final DoctorSearchResultSortAspectView aspectView;
    private final DoctorSearchResultSortDiseaseView diseaseView;
    private final DoctorSearchResultSortFilterView filterView;
    /**
     * Which panel is in the container; PANEL_NONE while the container is hidden.
     */
    private int showing = PANEL_NONE;

    public DoctorSearchSortPanel(Context context, LinearLayout container, DoctorSearchSortListener listener) {
        this.container = container;
        aspectView = new DoctorSearchResultSortAspectView(context, listener);
        diseaseView = new DoctorSearchResultSortDiseaseView(context, listener);
        filterView = new DoctorSearchResultSortFilterView(context, listener);
    }

    /** Shows the panel, or closes it when it is the one already showing. */
    public void show(int panel, DoctorSearchSortBean sortBean) {
        // Example: with the aspect panel open, show(PANEL_ASPECT) closes it. show(PANEL_NONE)
        // while hidden also lands here.
        if (panel == showing) {
            dismiss();
            return;
        }
        View view;
        switch (panel) {
            case PANEL_ASPECT:
                // Each view gets the current bean before it is shown, so it reflects the latest
                // choices.
                aspectView.setAspectData(sortBean);
                view = aspectView;
                break;
            case PANEL_DEPARTMENT:
                diseaseView.setSortData(sortBean);
                view = diseaseView;
                break;
            case PANEL_FILTER:
                filterView.setSortData(sortBean);
                view = filterView;
                break;
            default:
                // Any unknown id closes whatever is open.
                dismiss();
                return;
        }
        // The previous panel is removed, so only one panel is ever in the container.
        container.removeAllViews();
        container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.setVisibility(View.VISIBLE);
        showing = panel;
    }

    public int getShowingPanel() {
        return showing;
    }

    public boolean isShowing() {
        return showing != PANEL_NONE;
    }

    public void dismiss() {
        container.removeAllViews();
        container.setVisibility(View.GONE);
        showing = PANEL_NONE;
    }
}
