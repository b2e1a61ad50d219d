/*
 * Decides whether the server's SysVersion is newer than the installed build and, if so, shows a
 * dialog whose confirm button opens the download URL. checkAppUpdate is the automatic path and
 * records the check time first. hasNewVersion is the manual path and returns the result to its
 * caller. Both rely on isNewVersion, which compares integer version codes only.
 */
package com.lanberio.doctors.managers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lanberio.doctors.models.SysVersion;

/**
 * 版本更新：比较服务器的版本号和安装的版本号，有新版本时弹出更新提示
 */
public class UpdateManager {
    private static UpdateManager updateManager;

    private UpdateManager() {
    }

    public static UpdateManager getUpdateManager() {
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        return updateManager;
    }

    /**
     * 自动检查（每天一次）：记下这次检查的时间，有新版本时提示
     */
    public void checkAppUpdate(Context context, SysVersion sysVersion) {
        // Saved before the comparison, so a check that finds nothing new still counts as the day's
        // check.
        SharedPrefenceOperat.saveUpdateHintTime(context);
        if (isNewVersion(sysVersion)) {
            showUpdateDialog(context, sysVersion);
        }
    }

    /**
     * 手动检查：有新版本时提示并返回true
     */
    public boolean hasNewVersion(Context context, SysVersion sysVersion) {
        if (isNewVersion(sysVersion)) {
            showUpdateDialog(context, sysVersion);
            return true;
        }
        return false;
    }

    private boolean isNewVersion(SysVersion sysVersion) {
        // A null SysVersion, or a code equal to the installed one (12 against 12), means no
        // update; only a strictly greater code such as 13 shows the dialog.
        return sysVersion != null
                && sysVersion.getVersionCode() > AppContext.getInstance().getPackageInfo().versionCode;
    }

    /** 更新提示，强制更新时不能取消 */
    private void showUpdateDialog(final Context context, final SysVersion sysVersion) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("发现新版本 " + sysVersion.getVersionName());
        builder.setMessage(sysVersion.getDescription());
        builder.setCancelable(!sysVersion.isForce());
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sysVersion.getUrl()));
                // NEW_TASK is needed when the Context is not an Activity; the viewer then opens in
                // its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        // A forced update gets no dismiss button, and with setCancelable(false) the back key
        // cannot close the dialog either.
        if (!sysVersion.isForce()) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.show();
    }
}
