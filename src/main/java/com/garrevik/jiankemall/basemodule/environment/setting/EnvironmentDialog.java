/*
 * Builds and shows the environment-setting dialog and passes user actions to an
 * EnvironmentPresenter, which answers through the View2 callbacks. Construction creates the
 * presenter, inflates the layout, wires every listener and then calls refresh. The tab list that
 * refresh returns makes the dialog load the selected tab's component and URLs. A grid of tabs
 * chooses the component, and four fixed labels with ids 0 to 3 choose its environment. The save,
 * switch and log controls change the presenter's current component, which the presenter stores and
 * applies.
 */
package com.garrevik.jiankemall.basemodule.environment.setting;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.environment.adapter.EnvironmentTabAdapter;
import com.garrevik.jiankemall.basemodule.environment.adapter.UrlAdapter;
import com.garrevik.jiankemall.basemodule.environment.bean.EnvironmentComponentBean;
import com.garrevik.jiankemall.basemodule.environment.bean.EnvironmentTabBean;
import com.garrevik.jiankemall.basemodule.environment.bean.EnvironmentUrlBean;
import com.garrevik.jiankemall.basemodule.environment.view.ContentDialogs;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.basemodule.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Acts as its own click listener for the four environment labels.
 */
public class EnvironmentDialog implements View.OnClickListener, EnvironmentContract.View2 {

    /**
     * Grid position of the last tapped tab, starting at the first. It is handed back to the
     * adapter each time the tabs load.
     */
    private int selectedTabIndex = 0;
    private EnvironmentPresenter presenter;

    private Dialog dialog;
    private Context context;

    public EnvironmentDialog(Context context) {
        this.context = context;

        // The presenter has to exist before showDialog, because the listeners wired there call it.
        // The views have to be bound before refresh, because the callbacks that refresh triggers
        // use them.
        presenter = new EnvironmentPresenter(context, this);
        showDialog(context);
        presenter.refresh();
    }

