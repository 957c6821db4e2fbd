/*
 * Binds two parallel string lists to list rows, showing a name and a second line at the same
 * position in each. The row count comes from names alone, so streets needs at least as many
 * entries, or getView fails on the missing index. A row layout is inflated only when no view is
 * given to reuse, and a reused view gets its text fields back from its tag.
 */
package com.hyphenate.chatuidemo.daijiay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chatuidemo.R;

import java.util.ArrayList;

public class MyDaijiaAdapter extends BaseAdapter {
    /**
     * The Names.
     */
    private ArrayList<String> names;
    /**
     * The Streets.
     */
    private ArrayList<String> streets;
    /**
     * The Context.
     */
    private Context context;
    /**
     * The Inflater.
     */
    private LayoutInflater inflater;
    /**
     * Instantiates a new My daijia adapter.
     *
     * @param names   the names
     * @param streets the streets
     * @param context the context
     */
    public MyDaijiaAdapter(ArrayList<String> names, ArrayList<String> streets, Context context) {
        this.names = names;
        this.streets = streets;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }
    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // This counts only names, so the streets list must be at least as long.
        return names.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // An item is its name only, and the id is simply its position.
        return names.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is filled only when a row is inflated and then stored as that row's tag. A
        // reused row already carries its own holder, so this one is left unused.
        final ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_serch_activity, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name_item);
            holder.street = (TextView) convertView.findViewById(R.id.tv_add_item);
            convertView.setTag(holder);
        }
        // Text is always set through the tag's holder, so new and reused rows are handled the same
        // way.
        ViewHolder tagHolder = (ViewHolder) convertView.getTag();
        tagHolder.name.setText(names.get(position));
        tagHolder.street.setText(streets.get(position));
        return convertView;
    }
    /**
     * The type View holder.
     */
    public class ViewHolder {
        /**
         * The Name.
         */
        private TextView name;
        /**
         * The Street.
         */
        private TextView street;
    }
    private void makeToast(String s){
        Toast.makeText(context,s,Toast.LENGTH_SHORT).show();
    }
}
