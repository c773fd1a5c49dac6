package com.alvemex.client;

import java.io.File;

/**
 * Every method reports nothing pending, zero sizes and false, so callers see each stage or send as
 * not done.
 */
public final class LocalImageShare {
    private LocalImageShare() {}

    public static boolean hasPending() { return false; }
    public static int pendingBytes() { return 0; }
    public static long stagedAt() { return 0L; }
    public static void clearPending() {}
    public static boolean stageClipboardImage() { return false; }
    public static boolean stageFile(File f) { return false; }
    public static boolean sendPending() { return false; }
    public static boolean sendClipboardImage() { return false; }
    public static boolean sendFile(File f) { return false; }
}
