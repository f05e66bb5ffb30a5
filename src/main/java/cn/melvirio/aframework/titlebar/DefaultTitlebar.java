/*
 * Builds a title bar from a fixed layout. Builder collects the title, icon resources, listeners
 * and divider height, and create passes the builder to the private constructor. The constructor
 * inflates the layout and applies each setting once. An icon whose resource id is 0 is left
 * INVISIBLE. Tapping back calls the back listener or, if none was set, finishes the activity,
 * while tapping the menu with no listener does nothing. The divider height is converted from dp to
 * pixels with rounding.
 */
package cn.melvirio.aframework.titlebar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.R;

/**
 * 默认标题栏：左侧返回图标、居中标题、右侧菜单图标、底部分割线，用 Builder 创建
 */
public class DefaultTitlebar extends BaseTitlebar {

    private View view;
    private ImageView iv_back;
    public TextView tv_title;
    private ImageView iv_menu;
    private View v_line;

    private DefaultTitlebar(Builder builder) {
        final Activity activity = builder.mActivity;
        // Inflated with a null parent, so the root gets no layout params here; whoever adds
        // getView() to a container decides them.
        view = View.inflate(activity, R.layout.af_titlebar_default, null);
        iv_back = (ImageView) view.findViewById(R.id.af_iv_titlebar_back);
        tv_title = (TextView) view.findViewById(R.id.af_tv_titlebar_title);
        iv_menu = (ImageView) view.findViewById(R.id.af_iv_titlebar_menu);
        v_line = view.findViewById(R.id.af_v_titlebar_line);

        tv_title.setText(builder.mTitle);

        // 没有设置返回图标时不显示返回按钮
        if (builder.mBackImage != 0) {
            iv_back.setImageResource(builder.mBackImage);
            iv_back.setVisibility(View.VISIBLE);
            // The listener is copied into a final local, so calling setBackListener on the builder
            // after create has no effect on this bar.
            final OnClickBackListener backListener = builder.mBackListener;
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (backListener != null) {
                        backListener.onClickBack(v);
                    } else {
                        activity.finish();
                    }
                }
            });
        } else {
            // INVISIBLE rather than GONE, so the icon keeps its space in the layout.
            iv_back.setVisibility(View.INVISIBLE);
        }

        if (builder.mMenuImage != 0) {
            iv_menu.setImageResource(builder.mMenuImage);
            iv_menu.setVisibility(View.VISIBLE);
            final OnClickMenuListener menuListener = builder.mMenuListener;
            iv_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuListener != null) {
                        menuListener.onClickMenu(v);
                    }
                }
            });
        } else {
            iv_menu.setVisibility(View.INVISIBLE);
        }

        // 分割线高度为 0 时隐藏
        if (builder.mLineHeight > 0) {
            ViewGroup.LayoutParams params = v_line.getLayoutParams();
            // Converts dp to pixels with rounding and keeps at least 1 px. The default 0.5 dp
            // gives (int)(0.5+0.5)=1 at density 1.0 and (int)(1.5+0.5)=2 at density 3.0. A value
            // of 0.1 dp at density 1 would round to 0, and the max raises it to 1.
            params.height = Math.max(1, (int) (builder.mLineHeight * activity.getResources().getDisplayMetrics().density + 0.5f));
            v_line.setLayoutParams(params);
            v_line.setVisibility(View.VISIBLE);
        } else {
            v_line.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView() {
        return view;
    }

    public static class Builder {

        private Activity mActivity;
        private CharSequence mTitle;
        /**
         * 0 means no back icon; mMenuImage follows the same rule.
         */
        private int mBackImage;
        private OnClickBackListener mBackListener;
        private int mMenuImage;
        private OnClickMenuListener mMenuListener;
        /**
         * The default is 0.5 dp, so the divider shows unless setLineHeight is given 0 or a
         * negative value.
         */
        private float mLineHeight = 0.5f;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        /**
         * 返回图标，不设置时不显示返回按钮
         */
        public Builder setBackImage(int resId) {
            mBackImage = resId;
            return this;
        }

        /**
         * 点击返回图标，默认关闭当前界面
         */
        public Builder setBackListener(OnClickBackListener listener) {
            mBackListener = listener;
            return this;
        }

        /**
         * 右侧菜单图标，不设置时不显示
         */
        public Builder setMenuImage(int resId) {
            mMenuImage = resId;
            return this;
        }

        public Builder setMenuListener(OnClickMenuListener listener) {
            mMenuListener = listener;
            return this;
        }

        /**
         * 底部分割线高度（dp），0 为不显示，默认 0.5
         */
        public Builder setLineHeight(float dp) {
            mLineHeight = dp;
            return this;
        }

        /**
         * Each call inflates a new view, so one builder can produce several independent bars.
         */
        public DefaultTitlebar create() {
            return new DefaultTitlebar(this);
        }
    }
}
