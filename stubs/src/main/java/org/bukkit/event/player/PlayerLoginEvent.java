// Stand-in for Bukkit's PlayerLoginEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerLoginEvent extends Event
{
	private Player player;
	/**
	 * No login result or address, unlike Bukkit.
	 */
	public PlayerLoginEvent(Player player)
	{
		this.player = player;
	}
	public Player getPlayer()
	{
		return player;
	}
}
