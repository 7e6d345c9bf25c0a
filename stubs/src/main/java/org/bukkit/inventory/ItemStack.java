// Stand-in for an item stack: a type, an amount, a display name and lore, equal on all four.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private int amount;
	private String name;
	private List<String> lore;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public boolean hasItemMeta() {
		return name != null || lore != null;
	}

	/** A copy: changes show only once it is set back. */
	public ItemMeta getItemMeta() {
		ItemMeta meta = new ItemMeta();
		meta.setDisplayName(name);
		meta.setLore(lore);
		return meta;
	}

	public boolean setItemMeta(ItemMeta meta) {
		name = meta.getDisplayName();
		lore = meta.getLore();
		return true;
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("type", type.name());
		// The amount is written even when 1, and name and lore sit at the top level; Bukkit leaves
		// out an amount of 1 and keeps them under meta.
		map.put("amount", amount);
		if (name != null) {
			map.put("name", name);
		}
		if (lore != null) {
			map.put("lore", lore);
		}
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<?, ?> map) {
		ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
		item.name = (String) map.get("name");
		item.lore = (List<String>) map.get("lore");
		return item;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ItemStack)) {
			return false;
		}
		ItemStack other = (ItemStack) o;
		return type == other.type && amount == other.amount && Objects.equals(name, other.name)
				&& Objects.equals(lore, other.lore);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, name, lore);
	}

	@Override
	public String toString() {
		// Bukkit prints ItemStack{DIAMOND x 3} instead.
		return amount + " x " + type + (name == null ? "" : " \"" + name + "\"") + (lore == null ? "" : " " + lore);
	}
}
