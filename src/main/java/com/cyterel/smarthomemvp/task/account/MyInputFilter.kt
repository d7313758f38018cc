/*
 * Filters every edit of a text field one character at a time. It copies the allowed characters of
 * the inserted range and returns that copy only if something was dropped; otherwise it returns
 * null and the edit goes through unchanged. isAllowed decides each character in order: spaces,
 * surrogate halves, the listed symbol blocks and joiners first, then the CONTROL and OTHER_SYMBOL
 * categories.
 */
package com.cyterel.smarthomemvp.task.account

import android.text.InputFilter
import android.text.Spanned

/**
 * Input filter of the account, password, phone, e-mail and code fields: drops white space and
 * emoji / pictographic symbols, so only plain characters can be typed or pasted.
 */
class MyInputFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int,
                        dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        var changed = false
        // kept is a plain StringBuilder, so spans of the source are not carried into the
        // replacement. Pasting "a b" gives "ab".
        val kept = StringBuilder(end - start)
        for (i in start until end) {
            val c = source[i]
            if (isAllowed(c)) {
                kept.append(c)
            } else {
                changed = true
            }
        }
        // null keeps the source as it is.
        return if (changed) kept else null
    }

    private fun isAllowed(c: Char): Boolean {
        // isSpaceChar adds Unicode space separators such as the no-break space, which isWhitespace
        // does not count.
        if (Character.isWhitespace(c) || Character.isSpaceChar(c)) return false
        // Emoji outside the basic plane come as surrogate pairs.
        if (Character.isSurrogate(c)) return false
        // Misc symbols, dingbats, arrows and other pictographs of the basic plane.
        if (c in '\u2190'..'\u21FF' || c in '\u2300'..'\u23FF' || c in '\u2600'..'\u27BF'
                || c in '\u2B00'..'\u2BFF' || c == '\u200D' || c in '\uFE00'..'\uFE0F') return false
        val type = Character.getType(c)
        // The category check also rejects symbols outside the listed blocks; © is OTHER_SYMBOL and
        // is dropped.
        return type != Character.CONTROL.toInt() && type != Character.OTHER_SYMBOL.toInt()
    }
}
