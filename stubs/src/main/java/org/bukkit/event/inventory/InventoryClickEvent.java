// Stand-in for Bukkit's click with an empty cursor: slot -999 is outside the window, where there
// is no item; an empty slot inside holds AIR.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent {
	private final int slot;

	public InventoryClickEvent(InventoryView view, int slot) {
		super(view);
		this.slot = slot;
	}

	public Player getWhoClicked() {
		return getPlayer();
	}

	public ItemStack getCurrentItem() {
		if (slot < 0) {
			return null;
		}
		ItemStack item = getInventory().getItem(slot);
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public InventoryAction getAction() {
		ItemStack item = getCurrentItem();
		return item == null || item.getType() == Material.AIR ? InventoryAction.NOTHING : InventoryAction.PICKUP_ALL;
	}
}
