/*
 * Feeds a RecyclerView grid with one cell per Camera plus a trailing "add camera" cell. Each
 * camera's icon comes from its type and, for types other than keeper, from the online state of the
 * matching Contact in FList. While binding, it also starts a doorbell alarm-id exchange over
 * P2PHandler for type-5 contacts that shared preferences do not yet mark as bound. getBindAlarmId
 * asks for the device's alarm ids. setBindAlarmId(contactId, alarmIds) adds the active user's id
 * when it is absent, sends the list and caches it in idMaps. setBindAlarmId(contactId) resends the
 * cached list, and setBindAlarmIdSuccess stores the bound flag that stops further requests.
 */
package com.cyterel.smarthome.camera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jwkj.data.Contact;
import com.jwkj.data.DataManager;
import com.jwkj.data.SharedPreferencesManager;
import com.jwkj.global.FList;
import com.jwkj.global.NpcCommon;
import com.p2p.core.P2PHandler;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.camera.entity.Camera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraAdapter extends RecyclerView.Adapter<CameraAdapter.ViewHolder> {
    private List<Camera> cameraList;
    private LayoutInflater mInflater;
    private Context context;
    private OnItemClickListener itemClickListener;
    /**
     * Contact ids that the private getBindAlarmId has asked about, each one kept once.
     */
    private List<String> doorbells = new ArrayList<String>();
    /**
     * Last alarm id list set for each contact id, which setBindAlarmId(String) sends again.
     */
    private Map<String, String[]> idMaps = new HashMap<String, String[]>();
    /**
     * Caps the public getBindAlarmId across all contacts for the adapter's lifetime: because the
     * check is count <= SumCount, counts 0 through 20 pass, so at most 21 requests are sent.
     */
    private int count = 0;
    private int SumCount = 20;

    public CameraAdapter(Context context, List<Camera> cameraList) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.cameraList = cameraList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = mInflater.inflate(R.layout.item_grid_camera, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewholder, final int i) {

        Log.i("camera", "position == " + i);
        // The position equal to the list size is the extra cell added by getItemCount.
        if (i == cameraList.size()) {
            // The extra last item is the "add camera" entry
            viewholder.iv_camera_icon.setImageResource(R.drawable.add_device);
            viewholder.tv_camera_name.setText(R.string.add_camera);

        } else if (i < cameraList.size()) {
            final Camera camera = cameraList.get(i);
            viewholder.tv_camera_name.setText(camera.getCam_name());
            Log.i("camera", camera.toString());
            // Cameras of type "ezviz" get only their name set in this method.
            if (!camera.getCam_type().equals("ezviz")) {
                // Keeper types show the cam_on icon without any Contact lookup.
                if (camera.getCam_type().equals("keeper") || camera.getCam_type().equals("keeper_doorbell") || camera.getCam_type()
                        .equals("keeper_camera")) {
                    viewholder.iv_camera_icon.setImageResource(R.drawable.cam_on);
                } else {
                    // Only an onLineState of 1 selects the "on" icon; if the camera id has no
                    // Contact, the icon shows "off".
                    Contact mContact = (Contact) FList.getInstance().map().get(camera.getCam_id());
                    if (mContact != null) {
                        if (camera.getCam_type().equals("video_door")) {
                            if (mContact.onLineState == 1) {
                                viewholder.iv_camera_icon.setImageResource(R.drawable.ring_on);
                            } else {
                                viewholder.iv_camera_icon.setImageResource(R.drawable.ring_off);
                            }
                        } else {
                            if (mContact.onLineState == 1) {
                                viewholder.iv_camera_icon.setImageResource(R.drawable.cam_on);
                            } else {
                                viewholder.iv_camera_icon.setImageResource(R.drawable.cam_off);
                            }
                        }
                        // This runs on every bind, so scrolling a type-5 contact back into view
                        // sends the request again until setBindAlarmIdSuccess stores the bound
                        // flag.
                        if (mContact.contactType == 5 && mContact.defenceState != 5 && !getIsDoorBellBind(mContact.contactId)) {
                            getBindAlarmId(mContact.contactId, mContact.contactPassword);
                        }
                    } else {
                        viewholder.iv_camera_icon.setImageResource(R.drawable.cam_off);
                    }
                }
            }
        }
        // The listener captures the bound position, so clicking the add cell reports
        // cameraList.size().
        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        Log.i("CamearLog", "size == " + (cameraList.size() + 1));
        // The one extra item is the add cell, so an empty list still shows one cell.
        return cameraList.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_camera_icon;

        public TextView tv_camera_name;

        public ViewHolder(View view) {
            super(view);
            iv_camera_icon = (ImageView) view.findViewById(R.id.iv_camera_icon);
            tv_camera_name = (TextView) view.findViewById(R.id.tv_camera_name);
        }
    }

    /**
     * item点击监听接口
     */
    public interface OnItemClickListener {
        void onClick(int position);

        void onLongClick(Contact contact);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private boolean getIsDoorBellBind(String contactId) {
        return SharedPreferencesManager.getInstance().getIsDoorbellBind(context, contactId);
    }

    /**
     * Records the id, then requests the device's bound alarm ids with the stored password.
     */
    private void getBindAlarmId(String contactId, String contactPassword) {
        if (!doorbells.contains(contactId)) {
            doorbells.add(contactId);
        }
        P2PHandler.getInstance().getBindAlarmId(contactId, contactPassword, 0);
    }

    /**
     * Does nothing if no Contact exists for the active user and this id, or once the retry cap is
     * used up.
     */
    public void getBindAlarmId(String contactId) {
        Contact mContact = DataManager.findContactByActiveUserAndContactId(context, NpcCommon.mThreeNum, contactId);
        if (mContact != null) {
            if (count <= SumCount) {
                P2PHandler.getInstance().getBindAlarmId(mContact.contactId, mContact.contactPassword, 0);
                count++;
            }
        }
    }

    /**
     * Counts the entries that differ from the active user; the count equals the length only when
     * the user is absent. For example, with user "U", ["A","B"] gives 2 == 2, so ["A","B","U"] is
     * sent with length 3 and cached. ["A","U"] gives 1, so nothing is sent and the list is cached
     * as it is. An empty array gives 0 == 0, so the list becomes ["U"].
     */
    public void setBindAlarmId(String contactId, String[] alarmIds) {
        String[] bindAlarmId = alarmIds;
        int a = 0;
        for (int j = 0; j < alarmIds.length; j++) {
            if (!NpcCommon.mThreeNum.equals(alarmIds[j])) {
                a++;
            }
        }
        // Append our own id if the device is not yet bound to it
        if (a == alarmIds.length) {
            String[] ids = new String[alarmIds.length + 1];
            for (int j = 0; j < alarmIds.length; j++) {
                ids[j] = alarmIds[j];
            }
            ids[ids.length - 1] = NpcCommon.mThreeNum;
            Contact mContact = DataManager.findContactByActiveUserAndContactId(context, NpcCommon.mThreeNum, contactId);
            P2PHandler.getInstance().setBindAlarmId(mContact.contactId, mContact.contactPassword, ids.length, ids, 0);
            bindAlarmId = ids;
        }
        // Caches the extended list, or the list as received, for a later resend.
        idMaps.put(contactId, bindAlarmId);
    }

    /**
     * Sends the cached list again; this does nothing when the contact is not found or nothing has
     * been cached for it.
     */
    public void setBindAlarmId(String contactId) {
        Contact mContact = DataManager.findContactByActiveUserAndContactId(context, NpcCommon.mThreeNum, contactId);
        if (mContact != null) {
            // This checks that an entry exists for this contactId.
            if (idMaps.containsKey(contactId)) {
                String[] alarmIds = idMaps.get(contactId);
                P2PHandler.getInstance().setBindAlarmId(mContact.contactId, mContact.contactPassword, alarmIds.length, alarmIds, 0);
            }
        }
    }

    /**
     * Once this flag is stored, getIsDoorBellBind returns true and onBindViewHolder stops
     * requesting.
     */
    public void setBindAlarmIdSuccess(String contactId) {
        SharedPreferencesManager.getInstance().putIsDoorbellBind(contactId, true, context);
    }

}
