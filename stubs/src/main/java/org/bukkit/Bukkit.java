// Stand-in for Bukkit's Bukkit, and a server whose console plays the players.
package org.bukkit;

import java.io.*;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.entity.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit
{
	private static PluginManager manager;
	private static JavaPlugin plugin;
	private static Map<String, Object> commands;
	private static Map<String, Player> online;
	public static Logger getLogger()
	{
		return Logger.getLogger("Minecraft");
	}
	public static PluginManager getPluginManager()
	{
		return manager;
	}
	public static Collection<Player> getOnlinePlayers()
	{
		return online.values();
	}
	/**
	 * Not part of Bukkit: builds the manager, reads the commands and the main class from
	 * plugin.yml, and enables that plugin.
	 */
	public static void start() throws Exception
	{
		manager = new PluginManager();
		online = new LinkedHashMap<String, Player>();
		Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Object>) yml.get("commands");
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.onEnable();
	}
	/**
	 * Only PlayerLoginEvent fires, and the player is added to the online list after it; a real
	 * server also fires PlayerJoinEvent.
	 */
	public static void join(String name)
	{
		Player p = new Player(name);
		manager.callEvent(new PlayerLoginEvent(p));
		online.put(name, p);
	}
	public static void quit(Player p)
	{
		manager.callEvent(new PlayerQuitEvent(p));
		online.remove(p.getName());
	}
	public static void dispatch(Player p, String line)
	{
		String[] w = line.split(" ");
		if (commands.containsKey(w[0]))
		{
			plugin.onCommand(p, new Command(w[0]), w[0], Arrays.copyOfRange(w, 1, w.length));
		}
		else
		{
			p.sendMessage("Unknown command");
		}
	}
	/**
	 * Bukkit has no main; here each standard input line "name action arg" acts for one player.
	 */
	public static void main(String[] args) throws Exception
	{
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
		{
			String[] w = (line + "  ").split(" ", 3);
			String arg = w[2].trim();
			Player p = online.get(w[0]);
			Event e = null;
			if (p == null && !w[1].equals("join"))
			{
				System.out.println(w[0] + " is not online");
			}
			else if (w[1].startsWith("/"))
			{
				dispatch(p, line.substring(line.indexOf('/') + 1));
			}
			else switch (w[1])
			{
				case "join":
					join(w[0]);
					break;
				case "quit":
					quit(p);
					look(p);
					break;
				case "op":
					p.setOp(true);
					break;
				case "hit":
					e = new EntityDamageByEntityEvent(p, online.containsKey(arg) ? online.get(arg) : new Entity());
					break;
				case "fall":
					e = new EntityDamageEvent(p);
					break;
				case "click":
					e = new InventoryClickEvent(p);
					break;
				case "give":
					ItemStack[] items = p.getInventory().getContents();
					items[Arrays.asList(items).indexOf(null)] = new ItemStack(Material.valueOf(arg));
					p.getInventory().setContents(items);
					break;
				case "wear":
					p.getInventory().setHelmet(new ItemStack(Material.valueOf(arg)));
					break;
				case "gamemode":
					p.setGameMode(GameMode.valueOf(arg));
					break;
				case "fly":
					p.setAllowFlight(true);
					break;
				case "food":
					p.setFoodLevel(Integer.parseInt(arg));
					break;
				case "look":
					look(p);
			}
			if (e != null)
			{
				manager.callEvent(e);
				System.out.println(e.getClass().getSimpleName() + (e.isCancelled() ? " cancelled" : " not cancelled"));
			}
		}
	}
	private static void look(Player p)
	{
		String sees = "";
		for (Player o : online.values())
		{
			sees += o == p || !p.canSee(o) ? "" : " " + o.getName();
		}
		System.out.println(p.getName() + ": " + p.getGameMode() + ", flight " + p.getAllowFlight() + ", food " + p.getFoodLevel()
			+ ", items" + names(p.getInventory().getContents()) + ", armour" + names(p.getInventory().getArmorContents()) + ", sees" + sees);
	}
	private static String names(ItemStack[] items)
	{
		String s = "";
		for (ItemStack i : items)
		{
			s += i == null || i.getType() == Material.AIR ? "" : " " + i.getType();
		}
		return s;
	}
}
