/*
 * Empty EventBus marker; PersonalInformationPresenter.updateUserIcon answers it with the view's
 * updateIconSuccess.
 */
package com.cyterel.smarthomemvp.task.setting.even

class UpdateUserIconEven
