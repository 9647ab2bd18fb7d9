/*
 * Serializable invoice summary for one order that turns a numeric invoice status and a raw content
 * string into display text. getInvoiceStatusStr relies on isHasInvoice. getInvoiceContent first
 * parses the content through JKInvoiceInfo, then falls back to the raw value and finally to a
 * fixed default label.
 */
package com.garrevik.jiankemall.ordersettlement.bean;

import com.garrevik.jiankemall.basemodule.utils.StringUtils;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKInvoiceContent;
import com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean.JKInvoiceInfo;

import java.io.Serializable;

public class JKInvoiceShowInfo implements Serializable {

    public String mOrdersCode;
    public int mInvoiceStatus;
    public String mTaxPayerNumber;
    public String mInvoice;

    public String mInvoiceContent;
    public String mOrdersTime;

    public String mOrdersSum;

    public String getInvoiceStatusStr() {
        if (isHasInvoice()){
           return "已开票";
        }else {
            return "未开票";
        }
    }

    public String getInvoiceContent(){
        if (StringUtils.isNotEmpty(mInvoiceContent)){
            JKInvoiceContent content = JKInvoiceInfo.getInvoiceContent(mInvoiceContent);
            if (content != null && StringUtils.isNotBlank(content.detail)){
                return content.detail;
            }
        }
        if (StringUtils.isNotBlank(mInvoiceContent)){
            return mInvoiceContent;
        }
        return "商品明细";
    }

    public boolean isHasInvoice(){
        // Invoiced means status 50 to 99, or 150 and above; for example 60 and 200 are invoiced,
        // while 49, 100 and 149 are not.
        return (50 <= mInvoiceStatus && mInvoiceStatus < 100) || (150 <= mInvoiceStatus);
    }
}
