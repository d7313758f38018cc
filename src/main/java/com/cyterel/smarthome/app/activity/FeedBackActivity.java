/*
 * Collects up to 200 characters of feedback and shows the remaining count as the user types. On
 * confirm, the text is URL-encoded into the api_ins_freeback_list template and sent as a GET from
 * a background thread. A confirmation dialog appears at once, and its button closes the screen.
 * The response is not examined, and the dialog shows whether or not the request succeeds.
 */
package com.cyterel.smarthome.app.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

public class FeedBackActivity extends BaseActivity {
    private ImageView btn_back; //返回按钮
    private TextView btn_ok;    //确定按钮
    private EditText et_msg;    //反馈内容
    private TextView tv_msg_num;//剩余字数
    /**
     * Remaining characters, 200 minus the current length, for example 35 typed shows 165. The
     * value is not clamped, so text longer than 200 gives a negative number.
     */
    private int text_num = 200;
    private ProgressDialog pDialog;//加载窗口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        findAllViews();
    }

    private void findAllViews(){
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        et_msg = (EditText) findViewById(R.id.et_msg);
        tv_msg_num = (TextView) findViewById(R.id.tv_msg_num);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Computed from the whole text on every change, so pastes and deletions of any
                // size stay correct.
                text_num = 200 - s.length();
                tv_msg_num.setText(text_num+"");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String str = et_msg.getText().toString();
                // Length counts UTF-16 chars, matching the counter above. Empty text and text over
                // 200 are rejected with a toast, and nothing is sent.
                if (str.length() == 0)
                    toast(R.string.you_have_not_entered_any_content);
                else if (str.length() > 200)
                    toast(R.string.too_much_word);
                else {
                    // execute() is synchronous, so it runs off the main thread. The thread is not
                    // tracked, and an IOException is only printed.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String action = HttpInterfaces.api_ins_freeback_list;
                            // Uri.encode escapes spaces, ampersands and non-ASCII characters so
                            // the text cannot break the query string.
                            action = action.replace("[fb_text]",Uri.encode(str));
                            try {
                                OkHttpUtils.get().url(action).build().execute();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                    // Shown right after the thread starts, without waiting for the request to
                    // finish.
                    new AlertDialog.Builder(FeedBackActivity.this)
                            .setMessage(R.string.feed_back_message)
                            .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .create()
                            .show();
                }
            }
        });

        pDialog = new ProgressDialog(context);
        pDialog.setTitle(R.string.uploading);
        pDialog.setMessage(getResources().getString(R.string.uploading_tips));
        pDialog.setCanceledOnTouchOutside(false);
    }
}
