package DalmeZa.Main;

import org.bukkit.inventory.ItemStack;

/**
 * Static fields, so one value is shared by every player at once.
 */
public class data {
	//the locked item, compared when a bag closes
	public static ItemStack item;
	//the title of the bag opened by /bag view
	public static String player;
}
