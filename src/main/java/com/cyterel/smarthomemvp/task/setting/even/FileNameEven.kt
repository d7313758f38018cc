/*
 * EventBus payload; PersonalInformationPresenter.getFileName passes its fileName to the view's
 * uploadIcon.
 */
package com.cyterel.smarthomemvp.task.setting.even

class FileNameEven(val fileName: String)
