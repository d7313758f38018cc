/*
 * Builds a dialog with two selectable rows, rl_open and rl_close, from the dialog_mul_sta layout,
 * and returns it as a StaDialog. The Builder setters store labels and listeners in any order.
 * create() then fills the rows, ticks the row that matches sta, and hooks each listener to its row
 * or button, so a click reports to the listener and then dismisses the dialog.
 */
package com.cyterel.smarthome.scene.layout;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.widget.StaDialog;

public class SingleStaDialog extends Dialog {
	  /**
	   * The theme argument is not passed on; MyDialog is applied instead.
	   */
	  public SingleStaDialog(Context context, int theme) {
	        super(context, R.style.MyDialog);
	    }
	  
	  public SingleStaDialog(Context context) {
	        super(context);
	    }

	  public static class Builder {
	        private Context context;
	        private String title;
	        private String message;
	        /**
	         * "01" ticks the first row, "00" ticks the second, and any other value leaves both
	         * unticked. It must be non-null whenever a row label is set, because create calls
	         * sta.equals.
	         */
	        private String sta;
	        private String confirmButtonText;
	        private String cancelButtonText;
	        private View contentView;
	        private DialogInterface.OnClickListener confirmButtonClickListener;
	        private DialogInterface.OnClickListener cancelButtonClickListener;
	        
	        /**
	         * 开关按钮显示文字
	         */
	        private String firstButtonText;
	        /**
	         * The second row's label and listener are also written by setCancelButton.
	         */
	        private String secondButtonText;
	        private DialogInterface.OnClickListener firstButtonClickListener;
	        private DialogInterface.OnClickListener secondButtonClickListener;
	        
	        public Builder(Context context,String sta) {
	       	    this.context=context;
	       	    this.sta=sta;
	        }
	        
	        public Builder setMessage(String message){
	        	this.message=message;
	        	return this;
	        }
	        
	        /**
	         * context.getText returns a CharSequence, so the cast to String throws
	         * ClassCastException for a styled string resource.
	         */
	        public Builder setMessage(int message){
	        	this.message=(String) context.getText(message);
	        	return this;
	        }

	        public Builder setTitle(int title) {
	            this.title = (String) context.getText(title);
	            return this;
	        }
	        
	        public Builder setTitle(String title) {
	            this.title = title;
	            return this;
	        }
	        
	        public Builder setPositiveButton(int open, DialogInterface.OnClickListener listener) {
	        	this.firstButtonText= (String) context.getText(open);
	        	this.firstButtonClickListener=listener;
	        	return this;
	        }
	        
	        public Builder setPositiveButton(String open, DialogInterface.OnClickListener listener) {
	        	this.firstButtonText= open;
	        	this.firstButtonClickListener=listener;
	        	return this;
	        }
	        
	        /**
	         * Listener-only variants leave the label null, so create skips the label and tick, but
	         * the row still reacts to clicks.
	         */
	        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
	        	this.firstButtonClickListener=listener;
	        	return this;
	        }
	        
	        
	        
	        
	        public Builder setConfirmButton(int confirmButtonText, DialogInterface.OnClickListener listener) {
	        	this.confirmButtonText= (String) context.getText(confirmButtonText);
	        	this.confirmButtonClickListener=listener;
	        	return this;
	        }
	        
	        public Builder setConfirmButton(String confirmButtonText, DialogInterface.OnClickListener listener) {
	        	this.confirmButtonText= confirmButtonText;
	        	this.confirmButtonClickListener=listener;
	        	return this;
	        }
	        
	        public Builder setConfirmButton(DialogInterface.OnClickListener listener) {
	        	this.confirmButtonClickListener=listener;
	        	return this;
	        }
	        
	        
	        
	        public Builder setSecondButton(int close, DialogInterface.OnClickListener listener) {
	        	this.secondButtonText=(String) context.getText(close);
	        	this.secondButtonClickListener=listener;
	        	return this;
	        }
	        
	        /**
	         * Fills the second row, not the cancel-button fields.
	         */
	        public Builder setCancelButton(int cancelButtonText, DialogInterface.OnClickListener listener) {
	        	this.secondButtonText= (String) context.getText(cancelButtonText);
	        	this.secondButtonClickListener=listener;
	        	return this;
	        }
	        
	        public Builder setSecondButton(String close, DialogInterface.OnClickListener listener) {
	        	this.secondButtonText=close;
	        	this.secondButtonClickListener=listener;
	        	return this;
	        }
	        
	        public Builder setSecondButton(DialogInterface.OnClickListener listener) {
	        	this.secondButtonClickListener=listener;
	        	return this;
	        }
	        
	        
	        /**
	         * Throws ClassCastException for any view that is not an EditText.
	         */
	        public Builder setEditText(View v){
	        	this.contentView=(EditText)v;
	        	return this;
	        }

