/*
 * Withdrawal screen: it reads the withdrawable amount from the "cashNum" intent extra, checks
 * typed amounts against it as the user edits, and hands a trimmed amount plus a bound account id
 * to CashP. The id stays empty until the binding screen AlipayUI answers request code 1 with
 * result code 2, and submission is refused until then. CashP calls back onCash on success, which
 * opens CashResultUI.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.MyApplication;
import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

/**
 * @des 提现
 */
public class CashUI extends BaseUI implements View.OnClickListener, CashP.Listener {

    private CashP cashP;

    /**
     * Bound account id; null until onActivityResult stores it, and required before a withdrawal is
     * sent.
     */
    private String id;
    @BindView(R.id.zfb_tv)
    TextView zfbTv;
    @BindView(R.id.bang_rl)
    RelativeLayout bangRl;
    @BindView(R.id.all_cash)
    TextView allCash;
    @BindView(R.id.cash_now)
    TextView cashNow;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.overstep)
    TextView overStep;
    /**
     * Available amount exactly as received in the intent; kept as a string so it can be shown
     * verbatim and copied into the field.
     */
    private String cashNum;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_ui;
    }

    @Override
    protected void setControlBasis() {
        setTitle("提现");
        cashP = new CashP(this, this);
        MyApplication.getInstance().addDestoryActivity(this,"cashUI");
        cashNum = getIntent().getStringExtra("cashNum");
        overStep.setText("可提现贡献值:" + cashNum);
        overStep.setTextColor(ContextCompat.getColor(this, R.color.hint));
        bangRl.setOnClickListener(this);
        allCash.setOnClickListener(this);
        cashNow.setOnClickListener(this);
        //金额输入的限制
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    double edit;
                    double available;
                    // A value that does not parse, such as a lone ".", falls back to 0 on both
                    // sides, so 0 > 0 is false and the normal hint stays. Example: with cashNum
                    // "100", typing "150" swaps the hint for the over-limit message in the price
                    // color.
                    try {
                        edit = Double.parseDouble(s.toString());
                        available = Double.parseDouble(cashNum);
                    } catch (NumberFormatException e) {
                        edit = 0;
                        available = 0;
                    }
                    if (edit > available) {
                        overStep.setText("数额已超出可提现贡献值");
                        overStep.setTextColor(ContextCompat.getColor(CashUI.this, R.color.price));
                    } else {
                        overStep.setText("可提现贡献值:" + cashNum);
                        overStep.setTextColor(ContextCompat.getColor(CashUI.this, R.color.hint));
                    }
                } else {
                    overStep.setText("可提现贡献值:" + cashNum);
                    overStep.setTextColor(ContextCompat.getColor(CashUI.this, R.color.hint));
                }
            }

            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                int posDot = temp.indexOf(".");
                // No dot (-1) or a dot in the first position (0) needs no trimming.
                if (posDot <= 0) return;
                // Keeps at most two decimals: for "12.345" the dot is at 2 and three digits
                // follow, so delete(5, 6) drops the "5". The delete fires this watcher again, so a
                // longer pasted tail is trimmed one digit per pass.
                if (temp.length() - posDot - 1 > 2) {
                    edt.delete(posDot + 3, posDot + 4);
                }
            }
        });
    }

    @Override
    protected void prepareData() {
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View v) {
        Intent it;
        switch (v.getId()) {
            case R.id.bang_rl:
                it = new Intent(this, AlipayUI.class);
                it.putExtra("id", id);
                startActivityForResult(it, 1);
                break;
            case R.id.all_cash:
                etMoney.setText(cashNum);
                etMoney.setSelection(etMoney.getText().length());
                break;
            case R.id.cash_now:
                // Only the bound id and a non-empty field are checked here; the over-limit hint
                // does not block the request.
                if (TextUtils.isEmpty(id)) {
                    ToastUtils.showToast("请绑定支付宝账号");
                } else if (etMoney.getText().length() == 0) {
                    ToastUtils.showToast("请输入提现数额");
                } else {
                    cashP.getCash(etMoney.getText().toString().trim(), id);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; the result intent carries the account id used for submission and
        // a name shown in place of the prompt.
        if (resultCode == 2 && requestCode == 1) {
            id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            zfbTv.setText(name);
            zfbTv.setTextColor(ContextCompat.getColor(this, R.color.black));
        }
    }

    @Override
    public void onCash() {
        Intent it = new Intent(this, CashResultUI.class);
        startActivity(it);
    }
}
