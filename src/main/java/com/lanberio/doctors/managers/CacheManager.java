/*
 * Saves and reads single Serializable objects as private files in internal storage, using the
 * application returned by AppContext.getInstance. Each file name is the prefix filename followed
 * by the caller's name. The same prefix is used for writing, reading, the existence check and
 * deletion, so changing it hides files written under the old prefix.
 */
package com.lanberio.doctors.managers;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 缓存工具类
 */
public class CacheManager {
    /**
     * 5*60*1000 = 300000 ms; other_cache_time below is 60*60*1000 = 3600000 ms.
     */
    private static long wifi_cache_time = 5*60*1000;// wifi缓存，默认5分钟
    private static long other_cache_time = 60*60*1000;// 其他缓存，默认1小时
    public static String  filename="doctors";

    /**
     * 保存对象
     *
     * @param ser
     * @param file
     */
    public static boolean saveObject(Serializable ser, String file) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        boolean isSuccess = false;
        try {
            // MODE_PRIVATE replaces any existing file with the same name.
            fos = AppContext.getInstance().openFileOutput(filename + file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            // Set only after writeObject and flush succeed; any exception leaves it false.
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Close errors are ignored, including the case where a stream was never opened because
            // an earlier step failed.
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        return isSuccess;
    }

    /**
     * 读取对象
     *
     * @param file
     * @return
     */
    public static Serializable readObject(String file) {
        // Returns null at once when the file does not exist, so a missing cache raises no
        // exception.
        if (!isExistDataCache(AppContext.getInstance(), file))
            return null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = AppContext.getInstance().openFileInput(filename + file);
            ois = new ObjectInputStream(fis);
            return (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
            // 反序列化失败 - 删除缓存文件
            if (e instanceof InvalidClassException) {
                // Only a class-version mismatch deletes the file, so the next read returns null
                // instead of failing again; other read errors leave the file in place.
                File data = AppContext.getInstance().getFileStreamPath(
                        filename + file);
                data.delete();
            }
        } finally {
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        // Reached on every failure, so callers get null for missing, unreadable or outdated data.
        return null;
    }

    /**
     * 判断缓存是否存在
     *
     * @param cachefile
     * @return
     */
    public static boolean isExistDataCache(Context context, String cachefile) {
        boolean exist = false;
        // A null context counts as having no cache.
        if (context != null) {
            File data = context.getFileStreamPath(filename+cachefile);
            if (data.exists())
                exist = true;
        }
        return exist;
    }
}
