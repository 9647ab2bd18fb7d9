/*
 * Returns to the group-buying home page: if it is already on the activity stack, every activity
 * above it is finished; otherwise it is opened through the router path.
 */
package com.garrevik.jiankemall.groupbooking.mvp.homepage;

import com.garrevik.jiankemall.basemodule.router.RouteNavigator;
import com.garrevik.jiankemall.basemodule.utils.ActivityStackManager;

public class GroupBookingHomePageNavigator {
    public static void navigate() {

       if (ActivityStackManager.getInstance().hasActivity(GroupBookingHomePageActivity.class)) {
           ActivityStackManager.getInstance().finishActivitiesAbove(GroupBookingHomePageActivity.class);

        } else {
            //不存在，创建
           RouteNavigator.navigate("/groupbooking/GroupBookingHomePageActivity",null);
        }
    }
}
