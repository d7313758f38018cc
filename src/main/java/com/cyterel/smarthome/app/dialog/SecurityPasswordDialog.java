/*
 * Fragment dialog that adds a number-only masked field, built in code, into the shared edit
 * layout. Confirm trims the input, refuses empty text with a toast, and otherwise passes the text
 * to the listener and dismisses. Cancel just dismisses.
 */
package com.cyterel.smarthome.app.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyterel.smarthome.R;

/**
 * Asks for the security password. The typed password is handed to the {@link ConfirmListener}
 * (which sets it, or compares it with the stored one); an empty input keeps the dialog open.
 */
public class SecurityPasswordDialog extends DialogFragment {

    public interface ConfirmListener {
        void confirm(String pass);
    }

    /**
     * Held only in this instance; with no listener set, confirm closes the dialog without passing
     * the password anywhere.
     */
    private ConfirmListener confirmListener;
    private EditText etPassword;

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // STYLE_NO_TITLE is already set in onCreate, and this also asks the window for no title.
        // The guard skips it when the fragment is not being shown as a dialog and getDialog() is
        // null.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        View layout = inflater.inflate(R.layout.dialog_edit, container, false);
        ((TextView) layout.findViewById(R.id.tv_dialog_title)).setText(R.string.please_input_password);

        etPassword = new EditText(getContext());
        etPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        etPassword.setHint(R.string.please_input_password);
        etPassword.setSingleLine(true);
        etPassword.setTextSize(16);
        // Converts 44 dp to pixels; at density 2.0 the field is 88 px high.
        int height = (int) (44 * getResources().getDisplayMetrics().density);
        ((LinearLayout) layout.findViewById(R.id.et_input)).addView(etPassword,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        layout.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim makes input of only spaces count as empty, so the dialog stays open with
                // the toast.
                String pass = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(pass)) {
                    Toast.makeText(getContext(), R.string.please_input_password, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Dismisses even without a listener, in which case the typed password is dropped.
                if (confirmListener != null) {
                    confirmListener.confirm(pass);
                }
                dismiss();
            }
        });
        layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return layout;
    }
}
