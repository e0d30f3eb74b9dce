/*
 * Captures a handwritten signature together with the signer's name and passes both to an
 * UploadSignatureTask. onCreate fixes landscape orientation, titles the screen from the "who"
 * extra and fills the signature area with a SignatureView built in code. The save menu item runs
 * saveSignature.
 */
package com.garvifen.androidcms.activities;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garvifen.androidcms.app.R;
import com.garvifen.androidcms.drawing.SignatureView;

public class SignActivity extends AppCompatActivity {
    private SignatureView signatureView;
    /**
     * Both are filled by saveSignature just before the upload task is created with this activity.
     */
    String signerName;
    byte[] signatureBytes;

    public void saveSignature(){
        signerName = ((EditText) findViewById(R.id.signSignatureName)).getText().toString();
        // The keyboard is hidden only when a view has focus, because the window token comes from
        // that view.
        if(getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        signatureBytes = signatureView.getBytes();
        UploadSignatureTask uploadSig = new UploadSignatureTask(this);
        uploadSig.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        // The starting intent must carry extras; if the "who" string is missing, the title reads
        // "null Signature".
        setTitle(getIntent().getExtras().getString("who")+" Signature");
        LinearLayout signLayout = (LinearLayout) findViewById(R.id.signSignatureArea);
        signatureView = new SignatureView(this, null);
        signLayout.addView(signatureView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_action, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        // true is returned for every item, so selections other than save are reported as handled
        // too.
        switch(item.getItemId()) {
            case R.id.action_save:
                saveSignature();
                break;
            default:
                break;
        }

        return true;
    }
}
