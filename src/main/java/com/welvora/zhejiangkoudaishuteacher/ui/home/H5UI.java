/*
 * Loads the URL passed in the intent extra "url" into a WebView. The activity finishes on a back
 * key-down and consumes that event; all other keys get the default handling.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.welvora.zhejiangkoudaishuteacher.R;

public class H5UI extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_ui);
        String url = getIntent().getStringExtra("url");
        WebView web = findViewById(R.id.web);
        web.loadUrl(url);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
