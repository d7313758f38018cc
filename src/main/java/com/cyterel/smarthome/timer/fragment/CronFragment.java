/*
 * Shows a list of timer records passed in through fragment arguments and answers the adapter's
 * edit, delete and switch callbacks. newInstance stores the list under "cron_list", and onCreate
 * reads it back and hands it to the adapter. Deletes remove items from that list, and switches
 * change a record in place, followed by notifyDataSetChanged. After a server change succeeds, a
 * second request asks the server to send the timer data to the gateway whose MAC comes from
 * MyApplication.
 */
package com.cyterel.smarthome.timer.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.widget.StaDialog;
import com.cyterel.smarthome.timer.activity.EditCronDSActivity;
import com.cyterel.smarthome.timer.activity.EditCronXFActivity;
import com.cyterel.smarthome.timer.adapter.CronListAdapter;
import com.cyterel.smarthome.timer.entity.Cron;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

public class CronFragment extends Fragment implements CronListAdapter.TimerClickListener {

    private ListView lv_cron_list;
    private CronListAdapter adapter;
    private Context context;

    /**
     * Read from the arguments in onCreate and given to the adapter in onViewCreated. onDelete
     * removes entries from it.
     */
    private ArrayList<Cron> cronList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment was created through newInstance, so creating
        // it any other way fails here with a NullPointerException.
        cronList = getArguments().getParcelableArrayList("cron_list");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hosting activity, used for intents and dialogs. It stays null until onViewCreated
        // runs, so onEdit and onDelete depend on the view having been created.
        context = getActivity();
        lv_cron_list = (ListView) view.findViewById(R.id.lv_list);
        adapter = new CronListAdapter(context, cronList);
        lv_cron_list.setAdapter(adapter);
        adapter.setTimerClickListener(this);
    }

    /**
     * Refreshes the rows after callers change the list. It must run after onViewCreated, because
     * the adapter is created there.
     */
    public void updateList(){
        Log.i("CronLog", "this.cronList.size() == " + cronList.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * Expected way to create this fragment, since onCreate requires the "cron_list" argument set
     * here.
     */
    public static final CronFragment newInstance(ArrayList<Cron> list) {
        CronFragment fragment = new CronFragment();
        Bundle bundle = new Bundle(1);
        bundle.putParcelableArrayList("cron_list", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onEdit(Cron cron) {
        Intent intent = null;
        // Type "DS" opens EditCronDSActivity, and any other value opens EditCronXFActivity. type
        // must be non-null, or equals throws a NullPointerException.
        if(cron.getType().equals("DS")){
            intent = new Intent(context, EditCronDSActivity.class);
        }else{
            intent = new Intent(context, EditCronXFActivity.class);
        }
        // The record's id is sent under the key "id", while the other fields keep their own names
        // as keys.
        intent.putExtra("id", cron.getCron_id());
        intent.putExtra("mc", cron.getMc());
        intent.putExtra("cron", cron.getCron());
        intent.putExtra("sce_id", cron.getSce_id());
        intent.putExtra("is_push", cron.getIs_push());
        context.startActivity(intent);
    }

    @Override
    public void onDelete(final Cron cron) {
        new StaDialog.Builder(context)
                .setTitle(R.string.delete_cron_tips)
                .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "[id]" placeholder in the delete URL template is replaced by the
                        // record's id.
                        String url = HttpInterfaces.api_del_cron.replace("[id]", cron.getCron_id());
                        OkHttpUtils
                                .get()
                                .url(url)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        String retcode = JsonUtils.jsonStringToString(response, "retcode");
                                        // Only retcode "0" removes the row. Any other code, or a
                                        // network error, leaves the list unchanged.
                                        if(retcode.equals("0")){
                                            // Cron does not override equals, so this removes the
                                            // very object the adapter handed to onDelete.
                                            cronList.remove(cron);
                                            adapter.notifyDataSetChanged();
                                            // Once the delete succeeds, the server is asked to
                                            // send the "cron" data to the current gateway. The
                                            // outcome of this call is ignored.
                                            String _url = HttpInterfaces.api_send_data_to_gw
                                                    .replace("[type]", "cron")
                                                    .replace("[gw_mac]", MyApplication.getInstance().getGw_mac());
                                            OkHttpUtils
                                                    .get()
                                                    .url(_url)
                                                    .build()
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onError(Call call, Exception e, int id) {
                                                        }

                                                        @Override
                                                        public void onResponse(String response, int id) {
                                                        }
                                                    });
                                        }
                                    }
                                });
                    }
                })
                .setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
    }

    @Override
    public void onSwitch(final Cron cron) {
        // The toggle and the request setup run on a newly started thread instead of the caller's
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // yxbz is flipped on the local object before the request is sent. "1" becomes "0",
                // and any other value becomes "1", so the row shows the new state unless the
                // request fails.
                final String oldYxbz = cron.getYxbz();
                // The template carries "[id]" and "[yxbz]" placeholders. For example, with yxbz
                // "1" the URL gets "0". oldYxbz keeps the previous value so that onError can undo
                // the flip.
                String url = HttpInterfaces.api_upd_cron_yxbz.replace("[id]", cron.getCron_id());
                if(cron.getYxbz().equals("1")){
                    cron.setYxbz("0");
                    url = url.replace("[yxbz]", "0");
                }else{
                    cron.setYxbz("1");
                    url = url.replace("[yxbz]", "1");
                }
                OkHttpUtils
                        .get()
                        .url(url)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Restores the value from before the flip and redraws, so the row
                                // returns to its previous state.
                                Log.e("CronTest", "switch failed", e);
                                cron.setYxbz(oldYxbz);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.i("CronTest", "response == " + response);
                                // The body is only logged and not checked, so any response,
                                // whatever its content, keeps the flipped value.
                                adapter.notifyDataSetChanged();
                                // Same gateway sync as after a delete. Its result is ignored.
                                String url = HttpInterfaces.api_send_data_to_gw
                                        .replace("[type]", "cron")
                                        .replace("[gw_mac]", MyApplication.getInstance().getGw_mac());
                                OkHttpUtils
                                        .get()
                                        .url(url)
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                            }
                                        });
                            }
                        });
            }
        }).start();

    }
}
