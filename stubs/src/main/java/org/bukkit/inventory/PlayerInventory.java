// Stand-in for a player's own inventory: only the item in his hand.
package org.bukkit.inventory;

public class PlayerInventory {
	public ItemStack hand;

	public void setItemInHand(ItemStack item) {
		hand = item;
	}

	public void remove(ItemStack item) {
		if (item.equals(hand)) {
			hand = null;
		}
	}
}
