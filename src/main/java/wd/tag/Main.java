/*
 * Runs a server-wide game of tag: /tag toggles the sender in or out of the game, and /tagcheck
 * lists the current tagger and the players. On joining, a player's game mode, inventory, armor and
 * flight are saved and then cleared. They are restored when the player leaves with /tag or quits
 * the server. The command handler and the listeners share the playing list and the tagger field.
 * The listeners start only after onEnable registers them. Player-on-player hits become tags.
 * Damage and inventory clicks are cancelled for players in the game. Visibility is arranged so
 * players in the game see each other but not players outside it.
 */
package wd.tag;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{
	/**
	 * Players in the order they joined; index 0 becomes the tagger when the current tagger leaves
	 * or quits.
	 */
	private ArrayList<Player> playing = new ArrayList<Player>();
	/**
	 * This map and the three below are filled together on joining and read back on leaving;
	 * entries stay behind, so rejoining overwrites them.
	 */
	private HashMap<Player, GameMode> gmstore = new HashMap<Player, GameMode>();
	private HashMap<Player, ItemStack[]> invstore = new HashMap<Player, ItemStack[]>();
	private HashMap<Player, ItemStack[]> armstore = new HashMap<Player, ItemStack[]>();
	private HashMap<Player, Boolean> flystore = new HashMap<Player, Boolean>();
	/**
	 * The current tagger, or null when nobody is playing; it is set when a player joins while it
	 * is null, and it moves with each successful tag.
	 */
	public Player tagger;
	public void onEnable()
	{
		Bukkit.getLogger().info("Loading MiniGame");
		// Without this registration no tags, cancellations or visibility changes take effect.
		Bukkit.getPluginManager().registerEvents(this, this);
	}
	public Permission use = new Permission("tag.use");
	public Permission check = new Permission("tag.check");
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		if (cmd.getName().equalsIgnoreCase("tagcheck")) 
		{
			if(sender.hasPermission(check) == false)
			{
				sender.sendMessage(ChatColor.RED + "You Do not Have Permission to use this command");
			}
			else 
			{
				sender.sendMessage(ChatColor.BOLD + "Tagger: ");
				if(tagger != null)
				{
					sender.sendMessage(tagger.getName());
				}
				if(tagger == null)
				{
					sender.sendMessage("No Tagger");
				}
				// Builds a space-separated list, e.g. "Alex Sam " for two players, trailing space
				// included.
				String names = "";
				sender.sendMessage(ChatColor.BOLD + "Players: ");
				if(playing.isEmpty() == false)
				{
					for(Player player: playing)
					{
						 names = names + player.getName() + " ";
					}
				}
				if(playing.isEmpty())
				{
					names = "No Players";
				}
			        sender.sendMessage(names);
			}	
		}
		// A sender that is not a player skips this block and gets no reply.
		if (cmd.getName().equalsIgnoreCase("tag") && sender instanceof Player) 
		{
			Player p = (Player)sender;
			if(!p.hasPermission(use)) 
			{
				p.sendMessage(ChatColor.RED + "You Do not Have Permission to use this command");
			}
			else
			{
				if(playing.contains(p)) 
				{
					// The player is removed first so the loops below leave them out of messages
					// and hiding.
					playing.remove(p);
					p.setGameMode(gmstore.get(p));
					p.getInventory().setContents(invstore.get(p));
					p.setAllowFlight(flystore.get(p));
					p.getInventory().setArmorContents(armstore.get(p));
					p.sendMessage(ChatColor.GRAY + "No Longer Playing Tag");
					for(Player ingame: playing)
					{
						ingame.sendMessage(ChatColor.GRAY + p.getName() + " Is no longer Playing Tag");
					}
					// Lets the leaver see everyone again, including the outsiders hidden from them
					// on joining.
					for (Player h: Bukkit.getOnlinePlayers()) 
					{
						p.showPlayer(h);
					}
					for (Player ingame:playing)
					{
						ingame.hidePlayer(p);
					}
					// The announcement loop runs only when someone remains, so playing.get(0)
					// there names the new tagger.
					if(tagger == p)
					{
						if(!playing.isEmpty()) 
						{
							tagger = playing.get(0);
						}
						if(playing.isEmpty())
						{
							tagger = null;
						}
						for(Player ingame: playing)
						{
							ingame.sendMessage(ChatColor.GRAY + playing.get(0).getName() + " Is now the Tagger");
						}
					}
					return true;
				}
				if(!playing.contains(p))
				{
					p.sendMessage(ChatColor.GRAY + "Now Playing Tag");
					for(Player ingame: playing)
					{
						ingame.sendMessage(ChatColor.GRAY + p.getName() + " Is now Playing Tag");
					}
					// Players in the game can see the newcomer, and the newcomer stops seeing
					// anyone not in the game.
					for (Player ingame: playing)
					{
						ingame.showPlayer(p);
					}
					for (Player hiden: Bukkit.getOnlinePlayers()) 
					{
						if(playing.contains(hiden) == false) 
						{
							p.hidePlayer(hiden);
						}
					}
					
					// The state is saved before the clear below so it can be restored on leaving
					// or quitting.
					gmstore.put(p, p.getGameMode());
					invstore.put(p, p.getInventory().getContents());
					flystore.put(p, p.getAllowFlight());
					armstore.put(p, p.getInventory().getArmorContents());
					p.setGameMode(GameMode.SURVIVAL);
					p.setAllowFlight(false);
					p.getInventory().clear();
					p.getInventory().setBoots(new ItemStack(Material.AIR));
					p.getInventory().setLeggings(new ItemStack(Material.AIR));
					p.getInventory().setChestplate(new ItemStack(Material.AIR));
					p.getInventory().setHelmet(new ItemStack(Material.AIR));
					// A player who joins while there is no tagger becomes the tagger.
					if(tagger == null) 
					{
							tagger = p;
							for(Player ingame: playing) 
							{
								ingame.sendMessage(ChatColor.GRAY + p.getName() + " Is now the Tagger");
							}
							p.sendMessage(ChatColor.GRAY + "You Are now the Tagger");
					}
					// The player is added last so the earlier broadcasts reach only the existing
					// players.
					playing.add(p);
				}
			}
				
		}
		return true;

    }
	
	
	
	@EventHandler
	public void onPlayerHit(EntityDamageByEntityEvent e) 
	{
		if(!(e.getEntity() instanceof Player)) return;
		if(!(e.getDamager() instanceof Player)) return;
		Player tagging = (Player) e.getDamager();
		Player tagged = (Player) e.getEntity();
		// The hit is cancelled for every player-on-player hit, so it deals no damage even between
		// players outside the game.
		e.setCancelled(true);
		if(!playing.contains(tagged)) 
		{
			tagging.sendMessage(ChatColor.GRAY + "This Player is not playing Tag");
			tagging.playSound(tagging.getLocation(), Sound.NOTE_BASS , 10, 2);
		}
		else if(!playing.contains(tagging))
		{
			tagging.sendMessage(ChatColor.GRAY + "You are not playing Tag");
			tagging.playSound(tagging.getLocation(), Sound.NOTE_BASS , 10, 2);
		}
		else if(tagging != tagger)
		{
			tagging.sendMessage(ChatColor.GRAY + "You are not the Tagger");
			tagging.playSound(tagging.getLocation(), Sound.NOTE_BASS , 10, 2);
		}
		else if(tagging == tagger)
		{
			// The tag moves to the hit player; the broadcast below skips only the new tagger, so
			// the old tagger also gets it.
			tagger = tagged;
			tagging.sendMessage(ChatColor.GRAY + "You tagged " + tagged.getName());
			tagging.playSound(tagging.getLocation(), Sound.NOTE_BASS , 10, 2);
			tagged.sendMessage(ChatColor.GRAY + "You were taged by " + tagging.getName());
			tagged.playSound(tagged.getLocation(), Sound.NOTE_PLING , 10, 2);
			tagged.sendMessage(ChatColor.GRAY + "You are now the tagger");
			for(Player ingame: playing) 
			{
				if(ingame != tagger) 
				{
					ingame.sendMessage(ChatColor.GRAY + tagger.getName() + " Is now the Tagger");
				}
			}
		}
		
	}
	
	@EventHandler
	public void login(PlayerLoginEvent e) 
	{
		Player p = e.getPlayer();
		// Hides the new arrival from players in the game, who keep seeing only each other.
		for(Player ingame: playing)
		{
			ingame.hidePlayer(p);
		}
	}
	@EventHandler
	public void quit(PlayerQuitEvent e)
	{
		Player p = e.getPlayer();
		if(!playing.contains(p)) return;
		// Restores the saved state as /tag does when leaving, but changes no visibility.
		p.setGameMode(gmstore.get(p));
		p.getInventory().setContents(invstore.get(p));
		p.setAllowFlight(flystore.get(p));
		p.getInventory().setArmorContents(armstore.get(p));
		playing.remove(p);
		if(tagger == p)
		{
			if(!playing.isEmpty()) 
			{
				tagger = playing.get(0);
			}
			if(playing.isEmpty())
			{
				tagger = null;
			}
			for(Player ingame: playing)
			{
				ingame.sendMessage(ChatColor.GRAY + playing.get(0).getName() + " Is now the Tagger");
			}
		}
	}
	@EventHandler
	public void onHurt(EntityDamageEvent e) 
	{
		// Players in the game take no damage of any kind, and each attempt resets their food level
		// to 20.
		if (e.getEntity() instanceof Player)
		{
			Player p = (Player) e.getEntity();
			if(playing.contains(p))
			{
					e.setCancelled(true);
					p.setFoodLevel(20);
			}
		}
	}
	/**
	 * Any click by a player in the game is cancelled, the cursor is emptied and the inventory is
	 * closed, so the cleared inventory stays unchanged during play.
	 */
	@EventHandler(priority=EventPriority.MONITOR)
	public void onMove (InventoryClickEvent e)
	{

		if (playing.contains(e.getWhoClicked()))
		{
		    	e.setCancelled(true);
		    	e.setCursor(new ItemStack(Material.AIR));
		    	e.getWhoClicked().closeInventory();
		}			
	}	
}
