/*
 * Enforces arena rules for players that Arenas reports as in an arena. It blocks block edits, item
 * pickup, hand swapping, fall and suicide damage, and the lower rows of their inventory. It also
 * keeps hunger fixed and routes chat to the arena. While the arena's canStart() is false, healing
 * and commands are restricted. Elytra gliding is ended near the ground. Kills and deaths are
 * recorded in the arena's PlayerHandler stats, and the victim is reset and removed from the arena.
 * Every player who joins the server is passed to Arenas.joinArena.
 */
package DalraTro.Listener;

import DalraTro.Arena.Arena;
import DalraTro.Arena.Arenas;
import DalraTro.Arena.PlayerHandler;
import DalraTro.EnumHandler;
import DalraTro.Messanger;
import DalraTro.Util.LocationUtils;

import com.shampaggon.crackshot.CSUtility;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;

public class GameListener implements Listener
{
    @EventHandler
    public void onSwap(PlayerSwapHandItemsEvent event)
    {
        Player p = event.getPlayer();
        if (Arenas.isInArena(p))
        {
            event.setCancelled(true);
            return;
        }
    }
    @EventHandler
    public void onClick(InventoryClickEvent e)
    {
        if (!(e.getWhoClicked() instanceof Player))
        {
            return;
        }
        Player p = (Player)e.getWhoClicked();
        if (Arenas.isInArena(p) && e.getClickedInventory() != null && e.getClickedInventory().getType() == InventoryType.PLAYER)
        {
            int i = e.getSlot();
            // Player inventory slots 27–35 are the bottom row of main storage (the hotbar is 0–8);
            // clicks there are cancelled.
            if ((i >= 27) && (i <= 35))
            {
                e.setCancelled(true);
                return;
            }
        }
    }
    
    @EventHandler
    public void onGlide(PlayerMoveEvent event)
    {
        Player p = event.getPlayer();
        if (!Arenas.isInArena(p))
        {
            return;
        }
        if (p.getInventory().getChestplate() != null && p.getInventory().getChestplate().getType() == Material.ELYTRA)
        {
            // Looks 3 blocks below where the player is moving to; any non-air block there,
            // including water, counts as ground.
            Location land = LocationUtils.offset(event.getTo(), 0, -3, 0);
            if (p.getWorld().getBlockAt(land).getType() != Material.AIR)
            {
                Arenas.getArena(p).stopGliding(p);
                // Removing the elytra after stopGliding keeps the player from taking off again.
                p.getInventory().setChestplate(new ItemStack(Material.AIR));
            }
        }
    }
    
    @EventHandler
    public void onMove(PlayerMoveEvent event)
    {
        Player player = event.getPlayer();
        if (Arenas.isInArena(player))
        {
            Arena a = Arenas.getArena(player);
            // Runs on every move event of an arena player, including head turns.
            a.updateDirection(player);
        }
    }
    
