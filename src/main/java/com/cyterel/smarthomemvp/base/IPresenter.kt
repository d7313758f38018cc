package com.cyterel.smarthomemvp.base

/**
 * The view type is contravariant, so a presenter for a general view can serve a more specific one.
 */
interface IPresenter<in V : IView> {
    /**
     * attach view
     * @param view
     */
    fun attachView(view: V)

    fun detachView()
}
