/*
 * Holds the SMS-ticket response that both requestSmsTicket methods in LoginPresenter parse and
 * hand whole to the listener.
 */
package com.garrevik.jiankemall.loginregist.bean;

import java.io.Serializable;

public class GetTicketBean implements Serializable {
    private static final long serialVersionUID = 3550665539186076041L;
    public int isNeedCaptcha;
    public String ticket;
}
