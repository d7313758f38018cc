/*
 * Stands for com.tandong.bottomview.view.BottomView (BottomView library, not served).
 * Own replacement written from the app's calls: a Dialog with the given theme that shows the given
 * layout at the bottom of the screen, full width, with an optional window animation style.
 */
package com.tandong.bottomview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BottomView {

    private final Context context;
    private final int theme;
    private final View convertView;
    private int animationStyle;
    private Dialog dialog;

    public BottomView(Context context, int theme, int resource) {
        this.context = context;
        this.theme = theme;
        this.convertView = LayoutInflater.from(context).inflate(resource, null);
    }

    /** Window animation style (e.g. a style with windowEnterAnimation/windowExitAnimation). */
    public void setAnimation(int animationStyle) {
        this.animationStyle = animationStyle;
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(animationStyle);
        }
    }

    public void showBottomView(boolean canceledOnTouchOutside) {
        if (dialog == null) {
            dialog = theme == 0 ? new Dialog(context) : new Dialog(context, theme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(convertView);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                if (animationStyle != 0) {
                    window.setWindowAnimations(animationStyle);
                }
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            }
        }
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
    }

    /** The inflated layout (the dialog's content). */
    public View getView() {
        return convertView;
    }

    public void dismissBottomView() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
