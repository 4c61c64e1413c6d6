/*
 * Shows charge records as list rows with name, date, time, amount and status text views, reusing
 * row views through a QueryChargeHolder kept in the view's tag. The amount is divided by 100 and
 * the result fills the pay_yuan string resource.
 */
package com.fentenix.pay.mobile.iapppaysecservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.bean.ChargeRecord;

public final class QueryChargeAdapter extends BaseListAdapter {
    
    public QueryChargeAdapter(final Context context) {
        super(context);
        
    }

    @Override
    public final int getCount() {
        if (items == null || items.size() == 0) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public final View getView(final int position,
            final View convertView,
            final ViewGroup parent) {
        // Every item must be a ChargeRecord, or this cast fails.
        final ChargeRecord item = (ChargeRecord) items.get(position);
        QueryChargeHolder holder;
        View v;
        if (convertView == null) {
            holder = new QueryChargeHolder(this);
            v = inflater.inflate(ResourceUtil.getResId(
                    context, "layout", "pay_listview_querychare"), null);
            holder.name = (TextView) v.findViewById(
                    ResourceUtil.getResId(context, "", "charge_name"));
            holder.date = (TextView) v.findViewById(
                    ResourceUtil.getResId(context, "", "charge_date"));
            holder.time = (TextView) v.findViewById(
                    ResourceUtil.getResId(context, "", "charge_time"));
            holder.num = (TextView) v.findViewById(
                    ResourceUtil.getResId(context, "", "charge_num"));
            holder.status = (TextView) v.findViewById(
                    ResourceUtil.getResId(context, "", "charge_status"));
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (QueryChargeHolder) v.getTag();
        }
        // An empty name leaves the view untouched, so a recycled row keeps the earlier row's name.
        if (!TextUtils.isEmpty(item.name)) {
            holder.name.setText(item.name);
        }
        final String datetime = item.time;
        // Date and time go to separate views, and only for a 14-character string; otherwise both
        // views keep their old text.
        if (!TextUtils.isEmpty(datetime) && datetime.length() == 14) {
            holder.date.setText(DeviceUtil.formatDate(datetime));
            holder.time.setText(DeviceUtil.formatTime(datetime));
        }
        // For example, an amount of 1250 gives 1250 / 100.0 = 12.5, so the format argument is
        // 12.5; an amount of 100 gives 1.0.
        String temp = context.getString(
                ResourceUtil.getResId(context, "string", "pay_yuan"),
                String.valueOf(item.amount / 100.0));
        holder.num.setText(temp);
        temp = "";
        if ("".equals(item.status)) {
            temp = "";
        } else if ("".equals(item.status)) {
            temp = "";
        } else if ("".equals(item.status)) {
            temp = "";
        }
        holder.status.setText(temp);
        return v;
    }
}
