/** Stand-in for the design library's TabLayout (the library is not served by any registry): only what this app calls. */
package android.support.design.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs; a tap selects one, and the selected tab is underlined. The tab views sit in the
 * LinearLayout mTabStrip (net/APIUtils reads that field by reflection to set their margins). The
 * first tab added becomes selected. setupWithViewPager makes one tab per page, titled by the
 * adapter, and keeps the selection in step with the pager both ways.
 */
public class TabLayout extends HorizontalScrollView {

    private static final int TEXT_COLOR = 0xFF666666;
    private static final int SELECTED_COLOR = 0xFF1E88E5;

    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mSelectedListeners = new ArrayList<>();
    private final LinearLayout mTabStrip;
    private Tab mSelectedTab;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new LinearLayout(context) {
            private final Paint paint = new Paint();

            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                // the indicator spans the selected tab view, margins excluded
                if (mSelectedTab != null && mSelectedTab.mView.getParent() == this) {
                    View view = mSelectedTab.mView;
                    paint.setColor(SELECTED_COLOR);
                    canvas.drawRect(view.getLeft(), getHeight() - dp(2), view.getRight(), getHeight(), paint);
                }
            }
        };
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        addTab(tab, mTabs.size());
    }

    public void addTab(Tab tab, int position) {
        boolean first = mTabs.isEmpty();
        mTabs.add(position, tab);
        for (int i = 0; i < mTabs.size(); i++) {
            mTabs.get(i).mPosition = i;
        }
        mTabStrip.addView(tab.mView, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (first) {
            selectTab(tab);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mSelectedListeners.add(listener);
    }

    /** One tab per page of the pager's adapter; tapping a tab turns the page and turning the page selects its tab. */
    public void setupWithViewPager(final ViewPager viewPager) {
        mTabs.clear();
        mTabStrip.removeAllViews();
        mSelectedTab = null;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(newTab().setText(adapter.getPageTitle(i)));
            }
            if (viewPager.getCurrentItem() < mTabs.size()) {
                selectTab(mTabs.get(viewPager.getCurrentItem()));
            }
        }
        // Each call adds another pair of listeners and none are removed, unlike the library, which
        // drops those of an earlier setupWithViewPager call.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position < mTabs.size() && mTabs.get(position) != mSelectedTab) {
                    selectTab(mTabs.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /** Selects the tab and tells the listeners (a tap on the selected tab is a reselection). */
    void selectTab(Tab tab) {
        Tab previous = mSelectedTab;
        List<OnTabSelectedListener> listeners = new ArrayList<>(mSelectedListeners);
        if (previous == tab) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabReselected(tab);
            }
            return;
        }
        mSelectedTab = tab;
        if (previous != null) {
            previous.mView.setTextColor(TEXT_COLOR);
        }
        tab.mView.setTextColor(SELECTED_COLOR);
        mTabStrip.invalidate();
        if (previous != null) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabUnselected(previous);
            }
        }
        for (OnTabSelectedListener listener : listeners) {
            listener.onTabSelected(tab);
        }
    }

    /** A tab: its text and its place in the row. */
    public static final class Tab {
        private final TabLayout mParent;
        final TextView mView;
        private CharSequence mText;
        int mPosition = -1;

        Tab(TabLayout parent) {
            mParent = parent;
            // as the library's fixed tabs: two lines at most, and a label that does not fit one
            // line at 14sp is set at 12sp
            mView = new TextView(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    if (getLineCount() > 1) {
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    }
                }
            };
            mView.setGravity(Gravity.CENTER);
            mView.setMaxLines(2);
            mView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mView.setTextColor(TEXT_COLOR);
            mView.setPadding(parent.dp(12), 0, parent.dp(12), 0);
            mView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mParent.selectTab(Tab.this);
                }
            });
        }

        public Tab setText(CharSequence text) {
            mText = text;
            mView.setText(text);
            return this;
        }

        public CharSequence getText() {
            return mText;
        }

        /**
         * The tag is dropped here, unlike the library's Tab, which keeps it for getTag.
         */
        public Tab setTag(Object tag) {
            return this;
        }

        public int getPosition() {
            return mPosition;
        }
    }

    /** Told when a tab is selected, unselected or tapped again. */
    public interface OnTabSelectedListener {

        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
