/*
 * Lists question libraries, each row showing a name and a second line that joins the profession
 * and its level. The list can be swapped with setBankLibrarieModelList, and a null list is shown
 * as empty. Rows reuse a holder cached in the view tag and fill both texts on every bind.
 */
package com.galvenex.osta.home.apply.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.http.model.BankLibrarieModel;
import com.galvenex.osta.util.StringUtil;

import java.util.List;

/**
 * Shows each library's name with its profession and level.
 */
public class SearchLibraryAdapter extends BaseAdapter {

    private Context context;
    /**
     * May be null; getCount then reports 0.
     */
    private List<BankLibrarieModel> bankLibrarieModelList;

    public SearchLibraryAdapter(Context context, List<BankLibrarieModel> bankLibrarieModelList) {
        this.context = context;
        this.bankLibrarieModelList = bankLibrarieModelList;
    }

    /**
     * This only swaps the list reference, so the caller must call notifyDataSetChanged afterwards.
     */
    public void setBankLibrarieModelList(List<BankLibrarieModel> bankLibrarieModelList) {
        this.bankLibrarieModelList = bankLibrarieModelList;
    }

    @Override
    public int getCount() {
        return bankLibrarieModelList == null ? 0 : bankLibrarieModelList.size();
    }

    @Override
    public BankLibrarieModel getItem(int position) {
        // Returns null only when the list is null, and then getCount is 0, so the list asks for no
        // position.
        return bankLibrarieModelList == null ? null : bankLibrarieModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The layout's address field is reused to show the profession text.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_exam_center, parent, false);
            holder = new ViewHolder();
            holder.name_tv = (TextView) convertView.findViewById(R.id.centerName_tv);
            holder.profession_tv = (TextView) convertView.findViewById(R.id.address_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankLibrarieModel item = getItem(position);
        holder.name_tv.setText(item.getName());
        // Starts empty and appends each part that StringUtil.isEmpty does not reject, with no
        // separator. Profession "A" with level "B" gives "AB", a missing level gives "A", and both
        // missing give "".
        String profession = "";
        if (!StringUtil.isEmpty(item.getProfession())) {
            profession = profession + item.getProfession();
        }
        if (!StringUtil.isEmpty(item.getProfessionLevel())) {
            profession = profession + item.getProfessionLevel();
        }
        // Set even when empty, so a recycled row does not keep the previous library's text.
        holder.profession_tv.setText(profession);
        return convertView;
    }

    class ViewHolder {
        TextView name_tv;// 题库名称
        TextView profession_tv;// 工种等级
    }
}
