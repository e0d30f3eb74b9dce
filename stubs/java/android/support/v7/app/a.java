package android.support.v7.app;

/**
 * Stand-in for the support ActionBar as e.f() returns it: a(boolean) is setDisplayHomeAsUpEnabled,
 * b(boolean) is setHomeButtonEnabled, a(String) is setTitle.
 */
public class a {

    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void a(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void b(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    public void a(String title) {
        actionBar.setTitle(title);
    }
}
