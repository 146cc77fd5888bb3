/*
 * A teacher uses this screen to pick an area, a school, a grade and a class name, then asks
 * CreateGradeP to create the class. The area picker is built from address JSON cached under the
 * "province" preference, or from getAddress when nothing is cached. The chosen area id is handed
 * to the school search screen. The school comes back as a SchoolModel event, the grade through
 * onGrade and the class name as a SelectClassEvent, and each is stored in the id fields. Confirm
 * sends those fields to the presenter. onCreate then posts RefreshEvent(1) and closes the screen.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.praxis;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.midanix.futia.mylib.model.Result;
import com.midanix.futia.mylib.rx.RxHelper;
import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.home.ProvinceBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.ClassBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.GradeListBean;
import com.welvora.zhejiangkoudaishuteacher.bean.practice.SchoolModel;
import com.welvora.zhejiangkoudaishuteacher.event.RefreshEvent;
import com.welvora.zhejiangkoudaishuteacher.event.SelectClassEvent;
import com.welvora.zhejiangkoudaishuteacher.net.RetrofitHelper;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.ShareUtils;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateGradeUI extends BaseUI implements View.OnClickListener, CreateGradeP.Listener {

    @BindView(R.id.select_area)
    RelativeLayout area;
    @BindView(R.id.select_school)
    RelativeLayout school;
    @BindView(R.id.select_grades)
    RelativeLayout grades;
    @BindView(R.id.select_class)
    RelativeLayout classes;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.class_name)
    TextView name;
    @BindView(R.id.grades)
    TextView grade;
    @BindView(R.id.tv_school)
    TextView tv_school;
    /**
     * Created in setControlBasis; it loads the grade list and creates the class, reporting back
     * asynchronously through onGrade and onCreate.
     */
    private CreateGradeP p;
    /**
     * Id of the third-level area chosen in the picker; stays null until an area is selected, and
     * is the only picked area id read elsewhere in this class.
     */
    private String countryId;
    private String provinceId;
    /**
     * Parallel lists filled by showPickerView: entry i of provinceList matches
     * cityNameList.get(i), and areaNameList.get(i).get(j) holds the areas of that province's city
     * j.
     */
    private List<String> provinceList;
    private ArrayList<ArrayList<String>> cityNameList;
    private ArrayList<ArrayList<ArrayList<String>>> areaNameList;
    /**
     * Scratch list that is replaced for each province, so every province gets its own list of
     * per-city area lists.
     */
    private ArrayList<ArrayList<String>> areaList;
    /**
     * Set by setSchool, onGrade and setClass respectively; confirm sends whatever they hold,
     * including null when a step was skipped.
     */
    String school_id;
    String grade_id;
    private String cityId;
    String class_name;
    Dialog dialog;
    /**
     * Keeps the last created class, with its names filled in by onCreate.
     */
    ClassBean classBean;

    @Override
    protected void back() {

        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_grade_ui;
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addDestoryActivity(this, "creategrade");
        setTitle("创建班级");
        rightVisible("加入班级");
        // The presenter must exist before the click listeners are attached, because the grade and
        // confirm clicks call it directly.
        p = new CreateGradeP(this, this);
        area.setOnClickListener(this);
        school.setOnClickListener(this);
        grades.setOnClickListener(this);
        classes.setOnClickListener(this);
        confirm.setOnClickListener(this);
        tvRight.setOnClickListener(this);


    }

    @Override
    protected void prepareData() {

    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_area:
                // When cached address JSON is present it is parsed locally and no request is made;
                // only a missing or empty cache falls back to the network.
                String provinceStr = ShareUtils.getString("province");
                if (!TextUtils.isEmpty(provinceStr)) {
                    try {
                        ProvinceBean provinceBean = JSON.parseObject(provinceStr, ProvinceBean.class);
                        showPickerView(provinceBean);
                    } catch (Exception e) {
                        // cached address data could not be parsed; nothing is shown
                    }

                } else {
                    getAddress();
                }
                break;

            case R.id.select_school:
                Intent intentSchool = new Intent(this, SchoolIndexUI.class);
                // Null if no area has been picked yet; the selected school returns later through
                // the setSchool event, not as an activity result.
                intentSchool.putExtra("region_id", countryId);
                startActivity(intentSchool);
                break;
            case R.id.select_grades:
                // Opens no picker here; the grade picker appears when the presenter calls onGrade.
                p.getGradeList();
                break;
            case R.id.select_class:
                Intent intent1 = new Intent(this, SelectClassUI.class);
                intent1.putExtra("school_id", school_id);
                intent1.putExtra("grade_id", grade_id);
                intent1.putExtra("school_name", tv_school.getText().toString().trim());
                intent1.putExtra("grade_name", grade.getText().toString().trim());
                // Request code 1 pairs with the check in onActivityResult, which also requires
                // result code 2.
                startActivityForResult(intent1, 1);


                break;
            case R.id.confirm:
                p.CreateClass(school_id, grade_id, class_name);

                break;
            case R.id.tv_right:
                Intent intent = new Intent(this, AddGradeUI.class);
                startActivity(intent);
                break;


        }
    }

    /**
     * Flattens the address tree (data, then sub, then sub) into the three name lists and shows a
     * linked picker. For example, a first province with two cities, the second of which has three
     * areas, gives cityNameList.get(0) two names and areaNameList.get(0).get(1) three names.
     */
    public void showPickerView(final ProvinceBean address) {
        provinceList = new ArrayList<>();
        cityNameList = new ArrayList<>();
        areaNameList = new ArrayList<>();
        final OptionsPickerView pikerView = new OptionsPickerView<>(getActivity());
        for (int i = 0; i < address.data.size(); i++) {
            provinceList.add(address.data.get(i).name);
            ArrayList<String> city = new ArrayList<>();
            areaList = new ArrayList<>();
            for (int j = 0; j < address.data.get(i).sub.size(); j++) {
                city.add(address.data.get(i).sub.get(j).name);
                ArrayList<String> area = new ArrayList<>();
                for (int k = 0; k < address.data.get(i).sub.get(j).sub.size(); k++) {
                    area.add(address.data.get(i).sub.get(j).sub.get(k).name);
                }
                areaList.add(area);
            }
            cityNameList.add(city);
            areaNameList.add(areaList);
        }

        // The raw cast is needed because provinceList is declared as List while the picker takes
        // an ArrayList.
        pikerView.setPicker((ArrayList) provinceList,cityNameList, areaNameList, true);
        pikerView.setCyclic(false, false, false);
        // Always opens on the first province, city and area, not on the previous choice.
        pikerView.setSelectOptions(0, 0, 0);
        pikerView.show();
        pikerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                areaTv.setTextColor(ContextCompat.getColor(CreateGradeUI.this, R.color.black));
                // The three names are joined with no separator; the ids below are read from the
                // same indices of the original bean so they match the text.
                areaTv.setText(provinceList.get(options1) + cityNameList.get(options1).get(option2) +
                        areaNameList.get(options1).get(option2).get(options3));
                provinceId = "" + address.data.get(options1).id;
                cityId = "" + address.data.get(options1).sub.get(option2).id;
                countryId = "" + address.data.get(options1).sub.get(option2).sub.get(options3).id;
            }
        });

    }

    /**
     * Names are added in list order, so the picker index options1 points straight back to the
     * ListBean whose id becomes grade_id.
     */
    @Override
    public void onGrade(final List<GradeListBean.DataBean.ListBean> list) {
        final ArrayList<String> strs = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            strs.add(list.get(i).getName());

        }

        final OptionsPickerView op = new OptionsPickerView<>(this);
        op.setPicker(strs);
        op.show();
        op.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                grade.setText(strs.get(options1));
                grade.setTextColor(ContextCompat.getColor(CreateGradeUI.this, R.color.black));
                grade_id = list.get(options1).getId();

            }
        });

    }

    /**
     * Fills an empty school or grade name from the on-screen text so the stored bean is complete,
     * then broadcasts RefreshEvent(1) before closing.
     */
    @Override
    public void onCreate(ClassBean bean) {

        if (TextUtils.isEmpty(bean.school_name)) {
            bean.school_name = tv_school.getText().toString().trim();
        }
        if (TextUtils.isEmpty(bean.grade_name)) {
            bean.grade_name = grade.getText().toString().trim();
        }

        classBean = bean;

        ToastUtils.showToast("创建成功");
        EventBus.getDefault().post(new RefreshEvent(1));
        finish();


    }

    /**
     * Fetches the full area tree behind a progress bar; a success code opens the picker, and any
     * other code or error is shown as a toast. The result is not written back to the "province"
     * cache here.
     */
    public void getAddress() {
        RetrofitHelper.getApiService().getAddress()
                .compose(RxHelper.applyProgressBar(this, true))
                .subscribe(new Observer<ProvinceBean>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(ProvinceBean json) {
                        if (json.code == Result.SUCCESS) {
                            showPickerView(json);
                        } else {
                            showToast(json.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast(e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only updates the displayed name; class_name, which confirm sends, is set only by
        // setClass.
        if (requestCode == 1 && resultCode == 2) {
            String className = data.getStringExtra("className");
            name.setText(className);
            name.setTextColor(ContextCompat.getColor(CreateGradeUI.this, R.color.black));
        }
    }

    /**
     * Delivered on the main thread; the numeric id is turned into a string for the create request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSchool(SchoolModel event) {

        if (event != null) {
            tv_school.setText(event.name);
            school_id = event.id + "";
        }
    }

    /**
     * Sets both the label and the class_name value that confirm submits.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setClass(SelectClassEvent event) {

        if (event != null) {
            name.setText(event.name);
            class_name = event.name;
        }
    }
}
