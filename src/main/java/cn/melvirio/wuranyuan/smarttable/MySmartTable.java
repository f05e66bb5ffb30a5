/*
 * Package-private SmartTable subclass that offers the three standard Android view constructors and
 * overrides onTouchEvent only to delegate to the parent, leaving one place to change how touches
 * are handled.
 */
package cn.melvirio.wuranyuan.smarttable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bin.david.form.core.SmartTable;

class MySmartTable extends SmartTable{

	public MySmartTable(Context context) {
		super(context);
	}
	
	public MySmartTable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MySmartTable(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
