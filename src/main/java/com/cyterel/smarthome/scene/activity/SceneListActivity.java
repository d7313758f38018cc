/*
 * Lists the home's scenes on two tabs, those whose yxbz is "1" and all others, and either lets the
 * user edit and delete them or, when started with isChose, lets the user pick one and hands its id
 * and name back. onStart reloads the whole list from the scene API every time the screen becomes
 * visible. It clears and refills, in place, the three lists obtained once from MyApplication, then
 * tells both fragments to redraw. Adding or editing opens AddSceneActivity with a JSON array of
 * the triggers already used by other scenes. A delete goes to the server first; only after success
 * are the local lists trimmed, while a separate thread tells the gateway to refresh its scenes.
 */
package com.cyterel.smarthome.scene.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.device.adapter.ListFragmentPagerAdapter;
import com.cyterel.smarthome.scene.entity.Scene;
import com.cyterel.smarthome.scene.entity.Trigger;
import com.cyterel.smarthome.scene.fragment.SceneListFragment;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Serves as the listener for both fragments, but onCreate registers only one kind on a given
 * instance: choose callbacks in choose mode, edit and delete callbacks otherwise.
 */
public class SceneListActivity extends BaseActivity implements SceneListFragment.OnSceneEditClickListener, SceneListFragment.OnSceneChoseListener {
    private ImageView btn_back, btn_add;
    private ViewPager vp_scene_list;
    private TabLayout tab_title;
    private TextView tv_title;
    private List<Fragment> fragments;
    /**
     * yxFragment is page 0 and wxFragment is page 1; onDelete's type argument picks between them
     * the same way, with 0 meaning yxFragment.
     */
    private SceneListFragment yxFragment, wxFragment;
    private ListFragmentPagerAdapter adapter;
    private ProgressDialog pDialog;
    /**
     * These references are taken once in onCreate, and onStart and onDelete only change the lists
     * in place, never replace them, so the references stay valid for the activity's life.
     */
    private List<Scene> yxSceneDatas;
    private List<Scene> wxSceneDatas;
    private List<Scene> allSceneDatas;
    /**
     * isChose selects choose mode; cur_id and cur_mc hold the currently chosen scene and are
     * returned to the caller when the user backs out.
     */
    private boolean isChose;
    private String cur_id, cur_mc;
    /**
     * JSON template for one trigger, filled by makecon; e.g. mac AA, port 1, sta 01 gives
     * {"mac":"AA","port":"1","sta":"01"}.
     */
    private String tg_dev_mode = "{\"mac\":\"[mac]\",\"port\":\"[port]\",\"sta\":\"[sta]\"}";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_list);
        btn_back = findViewById(R.id.btn_back);
        btn_add = findViewById(R.id.btn_add);
        tab_title = findViewById(R.id.tab_title);
        vp_scene_list = findViewById(R.id.vp_scene_list);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(R.string.home_scene);
        Intent intent = getIntent();
        cur_id = intent.getStringExtra("sce_id");
        cur_mc = intent.getStringExtra("sce_mc");
        isChose = intent.getBooleanExtra("isChose", false);
        // A missing sce_id extra becomes an empty string, so the choose-mode fragments receive a
        // non-null current id.
        if (cur_id == null) {
            cur_id = "";
        }
        yxSceneDatas = MyApplication.getInstance().getYxSceneList();
        wxSceneDatas = MyApplication.getInstance().getWxSceneList();
        allSceneDatas = MyApplication.getInstance().getAllSceneList();
        // Choose mode passes 1 and the caller's current scene id to newInstance and wires only the
        // choose listener; edit mode passes 0 and an empty id and wires only edit and delete. The
        // first argument matches the page index.
        if (isChose) {
            yxFragment = SceneListFragment.newInstance(0, 1, cur_id);
            wxFragment = SceneListFragment.newInstance(1, 1, cur_id);
            yxFragment.setOnSceneChoseClickListener(this);
            wxFragment.setOnSceneChoseClickListener(this);
        } else {
            yxFragment = SceneListFragment.newInstance(0, 0, "");
            wxFragment = SceneListFragment.newInstance(1, 0, "");
            yxFragment.setOnSceneEditClickListener(this);
            wxFragment.setOnSceneEditClickListener(this);
        }
        fragments = new ArrayList<>();
        fragments.add(yxFragment);
        fragments.add(wxFragment);

        List<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.positive_scenario));
        titles.add(getResources().getString(R.string.negative_scenario));
        adapter = new ListFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        vp_scene_list.setAdapter(adapter);
        tab_title.setTabMode(TabLayout.MODE_FIXED);
        tab_title.addTab(tab_title.newTab().setText(titles.get(0)));
        tab_title.addTab(tab_title.newTab().setText(titles.get(1)));
        tab_title.setupWithViewPager(vp_scene_list);
        btn_back.setOnClickListener(listener);
        btn_add.setOnClickListener(listener);
        // The dialog must exist before onStart, which runs after onCreate and shows it at once.
        pDialog = new ProgressDialog(context);
        pDialog.setTitle(R.string.loading);
        pDialog.setMessage(getString(R.string.loading_tips));
        pDialog.setCanceledOnTouchOutside(false);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    onBackPressed();
                    break;
                case R.id.btn_add:
                    // A new scene gets every existing trigger, because getTriggerResult(null)
                    // excludes no scene; mode is 0 here and 1 from onEdit.
                    Intent intent = new Intent(SceneListActivity.this, AddSceneActivity.class);
                    intent.putExtra("mode", 0);
                    intent.putExtra("exist_tg", getTriggerResult(null));
                    startActivity(intent);
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    public void onEdit(Scene scene) {
        Intent intent = new Intent(context, AddSceneActivity.class);
        intent.putExtra("pid", scene.getSce_id());
        intent.putExtra("sce_mc",scene.getMc());
        Log.i("abc","list tg_dev == " +  scene.getTg_dev());
        intent.putExtra("tg_dev",scene.getTg_dev());
        intent.putExtra("yxbz",scene.getYxbz());
        intent.putExtra("is_push",scene.getIs_push());
        intent.putExtra("keyword",scene.getKeyword());
        intent.putExtra("exist_tg",getTriggerResult(scene));
        intent.putExtra("mode", 1);
        context.startActivity(intent);
    }

    @Override
    public void onDelete(final Scene scene, final int type) {
        pDialog.show();
        String url = HttpInterfaces.api_del_scene.replace("[id]", scene.getSce_id());
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast(R.string.delete_fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String retcode = JsonUtils.jsonStringToString(response, "retcode");
                        // On success the gateway notification starts first and the local removal
                        // follows without waiting for it. Any other retcode shows a failure toast,
                        // dismisses the dialog and returns before the lists are touched.
                        if(retcode.equals("0")){
                            //发送一次消息通知网关更新
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String url = HttpInterfaces.api_send_data_to_gw.replace("[gw_mac]", MyApplication.getInstance().getGw_mac())
                                            .replace("[type]", "scene");
                                    try {
                                        OkHttpUtils
                                                .get()
                                                .url(url)
                                                .build()
                                                .execute();
                                    } catch (IOException e) {
                                        e.printStackTrace();

                                    }
                                }
                            });
                            thread.start();
                        }else{
                            toast(R.string.delete_fail);
                            pDialog.dismiss();
                            return;
                        }
                        if (type == 0) {
                            yxSceneDatas.remove(scene);
                            yxFragment.updateList();
                        } else {
                            wxSceneDatas.remove(scene);
                            wxFragment.updateList();
                        }
                        // allSceneDatas is trimmed too, so getExistTrigger stops counting the
                        // deleted scene's triggers.
                        allSceneDatas.remove(scene);
                        toast(R.string.delete_success);
                        pDialog.dismiss();
                    }
                });

    }

    @Override
    public void onChose(Scene scene) {
        cur_id = scene.getSce_id();
        cur_mc = scene.getMc();
    }

    @Override
    protected void onStart() {
        super.onStart();
        pDialog.show();
        String url = HttpInterfaces.api_sel_scene_list.replace("[gw_mac]", MyApplication.getInstance().getGw_mac());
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
                        String result = JsonUtils.jsonStringToString(response, "result");
                        // The lists are cleared before parsing, so a result that fails to parse
                        // leaves both tabs empty rather than showing stale scenes.
                        yxSceneDatas.clear();
                        wxSceneDatas.clear();
                        allSceneDatas.clear();
                        try {
                            List<Scene> list = new Gson().fromJson(result, new TypeToken<ArrayList<Scene>>() {
                            }.getType());
                            allSceneDatas.addAll(list);
                            for (int i = 0; i < list.size(); i++) {
                                Scene scene = list.get(i);
                                // Only yxbz "1" goes to the first tab; any other value goes to the
                                // second.
                                if (scene.getYxbz().equals("1")) {
                                    yxSceneDatas.add(scene);
                                } else {
                                    wxSceneDatas.add(scene);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Each tab is sorted by Scene's natural order, while allSceneDatas keeps
                        // the server's order.
                        Collections.sort(yxSceneDatas);
                        Collections.sort(wxSceneDatas);
                        yxFragment.updateList();
                        wxFragment.updateList();
                        adapter.notifyDataSetChanged();
                        pDialog.dismiss();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isChose) {
                if (cur_id == null) {
                    setResult(0);
                } else {
                    Intent result = new Intent();
                    result.putExtra("sce_id", cur_id);
                    result.putExtra("sce_mc", cur_mc);
                    setResult(1, result);
                }
                finish();
            } else {
                setResult(1);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Joins the triggers from getExistTrigger into a JSON array string, placing a comma only
     * between items. Example: two triggers give "[t1,t2]" and none give "[]". Null includes every
     * scene's triggers, while a scene excludes its own.
     */
    public String getTriggerResult(Scene mScene) {
        List<Trigger> list = getExistTrigger(mScene);
        String result = "[";
        for (int i = 0; i < list.size(); i++) {
            result += makecon(list.get(i));
            if (i != list.size() - 1) {
                result += ",";
            }
        }
        result += "]";
        Log.i("MySceneLog", result);
        return result;
    }

    /**
     * Walks allSceneDatas, skipping scenes whose tg_dev is null or empty and any scene with the
     * same sce_id as the argument. Each remaining tg_dev is parsed as a JSON array into Trigger
     * objects. Triggers shared by several scenes appear once per scene, and the result reflects
     * whatever onStart last loaded.
     */
    public List<Trigger> getExistTrigger(Scene scene) {
        List<Trigger> result = new ArrayList<>();
        for (int i = 0; i < allSceneDatas.size(); i++) {
            Scene mScene = allSceneDatas.get(i);
            String tg_dev = mScene.getTg_dev();
            // 跳过该场景自身的触发器
            if (tg_dev != null && !tg_dev.equals("") && (scene == null || !mScene.getSce_id().equals(scene.getSce_id()))) {
                String[] keyWords = new String[]{"mac", "port", "sta"};
                List<Map<String, Object>> list = JsonUtils.jsonStringToList(tg_dev, keyWords, null);
                for (int j = 0; j < list.size(); j++) {
                    Map<String, Object> trigger = list.get(j);
                    // Each parsed entry must carry mac, port and sta, since toString is called on
                    // all three values.
                    Trigger tg = new Trigger(trigger.get("mac").toString(), trigger.get("port").toString(), trigger.get("sta").toString());
                    result.add(tg);
                }
            }
        }
        return result;
    }
    public String makecon(Trigger trigger) {
        String str = tg_dev_mode.replace("[mac]", trigger.getMac())
                .replace("[port]", trigger.getPort())
                .replace("[sta]", trigger.getSta());
        return str;
    }

    @Override
    public void onBackPressed() {
        if(pDialog.isShowing()){
            pDialog.dismiss();
            return;
        }
        Log.i("CronLog", "onBackPressed");
        if (isChose) {
            if (cur_id == null) {
                setResult(0);
                finish();
            } else {
                Intent result = new Intent();
                result.putExtra("sce_id", cur_id);
                result.putExtra("sce_mc", cur_mc);
                setResult(1, result);
                finish();
            }
        } else {
            setResult(1);
            finish();
        }
        super.onBackPressed();
    }
}
