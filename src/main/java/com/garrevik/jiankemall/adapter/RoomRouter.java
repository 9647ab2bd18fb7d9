/*
 * Pager adapter that adds one fragment picked by a room's key. navigateToRoom maps each known key
 * to a fragment and adds it through the base adapter's addFragment; a null room, an empty key or
 * an unknown key adds nothing.
 */
package com.garrevik.jiankemall.adapter;

import android.app.FragmentManager;

import com.garrevik.jiankemall.basemodule.fragment.BaseFragmentPagerAdapter;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.fragments.MenuPersonalCenterFragment;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.FindMedicineFragment;
import com.garrevik.jiankemall.jksearchproducts.mvp.medicine.bean.FMRoomBean;
import com.garrevik.jiankemall.jkshoppingcart.mvp.shoppingcart.ShoppingCartFragment;
import com.garrevik.jiankemall.newmodule.discover.HealthLifeFragment;
import com.garrevik.jiankemall.newmodule.modulemanager.HomePageComponentHelper;
import com.garrevik.jiankemall.newmodule.servicemessage.ServiceMessageFragment;

public class RoomRouter extends BaseFragmentPagerAdapter {

    public RoomRouter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public void initFragment() {
        // Only calls the base implementation.
        super.initFragment();
    }

    /** 根据房间id跳转特定页面 */
    public void navigateToRoom(FMRoomBean room) {
        if (room == null || StringUtils.isEmpty(room.roomKey)) {
            return;
        }

        // Keys must match exactly and case-sensitively, so "peopleCerter" must be sent as spelled.
        switch (room.roomKey) {
            case "home":{
                //首页
                addFragment(HomePageComponentHelper.getHomePageFragment());
               break;
            }
            case "findMedicine":{
                //找药
                addFragment(new FindMedicineFragment());
                break;
            }
            case "healthCircle":{
                // Only the health circle page gets the room's action value.
                addFragment(HealthLifeFragment.newInstance(room.action));
                break;
            }
            case "serviceMsg":{
                //服务消息
                addFragment(new ServiceMessageFragment());
                break;
            }
            case "peopleCerter":{
                //个人中心
                addFragment(new MenuPersonalCenterFragment());
                break;
            }
            case "shoppingCart":{
                //购物车
                addFragment(new ShoppingCartFragment());
                break;
            }
        }
    }
}
