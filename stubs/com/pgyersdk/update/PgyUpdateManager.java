// Stand-in for the Pgyer app-update SDK (com.pgyersdk): checking for an update never contacts the
// update server; the answer is always "no update" (the app gives no callback, so it is only logged).
// Own code written from the app's calls, not the vendor's code.
package com.pgyersdk.update;

import android.util.Log;

public class PgyUpdateManager {

    private final boolean forced;
    private final boolean userCanRetry;
    private final boolean deleteHistoryApk;

    private PgyUpdateManager(Builder b) {
        forced = b.forced;
        userCanRetry = b.userCanRetry;
        deleteHistoryApk = b.deleteHistoryApk;
    }

    private void check() {
        // The three builder flags only reach this log line; nothing here acts on them as Pgyer's
        // update check does.
        Log.i("PgyUpdateManager", "update check (forced=" + forced + ", retry=" + userCanRetry
                + ", deleteHistory=" + deleteHistoryApk + "): no update");
    }

    public static class Builder {
        private boolean forced;
        private boolean userCanRetry;
        private boolean deleteHistoryApk;

        public Builder setForced(boolean forced) {
            this.forced = forced;
            return this;
        }

        public Builder setUserCanRetry(boolean userCanRetry) {
            this.userCanRetry = userCanRetry;
            return this;
        }

        public Builder setDeleteHistroyApk(boolean deleteHistoryApk) {
            this.deleteHistoryApk = deleteHistoryApk;
            return this;
        }

        /** Checks for an update now. */
        public void register() {
            new PgyUpdateManager(this).check();
        }
    }
}
