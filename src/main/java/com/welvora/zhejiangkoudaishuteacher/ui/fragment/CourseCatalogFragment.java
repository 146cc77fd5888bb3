/*
 * Shows a course's header details (title, teacher, lesson count, price and rating) and a list of
 * its videos, filled from CourseDetailBean objects posted on EventBus. The fragment registers with
 * EventBus in onCreate and unregisters in onDestroy. Two subscriber methods take the same event
 * type, so every posted CourseDetailBean runs both of them. onCreateView builds the header through
 * addHeadView, which sets the TextView fields the handlers write to, so an event delivered before
 * the view exists finds those fields null. Pull-down refresh and load-more are disabled, and their
 * callbacks only end the spinners.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.CourseCatalogAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.CourseDetailBean;
import com.welvora.zhejiangkoudaishuteacher.ui.video.view.SingleVideoUI;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayout;
import com.welvora.zhejiangkoudaishuteacher.views.MyRefreshLayoutListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseCatalogFragment extends Fragment implements MyRefreshLayoutListener {

    private View view;
    private MyRefreshLayout refreshLayout;
    private ListView listView;
    private CourseCatalogAdapter adapter;
    private TextView courseTitle;
    private TextView teacherName;
    private TextView price;
    private TextView evaluate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detaches any earlier view from its parent before a new one is inflated in its place.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = inflater.inflate(R.layout.frament_course_catalog, null);
        refreshLayout = (MyRefreshLayout) view.findViewById(R.id.refresh_layout);
        listView = (ListView) view.findViewById(R.id.list_view);
        // The header is added before setAdapter and takes list position 0, which shifts every
        // video row down by one.
        listView.addHeaderView(addHeadView());
        // Starts with no data; the video rows arrive later through notifyCourseVideoList.
        adapter = new CourseCatalogAdapter(getActivity(), null);
        listView.setAdapter(adapter);

        refreshLayout.setPullDownRefreshEnable(false);
        refreshLayout.setMyRefreshLayoutListener(this);
        refreshLayout.setIsLoadingMoreEnabled(false);
        return view;
    }

    /**
     * Takes the same event type as onCourseVideoList, so EventBus delivers each CourseDetailBean
     * to both methods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseInfoSuccess(CourseDetailBean courseDetailBean) {
        courseTitle.setText(courseDetailBean.data.name);
        String goods = courseDetailBean.data.percentage;
        // Null shows as "0" with no percent sign, and a value with a decimal point is cut there
        // and gets "%": "95.5" becomes "95%". A value without a point is shown as it is.
        if (goods == null) {
            goods = "0";
        } else if (goods != null && goods.contains(".")) {
            goods = goods.substring(0, goods.indexOf(".")) + "%";
        }
        // An empty lesson count is rewritten to "0" on the event object itself, so the other
        // subscriber sees the changed value too.
        if (TextUtils.isEmpty(courseDetailBean.data.count)){
            courseDetailBean.data.count = "0";
        }

        evaluate.setText("好评率" + goods + " " + courseDetailBean.data.score_num + "人评价");
        teacherName.setText(courseDetailBean.data.teacher_name + " | " + "共" + courseDetailBean.data.count + "节课");
        price.setText("￥" + courseDetailBean.data.price);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseVideoList(final CourseDetailBean courseDetailBean) {
        if (adapter != null) {
            adapter.notifyCourseVideoList(courseDetailBean.data.video);
        }
        // The click listener is replaced on every event and captures that event's video list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (position != 0) {
                    Intent intent = new Intent(getActivity(), SingleVideoUI.class);
                    // Subtracting one skips the header row: tapping position 3 opens the video at
                    // index 2.
                    intent.putExtra("video_id", courseDetailBean.data.video.get(position-1).id);
                    startActivity(intent);
                }
            }
        });
    }


    private View addHeadView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_head, null);
        courseTitle = (TextView) headView.findViewById(R.id.course_title);
        teacherName = (TextView) headView.findViewById(R.id.teacher_name);
        price = (TextView) headView.findViewById(R.id.price);
        evaluate = (TextView) headView.findViewById(R.id.evaluate);
        return headView;
    }

    /**
     * Its only job is to end load-more; messages reach it from onLoadMore.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshLayout.loadMoreComplete();

        }
    };

    @Override
    public void onRefresh(View view) {
        refreshLayout.refreshComplete();
    }

    @Override
    public void onLoadMore(View view) {
        // Posting an empty message ends load-more on a later pass of the handler's looper rather
        // than inside this callback.
        handler.obtainMessage().sendToTarget();
    }
}
