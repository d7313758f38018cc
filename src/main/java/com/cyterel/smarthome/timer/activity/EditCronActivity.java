/*
 * Holds the save logic shared by the timer edit screens. Subclasses fill the protected fields and
 * subscribe saveSceneObservable to saveSceneObserver. On a new thread the chain validates the name
 * and scene, fetches a new id when none is set, sends an insert or update request built from the
 * fields, and on success asks the server to push cron data to the gateway. Results arrive on the
 * main thread, where the observer closes the progress dialog and then either finishes the activity
 * or shows a toast. findScene looks up a scene by id in the application's scene list.
 */
package com.cyterel.smarthome.timer.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.scene.entity.Scene;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URLEncoder;
import java.util.List;

public class EditCronActivity extends BaseActivity{
    protected ImageView btn_back,btn_ok,iv_cron_remind;
    protected RelativeLayout rl_cron_name,rl_cron_scene,rl_cron_remind;
    protected TextView tv_cron_name,tv_cron_scene;
    /**
     * These fields hold the values sent on save. All except scene_name are put into the request
     * URL, so the subclass must set them before it subscribes.
     */
    protected String type,cron_id,cron_name,cron,scene_id,scene_name,is_push;
    /**
     * The subclass creates this dialog. The observer dismisses it only if it exists and is
     * showing.
     */
    protected ProgressDialog pDialog;


    // Emits 1 to insert a new cron, 2 to update an existing one
    protected Observable<Integer> saveSceneObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
        @Override
        public void subscribe(ObservableEmitter<Integer> e) throws Exception {
            // Validation errors carry a localized message, which onError shows as a toast. The
            // name is checked before the scene, so if both are missing only the name message
            // appears.
            if(EditCronActivity.this.cron_name == null || EditCronActivity.this.cron_name.equals("")){
                e.onError(new Throwable(getString(R.string.input_cron_name)));
            }else if(EditCronActivity.this.scene_id == null || EditCronActivity.this.scene_id.equals("")){
                e.onError(new Throwable(getString(R.string.chose_connect_scene)));
            }else{
                // With no id, a new id is fetched from the server first. It is stored in cron_id,
                // so a later save on the same screen takes the update path once the insert succeeds.
                if(EditCronActivity.this.cron_id == null || EditCronActivity.this.cron_id.equals("")){
                    // This is a blocking request, made on the chain's new thread. The id is read
                    // from the "result" field of the reply.
                    String result = OkHttpUtils.get().url(HttpInterfaces.api_get_cron_max_id).build().execute().body().string();
                    EditCronActivity.this.cron_id = JsonUtils.jsonStringToString(result,"result");
                    // If the reply has no "result" value, cron_id stays null and the chain ends
                    // with the get-id-failed message.
                    if(EditCronActivity.this.cron_id == null){
                        e.onError(new Throwable(getString(R.string.get_id_failed)));
                    }else{
                        e.onNext(1);
                    }
                }else{
                    e.onNext(2);
                }
            }
        }
    }).map(new Function<Integer, Boolean>() {
        @Override
        public Boolean apply(Integer integer) throws Exception {
            Boolean flag = false;
            String http = "";
            // Code 1 picks the insert API and code 2 the update API. Both templates are filled
            // from the same fields.
            if(integer == 1){
                http = HttpInterfaces.api_ins_cron;
            }else{
                http = HttpInterfaces.api_upd_cron;
            }
            // The name is encoded; other field values are put into the URL as they are. No field
            // may be null here, or replace throws.
            String url = http.replace("[id]",EditCronActivity.this.cron_id)
                    .replace("[mc]",URLEncoder.encode(EditCronActivity.this.cron_name, "UTF-8").replace("+", "%20"))
                    .replace("[cron]",EditCronActivity.this.cron)
                    .replace("[sce_id]",EditCronActivity.this.scene_id)
                    .replace("[gw_mac]",MyApplication.getInstance().getGw_mac())
                    .replace("[is_push]",EditCronActivity.this.is_push);
            Log.i("CronLog","type == "+EditCronActivity.this.type);
            // [type] is filled after the other fields. EditCronDSActivity sets type to "DS" in its
            // onCreate.
            url = url.replace("[type]",EditCronActivity.this.type);
            Log.i("CronLog","url == "+url);
            String result = OkHttpUtils.get().url(url).build().execute().body().string();
            Log.i("CronLog","result == "+result);
            String retcode = JsonUtils.jsonStringToString(result,"retcode");
            // Only a retcode of "0" counts as saved.
            if(retcode.equals("0")){
                flag = true;
            }else if(integer == 1){
                EditCronActivity.this.cron_id = null;
            }
            return flag;
        }
    }).map(new Function<Boolean, Integer>() {
        @Override
        public Integer apply(Boolean aBoolean) throws Exception {
            // The gateway push is sent only after a successful save. Its reply body is not read,
            // so the result is 0 whatever the server answers.
            if(aBoolean){
                String url = HttpInterfaces.api_send_data_to_gw.
                        replace("[gw_mac]",MyApplication.getInstance().getGw_mac())
                        .replace("[type]","cron");
                OkHttpUtils.get().url(url).build().execute();
                Log.i("CronLog","send_data_to_gw_scene == "+url);
                return 0;
            }else{
                // -1 makes the observer show the upload-failed toast and keep the screen open for
                // another try.
                return -1;
            }
        }
    }).subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread());

    /**
     * The observable is cold, so each subscribe from the subclass reruns the whole chain with the
     * current field values.
     */
    protected Observer<Integer> saveSceneObserver = new Observer<Integer>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(Integer value) {
            if(pDialog != null && pDialog.isShowing()){
                pDialog.dismiss();
            }
            // 0 means the timer was saved and the push was sent, so the screen closes.
            if(value == 0){
                EditCronActivity.this.finish();
            }else{
                toast(R.string.upload_fail);
            }
        }

        @Override
        public void onError(Throwable e) {
            if(pDialog != null && pDialog.isShowing()){
                pDialog.dismiss();
            }
            // Validation and id errors arrive here with their own message, and so does any
            // exception thrown inside the chain.
            toast(e.getMessage());
        }

        @Override
        public void onComplete() {
            if(pDialog != null && pDialog.isShowing()){
                pDialog.dismiss();
            }
            EditCronActivity.this.finish();
        }
    };

    /**
     * Only the persistable two-argument variant is overridden here, and it just defers to the
     * superclass. The subclass sets its screen up in the one-argument onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    public Scene findScene(String sce_id){
        List<Scene> datas = MyApplication.getInstance().getAllSceneList();
        // Searches the application's scene list in order and returns the first scene whose id
        // equals sce_id. It returns null when nothing matches, including when sce_id is null.
        for(int i=0;i<datas.size();i++){
            Scene scene = datas.get(i);
            if(scene.getSce_id().equals(sce_id)){
                return scene;
            }
        }
        return null;
    }
}
