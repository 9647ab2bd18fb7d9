// Stand-in for the MSA OAID SDK's JLibrary (not served here): the context it keeps, never set here.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static Context context;
}
