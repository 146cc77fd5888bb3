/*
 * Feedback screen where the user types suggestions and an optional contact; the commit button
 * sends them through FeedBackP. Success shows a toast and closes the screen; failure shows the
 * server or error message. A text watcher shows how many of 150 characters remain, and the
 * question row opens H5UI. initPop builds a centered call-confirmation popup for the number in its
 * layout, asking for CALL_PHONE first when it is not granted.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.home.H5UI;
import com.welvora.zhejiangkoudaishuteacher.utils.TextListener;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_feed_back_ui)
public class FeedBackUI extends BaseUI implements View.OnClickListener, FeedBackP.FeedBackListener {

    @ViewInject(R.id.et_feed)
    EditText etFeed;
    @ViewInject(R.id.et_profile)
    EditText etProfile;
    @ViewInject(R.id.tv_feed)
    TextView tvFeed;
    @ViewInject(R.id.commit)
    TextView commit;
    @ViewInject(R.id.rl_question)
    RelativeLayout rl_question;
    /**
     * Created in setControlBasis with this activity as both its host and its listener.
     */
    private FeedBackP feedBackP;
    /**
     * A separate, unattached inflation of the screen layout; initPop passes it to showAtLocation.
     */
    private View rootView;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 132;

    TextWatcher mTextWatcher = new TextListener() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            // Shows 150 minus the current length; for example, 30 characters typed shows "120".
            tvFeed.setText("" + (150 - s.length()));
        }
    };

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("反馈建议");
        // Inflated with no parent, so it is a second copy of the layout and not the one on screen.
        rootView = LayoutInflater.from(this).inflate(
                R.layout.activity_feed_back_ui, null);
        etFeed.addTextChangedListener(mTextWatcher);
        feedBackP = new FeedBackP(this, this);
        commit.setOnClickListener(this);
        rl_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FeedBackUI.this, H5UI.class);
                //常见提问的h5界面
                intent.putExtra("url", "");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    /**
     * Starts this screen from any Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedBackUI.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:
                // Submits only when the feedback text is non-empty; an empty field does nothing
                // and shows no message. The contact is trimmed but the feedback text is sent as
                // typed.
                if (!TextUtils.isEmpty(etFeed.getText().toString())) {
                    feedBackP.feed(etFeed.getText().toString(), etProfile.getText().toString().trim());
                }
                break;
        }
    }


    private void initPop() {
        // Builds the call popup: cancel closes it, and confirm dials the number shown in the
        // pop_customer layout.
        View popView = LayoutInflater.from(this).inflate(
                R.layout.pop_customer, null);
        final PopupWindow popupWindow = new PopupWindow(popView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout cancel = (RelativeLayout) popView
                .findViewById(R.id.cancel);
        RelativeLayout confirm = (RelativeLayout) popView
                .findViewById(R.id.confirm);
        TextView tv_tel = (TextView) popView
                .findViewById(R.id.tv_tel);
        // The number is read from the layout's text once, when the popup is built.
        final String num = tv_tel.getText().toString().trim();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            // requestPermissions on Activity exists only from API 23, hence the annotation on this
            // click handler.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + num);
                intent.setData(data);
                // Without CALL_PHONE, asks for it and returns with the popup still open. Granting
                // does not place the call, so the user has to tap confirm again.
                if (ActivityCompat.checkSelfPermission(FeedBackUI.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    //没有拨打电话的权限
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_PERMISSIONS);
                    return;
                } else {
                    startActivity(intent);
                    popupWindow.dismiss();

                }
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Dims the window to 0.9 alpha while the popup is shown; the dismiss listener restores 1.
        backgroundAlpha(0.9f);
        //popupWindow设置背景颜色要先设置为一个透明的背景颜色
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体显示时的动画
        popupWindow.setAnimationStyle(R.style.PopupWindow_style);
        // Shown centered over the window that rootView is passed in for.
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        //使消失后，恢复原样
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }

        });

    }

    /**
     * Sets the activity window's alpha through its layout params: 1f is opaque and 0.9f is
     * slightly see-through.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is checked, since the call request asks for one permission.
        // A denial shows a toast, and a grant does nothing further here.
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS: {
                //系统授权收到审批结果
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    //未获得授权
                    ToastUtils.showToast("获取权限失败，无法拨打电话");
                }
                break;
            }
            default:
                // Other request codes get the default handling.
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
                break;
        }

    }

    //反馈建议成功
    @Override
    public void setFeedSuccess() {
        // Confirms with a toast and closes the screen.
        ToastUtils.showToast("提交成功");
        finish();
    }

    @Override
    public void setFailed(String message) {
        // Shows whatever text FeedBackP passed, either the server message or the exception text.
        ToastUtils.showToast(message);
    }
}
