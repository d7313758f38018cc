// Stand-in for the Gwell P2P camera SDK's HTTP part (com.libhttp): the callback of an account
// request (login, register): onStart when sent, then onNext with the answer or onError.
// Own code written from the app's calls, not the vendor's code.
package com.libhttp.subscribers;

public interface SubscriberListener<T> {

    void onStart();

    void onNext(T result);

    void onError(String errorCode, Throwable throwable);
}
