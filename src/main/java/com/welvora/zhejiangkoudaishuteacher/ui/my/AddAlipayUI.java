/*
 * Screen where the user enters a name and an Alipay account and submits them. Clicking the add
 * button checks both fields and hands the trimmed values to AddPayP. When the presenter reports
 * success through onAdd, the screen shows a toast and closes.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

public class AddAlipayUI extends BaseUI implements View.OnClickListener, AddPayP.Listener {

    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.alipay_et)
    EditText alipayEt;
    @BindView(R.id.add_alipay)
    TextView addAlipay;
    private AddPayP addPayP;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_alipay_ui;
    }

    @Override
    protected void setControlBasis() {
        // The activity serves as both the presenter's host activity and its listener, so onAdd
        // comes back to this class.
        addPayP = new AddPayP(this, this);
        setTitle("添加支付宝");
        addAlipay.setOnClickListener(this);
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
            case R.id.add_alipay:
                // Emptiness is checked after trimming, so input of only spaces is rejected before
                // anything is sent.
                if (nameEt.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast("姓名不能为空");
                    return;
                }
                if (alipayEt.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast("支付宝账号不能为空");
                    return;
                }
                // The values are trimmed again here, so surrounding spaces are never sent; for
                // example, "  abc " goes out as "abc".
                addPayP.getAddPay(nameEt.getText().toString().trim(), alipayEt.getText().toString().trim());
                break;
        }
    }

    @Override
    public void onAdd() {
        ToastUtils.showToast("添加成功");
        // Finishing returns to the previous screen; AlipayUI reloads its list in onResume, so the
        // new account appears there.
        finish();
    }
}
