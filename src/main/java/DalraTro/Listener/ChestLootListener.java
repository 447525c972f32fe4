/*
 * Fills an ordinary chest with loot the first time an arena player right-clicks it during a
 * running game. Each block is recorded in the arena's looted set, so later opens leave the
 * contents alone.
 */
package DalraTro.Listener;

import DalraTro.Arena.Arena;
import DalraTro.Arena.Arenas;
import DalraTro.EnumHandler;
import DalraTro.Loots.Loots;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class ChestLootListener implements Listener
{
    @EventHandler
    public void onOpenChest(PlayerInteractEvent e)
    {
        Player player = e.getPlayer();
        if (Arenas.isInArena(player) && e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getType() == Material.CHEST)
        {
            Block b = e.getClickedBlock();
            Arena arena = Arenas.getArena(player);
            if (arena.getStatus() != EnumHandler.GameState.RUNNING) 
            {
            	return;
            }
            // Airdrop chests ("isPackage") and chests tagged "playerLoot" carry their own contents
            // and are never refilled.
            if (!arena.looted.contains(b) && !b.hasMetadata("isPackage") && !b.hasMetadata("playerLoot" ))
            {
                Loots.fill(e.getClickedBlock(), arena.loots_max);
                arena.looted.add(e.getClickedBlock());
            }
        }
    }
}
