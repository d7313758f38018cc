package com.calvanix.callback;

public interface DeleteAllDataInterface {
    /**
     * @param success true 成功/false 失败
     */
    void onDeleteAllData(boolean success);
}
