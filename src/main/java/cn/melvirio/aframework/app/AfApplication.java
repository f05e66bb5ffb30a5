/*
 * Fills the static appContext and imageLoader in onCreate and then calls initApplication, so both
 * are ready inside that hook and in any code running after it; before onCreate both are null.
 */
package cn.melvirio.aframework.app;

import android.app.Application;
import android.content.Context;

import zm.http.volley.ZmImageLoader;

/**
 * 应用基类：保存全局 Context 与图片加载器，然后调用 initApplication 完成应用自己的初始化
 */
public abstract class AfApplication extends Application {

    /** 应用的 Context */
    public static Context appContext;

    /** 网页内容的头部，放在每篇文章的 HTML 前面：按屏幕宽度显示，图片不超出屏幕 */
    public static String add = "<head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
            + "<style>img{max-width:100%!important;height:auto!important}body{word-wrap:break-word}</style></head>";

    /** 网络图片加载器 */
    public static ZmImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        imageLoader = new ZmImageLoader();
        // Runs last, after the shared fields are set.
        initApplication();
    }

    /**
     * 应用自己的初始化，在 onCreate 中调用
     */
    public abstract void initApplication();
}
