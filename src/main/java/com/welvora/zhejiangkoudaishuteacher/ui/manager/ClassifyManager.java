/*
 * Process-wide singleton that fetches classification data by type for one registered listener and
 * keeps one list adapter per level: school, grade, subject and a fourth level. The first call to
 * each getXList method creates that level's adapter and attaches it to the given ListView; later
 * calls reuse the adapter and only refresh its data, so adapters live on across screens until
 * setAdapterNUll clears them. setClassifyListener has to be called before getClassifyData because
 * the callbacks use the listener directly.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.manager;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.adapter.ClassifyAdapter;
import com.welvora.zhejiangkoudaishuteacher.bean.ClassifyBean;
import com.welvora.zhejiangkoudaishuteacher.utils.ConstantUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.mzhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ClassifyManager {
    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot each create one.
     */
    private static ClassifyManager instance;
    /**
     * Each is null until its level's getXList method first runs, and all four are reset together
     * by setAdapterNUll.
     */
    private ClassifyAdapter schoolAdapter, gradeAdapter, subjectAdapter, fourAdapter;
    private ClassifyListener classifyListener;

    public static synchronized ClassifyManager getInstance() {
        if (instance == null) instance = new ClassifyManager();
        return instance;
    }

    /**
     * The result goes to whichever listener is current when the reply arrives; a transport error
     * passes the exception message and a reply with any code other than Result.SUCCESS passes the
     * reply's message.
     */
    public void getClassifyData(String type) {
        NetWorkUtils.getNetworkUtils().getClassData(type, new Callback<ClassifyBean>() {
            @Override
            public ClassifyBean parseNetworkResponse(Response response, int id) throws Exception {
                String json = response.body().string();
                ClassifyBean classifyBean = new Gson().fromJson(json, ClassifyBean.class);
                return classifyBean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                classifyListener.setFailed(e.getMessage());
            }

            @Override
            public void onResponse(ClassifyBean response, int id) {
                if (response.code == Result.SUCCESS) {
                    // The whole bean is passed as Object, so the listener has to cast it back to
                    // ClassifyBean to read the lists.
                    classifyListener.onSuccess(response);
                } else classifyListener.setFailed(response.message);
            }
        });

    }

    /**
     * Unlike the other three levels, this one also makes its list view visible before filling it.
     */
    public void getSchoolList(Context context, ListView listView, List<ClassifyBean.Data.ClassifyList> list) {
        listView.setVisibility(View.VISIBLE);
        if (schoolAdapter == null) {
            schoolAdapter = new ClassifyAdapter(context, list, ConstantUtils.SCHOOL_CLASSIFY);
            listView.setAdapter(schoolAdapter);
        } else schoolAdapter.notifyData(list, -1, ConstantUtils.SCHOOL_CLASSIFY);
    }

    public void getGradeList(Context context, ListView listView, List<ClassifyBean.Data.ClassifyList> list) {
        if (gradeAdapter == null) {
            gradeAdapter = new ClassifyAdapter(context, list, ConstantUtils.GRADE_CLASSIFY);
            listView.setAdapter(gradeAdapter);
        } else gradeAdapter.notifyData(list, -1, ConstantUtils.GRADE_CLASSIFY);
    }

    public void getCourseList(Context context, ListView listView, List<ClassifyBean.Data.ClassifyList> list) {
        if (subjectAdapter == null) {
            subjectAdapter = new ClassifyAdapter(context, list, ConstantUtils.SUBJECT_CLASSIFY);
            listView.setAdapter(subjectAdapter);
        } else subjectAdapter.notifyData(list, -1, ConstantUtils.SUBJECT_CLASSIFY);
    }

    public void getFourList(Context context, ListView listView, List<ClassifyBean.Data.ClassifyList> list) {
        if (fourAdapter == null) {
            fourAdapter = new ClassifyAdapter(context, list, ConstantUtils.FOUR_CLASSIFY);
            listView.setAdapter(fourAdapter);
        } else fourAdapter.notifyData(list, -1, ConstantUtils.FOUR_CLASSIFY);
    }

    public ClassifyAdapter getSchoolAdapter() {
        return schoolAdapter;
    }

    public ClassifyAdapter getGradeAdapter() {
        return gradeAdapter;
    }

    public ClassifyAdapter getSubjectAdapter() {
        return subjectAdapter;
    }


    /**
     * Clears all four adapters so the next getXList call for each level builds a new adapter and
     * attaches it to the list view passed then.
     */
    public void setAdapterNUll() {
        try {
            schoolAdapter = null;
            gradeAdapter = null;
            subjectAdapter = null;
            fourAdapter = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public ClassifyAdapter getFourAdapter() {
        return fourAdapter;
    }

    public void setClassifyListener(ClassifyListener classifyListener) {
        this.classifyListener = classifyListener;
    }

    public interface ClassifyListener {
        void onSuccess(Object data);

        void setFailed(String msg);
    }

}
