/*
 * Shows the security devices and cameras held by the application object, lets the user apply one
 * of four modes to every security device at once, and shows how many devices report status "01". A
 * mode tap highlights its button and calls changeMode, which sends one command per device from a
 * worker thread. Device replies arrive through securityReceiver, which counts them until the list
 * size is reached, while finishHandler ends the wait through a 20 second fallback. The fields
 * count, num and changingMode are shared by these paths and reset at each end. Visibility changes
 * reload both lists and start or stop a 10 second refresh loop for camera state.
 */
package com.cyterel.smarthome.device.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jwkj.data.Contact;
import com.jwkj.global.FList;
import com.jwkj.thread.MainThread;
import com.jwkj.utils.T;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.camera.adapter.CameraAdapter;
import com.cyterel.smarthome.camera.entity.Camera;
import com.cyterel.smarthome.device.adapter.SecurityAdapter;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;
import com.cyterel.smarthome.scene.activity.RecordActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Must be attached before onCreate runs, because regFilter registers receivers on the context read
 * there; both receivers are released in onDestroy.
 */
public class SecurityFragment extends Fragment {

    private final String TAG = "qlm's logSecurity";
    /**
     * Holds the frame animation taken from iv_animation's background once that background is set
     * to the finish drawable.
     */
    private AnimationDrawable animationDrawable;
    public static final int ANIMATION_END = 2;
    public static final int ACCOUNT_NO_EXIST = 3;
    private LinearLayout ll_diy_mode, ll_go_out_mode, ll_in_home_mode, ll_disarm_mode;
    private RelativeLayout rl_check_record;
    private Context context;
    private ImageView iv_animation;
    private ListView lv_security_list;
    private RecyclerView rcv_camera_list;
    /**
     * Local copies of the application's lists, filled in onCreate and later refilled in place so
     * the adapters keep the same list objects.
     */
    private List<Device> securityList = new ArrayList<>();
    private List<Camera> cameraList = new ArrayList<>();
    private SecurityAdapter securityAdapter;
    private CameraAdapter cameraAdapter;
    private TextView tv_device_num, tv_started;
    private TextView text_local_device_count;
    /**
     * Set once regFilter has registered mReceiver; onDestroy unregisters it only when this is
     * true.
     */
    private boolean isRegFilter = false;
    /**
     * Optional callback told the result of DeviceControlUtils.checkAllAlert each time the record
     * indicator is redrawn; when null, nobody is told.
     */
    private AlertListener alertListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "SecurityFragment onCreate");
        context = getContext();
        // The copies are taken before the adapters are built, so the camera adapter and the later
        // security adapter receive the fragment-owned lists that later refills clear and reload.
        securityList.addAll(MyApplication.getInstance().getSecurityList());
        cameraList.addAll(MyApplication.getInstance().getCameraList());
        cameraAdapter = new CameraAdapter(context, cameraList);
        // Uses the context read just above, so it only works once the fragment is attached.
        regFilter();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "SecurityFragment onCreateView");
        View view = inflater.inflate(R.layout.fragment_security, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLayout(view);
        // Runs after initLayout because it writes into tv_device_num and the mode buttons bound
        // there; on a fresh view it shows the count of devices with status "01" and all four modes
        // off.
        updataDeviceNum();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Horizontal orientation lays the cameras out in a single scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_camera_list.setLayoutManager(layoutManager);
        rcv_camera_list.setAdapter(cameraAdapter);

    }

    /**
     * Binds the views, routes the four mode buttons and the record panel to one shared click
     * listener, and builds the security list adapter. Later code expects each mode button and the
     * record panel to hold a drawable-bearing child at index 0 and a TextView at index 1, and
     * casts them that way.
     */
    private void initLayout(View view) {
        Log.i("cam", "initLayout()");
        ll_diy_mode = (LinearLayout) view.findViewById(R.id.ll_diy_mode);
        ll_go_out_mode = (LinearLayout) view.findViewById(R.id.ll_go_out_mode);
        ll_in_home_mode = (LinearLayout) view.findViewById(R.id.ll_in_home_mode);
        ll_disarm_mode = (LinearLayout) view.findViewById(R.id.ll_disarm_mode);
        rl_check_record = (RelativeLayout) view.findViewById(R.id.rl_check_record);
        lv_security_list = (ListView) view.findViewById(R.id.lv_security_list);
        rcv_camera_list = (RecyclerView) view.findViewById(R.id.rcv_camera_list);
        tv_device_num = (TextView) view.findViewById(R.id.tv_device_num);
        tv_started = (TextView) view.findViewById(R.id.tv_started);
        iv_animation = (ImageView) view.findViewById(R.id.iv_animation);

        ll_diy_mode.setOnClickListener(listener);
        ll_go_out_mode.setOnClickListener(listener);
        ll_in_home_mode.setOnClickListener(listener);
        ll_disarm_mode.setOnClickListener(listener);
        rl_check_record.setOnClickListener(listener);

        // Built here rather than in onCreate because it needs the view's list; until then
        // securityAdapter is null, which updateView, updateSecurityList and setUserVisibleHint
        // check.
        securityAdapter = new SecurityAdapter(context, securityList);
        lv_security_list.setAdapter(securityAdapter);

        securityAdapter.setSecurityClickListener(new SecurityAdapter.SecurityClickListener() {
            @Override
            public void onClickIcon(Device device) {
                Log.i(TAG, "点击了" + device.toString());
                // Type 2 plus this device's mac opens the record screen for just this device,
                // unlike the record panel, which passes no mac.
                Intent intent = new Intent(getActivity(), RecordActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("mac", device.getDev_mac());
                getActivity().startActivity(intent);
                // Marks this device's alerts as seen with its current alert time, then updateView
                // redraws its row and recomputes the shared alert indicator.
                DeviceControlUtils.updateAlertTime(device.getDev_mac(), device.getAlert_time());
                updateView(device);
            }

            @Override
            public void onClickSwitch(Device device) {
                // A single device being switched no longer matches any whole-list mode, so all
                // four mode buttons go back to off with white labels.
                ll_diy_mode.getChildAt(0).setBackgroundResource(R.drawable.diy_mode_off);
                ll_go_out_mode.getChildAt(0).setBackgroundResource(R.drawable.go_out_mode_off);
                ll_in_home_mode.getChildAt(0).setBackgroundResource(R.drawable.in_home_mode_off);
                ll_disarm_mode.getChildAt(0).setBackgroundResource(R.drawable.disarm_mode_off);

                ((TextView) ll_diy_mode.getChildAt(1)).setTextColor(Color.WHITE);
                ((TextView) ll_go_out_mode.getChildAt(1)).setTextColor(Color.WHITE);
                ((TextView) ll_in_home_mode.getChildAt(1)).setTextColor(Color.WHITE);
                ((TextView) ll_disarm_mode.getChildAt(1)).setTextColor(Color.WHITE);
            }
        });

        // Sets the record indicator from the current alert state once the views exist.
        initView();

        Log.i("CamearLog", rcv_camera_list.toString());

    }

    /**
     * Redraws the record panel: the on icon and the #e15151 label colour when checkAllAlert is
     * true, otherwise the off icon and the other label colour, and passes the same boolean to
     * alertListener. The null check lets it run before the view exists, but securityAdapter must
     * already be built.
     */
    public void initView() {
        if (rl_check_record != null) {
            boolean isAllDevAlert = DeviceControlUtils.checkAllAlert();
            if (isAllDevAlert) {
                rl_check_record.getChildAt(0).setBackgroundResource(R.drawable.security_alarm_on);
                ((TextView) rl_check_record.getChildAt(1)).setTextColor(Color.parseColor("#e15151"));
                if (alertListener != null)
                    alertListener.alert(true);
            } else {
                rl_check_record.getChildAt(0).setBackgroundResource(R.drawable.security_alarm_off);
                ((TextView) rl_check_record.getChildAt(1)).setTextColor(Color.parseColor("#ccFFFFFF"));
                if (alertListener != null)
                    alertListener.alert(false);
            }
        }
        securityAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws one device's row directly from its ViewHolder when that row is on screen, then
     * refreshes the adapter and the record indicator in the same way as initView.
     */
    public void updateView(Device device) {
        if (securityList == null || lv_security_list == null)
            return;
        for (int i = 0; i < securityList.size(); i++) {
            if (securityList.get(i).getDev_mac().equals(device.getDev_mac())) {
                // ListView children cover only the visible rows, so the list position minus the
                // first visible position gives the child index; with first visible 4 and the
                // device at position 6, the child is 2.
                int firstItem = lv_security_list.getFirstVisiblePosition();
                // Off-screen rows have no child, so only notifyDataSetChanged below updates them.
                if (lv_security_list.getChildAt(i - firstItem) != null) {
                    SecurityAdapter.ViewHolder holder = (SecurityAdapter.ViewHolder) lv_security_list.getChildAt(i - firstItem).getTag();
                    // Only "00" shows the closed switch; "01" and every other status show it open.
                    if (device.getSta().equals("00")) {
                        holder.iv_switch.setBackgroundResource(R.drawable.switch_close);
                    } else if (device.getSta().equals("01")){
                        holder.iv_switch.setBackgroundResource(R.drawable.switch_open);
                    } else {
                        holder.iv_switch.setBackgroundResource(R.drawable.switch_open);
                    }
                }
            }
        }
        if (securityAdapter != null) {
            securityAdapter.notifyDataSetChanged();
        }

        if (rl_check_record != null) {
            boolean isAllDevAlert = DeviceControlUtils.checkAllAlert();
            if (isAllDevAlert) {
                rl_check_record.getChildAt(0).setBackgroundResource(R.drawable.security_alarm_on);
                ((TextView) rl_check_record.getChildAt(1)).setTextColor(Color.parseColor("#e15151"));
                if (alertListener != null)
                    alertListener.alert(true);
            } else {
                rl_check_record.getChildAt(0).setBackgroundResource(R.drawable.security_alarm_off);
                ((TextView) rl_check_record.getChildAt(1)).setTextColor(Color.parseColor("#ccFFFFFF"));
                if (alertListener != null)
                    alertListener.alert(false);
            }
        }
    }

    /**
     * count tallies counted devices or received replies, and num tallies replies with status "01"
     * during a mode change; both are reset at the start and end of each change.
     */
    int count = 0;
    int num = 0;

    /**
     * Refills the list in place only after the adapter exists, so calls made before onViewCreated
     * do nothing.
     */
    public void updateSecurityList() {
        if (securityAdapter != null) {
            securityList.clear();
            securityList.addAll(MyApplication.getInstance().getSecurityList());
            securityAdapter.notifyDataSetChanged();

        }
    }

    /**
     * True from changeMode until all replies arrive, the finishHandler fallback fires, or
     * onDestroy runs; securityReceiver counts replies only while it is set.
     */
    private boolean changingMode = false;

    /**
     * Each mode case lights its own button and colours its label device_blue, turns the other
     * three off, then stops without sending anything when there are no security devices. Modes are
     * numbered 1 to 4 in the order diy, go out, in home, disarm.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_diy_mode:
                    ll_diy_mode.getChildAt(0).setBackgroundResource(R.drawable.diy_mode_on);
                    ll_go_out_mode.getChildAt(0).setBackgroundResource(R.drawable.go_out_mode_off);
                    ll_in_home_mode.getChildAt(0).setBackgroundResource(R.drawable.in_home_mode_off);
                    ll_disarm_mode.getChildAt(0).setBackgroundResource(R.drawable.disarm_mode_off);

                    ((TextView) ll_diy_mode.getChildAt(1)).setTextColor(ContextCompat.getColor(context, R.color.device_blue));
                    ((TextView) ll_go_out_mode.getChildAt(1)).setTextColor(Color.WHITE);
                    ((TextView) ll_in_home_mode.getChildAt(1)).setTextColor(Color.WHITE);
                    ((TextView) ll_disarm_mode.getChildAt(1)).setTextColor(Color.WHITE);

                    // Returning here leaves the highlight in place even though no command is sent.
                    if (securityList.size() == 0)
                        return;

                    changeMode(1);


                    break;
                case R.id.ll_go_out_mode:
                    ll_diy_mode.getChildAt(0).setBackgroundResource(R.drawable.diy_mode_off);
                    ll_go_out_mode.getChildAt(0).setBackgroundResource(R.drawable.go_out_mode_on);
                    ll_in_home_mode.getChildAt(0).setBackgroundResource(R.drawable.in_home_mode_off);
                    ll_disarm_mode.getChildAt(0).setBackgroundResource(R.drawable.disarm_mode_off);

                    ((TextView) ll_diy_mode.getChildAt(1)).setTextColor(Color.WHITE);
                    ((TextView) ll_go_out_mode.getChildAt(1)).setTextColor(ContextCompat.getColor(context, R.color.device_blue));
                    ((TextView) ll_in_home_mode.getChildAt(1)).setTextColor(Color.WHITE);
                    ((TextView) ll_disarm_mode.getChildAt(1)).setTextColor(Color.WHITE);

                    if (securityList.size() == 0)
                        return;

                    changeMode(2);

                    break;
                case R.id.ll_in_home_mode:
                    ll_diy_mode.getChildAt(0).setBackgroundResource(R.drawable.diy_mode_off);
                    ll_go_out_mode.getChildAt(0).setBackgroundResource(R.drawable.go_out_mode_off);
                    ll_in_home_mode.getChildAt(0).setBackgroundResource(R.drawable.in_home_mode_on);
                    ll_disarm_mode.getChildAt(0).setBackgroundResource(R.drawable.disarm_mode_off);

                    ((TextView) ll_diy_mode.getChildAt(1)).setTextColor(Color.WHITE);
                    ((TextView) ll_go_out_mode.getChildAt(1)).setTextColor(Color.WHITE);
                    ((TextView) ll_in_home_mode.getChildAt(1)).setTextColor(ContextCompat.getColor(context, R.color.device_blue));
                    ((TextView) ll_disarm_mode.getChildAt(1)).setTextColor(Color.WHITE);


                    if (securityList.size() == 0)
                        return;

                    changeMode(3);

                    break;
                case R.id.ll_disarm_mode:
                    ll_diy_mode.getChildAt(0).setBackgroundResource(R.drawable.diy_mode_off);
                    ll_go_out_mode.getChildAt(0).setBackgroundResource(R.drawable.go_out_mode_off);
                    ll_in_home_mode.getChildAt(0).setBackgroundResource(R.drawable.in_home_mode_off);
                    ll_disarm_mode.getChildAt(0).setBackgroundResource(R.drawable.disarm_mode_on);

                    ((TextView) ll_diy_mode.getChildAt(1)).setTextColor(Color.WHITE);
                    ((TextView) ll_go_out_mode.getChildAt(1)).setTextColor(Color.WHITE);
                    ((TextView) ll_in_home_mode.getChildAt(1)).setTextColor(Color.WHITE);
                    ((TextView) ll_disarm_mode.getChildAt(1)).setTextColor(ContextCompat.getColor(context, R.color.device_blue));
                    if (securityList.size() == 0)
                        return;

                    changeMode(4);

                    break;
                // Opens the record screen for all devices (no mac extra), marks every device's
                // alerts as seen with its current alert time, then redraws the indicator.
                case R.id.rl_check_record:
                    Intent intent = new Intent(getActivity(), RecordActivity.class);
                    intent.putExtra("type", 2);
                    getActivity().startActivity(intent);
                    for (int i = 0; i < securityList.size(); i++) {
                        Device device = securityList.get(i);
                        DeviceControlUtils.updateAlertTime(device.getDev_mac(), device.getAlert_time());
                    }
                    initView();
                    break;
            }
        }
    };

    /**
     * Starts the waiting animation, then on a worker thread sends every device its state for the
     * chosen mode, pausing 300 ms after each send. The worker then posts a fallback that fires
     * finishHandler 20 seconds later, unless the replies have already ended the change. For 5
     * devices the sends and pauses take about 1.5 s, so the fallback fires about 21.5 s after the
     * tap.
     */
    public void changeMode(final int mode) {
        num = 0;
        count = 0;
        try {
            // If the views are not yet bound, startWaitAnimation throws; the exception is printed
            // and the commands are still sent.
            startWaitAnimation();

        } catch (Exception e) {
            e.printStackTrace();
        }
        changingMode = true;
        final List<Device> devices = new ArrayList<>(securityList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This loop runs off the main thread, so it reads a copy of securityList taken on
                // the main thread. The list itself is cleared and refilled on the main thread in
                // updateSecurityList and setUserVisibleHint.
                for (int i = 0; i < devices.size(); i++) {
                    Device device = devices.get(i);
                    // Stays empty for a mode outside 1 to 4.
                    String state = "";
                    switch (mode) {
                        case 1:
                            // Devices whose type contains "AQ" always get "01"; all others get the
                            // per-mode value stored on the device, getA1 for mode 1 through getA4
                            // for mode 4.
                            if (!device.getType().contains("AQ"))
                                state = device.getA1();
                            else
                                state = "01";
                            break;
                        case 2:
                            if (!device.getType().contains("AQ"))
                                state = device.getA2();
                            else
                                state = "01";
                            break;
                        case 3:
                            if (!device.getType().contains("AQ"))
                                state = device.getA3();
                            else
                                state = "01";
                            break;
                        case 4:
                            if (!device.getType().contains("AQ"))
                                state = device.getA4();
                            else
                                state = "01";
                            break;
                    }

                    // Types containing "ZB_" include the device port in the command; all others
                    // are addressed by mac and state alone.
                    if (device.getType().contains("ZB_")) {
                        String data = DeviceControlUtils.getModel(device.getDev_mac(), device.getDev_port(), state);
                        SocketOperations.setDevSta(data);
                    } else {
                        String data = DeviceControlUtils.getRFModel(device.getDev_mac(), state);
                        SocketOperations.setDevSta(data);
                    }
                    try {
                        // Spaces the sends out by 300 ms per device; an interrupt is printed and
                        // the loop goes on to the next device.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
                // finish anyway if not all devices report back in time
                finishHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the handler's thread, so a change already finished by
                        // securityReceiver or onDestroy does not schedule the 20 second fallback.
                        if (changingMode)
                            finishHandler.sendEmptyMessageDelayed(1, 20 * 1000);
                    }
                });
            }
        }).start();
    }


    /**
     * Registers mReceiver on the context for the camera, contact and network actions, and
     * registers securityReceiver through BroadcastUtils for device status pushes.
     */
    public void regFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyterel.smarthome.refresh.contants");
        filter.addAction("com.cyterel.smarthome.GET_FRIENDS_STATE");
        filter.addAction("com.cyterel.smarthome.LOCAL_DEVICE_SEARCH_END");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("com.cyterel.smarthome.ACK_RET_CHECK_PASSWORD");
        filter.addAction("com.cyterel.smarthome.RET_GET_REMOTE_DEFENCE");
        filter.addAction("com.cyterel.smarthome.SETTING_WIFI_SUCCESS");
        filter.addAction("com.cyterel.smarthome.DIAPPEAR_ADD");
        filter.addAction("com.cyterel.smarthome.ADD_CONTACT_SUCCESS");
        filter.addAction("com.cyterel.smarthome.DELETE_DEVICE_ALL");
        // Only this first filter is registered on the context.
        context.registerReceiver(mReceiver, filter);
        IntentFilter filters = new IntentFilter();
        filters.addAction("com.cyterel.smarthome.RET_GET_BIND_ALARM_ID");
        filters.addAction("com.cyterel.smarthome.RET_SET_BIND_ALARM_ID");

        filters.addAction("com.cyterel.smarthome.ACK_RET_SET_BIND_ALARM_ID");
        filters.addAction("com.cyterel.smarthome.ACK_RET_GET_BIND_ALARM_ID");
        isRegFilter = true;
        IntentFilter securityFilter = new IntentFilter(ConstantUtils.ACTION_NAME.PUSH_DEV_STA);
        // securityReceiver is released in onDestroy through BroadcastUtils.unregisterReceiver.
        BroadcastUtils.registerReceiver(securityReceiver, securityFilter);

    }


    /**
     * Handles camera, contact and network broadcasts. The whole body sits in a try block, so an
     * exception, such as one from getActivity() returning null after the fragment is detached, is
     * printed instead of propagating.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                // Asks FList to refresh online and mode state, then redraws the camera row from
                // the state already held.
                if (action.equals("com.cyterel.smarthome.refresh.contants")) {
                    Log.i("abc", "Constants.Action.REFRESH_CONTANTS");
                    FList list = FList.getInstance();
                    list.updateOnlineState();
                    list.getModeState();
                    if (cameraAdapter != null)
                        cameraAdapter.notifyDataSetChanged();
                } else if (action.equals("com.cyterel.smarthome.GET_FRIENDS_STATE")) {
                    Log.i("abc", "Constants.Action.GET_FRIENDS_STATE");
                    // refresh online state
                    if (cameraAdapter != null)
                        cameraAdapter.notifyDataSetChanged();

                } else if (action.equals("com.cyterel.smarthome.LOCAL_DEVICE_SEARCH_END")) {
                    Log.i("new log", "Constants.Action.LOCAL_DEVICE_SEARCH_END");
                    Log.i("new log", "" + FList.getInstance().getLocalDevices().size());
                } else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    Log.i("abc", "Constants.Action.ACTION_NETWORK_CHANGE");
                    ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetInfo = connectivityManager
                            .getActiveNetworkInfo();
                    // A connected network shows nothing. A disconnected one shows the error with
                    // the network type name, and no active network shows the error alone.
                    if (activeNetInfo != null) {
                        if (!activeNetInfo.isConnected()) {

                            T.showShort(getActivity(), getString(
                                            R.string.network_error)
                                            + " " + activeNetInfo.getTypeName()
                            );
                        }
                    } else { // no active network

                        T.showShort(getActivity(),
                                        R.string.network_error
                        );
                    }

                } else if (action.equals("com.cyterel.smarthome.ACK_RET_CHECK_PASSWORD")) {
                    Log.i("abc", "Constants.P2P.ACK_RET_CHECK_PASSWORD");
                    // isActive is true only between onResume and onPause.
                    if (!isActive) {
                        return;
                    }

                } else if (action.equals("com.cyterel.smarthome.RET_GET_REMOTE_DEFENCE")) {
                    Log.i("abc", "Constants.P2P.RET_GET_REMOTE_DEFENCE");
                    // Defaults to -1 when the extra is absent, which matches neither branch below.
                    int state = intent.getIntExtra("state", -1);
                    String contactId = intent.getStringExtra("contactId");
                    Contact contact = FList.getInstance().isContact(contactId);
                    // States 4 and 3 show their messages only if this contact's
                    // isClickGetDefenceState flag is set. The flag is cleared afterwards, so each
                    // request shows at most one message.
                    if (state == 4) {
                        if (contact != null && contact.isClickGetDefenceState) {
                            T.showShort(getActivity(),
                                            R.string.net_error
                            );
                        }
                    } else if (state == 3) {
                        if (contact != null && contact.isClickGetDefenceState) {
                            T.showShort(getActivity(),
                                            R.string.password_error);
                        }
                    }
                    if (contact != null && contact.isClickGetDefenceState) {
                        FList.getInstance().setIsClickGetDefenceState(contactId, false);
                    }
                    if (cameraAdapter != null)
                        cameraAdapter.notifyDataSetChanged();
                } else if (action.equals("com.cyterel.smarthome.SETTING_WIFI_SUCCESS")) {
                    Log.i("abc", "Constants.Action.SETTING_WIFI_SUCCESS");
                    FList list = FList.getInstance();
                    list.updateOnlineState();
                    list.getModeState();
                } else if (action.equals("com.cyterel.smarthome.DIAPPEAR_ADD")) {
                    Log.i("abc", "Constants.Action.DIAPPEAR_ADD");
                } else if (action.equals("com.cyterel.smarthome.ADD_CONTACT_SUCCESS")) {
                    Log.i("abc", "Constants.Action.ADD_CONTACT_SUCCESS");

                } else if (action.equals("com.cyterel.smarthome.DELETE_DEVICE_ALL")) {
                    Log.i("abc", "Constants.Action.DELETE_DEVICE_ALL");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Self-rescheduling loop: each message 1 asks FList to refresh camera state and queues the
     * next one 10 seconds later. It runs until setUserVisibleHint hides the fragment or onDestroy
     * removes message 1.
     */
    Handler refreashSta = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.i("new log", "refreash camear Sta");
                FList list = FList.getInstance();
                if (list != null) {
                    list.updateOnlineState();
                    list.getModeState();
                }
                refreashSta.sendEmptyMessageDelayed(1, 10 * 1000);


            }

        }
    };


    boolean isActive;

    /**
     * Both receivers are released here, matching regFilter in onCreate. refreashSta and
     * finishHandler messages are removed here too.
     */
    public void onDestroy() {
        super.onDestroy();
        // Cleared first, so a fallback check the worker posts later finds it false and schedules
        // no finish message.
        changingMode = false;
        refreashSta.removeMessages(1);
        finishHandler.removeMessages(1);
        if (isRegFilter)
            context.unregisterReceiver(mReceiver);
        BroadcastUtils.unregisterReceiver(securityReceiver);
    }

    /**
     * Ends a mode change: recounts the devices with status "01" in the local list, shows that
     * count in the finish animation, and resets the shared counters and changingMode. The message
     * code is not checked, so any message ends the change.
     */
    Handler finishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i("SecurityTest", "finishHandler");
            count = 0;
            if (securityList == null || tv_device_num == null)
                return;
            for (int i = 0; i < securityList.size(); i++) {
                // Same rule as updataDeviceNum: an "AQ" device showing "00" is rewritten to "01"
                // before counting. With an "AQ" device at "00", another device at "01" and a third
                // at "00", count becomes 2.
                if (securityList.get(i).getType().contains("AQ") && securityList.get(i).getSta().equals("00"))
                    securityList.get(i).setSta("01");
                if (securityList.get(i).getSta().equals("01")) {
                    count++;
                }
            }
            startFinishAnimation(count);
            num = 0;
            count = 0;
            changingMode = false;
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        Log.i("CamearLog", "onPause");
        MainThread.setOpenThread(false);
        // mReceiver reads this flag when handling ACK_RET_CHECK_PASSWORD.
        isActive = false;
    }

    @Override
    public void onResume() {
        Log.i("CamearLog", "onResume");
        super.onResume();
        isActive = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("CamearLog", "onStart");
    }

    /**
     * Hides the count and its label and plays the waiting animation; it needs the views bound by
     * initLayout.
     */
    public void startWaitAnimation() {
        count = 0;
        num = 0;
        tv_device_num.setVisibility(View.GONE);
        tv_started.setVisibility(View.GONE);
        iv_animation.setBackgroundResource(R.drawable.waiting1);
        Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.waitting);
        iv_animation.startAnimation(rotate);
    }

    /**
     * Returns without drawing while the fragment is not the visible page; setUserVisibleHint
     * clears the waiting animation when the page is hidden.
     */
    public void startFinishAnimation(int count) {
        if (!isVisible)
            return;
        iv_animation.clearAnimation();
        try {
            iv_animation.setBackgroundResource(R.drawable.finish);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The finish drawable must be an animation list, since the background is cast to
        // AnimationDrawable and started.
        animationDrawable = (AnimationDrawable) iv_animation.getBackground();
        animationDrawable.start();
        tv_device_num.setText("" + count);
        tv_device_num.setVisibility(View.VISIBLE);
        tv_started.setVisibility(View.VISIBLE);
        Animation numScale = AnimationUtils.loadAnimation(getActivity(), R.anim.finish_num);
        tv_device_num.startAnimation(numScale);
        Animation finishText = AnimationUtils.loadAnimation(getActivity(), R.anim.finish_text);
        tv_started.startAnimation(finishText);

    }


    /**
     * Counts the devices with status "01", shows that number and resets all four mode buttons to
     * off; it returns early before the views exist.
     */
    public void updataDeviceNum() {
        count = 0;
        if (securityList == null || tv_device_num == null)
            return;
        for (int i = 0; i < securityList.size(); i++) {
            // This rewrites the status on the Device objects themselves, which are the same
            // objects held in the application's list, since addAll copies references.
            if (securityList.get(i).getType().contains("AQ") && securityList.get(i).getSta().equals("00"))
                securityList.get(i).setSta("01");
            if (securityList.get(i).getSta().equals("01")) {
                count++;
            }
        }
        tv_device_num.setVisibility(View.VISIBLE);
        tv_device_num.setText("" + count);
        ll_diy_mode.getChildAt(0).setBackgroundResource(R.drawable.diy_mode_off);
        ll_go_out_mode.getChildAt(0).setBackgroundResource(R.drawable.go_out_mode_off);
        ll_in_home_mode.getChildAt(0).setBackgroundResource(R.drawable.in_home_mode_off);
        ll_disarm_mode.getChildAt(0).setBackgroundResource(R.drawable.disarm_mode_off);

        ((TextView) ll_diy_mode.getChildAt(1)).setTextColor(Color.WHITE);
        ((TextView) ll_go_out_mode.getChildAt(1)).setTextColor(Color.WHITE);
        ((TextView) ll_in_home_mode.getChildAt(1)).setTextColor(Color.WHITE);
        ((TextView) ll_disarm_mode.getChildAt(1)).setTextColor(Color.WHITE);

    }


    /**
     * Handles device status pushes for macs found in the application's security map. During a mode
     * change, each push on port "01" counts as one reply and, when its sta is "01", as one
     * success. When replies equal the list size, the finish animation shows the successes and the
     * 20 second fallback is dropped. With 3 devices replying "01", "00", "01", the third reply
     * shows 2.
     */
    private BroadcastReceiver securityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
            Log.i("SecurityLog", "securityReceiver ");
            String mac = intent.getStringExtra("dev_id");
            String state = intent.getStringExtra("sta");
            String port = intent.getStringExtra("port");
            Log.i("SecurityLog", "updateView " + mac);
            Map<String, Device> securityMap = MyApplication.getInstance().getSecurityMap();
            if (securityMap.containsKey(mac)) {
                Device device = securityMap.get(mac);
                Log.i("SecurityLog", "updateView");
                // changingMode is tested first, so port is read only during a change.
                if (changingMode && port.equals("01")) {
                    if (state.equals("01"))
                        num++;
                    count++;
                    if (count == securityList.size()) {
                        startFinishAnimation(num);
                        num = 0;
                        count = 0;
                        changingMode = false;
                        Log.i("SecurityTest", "removeMessages");
                        finishHandler.removeMessages(1);
                    }

                }
                // Runs for every push from a known device, whether or not a change is in progress,
                // to redraw its row and the alert indicator.
                updateView(device);
            }
        }
    };

    public void onDestroyView() {
        super.onDestroyView();
        Log.i("CamearLog", "onDestroyView");

    }

    public void setAlertListener(AlertListener alertListener) {
        this.alertListener = alertListener;
    }

    /**
     * Implemented by the host to react to the alert state computed in initView and updateView.
     */
    public interface AlertListener {
        void alert(boolean isAlert);
    }

    /**
     * Set only by setUserVisibleHint; startFinishAnimation draws only while it is true.
     */
    private boolean isVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            if (securityAdapter != null) {
                securityList.clear();
                securityList.addAll(MyApplication.getInstance().getSecurityList());
                securityAdapter.notifyDataSetChanged();
            }
            updataDeviceNum();
            if (cameraAdapter != null) {
                cameraList.clear();
                cameraList.addAll(MyApplication.getInstance().getCameraList());
                cameraAdapter.notifyDataSetChanged();
            }
            //开始定时更新设备状态,10s
            refreashSta.sendEmptyMessage(1);
        } else {
            isVisible = false;
            if (iv_animation != null)
                iv_animation.clearAnimation();
            refreashSta.removeMessages(1);
        }
    }
}
