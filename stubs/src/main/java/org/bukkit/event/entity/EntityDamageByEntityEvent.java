// Stand-in for Bukkit's EntityDamageByEntityEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent
{
	private Entity damager;
	/**
	 * Keeps no damage cause or amount, unlike Bukkit.
	 */
	public EntityDamageByEntityEvent(Entity damager, Entity entity)
	{
		super(entity);
		this.damager = damager;
	}
	public Entity getDamager()
	{
		return damager;
	}
}
