/*
 * Lets the user pick devices for one binding group from two tabbed lists, by room and by type, and
 * saves the choice to the server. onCreate reads the group id and mode, builds both fragments over
 * the same mxList and bindedList, then starts LoadListTask. LoadListTask fills those lists and
 * records mx_size, the number of slots already stored. Taps toggle entries in mxList through
 * clickDevice. The OK button starts UploadMXTask, which compares mxList against mx_size to pick
 * delete, update or insert requests, then notifies the gateway and closes the screen.
 */
package com.cyterel.smarthome.device.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.device.adapter.ListFragmentPagerAdapter;
import com.cyterel.smarthome.device.entity.BindDevice;
import com.cyterel.smarthome.device.entity.BindMX;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.fragment.DeviceBindFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Receives device taps from both fragments through BindItemClickListener and keeps the only copy
 * of the selection state they display.
 */
public class ChoseBindDeviceActivity extends BaseActivity implements DeviceBindFragment.BindItemClickListener {

    public static final int MODE_ADD = 0;
    public static final int MODE_EDIT = 1;

    private ImageView btn_back,btn_ok;
    private TabLayout tab_title;
    private ViewPager view_pager;

    private DeviceBindFragment roomFragment,typeFragment;
    private ListFragmentPagerAdapter adapter;
    private List<Fragment> list = null,fragmentList;
    private List<String> titleList;

    /**
     * mxid is the binding group id sent in every group request; in MODE_ADD it is replaced by the
     * id the server returns during upload.
     */
    private String mxid,gw_mac;
    /**
     * Ordered selection shared by reference with both fragments; slot numbers sent to the server
     * are list position plus one.
     */
    private ArrayList<BindMX> mxList;
    /**
     * Devices the server reports as already bound for this group and gateway; filled by
     * LoadListTask and shared with both fragments.
     */
    private ArrayList<BindDevice> bindedList;
    /**
     * Count of slots loaded from the server, set by LoadListTask. UploadMXTask uses it to decide
     * which slots are updated, inserted or deleted.
     */
    private int mx_size ;

