/*
 * Lists the channels of one device passed in the intent and, depending on the "operation" extra,
 * opens live view, opens playback for the current date, or renames the tapped channel. Renaming
 * goes through an edit dialog and then UpdateChannelNameTask. That task changes the name through
 * EZClient, reloads the device info into mEZDeviceInfo and hands it to the adapter on the UI
 * thread. The progress dialog built in onCreate is shown for the length of each rename task.
 */
package com.cyterel.smarthome.ezviz.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;

import com.obnerex.EZClient;
import com.obnerex.NullTokenException;
import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.widget.EditDialog;
import com.cyterel.smarthome.databinding.ActivityEzvizSetChannelNameBinding;
import com.cyterel.smarthome.ezviz.adapter.SetChannelNameAdapter;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.DateTimeUtil;

import java.io.IOException;

import org.json.JSONException;

public class EZVizSelectChannelActivity extends BaseActivity {
	
	/**
	 * Operation codes read from the "operation" extra; any other value reaches the default branch,
	 * so tapping a channel then does nothing.
	 */
	public static final int OPERATION_VIDEO = 0x00;
	public static final int OPERATION_RECORD = 0x01;
	public static final int OPERATION_RENAME = 0x02;
	
	private ActivityEzvizSetChannelNameBinding binding;
	private SetChannelNameAdapter adapter;
	/**
	 * Used when the intent carries no "operation" extra.
	 */
	private int operation = OPERATION_VIDEO;
	/**
	 * Device whose channels are listed; replaced by freshly fetched info after a rename so the
	 * adapter can show the new name.
	 */
	private EZDeviceInfo mEZDeviceInfo;
	private EZClient ezClient;
	/**
	 * Kept in a field so the dialog's button listeners, built before create(), can dismiss it;
	 * each rename tap replaces it.
	 */
	private EditDialog editDialog;
	private ProgressDialog pDialog;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	binding = DataBindingUtil.setContentView(this, R.layout.activity_ezviz_set_channel_name);
    	Intent intent = getIntent();
    	operation = intent.getIntExtra("operation", OPERATION_VIDEO);
    	// Same key EZVizSettingActivity uses when it opens this screen for recordings.
    	mEZDeviceInfo = intent.getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");
    	ezClient = MyApplication.getInstance().getEzClient();
    	// Built once and reused by every rename task.
    	pDialog = new ProgressDialog(context);
		pDialog.setTitle(R.string.uploading);
		pDialog.setMessage(getString(R.string.uploading_tips));
    	binding.btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
    	
    	adapter = new SetChannelNameAdapter(context, mEZDeviceInfo);
    	binding.rcvChannelList.setAdapter(adapter);
    	binding.rcvChannelList.setLayoutManager(new LinearLayoutManager(context));
    	binding.rcvChannelList.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    	
    	adapter.setOnChannelClickListener(new SetChannelNameAdapter.OnChannelClickListener() {
			
			@Override
			public void onClick(final EZCameraInfo cameraInfo) {
				switch (operation) {
				case OPERATION_VIDEO:
					Intent intent = new Intent(context, EZVizCameraRealPlayActivity.class);
	            	intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
	            	intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", mEZDeviceInfo);
	            	startActivity(intent);
	            	// Finishing means leaving the player returns to the screen before this picker
	            	// rather than to the list.
	            	finish();
					break;
				case OPERATION_RECORD:
					Intent intentPlayBack = new Intent(context, EZVizPlayBackActivity.class);
					// Playback starts its query at the current time from DateTimeUtil.
					intentPlayBack.putExtra("queryDate",  DateTimeUtil.getNow());
		        	intentPlayBack.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
		        	intentPlayBack.putExtra("serial", cameraInfo.getDeviceSerial());
		        	startActivity(intentPlayBack);
		        	finish();
					break;
				case OPERATION_RENAME:
					final EditText et = new EditText(context);
					et.setBackgroundResource(R.drawable.input_frame);
					et.setPadding(10, 0, 10, 0);
					et.setTextSize(16);
					et.setText(cameraInfo.getCameraName());
					et.setHint(R.string.edit_member_name_hint);
					EditDialog.Builder builder = new EditDialog.Builder(context);
					// Name is prefilled with the current channel name and input is capped at 10
					// characters.
					builder.setTitle(R.string.edit_member_name)
						.setEditText(et)
						.setMaxInput(10)
						.setNegativeButton(new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								editDialog.dismiss();
							}
						})
						.setPositiveButton(new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								String content = et.getText().toString();
								// Empty input only shows a toast; no task runs and the dialog is
								// not dismissed here.
								if (content == null || content.equals("")) {
									toast(R.string.you_have_not_entered_any_content);
								} else {
									// Parameters go in as name then camera number (autoboxed to
									// Integer), the order doInBackground casts them back in.
									new UpdateChannelNameTask().execute(content, cameraInfo.getCameraNo());
									editDialog.dismiss();
								}
							}
						});
					editDialog = builder.create();
					editDialog.show();
					break;

				default:
					break;
				}
			}
		});
    }
    
    private class UpdateChannelNameTask extends AsyncTask<Object, Void, String> {
    	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.show();
		}

		@Override
		protected String doInBackground(Object... params) {
			String channelName = (String) params[0];
			// The Object holding an Integer is unboxed to int by this cast.
			int channelNo = (int) params[1];
			try {
				// Only response code "200" triggers a refetch; any other code falls through to
				// return null, so onPostExecute still refreshes the adapter with the unchanged
				// info.
				if (ezClient.updateChannelNameHttp(mEZDeviceInfo.getDeviceSerial(), channelName, channelNo).code.equals("200")) {
					EZDeviceInfo info = ezClient.getDeviceInfo(mEZDeviceInfo.getDeviceSerial());
					// Written on the background thread and read in onPostExecute, which runs on
					// the UI thread after this returns.
					mEZDeviceInfo = info;
				}
			} catch (IOException e) {
				e.printStackTrace();
				// A non-null result marks failure and is shown as a toast; null marks success.
				return e.getMessage();
			} catch (JSONException e) {
				e.printStackTrace();
				return e.getMessage();
			} catch (NullTokenException e) {
				e.printStackTrace();
				return e.getMessage();
			} catch (BaseException e) {
				e.printStackTrace();
				return e.getMessage();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pDialog.dismiss();
			if (result == null) {
				// On success the adapter redraws from the device info held in mEZDeviceInfo.
				adapter.updateInfo(mEZDeviceInfo);
			} else {
				toast(result);
			}
		}
    	
    }
    
}
