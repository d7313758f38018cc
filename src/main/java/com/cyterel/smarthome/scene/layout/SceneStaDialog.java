/*
 * Builds a single-choice status dialog with open, close, stop and FZ buttons, highlighting the
 * button that matches the status code given to the builder. The builder setters only store text
 * and listeners. create() inflates R.layout.dialog_single_sta into a StaDialog and wires each
 * button, so every setter must be called before create(). A wired button calls its listener with
 * the dialog and a DialogInterface button constant, then dismisses the dialog. Status "01"
 * highlights open, "00" highlights close and stop, and "FZ" highlights the FZ button.
 */
package com.cyterel.smarthome.scene.layout;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.widget.StaDialog;

/**
 * Dialog subclass whose constructors Builder.create() does not call; create() returns a StaDialog
 * instead.
 */
public class SceneStaDialog extends Dialog {

	
	public SceneStaDialog(Context context, int theme) {
		super(context, R.style.MyDialog);
	}
	
	public SceneStaDialog(Context context) {
		super(context);
	}
	
	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		private Context context;
		private String title;
		private String message;

		private String openButtonText;
		private String fzButtonText;
		private String closeButtonText;
		private OnClickListener openButtonClickListener;
		private OnClickListener fzButtonClickListener;
		private OnClickListener closeButtonClickListener;
		private OnClickListener stopButtonClickListener;
		/**
		 * Stop button label; while it stays null, create() hides the stop button.
		 */
		private String stopButtonTest;
		
		/**
		 * Status code tested with equals in create(). It must be non-null whenever open, close or
		 * stop text is set or an FZ listener is given, or create() throws NullPointerException.
		 */
		private String sta;

		/**
		 * Optional view placed inside R.id.et_input, replacing whatever that container holds.
		 */
		private View contentView;

