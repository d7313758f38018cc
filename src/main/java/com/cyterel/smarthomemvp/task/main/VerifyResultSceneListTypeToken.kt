/*
 * Gson TypeToken that captures ArrayList<Scene>, so a JSON scene list can be parsed with its
 * element type kept.
 */
package com.cyterel.smarthomemvp.task.main

import com.google.gson.reflect.TypeToken
import com.cyterel.smarthome.scene.entity.Scene
import java.util.ArrayList

class VerifyResultSceneListTypeToken : TypeToken<ArrayList<Scene>>()
