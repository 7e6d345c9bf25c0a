// Stand-in for Bukkit's click actions: taking a stack, or nothing.
package org.bukkit.event.inventory;

public enum InventoryAction {
	NOTHING, PICKUP_ALL
}
