package com.calvanix.callback;

public interface Push_LearnIRKeyInterface {
    /***
     * learn infrared remotecontrol status changed.
     */
    void onLearnStart(); //NOPMD

    /**
     * Pairs with onLearnStart.
     */
    void onLearnStop(); //NOPMD

}
