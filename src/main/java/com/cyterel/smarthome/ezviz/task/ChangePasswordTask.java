/*
 * Runs the password change on a background thread and, only if the cloud answers with code "200",
 * starts UpdateToServerTask with the very same parameter array. Any other outcome becomes a
 * message that onPostExecute shows after closing the dialog.
 */
package com.cyterel.smarthome.ezviz.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obnerex.EZClient;
import com.obnerex.NullTokenException;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;

import org.json.JSONException;

import java.io.IOException;

/**
 * Changes the password of an EZVIZ camera at the EZVIZ cloud, then hands the same parameters
 * to UpdateToServerTask, which stores the camera on the app server.
 * Parameters: (serial, name, old password, new password, code) when a camera is added, or
 * (serial, "", old password, new password, server id, code) when its password is changed
 * (isUpdatePassword). The progress dialog is dismissed by this task on failure, else by
 * UpdateToServerTask.
 */
public class ChangePasswordTask extends AsyncTask<String, Void, String> {

    private static final String TAG = "EZVizChangePassword";

    private Context context;
    private ProgressDialog pDialog;
    private boolean isUpdatePassword;
    private EZClient ezClient;
    private String[] params;

    public ChangePasswordTask(Context context, ProgressDialog pDialog, boolean isUpdatePassword) {
        this.context = context;
        this.pDialog = pDialog;
        this.isUpdatePassword = isUpdatePassword;
        // Taken once from the application, so all tasks share one client.
        ezClient = MyApplication.getInstance().getEzClient();
    }

    /**
     * @return null on success, else the message to show
     */
    @Override
    protected String doInBackground(String... params) {
        // Kept so onPostExecute can pass the unchanged array on; it is written on the worker
        // thread and read after it.
        this.params = params;
        String serial = params[0];
        // Indexes 2 and 3 hold the old and new password in both parameter layouts, so the same
        // code serves adding and changing.
        String oldPwd = params[2];
        String newPwd = params[3];
        try {
            EZClient.HttpsResult result = ezClient.updatePassword(serial, oldPwd, newPwd);
            Log.i(TAG, "code == " + result.code + " msg == " + result.msg);
            // Only the text "200" counts as success; any other code, even another 2xx one, is a
            // failure.
            if (TextUtils.equals(result.code, "200")) {
                return null;
            }
            // Appends the server's message in brackets when it gave one.
            if (!TextUtils.isEmpty(result.msg)) {
                return context.getString(R.string.set_new_password_fail) + " (" + result.msg + ")";
            }
            return context.getString(R.string.set_new_password_fail);
        } catch (NullTokenException e) {
            // A missing token is shown as an unknown error rather than as a password failure.
            return context.getString(R.string.ezviz_unknown_error);
        } catch (IOException e) {
            return context.getString(R.string.net_error);
        } catch (JSONException e) {
            return context.getString(R.string.set_new_password_fail);
        }
    }

    @Override
    protected void onPostExecute(String error) {
        super.onPostExecute(error);
        if (error == null) {
            // The dialog stays open for UpdateToServerTask, which gets isUpdatePassword along with
            // the same parameters.
            new UpdateToServerTask(context, pDialog, isUpdatePassword).execute(params);
        } else {
            pDialog.dismiss();
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        }
    }
}
