/*
 * Coin balance screen: prepareData asks CurrencyP for the amount and onSuccess writes its
 * amount_coin into the money view, while the right title button opens DetailUI.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.bean.my.AmountBean;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;

/**
 * @des 鼠币
 */
public class CurrencyUI extends BaseUI implements View.OnClickListener, CurrencyP.Listener {

    private CurrencyP currencyP;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.money)
    TextView money;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_currency_ui;
    }

    @Override
    protected void setControlBasis() {
        setTitle("鼠币");
        rightVisible("明细");
        // rightVisible shows the right title text, which is then recolored blue and routed to
        // onClick.
        tvRight.setTextColor(ContextCompat.getColor(this,R.color.blue));
        tvRight.setOnClickListener(this);
        // prepareData calls this presenter, so it has to exist before prepareData runs.
        currencyP = new CurrencyP(this, this);
    }

    @Override
    protected void prepareData() {
        currencyP.getAmount();
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                Intent intent = new Intent(this, DetailUI.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onSuccess(AmountBean.DataBean data) {
        // A null payload or an empty amount_coin leaves whatever the money view already shows.
        if (data == null || TextUtils.isEmpty(data.getAmount_coin()))
            return;
        money.setText(data.getAmount_coin());
    }
}
