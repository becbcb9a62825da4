/*
 * List adapter for the special practice menu. It wraps the SpecialEntity rows built by
 * SpecialFragment and draws each as a numbered badge with a title and a count. The row position
 * serves as both the item id and the key that picks the badge background, so row order decides the
 * colours.
 */
package com.galvenex.osta.exam.special;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.http.entity.SpecialEntity;

import java.util.List;

public class SpecialAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is kept by reference, not copied, so the adapter shows whatever the caller's list
     * holds.
     */
    private List<SpecialEntity> list;

    public SpecialAdapter(Context context, List<SpecialEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, which SpecialFragment's click handler also uses to pick the
        // target screen.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates listcell_special and fills its three text views from the item at this
        // position.
        View view = LayoutInflater.from(context).inflate(R.layout.listcell_special, null);
        TextView type = view.findViewById(R.id.special_type);
        TextView title = view.findViewById(R.id.special_title);
        TextView num = view.findViewById(R.id.special_num);
        SpecialEntity item = (SpecialEntity) getItem(position);
        // Positions 0 through 4 each get their own badge drawable; for example, position 2 gets
        // listcell_special_type3. Any row past 4 keeps the layout's default background.
        switch (position) {
            case 0:
                type.setBackgroundResource(R.drawable.listcell_special_type1);
                break;
            case 1:
                type.setBackgroundResource(R.drawable.listcell_special_type2);
                break;
            case 2:
                type.setBackgroundResource(R.drawable.listcell_special_type3);
                break;
            case 3:
                type.setBackgroundResource(R.drawable.listcell_special_type4);
                break;
            case 4:
                type.setBackgroundResource(R.drawable.listcell_special_type5);
                break;
        }
        // The badge number is one-based, so position 0 shows "1" and position 4 shows "5".
        type.setText((position + 1) + "");
        title.setText(item.getTitle());
        num.setText(item.getNum());
        return view;
    }
}
