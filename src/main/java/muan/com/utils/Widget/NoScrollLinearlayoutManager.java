package muan.com.utils.Widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** A vertical LinearLayoutManager that does not scroll, for a RecyclerView inside a ScrollView. */
public class NoScrollLinearlayoutManager extends LinearLayoutManager {

    public NoScrollLinearlayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
