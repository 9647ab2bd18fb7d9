// Stand-in for androidx.appcompat.app.AppCompatActivity (not served here): a FragmentActivity, as this app uses it.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
