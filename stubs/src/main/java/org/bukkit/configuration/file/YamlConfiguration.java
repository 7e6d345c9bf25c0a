// Stand-in for Bukkit's YAML configuration, through SnakeYAML: dotted paths into nested maps,
// keys kept as strings, an ItemStack kept as a plain map.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration {
	private Map<String, Object> root = new LinkedHashMap<>();

	public static YamlConfiguration loadConfiguration(File file) {
		if (!file.exists()) {
			return new YamlConfiguration();
		}
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			return loadConfiguration(reader);
		} catch (IOException e) {
			// A file that cannot be read throws here, and text that is not YAML throws from the
			// Reader overload; Bukkit logs such errors and returns an empty configuration.
			throw new IllegalStateException(e);
		}
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		config.root = strings(new Yaml().load(reader));
		return config;
	}

	@SuppressWarnings("unchecked")
	private static <T> T strings(Object value) {
		if (value == null || value instanceof Map) {
			Map<String, Object> map = new LinkedHashMap<>();
			if (value != null) {
				((Map<?, ?>) value).forEach((k, v) -> map.put(String.valueOf(k), strings(v)));
			}
			return (T) map;
		}
		return (T) value;
	}

	public void loadFromString(String text) throws InvalidConfigurationException {
		try {
			root = strings(new Yaml().load(text));
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
	}

	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(root);
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	public YamlConfiguration options() {
		return this;
	}

	/** No defaults are kept here, so there is nothing to copy. */
	public YamlConfiguration copyDefaults(boolean copy) {
		return this;
	}

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> map = root;
		for (int i = 0; i < keys.length - 1; i++) {
			Object next = map.get(keys[i]);
			if (!(next instanceof Map)) {
				if (value == null) {
					return;
				}
				map.put(keys[i], next = new LinkedHashMap<String, Object>());
			}
			map = (Map<String, Object>) next;
		}
		if (value == null) {
			map.remove(keys[keys.length - 1]);
		} else {
			// An ItemStack is stored as its plain map at once, so get returns that map; Bukkit
			// keeps the ItemStack object until the file is saved.
			map.put(keys[keys.length - 1], value instanceof ItemStack ? ((ItemStack) value).serialize() : value);
		}
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List) {
			((List<?>) value).forEach(v -> list.add(String.valueOf(v)));
		}
		return list;
	}

	public ItemStack getItemStack(String path) {
		Object value = get(path);
		return value instanceof Map ? ItemStack.deserialize((Map<?, ?>) value) : null;
	}
}
