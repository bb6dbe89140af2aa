// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;

public class Player extends Entity implements CommandSender
{
	private String name;
	private boolean op;
	private GameMode mode = GameMode.SURVIVAL;
	private boolean fly;
	private int food = 20;
	private PlayerInventory inv = new PlayerInventory();
	private HashSet<Player> hidden = new HashSet<Player>();
	public Player(String name)
	{
		this.name = name;
	}
	public String getName()
	{
		return name;
	}
	public void sendMessage(String text)
	{
		System.out.println("[" + name + "] " + text.replaceAll("\u00a7.", ""));
	}
	public void setOp(boolean op)
	{
		this.op = op;
	}
	/**
	 * The permission is ignored and the op flag alone decides, whereas Bukkit also weighs the
	 * permission's default and any attachments.
	 */
	public boolean hasPermission(Permission perm)
	{
		return op;
	}
	public GameMode getGameMode()
	{
		return mode;
	}
	public void setGameMode(GameMode mode)
	{
		this.mode = mode;
	}
	public boolean getAllowFlight()
	{
		return fly;
	}
	public void setAllowFlight(boolean fly)
	{
		this.fly = fly;
	}
	public int getFoodLevel()
	{
		return food;
	}
	public void setFoodLevel(int food)
	{
		this.food = food;
	}
	public PlayerInventory getInventory()
	{
		return inv;
	}
	public void hidePlayer(Player p)
	{
		if (p != this)
		{
			hidden.add(p);
		}
	}
	public void showPlayer(Player p)
	{
		hidden.remove(p);
	}
	public boolean canSee(Player p)
	{
		return !hidden.contains(p);
	}
	public void closeInventory()
	{
		sendMessage("inventory closed");
	}
	public Location getLocation()
	{
		return new Location();
	}
	/**
	 * Location, volume and pitch are ignored.
	 */
	public void playSound(Location at, Sound sound, float volume, float pitch)
	{
		sendMessage("hears " + sound);
	}
}
