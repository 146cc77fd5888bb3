/*
 * Shows a share sheet for the ShareBean passed in the "share_bean" intent extra. A tap builds a
 * Umeng web link from the bean's url and title and sends it to WeChat or QQ through ShareAction,
 * with outcomes reported as toasts. Tapping print instead opens a one-button notice dialog whose
 * confirm closes the activity. A second print path starts with getPrint: a worker thread with its
 * own Looper runs PrintP.printPaper, and the PrintListener callbacks close the loading dialog,
 * quit that Looper and, on success, pass the returned URL to the system PrintManager. Storage
 * permissions are checked on every resume and again before printing.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.MyPrintPdfAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ShareBean;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.WxPayUtils;
import com.welvora.zhejiangkoudaishuteacher.views.BaseDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class MyShareActivity extends Activity implements View
        .OnClickListener,PrintP.PrintListener {

    /**
     * Holds this activity so the anonymous listener and the UMImage thumbnail have a Context.
     */
    private Context context;
    RelativeLayout rl_wechat,rl_qq,rl_print,rl_others;
    TextView tv_cancle;
    ShareBean bean;
    /**
     * Rebuilt on every click and read by share(), so it always carries the current bean's url and
     * title.
     */
    UMWeb web;//创建友盟分享所需内容实体
    PrintP p ;
    Dialog dialog ;
    AlertDialog alertDialog;
    /**
     * Volatile because the worker thread in getPrint writes it, while the print callbacks read and
     * clear it, possibly on another thread.
     */
    private volatile Looper printLooper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share);
        context = this;
        if(getIntent()!=null){
            // onClick and getPrint read fields of this bean, so the starting intent is expected to
            // supply it.
            bean = (ShareBean) getIntent().getSerializableExtra("share_bean");
        }
        rl_wechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        rl_qq = (RelativeLayout) findViewById(R.id.rl_qq);
        rl_print = (RelativeLayout) findViewById(R.id.rl_print);
        rl_others = (RelativeLayout) findViewById(R.id.rl_others);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);

        rl_wechat.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_print.setOnClickListener(this);
        // rl_others gets no listener; it is only hidden when print is tapped.
        tv_cancle.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        //设置分享内容
        web = new UMWeb(bean.url);//链接地址
        web.setTitle(bean.title);//标题
        web.setDescription("你想学的都在我的口袋里");//描述
        UMImage image= new UMImage(context,R.mipmap.launcher);
        web.setThumb(image);  //缩略图
        switch (v.getId()){
            case R.id.rl_wechat://微信分享
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rl_qq://QQ分享
               share(SHARE_MEDIA.QQ);
                break;
            // stateType 0 wires only the confirm button, so the notice has one action, and that
            // action finishes the activity.
            case R.id.rl_print:
                rl_others.setVisibility(View.GONE);
                showAlertDialog(R.layout
                        .dialog_single_click,0,"说明：请登录www.teaching-portal.example前往老师个人中心打印！","确定");
                break;
            case R.id.tv_cancle:
                finish();
                break;

        }

    }
    /**
     * Sends the shared web field to the given platform; success, error and cancel all arrive at
     * shareListener.
     */
    private void share(SHARE_MEDIA _platform) {

        new ShareAction(this)
                .setPlatform(_platform)
                .setCallback(shareListener)
                .withMedia(web)
                .share();

    }
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToast("分享成功");

        }

        // A toast appears only when the failing platform's client is not installed; any other
        // error is silent. The WEIXIN_CIRCLE and SINA checks are never reached from the taps here,
        // which only launch WEIXIN and QQ.
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform == SHARE_MEDIA.QQ){
                if(!WxPayUtils.isQQClientAvailable(MyShareActivity.this)){
                    ToastUtils.showToast("QQ未安装");
                }
            }
            if(platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE){
                if(!WxPayUtils.isWeixinAvilible(MyShareActivity.this)){
                    ToastUtils.showToast("微信未安装");
                }

            }
            if(platform == SHARE_MEDIA.SINA){
                if(!WxPayUtils.isSinaAvilible(MyShareActivity.this)){
                    ToastUtils.showToast("新浪微博未安装");
                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showToast("取消了");
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so if the user denies the permission, it is requested again each
        // time the screen returns to the front.
        checkSelfPermission();
    }

    /**
     * Order matters: close the loading dialog, quit the worker Looper so its thread can end,
     * re-check storage access, then submit the print job.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onResult(String url) {
        if(dialog!=null){
            dialog.dismiss();
        }
        quitPrintLooper();
        checkSelfPermission();
        doMopriaPrint(url);

    }

    @Override
    public void onFail(String menssage) {
        if(dialog!=null){
            dialog.dismiss();
        }
        quitPrintLooper();

    }
    /**
     * Copies the field to a local and clears it before quitting, so a second call finds null and
     * does nothing.
     */
    private void quitPrintLooper() {
        Looper looper = printLooper;
        printLooper = null;
        if (looper != null) {
            looper.quit();
        }
    }
    /**
     * Reuses one loading dialog but creates a new PrintP and a new thread on each call.
     */
    public void getPrint(){
        if(dialog==null){
            dialog = BaseDialog.createLoadingDialog(this, "加载中", true);
        }
        dialog.show();
        p = new PrintP(this);
        new Thread(){
            @Override
            public void run() {
                // Looper.prepare must come before Looper.myLooper(), or myLooper() would return
                // null and quitPrintLooper could never stop the thread.
                Looper.prepare();
                printLooper = Looper.myLooper();
                p.printPaper(bean.paperId+"");
                // Blocks here until onResult or onFail calls quitPrintLooper.
                Looper.loop();
            }
        }.start();

    }
    /**
     * Builds the print job from a MyPrintPdfAdapter for the URL and passes null attributes, so the
     * system print dialog uses its defaults.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void doMopriaPrint(String url) {

        try {
            PrintDocumentAdapter pda;
            String jobName = "jobName";
            PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
            pda = new MyPrintPdfAdapter(url);
            PrintAttributes.Builder builder = new PrintAttributes.Builder();
            printManager.print(jobName,
                    pda, null);
        } catch (Exception e) {
            ToastUtils.showToast("该手机不支持打印");

        }
    }

    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * Only WRITE_EXTERNAL_STORAGE is tested, but both storage permissions are requested together
     * under request code 1.
     */
    private void checkSelfPermission() {

        String[] PERMISSIONS_STORAGE = {
                Manifest.permission
                        .READ_EXTERNAL_STORAGE,
                Manifest.permission
                        .WRITE_EXTERNAL_STORAGE
        };
        // Request the storage permissions if write access has not been granted.
        int per = ActivityCompat.checkSelfPermission(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE);
        if (per != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,PERMISSIONS_STORAGE,REQUEST_CODE_ASK_PERMISSIONS);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Only the first result is read, which is READ_EXTERNAL_STORAGE by array order; an
                // empty result array, as happens when the request is interrupted, shows nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    ToastUtils.showToast("获取权限失败，无法打印");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Keeps one AlertDialog for the activity. show() runs before setContentView because
     * AlertDialog installs its own layout when first shown, which would replace earlier custom
     * content.
     */
    public void showAlertDialog(int layoutResID, final int stateType,String message,
                                String confirm) {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this,R.style.dialog).create();
        }
        alertDialog.show();
        alertDialog.getWindow().setContentView(layoutResID);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for input fields in the
        // custom layout.
        alertDialog.getWindow().clearFlags(WindowManager
                .LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tv_title = (TextView) alertDialog
                .getWindow().findViewById(R.id.tv_title);
        TextView tv_confirm = (TextView) alertDialog
                .getWindow().findViewById(R.id.tv_confirm);

        // An empty message or confirm text keeps the text defined in the layout.
        if(!TextUtils.isEmpty(message)){
            tv_title.setText(message);
        }
        if(!TextUtils.isEmpty(confirm)){
            tv_confirm.setText(confirm);
        }
        alertDialog
                .getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new View
                .OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissAlertDialog();
                finish();

            }
        });
        // Any nonzero stateType also wires tv_cancel to dismiss without finishing. With 0, the
        // layout needs no tv_cancel view.
        if (stateType != 0) {
            alertDialog.getWindow()
                    .findViewById(R.id.tv_cancel).setOnClickListener(new View
                    .OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismissAlertDialog();
                }
            });
        }
    }
    /**
     * Does nothing if no dialog has been created yet.
     */
    public void dismissAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
