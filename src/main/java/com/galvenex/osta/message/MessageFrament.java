/*
 * Shows every message stored in the local database as a list. onCreateView inflates the layout and
 * then runs initData, which reads all stored rows into a fresh list and wraps it in the adapter.
 * initBody then attaches that adapter to the ListView. It also uses the list to decide whether the
 * empty-state text stays, so initData must run first.
 */
package com.galvenex.osta.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvenex.osta.R;
import com.galvenex.osta.base.BaseFragment;
import com.galvenex.osta.db.data.MessageOperator;
import com.galvenex.osta.http.entity.DBMessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 消息中心Frag
 */
public class MessageFrament extends BaseFragment {
	private ListView lv;
	private BaseAdapter mAdapter;
	private List<DBMessageEntity> list;

	public static MessageFrament instance() {
		return new MessageFrament();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_message, null);
		initData();
		initBody(v);
		return v;
	}

	@Override
	protected void initData() {
		// A new list is built on each call, so rebuilding the view never appends a second copy of
		// the same rows.
		list = new ArrayList<DBMessageEntity>();

		MessageOperator messageopt = new MessageOperator();
		List<DBMessageEntity> storedMessages = messageopt.readAll();

		list.addAll(storedMessages);
		mAdapter = new MessageAdapter(getActivity(), list);
	}

	@Override
	protected void initBody(View v) {
		lv = (ListView) v.findViewById(R.id.message_lv);
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});

		TextView noMsg_tv = (TextView) v.findViewById(R.id.message_nomsg);
		// The no-message text is hidden as soon as one message was loaded. With an empty result it
		// keeps the visibility the layout gives it.
		if (list.size() != 0) {
			noMsg_tv.setVisibility(View.GONE);
		}

	}

}
