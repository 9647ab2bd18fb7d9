// Stand-in for the support library's FragmentActivity (not served here): the supertype of the androidx FragmentActivity stand-in.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
