/*
 * Settings screen for one camera, identified by intent extras (gateway id, serial, name,
 * password). Each onResume runs GetDeviceInfoTask, which fills deviceInfo, cameraInfo and a
 * capture image URL that later actions such as flip and recordings rely on. Rename and delete
 * first call a gateway HTTP API through OkHttpUtils. On retcode "0" they update the app-wide
 * camera list from MyApplication and post CameraListUpdateEven on EventBus. Delete then removes
 * the device through EZClient and closes the screen. A single progress dialog is shared by all
 * these steps, and each task resets its title and message before showing it.
 */
package com.cyterel.smarthome.ezviz.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obnerex.EZClient;
import com.obnerex.NullTokenException;
import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.widget.EditDialog;
import com.cyterel.smarthome.app.widget.StaDialog;
import com.cyterel.smarthome.camera.entity.Camera;
import com.cyterel.smarthome.databinding.ActivityEzvizSettingBinding;
import com.cyterel.smarthomemvp.even.CameraListUpdateEven;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class EZVizSettingActivity extends BaseActivity implements View.OnClickListener {

	private EZClient ezClient;
	private EZDeviceInfo deviceInfo;
	private EZCameraInfo cameraInfo;
	private EditDialog editDialog;
	/**
	 * Stays empty until a capture succeeds; the Glide load is skipped while it is empty.
	 */
	private String picUrl = "";
	/**
	 * Gateway-side id, matched against Camera.getSys_id when a rename is applied to the shared
	 * list.
	 */
	private String id;
	private ActivityEzvizSettingBinding binding;
	/**
	 * Device serial, used for every EZClient call and matched against Camera.getCam_id on delete.
	 */
	private String serial;
	private String name;
	private String password;
	private String code;
	/**
	 * Shared by the gateway requests and all three tasks, which overwrite its title and message
	 * before showing it.
	 */
	private ProgressDialog pDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		binding = DataBindingUtil.setContentView(this, R.layout.activity_ezviz_setting);
		ezClient = MyApplication.getInstance().getEzClient();
		
		binding.btnBack.setOnClickListener(this);
		binding.rlName.setOnClickListener(this);
		binding.rlAlarm.setOnClickListener(this);
		binding.rlDefenceArea.setOnClickListener(this);
		binding.rlDelete.setOnClickListener(this);
		binding.rlDeviceDefence.setOnClickListener(this);
		binding.rlLayoutReverse.setOnClickListener(this);
		binding.rlNetwork.setOnClickListener(this);
		binding.rlRecord.setOnClickListener(this);
		
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		serial = intent.getStringExtra("serial");
		name = intent.getStringExtra("name");
		password = intent.getStringExtra("password");
		code = intent.getStringExtra("code");
        
        pDialog = new ProgressDialog(context);
        pDialog.setTitle(R.string.uploading);
        pDialog.setMessage(getString(R.string.ezviz_upload_camera));
        
        // Shows the intent's name at once, before any device info has loaded.
        binding.tvName.setText(name);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, so coming back from the network or defence screens reloads the
		// device state and the cover image.
		new GetDeviceInfoTask().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.rl_name:
			showNameDialog();
			break;
		case R.id.rl_network:
			Intent intentNetwork = new Intent(context, EZVizConfigNetworkActivity.class);
			intentNetwork.putExtra("serial", serial);
			intentNetwork.putExtra("password", password);
			context.startActivity(intentNetwork);
			break;
		case R.id.rl_device_defence:
			Intent intentDefence = new Intent(context, EZVizDeviceDefenceActivity.class);
			intentDefence.putExtra("serial", serial);
			context.startActivity(intentDefence);
			break;
		case R.id.rl_layout_reverse:
			// Flips the channel held in cameraInfo, which only GetDeviceInfoTask sets.
			new ControlVideoFlipTask().execute();
			break;
		case R.id.rl_delete:
			final StaDialog.Builder dialogBuilder = new StaDialog.Builder(context);
	        dialogBuilder.setTitle(getString(R.string.delete_camera))
	                .setPositiveButton(getString(R.string.ensure), new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	 	
	                        // App-wide list; every entry whose cam_id equals this serial gets its
	                        // own delete request.
	                        final List<Camera> cameraList = MyApplication.getInstance().getCameraList();
	                        for (int i = 0; i < cameraList.size(); i++) {
	                            final Camera camera = cameraList.get(i);
	                            // Index captured so the asynchronous callback can remove the
	                            // matching entry.
	                            final int position = i;
	                            if (camera.getCam_id().equals(serial)) {
	                                pDialog.show();
	 
	                                // Placeholders in the gateway URL are replaced: [id] with the
	                                // camera's sys_id and [gw_mac] with the gateway MAC.
	                                String url = HttpInterfaces.api_del_cam.replace("[id]", camera.getSys_id()).replace("[gw_mac]", MyApplication.getInstance().getGw_mac());
	                                Log.i("EZVizDelete", "url == " + url);
	                                OkHttpUtils.get().url(url).build().execute(new StringCallback() {
	                                    @Override
	                                    public void onError(Call call, Exception e, int id) {
	                                        pDialog.dismiss();
	                                    }
	 
	                                    @Override
	                                    public void onResponse(String response, int id) {
	                                        Log.i("EZVizDelete", "response == " + response);
	                                        String result = JsonUtils.jsonStringToString(response, "retcode");
	                                        // Retcode "0" means the gateway accepted the delete.
	                                        // The entry is then dropped locally, listeners are
	                                        // notified, and the cloud delete runs with the
	                                        // progress dialog still up until that task dismisses
	                                        // it.
	                                        if (result.equals("0")) {
	                                            cameraList.remove(position);
	                                            EventBus.getDefault().post(new CameraListUpdateEven());
	                                            new DeleteDeviceInfoTask().execute();
	                                        } else {
	                                            toast(R.string.delete_fail);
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
		case R.id.rl_record:
			// deviceInfo is still null if GetDeviceInfoTask has not yet succeeded.
			startActivity(new Intent(context, EZVizSelectChannelActivity.class).putExtra("operation", EZVizSelectChannelActivity.OPERATION_RECORD).putExtra("com.videogo.EXTRA_DEVICE_INFO", deviceInfo));
			break;
		case R.id.rl_alarm:
			// Alarm and defence-area rows have click listeners but no action.
			break;
		case R.id.rl_defence_area:
			break;

		default:
			break;
		}
	}

	/**
	 * Edit dialog prefilled with the current name and capped at 5 characters. The gateway is
	 * updated first, and the screen and shared list change only when retcode is "0".
	 */
	private void showNameDialog() {
		final EditText et = new EditText(context);
		et.setBackgroundResource(R.drawable.input_frame);
		et.setPadding(10, 0, 10, 0);
		et.setTextSize(16);
		et.setText(name);
		EditDialog.Builder builder = new EditDialog.Builder(context);
		builder.setTitle(R.string.edit_name)
			.setEditText(et)
			.setMaxInput(5)
			.setNegativeButton(new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					editDialog.dismiss();
				}
			})
			.setPositiveButton(new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					final String content = et.getText().toString();
					if (content == null || content.equals("")) {
						Toast.makeText(context, getString(R.string.you_have_not_entered_any_content), Toast.LENGTH_SHORT).show();
					} else {
						pDialog.show();
                        //把修改后的摄像头信息更新到网关
                        String url = HttpInterfaces.api_upd_cam_name.replace("[id]", id).replace("[gw_mac]", MyApplication.getInstance().getGw_mac())
                                .replace("[cam_id]", serial).replace("[cam_name]", content).replace("[gw_mac]", MyApplication.getInstance().getGw_mac());
                        // Network errors only dismiss the progress dialog; the name stays
                        // unchanged and no message is shown.
                        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                pDialog.dismiss();
                            }
 
                            @Override
                            public void onResponse(String response, int id) {
                                String result = JsonUtils.jsonStringToString(response, "retcode");
                                if (result.equals("0")) {

                                    // 找到摄像头标志，修改内存
                                    name = content;
                                    binding.tvName.setText(name);
                                    List<Camera> cameraList = MyApplication.getInstance().getCameraList();
                                    for (int j = 0; j < cameraList.size(); j++) {
                                        Camera camera = cameraList.get(j);
                                        // Qualified with the outer instance because the callback's
                                        // int parameter id shadows the field.
                                        if (camera.getSys_id().equals(EZVizSettingActivity.this.id)) {
                                            camera.setCam_name(name);
                                        }
                                    }
                                    EventBus.getDefault().post(new CameraListUpdateEven());
                                    pDialog.dismiss();
                                } else {
                                    pDialog.dismiss();
                                }
                            }
                        });

						// The dialog closes as soon as the request is sent, without waiting for
						// the gateway's reply.
						editDialog.dismiss();
					}
				}
			});
		editDialog = builder.create();
		editDialog.show();
	}

    /**
     * Loads device info and a capture URL. It returns 0 on success, the SDK error code on
     * BaseException, and -1 when no token is available.
     */
    private class GetDeviceInfoTask extends AsyncTask<Void, Void, Integer> {
        
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		pDialog.setTitle(R.string.loading);
    		pDialog.setMessage(getString(R.string.ezviz_check_device));
        	pDialog.show();
    	}

		@Override
		protected Integer doInBackground(Void... params) {
			try {

				deviceInfo = ezClient.getDeviceInfo(serial);
				// Only the first camera in the device's list is used, both for the capture here
				// and for flipping.
				cameraInfo = deviceInfo.getCameraInfoList().get(0);
                // captureCamera returns the URL of a snapshot for this channel, which
                // onPostExecute loads into ivPic.
                picUrl = ezClient.captureCamera(serial,  cameraInfo.getCameraNo());

                Log.i("EZVizLog", "getCameraCover() == " + deviceInfo.getDeviceCover());

			} catch (BaseException e) {
				e.printStackTrace();
				return e.getErrorCode();
			} catch (NullTokenException e) {
				e.printStackTrace();
				return -1;
			}
			return 0;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			pDialog.dismiss();
			// On failure the dialog is only dismissed and the screen keeps whatever it showed
			// before.
			if (result == 0) {

                if(!TextUtils.isEmpty(picUrl)){
                    Glide.with((Context) context).load(picUrl).into(binding.ivPic);
                }

                // Any non-zero defence value is shown as armed and 0 as disarmed.
                if(deviceInfo.getDefence()!=0){
                    binding.tvDeviceDefenceSta.setText(R.string.defence);
                }else{
                    binding.tvDeviceDefenceSta.setText(R.string.no_defence);
                }

			}
		}
		
	}
    
    /**
     * Removes the device through EZClient after the gateway delete has succeeded. A result of 0
     * closes the screen.
     */
    private class DeleteDeviceInfoTask extends AsyncTask<Void, Void, Integer> {

		@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		pDialog.setTitle(R.string.loading);
    		pDialog.setMessage(getString(R.string.ezviz_check_device));
        	pDialog.show();
    	}

		@Override
		protected Integer doInBackground(Void... params) {
			try {
	
				// true maps to 0; a BaseException maps to its error code and a missing token to
				// -1.
				if (ezClient.deleteDevice(serial)) {
					return 0;
				}
			} catch (BaseException e) {
				Log.i("EZVizDelete", "出错了，错误码：" + e.getErrorCode());
				return e.getErrorCode();
			} catch (NullTokenException e) {
				e.printStackTrace();
				return -1;
			}
			return 0;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			pDialog.dismiss();
			if (result == 0) {
				pDialog.dismiss();
				toast(R.string.delete_success);
				// Closes settings after a successful delete; a non-zero result leaves the screen
				// open with no message.
				finish();
			}
		}
	}

    /**
     * Sends a flip display command to the loaded channel and reports the outcome in a toast.
     */
    private class ControlVideoFlipTask extends AsyncTask<Void, Void, Integer> {
    	
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		pDialog.setTitle(R.string.uploading);
    		pDialog.setMessage(getString(R.string.ezviz_upload_camera));
        	pDialog.show();
    	}
    	
		@Override
		protected Integer doInBackground(Void... params) {
			try {
				// cameraInfo is only set once GetDeviceInfoTask has succeeded; tapping before then
				// or after a failed load reports a failure.
				EZCameraInfo info = cameraInfo;
				if (info == null) {
					return -1;
				}
				ezClient.controlVideoFlip(serial, info.getCameraNo(), EZConstants.EZPTZDisplayCommand.EZPTZDisplayCommandFlip);
			} catch (BaseException e) {
				e.printStackTrace();
				return e.getErrorCode();
			} catch (NullTokenException e) {
				e.printStackTrace();
				return -1;
			}
			return 0;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			pDialog.dismiss();
			// Any non-zero result, including -1 for a missing camera or token, shows the failure
			// toast.
			if (result == 0) {
				toast(R.string.ezviz_reverse_success);
			} else {
				toast(R.string.ezviz_reverse_fail);
			}
		}
    }
}
