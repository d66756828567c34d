/*
 * Callback contract passing a clicked view, its data object, an event kind and extras.
 */
package tk.dalrivan.adapter;

import android.view.View;

public interface OnClickListener {
    public void callback(View v, Object o, Type type, Object... object);

    enum Type {
        POST, GET, type_1, type_2, type_3, type_4, type_5, type_6, type_7, type_8
    }
}
