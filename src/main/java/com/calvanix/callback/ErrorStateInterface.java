/*
 * Reports the most recent error state as a single int.
 */
package com.calvanix.callback;

public interface ErrorStateInterface {

    void onErrorState(int lastErrorState);
}
