/*
 * Person-section page showing only the fragment_mall layout; it binds no views and keeps the base
 * title and back handling.
 */
package tk.dalrivan.fragment;

import android.view.View;

import tk.dalrivan.R;

public class MallFragment extends BasePersonFragment {
    public static final String TAG = "MallFragment";

    @Override
    protected int setLayout() {
        return R.layout.fragment_mall;
    }

    @Override
    protected void initView(View mView) {
    }
}