    @EventHandler
    public void onPlayerBreak(BlockBreakEvent event)
    {
        Player player = event.getPlayer();
        if (Arenas.isInArena(player))
        {
            event.setCancelled(true);
        }
    }
    
    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event)
    {
        Player player = event.getPlayer();
        if (Arenas.isInArena(player))
        {
            event.setCancelled(true);
        }
    }
    
    @EventHandler
    public void onFall(EntityDamageEvent e)
    {
        if (!(e.getEntity() instanceof Player))
        {
            return;
        }
        Player p = (Player)e.getEntity();
        if (Arenas.isInArena(p))
        {
            // Suicide and fall damage are both cancelled and zeroed; other damage causes pass
            // through.
            if (e.getCause() == EntityDamageEvent.DamageCause.SUICIDE)
            {
                e.setCancelled(true);
                e.setDamage(0.0D);
            }
            else if (e.getCause() == EntityDamageEvent.DamageCause.FALL)
            {
                e.setCancelled(true);
                e.setDamage(0.0D);
            }
        }
    }
    
    @EventHandler
    public void onPick(PlayerPickupItemEvent e)
    {
        Player p = e.getPlayer();
        if (Arenas.isInArena(p))
        {
            e.setCancelled(true);
        }
    }
    
    @EventHandler
    public void onHeal(EntityRegainHealthEvent e)
    {
        if (!(e.getEntity() instanceof Player))
        {
            return;
        }
        Player p = (Player)e.getEntity();
        if (Arenas.isInArena(p))
        {
            Arena arena = Arenas.getArena(p);
            // While canStart() is false, only MAGIC_REGEN healing, such as from potions, gets
            // through.
            if ((!arena.canStart()) && (e.getRegainReason() != EntityRegainHealthEvent.RegainReason.MAGIC_REGEN))
            {
                e.setAmount(0.0D);
                e.setCancelled(true);
            }
        }
    }
    
    @EventHandler
    public void onHungerDeplete(FoodLevelChangeEvent e)
    {
        if (!(e.getEntity() instanceof Player))
        {
            return;
        }
        Player p = (Player)e.getEntity();
        if (Arenas.isInArena(p))
        {
            Arena arena = Arenas.getArena(p);
            if (!arena.canStart())
            {
                // Pins food at full while canStart() is false.
                e.setFoodLevel(20);
                e.setCancelled(true);
            }
        }
    }
    
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e)
    {
        Player p = e.getPlayer();
        if (Arenas.isInArena(p))
        {
            Arena arena = Arenas.getArena(p);
            // The message is built from the CHAT_FORMAT template with the player and chat tags
            // filled in, then colour codes are translated.
            arena.sendAll(new Messanger.Message(EnumHandler.Messages.CHAT_FORMAT).replace(EnumHandler.Tag.PLAYER, p.getName()).replace(EnumHandler.Tag.CHAT, e.getMessage()).translateColor().toString());
            // Cancelling stops the normal server-wide broadcast; the formatted line reaches
            // players through arena.sendAll instead.
            e.setCancelled(true);
            e.setMessage(null);
        }
    }
    
    @EventHandler
    public void foodChange(FoodLevelChangeEvent e)
    {
        if (!(e.getEntity() instanceof Player))
        {
            return;
        }
        Player p = (Player)e.getEntity();
        if (Arenas.isInArena(p))
        {
            e.setCancelled(true);
            e.setFoodLevel(20);
        }
    }
    
    @EventHandler
    public void playerQuit(PlayerQuitEvent e)
    {
        Player p = e.getPlayer();
        if (Arenas.isInArena(p))
        {
            Arena arena = Arenas.getArena(p);
            arena.leave(p);
        }
    }
    
    @EventHandler
    public void playerJoin(PlayerJoinEvent e)
    {
        Player p = e.getPlayer();
        // Called for every player who joins, with no condition checked here.
        Arenas.joinArena(p);
    }
    
    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e)
    {
        Player player = e.getPlayer();
        if (Arenas.isInArena(player))
        {
            Arena arena = Arenas.getArena(player);
            // Matching is exact apart from case, so "/BG Leave" passes but "/bg leave " with a
            // trailing space or "/bg join" is blocked; ops and holders of bg.admin are exempt.
            if ((!arena.canStart()) && (!e.getMessage().equalsIgnoreCase("/bg")) && (!e.getMessage().equalsIgnoreCase("/bg leave")) && (!player.isOp()) && (!player.hasPermission("bg.admin")))
            {
                e.setCancelled(true);
                player.sendMessage(ChatColor.RED + "You cannot do any other commands besides the default /bg commands");
                player.sendMessage("if you would like to leave, please do " + ChatColor.RED + "/bg leave");
            }
        }
    }
    
    @EventHandler
    public void onHurt(EntityDamageByEntityEvent e)
    {
        if (((e.getDamager() instanceof Player)) && ((e.getEntity() instanceof Player)))
        {
            Player d = (Player)e.getDamager();
            Player v = (Player)e.getEntity();
            if ((Arenas.isInArena(v)) && (Arenas.isInArena(d)))
            {
                Arena a = Arenas.getArena(v);
                // A player hurt by their own explosion takes no damage; v == d compares the two
                // player objects directly.
                if (((e.getCause() == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION) || (e.getCause() == EntityDamageEvent.DamageCause.BLOCK_EXPLOSION)) && (v == d))
                {
                    e.setDamage(0.0D);
                    e.setCancelled(true);
                    return;
                }
                // All player-versus-player damage is cancelled while the arena is STOPPED or
                // STARTING.
                if ((a.getStatus() == EnumHandler.GameState.STOPPED) || (a.getStatus() == EnumHandler.GameState.STARTING))
                {
                    e.setCancelled(true);
                    e.setDamage(0.0D);
                    return;
                }
            }
        }
    }
    
    @SuppressWarnings("deprecation")
	@EventHandler
    public void Death(PlayerDeathEvent e)
    {
        if (!(e.getEntity() instanceof Player))
        {
            return;
        }
        Player killer = null;
        if ((e.getEntity().getKiller() != null) && ((e.getEntity().getKiller() instanceof Player)))
        {
            killer = e.getEntity().getKiller();
        }
        Player victim = e.getEntity();
        if (Arenas.isInArena(victim))
        {
            Arena arena = Arenas.getArena(victim);
            // Stats and reset apply only while canStart() is false; otherwise the death is left to
            // normal handling.
            if (!arena.canStart())
            {
                if (killer != null)
                {
                    PlayerHandler kil = arena.getHandler(killer);
                    kil.KILL += 1;
                    ItemStack item = killer.getInventory().getItemInMainHand();
                    CSUtility cs = new CSUtility();
                    // Weapon label: "FIST" for an empty hand, else the display name without
                    // colours, else the material name; a CrackShot weapon title, when present,
                    // replaces it.
                    String gun = item.getType() == Material.AIR ? "FIST" : item.getItemMeta().hasDisplayName() ? ChatColor.stripColor(item.getItemMeta().getDisplayName()) : item.getType().name();
                    if (cs.getWeaponTitle(item) != null) {
                        gun = cs.getWeaponTitle(item);
                    }
                    e.setDeathMessage(arena.killMessages(killer, victim, gun));
                }
                PlayerHandler vic = arena.getHandler(victim);
                vic.DEATH += 1;
                // DEATH is incremented before setNewStat is called.
                vic.setNewStat();
                // Vanilla drops and experience are cleared; arena.addPlayerLoot is called while
                // the victim still holds their items, and the inventory is cleared only
                // afterwards.
                e.getDrops().clear();
                e.setDroppedExp(0);
                arena.addPlayerLoot(victim);
                arena.stopGliding(victim);
                victim.getInventory().clear();
                victim.updateInventory();
                victim.setFallDistance(0.0F);
                victim.setFireTicks(0);
                // The victim is restored to full health and food and cleared of fire and fall
                // distance before arena.leave removes them.
                victim.setHealth(20.0D);
                victim.setFoodLevel(20);
                
                arena.leave(victim);
            }
        }
    }
}
