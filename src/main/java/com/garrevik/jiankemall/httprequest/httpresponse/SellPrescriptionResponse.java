/*
 * Wraps a ParamList of three string settings (sellPrescriptionDrug, callPhoneHide and
 * gainRedEnvelopeByRepost) on top of BaseResponse.
 */
package com.garrevik.jiankemall.httprequest.httpresponse;

import java.io.Serializable;

public class SellPrescriptionResponse extends  BaseResponse implements Serializable{
	/**
	 * A fixed serialVersionUID keeps earlier serialized forms readable after the class changes.
	 */
	private static final long serialVersionUID = -5220475916828396072L;
	public ParamList paramList;
	public static class ParamList {
		public String sellPrescriptionDrug;
		public String callPhoneHide;
		public String gainRedEnvelopeByRepost;
	}
}
