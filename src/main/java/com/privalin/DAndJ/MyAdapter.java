/*
 * Shows apps as icon-and-name rows and keeps a multi-select mark in each BaoType's flay field;
 * every mark method changes the flags in the list and then calls notifyDataSetChanged so the
 * visible rows repaint.
 */
package com.privalin.DAndJ;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import java.util.ArrayList;

/**
 * 应用列表的适配器：每行显示图标和应用名，被选中的行以背景色标出
 */
public class MyAdapter extends BaseAdapter {
	Context context;
	/**
	 * Held by reference, so add and the mark methods change the caller's list and its BaoType
	 * objects too.
	 */
	ArrayList<BaoType> list;

	public MyAdapter(Context context, ArrayList<BaoType> list) {
		this.context = context;
		this.list = list;
	}

	public void add(BaoType type) {
		list.add(type);
		notifyDataSetChanged();
	}

	//选中
	public void changeBg(int position) {
		list.get(position).flay = true;
		notifyDataSetChanged();
	}

	//取消选中
	public void changBg2(int position) {
		list.get(position).flay = false;
		notifyDataSetChanged();
	}

	//全选
	public void checkAll() {
		for (BaoType type : list) {
			type.flay = true;
		}
		notifyDataSetChanged();
	}

	//反选
	public void checkFan() {
		for (BaoType type : list) {
			// Inverts each row on its own, so marks that were all true become all false.
			type.flay = !type.flay;
		}
		notifyDataSetChanged();
	}

	//全不选
	public void checkNull() {
		for (BaoType type : list) {
			type.flay = false;
		}
		notifyDataSetChanged();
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item, parent, false);
		}
		BaoType type = list.get(position);
		((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(type.drawable);
		((TextView) convertView.findViewById(R.id.name)).setText(type.name);
		// Set on every call, because a recycled convertView still carries the previous row's
		// colour.
		convertView.setBackgroundColor(type.flay ? Color.LTGRAY : Color.TRANSPARENT);
		return convertView;
	}
}
