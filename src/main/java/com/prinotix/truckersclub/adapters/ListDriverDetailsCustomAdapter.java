/*
 * Turns a list of string maps into two-line platform rows: text1 shows the "name" value and text2
 * shows "licenceNumber". The caller's list is used as it is, so changes to it appear on the next
 * redraw.
 */
package com.prinotix.truckersclub.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List rows of the stored drivers: the name above the licence number.
 **/

public class ListDriverDetailsCustomAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<HashMap<String, String>> data;

    public ListDriverDetailsCustomAdapter(Activity context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the platform two-line layout is inflated only when
        // none is offered.
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(data.get(position).get("name"));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(data.get(position).get("licenceNumber"));
        // A map without one of the keys gives null, which setText shows as empty text.
        return convertView;
    }
}
