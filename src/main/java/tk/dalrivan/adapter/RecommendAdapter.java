/*
 * Shows search results as two-line rows, the district over the address. The list starts empty and
 * is replaced whole by setPositionEntities.
 */
package tk.dalrivan.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tk.dalrivan.bean.db.PositionEntity;

/** Places found for a search: the name (district field) above the address. */
public class RecommendAdapter extends MyBaseAdapter {

    /**
     * Starts as an empty list, so getCount returns 0 before the first set.
     */
    private List<PositionEntity> mPositionEntities = new ArrayList<>();

    public void setPositionEntities(List<PositionEntity> positionEntities) {
        mPositionEntities = positionEntities;
    }

    @Override
    public int getCount() {
        return mPositionEntities.size();
    }

    @Override
    public Object getItem(int position) {
        // Overrides the base adapter's null, so getItem gives the PositionEntity at that row.
        return mPositionEntities.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PositionEntity entity = mPositionEntities.get(position);
        return TwoLines.bind(convertView, parent, entity.getDistrict(), entity.getAddress());
    }
}
