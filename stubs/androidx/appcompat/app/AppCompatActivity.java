// Stand-in for androidx.appcompat.app.AppCompatActivity (androidx.appcompat, an AAR): a
// FragmentActivity; the app uses no action bar.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public AppCompatActivity() {
    }
}
