/*
 * Keeps the one view a presenter works for and handles the presenter's EventBus subscription.
 * attachView has to run before getView is used, and detachView clears the view again. Subclasses
 * pair the calls themselves; DeviceManagerFragment attaches and registers in onCreate and undoes
 * both in onDestroy.
 */
package com.cyterel.smarthomemvp.base;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of every contract's Presenter: holds the attached view (read as {@code view} or
 * {@code getView()}, null once detached) and registers the presenter on the default EventBus on
 * request. Subclasses that call registerBus have @Subscribe methods.
 *
 * It is an IPresenter of any IView (IPresenter is contravariant, so it also serves the contract's
 * own view type); the attached view must be a V, as getView() hands it out as one.
 */
public abstract class BasePresenter<V extends IView> implements IPresenter<IView> {

    private V mView;

    @SuppressWarnings("unchecked")
    @Override
    public void attachView(IView view) {
        mView = (V) view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    /**
     * Registers once; a second call while registered does nothing.
     */
    public void registerBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering when not registered is a no-op, so a repeated or early call does no harm.
     */
    public void unregisterBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