		public Builder(Context context,String sta) {
			this.context = context;
			this.sta = sta;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 * 
		 * @param message
		 */
		public Builder setMessage(int message) {
			// getText returns a CharSequence, and the cast assumes the resource is plain text,
			// since styled text would not be a String; the other resource setters rely on the same
			// cast.
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 * 
		 * @param title
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 * 
		 * @param title
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set the open button resource and it's listener
		 * 
		 * @param openButtonText
		 * @param listener
		 */
		public Builder setOpenButton(int openButtonText,
				OnClickListener listener) {
			this.openButtonText = (String) context.getText(openButtonText);
			this.openButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the open button text and it's listener
		 * 
		 * @param openButtonText
		 * @param listener
		 */
		public Builder setOpenButton(String openButtonText,
				OnClickListener listener) {
			this.openButtonText = openButtonText;
			this.openButtonClickListener = listener;
			return this;
		}

		/**
		 * Keeps any earlier text; with no text set, the open button keeps the text and colour from
		 * its layout.
		 */
		public Builder setOpenButton(OnClickListener listener) {
			this.openButtonClickListener = listener;
			return this;
		}
		
		/**
		 * Set the FZ button resource and it's listener
		 * 
		 * @param FZButtonText
		 * @param listener
		 */
		public Builder setFZButton(int FZButtonText,
				OnClickListener listener) {
			this.fzButtonText = (String) context.getText(FZButtonText);
			this.fzButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the FZ button text and it's listener
		 * 
		 * @param FZButtonText
		 * @param listener
		 */
		public Builder setFZButton(String FZButtonText,
				OnClickListener listener) {
			this.fzButtonText = FZButtonText;
			this.fzButtonClickListener = listener;
			return this;
		}

		/**
		 * With only a listener, fzButtonText stays null and create() sets the FZ label to null,
		 * which leaves it blank.
		 */
		public Builder setFZButton(OnClickListener listener) {
			this.fzButtonClickListener = listener;
			return this;
		}
		
		public Builder setStopButton(String stopButtonTest, OnClickListener listener) {
			this.stopButtonTest = stopButtonTest;
			this.stopButtonClickListener = listener;
			return this;
		}
	
		public Builder setStopButton(OnClickListener listener) {
			this.stopButtonClickListener = listener;
			return this;
		}
		
		public Builder setStopButton(int stopButtonText,
				OnClickListener listener) {
			this.stopButtonTest = (String) context.getText(stopButtonText);
			this.stopButtonClickListener = listener;
			return this;
		}

		public Builder setCloseButton(int closeButtonText,
				OnClickListener listener) {
			this.closeButtonText = (String) context.getText(closeButtonText);
			this.closeButtonClickListener = listener;
			return this;
		}

		public Builder setCloseButton(String closeButtonText,
				OnClickListener listener) {
			this.closeButtonText = closeButtonText;
			this.closeButtonClickListener = listener;
			return this;
		}

		public Builder setCloseButton(OnClickListener listener) {
			this.closeButtonClickListener = listener;
			return this;
		}

		
		/**
		 * Set a custom content view for the Dialog.
		 * 
		 * @param v
		 */
		public Builder setEditText(View v) {
			// The view must be an EditText; any other view throws ClassCastException here.
			contentView = (EditText) v;

			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public StaDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom style
			
			final StaDialog dialog = new StaDialog(context,R.style.MyDialog);
			// Window features must be requested before content is added, so this call comes before
			// addContentView.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// A touch outside cancels the dialog without calling any button listener.
			dialog.setCanceledOnTouchOutside(true);
			
			// inflate the layout
			View layout = inflater.inflate(R.layout.dialog_single_sta, null);

			// add the content area
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the dialog title
			((TextView) layout.findViewById(R.id.tv_dialog_title)).setText(title);
			((TextView) layout.findViewById(R.id.tv_dialog_title)).getPaint().setFakeBoldText(true);

			// set the open button

			if (openButtonText != null) {
				// if the open button text is specified

				((TextView) layout.findViewById(R.id.tv_open))
						.setText(openButtonText);
				// Open is highlighted only for status "01"; every other code leaves it grey.
				if (((String)sta).equals("01")) {
					((TextView) layout.findViewById(R.id.tv_open)).setTextColor(Color.parseColor("#3ed9eb"));
				}else{
					((TextView) layout.findViewById(R.id.tv_open)).setTextColor(Color.parseColor("#4c4c4c"));
				}
				
			}
			// The click handler is attached only when there is a listener; without one, tapping
			// open does nothing, not even dismiss.
			if(openButtonClickListener != null){
				
				((TextView) layout.findViewById(R.id.tv_open))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						openButtonClickListener.onClick(dialog,
								DialogInterface.BUTTON_POSITIVE);
						dialog.dismiss();
					}
				});
				
			}
			
			// set the close button
			if (closeButtonText != null) {
				((TextView) layout.findViewById(R.id.tv_close))
						.setText(closeButtonText);
				// Close is highlighted only for status "00".
				if (((String)sta).equals("00")) {
					((TextView) layout.findViewById(R.id.tv_close)).setTextColor(Color.parseColor("#3ed9eb"));
				}else{
					((TextView) layout.findViewById(R.id.tv_close)).setTextColor(Color.parseColor("#4c4c4c"));
				}
				
			}
			
			if (closeButtonClickListener != null) {
				((TextView) layout.findViewById(R.id.tv_close))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								closeButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_NEGATIVE);
								dialog.dismiss();
							}
						});
			}
			
			//set the stop button
			if (stopButtonTest != null) {
				((TextView) layout.findViewById(R.id.tv_stop))
						.setText(stopButtonTest);
				// Stop uses the same "00" test as close, so with status "00" both buttons are
				// highlighted.
				if (((String)sta).equals("00")) {
					((TextView) layout.findViewById(R.id.tv_stop)).setTextColor(Color.parseColor("#3ed9eb"));
				}else{
					((TextView) layout.findViewById(R.id.tv_stop)).setTextColor(Color.parseColor("#4c4c4c"));
				}
				
			}
			else {
				((TextView) layout.findViewById(R.id.tv_stop)).setVisibility(View.GONE);
			}
			
			if (stopButtonClickListener != null) {
				((TextView) layout.findViewById(R.id.tv_stop))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// Stop reports BUTTON_NEGATIVE, as close does, so one listener
								// shared by both cannot tell them apart by the which argument.
								stopButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_NEGATIVE);
								dialog.dismiss();
							}
						});
			}

			// set the FZ button
			if (fzButtonClickListener != null) {
				((TextView) layout.findViewById(R.id.tv_rev))
						.setText(fzButtonText);
				
				// Unlike the other buttons, the FZ label and highlight depend on the listener, not
				// on the text: text set without a listener is never shown, and the button is
				// greyed with the off background instead.
				if (((String)sta).equals("FZ")) {
					((TextView) layout.findViewById(R.id.tv_rev)).setTextColor(Color.parseColor("#3ed9eb"));
				}else{
					((TextView) layout.findViewById(R.id.tv_rev)).setTextColor(Color.parseColor("#4c4c4c"));
				}
				
			} else {
				// no FZ listener: show the button as disabled
				
				((TextView) layout.findViewById(R.id.tv_rev)).setTextColor(Color.parseColor("#999999"));
				((TextView) layout.findViewById(R.id.tv_rev)).setBackgroundResource(R.drawable.sta_dialog_buttom_off);
			}
			
			if (fzButtonClickListener != null) {
				((TextView) layout.findViewById(R.id.tv_rev))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								// FZ reports BUTTON_NEUTRAL, which sets it apart from open, close
								// and stop.
								fzButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_NEUTRAL);
								dialog.dismiss();
							}
						});
			}

			
			// set the content view
			if (contentView != null) {
				// add the contentView (probably a EditText) to the dialog body

				((LinearLayout) layout.findViewById(R.id.et_input))
						.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.et_input)).addView(
						contentView,
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
			}

			// Sets the wired layout as the content and returns the dialog without showing it, so
			// the caller must call show().
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
