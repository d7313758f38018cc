/*
 * Builder collects a title and, for each of two buttons, a text and an optional listener. create
 * inflates dialog_sta, fills in the title, wires or hides each button and installs the layout as
 * the dialog's content. Each button's handler calls its listener with the dialog and the button
 * constant and then always dismisses, so listeners need not dismiss the dialog themselves. Text
 * passed as a resource id is resolved when the setter is called, not in create.
 */
package com.cyterel.smarthome.app.widget;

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
 * Two-button confirm dialog (title, positive and negative button), built with {@link Builder}.
 * A button click calls its listener and then dismisses the dialog. A button without a listener
 * only dismisses. The scene dialogs (SingleStaDialog, SceneStaDialog) also build this class.
 */
public class StaDialog extends Dialog {

    public StaDialog(Context context, int theme) {
        super(context, theme);
    }

    public StaDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * Resolves resource ids in the setters, and inflates and themes the dialog in create.
         */
        private Context context;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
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

        /**
         * Calling a button setter again replaces both the text and the listener of that button.
         */
        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Builds the dialog from dialog_sta. A button whose text was never set is hidden.
         */
        public StaDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Uses the MyDialog theme. The no-title feature must be requested before
            // setContentView below.
            final StaDialog dialog = new StaDialog(context, R.style.MyDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A touch outside the dialog cancels it without calling either listener.
            dialog.setCanceledOnTouchOutside(true);
            View layout = inflater.inflate(R.layout.dialog_sta, null);
            ((TextView) layout.findViewById(R.id.tv_dialog_title)).setText(title);

            // Both buttons are TextViews in the layout; they get a text and a click handler only
            // when the matching Builder text is not null.
            TextView btnConfirm = (TextView) layout.findViewById(R.id.btn_confirm);
            TextView btnCancel = (TextView) layout.findViewById(R.id.btn_cancel);
            if (positiveButtonText != null) {
                btnConfirm.setText(positiveButtonText);
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (positiveButtonClickListener != null) {
                            // The listener runs before dismiss, so the dialog is still showing
                            // when the listener sees it.
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                btnConfirm.setVisibility(View.GONE);
                // The shared divider between the buttons goes as soon as either button is missing.
                layout.findViewById(R.id.v_button_divider).setVisibility(View.GONE);
            }
            if (negativeButtonText != null) {
                btnCancel.setText(negativeButtonText);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                btnCancel.setVisibility(View.GONE);
                layout.findViewById(R.id.v_button_divider).setVisibility(View.GONE);
            }
            // The content matches the window's width, and its height follows the content.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }
    }
}
