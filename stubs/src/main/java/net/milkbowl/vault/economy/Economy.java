// Stand-in for Vault's economy service and an economy plugin behind it: balances in memory, by
// player name.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Economy {
	public final Map<String, Double> balances = new HashMap<>();

	public double getBalance(Player player) {
		return balances.getOrDefault(player.getName(), 0.0);
	}

	public void withdrawPlayer(String name, double amount) {
		balances.merge(name, -amount, Double::sum);
	}
}
