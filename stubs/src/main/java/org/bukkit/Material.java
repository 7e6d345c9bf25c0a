// Stand-in for Bukkit's materials: a few of them.
package org.bukkit;

public enum Material {
	AIR, BARRIER, CHEST, DIAMOND, PAPER, STONE
}
