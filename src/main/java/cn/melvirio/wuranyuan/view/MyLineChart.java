/*
 * LineChart subclass that adds no behaviour; its three constructors pass straight through so it
 * can be made in code or inflated from layout XML.
 */
package cn.melvirio.wuranyuan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

/**
 * 企业监控页面布局中使用的折线图
 */
public class MyLineChart extends LineChart {

	public MyLineChart(Context context) {
		super(context);
	}

	public MyLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
