/*
 * Gives the app's activities ButterKnife view binding through the framework's bind and unbind
 * hooks, and an empty initView for subclasses to fill. countDown runs a once-per-second Timer that
 * turns a verification-code TextView into a disabled countdown, then restores it.
 */
package cn.melvirio.wuranyuan.base;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melvirio.aframework.activity.AfActivity;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.wuranyuan.R;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity<P extends BasePresenter> extends AfActivity<P> {

    @Override
    public void bindButterKnife() {
        ButterKnife.bind(this);
    }

    @Override
    public void unBindButterKnife() {
        ButterKnife.unbind(this);
    }

    @Override
    public void initView() {
    }

    /**
     * Seconds left in the running countdown. It is shared by every countDown call on this activity
     * and is decremented only inside the posted Runnable.
     */
    protected int time;

    /**
     * 获取验证码功能
     */
    protected void countDown(final TextView textView) {
        // A countdown starts only while the view shows its idle label, so a tap during a countdown
        // (text such as "59s后重发") starts no second Timer.
        if ("获取验证码".equals(textView.getText().toString().trim())) {
            time = 60;
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so every view change is posted to
                    // the view's thread.
                    textView.post(new Runnable() {// 在post方法中的到来改变UI界面的方法
                        @Override
                        public void run() {
                            if (time <= 0) {// 恢复原样
                                textView.setEnabled(true);
                                textView.setText("获取验证码");
                                textView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorTheme));
                                timer.cancel();// 结束Timer
                            } else {// 显示倒计时
                                textView.setEnabled(false);
                                // Example: time starts at 60. The first tick, after 1s, shows
                                // "60s后重发" and leaves 59. The 60th tick shows "1s" and leaves 0.
                                // The 61st tick restores the label and cancels the Timer.
                                textView.setText(Integer.toString(time--) + "s后重发");
                                textView.setTextColor(ContextCompat.getColor(mActivity, R.color.colorTextHint));
                            }
                        }
                    });
                }
            }, 1000, 1000);
        }
    }
}
