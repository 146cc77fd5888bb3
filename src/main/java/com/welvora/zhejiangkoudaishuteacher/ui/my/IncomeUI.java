/*
 * Shows the teacher's contribution total and links to the detail list, cash-out and exchange
 * screens. CurrencyP fetches the amount in each onResume, and its onSuccess stores the text in
 * cash and shows it. The cash and exchange buttons pass that text, with commas removed, as the
 * "cashNum" extra. The exchange screen is opened for a result, and a result with code 4 puts its
 * "income" extra on screen.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.my.AmountBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;

public class IncomeUI extends BaseUI implements View.OnClickListener, CurrencyP.Listener {

    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.cash_rl)
    RelativeLayout cashRl;
    @BindView(R.id.exchange_rl)
    RelativeLayout exchangeRl;

    private CurrencyP currencyP;
    /**
     * Amount text as last received, which may hold thousands separators; it stays null until a
     * non-empty amount arrives.
     */
    private String cash;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_ui;
    }

    @Override
    protected void setControlBasis() {
        setTitle("贡献值");
        rightVisible("明细");
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.blue));
        tvRight.setOnClickListener(this);
        currencyP = new CurrencyP(this, this);
        cashRl.setOnClickListener(this);
        exchangeRl.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on every resume, so the figure is current again after coming back from the cash
        // or exchange screens.
        currencyP.getAmount();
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
            case R.id.tv_right:
                Intent intent = new Intent(this, IncomeDetailUI.class);
                startActivity(intent);
                break;
            case R.id.cash_rl:
                Intent cashIntent = new Intent(this, CashUI.class);
                // With no amount yet, the next screen gets "0". Commas are stripped, so "1,234.50"
                // is sent as "1234.50".
                if (TextUtils.isEmpty(cash)) {
                    cash = "0";
                }
                String cashNum = cash.replaceAll(",","");
                cashIntent.putExtra("cashNum", cashNum);
                startActivity(cashIntent);
                break;
            case R.id.exchange_rl:
                Intent exchangeIntent = new Intent(this, ExchangeUI.class);
                if (TextUtils.isEmpty(cash)) {
                    cash = "0";
                }
                String exchangeNum = cash.replaceAll(",","");
                exchangeIntent.putExtra("cashNum", exchangeNum);
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(exchangeIntent, 1);
                break;
        }
    }


    @Override
    public void onSuccess(AmountBean.DataBean data) {
        // Nothing changes unless teacher_income is non-empty. cash keeps the text as shown, commas
        // included.
        if (data == null || TextUtils.isEmpty(data.getTeacher_income())) return;
        cash = data.getTeacher_income();
        num.setText(data.getTeacher_income());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the shown text changes here. cash keeps its old value until the next onResume
        // fetch, which runs after this callback.
        if (resultCode == 4 && requestCode == 1) {
            String income = data.getStringExtra("income");
            num.setText(income);
        }
    }
}
