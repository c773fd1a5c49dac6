package com.alvemex.client;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;

/**
 * Keeps one image waiting to be shared, read from a file or from the system clipboard (written as
 * PNG), with the time it was staged. It must be 1 byte to 4 MiB, as ServerImageStore takes. Sending
 * uploads it to the server in parts (ImageUploadPacket) and clears it. Each stage or send returns
 * false when there is nothing to send, the file or clipboard can't be read, or there is no
 * connection; a failed stage leaves the image already pending as it was.
 */
public final class LocalImageShare {
    private LocalImageShare() {}

    private static final int MAX_BYTES = 4_194_304;
    private static byte[] pending;
    private static long stagedAt;
    private static int uploads;

    public static boolean hasPending() { return pending != null; }
    public static int pendingBytes() { return pending == null ? 0 : pending.length; }
    /** Milliseconds since the epoch when the pending image was staged, 0 when none. */
    public static long stagedAt() { return pending == null ? 0L : stagedAt; }
    public static void clearPending() { pending = null; stagedAt = 0L; }

    private static boolean stage(byte[] data) {
        if (data == null || data.length == 0 || data.length > MAX_BYTES) return false;
        pending = data;
        stagedAt = System.currentTimeMillis();
        return true;
    }

    public static boolean stageClipboardImage() {
        try {
            var clip = Toolkit.getDefaultToolkit().getSystemClipboard();
            if (!clip.isDataFlavorAvailable(DataFlavor.imageFlavor)) return false;
            Image img = (Image) clip.getData(DataFlavor.imageFlavor);
            BufferedImage buf;
            if (img instanceof BufferedImage b) buf = b;
            else {
                buf = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = buf.createGraphics();
                g.drawImage(img, 0, 0, null);
                g.dispose();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!ImageIO.write(buf, "png", out)) return false;
            return stage(out.toByteArray());
        } catch (Exception e) {
            // Includes a headless AWT, where there is no system clipboard to read.
            return false;
        }
    }

    public static boolean stageFile(File f) {
        // The size is checked before reading, so a huge file is never loaded.
        if (f == null || !f.isFile() || f.length() > MAX_BYTES) return false;
        try { return stage(Files.readAllBytes(f.toPath())); } catch (Exception e) { return false; }
    }

    public static boolean sendPending() {
        if (pending == null || Minecraft.m_91087_().m_91403_() == null) return false;
        int count = (pending.length + ImageUploadPacket.PART - 1) / ImageUploadPacket.PART, upload = ++uploads;
        for (int i = 0; i < count; i++) {
            byte[] part = Arrays.copyOfRange(pending, i * ImageUploadPacket.PART, Math.min(pending.length, (i + 1) * ImageUploadPacket.PART));
            AlveMexNetwork.sendToServer(new ImageUploadPacket(upload, i, count, part));
        }
        clearPending();
        return true;
    }

    public static boolean sendClipboardImage() { return stageClipboardImage() && sendPending(); }
    public static boolean sendFile(File f) { return stageFile(f) && sendPending(); }
}
