/*
 * Gson TypeToken that keeps the generic type List<String> for deserializing a list of IDs.
 */
package com.cyterel.smarthomemvp.task.main

import com.google.gson.reflect.TypeToken

class InitDataIdsTypeToken : TypeToken<List<String>>()
