package tk.dalrivan.adapter;

import android.widget.BaseAdapter;

/** A list adapter whose subclasses give only the count and the views. */
public abstract class MyBaseAdapter extends BaseAdapter {

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
