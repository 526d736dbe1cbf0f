package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

//Bukkit API 替身
public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            // Nested maps stay plain maps here, not sections as in Bukkit.
            Map<String, Object> values = new Yaml().load(reader);
            if (values != null) {//空文件
                config.values.putAll(values);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }
}
