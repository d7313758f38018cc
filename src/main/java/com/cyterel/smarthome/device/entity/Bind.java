/*
 * Holds a binding record's id and mc, read from a map, and sorts by mc.
 */
package com.cyterel.smarthome.device.entity;

import android.support.annotation.NonNull;

import com.cyterel.smarthome.app.utils.ConstantUtils;

import java.util.Map;

public class Bind implements Comparable<Bind>{
    private String bind_id;
    private String mc;

    public Bind(Map<String, Object> map){
        // Keys come from BIND_LIST_KEYWORD indexes 0 and 1; a missing key makes get return null
        // and toString throw.
        bind_id = map.get(ConstantUtils.ENTITY_KEYWORD.BIND_LIST_KEYWORD[0]).toString();
        mc = map.get(ConstantUtils.ENTITY_KEYWORD.BIND_LIST_KEYWORD[1]).toString();
    }

    public String getBind_id() {
        return bind_id;
    }

    public void setBind_id(String bind_id) {
        this.bind_id = bind_id;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    @Override
    public int compareTo(@NonNull Bind bind) {
        // Lexicographic String order on mc; a null mc on either side throws.
        return this.mc.compareTo(bind.mc);
    }
}
