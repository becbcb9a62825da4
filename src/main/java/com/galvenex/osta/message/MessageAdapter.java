/*
 * Message list adapter that inflates listcell_message only when no recycled row is offered. It
 * caches the row's three TextViews in a ViewHolder stored as the view's tag, then fills them from
 * each entity's type, content and formatted time.
 */
package com.galvenex.osta.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.http.entity.DBMessageEntity;
import com.galvenex.osta.util.TimeUtil;

import java.util.List;

/**
 * @Description 消息列表适配器
 */
public class MessageAdapter extends BaseAdapter {
	private Context context;
	private List<DBMessageEntity> list;

	public MessageAdapter(Context context, List<DBMessageEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means nothing to recycle, so a new row is inflated and given its
		// holder. Later calls reuse the holder from the tag instead of searching the view tree
		// again.
		if (convertView == null) {
			holder = new ViewHolder();
			// attachToRoot is false, so parent supplies layout params without the row being added;
			// the ListView adds it itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.listcell_message, parent, false);
			holder.type = (TextView) convertView.findViewById(R.id.message_type);
			holder.content = (TextView) convertView.findViewById(R.id.message_content);
			holder.time = (TextView) convertView.findViewById(R.id.message_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DBMessageEntity item = list.get(position);
		holder.type.setText(item.getType());
		holder.content.setText(item.getContent());
		holder.time.setText(TimeUtil.formatData(item.getTime()));
		return convertView;
	}

	/**
	 * Views found once when the row is inflated, then reused for every item bound to that row.
	 */
	class ViewHolder {
		TextView type;
		TextView content;
		TextView time;
	}
}
