/*
 * Lets the user pick which lock events start a scene: the fingerprint, password and break entries,
 * written as the codes 050301, 050302 and 050308. An ID such as "012" can follow the fingerprint
 * or password code. The incoming comma-separated status is parsed by initLayout into three flags
 * and two ID lists. The lists are shown in the two fields as text separated by "、". Row and field
 * clicks change the flags. On OK, updataList re-reads the fields and isExist compares the choice
 * with the device's other triggers. If nothing clashes, getSta rebuilds the status and passes it
 * with position to LockTriggerListener.
 */
package com.cyterel.smarthome.scene.layout;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.widget.DivisionEditText;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.scene.entity.Trigger;

import java.util.ArrayList;
import java.util.List;

public class SetLockTriggerDialog extends Dialog{
	private Context context;
	private DivisionEditText et_password,et_fingerprint;
	private LinearLayout ll_password,ll_fingerprint,ll_break;
	private ImageView iv_password_box,iv_fingerprint_box,iv_break_box;
	private TextView btn_ok;
	private boolean isPassword=false;
	private boolean isFingerprint=false;
	private boolean isBreak=false;
	/**
	 * Consumed by initLayout, which cuts entries off the front until only the last one remains, so
	 * after onCreate this no longer holds the full status.
	 */
	private String sta;
	private List<String> passwordIds;
	private List<String> fingerprintIds;
	/**
	 * Not used here except to be handed back unchanged through onSet, so the caller knows which
	 * entry was edited.
	 */
	private int position;
	/**
	 * Keeps the untouched original status so isExist can recognise and skip the trigger that is
	 * being edited.
	 */
	private String pre_sta;
	private LockTriggerListener lockTriggerListener;
	/**
	 * Read only by isExist; entries for other devices, matched by mac and port, are ignored.
	 */
	private List<Trigger> existList;
	private Device device;
	
	/**
	 * The ID lists start empty; initLayout fills them from the status, and updataList later
	 * rebuilds them from the field text.
	 */
	public SetLockTriggerDialog(Context context,String sta,int position,List<Trigger> existList,Device device) {
		super(context, R.style.MyDialog);
		this.context=context;
		this.sta=sta;
		this.pre_sta=sta;
		this.position=position;
		this.existList=existList;
		this.device=device;
		this.passwordIds=new ArrayList<String>();
		this.fingerprintIds=new ArrayList<String>();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_set_lock_trigger);
		setCanceledOnTouchOutside(true);
		btn_ok=(TextView)findViewById(R.id.btn_ok);
		ll_password=(LinearLayout)findViewById(R.id.ll_password);
		iv_password_box=(ImageView)findViewById(R.id.iv_password_box);
		et_password=(DivisionEditText)findViewById(R.id.et_password);
		ll_fingerprint=(LinearLayout)findViewById(R.id.ll_fingerprint);
		iv_fingerprint_box=(ImageView)findViewById(R.id.iv_fingerprint_box);
		et_fingerprint=(DivisionEditText)findViewById(R.id.et_fingerprint);
		ll_break=(LinearLayout)findViewById(R.id.ll_break);
		iv_break_box=(ImageView)findViewById(R.id.iv_break_box);
		
