/*
 * Lists District records for choosing a region, and each row shows the district's name. A null
 * list counts as empty. The single TextView is kept in a holder in the view's tag, so a recycled
 * row skips the lookup.
 */
package com.galvenex.osta.home.edit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.db.dirstrict.District;

import java.util.List;

/**
 * @function 省、市、区县列表适配器
 */
public class DistrictAdapter extends BaseAdapter {
    private Context context;
    private List<District> list;

    public DistrictAdapter(Context context, List<District> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public District getItem(int position) {
        // There is no null guard here, but the list only asks for positions below getCount, so a
        // null list never reaches this line.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_select_district, parent, false);
            holder = new ViewHolder();
            holder.nameTV = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The name is set on every bind, so a recycled row shows the right district.
        holder.nameTV.setText(getItem(position).getDistrict_name());
        return convertView;
    }

    class ViewHolder {
        TextView nameTV;
    }
}
