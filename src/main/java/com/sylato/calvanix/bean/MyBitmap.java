/*
 * Pairs a Bitmap with its file path. Both start null and are set separately, and setting the path
 * also logs it.
 */
package com.sylato.calvanix.bean;

import android.graphics.Bitmap;

import com.dordenex.utils.LogHelper;

/**
 * 封装 Bitmap 及其图片路径
 */
public class MyBitmap {
    private Bitmap bitmap ;

    private String bitmapPath;
    public MyBitmap(){
        this.bitmap = null;
        this.bitmapPath = null;
    }
    public Bitmap getBitmap(){
        return this.bitmap;
    }

    public String getBitmapPath(){
        return this.bitmapPath;
    }
    public void setBitmap(Bitmap bmp){
        this.bitmap = bmp;
    }
    public void setBitmapPath(String path){
        this.bitmapPath = path;
        LogHelper.d("添加图片路径 this.bmppath = "+path);
    }
}
