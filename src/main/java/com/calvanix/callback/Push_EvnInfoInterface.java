package com.calvanix.callback;

import com.calvanix.bean.Env_Info;

public interface Push_EvnInfoInterface {
    /***
     *
     * @param envInfo 环境信息
     */
    void onEnvInfoPushed(Env_Info envInfo); //NOPMD
}
