/*
 * Shows charge-card rows, each an icon and a name taken from a Map item. Row views are reused
 * through a ChargeCardHolder stored as the view's tag.
 */
package com.fentenix.pay.mobile.iapppaysecservice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

import java.util.Map;

public final class ChargeCardAdapter extends BaseListAdapter {
    public ChargeCardAdapter(final Context context) {
        super(context);
    }

    @Override
    public final View getView(final int position,
            final View convertView,
            final ViewGroup parent) {
        ChargeCardHolder holder;
        View v;
        // A new row is inflated and its views are looked up once; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            holder = new ChargeCardHolder(this);
            // Inflating with a null parent means the layout root's parameters from the parent are
            // not applied.
            v = inflater.inflate(ResourceUtil.getResId(
                    context, "layout", "pay_listview_chargecard"), null);
            holder.icon = (ImageView) v.findViewById(
                    ResourceUtil.getResId(context, "", "listbmp"));
            holder.name = (TextView) v.findViewById(
                    ResourceUtil.getResId(context, "", "listname"));
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ChargeCardHolder) v.getTag();
        }
        // Each item must be a Map whose name and img entries are Integer resource ids; a missing
        // entry fails when it is unboxed.
        final Map map = (Map) items.get(position);
        holder.name.setText((Integer) map.get("name"));
        holder.icon.setBackgroundResource((Integer) map.get("img"));
        return v;
    }
}
