/*
 * A white ListView that fills itself from a string array when it is built and forwards the tapped
 * entry to an optional listener.
 */
package muan.com.utils.Widget.CityList;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pellelin.user.R;

/** Lists the city names of R.array.muan_cities (as the map names them, e.g. "北京市") and reports the tapped one. */
public class CityListView extends ListView {

    private CityOnClickListener mCityClickListener;

    public CityListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // cities is final and is the same array the adapter shows, so the click handler maps a
        // position straight back to its name.
        final String[] cities = getResources().getStringArray(R.array.muan_cities);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, cities));
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while no listener is set.
                if (mCityClickListener != null) {
                    mCityClickListener.onCityClick(cities[position]);
                }
            }
        });
    }

    /**
     * Passing null turns reporting off.
     */
    public void setCityClickListener(CityOnClickListener listener) {
        mCityClickListener = listener;
    }
}
