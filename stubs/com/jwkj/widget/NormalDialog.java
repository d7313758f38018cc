// Stand-in for the Gwell P2P camera SDK's demo-app layer (com.jwkj): a simple dialog with a title,
// a text and up to two buttons that close it; style STYLE_LOADING shows a spinner with the title.
// Own code written from the app's calls, not the vendor's code.
package com.jwkj.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class NormalDialog {

    public static final int STYLE_NORMAL = 1;
    public static final int STYLE_LOADING = 2;

    private final Context context;
    private final String title;
    private final String content;
    private final String button1;
    private final String button2;
    private int style = STYLE_NORMAL;
    private Dialog dialog;

    public NormalDialog(Context context, String title, String content, String button1, String button2) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.button1 = button1;
        this.button2 = button2;
    }

    public void setStyle(int style) {
        this.style = style;
        dialog = null;
    }

    public void showDialog() {
        if (dialog == null) dialog = build();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private Dialog build() {
        if (style == STYLE_LOADING) {
            Dialog d = new Dialog(context);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setText(title);
            text.setPadding(pad, 0, 0, 0);
            row.addView(text);
            d.setContentView(row);
            d.setCanceledOnTouchOutside(false);
            return d;
        }
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        if (title != null && !title.isEmpty()) b.setTitle(title);
        if (content != null && !content.isEmpty()) b.setMessage(content);
        if (button1 != null && !button1.isEmpty()) b.setPositiveButton(button1, null);
        if (button2 != null && !button2.isEmpty()) b.setNegativeButton(button2, null);
        return b.create();
    }
}
