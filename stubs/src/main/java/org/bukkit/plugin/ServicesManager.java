// Stand-in for Bukkit's services: one provider a type.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
	public final Map<Class<?>, Object> services = new HashMap<>();

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> type) {
		return services.containsKey(type) ? new RegisteredServiceProvider<>(type.cast(services.get(type))) : null;
	}
}
