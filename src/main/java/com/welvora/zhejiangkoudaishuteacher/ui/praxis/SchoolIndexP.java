/*
 * Fetches all schools of a region for an activity, showing a progress indicator through RxHelper
 * while the request runs and handing the parsed reply to the Listener. Only success is forwarded
 * here, and other outcomes are left to RxDefaultObserver.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import com.midanix.futia.mylib.rx.RxDefaultObserver;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.SchoolListBean;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.ui.PresenterBase;

public class SchoolIndexP extends PresenterBase {

  private Listener listener;

  public SchoolIndexP(BaseUI activity, Listener listener) {
    setActivity(activity);
    this.listener = listener;
  }

  /**
   * 获取该地区下的所有学校
   */
  public void getSchoolList(String region_id) {
    RetrofitHelper.getApiService()
        .getSchoolsBySite(region_id)
        .compose(RxHelper.applyProgressBar(activity, true))
        .subscribe(new RxDefaultObserver<SchoolListBean>() {
          @Override
          public void onSuccess(SchoolListBean bean) {
            // The listener receives the whole SchoolListBean unchanged, and any flattening is done
            // by the caller.
            listener.onSchool(bean);
          }
        });
  }

  public interface Listener {
    void onSchool(SchoolListBean bean);
  }
}
