/*
 * Shows the account-and-security screen with one phone row. The row is filled from the first
 * PersonInfo record stored locally and read through LitePal; tapping it only shows a toast.
 */
package tk.dalrivan.activity.setting;

import android.text.TextUtils;
import android.view.View;

import org.litepal.crud.DataSupport;

import tk.dalrivan.R;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.bean.db.PersonInfo;
import tk.dalrivan.utils.IntentUtils;
import tk.dalrivan.utils.ToastUtils;
import tk.dalrivan.view.PersonDetailItem;

public class AccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Phone row; initData writes into its text, so it must be set in initView first.
     */
    private PersonDetailItem mDetailItem;

    @Override
    protected void initTitle() {
        getTvTopMid().setText("帐号与安全");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_setting_acount;
    }

    @Override
    protected void initView() {
        IntentUtils.addActivity(this);
        mDetailItem = (PersonDetailItem) findViewById(R.id.pdi_phone);
        mDetailItem.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        PersonInfo personInfo = DataSupport.findFirst(PersonInfo.class);
        // With no stored record or an empty mobile number, the row keeps whatever text its layout
        // gives it.
        if (null != personInfo && !TextUtils.isEmpty(personInfo.getMobile())) {
            mDetailItem.getText().setText(personInfo.getMobile());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pdi_phone:
                // Tapping the phone row shows a toast carrying the screen title; nothing else
                // happens.
                ToastUtils.show("帐号与安全");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        IntentUtils.removeActivity(this);
        super.onDestroy();
    }
}
