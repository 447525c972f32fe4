// Stand-in for the health that an entity regains.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityRegainHealthEvent extends EntityEvent implements Cancellable {
	/**
	 * Only two reasons are listed here, while Bukkit's RegainReason has many more.
	 */
	public enum RegainReason {
		MAGIC_REGEN, SATIATED
	}

	private final RegainReason reason;
	private double amount;

	public EntityRegainHealthEvent(Entity entity, double amount, RegainReason reason) {
		super(entity);
		this.amount = amount;
		this.reason = reason;
	}

	public RegainReason getRegainReason() {
		return reason;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
}
