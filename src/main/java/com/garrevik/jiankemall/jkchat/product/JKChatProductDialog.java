/*
 * Shows a bottom sheet with two tabs, browsing records and purchase records, over a ViewPager
 * whose two pages come from JKChatProductPagerAdapter. Tapping a tab moves the pager, and every
 * page change re-highlights the matching tab, so the tabs and the pager stay in step in both
 * directions. The dialog itself comes from onCreateDialog, which runs before onCreateView. onStart
 * then styles the window. The lifecycle overrides at the end call super and then forward the event
 * to the analytics helper.
 */
package com.garrevik.jiankemall.jkchat.product;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.garrevik.jiankemall.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 聊天页商品 Dialog（浏览记录 / 购买记录）
 */
public class JKChatProductDialog extends DialogFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

  /**
   * Kept as a field so dismiss can detach this fragment as the page listener.
   */
  private ViewPager viewPager;

  private RelativeLayout viewedLayout;

  private RelativeLayout purchasedLayout;

  /**
   * Captured in onCreateDialog and used as the dialog's context.
   */
  private Activity activity;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.chat_dialog_product_footprint, container, false);

    viewPager = view.findViewById(R.id.vp_products);
    viewedLayout = view.findViewById(R.id.ryt_product_viewed);
    purchasedLayout = view.findViewById(R.id.ryt_product_purchased);
    viewedLayout.setOnClickListener(this);
    purchasedLayout.setOnClickListener(this);
    viewPager.addOnPageChangeListener(this);
    view.findViewById(R.id.iv_close).setOnClickListener(this);

    // This runs after the tab views are looked up, because setupPager marks the first tab
    // selected.
    setupPager();
    return view;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    activity = getActivity();
    return new Dialog(activity, R.style.ActionSheetDialogStyle);
  }

  @Override
  public void dismiss() {
    // The null check covers dismiss being called before the view was created.
    if (viewPager != null) {
      viewPager.removeOnPageChangeListener(this);
    }
    super.dismiss();
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    Window window = dialog.getWindow();
    // Without a window there is nothing to style, and the dialog keeps its default look.
    if (window == null) {
      return;
    }
    // A transparent background lets the layout's own shape show. Bottom gravity with MATCH_PARENT
    // width anchors the sheet edge to edge at the screen bottom.
    window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_pure)));
    WindowManager.LayoutParams wlp = window.getAttributes();
    wlp.gravity = Gravity.BOTTOM;
    wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(wlp);
  }

  private void setupPager() {
    // The pager opens on page 0, so the browsing tab is marked selected up front to match it.
    viewedLayout.setSelected(true);
    // A child fragment manager ties the page fragments to this dialog.
    JKChatProductPagerAdapter adapter = new JKChatProductPagerAdapter(getChildFragmentManager());
    viewPager.setAdapter(adapter);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // Tab ids map to pages 0 and 1, which must match the order the pager adapter adds its
    // fragments.
    switch (v.getId()) {
      case R.id.ryt_product_viewed:
        viewPager.setCurrentItem(0);
        break;
      case R.id.ryt_product_purchased:
        viewPager.setCurrentItem(1);
        break;
      case R.id.iv_close:
        this.dismiss();
        break;
      default:
        break;
    }
    // Every click is reported to analytics after it is handled, including close.
    SensorsDataAutoTrackHelper.trackViewOnClick(v);

  }

  private void highlightTab(View layout) {
    // Both tabs are cleared first, so exactly one tab ends up selected.
    viewedLayout.setSelected(false);
    purchasedLayout.setSelected(false);
    layout.setSelected(true);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // Position 0 selects the browsing tab; any other position selects the purchase tab.
    highlightTab(position == 0 ? viewedLayout : purchasedLayout);
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  @Override
  @SensorsDataInstrumented
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
  }

  @Override
  @SensorsDataInstrumented
  public void onResume() {
    super.onResume();
    SensorsDataAutoTrackHelper.trackFragmentResume(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
  }

  @Override
  @SensorsDataInstrumented
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
  }
}
