/*
 * Shows a list of medicine rows under a title and a free-shipping line, with a back button that
 * closes the screen. onCreate inflates the layout, binds the views with ButterKnife, sets the
 * texts, attaches an analytics-only item listener, builds the adapter and then fills it.
 * setAdapter must run before getData, because it creates both the dataList and the mAdapter that
 * getData writes to.
 */
package com.garrevik.jiankemall.newmodule.shoppingcart.pieceorder;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.base.BaseActivity;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 描述：
 * 拼单
 */
public class PieceOrderActivity extends BaseActivity {
    @BindView(R.id.btn_back) ImageView btnBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_free_package) TextView freePackageTv;
    @BindView(R.id.lv_piece_order) ListView pieceOrderLv;
    private PieceOrderAdapter mAdapter;
    private ArrayList<MedicineModel> dataList;
    private int freePackageMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piece_order);
        // Must follow setContentView, because binding searches the window's views, which exist
        // only once the layout is set.
        ButterKnife.bind(this);
        initView();
        registerListener();
        setAdapter();
        getData();
    }

    private void initView(){
        tvTitle.setText("凑单商品任意选");
        // The int is concatenated into the text, so for example 12 gives 还差12元包邮哦~.
        freePackageTv.setText("还差"+freePackageMoney+"元包邮哦~");
    }

    private void registerListener(){
        pieceOrderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item listener only reports the tap to Sensors Data analytics; nothing else
                // happens on an item click.
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
    }

    private void getData() {
        // Adds ten identical rows built from fixed strings, then hands the list to the adapter
        // through setData.
        for(int i = 0;i<10;i++){
            MedicineModel medicineModel = new MedicineModel();
            medicineModel.setMedicationName("感冒灵颗粒（999）");
            medicineModel.setMedicationDimension("10g*9袋");
            medicineModel.setMedicationManufacture("华润三九医药有限公司");
            medicineModel.setRalvoniaPrice("10.90");
            medicineModel.setMarketPrice("15.00");
            dataList.add(medicineModel);
        }
        mAdapter.setData(dataList);
    }

    /**
     * 设置adapter
     */
    private void setAdapter(){
        dataList = new ArrayList<>();
        // The adapter gets the same list instance that getData later appends to.
        mAdapter = new PieceOrderAdapter(this,dataList);
        mAdapter.setOnShoppingCartClickListener(new PieceOrderAdapter.OnShoppingCartClickListener() {
            @Override
            public void click(MedicineModel bean) {

            }
        });
        pieceOrderLv.setAdapter(mAdapter);
    }

    @OnClick({R.id.btn_back})
    @SensorsDataInstrumented
    public void onClick(View v){
        switch (v.getId()){
            case R.id.btn_back:
                ActivityStackManager.getInstance().finishTopActivity();
                break;
        }
        // Tracking runs after the switch for every click, including ids that have no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
