/*
 * Shows the express-car user guide page, whose single price entry opens a full-screen price-detail
 * dialog. The dialog is created on first tap and then reused, and the back key dismisses it before
 * it can leave the activity.
 */
package tk.dalrivan.activity.setting;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;

/**
 * 用户指南-快车
 * <p>
 * 设置
 */
public class UGQuickCarActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays null until the price entry is first tapped.
     */
    private PriceDetailDialog mPriceDetailDialog;

    @Override
    protected void initTitle() {
        getTvTopMid().setText("用户指南—快车");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_ug_quick_car;
    }

    @Override
    protected void initView() {
        findViewById(R.id.pdi_price).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pdi_price:
                if (mPriceDetailDialog == null) {
                    mPriceDetailDialog = new PriceDetailDialog(this);
                }
                mPriceDetailDialog.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the dialog is showing, back only closes it.
        if (mPriceDetailDialog != null && mPriceDetailDialog.isShowing()) {
            mPriceDetailDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    private class PriceDetailDialog extends Dialog {

        public PriceDetailDialog(Context context) {
            this(context, R.style.transparent_fullscreen_dialog);
        }

        public PriceDetailDialog(Context context, int themeResId) {
            super(context, themeResId);

            setContentView(R.layout.dialog_setting_price_detail);
            findViewById(R.id.tv_top_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // INVISIBLE hides the title but keeps its space, so the left close text stays in
            // place.
            findViewById(R.id.tv_top_middle).setVisibility(View.INVISIBLE);
        }

    }
}
