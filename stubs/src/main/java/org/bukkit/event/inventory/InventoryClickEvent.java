// Stand-in for Bukkit's InventoryClickEvent; this server has no cursor.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event
{
	private Player who;
	public InventoryClickEvent(Player who)
	{
		this.who = who;
	}
	public Player getWhoClicked()
	{
		return who;
	}
	public void setCursor(ItemStack item)
	{
	}
}