	        /**
	         * Must be called after the setters, because every field is read once here.
	         */
	        public StaDialog create() {
	            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            // instantiate the dialog with the custom Theme
	            final StaDialog dialog = new StaDialog(context, R.style.MyDialog);
	            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(true);
	            View layout = inflater.inflate(R.layout.dialog_mul_sta, null);
	            dialog.addContentView(layout, new ViewGroup.LayoutParams(
	            		ViewGroup.LayoutParams.MATCH_PARENT,
	            		ViewGroup.LayoutParams.WRAP_CONTENT));
	            ((TextView) layout.findViewById(R.id.tv_dialog_title)).setText(title);
	            //开关按钮
	            if(firstButtonText!=null){
	            	//开
	            	((TextView)((ViewGroup)(((ViewGroup)layout.findViewById(R.id.rl_open)).getChildAt(0))).getChildAt(1)).setText(firstButtonText);
	            	// Inside rl_open, child 0 is a group whose child 0 is the tick image and child
	            	// 1 is the label; rl_close uses the same structure.
	            	if(sta.equals("01")){
		            	//开
		            	((ImageView)((ViewGroup)(((ViewGroup)layout.findViewById(R.id.rl_open)).getChildAt(0))).getChildAt(0)).setBackgroundResource(R.drawable.chose_box_sel);
	            	}else{
	            		//关
	            		((ImageView)((ViewGroup)(((ViewGroup)layout.findViewById(R.id.rl_open)).getChildAt(0))).getChildAt(0)).setBackgroundResource(R.drawable.chose_box_def);
	                }
	            }
	            // The row click reports BUTTON_POSITIVE and then dismisses the dialog.
	            if(firstButtonClickListener!=null){
	            	((RelativeLayout)layout.findViewById(R.id.rl_open)).setOnClickListener(new View.OnClickListener(){
		        		
		        		public void onClick(View v) {
	                        firstButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	                        dialog.dismiss();
		        		}
		        	});	
	            }
	            if(secondButtonText!=null){
	            	//取消和关
	            	((TextView)((ViewGroup)(((ViewGroup)layout.findViewById(R.id.rl_close)).getChildAt(0))).getChildAt(1)).setText(secondButtonText);
	            	// Only "00" ticks the second row.
	            	if(sta.equals("00")){
	            		//关
		            	((ImageView)((ViewGroup)(((ViewGroup)layout.findViewById(R.id.rl_close)).getChildAt(0))).getChildAt(0)).setBackgroundResource(R.drawable.chose_box_sel);
	            	}else{
	            		((ImageView)((ViewGroup)(((ViewGroup)layout.findViewById(R.id.rl_close)).getChildAt(0))).getChildAt(0)).setBackgroundResource(R.drawable.chose_box_def);
	            	}
	            }
	            // The row click reports BUTTON_NEGATIVE and then dismisses the dialog.
	            if(secondButtonClickListener!=null){
	        	    ((RelativeLayout)layout.findViewById(R.id.rl_close)).setOnClickListener(new View.OnClickListener(){
	        		
		        		public void onClick(View v) {
	                        secondButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	                        dialog.dismiss();
	        	   	    }
	        	   	});
	        	}
	        	
	            // The confirm button reports BUTTON_NEUTRAL, and it is hidden when no listener is
	            // set.
	            if(confirmButtonClickListener!=null){
		        	((TextView)layout.findViewById(R.id.btn_confirm)).setOnClickListener(new View.OnClickListener(){
		        		
		        		public void onClick(View v) {
		        			confirmButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
	                        dialog.dismiss();
		        	   	}
		        	}); 
	        	}else{
	        		((TextView)layout.findViewById(R.id.btn_confirm)).setVisibility(View.GONE); 
	        	}
	            
	            
	        	// Cancel also reports BUTTON_NEUTRAL, so a listener shared with confirm cannot
	        	// tell the two apart by its which argument. Without a listener the button is
	        	// hidden.
	        	if(cancelButtonClickListener!=null){
		        	((TextView)layout.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener(){
		        		public void onClick(View v) {
		        			cancelButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
	                        dialog.dismiss();
		        	   	}
		        	});  
	        	}else{
	        		((TextView)layout.findViewById(R.id.btn_cancel)).setVisibility(View.GONE);
	        	}
	        	
	        	// layout_button is hidden in every case.
	        	layout.findViewById(R.id.layout_button).setVisibility(View.GONE);
	            
	            // A view from setEditText replaces whatever the et_input container held.
	            if(contentView!=null){
	        	    ((LinearLayout)layout.findViewById(R.id.et_input)).removeAllViews();
	        	    ((LinearLayout)layout.findViewById(R.id.et_input)).addView(contentView,new ViewGroup.LayoutParams(
		            		ViewGroup.LayoutParams.WRAP_CONTENT,
		            		ViewGroup.LayoutParams.WRAP_CONTENT));
	            }
	            // Sets the same layout as the window's content again after the earlier
	            // addContentView.
	            dialog.setContentView(layout);
	            return dialog;
	        }
	    }
}
