/*
 * Shows previously captured photos in a grid and lets the user reopen one in the scanner or wipe
 * the whole history. The presenter loads the stored paths through the model, which calls back
 * either onUpdateUI with the list or noRecord when nothing is stored, and the adapter renders each
 * path. Tapping a tile records analytics, opens the scanner with that path, adds the path to the
 * history again and runs the title-bar back action. The title bar's share slot is reused as a
 * delete button that, after a dialog, removes the photo directory and the stored history.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.history;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.garrevik.jiankemall.basemodule.mvp.BaseView;
import com.garrevik.jiankemall.basemodule.page.JKTitleBarBaseActivity;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.DialogHelper;
import com.garrevik.jiankemall.basemodule.utils.FileUtils;
import com.garrevik.jiankemall.jksearchproducts.R;
import com.garrevik.jiankemall.jksearchproducts.helper.TakePhotoConfig;
import com.garrevik.jiankemall.jksearchproducts.helper.TakePhotoHistory;
import com.garrevik.jiankemall.jksearchproducts.mvp.capture.takephoto.scanner.TakePhotoScannerActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TakePhotoHistoryActivity extends JKTitleBarBaseActivity<TakePhotoHistoryPresenter> implements BaseView {

    @BindView(com.garrevik.jiankemall.basemodule.R.id.ly_null_data)
    View mLyNullData;
    @BindView(R.id.gv_history)
    GridView mGridView;

    /**
     * Created in initView, so it is null until then; onUpdateUI and item clicks rely on initView
     * having run first.
     */
    private TakePhotoHistoryAdapter historyAdapter;

    @Override
    public int getChildrenViewId() {
        return R.layout.jksearchproducts_activity_history;
    }

    @Override
    protected void initView() {
        AnalyticsHelper.trackEvent("brow_photocapture_photohistory", null);
        setJKTitleText("历史记录");
        // The share icon is swapped for a delete icon, and onClickTitleBarShare handles its taps.
        setJKShareImageResource(R.drawable.nav_icon_delete_black);
        historyAdapter = new TakePhotoHistoryAdapter(this, R.layout.jksearchproducts_item_history);
        mGridView.setAdapter(historyAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsHelper.trackEvent("click_photocapture_photohistory_checkimage", null);
                // The adapter holds plain path strings, so the item at the tapped position is the
                // photo path itself.
                String photoPath = historyAdapter.getItem(position);
                startScanner(photoPath);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void initData() {
        // With no presenter nothing loads, and neither onUpdateUI nor noRecord is called.
        if(mPresenter != null)
            mPresenter.loadHistory(this);
    }

    @Override
    public void onError(String error, int type) {

    }

    @Override
    public void onFailure(String msg, int type) {

    }

    @Override
    public void onSuccess(Object dataObject, int type) {

    }

    @Override
    public void noRecord(int type) {
        mLyNullData.setVisibility(View.VISIBLE);
        mGridView.setVisibility(View.GONE);
    }

    @Override
    public void onUpdateUI(Object o, int type) {
        // Only a List is accepted; the cast is unchecked, so its elements are treated as strings
        // only when the adapter reads them.
        if(o != null && o instanceof List){
            historyAdapter.setData((List<String>)o);
        }
    }

    @Override
    protected void onClickTitleBarShare() {
        AnalyticsHelper.trackEvent("click_photocapture_photohistory_delete", null);
        DialogHelper.getInstance().showNormalDialog(this, "是否清空历史记录？", "取消", "确定", new DialogHelper.DialogActionCallback() {

            @Override
            public void onPositiveClick() {

            }

            @Override
            public void onPaymentSelected(String s) {

            }

            @Override
            public void onNegativeClick(String s) {
                // Clearing runs in this callback: the photo directory is deleted first, then the
                // stored history, and noRecord(0) hides the grid without reloading.
                showLoadingDialog();
                FileUtils.deleteFile(TakePhotoConfig.TAKE_PHOTO_DIR);
                TakePhotoHistory.clearHistory(getApplicationContext());
                noRecord(0);
                dismissLoadingDialog();
            }
        }).show();
    }

    private void startScanner(String photoPath){
        Map<String, String> eventType = new HashMap<>();
        eventType.put("nodeType", "使用");
        eventType.put("useWay", "历史记录");
        AnalyticsHelper.trackEvent("module_pzg", eventType);

        Bundle args = new Bundle();
        args.putString("picturePath", photoPath);
        startTargetActivity(TakePhotoScannerActivity.class, args);
        // Added after the scanner is started, so a path picked from the history is stored again.
        TakePhotoHistory.addHistory(this, photoPath);

        onClickTitlBarBack();
    }
}
