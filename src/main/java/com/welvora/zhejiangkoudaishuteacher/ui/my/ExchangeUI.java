/*
 * Exchange screen: the available amount arrives as the "cashNum" intent extra, a watcher flags
 * typed amounts above it and caps them at two decimals, and checkMoeny gates submission to
 * ExchangeP. On success onExchange shows a centered custom toast, returns teacher_income as the
 * "income" extra with result code 4, and finishes.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.my.AmountBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;
import com.welvora.zhejiangkoudaishuteacher.utils.ToastUtils;

/**
 * @des 兑换
 */
public class ExchangeUI extends BaseUI implements View.OnClickListener, ExchangeP.Listener {

    private ExchangeP exchangeP;

    @BindView(R.id.all_exchange)
    TextView allExchange;
    @BindView(R.id.exchange_now)
    TextView exchangeNow;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.overstep)
    TextView overStep;
    /**
     * Available amount as passed in; the all_exchange button also copies it into the field.
     */
    private String cashNum;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_ui;
    }

    @Override
    protected void setControlBasis() {
        setTitle("兑换");
        exchangeP = new ExchangeP(this, this);
        cashNum = getIntent().getStringExtra("cashNum");
        overStep.setText("可兑换贡献值:" + cashNum);
        overStep.setTextColor(ContextCompat.getColor(this, R.color.hint));
        allExchange.setOnClickListener(this);
        exchangeNow.setOnClickListener(this);
        //金额输入的限制
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A lone "." is skipped because Double.parseDouble would throw on it; other text
                // is parsed directly. Example: with cashNum "50", "50.01" exceeds it and shows the
                // over-limit message in the price color, while "50" keeps the hint.
                if (!TextUtils.isEmpty(s) && !".".equals(s.toString())) {
                    double edit = Double.parseDouble(s.toString());
                    double available = Double.parseDouble(cashNum);
                    if (edit > available) {
                        overStep.setText("数额已超出可兑换贡献值");
                        overStep.setTextColor(ContextCompat.getColor(ExchangeUI.this, R.color.price));
                    } else {
                        overStep.setText("可兑换贡献值:" + cashNum);
                        overStep.setTextColor(ContextCompat.getColor(ExchangeUI.this, R.color.hint));
                    }
                } else {
                    overStep.setText("可兑换贡献值:" + cashNum);
                    overStep.setTextColor(ContextCompat.getColor(ExchangeUI.this, R.color.hint));
                }
            }

            @Override
            public void afterTextChanged(Editable edt) {
                String temp = edt.toString();
                int posDot = temp.indexOf(".");
                // No dot (-1) or a leading dot (0) needs no trimming.
                if (posDot <= 0) return;
                // More than two decimals: "3.141" has its dot at 1, so delete(4, 5) removes the
                // last "1"; the edit re-runs this watcher until two decimals remain.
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
        switch (v.getId()) {
            case R.id.all_exchange:
                etMoney.setText(cashNum);
                // The check runs only for its toast; its result is ignored, so an empty or zero
                // balance is reported at once.
                checkMoeny();
                etMoney.setSelection(etMoney.getText().length());
                break;
            case R.id.exchange_now:
                // The request is sent only when checkMoeny passes; an amount above the balance is
                // not stopped here.
                if (checkMoeny()) {
                    exchangeP.getExchange(etMoney.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * Shows a toast for an empty amount or for one at or below zero, and then returns false.
     */
    public boolean checkMoeny() {
        String num = etMoney.getText().toString().trim();
        // A lone "." counts as empty so parseDouble never sees it; "0.00" passes this test but is
        // rejected below as not above 0.
        if (TextUtils.isEmpty(num) || ".".equals(num)) {
            ToastUtils.showToast("请输入数额");
            return false;
        } else if (Double.parseDouble(num) <= 0) {
            ToastUtils.showToast("请输入数额大于0");
            return false;
        }
        return true;
    }

    @Override
    public void onExchange(AmountBean.DataBean dataBean) {
        View verification = LayoutInflater.from(this).inflate(R.layout.toast_white2, null);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(verification);
        toast.show();
        // The caller receives the new teacher income under "income" with result code 4; the toast
        // is shown before finish so it stays visible after the screen closes.
        Intent intent = new Intent();
        intent.putExtra("income", dataBean.getTeacher_income());
        setResult(4, intent);
        finish();
    }

}
