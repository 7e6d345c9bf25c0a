// Stand-in for an open inventory window: who looks at which inventory.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class InventoryView {
	public final Player player;
	public final Inventory inventory;

	public InventoryView(Player player, Inventory inventory) {
		this.player = player;
		this.inventory = inventory;
	}

	public String getTitle() {
		return inventory.getName();
	}
}
