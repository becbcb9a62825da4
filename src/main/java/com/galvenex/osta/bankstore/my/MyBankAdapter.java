/*
 * Binds bank models to grid cells, reusing inflated cells through a tag-held ViewHolder. Each cell
 * sizes its cover image from the screen width, then sets the image and name, the update and
 * download badges, a progress label, and a marker for the bank whose id matches the stored current
 * bank id. Later steps override earlier ones: a download in progress hides both badges whatever
 * the flags say.
 */
package com.galvenex.osta.bankstore.my;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.http.model.BankLibrarieModel;
import com.galvenex.osta.sphelp.BankHelp;
import com.galvenex.osta.util.DisplayUtil;
import com.galvenex.osta.util.ImageloadUtil;
import com.galvenex.osta.util.StringUtil;

import java.util.List;

public class MyBankAdapter extends BaseAdapter {

	private List<BankLibrarieModel> list;
	private Context context;

	public MyBankAdapter(Context context, List<BankLibrarieModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows nothing rather than failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public BankLibrarieModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listcell_bank, null);
			holder.bank_pic = (ImageView) convertView
					.findViewById(R.id.bank_pic);
			holder.bank_text = (TextView) convertView
					.findViewById(R.id.bank_name);
			holder.bank_icon = (ImageView) convertView
					.findViewById(R.id.bank_icon);
			holder.bank_update = (TextView) convertView
					.findViewById(R.id.bank_has_update);
			holder.bank_progress = (TextView) convertView
					.findViewById(R.id.bank_progress);
			holder.bank_has_download = (TextView) convertView
					.findViewById(R.id.bank_has_download);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();

		ViewGroup.LayoutParams layoutParams = holder.bank_pic
				.getLayoutParams();
		// Three images per row minus a margin, at a 3:4 width-to-height ratio: on a 1080 px screen
		// where 20 dp is 60 px, the width is 360 - 60 = 300 and the height is 300 * 4 / 3 = 400.
		int imageWidth = DisplayUtil.getDisplayWidth(context) / 3
				- DisplayUtil.dip2px(context, 20);
		layoutParams.width = imageWidth;
		layoutParams.height = imageWidth * 4 / 3;
		holder.bank_pic.setLayoutParams(layoutParams);

		BankLibrarieModel item = getItem(position);
		// An icon URL of exactly "ADD" marks the add-bank tile, which uses a local drawable and a
		// fixed label instead of loading a remote image.
		if (!TextUtils.isEmpty(item.getIconUrl())
				&& item.getIconUrl().equals("ADD")) {
			holder.bank_pic.setImageResource(R.drawable.bank_add);
			holder.bank_text.setText("添加题库");
		} else {
			String url = item.getIconUrl();
			ImageloadUtil.getInstance().displayDefaultImage(context, url,
					holder.bank_pic);
			holder.bank_text.setText(list.get(position).getName());
		}

		if (item.isNeedToUpdate()) {
			holder.bank_update.setVisibility(View.VISIBLE);
		} else {
			holder.bank_update.setVisibility(View.GONE);
		}

		if (item.isNeedToDownload()) {
			holder.bank_has_download.setVisibility(View.VISIBLE);
		} else {
			holder.bank_has_download.setVisibility(View.GONE);
		}

		holder.bank_progress.setText(item.getProgress() + "%");
		// The label shows only while a download is partway: 0 and 100 hide it, while 45 shows
		// "45%".
		if (item.getProgress() != 0 && item.getProgress() < 100) {
			holder.bank_progress.setVisibility(View.VISIBLE);
		} else {
			holder.bank_progress.setVisibility(View.GONE);
		}

		// State 1 is set by the fragment while progress messages arrive; this check must come
		// after the badge checks so that it overrides them.
		if (item.getDownloadState() == 1) {
			holder.bank_update.setVisibility(View.GONE);
			holder.bank_has_download.setVisibility(View.GONE);
		}

		String id = BankHelp.getCurrentBankId(context);
		if (!StringUtil.isEmpty(id) && id.equals(item.getId())) {
			holder.bank_icon.setVisibility(View.VISIBLE);
		} else {
			holder.bank_icon.setVisibility(View.GONE);
		}

		return convertView;
	}

	private class ViewHolder {
		TextView bank_progress;
		ImageView bank_icon;
		TextView bank_text;
		ImageView bank_pic;
		TextView bank_update;
		TextView bank_has_download;
	}
}
