/*
 * Lets the user choose a province, a city and a district from a three-level cascading picker, then
 * saves that choice to the user profile. Tapping the location row asks AreaP for the address tree.
 * The result returns through setAddressSuccess, passes through the Handler, and showPickerView
 * builds the picker lists from it. A selection stores the three ids. Tapping complete sends those
 * ids through AreaP. On success the login event is posted on EventBus, and the login-flow screens
 * registered under their tags are closed along with this one.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.login;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.home.ProvinceBean;
import com.welvora.zhejiangkoudaishuteacher.event.LoginEvent;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//所在地选择页

public class AreaUI extends BaseUI implements View.OnClickListener, AreaP.Listener {
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.complete)
    Button complete;
    /**
     * Ids of the chosen region, held as strings. All three stay null until a picker selection is
     * made. countryId becomes an empty string when the chosen city has no districts.
     */
    private String provinceId, cityId, countryId;
    private AreaP areaP;
    /**
     * Picker data kept in parallel: provinceList[i] names a province, cityNameList[i][j] names its
     * cities and areaNameList[i][j][k] names each city's districts. Because of this, picker
     * indices map straight back into ProvinceBean.data.
     */
    private List<String> provinceList;
    private ArrayList<ArrayList<String>> cityNameList;
    private ArrayList<ArrayList<String>> areaList;
    private ArrayList<ArrayList<ArrayList<String>>> areaNameList;
    private final static int ADDRESS_SUCCEED = 3;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the activity. setAddressSuccess posts here so that the picker is built and shown
     * on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ADDRESS_SUCCEED: {
                    ProvinceBean mAddressBean = (ProvinceBean) msg.obj;
                    showPickerView(mAddressBean);
                    break;
                }
            }
        }
    };


    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area_ui;
    }

    @Override
    protected void setControlBasis() {
        setTitle("所在地选择");
        areaP = new AreaP(this, this);
        location.setOnClickListener(this);
        complete.setOnClickListener(this);
    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location:
                ShareUtils.getString("province");
                showDialog();
                areaP.getAddress();
                break;
            case R.id.complete:
                // provinceId is set only by a picker selection, so this blocks saving until a
                // region has been chosen.
                if (TextUtils.isEmpty(provinceId)) {
                    ToastUtils.showToast("请选择所在地");
                    return;
                }
                areaP.getEditUser(provinceId, cityId, countryId);
                break;
        }
    }

    public void showPickerView(final ProvinceBean provinceBean) {
        provinceList = new ArrayList<>();//省
        cityNameList = new ArrayList<>();//市
        areaNameList = new ArrayList<>();//区
        OptionsPickerView pikerView = new OptionsPickerView(getActivity());
        for (int i = 0; i < provinceBean.data.size(); i++) {
            provinceList.add(provinceBean.data.get(i).name);
            ArrayList<String> city = new ArrayList<>();
            // areaList is rebuilt for each province. It collects that province's per-city district
            // lists before being appended to areaNameList.
            areaList = new ArrayList<ArrayList<String>>();
            for (int j = 0; j < provinceBean.data.get(i).sub.size(); j++) {
                city.add(provinceBean.data.get(i).sub.get(j).name);
                ArrayList<String> area = new ArrayList<>();
                for (int k = 0; k < provinceBean.data.get(i).sub.get(j).sub.size(); k++) {
                    area.add(provinceBean.data.get(i).sub.get(j).sub.get(k).name);
                }
                areaList.add(area);
            }
            cityNameList.add(city);
            areaNameList.add(areaList);
        }
        pikerView.setPicker((ArrayList<String>) provinceList, cityNameList, areaNameList, true);
        pikerView.setCyclic(false, false, false);
        pikerView.setSelectOptions(0, 0, 0);
        pikerView.show();
        pikerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // A city with no districts yields an empty list. In that case the text leaves out
                // the district and countryId is set to empty. For example, indices (2, 0, 1) show
                // province 2's name, its first city and that city's second district, and the ids
                // are read from the same positions in ProvinceBean.
                ArrayList<String> areas = areaNameList.get(options1).get(option2);
                location.setText(provinceList.get(options1) + cityNameList.get(options1).get(option2) + (areas.isEmpty() ? "" : areas.get(options3)));
                location.setTextColor(ContextCompat.getColor(AreaUI.this, R.color.grey2));
                provinceId = provinceBean.data.get(options1).id + "";
                cityId = provinceBean.data.get(options1).sub.get(option2).id + "";
                countryId = areas.isEmpty() ? "" : provinceBean.data.get(options1).sub.get(option2).sub.get(options3).id + "";
            }
        });
    }

    @Override
    public void setFailed(String message) {
        showToast(message);
    }

    @Override
    public void setAddressSuccess(ProvinceBean mAddressBean) {
        // ADDRESS_SUCCEED carries the bean to handleMessage, which then calls showPickerView.
        handler.obtainMessage(ADDRESS_SUCCEED, mAddressBean).sendToTarget();
    }

    @Override
    public void setSaveSuccess(LoginEvent event) {
        // Closes the login screens registered under these tags, then finishes this one, so the
        // user does not land back inside the login flow.
        EventBus.getDefault().post(event);
        MyApplication.getInstance().destoryActivity("msgLoginUI");
        MyApplication.getInstance().destoryActivity("accountLoginUI");
        MyApplication.getInstance().destoryActivity("bindTelUI");
        finish();
    }
}
