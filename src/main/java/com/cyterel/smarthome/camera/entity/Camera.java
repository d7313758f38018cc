/*
 * Holds one camera record: system id, name, camera id, password, room, type and an online flag. It
 * is built either from explicit values or from a map keyed by
 * ConstantUtils.ENTITY_KEYWORD.CAMERA_LIST_KEYWORD.
 */
package com.cyterel.smarthome.camera.entity;

import android.text.TextUtils;

import com.cyterel.smarthome.app.utils.ConstantUtils;

import java.util.Map;

public class Camera {
    private String sys_id;

    private String cam_name;

    private String cam_id;

    private String cam_pwd;

    private String room_id;

    private String cam_type;


    /**
     * Neither constructor sets this flag; only setOnline changes it from false.
     */
    private boolean isOnline=false;

    /**
     * The sysName argument is not stored in any field.
     */
    public Camera(String id, String sysName, String cam_name, String cam_id, String cam_pwd, String room_id, String cam_type) {
        this.sys_id = id;
        this.cam_name = cam_name;
        this.cam_id = cam_id;
        this.cam_pwd = cam_pwd;
        this.room_id = room_id;
        this.cam_type = cam_type;
    }

    /**
     * Reads keyword indexes 0 to 5 as system id, camera id, name, password, room and type. Index 1
     * is the camera id and index 2 is the name, which is not the order of the other constructor's
     * parameters. A missing or null entry makes toString throw a NullPointerException.
     */
    public Camera(Map<String, Object> map) {
        this.sys_id = map.get(ConstantUtils.ENTITY_KEYWORD.CAMERA_LIST_KEYWORD[0]).toString();
        this.cam_id = map.get(ConstantUtils.ENTITY_KEYWORD.CAMERA_LIST_KEYWORD[1]).toString();
        this.cam_name = map.get(ConstantUtils.ENTITY_KEYWORD.CAMERA_LIST_KEYWORD[2]).toString();
        this.cam_pwd = map.get(ConstantUtils.ENTITY_KEYWORD.CAMERA_LIST_KEYWORD[3]).toString();
        this.room_id = map.get(ConstantUtils.ENTITY_KEYWORD.CAMERA_LIST_KEYWORD[4]).toString();
        this.cam_type = map.get(ConstantUtils.ENTITY_KEYWORD.CAMERA_LIST_KEYWORD[5]).toString();

        // Only empty camera id, name and password fall back to "1"; empty room and type are kept
        // as they are.
        if(TextUtils.isEmpty(this.cam_id))
            this.cam_id="1";
        if(TextUtils.isEmpty(this.cam_name))
            this.cam_name="1";
        if(TextUtils.isEmpty(this.cam_pwd))
            this.cam_pwd="1";
    }

    public String getSys_id() {
        return sys_id;
    }

    public void setSys_id(String id) {
        this.sys_id = id;
    }

    public String getCam_name() {
        return cam_name;
    }

    public void setCam_name(String cam_name) {
        this.cam_name = cam_name;
    }

    public String getCam_id() {
        return cam_id;
    }

    public void setCam_id(String cam_id) {
        this.cam_id = cam_id;
    }

    public String getCam_pwd() {
        return cam_pwd;
    }

    public void setCam_pwd(String cam_pwd) {
        this.cam_pwd = cam_pwd;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getCam_type() {
        return cam_type;
    }

    public void setCam_type(String cam_type) {
        this.cam_type = cam_type;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    @Override
    public String toString() {
        // Masks the password and leaves out room and type.
        return "Camera [id=" + sys_id + ", cam_name=" + cam_name + ", cam_id=" + cam_id + ", cam_pwd=***]";
    }
}
