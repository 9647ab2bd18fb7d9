// Stand-in for the Umeng update SDK's UpdateStatus codes (not served here).
package com.umeng.update;

public class UpdateStatus {
    public static final int Yes = 0;
    public static final int No = 1;
}
