/*
 * Lets the user pick one of four lock events as a scene condition and writes the choice back into
 * the Condition it was given. The constructor only stores the Condition and Context. onCreate
 * binds the four text options to one shared click listener and colors the option whose code equals
 * the current state. A click overwrites the state and note on that same Condition object, reports
 * it through the listener and dismisses the dialog. For the caller to learn of the choice,
 * setLockConditionListener must be called before a click, though the Condition is changed either
 * way.
 */
package com.cyterel.smarthome.scene.layout;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.scene.entity.Condition;

public class LockConditionDialog extends Dialog {
    private TextView lock_open;
    private TextView lock_close;
    private TextView safe_lock;
    private TextView back_lock;
    /**
     * Held by reference and changed in place on click, so the caller's object carries the new
     * state and note even when no listener is set.
     */
    private Condition condition;
    /**
     * Kept so onCreate and the click listener can read colors and strings from resources.
     */
    private Context context;

    public LockConditionDialog(Context context, Condition condition) {
        super(context, R.style.MyDialog);
        this.condition = condition;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lock_condition);
        lock_open = findViewById(R.id.lock_open);
        lock_close = findViewById(R.id.lock_close);
        safe_lock = findViewById(R.id.safe_lock);
        back_lock = findViewById(R.id.back_lock);
        lock_open.setOnClickListener(listener);
        lock_close.setOnClickListener(listener);
        safe_lock.setOnClickListener(listener);
        back_lock.setOnClickListener(listener);
        // getSta() must not be null here, since equals is called on it. The codes are exclusive,
        // so at most one option is highlighted, and an empty or unmatched state leaves every
        // option in its layout color.
        if (condition.getSta().equals("850100")){
            lock_open.setTextColor(context.getResources().getColor(R.color.device_blue));
        } else if (condition.getSta().equals("850305")){
            lock_close.setTextColor(context.getResources().getColor(R.color.device_blue));
        } else if (condition.getSta().equals("850306")){
            safe_lock.setTextColor(context.getResources().getColor(R.color.device_blue));
        } else if (condition.getSta().equals("850307")){
            back_lock.setTextColor(context.getResources().getColor(R.color.device_blue));
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lock_open:
                    // An empty state before the click is treated as a new condition, so isAdd is
                    // true; any earlier state gives false. Both branches set the same state and
                    // note, so the flag is the only difference, and the other three cases follow
                    // the same pattern with their own code and note.
                    if (condition.getSta().equals("")) {
                        condition.setSta("850100");
                        condition.setNote(context.getString(R.string.work_when_door_open));
                        if (lockConditionListener != null)
                            lockConditionListener.condition(condition, true);
                    } else {
                        condition.setSta("850100");
                        condition.setNote(context.getString(R.string.work_when_door_open));
                        if (lockConditionListener != null)
                            lockConditionListener.condition(condition, false);
                    }
                    // Dismissed whether or not a listener was set, so each click closes the dialog
                    // after exactly one choice.
                    dismiss();
                    break;
                case R.id.lock_close:
                    if (condition.getSta().equals("")) {
                        condition.setSta("850305");
                        condition.setNote(context.getString(R.string.work_when_door_close));
                        if (lockConditionListener != null)
                            lockConditionListener.condition(condition, true);
                    } else {
                        condition.setSta("850305");
                        condition.setNote(context.getString(R.string.work_when_door_close));
                        if (lockConditionListener != null)
                            lockConditionListener.condition(condition, false);
                    }
                    dismiss();
                    break;
                case R.id.safe_lock:
                    if (condition.getSta().equals("")) {
                        condition.setSta("850306");
                        condition.setNote(context.getString(R.string.work_when_door_lock));
                        if (lockConditionListener != null)
                            lockConditionListener.condition(condition, true);
                    } else {
                        condition.setSta("850306");
                        condition.setNote(context.getString(R.string.work_when_door_lock));
                        if (lockConditionListener != null)
                            lockConditionListener.condition(condition, false);
                    }
                    dismiss();
                    break;
                case R.id.back_lock:
                    if (condition.getSta().equals("")) {
                        condition.setSta("850307");
                        condition.setNote(context.getString(R.string.work_when_door_back_lock));
                        if (lockConditionListener != null)
                            lockConditionListener.condition(condition, true);
                    } else {
                        condition.setSta("850307");
                        condition.setNote(context.getString(R.string.work_when_door_back_lock));
                        if (lockConditionListener != null)
                            lockConditionListener.condition(condition, false);
                    }
                    dismiss();
                    break;
            }
        }
    };

    public interface LockConditionListener {
        /**
         * networkCondition is the same object passed to the constructor, already holding the new
         * state and note; isAdd is true only when its state was empty before the click.
         */
        void condition(Condition networkCondition, boolean isAdd);
    }

    /**
     * Null until set; every click branch checks for null before calling it.
     */
    private LockConditionListener lockConditionListener;

    public void setLockConditionListener(LockConditionListener lockConditionListener) {
        this.lockConditionListener = lockConditionListener;
    }
}
