/*
 * A GLView subclass adding no behavior; each constructor passes its arguments unchanged to the
 * superclass.
 */
package com.valsadex.keepercamera.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sylato.vr.GLView;

public class KeeperMonitor extends GLView {
    public KeeperMonitor(Context context) {
        super(context);
    }
    public KeeperMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
