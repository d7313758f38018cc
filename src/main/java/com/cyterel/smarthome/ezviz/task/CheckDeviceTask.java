/*
 * Decides from the probe's outcome whether the camera must still be added. The probe throws
 * BaseException with a status code: codes saying the camera is already in this account skip the
 * add, other known codes map to messages, and a probe that returns normally leads to addDevice.
 * Only a null result starts ChangePasswordTask; every message closes the dialog and is shown as a
 * toast.
 */
package com.cyterel.smarthome.ezviz.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.obnerex.EZClient;
import com.obnerex.NullTokenException;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.videogo.exception.BaseException;

/**
 * First step of adding an EZVIZ camera: checks the serial at the EZVIZ cloud and adds the
 * camera to the account with its verification code; then ChangePasswordTask sets the new
 * password and UpdateToServerTask stores the camera on the app server.
 * Parameters: (serial, name, old password, new password, verification code).
 */
public class CheckDeviceTask extends AsyncTask<String, Void, String> {

    private static final String TAG = "EZVizCheckDevice";

    /** the camera is already in this account (online / offline) */
    private static final int ADDED_BY_SELF = 120020;
    private static final int ADDED_BY_SELF_OFFLINE = 120029;
    /** the camera belongs to another account (online / offline) */
    private static final int ADDED_BY_OTHERS = 120022;
    private static final int ADDED_BY_OTHERS_OFFLINE = 120024;
    /** the camera is offline and in no account */
    private static final int OFFLINE_NOT_ADDED = 120023;
    /** no camera with this serial */
    private static final int NOT_EXIST = 120002;

    private Context context;
    private ProgressDialog pDialog;
    private EZClient ezClient;
    private String[] params;

    public CheckDeviceTask(Context context, ProgressDialog pDialog) {
        this.context = context;
        this.pDialog = pDialog;
        ezClient = MyApplication.getInstance().getEzClient();
    }

    /**
     * @return null when the camera is in the account, else the message to show
     */
    @Override
    protected String doInBackground(String... params) {
        // Saved so the same array reaches ChangePasswordTask, which reads the passwords at indexes
        // 2 and 3.
        this.params = params;
        String serial = params[0];
        // Index 4 is the verification code in the add layout; params[1], the name, is not read
        // here.
        String code = params[4];
        boolean inAccount = false;
        try {
            // Its return value is ignored; a normal return leaves inAccount false, so the camera
            // is added below.
            ezClient.probeDeviceInfo(serial);
        } catch (NullTokenException e) {
            return context.getString(R.string.ezviz_unknown_error);
        } catch (BaseException e) {
            Log.i(TAG, "probe error " + e.getErrorCode());
            switch (e.getErrorCode()) {
                case ADDED_BY_SELF:
                case ADDED_BY_SELF_OFFLINE:
                    // Already in this account, so there is no add and the flow goes straight to
                    // the password step.
                    inAccount = true;
                    break;
                case ADDED_BY_OTHERS:
                case ADDED_BY_OTHERS_OFFLINE:
                    return context.getString(R.string.camera_exist);
                case OFFLINE_NOT_ADDED:
                    return context.getString(R.string.ezviz_camera_not_online);
                case NOT_EXIST:
                    return context.getString(R.string.device_no_exist);
                default:
                    // Any other code is shown with its number appended in brackets.
                    return context.getString(R.string.ezviz_unknown_error) + " (" + e.getErrorCode() + ")";
            }
        }
        if (!inAccount) {
            try {
                // A false return comes with no exception and no code to show, so only the generic
                // message is given.
                if (!ezClient.addDevice(serial, code)) {
                    return context.getString(R.string.ezviz_unknown_error);
                }
            } catch (NullTokenException e) {
                return context.getString(R.string.ezviz_unknown_error);
            } catch (BaseException e) {
                Log.i(TAG, "add error " + e.getErrorCode());
                return context.getString(R.string.ezviz_unknown_error) + " (" + e.getErrorCode() + ")";
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String error) {
        super.onPostExecute(error);
        if (error == null) {
            // false selects the add flow for ChangePasswordTask and, through it,
            // UpdateToServerTask.
            new ChangePasswordTask(context, pDialog, false).execute(params);
        } else {
            pDialog.dismiss();
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        }
    }
}
