package com.sylato.calvanix.bean;

/**
 * 环境模式
 */
public class NoteInfoData$ENUM_ENVIRONMENT_MODE {
    /**
     * Plain int constants, not a Java enum.
     */
    public static final int MODE_INDOOR = 0;
    public static final int MODE_OUTDOOR = 1;
}
