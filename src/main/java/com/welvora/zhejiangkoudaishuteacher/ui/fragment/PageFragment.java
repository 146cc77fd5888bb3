/*
 * One page of the video manager: a refreshable list whose pull-down and load-more gestures each
 * request video list data through TeacherVideoManager. The page number is the static
 * VideoManagerUI.currentPage, a single counter for every instance of this page. onRefresh resets
 * it to 1, and onLoadMore advances it before each request.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.VideoManagerAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.TeacherCourseObject;
import com.welvora.zhejiangkoudaishuteacher.ui.manager.TeacherVideoManager;
import com.welvora.zhejiangkoudaishuteacher.ui.video.view.VideoManagerUI;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;

/**
 * 视频管理的一页:可刷新的视频列表。下拉从第 1 页重新请求,加载更多请求下一页;
 * 结果由 VideoManagerUI 收到后填进本页的列表(refresh_layout、list_view、rl_container)
 */
public class PageFragment extends Fragment implements MyRefreshLayoutListener {
    private View view;
    private MyRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_page, container, false);
        refreshLayout = (MyRefreshLayout) view.findViewById(R.id.refresh_layout);
        ListView listView = (ListView) view.findViewById(R.id.list_view);
        listView.setAdapter(new VideoManagerAdapter(getActivity()));
        refreshLayout.setPullDownRefreshEnable(true);
        refreshLayout.setIsLoadingMoreEnabled(true);
        refreshLayout.setMyRefreshLayoutListener(this);
        return view;
    }

    @Override
    public void onRefresh(View refreshView) {
        // Resetting the shared counter means the next load-more asks for page 2.
        VideoManagerUI.currentPage = 1;
        TeacherCourseObject teacherCourseObject = new TeacherCourseObject();
        teacherCourseObject.page = "1";
        TeacherVideoManager.getInstance().getTeacherVideoList(teacherCourseObject);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // The counter moves before the request and this class never moves it back, so from page 2
        // a load-more asks for page 3 whether or not that request succeeds.
        VideoManagerUI.currentPage++;
        TeacherCourseObject teacherCourseObject = new TeacherCourseObject();
        teacherCourseObject.page = VideoManagerUI.currentPage + "";
        TeacherVideoManager.getInstance().getTeacherVideoList(teacherCourseObject);
    }
}
