/*
 * Stores strings as UTF-8 files in an "ACache" folder inside the app cache directory, one file per
 * key. A static map keeps one instance per absolute folder path, and put and getAsString are
 * synchronized on that instance, so reads and writes through it do not interleave. Write and read
 * failures are logged, not thrown: a failed write drops the value and a failed read returns null.
 */
package cn.melvirio.aframework.cache;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个 key 存为缓存目录 ACache 下的一个文件，同一目录共用一个实例
 */
public class ACache {

    private static final Map<String, ACache> mInstanceMap = new HashMap<String, ACache>();

    private final File mCacheDir;

    public static ACache get(Context ctx) {
        // Every Context resolves to the same folder here, so all callers share one instance.
        return get(new File(ctx.getCacheDir(), "ACache"));
    }

    /**
     * Static synchronization makes concurrent first calls create only one instance per path.
     */
    private static synchronized ACache get(File cacheDir) {
        String path = cacheDir.getAbsolutePath();
        ACache cache = mInstanceMap.get(path);
        if (cache == null) {
            cache = new ACache(cacheDir);
            mInstanceMap.put(path, cache);
        }
        return cache;
    }

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
    }

    private File newFile(String key) {
        // The file name is the decimal hashCode of the key, e.g. key "a" becomes file "97"; a null
        // key throws.
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }

    /**
     * 保存字符串
     */
    public synchronized void put(String key, String value) {
        // The folder is created on first write; if it cannot be created the value is dropped
        // without notice.
        if (!mCacheDir.exists() && !mCacheDir.mkdirs()) {
            return;
        }
        Writer out = null;
        try {
            // FileOutputStream truncates an existing file, so put replaces the old value; reading
            // uses the same UTF-8 charset.
            out = new OutputStreamWriter(new FileOutputStream(newFile(key)), "UTF-8");
            // A null value is stored as empty text, so getAsString then returns "" rather than
            // null.
            out.write(value == null ? "" : value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取字符串，没有时返回 null
     */
    public synchronized String getAsString(String key) {
        File file = newFile(key);
        // A missing file means the key was never stored.
        if (!file.exists()) {
            return null;
        }
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[1024];
            int len;
            // Reads in 1024-char chunks until read returns -1 at end of file.
            while ((len = in.read(buffer)) != -1) {
                sb.append(buffer, 0, len);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
