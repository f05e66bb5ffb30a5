/*
 * Single app-wide Otto bus that accepts calls from any thread and moves posts made off the main
 * thread onto it.
 */
package zm.bus.event;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * 全局唯一的事件总线：任何线程都可以 post，事件总在主线程分发
 */
public class BusProvider {

    private static final Bus BUS = new MainThreadBus();

    public static Bus getInstance() {
        return BUS;
    }

    private BusProvider() {
    }

    /**
     * 非主线程的 post 转到主线程执行
     */
    private static class MainThreadBus extends Bus {

        private final Handler mHandler = new Handler(Looper.getMainLooper());

        MainThreadBus() {
            // ThreadEnforcer.ANY stops Otto from rejecting calls made off the main thread;
            // register and unregister are not redirected.
            super(ThreadEnforcer.ANY);
        }

        @Override
        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                // Posts from other threads are queued, so their handlers run later on the main
                // thread, after post has returned; main-thread posts are delivered at once.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Calls Bus.post directly, skipping this override's thread check.
                        MainThreadBus.super.post(event);
                    }
                });
            }
        }
    }
}
