// Stand-in for Bukkit's click actions: taking a stack, dropping the cursor's, or nothing.
package org.bukkit.event.inventory;

public enum InventoryAction {
	NOTHING, PICKUP_ALL, DROP_ALL_CURSOR
}
