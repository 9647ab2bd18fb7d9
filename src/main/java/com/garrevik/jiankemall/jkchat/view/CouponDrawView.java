/*
 * Drives a coupon strip inside a given root view: a two-column grid of up to six coupons fetched
 * from the coupon activities endpoint, a "more" link to the coupon centre activity, and
 * tap-to-claim. The constructor only binds views and the adapter; refresh must then be called to
 * attach the item click handler and, while the grid is empty, fire the one list request. Claiming
 * posts to the coupon's own endpoint and reports a ready-made message through the Callback2 given
 * to setCallback. Both requests cast the context to Activity, so it must be one.
 */
package com.garrevik.jiankemall.jkchat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrevik.jiankemall.R;
import com.garrevik.jiankemall.basemodule.http.JsonUtils;
import com.garrevik.jiankemall.basemodule.http.RequestBodies;
import com.garrevik.jiankemall.basemodule.http.HttpRequest;
import com.garrevik.jiankemall.basemodule.http.StringHttpCallback;
import com.garrevik.jiankemall.basemodule.page.CommonAdapter2;
import com.garrevik.jiankemall.basemodule.utils.AppPreferences;
import com.garrevik.jiankemall.basemodule.utils.Callback2;
import com.garrevik.jiankemall.basemodule.utils.CollectionUtils;
import com.garrevik.jiankemall.basemodule.utils.DateUtils;
import com.garrevik.jiankemall.basemodule.utils.SafeClickListener;
import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.jkchat.support.ConsultEventTracker;
import com.garrevik.jiankemall.jkshoppingcart.add.CartUrlConfig;
import com.garrevik.jiankemall.jkshoppingcart.bean.SCCouponBean;
import com.garrevik.jiankemall.jkshoppingcart.bean.SCCouponCenterBean;
import com.garrevik.jiankemall.newmodule.orderconfirm.coupon.getcoupon.GetCouponCentreActivity;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CouponDrawView {
  private CommonAdapter2<SCCouponBean> couponAdapter;
  private RecyclerView couponList;
  private LinearLayout couponContainer;
  public Context context;
  public View rootView;
  /**
   * Receives the user-facing claim result strings; when null, claim results are not reported.
   */
  private Callback2 callback;

  public CouponDrawView(Context context, View coupons_root) {
    this.context = context;
    this.rootView = coupons_root;
    initViews();
  }

  private void initViews() {
    couponContainer = rootView.findViewById(R.id.lyt_coupon_draw_container);
    couponList = rootView.findViewById(R.id.rv_coupon_draw);
    // Tracks the tap, then opens the coupon centre with a plain Intent from the stored context.
    rootView.findViewById(R.id.tv_coupon_more).setOnClickListener(new SafeClickListener() {
      @Override
      public void onDoClick(View view) {
        ConsultEventTracker.trackMoreCoupon();
        Intent intent = new Intent(context, GetCouponCentreActivity.class);
        context.startActivity(intent);
      }
    });

    couponAdapter = new CommonAdapter2<SCCouponBean>(context, R.layout.chat_item_coupon_item) {
      @Override
      protected void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, SCCouponBean couponBean, int position) {
        bindCoupon(holder, couponBean, position);
      }

      // The date line depends on relativeFlag: with flag 1 and relativeDays 7 it reads "领取后7天有效",
      // while any other flag shows expiredDate formatted with DATE_PATTERN.
      protected void bindCoupon(com.zhy.adapter.recyclerview.base.ViewHolder holder, SCCouponBean couponBean, int position) {
        holder.setText(R.id.tv_coupon_value, StringUtils.formatNumber(couponBean.couponValue));
        holder.setText(R.id.tv_coupon_name, couponBean.couponName);
        TextView tvCouponDate = holder.getView(R.id.tv_coupon_date);
        if (couponBean.relativeFlag == 1) {
          tvCouponDate.setText("领取后" + couponBean.relativeDays + "天有效");
        } else {
          tvCouponDate.setText(
              "有效期至:" + DateUtils.formatByPattern(couponBean.expiredDate, DateUtils.DATE_PATTERN));
        }
      }
    };
    // Two columns, so the six requested coupons fill three rows.
    couponList.setLayoutManager(new GridLayoutManager(context, 2));
    couponList.setAdapter(couponAdapter);
  }

  public void refresh() {
    if (couponAdapter == null) {
      return;
    }
    // The listener is replaced on every refresh; a tap claims the coupon at that position.
    couponAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder v, int position) {
        ConsultEventTracker.trackGetCoupon();
        receiveCoupon(couponAdapter.getItemData(position));
      }

      @Override
      public boolean onItemLongClick(View view, RecyclerView.ViewHolder v, int position) {
        return false;
      }
    });

    //如果列表还没数据就请求新数据，否则不需要刷新列表
    if (couponAdapter.getItemCount() <= 0) {
      loadCoupons();
    }
  }

  //加载一部分优惠券
  private void loadCoupons() {
    String url = CartUrlConfig.hostUrl + "/coupon/coupons/activities";
    androidx.collection.ArrayMap headers = new androidx.collection.ArrayMap<>();
    // The list request sends a bearer token only when logged in, so guests still get coupons.
    if (AppPreferences.isLogin(context)) {
      headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));
    }

    HashMap<String, String> params = new HashMap<>();
    // Always page 1 of size 6; no further pages are requested here.
    params.put("page", "1");
    params.put("size", "6");

    HttpRequest.create((Activity) context, url, headers, params, null).get(new StringHttpCallback(null, 0, "message") {
      @Override
      public void onSuccess(String o) {
        onCouponsLoaded(o);
      }

      // A null parse result or empty content leaves the adapter untouched, so the grid stays empty
      // and the next refresh requests again.
      public void onCouponsLoaded(String response) {
        SCCouponCenterBean capBean =
            (SCCouponCenterBean) JsonUtils.fromJson(response, (Type) SCCouponCenterBean.class);
        if (capBean != null
            && CollectionUtils.isListNotEmpty(capBean.content)
            && couponAdapter != null) {
          couponAdapter.setData(capBean.content);
        }
      }
    });
  }

  //领取一张优惠券
  private void receiveCoupon(final SCCouponBean coupon) {
    // Nothing is sent without a coupon id, since the id is part of the URL path.
    if (coupon == null || StringUtils.isEmpty(coupon.id)) {
      return;
    }
    String url = CartUrlConfig.hostUrl + "/coupon/" + coupon.id + "/coupons";
    androidx.collection.ArrayMap headers = new androidx.collection.ArrayMap<>();
    // Unlike the list request, the token header is added whether or not the user is logged in.
    headers.put("Authorization", "bearer " + AppPreferences.getHeaderAccessToken(context));
    Map map = new HashMap<>();
    map.put("source", "jkchat");
    HttpRequest.create((Activity) context, url, headers, null, RequestBodies.mapToBody(map)).post(
        new StringHttpCallback(null, 0, "message") {
          @Override
          public void onSuccess(String o) {
            onReceived(o);
          }

          // On success the caller gets the claimed message, and only the in-memory bean's status
          // changes; the list is not re-fetched.
          public void onReceived(String response) {
            if (callback != null) {
              callback.call("你成功领取了优惠券");
            }
            coupon.status = 6;
          }

          @Override
          protected void errorBack(String message) {
            super.errorBack(message);
            if (callback != null && StringUtils.isNotEmpty(message) && message.contains("已领取")) {
              callback.call("你的领取量已经达到了上限");
            }
          }
        }
    );
  }

  public void setCallback(Callback2 callback2) {
    this.callback = callback2;
  }

  /**
   * Does nothing if the root view lacked lyt_coupon_draw_container.
   */
  public void setVisibility(int visibility) {
    if (couponContainer != null) {
      couponContainer.setVisibility(visibility);
    }
  }
}
