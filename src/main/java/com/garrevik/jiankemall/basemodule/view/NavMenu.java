/*
 * Popup navigation menu built on BasePopup with four rows: messages, home, shopping cart and
 * personal center. Building the content view wires each row to this popup's click handling and
 * sets the unread red point. A clicked row is sent to analytics and mapped to an action string
 * published through BroadcastManager.
 */
package com.garrevik.jiankemall.basemodule.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.garrevik.jiankemall.basemodule.R;
import com.garrevik.jiankemall.basemodule.db.MallDatabase;
import com.garrevik.jiankemall.basemodule.event.BroadcastManager;
import com.garrevik.jiankemall.basemodule.page.BaseApplication;
import com.garrevik.jiankemall.basemodule.utils.AnalyticsHelper;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;

import java.util.List;

import net.tsz.afinal.db.sqlite.DbModel;

public class NavMenu extends BasePopup {

    /**
     * Looked up in createContentView; showPopup returns early while it is null, so the badge is
     * only set after that lookup.
     */
    protected View redPointView;

    public NavMenu(Context context, View popupWindowAnchor) {
        super(context, popupWindowAnchor);
    }

    public NavMenu(Context context, View popupWindowAnchor, BasePopup.OnItemClickListener dismissListerner) {
        super(context, popupWindowAnchor, dismissListerner);
    }

    @Override
    protected void initialize() {
        super.initialize();
    }

    @Override
    protected View createContentView() {
        View contentView = View.inflate(context, R.layout.baselib_layout_nav_menu, null);
        LinearLayout newsLy = (LinearLayout) contentView.findViewById(R.id.ly_news_menu);
        newsLy.setOnClickListener(this);
        redPointView = contentView.findViewById(R.id.tv_red_point);
        LinearLayout homeLy = (LinearLayout) contentView.findViewById(R.id.ly_home_menu);
        homeLy.setOnClickListener(this);
        LinearLayout myInfoLy = (LinearLayout) contentView.findViewById(R.id.ly_shopping_cart_menu);
        myInfoLy.setOnClickListener(this);
        LinearLayout personalCenter = (LinearLayout) contentView.findViewById(R.id.ly_personal_center_menu);
        personalCenter.setOnClickListener(this);
        // showPopup is private and called only here, so the red point reflects unread state as of
        // when the content view is built.
        showPopup();
        return contentView;
    }

    @Override
    protected void onItemClicked(int id) {
        int id1 = R.id.ly_news_menu;
        // Starts empty; an id matching none of the four rows leaves it empty, so nothing is
        // tracked or broadcast.
        String broadCastAction = "";
        if (id == id1) {
            trackClick("消息");
            broadCastAction = "navmenu_msg_box";
        } else {
            int id2 = R.id.ly_home_menu;
            if (id == id2) {
                trackClick("首页");
                broadCastAction = "navmenu_home";
            } else {
                int id3 = R.id.ly_shopping_cart_menu;
                if (id == id3) {
                    trackClick("购物车");
                    broadCastAction = "navmenu_shopping_cart";
                } else {
                    int id4 = R.id.ly_personal_center_menu;
                    if (id == id4) {
                        trackClick("我的");
                        broadCastAction = "navmenu_personal_center";
                    }
                }
            }
        }
        // 页面内发送切换Tab广播
        if (StringUtils.isNotEmpty(broadCastAction)) {
            BroadcastManager.getInstance().sendAction(broadCastAction);
        }
    }

    private void trackClick(String clickName) {
        // All rows share one event name and are told apart only by the type parameter.
        AnalyticsHelper.trackEventWithParam("click_capsule_menu", "type", clickName);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    /**
     * 红点处理
     */
    private void showPopup() {
        // Any exception, including a database failure, is swallowed, and the red point keeps the
        // visibility it already had.
        try {
            if (redPointView == null) {
                return;
            }
            // The badge count is the stored chat count plus the unread message rows; e.g. 0 chats
            // and 2 rows give 2, which shows the point, while 0 and no rows hide it.
            int jkChatCount = AppPreferences.getJkChatCount(context);
            // 转义单引号, 防止登录名破坏 SQL 语句
            String loginName = String.valueOf(AppPreferences.getLoginName(BaseApplication.getInstance())).replace("'", "''");
            // Rows with an empty loginName match every user; only the number of rows returned is
            // used.
            String sql = "SELECT  * from msg_infos where read = 0 and " + "(loginName = '' or loginName = '" + loginName + "') order by id desc";
            List<DbModel> datas = MallDatabase.getDatabase().findDbModelListBySQL(sql);
            if (datas != null) {
                jkChatCount = jkChatCount + datas.size();
            }
            if (jkChatCount > 0) {
                redPointView.setVisibility(View.VISIBLE);
            } else {
                redPointView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }
}