    /**
     * MODE_ADD (the default when the intent carries no "mode") makes UploadMXTask create a new
     * group first; any other value reuses mxid.
     */
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_bind_device);
        initData();
        // initLayout must run before the load task starts, because LoadListTask.onPostExecute
        // calls updateList on both fragments.
        initLayout();
        // Without an "id" extra the group id is "-1", which is substituted into the URL
        // placeholders.
        if (mxid == null )
            mxid = "-1";

        String url =  HttpInterfaces.api_sel_bind_mx.replace("[mxid]",
                mxid);
        new LoadListTask().execute(url);
    }
    private void initData() {
        Intent intent = getIntent();
        mxid = intent.getStringExtra("id");
        mode = intent.getIntExtra("mode",MODE_ADD);
        gw_mac = MyApplication.getInstance().getGw_mac();
        mxList = new ArrayList<>();
        bindedList = new ArrayList<>();
    }

    private void initLayout() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_ok = (ImageView) findViewById(R.id.btn_ok);

        tab_title = (TabLayout) findViewById(R.id.tab_title);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        btn_back.setOnClickListener(listener);
        btn_ok.setOnClickListener(listener);

        // Both fragments get the same list objects, so a change made here shows in both once they
        // are notified. The first argument is 0 for the room tab and 1 for the type tab.
        roomFragment = DeviceBindFragment.newInstance(0,bindedList, mxList);
        typeFragment = DeviceBindFragment.newInstance(1,bindedList, mxList);

        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(roomFragment);
        fragmentList.add(typeFragment);

        titleList = new ArrayList<String>();
        titleList.add(getString(R.string.room));
        titleList.add(getString(R.string.type));

        tab_title.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager below fills the tabs from the adapter's titles.
        tab_title.addTab(tab_title.newTab().setText(titleList.get(0)));

        adapter = new ListFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);

        view_pager.setAdapter(adapter);
        tab_title.setupWithViewPager(view_pager);

        roomFragment.setOnBindClickListener(this);
        typeFragment.setOnBindClickListener(this);

    }


    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_ok:
                    // At least two devices must be selected. Otherwise a dialog whose confirm
                    // button only closes it is shown, and nothing is uploaded.
                    if (mxList.size() < 2){
                        new AlertDialog.Builder(ChoseBindDeviceActivity.this)
                                .setMessage(R.string.please_select_two_device)
                                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();
                    }else{
                        new UploadMXTask().execute();
                    }
                    break;
            }
        }
    };
    /**
     * Toggles the device in the shared selection, then refreshes both tabs so each shows the new
     * state.
     */
    @Override
    public void onClick(Device device) {
        clickDevice(device);
        roomFragment.notifyDataSetChanged();
        typeFragment.notifyDataSetChanged();
    }

    /**
     * A device matches an entry when mac, port and type are all equal. A match is removed, which
     * shifts later entries down one slot. With no match, a new entry is appended with empty
     * strings and a fixed "8" in the fixed fields. For example, tapping a selected device at index
     * 1 of three makes the former third entry slot 2.
     */
    public void clickDevice(Device device){
        for(int i = 0; i < mxList.size(); i++)
        {
            if (mxList.get(i).getMac().equals(device.getDev_mac()) && mxList.get(i).getPort().equals(device.getDev_port())
                    && mxList.get(i).getType().equals(device.getType())){
                mxList.remove(i);
                return;
            }
        }

        BindMX mx = new BindMX("",device.getDev_mac(),device.getDev_port(),device.getType(),
                "8","",device.getDev_mc(),device.getPic(),"");
        mxList.add(mx);
    }

    /**
     * Reloads the list in both fragments, as LoadListTask.onPostExecute does.
     */
    public void updataView(){
        roomFragment.updateList();
        typeFragment.updateList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Writes the selection to the server one request per slot. Each request's IOException is
     * logged and the sequence goes on; a failed slot request is told before finish().
     */
    private class UploadMXTask extends AsyncTask<Void,Intent,Void>{
        private boolean idFailed = false;
        private boolean slotFailed = false;
        /**
         * The dialog is created and shown in the constructor, so it is on screen before execute()
         * starts the background work.
         */
        private ProgressDialog pDialog = new ProgressDialog(ChoseBindDeviceActivity.this);

        public UploadMXTask(){
            pDialog.setTitle(R.string.loading);
            pDialog.setMessage(getString(R.string.uploading_bind));
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Only MODE_ADD creates a group: it asks for an id for this gateway, stores it in
            // mxid, and registers the group before any slot is written.
            if (mode == MODE_ADD) {
                if (mxList.size() == 0)
                    return null;
                //获取绑定id
                String url = HttpInterfaces.api_get_bind_max_id.replace("[gw_mac]", gw_mac);
                Log.i("bindLog", "getIdUrl == " + url);
                String result = null;
                try {
                    result = OkHttpUtils.get()
                            .url(url)
                            .build()
                            .execute()
                            .body()
                            .string();
                    Log.i("bindLog", "idResult == " + result);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If the request threw, result stays null here. The check below then decides
                // whether the task can continue.
                String id = JsonUtils.jsonStringToString(result, "result");

                mxid = id;

                // If no id came back (failed request or no "result" field), the task stops before
                // any slot requests and goes straight to onPostExecute, which keeps the screen
                // open so the selection can be sent again.
                if (mxid == null || mxid.equals("")) {
                    idFailed = true;
                    return null;
                }

                //提交新的绑定id
                url = HttpInterfaces.api_ins_bind.replace("[id]", id).replace("[gw_mac]", gw_mac);
                Log.i("bindLog", "insBindUrl == " + url);

                result = null;
                try {
                    result = OkHttpUtils.get()
                            .url(url)
                            .build()
                            .execute()
                            .body()
                            .string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The outcome of the group insert is only logged. It does not set idFailed or
                // slotFailed.
                Log.i("bindLog", "insResult == " + result);
            }
            // Surplus slots are deleted from the highest number down. For example, with mx_size 4
            // and two selected devices, slots 4 and 3 are removed, and slots 1 and 2 are then
            // rewritten by the loop below.
            if (mxList.size() < mx_size) {
                //删除绑定设备
                for(int i = mx_size; i > mxList.size(); i--){
                    String url = HttpInterfaces.api_del_bind_mx.replace("[mxid]", mxid).replace("[xh]", i + "");
                    String result =null;
                    try {
                        result = OkHttpUtils.get()
                                .url(url)
                                .build()
                                .execute()
                                .body()
                                .string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.i("bindLog","delResult == " + result);
                }

            }
            // Slots that existed at load time (index below mx_size) are updated, and the rest are
            // inserted. For example, with mx_size 2 and three selected devices, slots 1 and 2 are
            // updated and slot 3 is inserted.
            for (int i = 0; i < mxList.size(); i++) {
                BindMX mx = mxList.get(i);
                String url = null;
                if (i < mx_size) {
                    url = MXUrl(HttpInterfaces.api_upd_bind_mx, mx, (i + 1) + "");
                } else {
                    url = MXUrl(HttpInterfaces.api_ins_bind_mx, mx, (i + 1) + "");
                }

                Log.i("bindLog", "url == " + url);
                String result = null;
                try {
                    result = OkHttpUtils.get()
                            .url(url)
                            .build()
                            .execute()
                            .body()
                            .string();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Only slot update and insert failures set slotFailed; failed delete and
                    // notify requests are only logged.
                    slotFailed = true;
                }
                Log.i("bindLog", "udpResult == " + result);
            }

            // An empty selection also removes the group record itself, after its slots were
            // deleted above.
            if (mxList.size() == 0) {
                String url = HttpInterfaces.api_del_bind.replace("[id]", mxid)
                        .replace("[gw_mac]", gw_mac);
                Log.i("bindLog", "url == " + url);

                try {
                    OkHttpUtils.get()
                            .url(url)
                            .build()
                            .execute()
                            .body()
                            .string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Both notify requests share one try block, so if the gateway request throws, the
            // device-list request is skipped.
            String url = HttpInterfaces.api_send_data_to_gw
                    .replace("[gw_mac]", gw_mac)
                    .replace("[type]","bind");
            String url2 = HttpInterfaces.api_send_dev_list_to_svr
                    .replace("[gw_mac]", gw_mac);
            String result = null;
            try{
                result = OkHttpUtils.get()
                        .url(url)
                        .build()
                        .execute()
                        .body()
                        .string();
                Log.i("bindLog", "result == " + result);
                result = OkHttpUtils.get()
                        .url(url2)
                        .build()
                        .execute()
                        .body()
                        .string();
                Log.i("bindLog", "result == " + result);

            }catch (IOException e){
                e.printStackTrace();
            }
            return null;
        }
        /**
         * Fills every placeholder of a slot URL template. It reads the outer mxid at call time, so
         * in MODE_ADD it uses the newly fetched id.
         */
        private String MXUrl(String s, BindMX mx, String i) {
            return s.replace("[mxid]", mxid)
                    .replace("[xh]", i)
                    .replace("[mac]", mx.getMac())
                    .replace("[port]", mx.getPort())
                    .replace("[type]", mx.getType())
                    .replace("[disp]", mx.getDisp())
                    .replace("[dev_mc]", mx.getDev_mc())
                    .replace("[pic]", mx.getPic());
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pDialog.dismiss();
            // A missing id keeps the screen open with the selection unchanged. A slot failure is
            // reported but the screen still closes.
            if (idFailed) {
                toast(R.string.get_id_failed);
                return;
            }
            if (slotFailed) {
                toast(R.string.upload_fail);
            }
            finish();
        }
    }



    /**
     * Loads the group's current slots and the devices already bound, then refreshes both tabs.
     * params[0] is the slot query URL built in onCreate.
     */
    class LoadListTask extends AsyncTask<String, Integer, Void> {
        private ProgressDialog pDialog = new ProgressDialog(ChoseBindDeviceActivity.this);
        public LoadListTask(){
            pDialog.setTitle(R.string.loading);
            pDialog.setMessage(getString(R.string.loading_bind));
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            List<Map<String, Object>> list;
            String result = null;
            try {
                result = OkHttpUtils.get()
                        .url(params[0])
                        .build()
                        .execute()
                        .body()
                        .string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            list = JsonUtils.jsonStringToList(result, ConstantUtils.ENTITY_KEYWORD.BIND_MX_LIST_KEYWORD, "result");
            Log.i("abc","mx_size == " + mx_size);
            // The previous selection is replaced by the server's slots, and mx_size is set to that
            // count so that a later upload updates those slots instead of inserting them again.
            mxList.clear();
            for(int i = 0; i < list.size(); i++){
                mxList.add(new BindMX(list.get(i)));
            }
            mx_size = mxList.size();

            String url = HttpInterfaces.api_sel_binded_list
                    .replace("[bind_id]", mxid)
                    .replace("[gw_mac]", gw_mac);

            result = null;
            try {
                result = OkHttpUtils.get()
                        .url(url)
                        .build()
                        .execute()
                        .body()
                        .string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bindedList.clear();
            // Each "result" entry is read as mac, port and type. The values are converted with
            // toString, so each entry needs all three keys.
            list = JsonUtils.jsonStringToList(result, new String[]{"mac", "port", "type"}, "result");
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> map = list.get(i);
                BindDevice device = new BindDevice(map.get("mac").toString(), map.get("port").toString(),
                        map.get("type").toString());
                bindedList.add(device);
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The fragments are refreshed only after both lists are filled, and the dialog is
            // dismissed after that.
            roomFragment.updateList();
            typeFragment.updateList();
            Log.i("BindLog","取消加载框");
            pDialog.dismiss();
        }
    }


}
