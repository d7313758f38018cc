/*
 * Holds one music track's id, name, duration, data and an int flag, built either from a key/value
 * map or restored from a Parcel. The map constructor reads four entries by keys from
 * ConstantUtils, and tracks sort by name. writeToParcel and CREATOR must keep the same field order
 * for values to round-trip.
 */
package com.cyterel.smarthome.music.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyterel.smarthome.app.utils.ConstantUtils;

import java.util.Map;

public class Music implements Comparable<Music>, Parcelable {
    private String id;
    private String name;
    private String duration;
    private String data;
    private int flag;

    public Music() {
    }

    /**
     * Reads duration, name, data and id from keys 0 to 3 of MUSIC_LIST_KEYWORD; each key must be
     * present with a non-null value, since toString is called on it. The flag comes from the
     * caller, not from the map.
     */
    public Music(Map<String, Object> map, int flag) {
        this.duration = map.get(ConstantUtils.ENTITY_KEYWORD.MUSIC_LIST_KEYWORD[0]).toString();
        this.name = map.get(ConstantUtils.ENTITY_KEYWORD.MUSIC_LIST_KEYWORD[1]).toString();
        this.data = map.get(ConstantUtils.ENTITY_KEYWORD.MUSIC_LIST_KEYWORD[2]).toString();
        this.id = map.get(ConstantUtils.ENTITY_KEYWORD.MUSIC_LIST_KEYWORD[3]).toString();
        this.flag = flag;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int compareTo(Music another) {
        return name.compareTo(another.name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(duration);
        dest.writeString(name);
        dest.writeString(data);
        dest.writeInt(flag);
    }

    /**
     * Rebuilds a Music through the no-argument constructor and setters, reading fields in the
     * order writeToParcel wrote them.
     */
    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel source) {
            Music music = new Music();
            music.setId(source.readString());
            music.setDuration(source.readString());
            music.setName(source.readString());
            music.setData(source.readString());
            music.setFlag(source.readInt());
            return music;
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };
}
