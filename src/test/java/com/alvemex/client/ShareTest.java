/*
 * Covers the two ways of sharing from the chat. A picked inventory item is sent to the other
 * player and drawn under the sender's name. A picked screenshot is stored by hash and opens in the
 * image viewer. Each test starts in a new game folder whose screenshots folder exists before
 * loading, with the chat already open.
 */
package com.alvemex.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.HexFormat;
import java.util.Random;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Frame;
import standin.Host;

class ShareTest {
    @TempDir Path game;
    Path shots;

    @BeforeEach
    void start() throws Exception {
        // Created before loading, so the folder exists when the picker opens.
        shots = Files.createDirectories(game.resolve("screenshots"));
        Host.load(game);
        Host.join("Steve", "Alex");
        Host.open(new ChatScreen(""));
    }

    private static String screen() { return Host.screen() == null ? "none" : Host.screen().getClass().getSimpleName(); }

    @Test
    void anItemPickedFromTheChatShowsUnderTheSendersNameWithItsTooltip() {
        Host.mc().f_91074_.m_150109_().m_6836_(4, new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("minecraft:diamond")), 3));
        Host.clickWidget("◆");
        assertEquals("ItemShareScreen", screen());
        Frame.Op slot = Host.frame().all("item").get(0);
        Host.click(slot.x() + 8, slot.y() + 8);
        assertEquals("ChatScreen", screen());
        // The item share was sent to the other player as an ItemSharePacket.
        assertTrue(Host.sentToOthers.contains("Alex ItemSharePacket"), Host.sentToOthers::toString);
        Frame chat = Host.frame();
        Frame.Op item = chat.all("item").get(0), name = chat.find("Steve");
        assertEquals("Diamond", item.text());
        // The item is drawn below the name and within 4 px of its x.
        assertTrue(item.y() > name.y() && Math.abs(item.x() - name.x()) < 4, chat::toString);
        Host.move(item.x() + 10, item.y() + 10);
        assertTrue(Host.frame().all("tooltip").stream().anyMatch(t -> t.text().equals("Diamond")));
    }

    @Test
    void aBigPngIsUploadedInPartsStoredOnceAndOpensInTheViewer() throws Exception {
        BufferedImage img = new BufferedImage(1200, 800, BufferedImage.TYPE_INT_RGB);
        Random r = new Random(1);
        // Random pixels from a fixed seed make a PNG that barely compresses, above 2.5 MB, so it
        // goes up in several parts, none of which may be refused.
        for (int x = 0; x < 1200; x++) for (int y = 0; y < 800; y++) img.setRGB(x, y, r.nextInt());
        File png = shots.resolve("grande.png").toFile();
        ImageIO.write(img, "png", png);
        byte[] bytes = Files.readAllBytes(png.toPath());
        assertTrue(bytes.length > 2_500_000, bytes.length + " bytes");
        // ▣ opens the screenshot picker, and the button named after the file sends it.
        Host.clickWidget("▣");
        Host.clickWidget("grande.png");
        assertEquals("ChatScreen", screen());
        assertTrue(Host.refusedPayloads.isEmpty(), Host.refusedPayloads::toString);
        LocalDate now = LocalDate.now();
        Path dir = game.resolve("alvemex-chat/images/%04d-%02d".formatted(now.getYear(), now.getMonthValue()));
        // The stored name is the first 24 hex digits of the file's SHA-256, in a year-month
        // folder; exactly one file there means it was written once.
        String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes)).substring(0, 24);
        try (var files = Files.list(dir)) { assertEquals(1, files.count()); }
        assertArrayEquals(bytes, Files.readAllBytes(dir.resolve(hash + ".png")));
        Frame chat = Host.frame();
        Frame.Op line = chat.find("Steve enviou uma imagem");
        assertTrue(line != null, chat::toString);
        // The sender's own image is loaded as it arrives, so its first click already opens the viewer.
        Host.click(line.x() - 14, line.y() + 3);
        assertEquals("ImageViewerScreen", screen());
        Frame.Op shown = Host.frame().all("blit").stream().filter(b -> b.texture().m_135815_().contains("alvemex_viewer")).findFirst().get();
        // 1200x800 keeps a width-to-height ratio of 1.5, within 0.02 after rounding.
        assertEquals(1.5, shown.w() / (double) shown.h(), 0.02, shown::toString);
    }

    @Test
    void emptyHugeAndNonImageFilesShowNothing() throws Exception {
        Files.write(shots.resolve("vazia.png"), new byte[0]);
        Files.write(shots.resolve("enorme.png"), new byte[4 * 1024 * 1024 + 1]);
        Files.writeString(shots.resolve("texto.png"), "isto não é uma imagem");
        Host.clickWidget("▣");
        for (String name : new String[] { "vazia.png", "enorme.png" }) {
            Host.clickWidget(name);
            // An empty file and one just over 4 MiB are turned away while the picker stays open.
            assertEquals("ScreenshotPickerScreen", screen(), name);
        }
        Host.clickWidget("texto.png");
        // A text file named .png closes the picker, yet nothing is stored, drawn in chat or sent.
        assertEquals("ChatScreen", screen());
        assertFalse(Files.exists(game.resolve("alvemex-chat/images")));
        assertFalse(Host.frame().drew("enviou uma imagem"));
        assertTrue(Host.sentToOthers.isEmpty(), Host.sentToOthers::toString);
    }
}
