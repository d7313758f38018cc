// Stand-in for the Gwell P2P camera SDK's demo-app layer (com.jwkj): small helpers (password
// strength, digit check, file removal). Own code written from the app's calls, not the vendor's code.
package com.jwkj.utils;

import java.io.File;

public class Utils {

    /**
     * Password strength 0..3: 0 for fewer than 6 characters, else the number of kinds of
     * characters used (digits, letters, others), so "123456" is 1 and "abc123" is 2.
     */
    public static int getPassWordStatus(String password) {
        if (password == null || password.length() < 6) return 0;
        boolean digit = false;
        boolean letter = false;
        boolean other = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (c >= '0' && c <= '9') digit = true;
            else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) letter = true;
            else other = true;
        }
        return (digit ? 1 : 0) + (letter ? 1 : 0) + (other ? 1 : 0);
    }

    /** True for a non-empty text of the digits 0-9 only. */
    public static boolean isNumeric(String text) {
        if (text == null || text.isEmpty()) return false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') return false;
        }
        return true;
    }

    /** Deletes the file, or the folder with everything in it; false if something stayed. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) return false;
        boolean ok = true;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                ok &= deleteFile(child);
            }
        }
        return file.delete() && ok;
    }
}
