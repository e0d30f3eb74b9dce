package android.support.v7.app;

import android.support.v7.widget.Toolbar;

/**
 * Stand-in for AppCompatActivity under the renamed name the code uses; a(Toolbar) is setSupportActionBar, f() is getSupportActionBar.
 */
public class e extends AppCompatActivity {

    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public a f() {
        return new a(getSupportActionBar());
    }
}
