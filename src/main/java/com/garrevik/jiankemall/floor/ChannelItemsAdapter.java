/*
 * Builds the product list floors into one vertical view and then pages more products into the last
 * of them. createView adds each floor's name and product rows. As it goes, it overwrites lastList,
 * floorId and pageSize, so after it returns they describe the last floor only. loadMore asks
 * ApiBrandCollection for page pageNo + 1 of that floor and appends the rooms through addProduct,
 * which keeps two products a row across pages. createView must run first, because loadMore and
 * addProduct use the activity it stores.
 */
package com.garrevik.jiankemall.floor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevik.jiankemall.activity.ChannelPageActivity;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.NetworkUtils;
import com.garrevik.jiankemall.httprequest.ApiCallback;
import com.garrevik.jiankemall.httprequest.api.ApiBrandCollection;
import com.garrevik.jiankemall.httprequest.httpresponse.BrandCollectionResponse;
import com.garrevik.jiankemall.httprequest.httpresponse.ChannelPageResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The channel page's product lists (floors "channelItemsOne"): each floor's name over its products,
 * two a row. The first page of each floor comes with the channel page; loadMore fetches the next
 * page of the last floor (ChannelPage/getRoomPageByFloorId), its page size the floor's room limit.
 */
public class ChannelItemsAdapter {

    private Activity activity;
    private String channelId;
    private Dialog loadingDialog;
    private String floorId;
    private String pageSize;
    /**
     * The pages of the last floor shown so far; createView sets it to 1 for the page that came
     * with the channel.
     */
    private int pageNo = 1;
    private LinearLayout lastList;
    /**
     * The number of products in lastList, counted across every page. addProduct uses whether it is
     * even or odd to fill rows, and loadMore compares it with the server's count.
     */
    private int lastListCount;

    public View createView(ArrayList<HashMap<String, String>> floorNames, Context context, Activity activity,
            ArrayList<ArrayList<ChannelPageResponse.Floors.Rooms>> lists, String channelId, Dialog loadingDialog) {
        this.activity = activity;
        this.channelId = channelId;
        this.loadingDialog = loadingDialog;
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        // lists must hold an entry for every floor name, since lists.get(i) is read for each i.
        for (int i = 0; i < floorNames.size(); i++) {
            TextView name = new TextView(context);
            name.setText(floorNames.get(i).get("floorName"));
            view.addView(name);
            // A fresh list for each floor, so when the loop ends lastList and lastListCount belong
            // to the last floor only.
            lastList = new LinearLayout(context);
            lastList.setOrientation(LinearLayout.VERTICAL);
            lastListCount = 0;
            view.addView(lastList);
            if (lists.get(i) != null) {
                for (ChannelPageResponse.Floors.Rooms room : lists.get(i)) {
                    addProduct(room.productCode, room.productImageUrl, room.productName, room.introduction, room.ourPrice);
                }
            }
            floorId = floorNames.get(i).get("floorId");
            pageSize = floorNames.get(i).get("floorTemplateRoomLimit");
        }
        pageNo = 1;
        return view;
    }

    private void addProduct(String productCode, String productImageUrl, String productName, String introduction,
            String ourPrice) {
        LinearLayout row;
        // An even count opens a new row and an odd one fills the last row. The 1st, 3rd and 5th
        // products start rows and the 2nd, 4th and 6th join them, even when the second of a pair
        // arrives with a later page.
        if (lastListCount % 2 == 0) {
            row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            lastList.addView(row);
        } else {
            row = (LinearLayout) lastList.getChildAt(lastList.getChildCount() - 1);
        }
        row.addView(ChannelFloorView.createProduct(activity, productCode, productImageUrl, productName, introduction,
                ourPrice), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        lastListCount++;
    }

    /**
     * A page with no rooms, or one that brings the list to the server's count, means all is
     * loaded; an error or a network failure leaves the page number where it was.
     */
    public void loadMore(final ChannelPageActivity.RefreshCallback callback) {
        // With no floor set, as after createView with no floor names, there is nothing to page.
        if (floorId == null) {
            callback.onAllLoaded();
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        String screen = String.valueOf(activity.getResources().getDisplayMetrics().widthPixels);
        // Requests the page after the last one shown, sized by the floor's room limit, passing the
        // screen width in pixels and the network type.
        new ApiBrandCollection().call(screen, NetworkUtils.getNetworkType(activity), AppPreferences.getUserId(activity),
                channelId, floorId, String.valueOf(pageNo + 1), pageSize, new ApiCallback<BrandCollectionResponse>() {

                    @Override
                    public void onSuccess(BrandCollectionResponse data) {
                        dismissLoading();
                        List<BrandCollectionResponse.Rooms> rooms = data.rooms;
                        if (rooms == null || rooms.isEmpty()) {
                            callback.onAllLoaded();
                            return;
                        }
                        // The only place pageNo moves, so the next call asks for the page after
                        // the one just added.
                        pageNo++;
                        for (BrandCollectionResponse.Rooms room : rooms) {
                            addProduct(room.productCode, room.productImageUrl, room.productName, room.introduction,
                                    room.ourPrice);
                        }
                        int count;
                        try {
                            count = Integer.parseInt(data.count);
                        } catch (Exception e) {
                            // An unreadable count becomes Integer.MAX_VALUE, so only an empty page
                            // can end paging.
                            count = Integer.MAX_VALUE;
                        }
                        // Example: with count 25 and a room limit of 10, lastListCount starts at
                        // 10. One loadMore brings it to 20 and reports the refresh finished, and
                        // the next brings it to 25 and reports all loaded.
                        if (lastListCount >= count) {
                            callback.onAllLoaded();
                        } else {
                            callback.onRefreshFinished();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        dismissLoading();
                        callback.onRefreshFailed();
                    }

                    @Override
                    public void onFailure() {
                        dismissLoading();
                        callback.onRefreshFailed();
                    }
                }, activity);
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
