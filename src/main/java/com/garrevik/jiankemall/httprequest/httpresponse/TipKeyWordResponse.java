/*
 * Holds info, a list of Tip entries that each carry one searchResult string, on top of
 * BaseResponse.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.io.Serializable;
import java.util.ArrayList;

public class TipKeyWordResponse extends BaseResponse implements Serializable {

    public ArrayList<Tip> info;

    public class Tip implements Serializable{
        public String searchResult;
    }
}
