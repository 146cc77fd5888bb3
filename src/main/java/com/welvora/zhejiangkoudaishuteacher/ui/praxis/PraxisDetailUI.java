/*
 * Shows one paper's details as a two-tab pager built from the PraxisDetailParams passed in the
 * "params" extra. setControlBasis reads those params, then sets a shortened title and the
 * right-hand button. It hands the same params to both tab fragments and to the web page that the
 * button opens, so the extra has to be present before the screen is set up.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.PraxisDetailPagerAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.params.PraxisDetailParams;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.fragment.AnswerAnalyzeFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.fragment.PraxisDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：试卷详情
 */
public class PraxisDetailUI extends BaseUI {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.tv_right)
    TextView tv_right;
    /**
     * Page order for the adapter: index 0 is the class-results fragment and index 1 is the
     * answer-analysis fragment, which matches the tab labels set at the end of setControlBasis.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private PraxisDetailParams params;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_praxis_detail_ui;
    }

    @Override
    protected void setControlBasis() {
        Intent intent = getIntent();
        if (intent != null) {
            params = (PraxisDetailParams) intent.getSerializableExtra("params");
        }
        TextView tv_title = findViewById(R.id.title);
        if (tv_title != null) {
            if (!TextUtils.isEmpty(params.getName())) {
                // A name longer than 10 characters is cut to its first 10 characters plus "...". A
                // 14-character name therefore shows 10 characters and an ellipsis, while a name of
                // exactly 10 characters is shown whole.
                if (params.getName().length() > 10) {
                    String title = params.getName().substring(0, 10);
                    title = title + "...";
                    tv_title.setText(title);
                } else {
                    String title = params.getName();
                    tv_title.setText(title);
                }
            }
        }
        // page_type 0 labels the button for viewing a paper, and any other value labels it for
        // viewing homework. The click opens the same page with page_tag 0 in both cases.
        if (params.getPage_type() == 0) {
            rightVisible("查看试卷");
        } else {
            rightVisible("查看作业");
        }
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PraxisDetailUI.this, ViewWorkH5UI.class).putExtra("params", params).putExtra("page_tag", 0));
            }
        });
        setRightTxtColor(ContextCompat.getColor(this, R.color.blue));
        mFragmentList.add(PraxisDetailFragment.newInstance(params));
        mFragmentList.add(AnswerAnalyzeFragment.newInstance(params));
        PraxisDetailPagerAdapter pagerAdapter = new PraxisDetailPagerAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // The labels are set after setupWithViewPager because that call rebuilds the tabs from the
        // adapter, which would replace any labels set earlier.
        tabLayout.getTabAt(0).setText("全班结果");
        tabLayout.getTabAt(1).setText("答题分析");
    }

    @Override
    protected void prepareData() {
    }

    @Override
    public void onLoadOver() {
    }

    @Override
    protected void back() {
        finish();
    }
}
