/*
 * Builds an AlertDialog with one masked, single-line text field inside a padded FrameLayout, and
 * passes the trimmed entry to a VerifyCodeInputListener when OK is pressed. The caller must show
 * the returned Dialog.
 */
package com.cyterel.smarthome.ezviz.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.cyterel.smarthome.R;

/**
 * Dialog asking for the camera's verification code (printed on the device label), needed to
 * decrypt an encrypted video stream.
 */
public class VerifyCodeInput {

    public interface VerifyCodeInputListener {
        /**
         * Called from the OK button's click handler, only with a non-empty, trimmed code.
         */
        void onInputVerifyCode(String code);
    }

    /**
     * Builds (does not show) the dialog; OK with a non-empty code hands it to the listener.
     */
    public static Dialog VerifyCodeInputDialog(Context context, final VerifyCodeInputListener listener) {
        final EditText editText = new EditText(context);
        // The password variation hides the typed characters.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editText.setSingleLine(true);
        editText.setHint(R.string.smarthome_verify_code_hint);
        FrameLayout container = new FrameLayout(context);
        // 20 dp converted to pixels; at density 2 this gives 40 px left and right and 20 px on
        // top.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        container.setPadding(padding, padding / 2, padding, 0);
        container.addView(editText);

        // Cancel has no listener, so it only closes the dialog.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.smarthome_verify_code_title)
                .setView(container)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Surrounding spaces are removed; an empty or all-space entry calls
                        // nothing, and the dialog closes either way.
                        String code = editText.getText().toString().trim();
                        if (!TextUtils.isEmpty(code) && listener != null) {
                            listener.onInputVerifyCode(code);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
