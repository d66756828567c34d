/*
 * Shows the two saved addresses, home and company, and lets the user tap either to edit it in
 * AddDestinationActivity. Each time the screen resumes, it sends two signed requests to
 * GrobalParams.addressList, one per type. The first returned address is written into the matching
 * label. Because the requests run in onResume, coming back from the edit screen refreshes both
 * labels.
 */
package tk.dalrivan.activity.setting;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import tk.dalrivan.GrobalParams;
import tk.dalrivan.R;
import tk.dalrivan.activity.AddDestinationActivity;
import tk.dalrivan.activity.base.BaseActivity;
import tk.dalrivan.bean.AddressBean;
import tk.dalrivan.callback.BaseGsonCallBack;
import tk.dalrivan.http.HttpManager;
import com.pellelin.user.Http.ComparatorUtil;
import tk.dalrivan.utils.IntentUtils;
import muan.com.utils.Tools.Md5Util;
import tk.dalrivan.utils.SpUtils;

public class AddressActivity extends BaseActivity{

    private TextView tv_company,tv_home;
    @Override
    protected void initTitle() {
        getTvTopMid().setText("常用地址");
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_setting_address;
    }

    @Override
    protected void initView() {
        IntentUtils.addActivity(this);
        tv_company= (TextView) findViewById(R.id.tv_company);
        tv_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AddressActivity.this,AddDestinationActivity.class);
                // The "from" extra marks which address the tap was for; the home row sends "home"
                // under the same key.
                intent.putExtra("from","company");
                startActivity(intent);
            }
        });
        tv_home= (TextView) findViewById(R.id.tv_home);
        tv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AddressActivity.this,AddDestinationActivity.class);
                intent.putExtra("from","home");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        IntentUtils.removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", SpUtils.getString("key_token",""));
        map.put("type", "home");
        // Time is sent in whole seconds: 12345678 ms becomes 12345.
        map.put("time", System.currentTimeMillis()/1000 + "");
        map.put("test", "" + 1);
        // Signing: the parameters are copied into a TreeMap so their order is fixed by key, and
        // sortKey turns them into one string. Its MD5 digest becomes the sign value. The sign is
        // put into the map only after hashing, so it is not part of its own input.
        TreeMap<String,String> treeMap = ComparatorUtil.HashMap2TreeMap(map);
        String str = ComparatorUtil.sortKey(treeMap);
        String sgin = Md5Util.md5(str);
        map.put("sign", sgin);
        HttpManager.doObjPost5(GrobalParams.addressList, map, new BaseGsonCallBack<List<AddressBean>>
                (new TypeToken<List<AddressBean>>(){}.getType()) {
                    @Override
                    public void onResult(List<AddressBean> addressBeans) {
                        // A null or empty result leaves the label unchanged; only the first entry
                        // is used.
                        if (addressBeans!=null&&addressBeans.size()>0){
                            String s=addressBeans.get(0).getAddress();
                            // An address holding "|||" is cut at the separator: "A|||B" becomes
                            // "A,B", is split on commas, and shows "A".
                            if (s.contains("|||")){
                                String[] strings=s.replace("|||",",").split(",");
                                tv_home.setText(strings[0]);
                            }else{
                                tv_home.setText(s);
                            }}
                    }
                });

        // The same request is built again with type "company". Each map carries its own timestamp
        // and signature. The two responses may arrive in either order, since each callback writes
        // only its own label.
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("token", SpUtils.getString("key_token",""));
        map2.put("type", "company");
        map2.put("time", System.currentTimeMillis()/1000 + "");
        map2.put("test", "" + 1);
        TreeMap<String,String> treeMap2 = ComparatorUtil.HashMap2TreeMap(map2);
        String str2 = ComparatorUtil.sortKey(treeMap2);
        String sgin2 = Md5Util.md5(str2);
        map2.put("sign", sgin2);
        HttpManager.doObjPost5(GrobalParams.addressList, map2, new BaseGsonCallBack<List<AddressBean>>
                (new TypeToken<List<AddressBean>>(){}.getType()) {
            @Override
            public void onResult(List<AddressBean> addressBeans) {
                if (addressBeans!=null&&addressBeans.size()>0){
                    String s=addressBeans.get(0).getAddress();
                    if (s.contains("|||")){
                        String[] strings=s.replace("|||",",").split(",");
                        tv_company.setText(strings[0]);
                    }else{
                        tv_company.setText(s);
                    }
                }


            }
        });
    }
}
