/*
 * Writes a Bitmap to a JPEG file, creating missing parent folders, and turns write failures into
 * an InnerException carrying ERROR_SAVE_PICTURE.
 */
package com.cyterel.smarthome.ezviz.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.videogo.exception.InnerException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the EZVIZ screens.
 */
public class EZUtils {

    /** error code of InnerException when the picture cannot be written */
    public static final int ERROR_SAVE_PICTURE = 400001;

    /**
     * Writes a captured frame as JPEG to path (folders are made as needed).
     *
     * @throws InnerException when the file cannot be written
     */
    public static void saveCapturePictrue(String path, Bitmap bitmap) throws InnerException {
        // An empty path or a null bitmap returns quietly, without writing or throwing.
        if (TextUtils.isEmpty(path) || bitmap == null) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if the folder is still missing, opening the
            // stream fails and surfaces as the InnerException below.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            throw new InnerException("cannot save picture " + path + ": " + e.getMessage(), ERROR_SAVE_PICTURE);
        } finally {
            // The stream is closed whether or not writing succeeded; a failing close is ignored,
            // so it never replaces the error already being thrown.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing more to do
                }
            }
        }
    }
}
