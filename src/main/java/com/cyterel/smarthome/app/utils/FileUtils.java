/*
 * Stores and loads text files and bitmaps on external storage, each method joining its directory
 * and file name by plain string concatenation. The two writers require mounted storage, create the
 * directory if absent, and delete any existing file before writing a new one. The readers return
 * null for a missing file. I/O errors are caught inside each method and logged or printed rather
 * than rethrown.
 */
package com.cyterel.smarthome.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class FileUtils {

    private static final String TAG = "cyj's log FileUtils ";

    /**
     * 建立文件夹,写入一个文件
     */
    public static boolean writeFile(String filePath, String fileName, String content) {
        boolean flag = true;
        File file = null;
        FileOutputStream fos = null;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                file = new File(filePath);
                File isFile = new File(filePath + fileName);
                // mkdir creates only the last path component. If a parent is missing, the later
                // createNewFile throws an IOException, and the method returns false.
                if (!file.exists()) {
                    Log.i(TAG, file.getAbsolutePath());
                    file.mkdir();
                    file.mkdir();
                }
                if (isFile.exists()) {
                    isFile.delete();
                }

                // The old file is already deleted at this point, so null content just clears it
                // and returns true. For example, writeFile(dir, "/a.txt", null) removes a.txt and
                // reports success.
                if (content == null) {
                    flag = true;
                    return flag;
                }
                Log.i(TAG, isFile.getAbsolutePath().toString());

                isFile.createNewFile();
                fos = new FileOutputStream(isFile);
                // getBytes() uses the platform default charset, which on Android is UTF-8,
                // matching the decode in readFile.
                fos.write(content.getBytes());
                fos.close();
                return flag;
            }
        } catch (IOException e) {
            Log.i(TAG, e.toString());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 读取文件
     */
    public static String readFile(String filePath, String fileName) {
        String content = null;
        try {

            File isFile = new File(filePath + fileName);
            if (!isFile.exists()) return null;

            FileInputStream fin = new FileInputStream(isFile);
            // The buffer is sized from available() and filled by one read. An empty file decodes
            // to "", unlike a missing file, which returns null.
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            content = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * bitmap存文件
     */
    public static boolean saveBitmapToFile(String filePath, String fileName, Bitmap bitmap, int size) {
        // The result is false when storage is not mounted or writing the bitmap fails.
        boolean flag = false;
        File file = null;
        BufferedOutputStream bos = null;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                file = new File(filePath);
                File isFile = new File(filePath + fileName);
                if (!file.exists()) {
                    Log.i(TAG, file.getAbsolutePath());
                    file.mkdir();
                    file.mkdir();
                }
                if (isFile.exists()) {
                    isFile.delete();
                }
                isFile.createNewFile();
                bos = new BufferedOutputStream(new FileOutputStream(isFile));

                // The size argument is the compress quality, which Android ignores for lossless
                // PNG. The result is whatever compress reports.
                flag = bitmap.compress(Bitmap.CompressFormat.PNG, size, bos);
            }
        } catch (Throwable e) {
            flag = false;
        } finally {
            // Closing happens in finally, so a failed close turns an otherwise successful compress
            // into false.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    flag = false;
                }
            }
        }

        return flag;
    }

    /**
     * get bitmap
     */
    public static Bitmap getBitmap(String filePath, String fileName) {
        try {
            File isFile = new File(filePath + fileName);
            if (!isFile.exists()) return null;
            FileInputStream fin = new FileInputStream(isFile);
            Bitmap bitmap;
            try {
                // decodeStream returns null for data it cannot decode, so a non-image file yields
                // null without an exception.
                bitmap = BitmapFactory.decodeStream(fin);
            } finally {
                fin.close();
            }
            Log.i(TAG, fileName + " \ufffd\ufffd\u0221\ufffd\u0279\ufffd");
            return bitmap;
        } catch (Exception e) {
            Log.i(TAG, "\ufffd\ufffd\u0221\ufffd\ufffd\ufffd\ufffd");
            e.printStackTrace();
            return null;
        }

    }

}
