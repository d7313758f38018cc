/*
 * Lists the gateway's timers in two tabs and lets permitted users add one. Each onStart shows a
 * loading dialog and requests the timer list for the current gateway. The callback clears both
 * lists, sorts every returned entry into the "DS" list or the other list, and tells each tab
 * fragment to refresh before it dismisses the dialog. onCreate builds views, data, pager and
 * listeners in that order, because the pager needs the fragments and the listeners need the views.
 * Leaving the screen asks the server to send the cron data to the gateway.
 */
package com.cyterel.smarthome.timer.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.device.adapter.ListFragmentPagerAdapter;
import com.cyterel.smarthome.scene.activity.RecordActivity;
import com.cyterel.smarthome.timer.entity.Cron;
import com.cyterel.smarthome.timer.fragment.CronFragment;
import com.cyterel.smarthome.timer.layout.AddCronDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CronActivity extends BaseActivity {
    private Context context;
    private ImageView btn_back, btn_add;
    private TextView btn_check;
    private TabLayout tab_title;
    private ViewPager vp_cron_list;
    private ListFragmentPagerAdapter adapter;
    /**
     * Entries of type "DS" go to dsCronDatas and every other type goes to xfCronDatas. Both lists
     * are created once and refilled in place on each load.
     */
    private ArrayList<Cron> dsCronDatas, xfCronDatas;
    /**
     * One fragment per tab, each created in initData from its matching list. Index 0 of
     * fragmentList is the DS tab and index 1 is the other.
     */
    private CronFragment dsFragment, xfFragment;
    private List<Fragment> fragmentList;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cron);
        context = this;

        initView();
        initData();
        initTabViewPager();
        setListener();
        // Only level-0 users or the privileged account may add timers
        if (MyApplication.getInstance().getUserLevel() != 0 && !MyApplication.getInstance().getUnionid().equals("ADMIN_UNIONID_PLACEHOLDER")) {
            btn_add.setVisibility(View.GONE);
        }

        // The dialog is built and shown here. onStart runs right after and shows it again, and the
        // list callback dismisses it.
        pDialog = new ProgressDialog(context);
        pDialog.setTitle(R.string.loading);
        pDialog.setMessage(getString(R.string.loading_tips));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs on first display and each time the activity comes back to the foreground,
        // so the list is reloaded after visiting another screen.
        pDialog.show();
        // The API path carries a [gw_mac] placeholder, which is filled with the gateway address
        // held by the application.
        String url = HttpInterfaces.api_sel_cron_list.replace("[gw_mac]", MyApplication.getInstance().getGw_mac());
        OkHttpUtils.get().url(url).build().execute(cronListCallback);
    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_add = (ImageView) findViewById(R.id.btn_add);
        btn_check = (TextView) findViewById(R.id.btn_check);
        vp_cron_list = (ViewPager) findViewById(R.id.vp_cron_list);
        tab_title = (TabLayout) findViewById(R.id.tab_title);
    }

    private void initData() {
        dsCronDatas = new ArrayList<>();
        xfCronDatas = new ArrayList<>();
        dsFragment = CronFragment.newInstance(dsCronDatas);
        xfFragment = CronFragment.newInstance(xfCronDatas);
        fragmentList = new ArrayList<>();
        fragmentList.add(dsFragment);
        fragmentList.add(xfFragment);
    }

    private void initTabViewPager() {
        // Titles follow the same order as fragmentList, so tab 0 shows the DS title and tab 1 the
        // other.
        List<String> titleList = new ArrayList<String>();
        titleList.add(getResources().getString(R.string.cron_ds));
        titleList.add(getResources().getString(R.string.cron_xf));
        adapter = new ListFragmentPagerAdapter(
                getSupportFragmentManager(), fragmentList, titleList);
        vp_cron_list.setAdapter(adapter);//给ViewPager设置适配器
        tab_title.setTabMode(TabLayout.MODE_FIXED);//设置tab模式
        tab_title.addTab(tab_title.newTab().setText(titleList.get(0)));//添加tab选项卡
        tab_title.addTab(tab_title.newTab().setText(titleList.get(1)));
        tab_title.setupWithViewPager(vp_cron_list);//将TabLayout和ViewPager关联起来。
    }

    private void setListener() {
        btn_back.setOnClickListener(listener);
        btn_add.setOnClickListener(listener);
        btn_check.setOnClickListener(listener);
    }

    private StringCallback cronListCallback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            // On failure the dialog is closed and both lists keep their previous contents.
            pDialog.dismiss();
        }

        @Override
        public void onResponse(String response, int id) {
            // Clearing first stops a reload from duplicating entries. For example, two reloads of
            // three timers still give three, not six.
            dsCronDatas.clear();
            xfCronDatas.clear();
            List<Map<String, Object>> dataList = JsonUtils.jsonStringToList(response, ConstantUtils.ENTITY_KEYWORD.CRON_LIST_KEYWORD, "result");
            for (int i = 0; i < dataList.size(); i++) {
                Map<String, Object> map = dataList.get(i);
                Cron cron = new Cron(map);
                // Only the exact type "DS" goes to the first tab. Any other value lands in the
                // second.
                if (cron.getType().equals("DS")) {
                    dsCronDatas.add(cron);
                } else {
                    xfCronDatas.add(cron);
                }
            }

            Log.i("CronLog", "dsCronDatas.size() == " + dsCronDatas.size());
            Log.i("CronLog", "xfCronDatas.size() == " + xfCronDatas.size());

            // The fragments are refreshed only after both lists are complete.
            dsFragment.updateList();
            xfFragment.updateList();
            pDialog.dismiss();
        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_back:
                    onBackPressed();
                    break;

                case R.id.btn_add:
                    // This button can be reached only when btn_add is visible, which onCreate
                    // decides from the user level and account.
                    new AddCronDialog(context).show();
                    break;

                case R.id.btn_check:
                    Intent intent2 = new Intent(CronActivity.this, RecordActivity.class);
                    intent2.putExtra("type", 1);
                    startActivity(intent2);
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Asks the server to send data of type "cron" to the current gateway. The reply body is
        // ignored, and finish is called only when the request succeeds.
        String url = HttpInterfaces.api_send_data_to_gw.replace("[type]", "cron").replace("[gw_mac]", MyApplication.getInstance().getGw_mac());
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                finish();
            }
        });
    }
}
