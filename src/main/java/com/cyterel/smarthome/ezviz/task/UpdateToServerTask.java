/*
 * Sends a camera's credentials to the home server on a background thread, either updating the
 * password of an existing entry or inserting a new entry, and then mirrors the change into the
 * shared camera list and posts CameraListUpdateEven. The mode is fixed in the constructor, and the
 * string arguments passed to execute must follow the order that mode expects. The result string
 * carries the outcome: null means success and finishes the hosting Activity, while a non-null
 * value is an error message that is shown as a toast after the caller's progress dialog is
 * dismissed.
 */
package com.cyterel.smarthome.ezviz.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.obnerex.EZClient;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.camera.entity.Camera;
import com.cyterel.smarthomemvp.even.CameraListUpdateEven;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UpdateToServerTask extends AsyncTask<String,Void,String> {
    private Context context;
    private ProgressDialog pDialog;
    private EZClient ezClient;
    private boolean isUpdatePassword = false;

    /**
     * context must be an Activity, because onPostExecute casts it in order to finish it; pDialog
     * must be non-null.
     */
    public UpdateToServerTask(Context context,ProgressDialog pDialog,boolean isUpdatePassword) {
        this.context = context;
        this.pDialog = pDialog;
        this.isUpdatePassword = isUpdatePassword;
        ezClient = MyApplication.getInstance().getEzClient();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {

        try {
            // Update mode expects six params in this order: camId, camName, random, camPassword,
            // sysId, password.
            if(isUpdatePassword){
                String camId = params[0];
                String camName = params[1];
                String random = params[2];
                String camPassword = params[3];
                String sysId = params[4];
                String password = params[5];

                // The stored password joins both values with "|", so "abc" and "xyz" give
                // "abc|xyz"; the insert branch uses the same format.
                String newCode = camPassword+"|"+password;
                // Placeholders in the URL template are replaced, and the ids and the password are
                // UTF-8 URL-encoded first, so "abc|xyz" becomes "abc%7Cxyz".
                String url_upd_cam_pwd = HttpInterfaces.api_upd_cam_pwd
                        .replace("[id]",sysId)
                        .replace("[gw_mac]",MyApplication.getInstance().getGw_mac())
                        .replace("[cam_id]" , encode(camId))
                        .replace("[cam_pwd]",encode(newCode))
                        .replace("[room_id]","13")
                        .replace("[cam_type]","ezviz");
                // The response body is read but never inspected; only an IOException counts as a
                // failure.
                OkHttpUtils.get()
                        .url(url_upd_cam_pwd)
                        .build()
                        .execute()
                        .body()
                        .string();
                List<Camera> cameraList = MyApplication.getInstance().getCameraList();
                for(int i=0;i<cameraList.size();i++){
                    Camera camera = cameraList.get(i);
                    // Matches on sys_id, so every local entry with that id receives the new
                    // password.
                    if(camera.getSys_id().equals(sysId)){
                        camera.setCam_pwd(newCode);
                    }
                }
                EventBus.getDefault().post(new CameraListUpdateEven());
                return null;
            }else {
                // Insert mode expects five params in this order: cam_id, cam_name, random, pwd,
                // password.
                String cam_id = params[0];
                String cam_name = params[1];
                String random = params[2];
                String pwd = params[3];
                String password = params[4];

//        get max id
                String body_new_id = OkHttpUtils.get()
                        .url(HttpInterfaces.api_get_max_id)
                        .build()
                        .execute()
                        .body()
                        .string();
                // The "result" field of the max-id response becomes the new entry's id; when it is
                // missing, the get_id_failed message is returned before anything is inserted.
                String result = JsonUtils.jsonStringToString(body_new_id, "result");
                if(result==null){
                    return context.getString(R.string.get_id_failed);
                }
//        insert to smart server
                String codeInsertCam = HttpInterfaces.api_ins_cam.replace("[id]",result)
                        .replace("[gw_mac]", MyApplication.getInstance().getGw_mac())
                        .replace("[cam_id]",encode(cam_id))
                        .replace("[cam_name]",encode(cam_name))
                        .replace("[cam_pwd]",encode(pwd+"|"+password))
                        .replace("[room_id]","13")
                        .replace("[cam_type]","ezviz");
                OkHttpUtils.get()
                        .url(codeInsertCam)
                        .build()
                        .execute()
                        .body()
                        .string();
                // The local entry is added only after the insert request returns without an
                // IOException.
                MyApplication.getInstance().getCameraList().add(new Camera(result,MyApplication.getInstance().getGw_mac()
                        ,cam_name,cam_id,pwd+"|"+password,"13","ezviz"));
                EventBus.getDefault().post(new CameraListUpdateEven());
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return context.getString(R.string.net_error);
        }
    }
    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        pDialog.dismiss();
        if(s!=null){
            toast(s);
        }else {
            ((Activity)context).finish();
        }
    }

    public void toast(String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Declared as throwing IOException, because UnsupportedEncodingException is a subclass of it,
     * so encoding failures share the network error path.
     */
    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value, "UTF-8");
    }

}
