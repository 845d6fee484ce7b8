package com.privalin.DAndJ;

import android.support.v4.view.PagerAdapter;

/**
 * 页卡适配器的基类
 */
public abstract class MyPagerAdapter extends PagerAdapter {
}
