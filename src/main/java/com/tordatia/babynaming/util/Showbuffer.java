/*
 * Shows a title-less dialog holding only a ProgressBar and closes it later. showdialog returns
 * this so the caller can keep the instance for closedialog.
 */
package com.tordatia.babynaming.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中弹窗，不可取消
 */
public class Showbuffer {
    private Dialog dialog;

    public Showbuffer showdialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
        return this;
    }

    public void closedialog() {
        // Must follow showdialog on the same instance; before that, dialog is null.
        dialog.dismiss();
    }
}
