// Stand-in for Bukkit's click: slot -999 is outside the window, where there is no item; an empty
// slot inside holds AIR. An item on the cursor is modelled only outside, where the click drops it.
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent {
	private final int slot;
	public ItemStack cursor;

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
		if (item == null && cursor != null) {
			return InventoryAction.DROP_ALL_CURSOR;
		}
		return item == null || item.getType() == Material.AIR ? InventoryAction.NOTHING : InventoryAction.PICKUP_ALL;
	}
}
