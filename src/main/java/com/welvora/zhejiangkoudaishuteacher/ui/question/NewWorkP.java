/*
 * Presenter for the work screen that loads textbook materials and question types and reports each
 * result through a Listener. selectversionandbooks switches the "apitku" domain to the
 * question-bank search host before its request. choice_question3 builds a form map and sends it
 * without touching the domain mapping. Both show a progress bar on the fragment during the call.
 * Each calls the listener only on success.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.question;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.midanix.futia.mylib.rx.RxTiKuObserver;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.Material3Bean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.QuestionTypeBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.QuestionTypeListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.question.MaterialListBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseAppFragment;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

public class NewWorkP extends PresenterBase {
    private Listener listener;

    public NewWorkP(BaseAppFragment fragment, Listener listener) {
        setFragment(fragment);
        this.listener = listener;
    }

    /**
     * Same request as in the exam presenter, including the global switch of the "apitku" domain.
     */
    public void selectversionandbooks(int class_id, int is_work) {
        //切换域名
        RetrofitUrlManager.getInstance().putDomain("apitku", "https://tiku-api.example/search-tiku/");
        RetrofitHelper.getApiService().selectVersionAndBooks(class_id, getUserId(),is_work,getCid())
                .compose(RxHelper.<MaterialListBean>applyProgressBar(fragment, true))
                .subscribe(new RxTiKuObserver<MaterialListBean>() {
                    @Override
                    public void onSuccess(MaterialListBean result) {
                        listener.onMaterials(result.data.list);
                    }
                });
    }

    /**
     * source picks whether point_id is sent as a knowledge point or a chapter. For example, (5, 1,
     * "12", 1) sends class_id=5, is_work=1, source=1, chapter_id=12. The "source" field is "1" in
     * both branches, and any other source value leaves the map empty but still sends the request.
     */
    public void choice_question3(int class_id, int is_work, String point_id, int source) {
        Map<String, String> params = new HashMap<>();
        if (source == 0) {
            params.put("class_id", class_id + "");
            params.put("is_work", is_work + "");
            // Concatenation turns a null point_id into the text "null".
            params.put("point_id", point_id + "");
            params.put("source", "1");
        } else if (source == 1) {
            params.put("class_id", class_id + "");
            params.put("is_work", is_work + "");
            params.put("source", "1");
            params.put("chapter_id", point_id + "");
        }

        // No domain switch here, so the request goes to whatever host the service method and
        // current RetrofitUrlManager state give it.
        RetrofitHelper.getApiService().choiceQuestionType(params)
                .compose(RxHelper.<QuestionTypeListBean>applyProgressBar(fragment, true))
                .subscribe(new RxDefaultObserver<QuestionTypeListBean>() {
                    @Override
                    public void onSuccess(QuestionTypeListBean result) {
                        // Success is handled by RxDefaultObserver rather than the question-bank
                        // observer used above.
                        listener.onQuestionType(result.data.list);
                    }
                });
    }

    public interface Listener {
        void onMaterials(List<Material3Bean> result);

        void onQuestionType(List<QuestionTypeBean> result);
    }
}
