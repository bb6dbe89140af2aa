// Stand-in for Bukkit's Material.
package org.bukkit;

public enum Material
{
	AIR, STONE, DIAMOND_SWORD, IRON_HELMET
}
