/*
 * Shows one class's detail screen. GradeDetailP loads the detail for the class_id taken from the
 * intent. The result is flattened into a single list of rows: the class info, a teacher header
 * with the teachers, then a student header with the students. MultiTypeAdapter draws each bean
 * type with its own binder, and each binder holds the role and model flags. Remove-member and
 * transfer-admin requests arrive as EventBus events. Each one is stored and confirmed through a
 * shared dialog whose confirm button calls the presenter, and the reply reloads or updates the
 * screen.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.grade;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.FirstViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.StudentViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.TagViewBinder;
import com.welvora.zhejiangkoudaishuteacher.adapter.practice.TeacherViewBinder;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassDetailBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.StudentBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.TagItem;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.TeacherBean;
import com.welvora.zhejiangkoudaishuteacher.event.ConvertClassEvent;
import com.welvora.zhejiangkoudaishuteacher.event.DelMemberEvent;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.praxis.GradeDetailP;
import com.welvora.zhejiangkoudaishuteacher.utils.CommonUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GradeDetailUI extends BaseUI implements GradeDetailP.Listener {

    @BindView(R.id.detail_rv)
    RecyclerView detailRv;
    /**
     * With one column and every position spanning that column, the grid behaves as a plain
     * vertical list.
     */
    private static final int SPAN_COUNT = 1;
    Items items;
    private MultiTypeAdapter adapter;
    StudentViewBinder studentViewBinder;
    TeacherViewBinder teacherViewBinder;
    FirstViewBinder firstViewBinder;

    int role;
    String class_id;

    GradeDetailP p;
    /**
     * Set from the deleted member's index when a removal is confirmed.
     */
    int index = -1;

    @Override
    protected void back() {
        // Also closes the selection screen that GradeUpListUI registers under this key, so leaving
        // the detail after a grade-up does not return to the class picker.
        MyApplication.getInstance().destoryActivity("GradeUpListUI");
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grade_detail_ui;
    }

    @Override
    protected void setControlBasis() {
        Intent intent = getIntent();
        // A missing role extra defaults to 0; GradeUpListUI passes 1 or 0. A model of 0 means
        // plain detail and 1 means the grade-up flow, and any other value leaves the title unset.
        role = intent.getIntExtra("role", 0);
        class_id = intent.getStringExtra("class_id");
        model = intent.getIntExtra("model", 0);
        if (model == 0) {
            setTitle("班级详情");
        } else if (model == 1) {
            setTitle("班级升年级");
        }
        adapter = new MultiTypeAdapter();
        firstViewBinder = new FirstViewBinder();
        // The binders keep role and model as fields, so onConvert can later change the role on
        // these same instances.
        firstViewBinder.model = model;
        firstViewBinder.role = role;
        adapter.register(ClassBean.class, firstViewBinder);
        adapter.register(TagItem.class, new TagViewBinder());
        studentViewBinder = new StudentViewBinder();
        studentViewBinder.role = role;
        studentViewBinder.model = model;
        adapter.register(StudentBean.class, studentViewBinder);
        teacherViewBinder = new TeacherViewBinder();
        teacherViewBinder.role = role;
        teacherViewBinder.model = model;
        adapter.register(TeacherBean.class, teacherViewBinder);

        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return SPAN_COUNT;
            }
        });
        detailRv.setLayoutManager(layoutManager);
        detailRv.setAdapter(adapter);

    }

    @Override
    protected void prepareData() {
        // Runs again from onDel and refresh, each time with a new presenter and request for the
        // same class_id.
        p = new GradeDetailP(this, this);
        p.getClassDetail("" + class_id);
        // onClassDetail appends rows to this list, which is new and empty on each call.
        items = new Items();
    }

    @Override
    public void onLoadOver() {

    }

    ClassDetailBean.DataBean data;


    @Override
    public void onClassDetail(ClassDetailBean.DataBean bean) {
        if (bean == null) {
            return;
        }
        // Keeps the last loaded detail bean.
        data = bean;
        if (bean.info != null) {
            // Row order is info, teacher tag, teachers, student tag, students. For example, 2
            // teachers and no students give info, tag(2), t1, t2, tag(0): five rows.
            items.add(bean.info);
        }
        if (CommonUtils.checkList(bean.teacher)) {
            items.add(new TagItem(bean.teacher.size(), "老师"));
            items.addAll(bean.teacher);
        } else {
            // The header is still added with a count of 0 when the list is rejected, so the
            // section title stays visible.
            items.add(new TagItem(0, "老师"));
        }

        if (CommonUtils.checkList(bean.student)) {
            items.add(new TagItem(bean.student.size(), "学生"));
            items.addAll(bean.student);
        } else {
            items.add(new TagItem(0, "学生"));
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        if (model == 1) {
            // isFirst limits the grade-up notice to the first load in this activity. Reloads after
            // a deletion or refresh do not show it again. Type 0 makes its button only dismiss.
            if (isFirst) {
                isFirst = false;
                showAlertDialog(R.layout.dialog_single_click, 0, "班级升年级成功，请修改班级名称", "知道了");
            }
        }
    }

    boolean isFirst = true;

    @Override
    public void onDel(String message) {
        // The list is rebuilt from the server instead of removing the single row locally.
        prepareData();
    }

    @Override
    public void onConvert(String message) {
        // The activity and all three binders switch to role 2 together, so later bindings use the
        // new role.
        role = 2;
        if (teacherViewBinder != null) {
            teacherViewBinder.role = 2;
        }
        if (firstViewBinder != null) {
            firstViewBinder.role = 2;
        }
        if (studentViewBinder != null) {
            studentViewBinder.role = 2;
        }

        ToastUtils.showToast(message);
        // Posting RefreshEvent also reaches this class's own refresh subscriber when it is
        // registered, which reloads the detail.
        EventBus.getDefault().post(new RefreshEvent(1));
    }

    /**
     * Records which confirmation is pending, 1 for removal and 2 for transfer. The dialog's
     * confirm handler branches on it and reads eventDel or eventCon to match.
     */
    int eventModel;
    DelMemberEvent eventDel;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void del(DelMemberEvent event) {
        if (event != null) {
            eventModel = 1;
            eventDel = event;
            String name = "";
            // Type 1 uses the teacher wording and type 0 the plain wording. Any other type leaves
            // the title empty, so the layout's own title text stays.
            if (event.type == 1) {
                name = "确定要移除" + event.name + "老师";
            } else if (event.type == 0) {
                name = "确定要移除" + event.name;
            }
            // Type 1 makes confirm run the pending action and wires the cancel button.
            showAlertDialog(R.layout.dialog_double_click, 1, name, null);

        }
    }

    ConvertClassEvent eventCon;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void convert(ConvertClassEvent event) {
        if (event != null) {
            eventModel = 2;
            eventCon = event;
            String name = "确定要转让管理权给" + event.name + "老师";
            showAlertDialog(R.layout.dialog_double_click, 1, name, null);

        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshEvent event) {
        if (event != null) {
            // Clearing and notifying first removes the old rows from screen before the reload
            // fills a new list.
            if (items != null) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
            prepareData();
        }
    }

    int model;

    AlertDialog alertDialog;

    /**
     * Reuses one dialog instance for every prompt and installs new content and listeners on each
     * call.
     */
    public void showAlertDialog(int resource, final int type, String title, String confirm) {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(getActivity(), R.style.dialog).create();
        }
        // show() comes before setContentView on the window so the custom layout replaces the
        // AlertDialog content installed when it is shown.
        alertDialog.show();
        alertDialog.getWindow().setContentView(resource);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        // Clearing this flag lets the soft keyboard appear for input fields inside the dialog.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tv_title = ((TextView) alertDialog.getWindow().findViewById(R.id.tv_title));
        TextView tv_confirm = ((TextView) alertDialog.getWindow().findViewById(R.id.tv_confirm));
        // An empty or null title or confirm text keeps the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(confirm)) {
            tv_confirm.setText(confirm);
        }
        // The listener is set again on each call, so it captures the type of the latest prompt.
        alertDialog.getWindow().findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAlertDialog();
                if (type == 1) {
                    if (eventModel == 1) {
                        if (eventDel != null) {
                            p.delMember("" + eventDel.id);
                            // Only the removal branch records the row index; the transfer branch
                            // sends the target teacher id with this class_id.
                            index = eventDel.index;
                        }
                    } else if (eventModel == 2) {
                        p.transfer_class_auth(eventCon.id, class_id);
                    }

                }
            }
        });
        // Type 0 uses the single-button layout, so no cancel listener is attached.
        if (type != 0) {
            alertDialog.getWindow().findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAlertDialog();
                }
            });
        }


    }

    public void dismissAlertDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

}
