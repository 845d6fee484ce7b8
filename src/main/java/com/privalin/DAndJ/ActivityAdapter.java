/*
 * Feeds a list view one plain text row per string, using the platform's single-line item layout;
 * getItem returns the string and getItemId returns the row position.
 */
package com.privalin.DAndJ;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import java.util.ArrayList;

/**
 * 一个应用的 Activity 列表，每行一个类名
 */
public class ActivityAdapter extends BaseAdapter {
	/**
	 * Static, so each new ActivityAdapter replaces the list that every instance reads for its
	 * count, items and rows.
	 */
	static ArrayList<String> list;
	Context context;

	public ActivityAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		ActivityAdapter.list = list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(list.get(position));
		return convertView;
	}
}
