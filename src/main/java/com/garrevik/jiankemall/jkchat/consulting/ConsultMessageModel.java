/*
 * Holds the parsed reply to the leave-message request: an optional data object whose result string
 * marks success, plus a msg text.
 */
package com.garrevik.jiankemall.jkchat.consulting;

import java.io.Serializable;

public class ConsultMessageModel implements Serializable {
	private static final long serialVersionUID = 2986495198330563291L;
	public Data data = null;
	public static class Data implements Serializable {
		private static final long serialVersionUID = -9054362522730286871L;
		/**
		 * 成功标记，成功为 1
		 */
		public String result = null;
	}

	public String msg = null;
}
