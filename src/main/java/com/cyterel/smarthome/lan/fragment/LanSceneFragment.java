/*
 * Shows the enabled scenes in a three-column grid and the locks in a list for LAN host mode.
 * Sticky EventBus events, delivered on the main thread, refill the two lists held by the adapters
 * and notify them. A scene tap runs the scene through LanOperation with the application's unionid
 * and shows a toast. A lock tap is forwarded to whatever listener the host set with
 * setOpenLockListener, and state events for lock devices redraw the lock list.
 */
package com.cyterel.smarthome.lan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.device.adapter.LockListAdapter;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.lan.adapter.DividerGridItemDecoration;
import com.cyterel.smarthome.lan.adapter.FullyGridLayoutManager;
import com.cyterel.smarthome.lan.adapter.LanSceneAdapter;
import com.cyterel.smarthome.lan.entity.LanScene;
import com.cyterel.smarthome.lan.evens.AllStateEven;
import com.cyterel.smarthome.lan.evens.LockListEven;
import com.cyterel.smarthome.lan.evens.SceneListEven;
import com.cyterel.smarthome.lan.evens.StateEven;
import com.cyterel.smarthome.lan.utils.LanOperation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * lan 主机模式的情景控制界面
 */
public class LanSceneFragment extends Fragment {
    private RecyclerView rcv_scene_list;
    private Context context;
    /**
     * Holds only scenes whose sce_yxbz is "1"; the scene adapter receives this same list object,
     * which is only cleared and refilled.
     */
    private List<LanScene> sceneList;
    /**
     * Same list object as the one given to lockListAdapter; refilled in place by LockListUpdate.
     */
    private List<Device> lockList;
    private LanSceneAdapter sceneAdapter;
    private LockListAdapter lockListAdapter;
    private ListView lv_lock_list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        sceneList = new ArrayList<>();
        lockList = new ArrayList<>();
        // Sticky subscribers can fire during register, before onViewCreated. SceneListUpdate
        // null-checks its adapter, and so does LockListUpdate.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lan_scene, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rcv_scene_list = (RecyclerView) view.findViewById(R.id.rcv_scene_list);
        lv_lock_list = (ListView)view.findViewById(R.id.lv_lock);
        // Vertical grid with three scenes per row.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(context, 3);
        manager.setOrientation(OrientationHelper.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        rcv_scene_list.setLayoutManager(manager);
        // Scenes delivered during registration are already in sceneList when this adapter is
        // created.
        sceneAdapter = new LanSceneAdapter(context, sceneList);
        rcv_scene_list.setAdapter(sceneAdapter);
        sceneAdapter.setOnItemClickListener(new LanSceneAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the filtered sceneList, the same list the adapter displays, so
                // it names the tapped scene.
                LanOperation.runScene(MyApplication.getInstance().getUnionid(),
                        ((LanScene)sceneList.get(position)).getSce_id());
                Toast.makeText(context,getResources().getString(R.string.execution_scene)+((LanScene)sceneList.get(position)).getSce_name(),Toast.LENGTH_SHORT).show();
            }
        });
        rcv_scene_list.addItemDecoration(new DividerGridItemDecoration(context,
                1, R.color.divider));

        lockListAdapter = new LockListAdapter(context,lockList);
        lv_lock_list.setAdapter(lockListAdapter);
        lockListAdapter.setOpenLockListener(new LockListAdapter.IOnOpenLockListener() {
            @Override
            public void onLock(Device device) {
                // Lock taps are dropped while no host listener is set; the check runs at tap time,
                // so the listener can be set before or after the view exists.
                if(openLockListener != null){
                    openLockListener.open(device);
                }
            }
        });
    }

    private IOnOpenLockListener openLockListener;
    public void setOpenLockListener(IOnOpenLockListener openLockListener) {
        this.openLockListener = openLockListener;
    }

    public interface IOnOpenLockListener{
        void open(Device dev);
    }
    /*********************派发数据*******************************/
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void SceneListUpdate(SceneListEven event) {
        Log.i("LanSceneLog","sceneList.size() == " + event.getSceneList().size());
        // Filters on the enabled flag: incoming flags "1", "0", "1" leave two scenes shown.
        sceneList.clear();
        List<LanScene> sceneList_temp = event.getSceneList();
        for (int i = 0; i < sceneList_temp.size(); i++) {
            LanScene scene = sceneList_temp.get(i);
            if (scene.getSce_yxbz().equals("1")) {
                sceneList.add(scene);
            }
        }
        if(sceneAdapter != null){
            sceneAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void LockListUpdate(LockListEven event){
        Log.i("LanSceneLog","lockList.size() == " + event.getLockList().size());
        // Lock devices are copied without filtering.
        lockList.clear();
        lockList.addAll(event.getLockList());
        // lockListAdapter exists only after onViewCreated. A sticky lock event delivered during
        // registration only fills the list.
        if(lockListAdapter != null){
            lockListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StaUpdate(StateEven event) {
        // Only state changes of devices whose type contains "LOCK" redraw the lock list; others
        // are ignored here.
        if(event.getDevice().getType().contains("LOCK")){
            lockListAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AllStaUpdate(AllStateEven event) {
        // Any all-state refresh redraws the whole lock list.
        lockListAdapter.notifyDataSetChanged();
    }
}
