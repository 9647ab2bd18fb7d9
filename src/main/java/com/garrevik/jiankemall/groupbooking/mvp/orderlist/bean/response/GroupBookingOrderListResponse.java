/*
 * Serializable page envelope for an order list response: paging counters and first/last flags
 * around the content list of order detail responses for the requested page.
 */
package com.garrevik.jiankemall.groupbooking.mvp.orderlist.bean.response;

import com.garrevik.jiankemall.groupbooking.bean.response.OrderDetailResponse;

import java.io.Serializable;
import java.util.List;

public class GroupBookingOrderListResponse implements Serializable {

    public int total;
    public int size;
    public String sort;
    public int page;
    public int totalPages;
    public boolean first;
    public boolean last;
    public List<OrderDetailResponse> content;

}
