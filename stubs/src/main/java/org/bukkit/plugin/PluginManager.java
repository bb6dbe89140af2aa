// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	private Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();
	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		// Only public methods are scanned; Bukkit also registers handlers the class declares
		// privately.
		for (Method m : listener.getClass().getMethods())
		{
			if (m.isAnnotationPresent(EventHandler.class))
			{
				handlers.put(m, listener);
			}
		}
	}
	public void callEvent(Event e)
	{
		for (EventPriority order : EventPriority.values())
		{
			for (Map.Entry<Method, Listener> h : handlers.entrySet())
			{
				Method m = h.getKey();
				if (m.getAnnotation(EventHandler.class).priority() == order && m.getParameterTypes()[0].isInstance(e))
				{
					try
					{
						m.invoke(h.getValue(), e);
					}
					catch (Exception x)
					{
						System.out.println("Could not pass event " + e.getClass().getSimpleName() + ": " + x.getCause());
					}
				}
			}
		}
	}
}
