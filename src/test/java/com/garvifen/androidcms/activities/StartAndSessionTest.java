package com.garvifen.androidcms.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvifen.androidcms.AppTestBase;
import com.garvifen.androidcms.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Launch, server settings, login, main screen, settings, change password, logout. */
public class StartAndSessionTest extends AppTestBase {

    @Test
    public void logsInAsDispatcherAndStoresTheSession() {
        MainActivity main = logIn("dispatcher", "dispatch123");
        assertFalse(main.isFinishing());
        assertFalse(prefs.getBoolean("isDriver", true));
        assertEquals("DISPATCHER", prefs.getString("username", ""));
        assertTrue(prefs.getBoolean("rLogin", false));
    }

    @Test
    public void wrongPasswordShowsFailedToLogin() {
        LoginActivity login = launch();
        type(login, R.id.loginUsernameEditText, "dispatcher");
        type(login, R.id.loginPasswordEditText, "wrong");
        click(login, R.id.loginButton);
        waitUntil("the login toast", () -> "Failed to Login".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }
}
