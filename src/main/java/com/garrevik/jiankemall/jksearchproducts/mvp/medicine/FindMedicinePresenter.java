/*
 * Turns find-medicine responses into the ordered FloorItem list the view shows. requestData and
 * loadCachedData both hand this presenter to the model as the listener. Cached and network results
 * therefore both reach onLoadSuccess and go through buildFloors. buildFloors always puts a head
 * item first and then adds one item per floor with a known template. msgNum is kept between builds
 * and copied into the head floor, so the unread count survives every rebuild.
 */
package com.garrevik.jiankemall.jksearchproducts.mvp.medicine;

import android.content.Context;

import com.garrevik.jiankemall.basemodule.mvp.BasePresenter2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMFloorBean;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FindMedicineResponse;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FloorItem;

import java.util.ArrayList;
import java.util.List;

public class FindMedicinePresenter extends BasePresenter2<FindMedicineView, FindMedicineModel> {

    /**
     * The model tags its results with this code, and onLoadSuccess ignores any other code.
     */
    public static final int FIND_MEDICINE_CODE = 17;

    /**
     * The head item from the last build. setMsgNum writes into it so the count changes without a
     * rebuild.
     */
    private FloorItem currentHead;
    private int msgNum = 0;

    public void requestData(Context ctx) {
        if (mModel != null) {
            mModel.requestFindMedicine(ctx, this);
        }
    }

    public void loadCachedData() {
        if (mModel != null) {
            mModel.loadCachedFindMedicine(this);
        }
    }


    @Override
    public void onLoadNoRecord(int requestCode) {
        if (mView != null) {
            mView.noRecord(requestCode);
        }
    }

    @Override
    public void onLoadSuccess(Object response, int requestCode) {

        if (requestCode == FIND_MEDICINE_CODE) {
            // The response is assumed to be a FindMedicineResponse whenever the code matches.
            FindMedicineResponse mResponse = (FindMedicineResponse)response;
            buildFloors(mResponse.floors, requestCode);
        }
    }

    /**
     * Stores the count for future builds and patches the current head floor. The view still has to
     * redraw itself, which the fragment does after calling this.
     */
    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
        if (currentHead != null && currentHead.floor != null) {
            currentHead.floor.msgNum = msgNum;
        }
    }

    /**
     * For example, floors [DoctorInfo with rooms, HomeImg with empty rooms, null, an unknown
     * template with rooms] produce [head, DoctorInfo]. The head item built before the loop is
     * always added, even when floorsData is null or empty.
     */
    private void buildFloors(List<FMFloorBean> floorsData, int requestCode) {
        List<FloorItem> floorItems = new ArrayList<>();

        FMFloorBean headFloor = new FMFloorBean();
        headFloor.msgNum = msgNum;
        headFloor.floorTemplateName = "findmedicine_head";
        currentHead = createFloorItem("findmedicine_head", headFloor);
        floorItems.add(currentHead);

        //如果楼层信息不为空才构造楼层
        if (CollectionUtils.isListNotEmpty(floorsData)) {
            for (int i = 0; i < floorsData.size(); i++) {
                FMFloorBean floorBean= floorsData.get(i);
                if (floorBean == null) {
                    continue;
                }

                // Floors with no rooms are dropped whatever their template.
                if (!CollectionUtils.isListNotEmpty(floorBean.rooms)) {
                    continue;
                }

                // A null template would make the string switch throw NullPointerException. The
                // empty string matches no case, so the floor is skipped.
                if (StringUtils.isEmpty(floorBean.floorTemplateName)) {
                    floorBean.floorTemplateName = "";
                }

                // If the view has gone, the build stops here and nothing is sent.
                if (mView == null) {
                  return;
                }

                switch (floorBean.floorTemplateName) {
                    // A head floor from the server is added after the one built above and becomes
                    // currentHead. Later count updates then reach only this item.
                    case "findmedicine_head":
                        floorBean.msgNum = msgNum;
                        currentHead = createFloorItem("findmedicine_head", floorBean);
                        floorItems.add(currentHead);
                        break;
                    case "FloorTitle":
                        FloorItem floorTitleItem = createFloorItem("FloorTitle", floorBean);
                        floorItems.add(floorTitleItem);
                        break;
                    case "DoctorInfo":
                        FloorItem doctorItem = createFloorItem("DoctorInfo", floorBean);
                        floorItems.add(doctorItem);
                        break;
                    case "TrimTagGroup":
                        FloorItem trimTagGroup = createFloorItem("TrimTagGroup", floorBean);
                        floorItems.add(trimTagGroup);
                        break;
                    case "HomeImg":
                        FloorItem homeImgItem = createFloorItem("HomeImg", floorBean);
                        floorItems.add(homeImgItem);
                        break;
                    case "BrandList":
                        FloorItem brandListItem = createFloorItem("BrandList", floorBean);
                        floorItems.add(brandListItem);
                        break;
                    case "MidCatetory":
                        FloorItem midCategoryItem = createFloorItem("MidCatetory", floorBean);
                        floorItems.add(midCategoryItem);
                        break;
                    case "CardNavList":
                        FloorItem cardNavItem = createFloorItem("CardNavList", floorBean);
                        floorItems.add(cardNavItem);
                        break;
                }
            }
        }

        if (mView != null) {
            // The view gets the whole list in one call, with the request code passed through
            // unchanged.
            mView.onUpdateUI(floorItems, requestCode);
        }
    }

    /**
     * The label is the delegate type used for the item, and the floor bean keeps its own template
     * name next to it.
     */
    private FloorItem createFloorItem(String label, FMFloorBean t) {
        FloorItem item = new FloorItem();
        item.label = label;
        item.floor = t;
        return item;
    }

}
