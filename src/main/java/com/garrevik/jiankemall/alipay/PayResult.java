/*
 * The constructor splits the raw text on ";" and hands each part to getValue under the key that
 * part starts with. toString joins the three values back into the same shape.
 */
package com.garrevik.jiankemall.alipay;

import android.text.TextUtils;

/**
 * The answer string of Alipay's PayTask.pay, "resultStatus={..};memo={..};result={..}", split into
 * its three parts. "9000" is paid, "8000" is still being confirmed, anything else is not paid.
 */
public class PayResult {
    public String resultStatus;
    public String result;
    public String memo;

    public PayResult(String rawResult) {
        // Null or empty input leaves all three fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // Checked before "result", because "resultStatus" also starts with "result" and would
            // otherwise land in result.
            if (part.startsWith("resultStatus")) {
                resultStatus = getValue(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = getValue(part, "result");
            } else if (part.startsWith("memo")) {
                memo = getValue(part, "memo");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // Takes the text between the key's "={" and the last "}": "memo={ok}" gives "ok", and a
        // part without braces gives "".
        int end = content.lastIndexOf("}");
        if (start < 0 || end < start + prefix.length()) {
            return "";
        }
        return content.substring(start + prefix.length(), end);
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