		ll_password.setOnClickListener(listener);
		ll_fingerprint.setOnClickListener(listener);
		ll_break.setOnClickListener(listener);
		et_fingerprint.setOnClickListener(listener);
		et_password.setOnClickListener(listener);
		btn_ok.setOnClickListener(listener);
		et_fingerprint.setOnFocusChangeListener(focusChangeListener);
		et_password.setOnFocusChangeListener(focusChangeListener);
		// Runs last because it writes into the views looked up above.
		initLayout();
	}
	
	private void initLayout(){
		// A null or empty status leaves all three flags false, so every box keeps the look it has
		// in the layout.
		if(sta!=null&&!sta.equals("")){
			String cur="";
			//取出上个锁门的触发id
			while (sta.contains(",")) {
				cur=sta.substring(0, sta.indexOf(","));
				// The id is taken from index 6 to the end, so the code must sit at the start of the
				// entry, e.g. "050301012" gives id "012".
				if(cur.contains("050301")){
					isFingerprint=true;
					et_fingerprint.setEnabled(true);
					if(cur.length()>6){
						fingerprintIds.add(cur.substring(6));
					}
				}else if(cur.contains("050302")){
					isPassword=true;
					et_password.setEnabled(true);
					if(cur.length()>6){
						passwordIds.add(cur.substring(6));
					}
				}else if(cur.contains("050308")){
					isBreak=true;
				}
				sta=sta.substring(sta.indexOf(",")+1, sta.length());
			}
			// The last or only entry has no trailing comma, so it is handled here by the same
			// rules as in the loop.
			if(sta.length()!=0){
				if(sta.contains("050301")){
					isFingerprint=true;
					et_fingerprint.setEnabled(true);
					if(sta.length()>6){
						fingerprintIds.add(sta.substring(6));
					}
				}else if(sta.contains("050302")){
					isPassword=true;
					et_password.setEnabled(true);
					if(sta.length()>6){
						passwordIds.add(sta.substring(6));
					}
				}else if(sta.contains("050308")){
					isBreak=true;
				}
			}
		}
		
		// IDs are joined with a trailing "、", so ["012","015"] shows as "012、015、", which is the
		// separator that updataList splits on.
		if(isBreak){
			iv_break_box.setBackgroundResource(R.drawable.chose_box_sel);
		}
		if(isFingerprint){
			iv_fingerprint_box.setBackgroundResource(R.drawable.chose_box_sel);
			if(fingerprintIds.size()>0){
				String ids="";
				for (int i = 0; i < fingerprintIds.size(); i++) {
					ids+=fingerprintIds.get(i)+"、";
				}
				et_fingerprint.setText(ids);
			}
		}
		if(isPassword){
			iv_password_box.setBackgroundResource(R.drawable.chose_box_sel);
			if(passwordIds.size()>0){
				String ids="";
				for (int i = 0; i < passwordIds.size(); i++) {
					ids+=passwordIds.get(i)+"、";
				}
				et_password.setText(ids);
			}
		}
	}
	
	private View.OnClickListener listener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Clicking a field only ever selects its type, while clicking a row toggles it.
			switch (v.getId()) {
			case R.id.et_password:
				if(!isPassword){
					isPassword=true;
					iv_password_box.setBackgroundResource(R.drawable.chose_box_sel);
				}
				et_password.requestFocus();
				break;
			case R.id.et_fingerprint:
				if(!isFingerprint){
					isFingerprint=true;
					iv_fingerprint_box.setBackgroundResource(R.drawable.chose_box_sel);
				}
				et_fingerprint.requestFocus();
				break;
			case R.id.ll_password:
				// Deselecting empties the field and the list so that old IDs cannot reach getSta.
				if(isPassword){
					//取消
					isPassword=false;
					iv_password_box.setBackgroundResource(R.drawable.chose_box_def);
					et_password.setText("");
					et_password.setEnabled(false);
					passwordIds.clear();
				}else{
					//选中
					isPassword=true;
					et_password.setEnabled(true);
					iv_password_box.setBackgroundResource(R.drawable.chose_box_sel);
				}
				break;
			case R.id.ll_fingerprint:
				if(isFingerprint){
					//取消
					isFingerprint=false;
					et_fingerprint.setEnabled(false);
					iv_fingerprint_box.setBackgroundResource(R.drawable.chose_box_def);
					et_fingerprint.setText("");
					fingerprintIds.clear();
				}else{
					//选中
					isFingerprint=true;
					et_fingerprint.setEnabled(true);
					iv_fingerprint_box.setBackgroundResource(R.drawable.chose_box_sel);
				}
				break;
			case R.id.ll_break:
				if(isBreak){
					//取消
					isBreak=false;
					iv_break_box.setBackgroundResource(R.drawable.chose_box_def);
				}else{
					//选中
					isBreak=true;
					iv_break_box.setBackgroundResource(R.drawable.chose_box_sel);
				}
				break;
			// updataList must run first because isExist and getSta read the ID lists. On a clash,
			// only the alert is shown and this dialog stays open for changes; otherwise the
			// listener gets the new status and the dialog closes.
			case R.id.btn_ok:
				updataList();
				Log.i("new log","sta == "+getSta());
				if(isExist()){
					new AlertDialog.Builder(context).setMessage(R.string.trigger_already_exist)
					.setPositiveButton(R.string.confirm,new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).create().show();
				}else{
					if(lockTriggerListener!=null){
						lockTriggerListener.onSet(getSta(), position);
					}
					dismiss();
				}
				break;
			}
		}
	};
	
	private View.OnFocusChangeListener focusChangeListener=new View.OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// The focused field gets the darker text colour, and the other field falls back to
			// grey.
			if(hasFocus){
				((EditText)v).setTextColor(Color.parseColor("#333333"));
			}else{
				((EditText)v).setTextColor(Color.parseColor("#999999"));
			}
		}
	};
	
	/**
	 * Builds the status with password entries first, then fingerprint, then break, joined by
	 * commas. A selected type with no IDs gives its bare code. For example, password IDs
	 * ["1","2"], fingerprint selected with no IDs and break on give
	 * "0503021,0503022,050301,050308". With nothing selected the result is empty.
	 */
	public String getSta(){
		String sta="";
		if(isPassword){
			if(passwordIds.size()>0){
				for (int i = 0; i < passwordIds.size(); i++) {
					if(sta.equals("")){
						sta+="050302"+passwordIds.get(i);
					}else{
						sta+=",050302"+passwordIds.get(i);
					}
				}
			}else{
				// Password entries are added first, so the string is still empty here and needs no
				// comma.
				sta+="050302";
			}
		}
		if(isFingerprint){
			if(fingerprintIds.size()>0){
				for (int i = 0; i < fingerprintIds.size(); i++) {
					if(sta.equals("")){
						sta+="050301"+fingerprintIds.get(i);
					}else{
						sta+=",050301"+fingerprintIds.get(i);
					}
				}
			}else{
				if(sta.equals("")){
					sta+="050301";
				}else{
					sta+=",050301";
				}
			}
		}
		if(isBreak){
			if(sta.equals("")){
				sta+="050308";
			}else{
				sta+=",050308";
			}
		}
		Log.i("new log","sta == "+sta);
		return sta;
	}
	/**
	 * Returns true at the first clash with another trigger on the same device mac and port; the
	 * trigger whose status equals pre_sta is skipped. Break clashes if its code appears anywhere
	 * in the other status, and IDs are matched as code plus ID inside that status.
	 */
	public boolean isExist(){
		for (int i = 0; i < existList.size(); i++) {
				Trigger trigger=existList.get(i);
			if(trigger.getMac().equals(device.getDev_mac())&&trigger.getPort().equals(device.getDev_port())){
				if(!trigger.getSta().equals(pre_sta)){
					String sta=trigger.getSta();
					if(isBreak&&sta.contains("050308")){
						return true;
					}
					if(isPassword){
						// A bare code entry anywhere in the other trigger's status clashes with
						// every id.
						if((","+sta.trim()+",").contains(",050302,")){
							return true;
						}else{
							for (int j = 0; j < passwordIds.size(); j++) {
								if(sta.contains("050302"+passwordIds.get(j))){
									return true;
								}
							}
						}
					}
					// Fingerprint uses the same rules as password: a bare 050301 entry clashes
					// with any choice, otherwise each ID is checked.
					if(isFingerprint){
						if((","+sta.trim()+",").contains(",050301,")){
							return true;
						}else{
						
							for (int j = 0; j < fingerprintIds.size(); j++) {
								if(sta.contains("050301"+fingerprintIds.get(j))){
									return true;
								}
							}
						}
					}
				}
			}
		}
		return false;
	}
	/**
	 * Rebuilds both lists from the field text split on "、". For example, "012、015、" gives
	 * ["012","015"], because the empty remainder after the trailing separator is not added. An
	 * unselected type leaves its list empty.
	 */
	public void updataList(){
		fingerprintIds.clear();
		if(isFingerprint){
			String str=et_fingerprint.getText().toString().trim();
			while (str.contains("、")) {
				String id=str.substring(0, str.indexOf("、"));
				fingerprintIds.add(id);
				str=str.substring(str.indexOf("、")+1, str.length());
			}
			if(str.length()!=0){
				fingerprintIds.add(str);
			}
		}
		passwordIds.clear();
		if(isPassword){
			String str=et_password.getText().toString().trim();
			while (str.contains("、")) {
				String id=str.substring(0, str.indexOf("、"));
				passwordIds.add(id);
				str=str.substring(str.indexOf("、")+1, str.length());
			}
			if(str.length()!=0){
				passwordIds.add(str);
			}
		}
	}
	
	/**
	 * If no listener is set, OK still closes the dialog when there is no clash.
	 */
	public void setLockTriggerListener(LockTriggerListener lockTriggerListener){
		this.lockTriggerListener=lockTriggerListener;
	}
	
	/**
	 * Receives the status from getSta and the position given to the constructor.
	 */
	public interface LockTriggerListener{
		public void onSet(String sta,int postion);
	}
}
