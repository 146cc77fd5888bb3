package com.welvora.zhejiangkoudaishuteacher.views;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class CustomDialog extends AlertDialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Setting the content also shows the dialog. The view is set after show(), because showing an
     * AlertDialog the first time installs its own layout, which would replace it. The window
     * attributes are applied after show(), once the window layout exists: full width, wrap
     * height, pinned to the bottom, transparent background.
     */
    @Override
    public void setContentView(View view) {
        show();
        super.setContentView(view);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
