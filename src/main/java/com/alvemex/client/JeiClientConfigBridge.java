package com.alvemex.client;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * JEI has no API for its grid size, but reads MaxColumns and MaxRows from the IngredientList
 * section of config/jei/jei-client.ini and reloads the file when it changes.
 */
public final class JeiClientConfigBridge {
    private static final String SECTION = "[IngredientList]";
    private JeiClientConfigBridge() {}

    /**
     * Writes JEI's defaults (9 columns, 16 rows) times scale, at least 4 columns and 1 row. Every
     * other line is kept; the section or keys are added when missing. Nothing is written when the
     * file already holds these values, and a failure is ignored.
     */
    public static void apply(float scale) {
        int columns = Math.max(4, Math.round(9 * scale));
        int rows = Math.max(1, Math.round(16 * scale));
        try {
            Path file = FMLPaths.CONFIGDIR.get().resolve("jei").resolve("jei-client.ini");
            List<String> old = Files.isRegularFile(file) ? Files.readAllLines(file, StandardCharsets.UTF_8) : List.of();
            List<String> out = new ArrayList<>();
            boolean inSection = false, sectionSeen = false, columnsSet = false, rowsSet = false;
            for (String line : old) {
                String t = line.trim();
                if (t.startsWith("[")) {
                    // Leaving the section: add the keys it lacked before the next header.
                    if (inSection) addMissing(out, columnsSet, rowsSet, columns, rows);
                    inSection = t.equals(SECTION);
                    if (inSection) { sectionSeen = true; columnsSet = false; rowsSet = false; }
                    out.add(line);
                    continue;
                }
                int eq = t.indexOf('=');
                String key = inSection && !t.startsWith("#") && eq > 0 ? t.substring(0, eq).trim() : "";
                String indent = line.substring(0, line.length() - line.stripLeading().length());
                if (key.equals("MaxColumns")) { out.add(indent + "MaxColumns = " + columns); columnsSet = true; }
                else if (key.equals("MaxRows")) { out.add(indent + "MaxRows = " + rows); rowsSet = true; }
                else out.add(line);
            }
            if (inSection) addMissing(out, columnsSet, rowsSet, columns, rows);
            if (!sectionSeen) {
                if (!out.isEmpty() && !out.get(out.size() - 1).isBlank()) out.add("");
                out.add(SECTION);
                addMissing(out, false, false, columns, rows);
            }
            if (out.equals(old)) return;
            Files.createDirectories(file.getParent());
            Files.write(file, out, StandardCharsets.UTF_8);
        } catch (Exception ignored) {}
    }

    // Inserted before the blank lines that end the section, so they keep separating sections.
    private static void addMissing(List<String> out, boolean columnsSet, boolean rowsSet, int columns, int rows) {
        int at = out.size();
        while (at > 0 && out.get(at - 1).isBlank()) at--;
        if (!rowsSet) out.add(at, "MaxRows = " + rows);
        if (!columnsSet) out.add(at, "MaxColumns = " + columns);
    }
}
