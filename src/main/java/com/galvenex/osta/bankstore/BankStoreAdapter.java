/*
 * Adapts a caller-owned list of question-bank models to cells that show an icon, a name and a
 * price. The adapter keeps the caller's list reference rather than a copy, so the caller changes
 * that list in place and then calls notifyDataSetChanged, as BankStoreFragment does.
 */
package com.galvenex.osta.bankstore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.http.model.BankLibrarieModel;
import com.galvenex.osta.util.ImageloadUtil;

import java.util.List;

public class BankStoreAdapter extends BaseAdapter {

    private Context context;
    private List<BankLibrarieModel> list;

    public BankStoreAdapter(Context context, List<BankLibrarieModel> list) {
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
        // The position doubles as the id, so an id names a row only while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parentView) {
        // Each call inflates a new cell and ignores contentView. Passing parentView with false
        // uses the parent for layout params without attaching the cell.
        View view = LayoutInflater.from(context).inflate(R.layout.listcell_bankstore, parentView,
                false);
        ImageView pic = (ImageView)view.findViewById(R.id.bankstore_pic);
        TextView text = (TextView)view.findViewById(R.id.bankstore_text);
        TextView price = (TextView)view.findViewById(R.id.bankstore_price);
        BankLibrarieModel item = (BankLibrarieModel)getItem(position);
        text.setText(item.getName());
        price.setText(item.getPrice());
        // The icon is loaded from the model's icon URL into the cell's ImageView through
        // ImageloadUtil's default-image display.
        ImageloadUtil.getInstance().displayDefaultImage(context, list.get(position).getIconUrl(),
                pic);
        return view;
    }

    public final class ViewHolder {
        public ImageView pic;
        public TextView text;
        public TextView price;
    }
}
