/*
 * Builds a confirm and cancel warning dialog from the dialog_sta layout. Builder collects the
 * title, message and two listeners. create inflates the layout, fills it, and wires the two
 * buttons to those listeners, passing each the dialog itself and the matching BUTTON_ constant. A
 * button without a listener just dismisses the dialog; a button with one leaves dismissing to that
 * listener. Title and message are copied in at create time, while the listeners are read from the
 * builder at click time.
 */
package com.cyterel.smarthome.member.layout;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.cyterel.smarthome.R;

/**
 * Warning dialog with a title, a message and OK/cancel buttons, built with {@link Builder}.
 * The listeners dismiss the dialog themselves.
 */
public class WarringDialog extends Dialog {

    public WarringDialog(Context context, int theme) {
        super(context, theme);
    }

    public WarringDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Builds the dialog from dialog_sta with the message row shown.
         */
        public WarringDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The MyDialog style supplies the look. FEATURE_NO_TITLE has to be requested before
            // setContentView, which create calls only at the end.
            final WarringDialog dialog = new WarringDialog(context, R.style.MyDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A touch outside cancels the dialog without calling either listener.
            dialog.setCanceledOnTouchOutside(true);
            // The layout is inflated with no parent, so its size comes from the layout params
            // given to setContentView below: full width, wrapping height.
            View layout = inflater.inflate(R.layout.dialog_sta, null);
            ((TextView) layout.findViewById(R.id.tv_dialog_title)).setText(title);
            TextView tvMessage = (TextView) layout.findViewById(R.id.tv_dialog_message);
            // Without a message the row keeps whatever visibility dialog_sta gives it.
            if (message != null) {
                tvMessage.setText(message);
                tvMessage.setVisibility(View.VISIBLE);
            }
            // The listener field is read when the button is clicked, not when create runs. A
            // positive listener set on the builder after create therefore still applies to this
            // dialog.
            layout.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // The cancel button follows the same rule: its listener gets BUTTON_NEGATIVE and has
            // to dismiss the dialog itself.
            layout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (negativeButtonClickListener != null) {
                        negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }
    }
}
