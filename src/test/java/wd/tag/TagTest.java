/*
 * Runs the plugin named in plugin.yml inside the console server of Bukkit.main, one scripted
 * session per test. Each script is a list of "name action arg" lines separated by semicolons. run
 * feeds the script in as standard input and captures standard output. Each test then checks for
 * expected fragments: chat lines, look lines showing a player's state and the players they can
 * see, and the verdict printed after each fired event.
 */
package wd.tag;

import static org.junit.Assert.*;

import java.io.*;

import org.bukkit.Bukkit;
import org.junit.Test;

public class TagTest
{
	/**
	 * Ann becomes an operator in creative mode with flight, stone and an iron helmet, then starts
	 * playing; Bob, also an operator, joins the game.
	 */
	private static final String GAME = "Ann join;Ann op;Ann gamemode CREATIVE;Ann fly;Ann give STONE;Ann wear IRON_HELMET;Ann /tag;Bob join;Bob op;Bob /tag;";
	/**
	 * Tail of a look line for a player stripped to survival defaults; the names of visible players
	 * follow "sees".
	 */
	private static final String BARE = ": SURVIVAL, flight false, food 20, items, armour, sees";
	/**
	 * Ann's look line once her state from before the game is given back.
	 */
	private static final String KEPT = "Ann: CREATIVE, flight true, food 20, items STONE, armour IRON_HELMET, sees Bob";
	/**
	 * System.out is restored in finally even when main throws, but System.in stays on the script;
	 * each part must appear somewhere in the output.
	 */
	private String run(String lines, String... parts) throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(lines.replace(';', '\n').getBytes()));
		System.setOut(new PrintStream(buf));
		try
		{
			Bukkit.main(null);
		}
		finally
		{
			System.setOut(out);
		}
		for (String part : parts)
		{
			assertTrue(part, buf.toString().contains(part));
		}
		return buf.toString();
	}
	@Test
	public void onlyOperatorsPlayOrCheck() throws Exception
	{
		String out = run("Ann join;Ann give STONE;Ann /tag;Ann /tagcheck;Ann look;Ann op;Ann /tag;Ann look;Bob join;Bob /nosuch",
			"items STONE, armour, sees\n[Ann] Now Playing Tag\n[Ann] You Are now the Tagger\nAnn" + BARE + "\n[Bob] Unknown command");
		// Three pieces mean two denials, for Ann's /tag and /tagcheck before she is made an
		// operator.
		assertEquals(3, out.split("You Do not Have Permission").length);
		assertFalse(out.contains("Tagger: "));
	}
	@Test
	public void joiningStoresAndClears() throws Exception
	{
		run("Cat join;" + GAME + "Ann look;Bob look;Bob /tagcheck",
			"[Ann] Bob Is now Playing Tag\nAnn" + BARE + " Bob\nBob" + BARE + " Ann\n[Bob] Tagger: \n[Bob] Ann\n[Bob] Players: \n[Bob] Ann Bob \n");
	}
	@Test
	public void leavingRestoresAndHandsOn() throws Exception
	{
		run(GAME + "Cat join;Cat op;Cat /tag;Ann /tag;Ann look;Bob look;Cat /tagcheck;Bob /tag;Cat /tag;Cat /tagcheck",
			KEPT + " Cat\nBob" + BARE + " Cat\n[Cat] Tagger: \n[Cat] Bob\n", "[Cat] No Tagger\n[Cat] Players: \n[Cat] No Players");
	}
	@Test
	public void onlyTheTaggersHitTags() throws Exception
	{
		String out = run(GAME + "Cat join;Bob hit Ann;Bob hit Cat;Cat hit Bob;Ann /tagcheck;Ann hit Bob;Bob hit Zed",
			"[Bob] You are not the Tagger", "[Bob] This Player is not playing Tag", "[Cat] You are not playing Tag", "[Ann] Ann\n",
			"[Ann] You tagged Bob", "[Bob] hears NOTE_PLING");
		// Five pieces mean four cancelled hits; only the last goes through, because Zed is not
		// online and so becomes a bare Entity.
		assertEquals(5, out.split("EntityDamageByEntityEvent cancelled").length);
		assertTrue(out.endsWith("EntityDamageByEntityEvent not cancelled\n"));
	}
	@Test
	public void newcomersAreHidden() throws Exception
	{
		run(GAME + "Cat join;Ann look;Cat look", "Ann" + BARE + " Bob\nCat" + BARE + " Ann Bob\n");
	}
	@Test
	public void quittingRestoresAndHandsOn() throws Exception
	{
		String out = run(GAME + "Cat join;Cat quit;Ann quit;Bob /tagcheck",
			"Cat" + BARE + " Ann Bob\n", KEPT + "\n[Bob] Tagger: \n[Bob] Bob\n[Bob] Players: \n[Bob] Bob \n");
		// PluginManager prints "Could not pass" when a handler throws, so the quits must run
		// without an exception.
		assertFalse(out.contains("Could not pass"));
	}
	@Test
	public void playersTakeNoDamageNorHunger() throws Exception
	{
		run(GAME + "Cat join;Ann food 5;Ann fall;Ann look;Cat food 5;Cat fall;Cat look",
			"EntityDamageEvent cancelled\nAnn" + BARE + " Bob\nEntityDamageEvent not cancelled\nCat: SURVIVAL, flight false, food 5");
	}
	@Test
	public void playersCannotMoveItems() throws Exception
	{
		run(GAME + "Cat join;Ann click;Cat click", "[Ann] inventory closed\nInventoryClickEvent cancelled\nInventoryClickEvent not cancelled\n");
	}
}
