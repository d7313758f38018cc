/*
 * Shows the application's camera list as a grid of named icons and opens a type-specific settings
 * or control screen when a cell is tapped. onCreateView takes the list from MyApplication, binds
 * it to the anonymous adapter and installs the click listener. The adapter reads that list on
 * every call, so the grid reflects changes after notifyDataSetChanged, which runs in onResume and
 * on any handler message.
 */
package com.cyterel.smarthome.camera.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jwkj.data.Contact;
import com.jwkj.data.DataManager;
import com.jwkj.global.NpcCommon;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.camera.activity.MainControlActivity;
import com.cyterel.smarthome.camera.entity.Camera;
import com.cyterel.smarthome.ezviz.activity.EZVizSettingActivity;
import com.cyterel.smarthomemvp.task.keeper.setting.KeeperSettingActivity;

import java.util.List;

public class CameraManagerFragment extends Fragment{

    private GridView vp_camera_list;

    /**
     * Assigned in onCreateView; getCount and getView read it directly, so it must be set before
     * the adapter is attached.
     */
    private List<Camera> cameraList;
    private View view;

    public CameraManagerFragment() {
    }

    /**
     * Each grid position maps straight to the same list index, which also serves as the item id.
     */
    private BaseAdapter adapter=new BaseAdapter() {

        @Override
        public Object getItem(int position) {
            return cameraList.get(position);
        }

        @Override
        public int getCount() {
            return cameraList.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell is inflated only when the grid offers no recycled view; a recycled view
            // already carries its ViewHolder as its tag, so findViewById is not repeated.
            if (convertView==null){
                convertView=LayoutInflater.from(getActivity()).inflate(R.layout.item_grid_camera,null);
                holder=new ViewHolder(convertView);
            }else {
                holder=(ViewHolder) convertView.getTag();
            }
            Camera camera=cameraList.get(position);
            holder.tv_camera_name.setText(camera.getCam_name());
            // Only the two doorbell-style types get the ring icon; every other type, including
            // ip_cam, ezviz and the other keeper types, gets the camera icon.
            if(camera.getCam_type().equals("video_door")||camera.getCam_type().equals("keeper_doorbell")){
                holder.iv_camera_icon.setImageResource(R.drawable.ring_on);
            }else{
                holder.iv_camera_icon.setImageResource(R.drawable.cam_on);
            }
            return convertView;
        }

        class ViewHolder{
            ImageView iv_camera_icon;
            TextView tv_camera_name;

            public ViewHolder(View convertView) {
                iv_camera_icon= (ImageView) convertView.findViewById(R.id.iv_camera_icon);
                tv_camera_name= (TextView) convertView.findViewById(R.id.tv_camera_name);
                convertView.setTag(this);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_camera_manager,null);

        // Must come before setAdapter, because the grid asks the adapter for its count as soon as
        // it is attached.
        cameraList= MyApplication.getInstance().getCameraList();
        vp_camera_list= (GridView) view.findViewById(R.id.gv_camera_list);
        vp_camera_list.setAdapter(adapter);

        vp_camera_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Camera camera=cameraList.get(position);
                if(camera.getCam_type().equals("ezviz")){
                    Intent intent=new Intent(getContext(), EZVizSettingActivity.class);
                    intent.putExtra("id",camera.getSys_id());
                    intent.putExtra("serial",camera.getCam_id());
                    intent.putExtra("name",camera.getCam_name());
                    intent.putExtra("password",camera.getCam_pwd());
                    // the code is the part of the password after the first "|"
                    intent.putExtra("code",camera.getCam_pwd().substring(camera.getCam_pwd().indexOf("|")+1));
                    startActivity(intent);
                }else if(camera.getCam_type().equals("keeper")||camera.getCam_type().equals("keeper_doorbell")||camera.getCam_type().equals("keeper_doorbel")||camera.getCam_type().equals("keeper_camera")){
                    Intent intent=new Intent(getContext(), KeeperSettingActivity.class);
                    intent.putExtra("sys_id",camera.getSys_id());
                    intent.putExtra("uid",camera.getCam_id());
                    intent.putExtra("name",camera.getCam_name());
                    intent.putExtra("password",camera.getCam_pwd());
                    startActivity(intent);
                }else if(camera.getCam_type().equals("ip_cam")||camera.getCam_type().equals("video_door")){
                    // The Contact is found under the active user NpcCommon.mThreeNum by camera id
                    // and passed on with type 2; types matching no branch do nothing when tapped.
                    Contact contact = DataManager.findContactByActiveUserAndContactId(MyApplication.getInstance(), NpcCommon.mThreeNum, camera.getCam_id());
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MainControlActivity.class);
                    intent.putExtra("contact", contact);
                    intent.putExtra("type",2);
                    getActivity().startActivity(intent);
                }
            }
        });

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws on each return to the fragment so list changes made meanwhile appear.
        adapter.notifyDataSetChanged();
    }

    /**
     * Every message, whatever its contents, triggers the same grid refresh; returning true marks
     * it handled.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
            return true;
        }
    });
}
