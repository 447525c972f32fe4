/*
 * Handles clicks in the gold "Loots" editor chest, which shows saved loots in pages of 44. The
 * current page number is read back from the lore of the item in slot 49. Dropping a cursor item
 * onto an empty list slot saves it as a new loot. Slots 45 and 53 reopen the previous or next
 * page.
 */
package DalraTro.Listener;

import DalraTro.Loots.Loot;
import DalraTro.Loots.Loots;
import DalraTro.Util.PaginatedArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;

public class GUIListener implements Listener
{
    @EventHandler
    public void onClick(InventoryClickEvent e)
    {
        HumanEntity human = e.getWhoClicked();
        if (!(human instanceof Player))
           return;
        Player p = (Player)human;
        // The raw slot differs from the slot only for the bottom (player) inventory, so clicks
        // there are ignored.
        if (e.getSlot() != e.getRawSlot())
            return;
        if (e.getCurrentItem() == null)
            return;
        if (e.getClickedInventory().getTitle().equalsIgnoreCase(ChatColor.GOLD + "Loots") && e.getClickedInventory().getType() == InventoryType.CHEST)
        {
            // Needs slot 49 to hold an item whose first lore line, with colours stripped, reads
            // "Page: N"; for "Page: 2" this gives 2.
            int page = Integer.parseInt(ChatColor.stripColor(e.getClickedInventory().getItem(49).getItemMeta().getLore().get(0).replace("Page: ", "")));
            // DENY stops any item from being moved by the click, so the GUI itself stays
            // unchanged.
            e.setResult(Event.Result.DENY);
            PaginatedArrayList list = new PaginatedArrayList(Loots.getLoots(), 44);
            list.gotoPage(page);
            if (e.getSlot() < 45)
            {
                // Only a click at or beyond list.size(), on a slot with no loot, with an item on
                // the cursor creates a loot; clicks on existing entries do nothing further.
                if (e.getSlot() >= list.size())
                {
                    if ((e.getCursor() == null) || (e.getCursor().getType() == Material.AIR))
                    {
                        return;
                    }
                    ItemStack item = e.getCursor().clone();
                    // A single copy is stored, and the cursor is emptied so the item is consumed.
                    item.setAmount(1);
                    e.getCursor().setType(Material.AIR);
                    Loot loot = Loots.createNewLoot();
                    loot.setItem(item);
                    loot.save();
                    p.closeInventory();
                    // Reopening the same page shows the new entry.
                    Loots.openLootsGUI(p, page);
                }
            }
            else if (e.getSlot() == 45)
            {
                // If no earlier page exists, the click is cancelled and the GUI stays on this
                // page.
                if (!list.isPreviousPageAvailable())
                {
                    e.setCancelled(true);
                    return;
                }
                p.closeInventory();
                Loots.openLootsGUI(p, page - 1);
            }
            else if (e.getSlot() == 53)
            {
                if (!list.isNextPageAvailable())
                {
                    e.setCancelled(true);
                    return;
                }
                p.closeInventory();
                Loots.openLootsGUI(p, page + 1);
            }
        }
    }
}
