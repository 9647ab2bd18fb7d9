/*
 * Invoice settings for one merchant, with string codes for the invoice type and the title type.
 * isInvoice treats any code but "0" as wanting an invoice. getInvoiceContent maps the content code
 * to an enum constant, and getInvoiceShowText builds a summary label from the two codes and the
 * consignee name. Most string fields start empty rather than null.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

import java.io.Serializable;

public class JKInvoiceInfo implements Serializable {

    public static final String TITLE_TYPE_PERSONAL = "1";
    public static final String TITLE_TYPE_BUSSINESS = "2";

    /**
     * 电子发票
     */
    public static final String INVOICE_TYPE_ELEC = "1";
    /**
     * 纸制发票
     */
    public static final String INVOICE_TYPE_PAAPER = "2";
    /**
     * 不开发票
     */
    public static final String INVOICE_TYPE_NONE = "0";

    public String mMerchantId = "";
    public String mReceiverName = "";
    public String businessName = "";
    public String taxpayerIdentifier = "";
    /**
     * 0:不开发票，1：电子发票，2：纸制发票
     */
    public String invoiceType = INVOICE_TYPE_NONE;
    public String invoiceTitle = "";
    public String consigneeName = "";
    public String consigneeEmail;
    public String content = "";
    /**
     * 未选择，默认是个人
     */
    public String consigneeType = TITLE_TYPE_PERSONAL;

    /**
     * Stored only by setInvoiceContent; the no-argument getter derives its result from the content
     * string instead.
     */
    private JKInvoiceContent invoiceContent;

    /**
     * A null invoiceType counts as an invoice, because equals is called on the constant.
     */
    public boolean isInvoice() {
        return !INVOICE_TYPE_NONE.equals(invoiceType);
    }


    public JKInvoiceContent getInvoiceContent() {
        return getInvoiceContent(content);
    }

    /**
     * Compares the code with each constant's content. An unknown, empty or null code falls back to
     * MEDICINE, so the result is never null. For example, "3" gives COSMETICS and "9" gives
     * MEDICINE.
     */
    public static JKInvoiceContent getInvoiceContent(String content) {
        if (JKInvoiceContent.MEDICINE.content.equals(content)) {
            return JKInvoiceContent.MEDICINE;
        } else if (JKInvoiceContent.FOOD.content.equals(content)) {
            return JKInvoiceContent.FOOD;
        } else if (JKInvoiceContent.COSMETICS.content.equals(content)) {
            return JKInvoiceContent.COSMETICS;
        } else if (JKInvoiceContent.MEDICAL_DEVICES.content.equals(content)) {
            return JKInvoiceContent.MEDICAL_DEVICES;
        } else if (JKInvoiceContent.GOODS_DETAIL.content.equals(content)) {
            return JKInvoiceContent.GOODS_DETAIL;
        }
        return JKInvoiceContent.MEDICINE;
    }

    public String getInvoiceShowText() {
        StringBuilder infoStringBuilder = new StringBuilder("");
        if (isInvoice()) {
            switch (invoiceType) {
                // Type "1" adds 电子 and type "2" adds 纸质; any other non-"0" code adds nothing here.
                case JKInvoiceInfo.INVOICE_TYPE_ELEC:
                    infoStringBuilder.append("电子");
                    break;
                case JKInvoiceInfo.INVOICE_TYPE_PAAPER:
                    infoStringBuilder.append("纸质");
                    break;
                default:
                    break;
            }
            // Title type "1" appends (个人-name) and "2" appends (企业-name). For example, a paper
            // invoice with a business title and name X gives 纸质(企业-X). A null consigneeName is
            // appended by StringBuilder as the text null.
            switch (consigneeType) {
                case JKInvoiceInfo.TITLE_TYPE_PERSONAL:
                    infoStringBuilder.append("(个人-");
                    infoStringBuilder.append(consigneeName);
                    infoStringBuilder.append(")");
                    break;
                case JKInvoiceInfo.TITLE_TYPE_BUSSINESS:
                    infoStringBuilder.append("(企业-");
                    infoStringBuilder.append(consigneeName);
                    infoStringBuilder.append(")");
                    break;
                default:
                    break;
            }
        }
        // Empty string when invoiceType is "0".
        return infoStringBuilder.toString();
    }

    public void setInvoiceContent(JKInvoiceContent invoiceContent) {
        this.invoiceContent = invoiceContent;
    }
}
