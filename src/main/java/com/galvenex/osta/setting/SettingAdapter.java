/*
 * Adapts a two-level list of settings for an ExpandableListView, where each group item and child
 * item builds its own row view. The adapter only maps positions to those items. Group items
 * inflate a plain header row. Child items show an icon and a label, and attach their stored click
 * listener to the row. Ids are plain positions and are not stable, and no child counts as
 * selectable, so row actions come only from those listeners.
 */
package com.galvenex.osta.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseAdapterChildItem;
import com.galvenex.osta.base.BaseAdapterGroupItem;

import java.util.List;

/**
 * @Description 设置列表适配器
 */
public class SettingAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<BaseAdapterGroupItem> list;

	public SettingAdapter(Context context, List<BaseAdapterGroupItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getGroupCount() {
		// A null list counts as zero groups, so the view has no group to ask about.
		return list == null ? 0 : list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The count comes straight from the group's own child list. For example, a group holding
		// two children reports 2.
		return list.get(groupPosition).getChildItemList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list == null ? null : list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		BaseAdapterGroupItem group = (BaseAdapterGroupItem) getGroup(groupPosition);
		return group.getChildItemList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions serve as ids, which matches hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in every group, so they are unique only within one group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		BaseAdapterGroupItem group = (BaseAdapterGroupItem) getGroup(groupPosition);
		return group.getView(context, convertView, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		BaseAdapterChildItem childItem = (BaseAdapterChildItem) getChild(groupPosition, childPosition);
		// isLastChild is passed on so the child can hide its divider on the group's last row.
		return childItem.getView(context, isLastChild, convertView, parent);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are never selectable in the list's sense. Their clicks come from the listener
		// each child sets on its row view.
		return false;
	}

	public static class SettingGroupItem extends BaseAdapterGroupItem {

		@Override
		public View getView(Context context, View convertView, ViewGroup parent) {
			// A fresh header row is inflated on every call, and convertView is ignored.
			return LayoutInflater.from(context).inflate(R.layout.listcell_setting_parent, parent, false);
		}

	}

	public static class SettingChildItem extends BaseAdapterChildItem {
		private int imgId;
		private String name;

		public SettingChildItem(int imgId, String name) {
			this.imgId = imgId;
			this.name = name;
		}

		@Override
		public View getView(Context context, boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Only a newly inflated row gets a holder. A recycled row already carries one in its
			// tag, so the view lookups happen once per row view.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.listcell_setting_child, parent, false);
				holder.line = convertView.findViewById(R.id.setting_line);
				holder.icon = (ImageView) convertView.findViewById(R.id.setting_list_icon);
				holder.name = (TextView) convertView.findViewById(R.id.setting_list_name);
				convertView.setTag(holder);
			}
			// The holder is read back from the tag in both cases, so the binding below works the
			// same for new and recycled rows.
			holder = (ViewHolder) convertView.getTag();

			// Both branches are needed because a recycled row may have been the last child before
			// and had its divider hidden.
			if (isLastChild) {
				holder.line.setVisibility(View.GONE);
			} else {
				holder.line.setVisibility(View.VISIBLE);
			}
			holder.icon.setImageResource(imgId);
			holder.name.setText(name);

			// The listener is set on every bind, since a recycled row may have belonged to another
			// child with a different action.
			setListener(convertView);

			return convertView;
		}

		/**
		 * Caches the row's divider, icon and label views so rebinding skips findViewById.
		 */
		class ViewHolder {
			View line;
			ImageView icon;
			TextView name;
		}
	}
}
