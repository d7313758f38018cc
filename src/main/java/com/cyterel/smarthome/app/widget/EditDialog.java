/*
 * Builds a themed dialog with no title bar from a layout. It places a caller-supplied EditText
 * into the layout's input container and wires the confirm and cancel buttons. Builder only
 * collects values, and create() reads the title, EditText and length limit once. Each button calls
 * its listener with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, and dismisses the dialog
 * when no listener is set.
 */
package com.cyterel.smarthome.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

/**
 * Text input dialog: a title, the caller's EditText and OK/cancel buttons, built with {@link Builder}.
 * The buttons do not dismiss the dialog themselves: the listeners decide (so an empty input can keep
 * it open).
 */
public class EditDialog extends Dialog {

    public EditDialog(Context context, int theme) {
        super(context, theme);
    }

    public EditDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private EditText editText;
        /**
         * Only values above zero install a length filter, so the default -1 leaves the input
         * unlimited.
         */
        private int maxInput = -1;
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
         * The view must be an EditText.
         */
        public Builder setEditText(View v) {
            // Any other view type makes this cast throw ClassCastException.
            this.editText = (EditText) v;
            return this;
        }

        /**
         * Limits the input to this many characters.
         */
        public Builder setMaxInput(int maxInput) {
            this.maxInput = maxInput;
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

        public EditDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final EditDialog dialog = new EditDialog(context, R.style.MyDialog);
            // This must run before setContentView, because Android rejects window features
            // requested after content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.dialog_edit, null);
            ((TextView) layout.findViewById(R.id.tv_dialog_title)).setText(title);

            if (editText != null) {
                if (maxInput > 0) {
                    // setFilters replaces any filters already on the EditText rather than adding
                    // to them.
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxInput)});
                }
                if (editText.getText() != null) {
                    // Puts the cursor after any preset text.
                    editText.setSelection(editText.getText().length());
                }
                LinearLayout container = (LinearLayout) layout.findViewById(R.id.et_input);
                // The layout's own children in the container are dropped, so only the caller's
                // EditText shows.
                container.removeAllViews();
                // A view can have only one parent, and addView throws if the EditText is still
                // attached elsewhere, for example when the same view is reused for a second
                // dialog.
                if (editText.getParent() instanceof ViewGroup) {
                    ((ViewGroup) editText.getParent()).removeView(editText);
                }
                // A fixed 44 dp row height, converted to px and truncated: at density 3 this is
                // 132 px.
                int height = (int) (44 * context.getResources().getDisplayMetrics().density);
                container.addView(editText, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height));
            }

            layout.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The listener fields are read when the button is clicked, so a listener set
                    // on the Builder after create() is still used.
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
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
