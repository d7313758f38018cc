/*
 * Runs on a background thread and refreshes the online flag of every camera of type "ezviz" in the
 * application's shared camera list by asking the client for each camera's device info. A device
 * status of 1 marks the camera online and any other status marks it offline, while a failed lookup
 * is mapped through its error code. Once every camera has been checked, a CameraListUpdateEven is
 * posted on the default EventBus so that listeners can redraw from the list, which was changed in
 * place.
 */
package com.cyterel.smarthome.ezviz.task;

import android.os.AsyncTask;
import android.util.Log;

import com.obnerex.EZClient;
import com.obnerex.NullTokenException;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.camera.entity.Camera;
import com.cyterel.smarthomemvp.even.CameraListUpdateEven;
import com.videogo.exception.BaseException;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RefreshStatusTask extends AsyncTask<Void,Void,Void> {


    @Override
    protected Void doInBackground(Void... params) {
        List<Camera> cameraList = MyApplication.getInstance().getCameraList();
        for(int i=0;i<cameraList.size();i++){
            Camera camera = cameraList.get(i);
            // Cameras of other types are skipped and keep whatever online flag they already had.
            if(camera.getCam_type().equals("ezviz")){
                EZClient ezClient = MyApplication.getInstance().getEzClient();
                try {
                    if(ezClient.getDeviceInfo(camera.getCam_id()).getStatus()==1){
                        camera.setOnline(true);
                    }else {
                        camera.setOnline(false);
                    }
                } catch (NullTokenException e){
                }catch (BaseException e) {
                    e.printStackTrace();
                    Log.i("ezvizLog",e.getErrorCode()+"");
                    // Only code 120020 marks the camera online; every other listed code, and the
                    // default branch, marks it offline.
                    switch (e.getErrorCode()){
                        case 120022:
                            camera.setOnline(false);
                            break;
                        case 120020:
                            camera.setOnline(true);
                            break;
                        case 120024:
                            camera.setOnline(false);
                            break;
                        case 120023:
                            camera.setOnline(false);
                            break;
                        case 120029:
                            camera.setOnline(false);
                            break;
                        default:
                            camera.setOnline(false);
                            break;
                    }
                }
            }
        }
        // Posted from the worker thread, and even when the list is empty or no camera matched.
        EventBus.getDefault().post(new CameraListUpdateEven());
        return null;
    }
}
