/*
 * Shows the settings screen for one P2P camera contact. It resolves the contact and the id used
 * for P2P calls, asks the camera for its settings, and keeps a progress dialog up until a
 * broadcast reply arrives. Each settings row does one of three things: opens another activity,
 * sends a broadcast action for another screen to handle, or edits the camera locally and then on
 * the server through an HTTP GET. Replies from P2PHandler come back as broadcasts into mReceiver,
 * which drives the image-reverse switch through the shared isOpenReverse flag. The receiver is
 * registered in onCreateView just before the settings request goes out, and it stays registered
 * until onDestroy.
 */
package com.cyterel.smarthome.camera.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jwkj.data.Contact;
import com.jwkj.data.DataManager;
import com.jwkj.global.FList;
import com.jwkj.global.NpcCommon;
import com.jwkj.utils.T;
import com.jwkj.utils.Utils;
import com.p2p.core.P2PHandler;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.widget.EditDialog;
import com.cyterel.smarthome.app.widget.StaDialog;
import com.cyterel.smarthome.camera.activity.ModifyNpcPasswordActivity;
import com.cyterel.smarthome.camera.entity.Camera;
import com.cyterel.smarthome.device.activity.ChoseRoomActivity;
import com.cyterel.smarthomemvp.even.CameraListUpdateEven;
import com.cyterel.smarthomemvp.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnClickListener so all the settings rows share the single switch in onClick, keyed by
 * view id.
 */
public class MainControlFrag extends Fragment implements View.OnClickListener {

    /**
     * Settings rows bound in initComponent; each one is routed to onClick.
     */
    private RelativeLayout name_control,
                        security_control,
                        time_control,
                        net_control,
                        alarm_control,
                        record_control,
                        defenceArea_control,
                        delete_control;

    /**
     * Made visible only when a RET_GET_IMAGE_REVERSE reply carries type 0 or 1.
     */
    private RelativeLayout layout_reverse;
    private ImageView iv_reverse;
    /**
     * True means the image is not reversed, so the next tap sends 1; false means the next tap
     * sends 0. It flips only after an ACK_VRET_SET_IMAGEREVERSE reply with result 9997, never on
     * the tap itself.
     */
    boolean isOpenReverse = true;

    /**
     * Device id passed to every P2PHandler call. It starts as the contact id and is replaced by
     * the last dotted segment of the contact's LAN address when one is known.
     */
    private String idOrIp;
    private EditDialog editDialog;
    private Contact mContact;
    private Context mContext;
    /**
     * One progress dialog reused for the settings load, the rename request and the delete request.
     */
    private ProgressDialog pDialog;

    /**
     * Camera records from MyApplication, matched to the contact by cam_id for room selection,
     * renaming and deletion.
     */
    private List<Camera> cameras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The context is captured here, so every other method that uses mContext depends on
        // onCreateView having run first.
        mContext = getActivity();
        // On the first creation idOrIp is still null, so the contact comes from the "contact"
        // argument. A later creation of the view on the same instance looks the contact up by the
        // active user and the stored id instead.
        if (idOrIp != null){
            mContact = DataManager.findContactByActiveUserAndContactId(MyApplication.getInstance(), NpcCommon.mThreeNum, idOrIp);
        }else {
            mContact = (Contact)getArguments().getSerializable("contact");
            idOrIp = mContact.contactId;
        }
        // For a contact with a known LAN address only the final number is kept; a host address
        // ending in .23 makes idOrIp "23".
        if (mContact.ipadressAddress != null){
            String ip = mContact.ipadressAddress.getHostAddress();
            //使用IP最后一段作为idOrIp
            String s = ip.substring(ip.lastIndexOf(".") + 1, ip.length());
            if (!s.equals("") && s != null) idOrIp = s;
        }

