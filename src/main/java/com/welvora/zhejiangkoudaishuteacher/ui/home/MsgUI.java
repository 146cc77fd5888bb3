/*
 * Message hub screen with three rows: the system row opens SysUI, the comment row opens CommentUI,
 * and the table row only shows a toast. Every onResume requests the message counts through MsgP,
 * so the system row's icon is refreshed each time the user comes back to this screen. onResume
 * relies on msgP, which setControlBasis creates.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

public class MsgUI extends BaseUI implements View.OnClickListener,MsgP.MsgListener{


    @BindView(R.id.sys_rl)
    RelativeLayout sys;
    @BindView(R.id.com_rl)
    RelativeLayout com_2;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.table_rl)
    RelativeLayout tableRl;
    private MsgP msgP;

    /**
     * 返回操作
     */
    @Override
    protected void back() {
        finish();
    }

    /**
     * 初始化布局资源id
     *
     * @return 布局资源id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_ui;
    }

    /**
     * 控件设置基准操作
     */
    @Override
    protected void setControlBasis() {
        setTitle("消息");
        sys.setOnClickListener(this);
        com_2.setOnClickListener(this);
        tableRl.setOnClickListener(this);
        msgP=new MsgP(this);
    }

    /**
     * 加载数据
     */
    @Override
    protected void prepareData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        msgP.getMsgNum(this);
    }

    /**
     * 加载完成
     */
    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id, because this one listener serves all three rows.
        switch (v.getId()){
            case R.id.sys_rl://系统消息
                Intent intent1=new Intent(MsgUI.this,SysUI.class);
                startActivity(intent1);
                break;
            case R.id.com_rl://评论消息
                Intent intent = new Intent(MsgUI.this,CommentUI.class);
                startActivity(intent);
                break;
            case R.id.table_rl:
                ToastUtils.showToast("该功能正在开发中，敬请期待");
                break;
        }
    }

    @Override
    public void onSuccess(String sys,String com) {
        // Only a system count of exactly "0" shows the sys_wu icon; any other value, such as "3",
        // shows sys_you.
        if("0".equals(sys)){
            iv1.setImageResource(R.mipmap.sys_wu);
        }else{
            iv1.setImageResource(R.mipmap.sys_you);
        }

    }
}
