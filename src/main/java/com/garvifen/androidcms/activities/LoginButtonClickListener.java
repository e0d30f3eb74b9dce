/*
 * Starts a login when the button is tapped, first hiding the soft keyboard; any exception thrown
 * along the way becomes a toast showing its text.
 */
package com.garvifen.androidcms.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class LoginButtonClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginButtonClickListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // getCurrentFocus() returns null when no view has focus, and the window token is taken
            // from the focused view, so the keyboard is hidden only when one exists.
            if (activity.getCurrentFocus() != null) {
                //hide keyboard
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        0);
            }
            activity.login(); //do login
        } catch (Exception e) {
            Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
