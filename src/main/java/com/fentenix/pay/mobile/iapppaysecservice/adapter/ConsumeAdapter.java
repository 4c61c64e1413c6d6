/*
 * Shows purchase records as list rows. Each ConsumeRecord fills four text views: date and time,
 * description with the formatted amount, ware name and detail, and cpName. Row views are reused
 * through a ConsumeHolder kept as the view's tag.
 */
package com.fentenix.pay.mobile.iapppaysecservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DeviceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.bean.ConsumeRecord;

public final class ConsumeAdapter extends BaseListAdapter {
    public ConsumeAdapter(final Context context) {
        super(context);
    }

    @Override
    public final int getCount() {
        // A null list and an empty list both give 0.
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
        // Every item must be a ConsumeRecord, or this cast fails.
        final ConsumeRecord item = (ConsumeRecord) items.get(position);
        ConsumeHolder holder;
        View v;
        if (convertView == null) {
            holder = new ConsumeHolder(this);
            v = inflater.inflate(
                    ResourceUtil.getResId(context, "layout",
                            "pay_listview_consume_item"), null);
            holder.date = (TextView) v.findViewById(
                    ResourceUtil.getResId(context, "", "charge_date"));
            holder.content = (TextView) v.findViewById(
                    ResourceUtil.getResId(context, "", "charge_content"));
            holder.ware = (TextView) v.findViewById(
                    ResourceUtil.getResId(context, "", "charge_ware"));
            holder.cp = (TextView) v.findViewById(
                    ResourceUtil.getResId(context, "", "charge_cp"));
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ConsumeHolder) v.getTag();
        }
        final String datetime = item.time;
        // Only a 14-character time string is formatted, as the date, a space, then the time.
        // Otherwise the date view keeps whatever a recycled row showed before.
        if (!TextUtils.isEmpty(datetime) && datetime.length() == 14) {            
            holder.date.setText(DeviceUtil.formatDate(datetime) + " "
                    + DeviceUtil.formatTime(datetime));
        }
        // Description and formatted amount are joined by a comma and a space. A null description
        // appears as the text null.
        holder.content.setText(item.description + ", " 
                + AmountFormatter.format(item.amount, ""));
        // Name and detail are joined by one space; null fields appear as null.
        holder.ware.setText(item.wareName + " "
                + item.wareDetail);
        holder.cp.setText(item.cpName);
        return v;
    }
}
