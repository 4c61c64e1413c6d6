/*
 * Shows each PayResultItem in the list as a row of three TextViews: label, value and note, side by
 * side in a LinearLayout. getView builds a row only when no recycled view is passed in, and keeps
 * its TextViews in a ViewHolder stored as the row's tag, so reused rows skip the lookup.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class PayResultAdapter extends BaseAdapter {

	private ArrayList items = null;
	private Context context;

	public PayResultAdapter(Context context, ArrayList lan) {
		items = lan;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no row can be reused, so a new one is built and its holder is
		// attached with setTag.
		if (convertView == null) {
			holder = new ViewHolder(this);
			LinearLayout row = new LinearLayout(context);
			holder.labelView = new TextView(context);
			holder.valueView = new TextView(context);
			holder.noteView = new TextView(context);
			row.addView(holder.labelView);
			row.addView(holder.valueView);
			row.addView(holder.noteView);
			convertView = row;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every element of items must be a PayResultItem, or this cast throws ClassCastException.
		holder.labelView.setText(((PayResultItem) items.get(position)).label);
		holder.valueView.setText(((PayResultItem) items.get(position)).value);
		holder.noteView.setText(((PayResultItem) items.get(position)).note);
		return convertView;
	}
}
