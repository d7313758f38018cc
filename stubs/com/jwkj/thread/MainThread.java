// Stand-in for the Gwell P2P camera SDK's demo-app layer (com.jwkj): the switch of the background
// loop that keeps the camera states fresh. While open, it asks every 10 s for the online and
// defence states of the contacts. Own code written from the app's calls, not the vendor's code.
package com.jwkj.thread;

import android.os.Handler;
import android.os.Looper;

import com.jwkj.global.FList;

public class MainThread {

    private static final long PERIOD_MS = 10_000;

    private static Handler main;
    private static boolean open;

    private static final Runnable TICK = new Runnable() {
        @Override
        public void run() {
            synchronized (MainThread.class) {
                if (!open) return;
            }
            FList list = FList.getInstance();
            list.updateOnlineState();
            list.getModeState();
            main().postDelayed(this, PERIOD_MS);
        }
    };

    public static synchronized void setOpenThread(boolean isOpen) {
        if (open == isOpen) return;
        open = isOpen;
        main().removeCallbacks(TICK);
        if (open) main().postDelayed(TICK, PERIOD_MS);
    }

    /** The main-thread Handler, made again if the main Looper changed (as between test runs). */
    private static synchronized Handler main() {
        Looper looper = Looper.getMainLooper();
        if (main == null || main.getLooper() != looper) main = new Handler(looper);
        return main;
    }
}
