/*
 * Installs itself as the process-wide handler for uncaught exceptions. Each crash is logged, its
 * stack trace is written to a timestamped file under files/crash, and the crash is then passed to
 * the handler that was installed before init; if there was none, the process is killed. init must
 * run once with a Context before any crash, because saveCrashInfo reads mContext.
 */
package com.lanberio.doctors.managers;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常的处理：记日志，把堆栈写到应用目录下的crash文件夹，再交给系统默认的处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        // The earlier handler is kept before it is replaced, so the usual crash behaviour still
        // follows the file write.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        saveCrashInfo(ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private void saveCrashInfo(Throwable ex) {
        File dir = new File(mContext.getFilesDir(), "crash");
        // Without the folder no trace is written, but the crash still goes on to the earlier
        // handler.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // The name has one-second resolution; two crashes in the same second share a file name,
        // and FileWriter truncates, so the later trace replaces the earlier one.
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date());
        try {
            PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")));
            ex.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {
            Log.e(TAG, "saving the crash log failed", e);
        }
    }
}
