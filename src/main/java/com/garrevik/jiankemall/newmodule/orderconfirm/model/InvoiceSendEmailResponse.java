/*
 * Holds the send result flag and its info text with getters only, so both are filled by parsing.
 */
package com.garrevik.jiankemall.newmodule.orderconfirm.model;

/** The answer to sending an order's electronic invoice by e-mail: whether it went, and why not. */
public class InvoiceSendEmailResponse {
    private boolean result;
    private String info;

    public boolean isResult() {
        return result;
    }

    public String getInfo() {
        return info;
    }
}
