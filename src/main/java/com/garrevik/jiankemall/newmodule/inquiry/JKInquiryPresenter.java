/*
 * Turns the inquiry home page response into an ordered list of FloorItem entries for the view's
 * list. getMainData asks the model for data and passes the presenter itself as the listener. On
 * success the response floors are mapped to labelled items, a head item is put first, and the list
 * goes to the view through onUpdateUI. The labels here must match the strings the floor delegates
 * test in isForViewType, or an item has no delegate to draw it.
 */
package com.garrevik.jiankemall.newmodule.inquiry;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FindMedicineResponse;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;

import java.util.ArrayList;
import java.util.List;

public class JKInquiryPresenter extends BasePresenter2<JKInquiryView, JKInquiryModel> {

    /**
     * No request is made when no model is attached.
     */
    public void getMainData(Context activity) {
        if (mModel != null) {
            mModel.getMainData(activity, this);
        }
    }

    @Override
    public void onLoadSuccess(Object data, int type) {
        // Results carrying any other tag are ignored.
        if (type == JKInquiryModel.TYPE_GET_INQUIRY_MAIN_DATA) {
            FindMedicineResponse response = (FindMedicineResponse) data;
            initPageFloorView(response.floors, type);
        }
    }

    /**
     * Example: a Departments floor with 3 rooms, an unknown template with 2 rooms, and a Hospitals
     * floor with no rooms give [inquiry_head, Departments]; a null or empty floor list gives an
     * empty list, which still reaches the view.
     */
    private void initPageFloorView(List<FMFloorBean> floorLists, int type) {
        List<FloorItem> viewTypes = new ArrayList<>();
        if (CollectionUtils.isListNotEmpty(floorLists) && mView != null) {
            // 顶部
            FMFloorBean fmFloorBean = new FMFloorBean();
            // The head item carries an empty floor bean because the head delegate draws fixed
            // content and reads no floor data.
            FloorItem searchFloor = createFloorItemBean("inquiry_head", fmFloorBean);
            viewTypes.add(searchFloor);
            for (int i = 0; i < floorLists.size(); i++) {
                FMFloorBean floor = floorLists.get(i);
                // Null floors and floors without rooms are dropped.
                if (floor != null && CollectionUtils.isListNotEmpty(floor.rooms)) {
                    // Switching on a null String throws NullPointerException, so a missing
                    // template name becomes "", which falls to default and is dropped.
                    if (StringUtils.isEmpty(floor.floorTemplateName)) {
                        floor.floorTemplateName = "";
                    }
                    switch (floor.floorTemplateName) {
                        case "OneRowTwoInq":
                            FloorItem menuFloor = createFloorItemBean("OneRowTwoInq", floor);
                            viewTypes.add(menuFloor);
                            break;

                        case "FloorTitle":
                            FloorItem titleFloor = createFloorItemBean("FloorTitle", floor);
                            viewTypes.add(titleFloor);
                            break;

                        case "DoctorInfo":
                            FloorItem doctorsFloor = createFloorItemBean("DoctorInfo", floor);
                            viewTypes.add(doctorsFloor);
                            break;

                        case "Departments":
                            FloorItem departmentsFloor = createFloorItemBean("Departments", floor);
                            viewTypes.add(departmentsFloor);
                            break;

                        case "TagGroup":
                            FloorItem tagFloor = createFloorItemBean("TagGroup", floor);
                            viewTypes.add(tagFloor);
                            break;

                        case "Hospitals":
                            FloorItem hospitalFloor = createFloorItemBean("Hospitals", floor);
                            viewTypes.add(hospitalFloor);
                            break;

                        // Unknown template names are skipped without error.
                        default:
                            break;
                    }
                }
            }
        }
        // Checked separately from the block above because an empty list must also be delivered
        // when there are no floors.
        if (mView != null) {
            mView.onUpdateUI(viewTypes, type);
        }
    }

    /**
     * 生成 floor item
     *
     * @param label 标签
     * @param floor 数据
     * @return FloorItem
     */
    private FloorItem createFloorItemBean(String label, FMFloorBean floor) {
        FloorItem mItem = new FloorItem();
        mItem.label = label;
        mItem.floor = floor;
        return mItem;
    }

    /**
     * A no-record result leaves the view as it is.
     */
    @Override
    public void onLoadNoRecord(int type) {
    }
}
