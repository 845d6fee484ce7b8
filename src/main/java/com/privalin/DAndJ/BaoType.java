/*
 * Holds one app's row data for MyAdapter: the constructor keeps the path, names, icon and times,
 * while flay starts false and is changed only by the adapter's selection methods.
 */
package com.privalin.DAndJ;

import android.graphics.drawable.Drawable;

/**
 * 一个应用：列表的一行
 */
public class BaoType {
	String path;//APK 文件
	String name;//应用名
	String baonName;//包名
	Drawable drawable;//图标
	boolean flay = false;//多选模式下是否被选中
	Long firstTime;//第一次安装时间
	Long lastTime;//最后更新时间

	public BaoType(String version, String path, String name, String baonName, Drawable drawable,
			boolean islock, Long firstTime, Long lastTime, String s) {
		this.path = path;
		this.name = name;
		this.baonName = baonName;
		this.drawable = drawable;
		this.firstTime = firstTime;
		this.lastTime = lastTime;
	}
}
