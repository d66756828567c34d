/*
 * Shows the designated-driver user guide page with two entries, each of which opens a full-screen
 * dialog: one lists fare rules in a grid and the other shows invoice information. Each dialog is
 * built the first time its entry is tapped and is reused after that. onBackPressed dismisses
 * whichever dialog is showing before letting the back key leave the activity.
 */
package tk.dalrivan.activity.setting;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;

/**
 * 用户指南-代驾
 * <p>
 * 设置
 */
public class UGInsteadCarActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both dialogs stay null until first tapped and are then kept, so each layout is inflated only
     * once.
     */
    private FareDetailDialog mFareDetailDialog;
    private TicketDetailDialog mTicketDetailDialog;

    @Override
    protected void initTitle() {
        getTvTopMid().setText("用户指南—代驾");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_ug_instead_car;
    }

    @Override
    protected void initView() {
        findViewById(R.id.pdi_fare).setOnClickListener(this);
        findViewById(R.id.pdi_ticket).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pdi_fare:
                if (mFareDetailDialog == null) {
                    mFareDetailDialog = new FareDetailDialog(this);
                }
                mFareDetailDialog.show();
                break;
            case R.id.pdi_ticket:
                if (mTicketDetailDialog == null) {
                    mTicketDetailDialog = new TicketDetailDialog(this);
                }
                mTicketDetailDialog.show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A showing dialog consumes the back press; the activity handles it only when neither
        // dialog is showing.
        if (mFareDetailDialog != null && mFareDetailDialog.isShowing()) {
            mFareDetailDialog.dismiss();
        } else if (mTicketDetailDialog != null && mTicketDetailDialog.isShowing()) {
            mTicketDetailDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /********************** 费用明细 ************************************/
    private class FareDetailDialog extends Dialog {

        private GridView mGvFare;
        private Context mContext;
        /**
         * The strings form a flat list of pairs, each a time range and a starting price, with the
         * first pair as headings. They line up as rows only when the grid shows two columns.
         */
        private String[] mFareData = new String[]{"开车时间", "起步价",
                "07:00-20:59", "19元/5公里",
                "21:00-23:59", "29元/5公里",
                "00:00-06:59", "29元/5公里"};

        /**
         * Inflates the content and wires the left title text to dismiss, so the dialog closes the
         * same way as with the back key.
         */
        public FareDetailDialog(Context context, int themeResId) {
            super(context, themeResId);
            mContext = context;
            setContentView(R.layout.dialog_setting_fare_detail);
            ((TextView) findViewById(R.id.tv_top_middle)).setText("计费规则");
            TextView leftTv = (TextView) findViewById(R.id.tv_top_left);
            leftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            mGvFare = (GridView) findViewById(R.id.gv_fare);

            initGvFare();
        }

        public FareDetailDialog(Context context) {
            // The one-argument constructors all use the transparent full-screen style.
            this(context, R.style.transparent_fullscreen_dialog);
        }

        private void initGvFare() {
            // ArrayAdapter puts each string, in array order, into tv_fare_item of
            // item_setting_ug_fare.
            mGvFare.setAdapter(new ArrayAdapter<>(mContext, R.layout.item_setting_ug_fare,
                    R.id.tv_fare_item, mFareData));
        }
    }

    /********************** 发票开具 ************************************/
    private class TicketDetailDialog extends Dialog {

        public TicketDetailDialog(Context context) {
            this(context, R.style.transparent_fullscreen_dialog);
        }

        /**
         * Only sets the title and the close action; everything else comes from the dialog's
         * layout.
         */
        public TicketDetailDialog(Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.dialog_setting_ticket_detail);
            ((TextView) findViewById(R.id.tv_top_middle)).setText("发票开具");
            TextView leftTv = (TextView) findViewById(R.id.tv_top_left);
            leftTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }
}
