/*
 * Static UI helpers for activities: matching enter and exit transition animations, a modal message
 * dialog with a single dismissing button, and short toasts built from a message or an exception.
 */
package com.zenbera.ysq.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zenbera.ysq.R;

public class AppUtil {

    /**
     * Only an Activity can override its transition, so any other context is skipped silently; call
     * it right after startActivity so the animation applies to that launch.
     */
    public static void startActivityAnim(Context conext) {
        if (conext instanceof Activity) {
            ((Activity) conext).overridePendingTransition(R.anim.start_activity_in, R.anim.start_activity_out);
        }
    }

    /**
     * Must be called right after finish() for the exit animation to replace the default one.
     */
    public static void finishActivityAnim(Activity conext) {
        conext.overridePendingTransition(R.anim.finish_activity_in, R.anim.finish_activity_out);
    }

    public static void onActivityLoadErr(Activity act, Throwable e) {
    }

    /**
     * Shows only the throwable's message, not its type or stack trace.
     */
    public static void showException(Context context, Throwable e) {
        showException(context, e.getMessage());
    }

    /**
     * The context must be able to host a dialog, in practice an Activity; the 确定 button only
     * dismisses.
     */
    public static void showException(final Context context, String detailMsg) {
        AlertDialog mdialog = new AlertDialog.Builder(context).setMessage(detailMsg).setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        mdialog.show();
    }

    public static void showDefToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showDefToast(Context context, Throwable e) {
        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
