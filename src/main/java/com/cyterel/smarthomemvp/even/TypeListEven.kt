package com.cyterel.smarthomemvp.even

/**
 * <刷新类型监听>
 *
 */
class TypeListEven // 刷新类型列表
