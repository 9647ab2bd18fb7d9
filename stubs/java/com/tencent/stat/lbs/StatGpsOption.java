// Stand-in for Tencent MTA statistics' StatGpsOption (not served here): an empty option set.
package com.tencent.stat.lbs;

public class StatGpsOption {
}
