package com.sylato.calvanix.bean;

/**
 * 图片
 */
public class ImageInfo {
    /**
     * 图片的路径
     */
    public String path;
    /**
     * 图片的缩略图
     */
    public String thumbnail;
    /**
     * 文件名称
     */
    public String fileName;
    /**
     * 时间戳
     */
    public long timestamp;
    /**
     * 是否已选中
     */
    public boolean selected;
    /**
     * 设备信息
     */
    public DeviceInfo device;

    /**
     * 设置图像路径
     *
     * @param path 图像路径
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * 获取图像的地址
     *
     * @return
     */
    public String getPath() {
        return path;
    }

    /**
     * 获取图像的缩略图地址
     *
     * @return
     */
    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * 设置图像缩略图地址
     *
     * @param thumbnail
     */
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * 获取文件名称
     *
     * @return
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * 设置文件名称
     *
     * @param fileName
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 获取时间戳
     *
     * @return
     */
    public long getTimestamp() {
        return timestamp;
    }


    /**
     * 设置时间戳
     *
     * @param timestamp
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    /**
     * 获取设备信息
     *
     * @return
     */
    public DeviceInfo getDevice() {
        return device;
    }

    /**
     * 设置设备信息
     *
     * @param device
     */
    public void setDevice(DeviceInfo device) {
        this.device = device;
    }

}
