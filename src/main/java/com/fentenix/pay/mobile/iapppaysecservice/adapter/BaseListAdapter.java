/*
 * Base adapter that holds a raw list of items and a layout inflater built from the context;
 * subclasses supply the rows. Here getItem returns null, getItemId returns 0 and getView returns
 * null.
 */
package com.fentenix.pay.mobile.iapppaysecservice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class BaseListAdapter extends BaseAdapter {
    protected Context context;
    protected List items;
    protected LayoutInflater inflater;

    public BaseListAdapter(final Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * @param items the items to set
     */
    public final void setItems(final List items) {
        // Stores the given list itself, so later changes to it show up in the adapter.
        // notifyDataSetChanged is not called here.
        this.items = items;
    }

    /**
     * @param items the items to add
     */
    public final void addItems(final List items) {
        // Appends into the current list, so setItems must first have been given a modifiable list.
        // With no list set, this throws a NullPointerException.
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(
            final int position, final View convertView, final ViewGroup parent) {
        return null;
    }    
}
