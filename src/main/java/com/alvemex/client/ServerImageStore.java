/*
 * Handles an uploaded image on the server: it rejects empty data or data over 4,194,304 bytes,
 * decodes the image to confirm it is readable, stores the raw bytes under the game directory in a
 * per-month folder, and sends it to players. Recipients come from an optional bridge class looked
 * up by name; if that lookup or call fails, or the result is not a Collection, the packet goes out
 * through AlveMexNetwork.broadcast. Every failure ends silently.
 */
package com.alvemex.client;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.loading.FMLPaths;

public final class ServerImageStore {
    private ServerImageStore() {}

    public static void accept(ServerPlayer sender, byte[] data) {
        if (data == null || data.length == 0 || data.length > 4_194_304) return;
        try {
            try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
                Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
                // Data for which no ImageIO reader recognises the format is dropped.
                if (!readers.hasNext()) return;
                ImageReader reader = readers.next();
                reader.setInput(in, true, true);
                // The size is read from the header and checked before the pixels are decoded. Each
                // side must be 1 to 4096 px and the area at most 10 million pixels, so a full
                // 4096×4096 image (16,777,216 px) is refused.
                int w = reader.getWidth(0), h = reader.getHeight(0);
                if (w < 1 || h < 1 || w > 4096 || h > 4096 || (long) w * h > 10_000_000L) return;
                BufferedImage img = reader.read(0);
                reader.dispose();
                // A decode that yields no image is also rejected before anything is written.
                if (img == null) return;
            }
            // The name is the first 24 hex characters (96 bits) of the SHA-256 of the raw bytes,
            // so identical uploads map to one file, which is written only once.
            String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data)).substring(0, 24);
            LocalDate now = LocalDate.now();
            Path dir = FMLPaths.GAMEDIR.get().resolve("alvemex-chat").resolve("images")
                    .resolve("%04d-%02d".formatted(now.getYear(), now.getMonthValue()));
            Files.createDirectories(dir);
            Path out = dir.resolve(hash + ".png");
            if (!Files.exists(out)) Files.write(out, data);
            ImageBroadcastPacket packet = new ImageBroadcastPacket(hash, sender.m_36316_().getName(), data);
            boolean routed = false;
            try {
                Class<?> bridge = Class.forName("com.castiel.starfirachat.AlveMexChat");
                Object result = bridge.getMethod("routeAlveMexImage", UUID.class, byte[].class).invoke(null, sender.m_20148_(), data);
                // Only UUID elements are kept; an empty collection still counts as routed, so no
                // one receives the image and no broadcast follows.
                if (result instanceof Collection<?> raw) {
                    List<UUID> ids = new ArrayList<>();
                    for (Object o : raw) if (o instanceof UUID u) ids.add(u);
                    AlveMexNetwork.sendToPlayers(sender.m_20194_(), ids, packet);
                    routed = true;
                }
            } catch (Throwable ignored) {
                // Sem o mod de chat, a imagem é enviada a todos.
            }
            // Reached when the bridge is absent, fails, or returns something other than a
            // Collection.
            if (!routed) AlveMexNetwork.broadcast(sender.m_20194_(), packet);
        } catch (Exception ignored) {}
    }
}
