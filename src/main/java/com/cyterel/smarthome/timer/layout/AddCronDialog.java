/*
 * Shows a dialog that offers two kinds of new timer. Each choice opens the matching edit activity
 * and then closes the dialog, while the back button only closes it.
 */
package com.cyterel.smarthome.timer.layout;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.timer.activity.EditCronDSActivity;
import com.cyterel.smarthome.timer.activity.EditCronXFActivity;

public class AddCronDialog extends Dialog {

    private Context context;

    private RelativeLayout btn_back;
    private LinearLayout ll_ds;
    private LinearLayout ll_xf;
    
    public AddCronDialog(Context context){
        // R.style.MyDialog sets the dialog's window theme.
        super(context, R.style.MyDialog);
        this.context = context;
    }

    //创建布局文件
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 点击外部可取消
        setCanceledOnTouchOutside(true);
        // 设置布局文件
        setContentView(R.layout.dialog_add_cron);

        btn_back = (RelativeLayout) findViewById(R.id.btn_back);
        ll_ds = (LinearLayout) findViewById(R.id.ll_ds);
        ll_xf = (LinearLayout) findViewById(R.id.ll_xf);

        //设置点击监听
        btn_back.setOnClickListener(listener);
        ll_ds.setOnClickListener(listener);
        ll_xf.setOnClickListener(listener);

    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // These intents carry no extras, unlike the ones CronFragment.onEdit builds from an
            // existing record.
            Intent intent = null;
            switch (v.getId()){
                case R.id.btn_back:
                    dismiss();
                    break;
                case R.id.ll_ds:{
                    Log.i("new log", "rl_cron_ds");
                    intent = new Intent(context, EditCronDSActivity.class);
                    context.startActivity(intent);
                    // The activity is started before the dialog is dismissed, and context is
                    // captured in the constructor, so starting it does not depend on the dialog
                    // still showing.
                    dismiss();
                }
                    break;
                case R.id.ll_xf:{

                    intent = new Intent(context, EditCronXFActivity.class);
                    context.startActivity(intent);
                    dismiss();
                }
                    break;
            }
        }
    };


}
