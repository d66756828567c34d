package tk.dalrivan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A two-line list row (android's simple_list_item_2) showing a title and a line below it. */
final class TwoLines {

    static View bind(View convertView, ViewGroup parent, String title, String text) {
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(title);
        ((TextView) view.findViewById(android.R.id.text2)).setText(text);
        return view;
    }

    private TwoLines() {
    }
}
