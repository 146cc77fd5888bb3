/*
 * Fetches pages of course data through NetWorkUtils and reports the outcome to a single
 * CourseListener. Four request methods cover the teacher list, a name search, the draft list and a
 * draft search. Each sends page as a string, parses the JSON body into a CourseListBean with Gson
 * and maps the response code onto listener calls. Plain lists go to onSuccess and searches to
 * onSearched, code 20002 goes to toLogin, and both onError and onResponse call onFinish.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.fragment;

import com.google.gson.Gson;
import com.midanix.futia.mylib.model.Result;
import com.welvora.zhejiangkoudaishuteacher.bean.home.CourseListBean;
import com.welvora.zhejiangkoudaishuteacher.utils.NetWorkUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;
import com.mzhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CourseP {
    /**
     * Receives every result; it is set in the constructor and never replaced.
     */
    private CourseListener listener;

    public CourseP(CourseListener listener){
        this.listener = listener;
    }

    /**
     * Requests one page of the teacher's courses; the fragments count pages from 1.
     */
    public void getTeacherList(int page){
        NetWorkUtils.getNetworkUtils().getTeacherList(String.valueOf(page), new Callback<CourseListBean>() {
            @Override
            public CourseListBean parseNetworkResponse(Response response, int id) throws Exception {
                // The whole body is read into a string before parsing; an OkHttp response body can
                // be consumed only once.
                String str =response.body().string();
                Gson gson = new Gson();
                // Gson maps the JSON onto CourseListBean, and the rows end up at
                // getData().getData().
                CourseListBean result = gson.fromJson(str, CourseListBean.class);
                return result;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // On an error the exception text becomes the failure message; here onFinish comes
                // after onFail, the reverse of the order in onResponse.
                listener.onFail(e.toString());
                listener.onFinish();
            }

            @Override
            public void onResponse(CourseListBean response, int id) {
                // onFinish runs before any result callback, so the refresh or load-more spinner
                // stops first, whatever the code.
                listener.onFinish();
                if (response.getCode()==Result.SUCCESS){
                    List<CourseListBean.DataBeanX.DataBean> list = response.getData().getData();
                    listener.onSuccess(list);
                }else if (response.getCode()==20001){
                    List<CourseListBean.DataBeanX.DataBean> list = response.getData().getData();
                    ToastUtils.showToast(response.getMessage());
                    listener.onSuccess(list);
                }else if (response.getCode()==20002){
                    listener.toLogin(response.getMessage());
                }else {
                    listener.onFail(response.getMessage());
                }
            }
        });
    }


    /**
     * Same flow as getTeacherList, but filtered by name and reported through onSearched, so the
     * fragment can show its no-search-results hint on an empty first page.
     */
    public void getSearcheList(String name,int page){
        NetWorkUtils.getNetworkUtils().getSearchList(name,String.valueOf(page), new Callback<CourseListBean>() {
            @Override
            public CourseListBean parseNetworkResponse(Response response, int id) throws Exception {
                String str =response.body().string();
                Gson gson = new Gson();
                CourseListBean result = gson.fromJson(str, CourseListBean.class);
                return result;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFail(e.toString());
                listener.onFinish();
            }

            @Override
            public void onResponse(CourseListBean response, int id) {
                listener.onFinish();
                if (response.getCode()==Result.SUCCESS){
                    List<CourseListBean.DataBeanX.DataBean> list = response.getData().getData();
                    listener.onSearched(list);
                }else if (response.getCode()==20001){
                    List<CourseListBean.DataBeanX.DataBean> list = response.getData().getData();
                    ToastUtils.showToast(response.getMessage());
                    listener.onSearched(list);
                }else if (response.getCode()==20002){
                    listener.toLogin(response.getMessage());
                }else {
                    listener.onFail(response.getMessage());
                }
            }
        });
    }






    /**
     * Loads a page of drafts and reports through onSuccess; unlike the two course requests it has
     * no 20001 branch, so that code falls through to onFail.
     */
    public void getDraftList(int page) {
        NetWorkUtils.getNetworkUtils().getDraftList(String.valueOf(page), new Callback<CourseListBean>() {
            @Override
            public CourseListBean parseNetworkResponse(Response response, int id) throws Exception {
                String str =response.body().string();
                Gson gson = new Gson();
                CourseListBean result = gson.fromJson(str, CourseListBean.class);
                return result;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFail(e.toString());
                listener.onFinish();
            }

            @Override
            public void onResponse(CourseListBean response, int id) {
                listener.onFinish();
                if (response.getCode()==Result.SUCCESS){
                    List<CourseListBean.DataBeanX.DataBean> list = response.getData().getData();
                    listener.onSuccess(list);
                }else if (response.getCode()==20002){
                    listener.toLogin(response.getMessage());
                }else {
                    listener.onFail(response.getMessage());
                }
            }
        });
    }

    /**
     * Searches drafts by name through NetWorkUtils.getDrafts and reports rows through onSearched;
     * codes other than success and 20002 go to onFail.
     */
    public void getSearchDraft(String name, int page) {
        NetWorkUtils.getNetworkUtils().getDrafts(name,String.valueOf(page), new Callback<CourseListBean>() {
            @Override
            public CourseListBean parseNetworkResponse(Response response, int id) throws Exception {
                String str =response.body().string();
                Gson gson = new Gson();
                CourseListBean result = gson.fromJson(str, CourseListBean.class);
                return result;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFail(e.toString());
                listener.onFinish();
            }

            @Override
            public void onResponse(CourseListBean response, int id) {
                listener.onFinish();
                if (response.getCode()==Result.SUCCESS){
                    List<CourseListBean.DataBeanX.DataBean> list = response.getData().getData();
                    listener.onSearched(list);
                }else if (response.getCode()==20002){
                    listener.toLogin(response.getMessage());
                }else {
                    listener.onFail(response.getMessage());
                }
            }
        });
    }

    /**
     * Callbacks a screen implements to receive CourseP results; both fragments here implement it
     * and choose their UI state from their own page field.
     */
    public interface CourseListener {
        void onFinish();
        void onSuccess(List<CourseListBean.DataBeanX.DataBean> list);
        void onSearched(List<CourseListBean.DataBeanX.DataBean> list);
        void toLogin(String msg);
        void onFail(String msg);
    }


}
