/*
 * Lets the user drill down through up to four category levels, then returns the chosen id and the
 * slash-joined name path to the caller with result code 4. Each click stores its level in
 * CLASSIFY_TYPE and asks ClassifyManager for the children of the clicked id. onSuccess posts the
 * reply to the handler with CLASSIFY_TYPE as the message code, so the level in effect when the
 * reply arrives decides which list is filled. An empty child list ends the activity with the path
 * chosen so far, and a fourth-level click always ends it.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.video.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.ClassifyBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.home.AddVideoUI;
import com.welvora.zhejiangkoudaishuteacher.ui.manager.ClassifyManager;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

@ContentView(R.layout.activity_classify_ui)
public class ClassifyUI extends BaseUI implements ClassifyManager.ClassifyListener,AdapterView.OnItemClickListener {

    @ViewInject(R.id.four_list)
    private ListView mFourList;
    @ViewInject(R.id.school_list)
    private ListView mSchoolListView;
    @ViewInject(R.id.subject_list)
    private ListView mSubjectList;
    @ViewInject(R.id.grade_list)
    private ListView mGradeList;

    /**
     * Static, so it outlives the activity. setControlBasis and back reset it to empty so a path
     * from an earlier visit is not returned.
     */
    public static String class_name;
    private List<ClassifyBean.Data.ClassifyList> mSchoolList;
    private List<ClassifyBean.Data.ClassifyList> mGradeClassifyList;//按一级分类id返回的二级分类
    private List<ClassifyBean.Data.ClassifyList> mSubjectClassifyList;//按二级分类id返回三级分类
    private List<ClassifyBean.Data.ClassifyList> mFourClassifyList;//按三级分类id返回四级分类
    /**
     * Static level marker: -1 for the top list, 1 to 3 for replies to clicks on levels one to
     * three. It is set to 4 by a fourth-level click, which requests nothing.
     */
    private static int CLASSIFY_TYPE = -1;
    /**
     * Id of the deepest category clicked so far. It stays empty when the top-level list itself
     * comes back empty.
     */
    private String class_id = "";
    /**
     * The first- and second-level names are kept apart so a later click at level two or three can
     * rebuild the path instead of appending to it.
     */
    private String first_type="";
    private String sec_type="";

    @Override
    protected void back() {
        // No result is set before finishing, so the caller receives a cancelled result.
        class_name = "";
        class_id = "";
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("分类");
        class_name = "";

        // Reset because the field is static. Without it, a value left from a previous visit would
        // route the first reply to a deeper list.
        CLASSIFY_TYPE = -1;
        setViewListener();
        ClassifyManager.getInstance().setClassifyListener(this);
        // An empty parent id asks for the top level. The listener is registered on the line above
        // so the reply reaches this activity.
        ClassifyManager.getInstance().getClassifyData("");
    }

    private void setViewListener() {
        mSchoolListView.setOnItemClickListener(this);
        mGradeList.setOnItemClickListener(this);
        mSubjectList.setOnItemClickListener(this);
        mFourList.setOnItemClickListener(this);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onSuccess(Object o) {
        // The message code is read when the reply arrives, not when the request is made. For
        // example, a level-one click sets type 1, so its reply arrives as what=1 and fills the
        // grade list.
        handler.obtainMessage(CLASSIFY_TYPE , o).sendToTarget();
    }

    @Override
    public void setFailed(String message) {

    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case -1:
                    ClassifyBean classifyBean = (ClassifyBean) msg.obj;
                    // Top-level reply. A null or empty list means there is nothing to choose, so
                    // code 4 is returned with an empty name and id.
                    mSchoolList = classifyBean.data.list;
                    if(mSchoolList == null || mSchoolList.size()==0){
                        Intent intent=new Intent();
                        intent.putExtra("className", class_name);
                        intent.putExtra("class_id",class_id);

                        setResult(4,intent);
                        finish();
                    }
                    ClassifyManager.getInstance().getSchoolList(ClassifyUI.this,
                            mSchoolListView,
                            mSchoolList);
                    break;
                case 1:
                    ClassifyBean gradeClassifyBean = (ClassifyBean) msg.obj;
                    mGradeClassifyList = gradeClassifyBean.data.list;

                    // Every level applies the same empty check: a category with no children counts
                    // as the final choice. It is returned with the name path built by the click
                    // that asked for those children.
                    if(mGradeClassifyList == null || mGradeClassifyList.size()==0){
                        Intent it=new Intent();
                        it.putExtra("className", class_name);
                        it.putExtra("class_id",class_id);

                        setResult(4,it);
                        finish();
                    }
                    ClassifyManager.getInstance().getGradeList(ClassifyUI.this,
                            mGradeList,
                            mGradeClassifyList);

                    break;
                case 2:
                    ClassifyBean subjectClassifyBean = (ClassifyBean) msg.obj;
                    mSubjectClassifyList = subjectClassifyBean.data.list;

                    if(mSubjectClassifyList==null || mSubjectClassifyList.size()==0){
                        Intent it=new Intent();
                        it.putExtra("className", class_name);
                        it.putExtra("class_id",class_id);
                        setResult(4,it);
                        finish();
                    }
                    ClassifyManager.getInstance().getCourseList(ClassifyUI.this,
                            mSubjectList,
                            mSubjectClassifyList);
                    break;
                case 3:
                    ClassifyBean fourClassifyBean = (ClassifyBean) msg.obj;
                    mFourClassifyList = fourClassifyBean.data.list;

                    if(mFourClassifyList==null || mFourClassifyList.size()==0){
                        Intent it=new Intent();
                        it.putExtra("className", class_name);
                        it.putExtra("class_id",class_id);
                        setResult(4,it);
                        finish();
                    }
                    ClassifyManager.getInstance().getFourList(ClassifyUI.this,
                            mFourList,
                            mFourClassifyList);

                    break;
                default:
                    break;
            }


        }
    };

    /**
     * Highlights the new top-level pick and blanks the third- and fourth-level lists so children
     * from an earlier path are not shown. The grade list is not blanked here; the reply replaces
     * it.
     */
    private void clickFirstList(int position){
        CLASSIFY_TYPE = 1;
        //刷新列表样式
        if(ClassifyManager.getInstance().getSchoolAdapter() != null){
            ClassifyManager.getInstance().getSchoolAdapter().notifyData(mSchoolList,position,1);
        }
        if(ClassifyManager.getInstance().getSubjectAdapter() != null){
            ClassifyManager.getInstance().getSubjectAdapter().notifyData(null,0,0);
        }
        if(ClassifyManager.getInstance().getFourAdapter() != null){
            ClassifyManager.getInstance().getFourAdapter().notifyData(null, 0, 0);
        }
        //转修改标题
        class_id = mSchoolList.get(position).id;
        first_type=mSchoolList.get(position).name;
        class_name = mSchoolList.get(position).name;
        ClassifyManager.getInstance().getClassifyData(class_id);
    }

    private void clickSecList(int position){
        CLASSIFY_TYPE = 2;

        if(ClassifyManager.getInstance().getGradeAdapter() != null){
            ClassifyManager.getInstance().getGradeAdapter().notifyData(mGradeClassifyList,position,2);
        }
        if(ClassifyManager.getInstance().getFourAdapter() != null){
            ClassifyManager.getInstance().getFourAdapter().notifyData(null, 0, 0);
        }
        class_id = mGradeClassifyList.get(position).id;
        sec_type=mGradeClassifyList.get(position).name;
        // Rebuilt from first_type rather than appended, so clicking a different second-level entry
        // yields "A/C" instead of "A/B/C".
        class_name = first_type + "/" + sec_type;
        ClassifyManager.getInstance().getClassifyData(mGradeClassifyList.get(position).id);
    }

    private void clickThreeList(int position){
        CLASSIFY_TYPE = 3;
        if(ClassifyManager.getInstance().getSubjectAdapter() != null){
            ClassifyManager.getInstance().getSubjectAdapter().notifyData(mSubjectClassifyList,position,3);
        }
        class_id = mSubjectClassifyList.get(position).id;
        // Also rebuilt from the two stored names, so a new third-level pick turns "A/B/C" into
        // "A/B/D".
        class_name = first_type + "/" + sec_type + "/" + mSubjectClassifyList.get(position).name;
        ClassifyManager.getInstance().getClassifyData(class_id);
    }


    private void clickFourList(int position){
        CLASSIFY_TYPE = 4;
        if(ClassifyManager.getInstance().getFourAdapter() != null){
            ClassifyManager.getInstance().getFourAdapter().notifyData(mFourClassifyList, position, 4);
        }
        // Appended rather than rebuilt, because class_name already holds the three-level path:
        // picking "E" gives "A/B/D/E". No further request is made.
        class_name += "/"+mFourClassifyList.get(position).name;
        class_id = mFourClassifyList.get(position).id;
        Intent intent =new Intent();
        intent.putExtra("className", class_name);
        intent.putExtra("class_id", class_id);
        setResult(4,intent);
        finish();
    }
    /**
     * Opens AddVideoUI with the chosen category and an empty description.
     */
    public void finishActivity(){
        // Uses the keys class_id and class_name, while results returned by this activity use
        // className for the name.
        Intent intent = new Intent(ClassifyUI.this, AddVideoUI.class);
        intent.putExtra("class_id", class_id);
        intent.putExtra("class_name", class_name);
        intent.putExtra("video_desc", "");
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the ListView's own id, so each list drives exactly one level.
        switch (parent.getId()){
            case R.id.school_list:
                clickFirstList(position);
                break;
            case R.id.grade_list:
                clickSecList(position);
                break;
            case R.id.subject_list:
                clickThreeList(position);
                break;
            case R.id.four_list:
                clickFourList(position);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the adapters held by the singleton manager. The click handlers null-check these
        // adapters before refreshing them.
        ClassifyManager.getInstance().setAdapterNUll();
    }
}
