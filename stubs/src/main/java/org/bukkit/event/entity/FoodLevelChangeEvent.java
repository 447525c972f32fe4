// Stand-in for a change of an entity's food level, made unless cancelled.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class FoodLevelChangeEvent extends EntityEvent implements Cancellable {
	private int level;

	public FoodLevelChangeEvent(Entity entity, int level) {
		super(entity);
		this.level = level;
	}

	public int getFoodLevel() {
		return level;
	}

	public void setFoodLevel(int level) {
		this.level = level;
	}
}