        // The layout must be inflated and initComponent run before iv_reverse gets its listener,
        // since the view references are null until then.
        View v = inflater.inflate(R.layout.fragment_control_main, container, false);
        initComponent(v);
        cameras = MyApplication.getInstance().getCameraList();
        // A tap only sends the request and changes neither isOpenReverse nor the switch image;
        // both update when the acknowledgement broadcast arrives.
        iv_reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isOpenReverse){
                    P2PHandler.getInstance().setImageReverse(idOrIp, mContact.contactPassword, 1, 0);
                }else{
                    P2PHandler.getInstance().setImageReverse(idOrIp, mContact.contactPassword, 0, 0);
                }
            }
        });
        // Registering before getNpcSettings makes sure the ACK_RET_GET_NPC_SETTINGS reply has a
        // receiver when it comes back.
        regFilter();
        P2PHandler.getInstance().getNpcSettings(idOrIp,mContact.contactPassword,0);
        // The dialog stays up until the receiver gets result 9997 for the settings request; the
        // other result codes leave it showing.
        pDialog = new ProgressDialog(mContext);
        pDialog.setTitle(R.string.loading);
        pDialog.setMessage(getResources().getString(R.string.loading_tips));
        pDialog.setCanceledOnTouchOutside(false);
        pDialog.show();
        return v;
    }

    /**
     * Binds the rows and the reverse switch and reads mContact, so it must run after the contact
     * is resolved in onCreateView.
     */
    public void initComponent(View v) {
        name_control = (RelativeLayout) v.findViewById(R.id.name_control);
        security_control = (RelativeLayout) v.findViewById(R.id.security_control);
        time_control = (RelativeLayout) v.findViewById(R.id.time_control);
        net_control = (RelativeLayout) v.findViewById(R.id.net_control);
        alarm_control = (RelativeLayout) v.findViewById(R.id.alarm_control);
        record_control = (RelativeLayout) v.findViewById(R.id.record_control);
        defenceArea_control = (RelativeLayout) v.findViewById(R.id.defenceArea_control);
        delete_control = (RelativeLayout) v.findViewById(R.id.delete_control);
        iv_reverse = (ImageView) v.findViewById(R.id.iv_reverse);
        layout_reverse = (RelativeLayout) v.findViewById(R.id.layout_reverse);


        name_control.setOnClickListener(this);
        defenceArea_control.setOnClickListener(this);
        net_control.setOnClickListener(this);
        alarm_control.setOnClickListener(this);
        record_control.setOnClickListener(this);
        security_control.setOnClickListener(this);
        delete_control.setOnClickListener(this);
        time_control.setOnClickListener(this);

        // For a contact with contactType 3 the whole control_main_frame is hidden, so none of
        // these rows are shown.
        if (mContact.contactType == 3) {
            v.findViewById(R.id.control_main_frame).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.name_control://修改摄像头名字
                //更改名字
                initNameDialog();
                editDialog.show();
                break;
            case R.id.defenceArea_control://选择房间
                // Every camera whose cam_id equals the contact id starts ChoseRoomActivity, so
                // duplicate matches start one activity each.
                for(int i = 0; i<cameras.size(); i++){
                    Camera camera = cameras.get(i);
                    if(camera.getCam_id().equals(mContact.contactId)){
                        Intent intent = new Intent(mContext,ChoseRoomActivity.class);
                        intent.putExtra("cam_id",camera.getCam_id());
                        intent.putExtra("mode",true);
                        String room_id = camera.getRoom_id();
                        // An empty, null or literal "null" room id falls back to room "13" before
                        // being passed on.
                        if(room_id == null || room_id.equals("null") || room_id.equals("")) room_id = "13";
                        intent.putExtra("room_id",room_id);
                        mContext.startActivity(intent);
                    }
                }
                break;
            case R.id.net_control://网络控制
                // This row, like the alarm, record and time rows below, only sends a broadcast
                // with isEnforce set to true; the fragment does nothing else for it.
                Intent i = new Intent();
                i.setAction("com.cyterel.smarthome.REPLACE_NET_CONTROL");
                i.putExtra("isEnforce",true);
                mContext.sendBroadcast(i);
                break;
            case R.id.alarm_control://行为分析
                Intent it = new Intent();
                it.setAction("com.cyterel.smarthome.REPLACE_ALARM_CONTROL");
                it.putExtra("isEnforce",true);
                mContext.sendBroadcast(it);
                break;
            case R.id.record_control://录像回放
                Intent intt = new Intent();
                intt.setAction("com.cyterel.smarthome.REPLACE_RECORD_CONTROL");
                intt.putExtra("isEnforce",true);
                mContext.sendBroadcast(intt);
                break;
            case R.id.security_control://安全设置
                // The whole Contact goes in the "contact" extra, the same key and Serializable
                // form that onCreateView reads back with getSerializable.
                Intent intent = new Intent(mContext, ModifyNpcPasswordActivity.class);
                intent.putExtra("contact",mContact);
                mContext.startActivity(intent);

                break;
            case R.id.time_control://定时开关
                Intent time = new Intent();
                time.setAction("com.cyterel.smarthome.REPLACE_SETTING_TIME");
                time.putExtra("isEnforce",true);
                mContext.sendBroadcast(time);
                break;

            case R.id.delete_control://删除设备
                // Deletion only happens on the positive button; the negative button's handler is
                // empty and just lets the dialog close.
                new StaDialog.Builder(mContext)
                        .setTitle(getString(R.string.delete_camera))
                        .setPositiveButton(getString(R.string.ensure),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // First removes the contact from the local FList by
                                        // matching the numeric id and passing its list index. It
                                        // then deletes the per-contact folder under
                                        // /sdcard/yoosee/<mThreeNum>/<contactId>.
                                        List<Contact> list = FList.getInstance().list();
                                        for (int i = 0; i < list.size(); i++) {
                                            if (mContact.id == list.get(i).id) {
                                                if (FList.getInstance() == null) {
                                                    Log.i("cam", "FList.getInstance() == null");
                                                    return;
                                                }
                                                if (mContact == null) {
                                                    Log.i("cam", "mContact == null");
                                                    return;
                                                }
                                                FList.getInstance().delete(mContact, i, null);
                                                Utils.deleteFile(new File("/sdcard/yoosee/" + NpcCommon.mThreeNum + "/" + mContact.contactId));
                                            }
                                        }
                                        // Then, for every camera record with the same cam_id,
                                        // sends the server delete request built from api_del_cam,
                                        // with the camera's sys_id and the gateway MAC filled in.
                                        for (int i = 0; i < cameras.size(); i++) {
                                            final Camera camera = cameras.get(i);
                                            if (camera.getCam_id().equals(mContact.contactId)) {
                                                pDialog.show();
                                                String url = HttpInterfaces.api_del_cam.replace("[id]", camera.getSys_id()).replace("[gw_mac]", MyApplication.getInstance().getGw_mac());
                                                // The loop index is copied into a final local
                                                // because the async callback needs it to remove the
                                                // matching entry from cameras.
                                                final int position = i;
                                                OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                                                    @Override
                                                    public void onError(Call call, Exception e, int id) {
                                                        pDialog.dismiss();
                                                    }

                                                    @Override
                                                    public void onResponse(String response, int id) {
                                                        String code = JsonUtils.jsonStringToString(response, "retcode");
                                                        // Only retcode "0" counts as success. On success the
                                                        // camera is removed from the list,
                                                        // UPDATE_CAMERA_LIST is broadcast, the host activity
                                                        // is finished if still attached, and a
                                                        // CameraListUpdateEven is posted on the default
                                                        // EventBus. Any other code, or a network error, only
                                                        // closes the progress dialog.
                                                        if (code.equals("0")) {
                                                            pDialog.dismiss();
                                                            T.showShort(mContext,R.string.delete_success);
                                                            cameras.remove(position);
                                                            Log.i("CameraLog","delete size == " + MyApplication.getInstance().getCameraList().size());
                                                            BroadcastUtils.sendBroadcast(new Intent(ConstantUtils.ACTION_NAME.UPDATE_CAMERA_LIST));
                                                            // getActivity() can be null here because the
                                                            // callback may run after the fragment is detached.
                                                            if (getActivity() != null) {
                                                                getActivity().finish();
                                                            }
                                                            EventBus.getDefault().post(new CameraListUpdateEven());
                                                        } else {
                                                            pDialog.dismiss();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create().show();
                break;
        }
    }

    /**
     * Builds a fresh dialog on every tap of the name row, prefilled with the current contact name;
     * onClick calls show right after this returns.
     */
    private void initNameDialog() {
        final EditText et = new EditText(mContext);
        et.setBackgroundResource(R.drawable.input_frame);
        et.setPadding(10, 0, 10, 0);
        et.setTextSize(16);
        et.setText(mContact.contactName);
        EditDialog.Builder builder = new EditDialog.Builder(mContext);
        builder.setTitle(R.string.edit_name)
                .setEditText(et)
                .setMaxInput(5)
                .setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editDialog.dismiss();
                    }
                }).setPositiveButton(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String result = et.getText().toString();
                // An empty entry shows a toast and skips the update; editDialog.dismiss is called
                // only on the non-empty path.
                if (result == null || result.equals("")) {
                    Toast.makeText(mContext, getString(R.string.you_have_not_entered_any_content), Toast.LENGTH_SHORT).show();
                } else {
                    // The new name is applied locally first: the contact is updated in FList and
                    // broadcast with the refresh.contants action, whether or not the server
                    // request that follows succeeds.
                    mContact.contactName = result;
                    FList.getInstance().update(mContact);
                    Intent intent = new Intent();
                    intent.setAction("com.cyterel.smarthome.refresh.contants");
                    intent.putExtra("contact", mContact);
                    mContext.sendBroadcast(intent);
                    // Each camera with a matching cam_id gets the new name in memory. It also gets
                    // an api_upd_cam request with its [id], [gw_mac], [cam_id], [cam_name] and
                    // [cam_pwd] placeholders replaced by its own values.
                    List<Camera> cameras = MyApplication.getInstance().getCameraList();
                    for(int i = 0; i<cameras.size(); i++){
                        Camera camera = cameras.get(i);
                        if(camera.getCam_id().equals(mContact.contactId)){
                            cameras.get(i).setCam_name(result);
                            pDialog.show();
                            String url = HttpInterfaces.api_upd_cam.replace("[id]", camera.getSys_id()).replace("[gw_mac]", MyApplication.getInstance().getGw_mac())
                                    .replace("[cam_id]",camera.getCam_id()).replace("[cam_name]",result).replace("[cam_pwd]",camera.getCam_pwd())
                                    .replace("[gw_mac]", MyApplication.getInstance().getGw_mac());
                            OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    pDialog.dismiss();
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    String code = JsonUtils.jsonStringToString(response,"retcode");
                                    // Both retcode outcomes and network errors only close the
                                    // progress dialog, and the local rename is kept either way.
                                    if(code.equals("0")){
                                        pDialog.dismiss();
                                    }else{
                                        pDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }
                    editDialog.dismiss();
                }
            }
        });
        editDialog = builder.create();
    }

    /**
     * 注册广播
     */
    public void regFilter() {
        // mReceiver acts on only three of these actions: ACK_RET_GET_NPC_SETTINGS,
        // RET_GET_IMAGE_REVERSE and ACK_VRET_SET_IMAGEREVERSE. The others arrive and are ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyterel.smarthome.ACK_RET_GET_NPC_SETTINGS");
        filter.addAction("com.cyterel.smarthome.ACK_RET_SET_VIDEO_FORMAT");
        filter.addAction("com.cyterel.smarthome.RET_SET_VIDEO_FORMAT");
        filter.addAction("com.cyterel.smarthome.RET_GET_VIDEO_FORMAT");
        filter.addAction("com.cyterel.smarthome.ACK_RET_SET_VIDEO_VOLUME");
        filter.addAction("com.cyterel.smarthome.RET_SET_VIDEO_VOLUME");
        filter.addAction("com.cyterel.smarthome.RET_GET_VIDEO_VOLUME");
        filter.addAction("com.cyterel.smarthome.RET_GET_IMAGE_REVERSE");
        filter.addAction("com.cyterel.smarthome.ACK_VRET_SET_IMAGEREVERSE");

        // Registered on the activity context; onDestroy unregisters it on that same context.
        mContext.registerReceiver(mReceiver, filter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// Reply to getNpcSettings, with a result code in the "result" extra, or -1 when the
        	// extra is missing.
        	if(intent.getAction().equals("com.cyterel.smarthome.ACK_RET_GET_NPC_SETTINGS")){
        		int result = intent.getIntExtra("result", -1);
                Log.i("RaltaRaSettingLog", "result == " + result);
                // 9999 is handled as a wrong password. It shows a toast and sends a
                // CONTROL_SETTING_PWD_ERROR broadcast for other screens, leaving the progress
                // dialog open.
                if (result == 9999) {
                    Log.i("RaltaRaSettingLog", "密码错误");
                    ToastUtil.INSTANCE.showShort(getContext(), R.string.password_error);
                    //密码错误时发出广播通知
                    Intent intent2 = new Intent();
                    intent2.setAction("com.cyterel.smarthome.CONTROL_SETTING_PWD_ERROR");
                    mContext.sendBroadcast(intent2);
                } else if (result == 9998) {
                    Log.e("my", "net error resend:get npc settings");
                    Log.i("RaltaRaSettingLog", "获取信息失败");
                    ToastUtil.INSTANCE.showShort(getContext(), "获取信息失败");
                    P2PHandler.getInstance().getNpcSettings(idOrIp, mContact.contactPassword, 0);
                } else if (result == 9997) {
                    pDialog.dismiss();
                }
        	} else if (intent.getAction().equals("com.cyterel.smarthome.RET_GET_IMAGE_REVERSE")) {
                // A type other than 0 or 1 leaves the switch, the row visibility and isOpenReverse
                // unchanged.
                int type = intent.getIntExtra("type",-1);//获取摄像头是否反转的状态；（0：图像没有翻转 1：图像翻转）；
                Log.i("RaltaRaSettingLog","RET_GET_IMAGE_REVERSE type == "+type);
                // Type 0 shows the switch off and arms the next tap to send 1; type 1 shows it on
                // and arms the next tap to send 0.
                if (type == 0) {
                    layout_reverse.setVisibility(View.VISIBLE);
                    iv_reverse.setBackgroundResource(R.drawable.switch_close);
                    isOpenReverse = true;
                } else if(type == 1) {
                    layout_reverse.setVisibility(View.VISIBLE);
                    iv_reverse.setBackgroundResource(R.drawable.switch_open);
                    isOpenReverse = false;
                }
            } else if (intent.getAction().equals("com.cyterel.smarthome.ACK_VRET_SET_IMAGEREVERSE")) {
                pDialog.dismiss();
                int result = intent.getIntExtra("result", -1);
                // 9998 re-sends the state that was requested; with isOpenReverse still true the
                // value is 1, the same value the tap sent.
                if (result == 9998) {
                    int reverse = isOpenReverse ? 1 : 0;
                    P2PHandler.getInstance().setImageReverse(idOrIp, mContact.contactPassword, reverse, 0);
                } else if (result == 9997) {
                    if(isOpenReverse){
                        iv_reverse.setBackgroundResource(R.drawable.switch_open);
                        isOpenReverse = false;
                    }else{
                        iv_reverse.setBackgroundResource(R.drawable.switch_close);
                        isOpenReverse =true;
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in regFilter so the receiver does not outlive the fragment.
        mContext.unregisterReceiver(mReceiver);
    }
}
