/*
 * Background thread that, every 5 seconds until stopThread is called, checks each camera in a list
 * built at the start of the pass. For any camera whose online status is outside the no-reconnect
 * set, it stops and restarts that camera's client through the KeeperCameraManager singleton. It
 * pauses 200 ms after each restart.
 */
package com.valsadex.keepercamera;

import java.util.ArrayList;

public class KeepConnectThread extends Thread {

    /**
     * Loop flag. After stopThread clears it, the thread finishes the current pass and its sleep of
     * up to 5000 ms before the while check ends it.
     */
    private Boolean isRun = true;
    // 无需重连的在线状态
    private Integer[] unNeedConnectState = {10, 2, 0, 8};

    @Override
    public void run() {
        super.run();
        while (isRun) {
            ArrayList<KeeperCamera> connectingCameraList = new ArrayList<>();
            for (int i = 0; i < connectingCameraList.size(); i++) {
                KeeperCamera camera = connectingCameraList.get(i);
                int onlineStatus = camera.getOnlineStatus();
                if (isNeedReconnect(onlineStatus)) {
                    KeeperCameraManager.getInstance().stopClient(camera.getUid());
                    // Stop comes before start so the old session for the uid is closed first; the
                    // user name is fixed to "admin".
                    KeeperCameraManager.getInstance().startClient("admin",camera.getUid(),camera.getPassword(),camera.getType());
                    //时间间隔
                    try {
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            //循环间隔时间
            try {
                sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否需要重连
     */
    private Boolean isNeedReconnect(int onlineStatus){
        // Linear scan of the four codes: status 2 returns false and status 5 returns true.
        for (int i = 0; i < unNeedConnectState.length; i++) {
            if(onlineStatus == unNeedConnectState[i]){
                return false;
            }
        }
        return true;
    }

    /**
     * 停止线程
     */
    public void stopThread(){
        isRun = false;
    }

    /**
     * 获取线程状态
     */
    public Boolean getRun() {
        return isRun;
    }
}
