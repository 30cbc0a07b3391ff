// Part of the stand-in for Minecraft 1.8.9 / Forge; not part of the mod.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A text file a person can edit: a block "category {" ... "}" per category, a line "key=value" per value, and
 * for a list "key <", one entry a line, then ">".
 */
public class Configuration {
    private final File file;
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<>();
    private final Map<String, String[]> read = new LinkedHashMap<>();

    public Configuration(File file) {
        // Unlike Forge, which reads the file when constructed, nothing is read until load() is
        // called.
        this.file = file;
    }

    public void load() {
        if (!file.isFile()) return;
        try {
            String category = "";
            String list = null;
            List<String> entries = new ArrayList<>();
            for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String line = raw.trim();
                if (list != null) {
                    if (line.equals(">")) {
                        read.put(category + "." + list, entries.toArray(new String[0]));
                        list = null;
                    } else if (!line.isEmpty()) {
                        entries.add(line);
                    }
                } else if (line.endsWith("{")) {
                    category = line.substring(0, line.length() - 1).trim();
                } else if (line.endsWith("<")) {
                    list = line.substring(0, line.length() - 1).trim();
                    entries = new ArrayList<>();
                } else if (line.contains("=") && !line.startsWith("#")) {
                    read.put(category + "." + line.substring(0, line.indexOf('=')).trim(), new String[] {line.substring(line.indexOf('=') + 1).trim()});
                }
            }
        } catch (IOException error) {
            throw new IllegalStateException("Unable to read " + file, error);
        }
    }

    private Property property(String category, String key, String[] fallback, boolean list) {
        if (!categories.containsKey(category)) categories.put(category, new LinkedHashMap<String, Property>());
        String[] values = read.get(category + "." + key);
        Property property = new Property(values != null ? values : fallback, list);
        categories.get(category).put(key, property);
        return property;
    }

    public Property get(String category, String key, int fallback) {
        return property(category, key, new String[] {Integer.toString(fallback)}, false);
    }

    public Property get(String category, String key, boolean fallback) {
        return property(category, key, new String[] {Boolean.toString(fallback)}, false);
    }

    public Property get(String category, String key, String[] fallback) {
        return property(category, key, fallback, true);
    }

    public void save() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Map<String, Property>> category : categories.entrySet()) {
            text.append(category.getKey()).append(" {\n");
            for (Map.Entry<String, Property> entry : category.getValue().entrySet()) {
                String[] values = entry.getValue().values;
                // Keys are written without Forge's one-letter type prefix such as I: or B:, and on
                // reading such a prefix stays part of the key.
                text.append("    ").append(entry.getKey());
                if (entry.getValue().list) {
                    text.append(" <\n");
                    for (String value : values) text.append("        ").append(value).append('\n');
                    text.append("    >\n");
                } else {
                    text.append('=').append(values[0]).append('\n');
                }
            }
            text.append("}\n\n");
        }
        try {
            file.getAbsoluteFile().getParentFile().mkdirs();
            Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException error) {
            throw new IllegalStateException("Unable to write " + file, error);
        }
    }
}
