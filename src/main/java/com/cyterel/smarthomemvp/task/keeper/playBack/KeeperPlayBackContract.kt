/*
 * Pairs the playback view, which receives password-change results and camera connection states,
 * with an abstract presenter that adds no members.
 */
package com.cyterel.smarthomemvp.task.keeper.playBack

import com.cyterel.smarthomemvp.base.BasePresenter
import com.cyterel.smarthomemvp.base.IView

class KeeperPlayBackContract {

    interface View: IView{
        
        fun changePasswordSuccess()

        fun changePasswordFail()

        fun cameraState(state:Int)

    }
    
    abstract class Presenter: BasePresenter<View>(){


    }
}
