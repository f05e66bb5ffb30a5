/*
 * Wraps one PieChart given at construction and fills it with a single data set whose slices show
 * percentages of the total, with a wrapping legend, then redraws it.
 */
package cn.melvirio.wuranyuan.utils;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * 饼状图管理
 */
public class PieChartManagger {

	private PieChart pieChart;

	public PieChartManagger(PieChart pieChart) {
		this.pieChart = pieChart;
	}

	/**
	 * 显示实心饼状图
	 *
	 * @param yvals  每一块的数值和名称
	 * @param colors 每一块的颜色，与 yvals 一一对应
	 */
	public void showSolidPieChart(List<PieEntry> yvals, List<Integer> colors) {
		// 块上显示所占百分比
		pieChart.setUsePercentValues(true);
		// 图例可换行，块多时全部显示
		pieChart.getLegend().setWordWrapEnabled(true);
		// The empty label keeps a data-set name out of the legend; setData replaces any data the
		// chart held before, and invalidate triggers the redraw.
		PieDataSet dataSet = new PieDataSet(yvals, "");
		dataSet.setColors(colors);
		PieData pieData = new PieData(dataSet);
		pieChart.setData(pieData);
		pieChart.invalidate();
	}
}
