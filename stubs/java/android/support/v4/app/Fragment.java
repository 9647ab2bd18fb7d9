// Stand-in for the support library's Fragment (not served here): the androidx Fragment stand-in under its old name.
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
