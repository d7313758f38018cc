package com.calvanix.callback;

public interface SystemParmInterface {
    /**
     * 同步的时间.
     *
     * @param result String
     */
    void onSystemParamGet(String result, boolean isFlag); //NOPMD

    /**
     * @param result String
     */
    void onSystemParamSet(String result, boolean isFlag); //NOPMD
}
