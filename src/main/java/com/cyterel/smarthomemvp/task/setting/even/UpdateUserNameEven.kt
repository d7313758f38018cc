/*
 * Empty EventBus marker; PersonalInformationPresenter.updateUserName answers it with the view's
 * updateNameSuccess.
 */
package com.cyterel.smarthomemvp.task.setting.even

class UpdateUserNameEven
