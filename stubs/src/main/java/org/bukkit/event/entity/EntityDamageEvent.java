// Stand-in for the damage that an entity takes.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
	/**
	 * Only five causes are listed here, while Bukkit's DamageCause has many more.
	 */
	public enum DamageCause {
		ENTITY_ATTACK, ENTITY_EXPLOSION, BLOCK_EXPLOSION, FALL, SUICIDE
	}

	private final DamageCause cause;
	private double damage;

	public EntityDamageEvent(Entity entity, DamageCause cause, double damage) {
		super(entity);
		this.cause = cause;
		this.damage = damage;
	}

	public DamageCause getCause() {
		return cause;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}
}
