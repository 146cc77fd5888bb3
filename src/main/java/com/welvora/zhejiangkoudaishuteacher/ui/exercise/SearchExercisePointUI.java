/*
 * Provides a search screen for exercise points with paged results. Each edit that leaves 1 to 200
 * characters resets to page 1 and calls searchPoint, which creates the presenter on first use and
 * asks for one page. onSucess replaces the list for page 1, adding a header row, or appends for
 * later pages. onComplete stops the refresh indicators and undoes a load-more page step that got
 * no result. An AddExercisePointEvent closes the screen.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.exercise;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.exercise.SearchExercisePointViewBinder;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.SearchExerciseListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.exercise.SearchExercisePointResultBean;
import com.welvora.zhejiangkoudaishuteacher.event.exercise.AddExercisePointEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.CourseHintUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.TextListener;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchExercisePointUI extends BaseUI implements SearchExercisePointP.Listener,MyRefreshLayoutListener {
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.iv_del)
    ImageView iv_del;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.refresh_layout)
    MyRefreshLayout refresh_layout;
    @BindView(R.id.rv_container)
    RecyclerView rv_container;
    @BindView(R.id.root)
    RelativeLayout root;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_exercise_point;
    }

    /**
     * keyWord holds the trimmed text of the last search sent. pageLoaded is cleared by onLoadMore
     * and set again by onSucess, so onComplete can tell whether the page it asked for ever
     * arrived.
     */
    String keyWord = "";
    int page = 1;
    int pageSize = 20;
    boolean pageLoaded = true;

    SearchExercisePointP p;
    Items items;
    MultiTypeAdapter adapter;

    @Override
    protected void setControlBasis() {
        items = new Items();

        rv_container.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        adapter = new MultiTypeAdapter();
        adapter.register(SearchExerciseListBean.class, new SearchExercisePointViewBinder());
        rv_container.setAdapter(adapter);
        // Only pull-up loading is enabled; onRefresh is kept for the listener interface.
        refresh_layout.setPullDownRefreshEnable(false);
        refresh_layout.setMyRefreshLayoutListener(this);
        refresh_layout.setIsLoadingMoreEnabled(true);
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setText("");
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        et_search.addTextChangedListener(new TextListener(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Text that is empty or longer than 200 characters sends no request and leaves the
                // current list in place, so clearing the box with iv_del does not empty the
                // results.
                if (s.length() <= 200 && s.length() > 0) {
                    page = 1;
                    searchPoint();
                }
            }
        });
    }

    @Override
    protected void prepareData() {

    }

    public  void searchPoint(){
        // The text is trimmed, so "  ab " is searched as "ab".
        keyWord = et_search.getText().toString().trim();
        // The presenter is created on the first search and reused, so its lastKeyword check
        // compares against every earlier search.
        if(p == null){
            p = new SearchExercisePointP(this,this);
        }
        p.get_pointlistbyname(keyWord,page,pageSize);

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onSucess(SearchExercisePointResultBean.Data data) {
        refresh_layout.refreshComplete();
        refresh_layout.loadMoreComplete();
        pageLoaded = true;
        removeCourseHintUtils();
        // A new search (page 1) rebuilds the list: a header row of type 1 first, then the matches.
        // An empty result shows the no-data hint instead.
        if(page == 1){
            items.clear();
            if(CommonUtils.checkList(data.list)){
                SearchExerciseListBean bean = new SearchExerciseListBean();
                bean.pointNames = "相关知识点";
                bean.type = 1;
                items.add(bean);
                items.addAll(data.list);
            }else{
                super.initCourseHintUtils(CourseHintUtils.NO_DATA);
                loadingStateUI(CourseHintUtils.NO_DATA);
            }
        }else{
            // Later pages append without a header.
            items.addAll(data.list);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete() {
        refresh_layout.refreshComplete();
        refresh_layout.loadMoreComplete();
        // Example: load-more moves page from 2 to 3, but the reply is dropped as stale, so
        // onSucess never runs. pageLoaded is still false here, page goes back to 2, and the next
        // load-more asks for page 3 again.
        if (!pageLoaded && page > 1) {
            page--;
        }
        pageLoaded = true;

    }

    @Override
    public void onRefresh(View view) {
        page = 1;
        searchPoint();
    }

    @Override
    public void onLoadMore(View view) {
        // pageLoaded is cleared before the step so that onComplete can undo it if no page comes
        // back.
        pageLoaded = false;
        page++;
        searchPoint();

    }

    @Override
    protected void loadingStateUI(int state) {
        refresh_layout.refreshComplete();
        super.loadingStateUI(state);
        switch (state){
            case CourseHintUtils.NO_DATA:
                // courseHintUtils is created on demand before its text and image are set.
                if (courseHintUtils == null) {
                    initCourseHintUtils(CourseHintUtils.NO_DATA);
                }
                courseHintUtils.setNullIvText("暂无搜索结果");
                courseHintUtils.setIv(R.mipmap.nosearch);
                break;
        }
    }

    /**
     * Runs on the main thread for each AddExercisePointEvent it receives and closes the search
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addPoint(AddExercisePointEvent event) {
        finish();

    }
}
