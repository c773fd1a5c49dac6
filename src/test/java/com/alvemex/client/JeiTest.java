/*
 * Checks the JEI controls added to container screens: a switch that toggles JEI's ingredient
 * overlay, and a page-scale drag that saves the scale and rewrites JEI's grid config. Buttons are
 * found by the y of a blit whose texture path contains jei/button, 4 for the switch and 336 for
 * the scale control. container() loads with the given mods and opens the inventory.
 */
package com.alvemex.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Frame;
import standin.Host;

class JeiTest {
    @TempDir Path dir;

    static Frame.Op button(Frame f, int y) {
        return f.all("blit").stream().filter(o -> o.texture().m_135815_().contains("jei/button") && o.y() == y).findFirst().orElse(null);
    }
    void container(String... mods) { Host.load(dir, mods); Host.join("Steve"); Host.open(new InventoryScreen(Host.mc().f_91074_)); }
    static boolean overlayOn() { return Host.jei.getIngredientListOverlay().isListDisplayed(); }

    @Test void switchTogglesJeiOverlayOnlyOnAReleaseOverIt() {
        container("jei");
        Frame.Op sw = button(Host.frame(), 4);
        // The switch sits 170 + 34 px left of the 640 px right edge, at x 436.
        assertEquals(640 - 170 - 34, sw.x());
        Host.click(sw.x() + 5, sw.y() + 5);
        assertFalse(overlayOn());
        Host.click(sw.x() + 5, sw.y() + 5);
        assertTrue(overlayOn());
        Host.press(sw.x() + 5, sw.y() + 5, 0);
        // Released away from the switch, so the overlay stays on and the press never reached the
        // container.
        Host.release(300, 200, 0);
        assertTrue(overlayOn());
        assertEquals(0, Host.containerClicks);
    }

    @Test void pageScaleDragSavesAndWritesJeiGrid() throws Exception {
        Path ini = dir.resolve("config/jei/jei-client.ini");
        Files.createDirectories(ini.getParent());
        Files.write(ini, List.of("[advanced]", "DebugMode = false", "", "[IngredientList]", "# rows", "\tMaxRows = 16", "", "[bookmarks]", "Top = 1"));
        container("jei");
        Frame.Op b = button(Host.frame(), 336);
        assertTrue(b.x() + 20 <= 472, "left of the search field at 472: " + b);
        Host.press(b.x() + 10, b.y() + 10, 0);
        Host.drag(b.x() + 120, b.y() + 10, 0);
        assertTrue(Host.frame().drew("73%"));
        Host.release(b.x() + 120, b.y() + 10, 0);
        assertEquals("{\"pageScale\":0.725}", Files.readString(dir.resolve("config/alvemex-jei.json")));
        // 0.725 gives round(16 * 0.725 = 11.6) = 12 rows and round(9 * 0.725 = 6.525) = 7 columns;
        // the tab indent is kept and the missing key goes before the blank line ending the
        // section.
        assertEquals(List.of("[advanced]", "DebugMode = false", "", "[IngredientList]", "# rows", "\tMaxRows = 12", "MaxColumns = 7", "", "[bookmarks]", "Top = 1"),
                Files.readAllLines(ini));
    }

    @Test void closingMidDragSavesAndTheScaleIsReadBack() throws Exception {
        container("jei");
        Frame.Op b = button(Host.frame(), 336);
        Host.press(b.x() + 10, b.y() + 10, 0);
        Host.drag(b.x() + 120, b.y() + 10, 0);
        // Escape during the drag still saves, and with no ini file the section is created holding
        // both keys.
        Host.key(256);
        assertEquals("{\"pageScale\":0.725}", Files.readString(dir.resolve("config/alvemex-jei.json")));
        assertEquals(List.of("[IngredientList]", "MaxColumns = 7", "MaxRows = 12"), Files.readAllLines(dir.resolve("config/jei/jei-client.ini")));
        container("jei");
        Host.press(b.x() + 10, b.y() + 10, 0);
        assertTrue(Host.frame().drew("73%"));
    }

    @Test void withoutJeiNoControlAndClicksReachTheScreen() {
        container();
        Frame f = Host.frame();
        assertNull(button(f, 4));
        assertNull(button(f, 336));
        Host.click(440, 8);
        // Without JEI, clicks on both spots where the controls would be go to the container.
        Host.click(450, 340);
        assertEquals(2, Host.containerClicks);
    }
}
