/*
 * Builds a titleless dialog from the dialog_option layout with up to three text buttons: positive,
 * negative and neutral. The Builder collects button labels and listeners in any order. create()
 * inflates the layout and applies only the values that were set. It wires each listener so that it
 * gets the dialog and the matching DialogInterface button constant, and the dialog is dismissed
 * after the listener runs. Both constructors make a tap outside the dialog cancel it.
 */
package com.cyterel.smarthome.device.layout;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public class OptionDialog extends Dialog {

    /**
     * Used by Builder.create() with R.style.MyDialog.
     */
    public OptionDialog(Context context, int theme) {
        super(context, theme);
        this.setCanceledOnTouchOutside(true);
    }

    public OptionDialog(Context context) {
        super(context);
        this.setCanceledOnTouchOutside(true);
    }


    /**
     * Holds plain state only and checks nothing until create(). Each create() call builds a new
     * dialog from the values stored so far.
     */
    public static class Builder {
        private Context context;

        private String positiveButtonText;
        private String negativeButtonText;
        private String neutralButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener,
                negativeButtonClickListener, neutralButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the positive button resource and it's listener
         *
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            // getText returns a CharSequence, so the resource must be plain text for the cast to
            // String to succeed.
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Sets only the listener. The button then shows the layout's own text, unless a label was
         * set by an earlier call.
         */
        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the neutral button resource and it's listener
         *
         */
        public Builder setNeutralButton(int neutralButtonText,
                                        DialogInterface.OnClickListener listener) {
            this.neutralButtonText = (String) context
                    .getText(neutralButtonText);
            this.neutralButtonClickListener = listener;
            return this;
        }

        public Builder setNeutralButton(String neutralButtonText,
                                        DialogInterface.OnClickListener listener) {
            this.neutralButtonText = neutralButtonText;
            this.neutralButtonClickListener = listener;
            return this;
        }

        /**
         * A listener alone is enough to keep the neutral button visible. See the end of create().
         */
        public Builder setNeutralButton(DialogInterface.OnClickListener listener) {
            this.neutralButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         *
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public OptionDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // create() builds the dialog but does not show it; the caller must call show().
            OptionDialog dialog = new OptionDialog(context, R.style.MyDialog);
            // Android requires window features to be requested before any content is added, so
            // this must come before addContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The layout is inflated with no parent, so its size is given explicitly in the next
            // call.
            View layout = inflater.inflate(R.layout.dialog_option, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The text is replaced only when a label was set. Otherwise the text from the layout
            // stays.
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.positive_button))
                        .setText(positiveButtonText);
            }
            // Without a listener the button gets no click handler, so tapping it neither calls
            // back nor dismisses the dialog.
            if (positiveButtonClickListener != null) {
                ((TextView) layout.findViewById(R.id.positive_button))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener runs before dismiss(), so it can still read the
                                // dialog's views.
                                positiveButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_POSITIVE);
                                dialog.dismiss();
                            }
                        });
            }
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.negative_button))
                        .setText(negativeButtonText);
            }
            if (negativeButtonClickListener != null) {
                ((TextView) layout.findViewById(R.id.negative_button))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                negativeButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                                dialog.dismiss();
                            }
                        });
            }
            // The neutral button follows the same rule for its text, but its visibility depends
            // only on the listener.
            if (neutralButtonText != null) {
                ((TextView) layout.findViewById(R.id.neutral_button))
                        .setText(neutralButtonText);
            }
            // With no neutral listener the neutral button is set to GONE, even when neutral text
            // was given.
            if (neutralButtonClickListener != null) {
                ((TextView) layout.findViewById(R.id.neutral_button))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                neutralButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEUTRAL);
                                dialog.dismiss();
                            }
                        });
            } else {
                ((TextView) layout.findViewById(R.id.neutral_button))
                        .setVisibility(View.GONE);
            }
            // The same inflated view is set as the content again, this time without the explicit
            // layout params.
            dialog.setContentView(layout);
            return dialog;
        }
    }

}
