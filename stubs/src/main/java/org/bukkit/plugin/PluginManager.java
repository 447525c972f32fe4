// Stand-in for the plugin manager: listeners' @EventHandler methods (static ones too), called in the order registered.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
				handlers.add(new SimpleEntry<>(listener, method));
	}

	// Each handler that takes the event runs, cancelled or not; its error is printed and the next one runs
	public void callEvent(Event event) {
		for (Map.Entry<Listener, Method> handler : new ArrayList<>(handlers)) {
			if (!handler.getValue().getParameterTypes()[0].isInstance(event))
				continue;
			try {
				handler.getValue().invoke(handler.getKey(), event);
			} catch (InvocationTargetException e) {
				e.getCause().printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	public void disablePlugin(Plugin plugin) {
		plugin.onDisable();
		handlers.clear();
	}
}
