/*
 * Shows the wallet screen, which has two rows: the first opens IncomeUI and the second opens
 * CurrencyUI. setControlBasis sets the title and attaches this class as the click listener to both
 * bound rows. onClick then picks the screen to open by view id, and the static start helper
 * launches the wallet from any Context.
 */
package com.welvora.zhejiangkoudaishuteacher.ui.my;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.welvora.zhejiangkoudaishuteacher.R;
import com.welvora.zhejiangkoudaishuteacher.ui.BaseUI;

public class WalletUI extends BaseUI implements View.OnClickListener {
    @BindView(R.id.devote_rl)
    RelativeLayout devoteRl;
    @BindView(R.id.shubi_rl)
    RelativeLayout shubiRl;


    @Override
    protected void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_ui;
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void setControlBasis() {
        // The bound rows must already be set here, because listeners are attached to them
        // directly.
        setTitle("钱包");
        devoteRl.setOnClickListener(this);
        shubiRl.setOnClickListener(this);
    }

    @Override
    public void onLoadOver() {

    }

    @Override
    public void onClick(View view) {
        // Only the two row ids lead anywhere; any other id falls through the switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.devote_rl:
                Intent incomeIntent = new Intent(this, IncomeUI.class);
                startActivity(incomeIntent);
                break;
            case R.id.shubi_rl:
                Intent intent = new Intent(this, CurrencyUI.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens the wallet screen without extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WalletUI.class);
        context.startActivity(intent);
    }
}
