/*
 * Hosts the homework question flow: a pager that cannot be swiped, with NewWorkFragment on page 0
 * and the two work point-selection fragments on pages 1 and 2, using the exam screen's layout.
 * FragmentQuestionEvent sets the current page from its fragmentPostion, the back key steps back to
 * page 0, and ExitEvent ends the application through MyApplication.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.question;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.TabAdapter;
import com.welvora.zhejiangkoudaishuteacher.event.ExitEvent;
import com.welvora.zhejiangkoudaishuteacher.event.FragmentQuestionEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectQuestionWorkUI extends BaseUI {
    @BindView(R.id.viewpager)
    NoScrollViewPager viewPager;
    final List<Fragment> list = new ArrayList<>();
    List<String> titles=new ArrayList<>();
    private long mExitTime;





    @Override
    protected void back() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_question_exam;
    }

    @Override
    protected void setControlBasis() {
        // Registered with the application under the key SelectQuestionWorkUI.
        MyApplication.getInstance().addDestoryActivity(this,"SelectQuestionWorkUI");



        // The add order fixes the page indexes used by FragmentQuestionEvent and onKeyDown.
        list.add(new NewWorkFragment());
        list.add(new SelectWorkPointFragment1());
        list.add(new SelectWorkPointFragment2());
        titles.add("活动列表");
        titles.add("解题视频");

        TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), list,titles);
        viewPager.setAdapter(adapter);
        viewPager.setNoScroll(true);
        // With a limit of 3, none of the three pages is destroyed when another is shown, so each
        // keeps its state.
        viewPager.setOffscreenPageLimit(3);

    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    private void initView(){



    }




    public void backgroundAlpha(float bgAlpha) {
        // Sets the whole window's alpha from 0.0 to 1.0; for example, 0.5 makes it half
        // transparent.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }


    /**
     * 设置状态栏透明
     *
     * @param on
     *            是否设置
     */
    private void setTranslucentStatus(boolean on) {

        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // A bitwise or sets, and an and-not clears, only the translucent-status flag.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);


    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b=true;

        // Back on page 1 or 2 jumps to page 0 rather than one step back and returns true; only on
        // page 0 does it finish the activity.
        if(keyCode== KeyEvent.KEYCODE_BACK){
            if (viewPager.getCurrentItem()==1){
                viewPager.setCurrentItem(0);
            }else if (viewPager.getCurrentItem()==2){
                viewPager.setCurrentItem(0);
            }
            else
                finish();
        }else {
            b= super.onKeyDown(keyCode, event);
        }
        return b;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exit(ExitEvent exitBean){
        if (exitBean!=null){
            MyApplication.getInstance().exit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeFragment(FragmentQuestionEvent event){
        if (event != null) {
            // Any event switches the page, whatever its other fields hold.
            viewPager.setCurrentItem(event.fragmentPostion);
        }


    }


}
