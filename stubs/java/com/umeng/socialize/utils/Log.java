// Stand-in for Umeng share's log switch (not served here).
package com.umeng.socialize.utils;

public class Log {
    public static boolean LOG = false;
}
