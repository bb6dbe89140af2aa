// Stand-in for Bukkit's PlayerInventory.
package org.bukkit.inventory;

public class PlayerInventory
{
	private ItemStack[] items = new ItemStack[36];
	private ItemStack[] armour = new ItemStack[4];
	public ItemStack[] getContents()
	{
		return items.clone();
	}
	/**
	 * Takes an array of any length; Bukkit throws if it is longer than the inventory.
	 */
	public void setContents(ItemStack[] items)
	{
		this.items = items.clone();
	}
	public ItemStack[] getArmorContents()
	{
		return armour.clone();
	}
	public void setArmorContents(ItemStack[] armour)
	{
		this.armour = armour.clone();
	}
	public void clear()
	{
		items = new ItemStack[36];
	}
	public void setBoots(ItemStack item)
	{
		armour[0] = item;
	}
	public void setLeggings(ItemStack item)
	{
		armour[1] = item;
	}
	public void setChestplate(ItemStack item)
	{
		armour[2] = item;
	}
	public void setHelmet(ItemStack item)
	{
		armour[3] = item;
	}
}