    private void showDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.baselib_dialog_enviroment_setting, null);
        // The view is inflated without a parent, so match-parent layout params are set here.
        view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        initViews(view);

        dialog = ContentDialogs.createDialog(context, view);
        dialog.show();
    }

    private GridView tabGrid;
    private View settingLayout;
    private TextView releaseTab;
    private TextView preTab;
    private TextView testTab;
    private TextView devTab;
    private ListView urlList;
    private Button saveButton;
    private Button resetButton;
    private EditText urlEditText;
    private Button openUrlButton;
    private CheckBox logCheck;
    private CheckBox urlSettingCheck;
    /**
     * Environment label that is currently highlighted; updateSelectedTab needs it to be non-null.
     */
    private TextView selectedTab;

    /**
     * Minimum column count for the tab grid; see onTabsLoaded.
     */
    private final int columnCount = 3;

    /**
     * Marks the tapped tab and loads its component through applyTab, then remembers the position
     * for later tab loads.
     */
    private AdapterView.OnItemClickListener tabItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            EnvironmentTabAdapter adapter = (EnvironmentTabAdapter) tabGrid.getAdapter();
            adapter.setSelectedIndex(pos);
            applyTab(adapter.getSelectedTab());

            selectedTabIndex = pos;

            SensorsDataAutoTrackHelper.trackListView(parent, view, pos);
        }
    };

    /**
     * Checking the box turns the component's switch on and hides the settings panel; unchecking it
     * shows the panel. When onComponentLoaded's setChecked changes the state, this listener also
     * runs, so loading a component can write the value back through the presenter.
     */
    private CheckBox.OnCheckedChangeListener urlSettingListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            presenter.setSettingEnabled(b);
            setSettingVisible(!b);
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        }
    };

    /**
     * This listener also fires from onComponentLoaded's setChecked when the loaded flag differs
     * from the box.
     */
    private CheckBox.OnCheckedChangeListener logListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            presenter.setLogEnabled(b);
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        }
    };

    private void initViews(View view) {
        if (view != null) {
            tabGrid = view.findViewById(R.id.gv_tab);
            EnvironmentTabAdapter tabAdapter = new EnvironmentTabAdapter(context);
            tabGrid.setAdapter(tabAdapter);
            tabGrid.setOnItemClickListener(tabItemClickListener);

            urlSettingCheck = view.findViewById(R.id.cb_urlsetting);
            urlSettingCheck.setOnCheckedChangeListener(urlSettingListener);

            settingLayout = view.findViewById(R.id.ly_setting);

            releaseTab  = view.findViewById(R.id.tv_release);
            releaseTab.setOnClickListener(this);
            preTab = view.findViewById(R.id.tv_pre);
            preTab.setOnClickListener(this);
            testTab = view.findViewById(R.id.tv_test);
            testTab.setOnClickListener(this);
            devTab = view.findViewById(R.id.tv_dev);
            devTab.setOnClickListener(this);

            urlList = view.findViewById(R.id.lv_url);
            UrlAdapter urlAdapter = new UrlAdapter(context);
            urlList.setAdapter(urlAdapter);

            saveButton = view.findViewById(R.id.btn_save);
            // Hands the adapter's current entries to the presenter. The presenter ignores a null
            // or empty list, and it also ignores the call when no component is loaded.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlAdapter adapter = (UrlAdapter) urlList.getAdapter();
                    presenter.setUrls(adapter.getItems());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            resetButton = view.findViewById(R.id.btn_reset);
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            urlEditText = view.findViewById(R.id.ed_webview_url);
            openUrlButton = view.findViewById(R.id.btn_open_url);
            openUrlButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field only shows a prompt toast. Any other text goes to the
                    // presenter as a custom host for the current component.
                    if (StringUtils.isEmpty(urlEditText.getText().toString())) {
                        ToastUtils.show(context, "请输入网址");

                    } else {
                        presenter.setCustomUrl(urlEditText.getText().toString());
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            logCheck = view.findViewById(R.id.cb_log_setting);
            logCheck.setOnCheckedChangeListener(logListener);

            // selectedTab is assigned before the call so that updateSelectedTab finds a non-null
            // previous label; release therefore starts highlighted.
            updateSelectedTab(selectedTab = releaseTab);
        }
    }

    @Override
    public void onTabsLoaded(List<EnvironmentTabBean> tabs) {
        if  (tabs != null) {
            // With more than three tabs, the grid gets one column per tab and keeps them on one
            // row. For example, 5 tabs give 5 columns, while 2 tabs still give 3.
            if (tabs.size() > columnCount) {
                tabGrid.setNumColumns(tabs.size());
            } else {
                tabGrid.setNumColumns(columnCount);
            }

            EnvironmentTabAdapter adapter = (EnvironmentTabAdapter) tabGrid.getAdapter();
            // The remembered position is restored before the items are set, and then that tab's
            // component is loaded; this starts the first component load after refresh.
            adapter.setSelectedIndex(selectedTabIndex);
            adapter.setItems(tabs);
            applyTab(adapter.getSelectedTab());
        }
    }

    @Override
    public void onComponentLoaded(EnvironmentComponentBean component) {
        if (component != null) {
            // Setting the box can fire urlSettingListener only if its state changes. The explicit
            // visibility call makes the panel match even when the state stays the same.
            urlSettingCheck.setChecked(component.mEnviSetting);
            setSettingVisible(!component.mEnviSetting);

            // Environment ids 0 to 3 map to the release, pre, test and dev labels, the same
            // mapping onClick uses; any other id leaves the current highlight.
            switch (component.mEnviId) {
                case 0:
                    updateSelectedTab(releaseTab);
                    break;
                case 1:
                    updateSelectedTab(preTab);
                    break;
                case 2:
                    updateSelectedTab(testTab);
                    break;
                case 3:
                    updateSelectedTab(devTab);
                    break;

            }

            // If the flag differs from the box, this also triggers logListener, which saves it
            // back.
            logCheck.setChecked(component.debugLog);
        }
    }

    @Override
    public void onUrlLoaded(EnvironmentUrlBean bean) {
        if (bean != null) {
            // A null bean keeps the list that was shown before.
            UrlAdapter adapter = (UrlAdapter) urlList.getAdapter();
            adapter.setItems(bean.mUrls);
        }
    }

    private void applyTab(EnvironmentTabBean tab) {
        // Null means the adapter has no selected tab, so no component is loaded.
        if (tab != null) {
            presenter.loadComponent(tab.mTabId, tab.mTabName);
        }
    }

    @Override
    public void onClick(View v) {
        // Each label passes its fixed environment id, the same mapping that onComponentLoaded
        // reads back.
        int id = v.getId();
        if (R.id.tv_release == id) {
            selectTab(releaseTab, 0);
        } else if (R.id.tv_pre == id) {
            selectTab(preTab, 1);
        } else if (R.id.tv_test == id) {
            selectTab(testTab, 2);
        } else if (R.id.tv_dev == id) {
            selectTab(devTab, 3);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void selectTab(TextView tab, int selectId) {
        // Highlights the label first, then asks the presenter for that environment's URLs for the
        // grid's selected component.
        updateSelectedTab(tab);

        EnvironmentTabAdapter adapter = (EnvironmentTabAdapter) tabGrid.getAdapter();
        EnvironmentTabBean bean = adapter.getSelectedTab();
        // 没有选中的组件时使用组件1
        int cId = bean != null ? bean.mTabId : 1;

        // The presenter updates only the URL list in memory here; nothing is stored until a save,
        // switch or log change.
        presenter.selectUrl(selectId, cId);
    }

    private void updateSelectedTab(TextView tab) {
        // Resets the previous label to black, then gives the new one the highlight color.
        setTextColorOf(selectedTab, Color.BLACK);
        setTextColorOf(tab, 0xFF2CA3FF);
        selectedTab = tab;
    }

    private void setTextColorOf(TextView tv, int color) {
        tv.setTextColor(color);
    }

    /**
     * True shows the panel; false hides it.
     */
    private void setSettingVisible(boolean visible) {
        // Does nothing if the layout has no settings panel.
        if (settingLayout != null) {
            settingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

}
