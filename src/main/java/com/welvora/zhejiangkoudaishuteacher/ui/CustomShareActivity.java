/*
 * Share sheet activity that offers WeChat, QQ and WeChat Moments for the link described by the
 * ShareBean passed in the "share_bean" extra. Each tap builds a fresh UMWeb with the bean's URL
 * and title, a fixed description and the launcher icon as thumbnail, then hands it to Umeng's
 * ShareAction for the chosen platform. Results come back to shareListener, which reports success,
 * cancellation and a missing client app with toasts.
 */
package com.welvora.zhejiangkoudaishuteacher.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ShareBean;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.WxPayUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class CustomShareActivity extends Activity implements View.OnClickListener {
    RelativeLayout rl_wechat;
    RelativeLayout rl_qq;
    RelativeLayout rl_wxq;
    TextView tv_cancle;
    ShareBean bean;
    UMWeb web;
    private Context context;
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    PrintP p;
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        context = this;

        if (getIntent() !=null){
            // The bean must be present, since onClick reads its url and title on every tap,
            // including cancel.
            bean = (ShareBean) getIntent().getSerializableExtra("share_bean");
        }
        rl_wechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        rl_qq = (RelativeLayout) findViewById(R.id.rl_qq);
        rl_wxq = (RelativeLayout) findViewById(R.id.rl_wxq);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        rl_wechat.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_wxq.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        // The web item is rebuilt before the switch, so it exists for whichever platform share()
        // is then called with.
        web = new UMWeb(bean.url);
        web.setTitle(bean.title);//标题
        web.setDescription("你想学的都在我的口袋里");//描述
        UMImage image = new UMImage(context, R.mipmap.launcher);//资源文件
        web.setThumb(image);  //缩略图
        switch (v.getId()){
            case R.id.rl_wechat:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rl_qq:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.rl_wxq:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            default:
        }
    }
    /**
     * Sends whatever web holds at call time, so it has to follow the setup at the top of onClick.
     */
    private void share(SHARE_MEDIA platform) {
        new ShareAction(this).setPlatform(platform).setCallback(shareListener)
                .withMedia(web)
                .share();
    }

    /**
     * An error only produces a toast when the chosen app is not installed; other share errors pass
     * without a message.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform == SHARE_MEDIA.QQ) {
                if (!WxPayUtils.isQQClientAvailable(CustomShareActivity.this)) {
                    ToastUtils.showToast("QQ未安装");
                }
            }

            if (platform == SHARE_MEDIA.WEIXIN) {
                if (!WxPayUtils.isWeixinAvilible(CustomShareActivity.this)) {
                    ToastUtils.showToast("微信未安装");
                }
            }
            if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                if (!WxPayUtils.isWeixinAvilible(CustomShareActivity.this)) {
                    ToastUtils.showToast("微信未安装");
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
    }

 }
