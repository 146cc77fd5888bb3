/*
 * Picks question types and creates an exercise paper from selected knowledge points or chapters.
 * choiceQuestion and createPractice each build a map of string form fields, send it through the
 * API service with a progress bar, and hand the unwrapped result to the Listener. Both requests
 * send source as "1"; the choice argument or bean.source only decides whether the ids go under
 * point_id or chapter_id.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.PracticeInfoBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.QuestionDataBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.QuestionTypeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.QuestionTypeListBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个数Presenter
 */
public class PracticeNumP extends PresenterBase {
    private Listener listener;

    public PracticeNumP(BaseUI activity, Listener listener) {
        setActivity(activity);
        this.listener = listener;
    }

    /**
     * 选择题目
     *
     * @param class_id 班级id
     * @param is_work
     * @param ids      所选知识点的id
     * @param choice   0 是知识图谱 1是目录
     */
    public void choiceQuestion(int class_id, int is_work, String ids, int choice) {
        // For example, class_id 12, is_work 1, ids "3,5" and choice 0 give {class_id=12,
        // is_work=1, point_id=3,5, source=1}. With choice 1 the ids go under chapter_id instead,
        // and any other choice sends an empty map.
        Map<String, String> map = new HashMap<>();
        if (choice == 0) {
            map.put("class_id", class_id + "");
            map.put("is_work", is_work + "");
            map.put("point_id", ids + "");
            map.put("source", 1 + "");
        } else if (choice == 1) {
            map.put("class_id", class_id + "");
            map.put("is_work", is_work + "");
            map.put("source", 1 + "");
            map.put("chapter_id", ids + "");
        }


        RetrofitHelper.getApiService().choiceQuestionType(map)
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<QuestionTypeListBean>() {
                    @Override
                    public void onSuccess(QuestionTypeListBean data) {
                        // Only the inner list is passed on to the listener.
                        listener.onChoiceQuestion(data.data.list);
                    }
                });

    }

    /**
     * 创建试卷
     *
     * @param bean
     */
    public void createPractice(PracticeInfoBean bean) {
        Map<String, String> map = new HashMap<>();
        // bean.point_id carries either kind of id: source 0 sends it as point_id, source 1 as
        // chapter_id, and any other value sends neither.
        if (bean.source == 0) {
            map.put("point_id", bean.point_id);
        } else if (bean.source == 1) {
            map.put("chapter_id", bean.point_id);
        }
        map.put("book_id", bean.book_id + "");
        map.put("class_id", bean.class_id + "");
        map.put("type_number", bean.type_number + "");
        map.put("source", 1 + "");

        RetrofitHelper.getApiService().createPaper(map)
                .compose(RxHelper.applyProgressBar(activity, true))
                .subscribe(new RxDefaultObserver<QuestionDataBean>() {
                    @Override
                    public void onSuccess(QuestionDataBean data) {
                        // The listener receives the inner DataBean rather than the whole response.
                        listener.onCreateQuestion(data.data);
                    }
                });

    }


    public interface Listener {

        //创建习题
        void onCreateQuestion(QuestionDataBean.DataBean list);

        //选中题目
        void onChoiceQuestion(List<QuestionTypeBean> list);
    }
}
