/*
 * Builds the fixed list of mandatory battles and a matching list of party states, one FF7Party per
 * battle, which together form a default battle plan. CreateMandatoryBattles must run first: it
 * fills the static battles list, and CreateDefaultEvolution reads that list's size to decide how
 * many parties to create. This keeps the two lists aligned index by index. addMysteryNinja,
 * addWutaiQuest and addLostNumber later insert optional battles into the list returned by an
 * existing plan's getBattles.
 */
package talravan.ff7;

import java.util.LinkedList;
import java.util.List;

	public class FF7
	{
		/**
		 * Shared between the two factory methods; each call to CreateMandatoryBattles replaces it
		 * with a fresh list.
		 */
		private static List<FF7Battle> battles;
		
		public static List<FF7Battle> CreateMandatoryBattles()
		{
			battles = new LinkedList<FF7Battle>();

			// Index 0 is a zero-experience starting entry; the battle chart export starts its rows
			// at index 1, so this entry never gets a row.
			add("** New Game **", 0, 1, FF7Const.MANDATORY, 0);
			add("MP", 16, 2, FF7Const.MANDATORY, 1);				// 1
			add("Guard Scorpion", 100, 1, FF7Const.MANDATORY, 2);
			add("Air Buster", 180, 1, FF7Const.MANDATORY, 3);
			add("Aps", 240, 1, FF7Const.MANDATORY, 3);
			add("Turks:Reno", 290, 1, FF7Const.MANDATORY, 3);
			add("Mighty Grunt", 50, 3, FF7Const.MANDATORY, 3);
			add("Sample:H0512", 300, 1, FF7Const.MANDATORY, 3);
			add("Hundred Gunner & Heli Gunner", 250, 1, FF7Const.MANDATORY, 3);
			// Rufus lands at index 9 and allows one character, which matches the party at index 9
			// where only CLOUD is SURVIVOR.
			addRufus();
			add("Motor Ball", 440, 1, FF7Const.MOTOR_BALL, 3);
			add("Bottomswell", 550, 1, FF7Const.MANDATORY, 3);
			add("Jenova*BIRTH", 680, 1, FF7Const.MANDATORY, 3);
			
			add("Dyne", 600, 1, FF7Const.MANDATORY, 1);
			add("Stinger", 290, 1, FF7Const.MANDATORY, 3);
			add("Stinger", 290, 1, FF7Const.MANDATORY, 3);
			addGiNattak(); // Battle 16 (#1).
			add("Materia Keeper", 3000, 1, FF7Const.MANDATORY, 3);
			add("Palmer", 1800, 1, FF7Const.MANDATORY, 3);
			add("Red Dragon", 3500, 1, FF7Const.MANDATORY, 3);
			add("Demons Gate", 3800, 1, FF7Const.MANDATORY, 3);
			add("Jenova*LIFE", 4000, 1, FF7Const.JENOVA_LIFE, 3);
			addIcicle();
			addIcicle();
			addIcicle();
			add("Schizo", 4400, 1, FF7Const.MANDATORY, 3);
			add("Jenova*DEATH", 6000, 1, FF7Const.MANDATORY, 3);
			
			add("Attack Squad", 300, 2, FF7Const.MANDATORY, 3);
			add("Submarine Crew", 850, 2, FF7Const.MANDATORY, 3);
			add("Submarine Crew", 850, 2, FF7Const.MANDATORY, 3);
			add("Submarine Crew", 850, 1, FF7Const.MANDATORY, 3);
			add("Submarine Crew", 850, 2, FF7Const.MANDATORY, 3);
			add("Underwater MP", 820, 2, FF7Const.MANDATORY, 3);
			addCarryArmor();
			add("Submarine Crew", 850, 2, FF7Const.MANDATORY, 3);
			add("Submarine Crew", 850, 2, FF7Const.MANDATORY, 3);
			add("Submarine Crew", 850, 3, FF7Const.MANDATORY, 3);
			add("Attack Squad", 300, 2, FF7Const.MANDATORY, 3);
			add("Attack Squad", 300, 2, FF7Const.MANDATORY, 3);
			add("Attack Squad x2 & Senior Grunt", 1530, 1, FF7Const.MANDATORY, 3);
			addRude(); // Battle 40 (#1).
			add("Senior Grunt", 930, 1, FF7Const.MANDATORY, 3);
			add("Diamond Weapon", 35000, 1, FF7Const.MANDATORY, 3);
			addTurks(); // Battle 43 (#1).
			addProudClod(); // Battle 44 (#1).
			add("Hojo", 25000, 1, FF7Const.HOJO, 3); // Battle 45.

			return battles;
		}
		
		/**
		 * Wraps one enemy group of amount enemies, each worth singleExp, into a non-complex battle
		 * whose only entry is selected. The last argument is the number of characters allowed; the
		 * MP battle, for example, allows 1.
		 */
		private static void add(String name, int singleExp, int amount, int battleID, int nbChar)
		{
			List<FF7Enemy> enemies = new LinkedList<FF7Enemy>();
			enemies.add(new FF7Enemy(name, singleExp, amount));
			battles.add(new FF7Battle(enemies, false, battleID, nbChar));
		}

		/**
		 * Complex battles list alternative outcomes as separate entries. FF7Battle starts with
		 * entry 0 selected, and the selected entry supplies the experience and name shown; for Gi
		 * Nattak, entry 2 is worth 1800.
		 */
		private static void addRufus()
		{
			List<FF7Enemy> enemies = new LinkedList<FF7Enemy>();
			enemies.add(new FF7Enemy("Rufus", 240, 1));
			enemies.add(new FF7Enemy("Rufus & Dark Nation", 310, 1));
			battles.add(new FF7Battle(enemies, true, FF7Const.MANDATORY, 1));
		}
		
		private static void addGiNattak()
		{
			List<FF7Enemy> enemies = new LinkedList<FF7Enemy>();
			enemies.add(new FF7Enemy("Gi Nattak", 1400, 1));
			enemies.add(new FF7Enemy("Gi Nattak & 1 Soul Fire", 1600, 1));
			enemies.add(new FF7Enemy("Gi Nattak & Both Soul Fires", 1800, 1));
			battles.add(new FF7Battle(enemies, true, FF7Const.MANDATORY, 3));
		}

		private static void addIcicle()
		{
			List<FF7Enemy> enemies = new LinkedList<FF7Enemy>();
			enemies.add(new FF7Enemy("Icicle", 500, 1));
			enemies.add(new FF7Enemy("Icicle & 1 Evilhead", 1150, 1));
			enemies.add(new FF7Enemy("Icicle & 2 Evilheads", 1800, 1));
			enemies.add(new FF7Enemy("Icicle & 3 Evilheads", 2450, 1));
			enemies.add(new FF7Enemy("Icicle & All Evilheads", 3100, 1));
			battles.add(new FF7Battle(enemies, true, FF7Const.MANDATORY, 3));
		}

		private static void addCarryArmor()
		{
			List<FF7Enemy> enemies = new LinkedList<FF7Enemy>();
			enemies.add(new FF7Enemy("Carry Armor", 2800, 1));
			enemies.add(new FF7Enemy("Carry Armor & Right arm destroyed", 4200, 1));
			enemies.add(new FF7Enemy("Carry Armor & Left arm destroyed", 4300, 1));
			enemies.add(new FF7Enemy("Carry Armor & Both arms destroyed", 5500, 1));
			battles.add(new FF7Battle(enemies, true, FF7Const.MANDATORY, 3));
		}

		private static void addRude()
		{
			List<FF7Enemy> enemies = new LinkedList<FF7Enemy>();
			enemies.add(new FF7Enemy("Turks:Rude", 3400, 1));
			enemies.add(new FF7Enemy("Turks:Rude & 1 Attack Squad", 3700, 1));
			enemies.add(new FF7Enemy("Turks:Rude & Both Attack Squads", 4000, 1));
			battles.add(new FF7Battle(enemies, true, FF7Const.MANDATORY, 3));
		}

		private static void addTurks()
		{
			List<FF7Enemy> enemies = new LinkedList<FF7Enemy>();
			enemies.add(new FF7Enemy("Turks (Reno only)", 4500, 1));
			enemies.add(new FF7Enemy("Turks (Rude only)", 5500, 1));
			enemies.add(new FF7Enemy("Turks (Elena only)", 6400, 1));
			enemies.add(new FF7Enemy("Turks (Reno & Rude)", 10000, 1));
			enemies.add(new FF7Enemy("Turks (Reno & Elena)", 10900, 1));
			enemies.add(new FF7Enemy("Turks (Rude & Elena)", 11900, 1));
			enemies.add(new FF7Enemy("Turks (All three)", 16400, 1));
			battles.add(new FF7Battle(enemies, true, FF7Const.MANDATORY, 3));
		}

		private static void addProudClod()
		{
			List<FF7Enemy> enemies = new LinkedList<FF7Enemy>();
			enemies.add(new FF7Enemy("Proud Clod", 7000, 1));
			enemies.add(new FF7Enemy("Proud Clod & Jamar Armor", 15000, 1));
			battles.add(new FF7Battle(enemies, true, FF7Const.MANDATORY, 3));
		}

		public static void addMysteryNinja(FF7BattlePlan plan, int battleId)
		{
			// Reads the level after battle battleId-1 because the ninja is inserted at battleId,
			// directly after that battle; battleId must be at least 1 to keep the index in range.
			int level = plan.getPartyAt(battleId-1).get(0).getExpAfter().getLevel(); // Level of the first character after the chosen battle.
			int exp = FF7Formula.getMysteryNinjaExp(level);
			
			List<FF7Enemy> enemies = new LinkedList<FF7Enemy>();
			enemies.add(new FF7Enemy("Mystery Ninja", exp, 1));
			// Inserting at battleId moves the battle previously at that index, and every later
			// one, up by one index.
			plan.getBattles().add(battleId, new FF7Battle(enemies, false, FF7Const.MYSTERY_NINJA, 3));
		}

		public static void addWutaiQuest(FF7BattlePlan plan, int battleId)
		{
			// The three inserts at battleId, battleId+1 and battleId+2 place wave 1, wave 2 and
			// Rapps consecutively in that order.
			List<FF7Battle> battles = plan.getBattles();

			// Wave #1.
			List<FF7Enemy> enemies = new LinkedList<FF7Enemy>();
			enemies.add(new FF7Enemy("Attack Squad", 300, 2));
			battles.add(battleId, new FF7Battle(enemies, false, FF7Const.WUTAI_QUEST, 3));

			// Wave #2.
			enemies = new LinkedList<FF7Enemy>();
			enemies.add(new FF7Enemy("Attack Squad", 300, 3));
			battles.add(battleId+1, new FF7Battle(enemies, false, FF7Const.WUTAI_QUEST, 3));

			// Rapps.
			enemies = new LinkedList<FF7Enemy>();
			enemies.add(new FF7Enemy("Rapps", 3200, 1));
			battles.add(battleId+2, new FF7Battle(enemies, false, FF7Const.WUTAI_QUEST, 3));
		}

		public static void addLostNumber(FF7BattlePlan plan, int battleId)
		{
			List<FF7Enemy> enemies = new LinkedList<FF7Enemy>();
			enemies.add(new FF7Enemy("Lost Number", 2000, 1));
			plan.getBattles().add(battleId, new FF7Battle(enemies, false, FF7Const.LOST_NUMBER, 3));
		}

		public static void addESkill()
		{
			
		}

		/**
		 * Creates one empty FF7Party per battle and then sets only the status changes at fixed
		 * indices. Those indices follow the order built by CreateMandatoryBattles; for example, 12
		 * is Jenova*BIRTH and 18 is Palmer.
		 */
		public static List<FF7Party> CreateDefaultEvolution()
		{
			List<FF7Party> list = new LinkedList<FF7Party>();
			int size = battles.size();
			for(int i = 0; i < size; i++)
			{
				list.add(new FF7Party());
			}
			
			// setCharStatus(character index, status)
			list.get(0).setCharStatus(FF7Const.CLOUD, FF7Const.JOINS);
			// Join points by battle index: CLOUD 0, BARRET 1, TIFA 2, AERIS 3, NANAKI 6 at Mighty
			// Grunt, CAIT 12 at Jenova*BIRTH and CID 18 at Palmer.
			list.get(1).setCharStatus(FF7Const.BARRET, FF7Const.JOINS);
			list.get(2).setCharStatus(FF7Const.TIFA, FF7Const.JOINS);
			list.get(3).setCharStatus(FF7Const.AERIS, FF7Const.JOINS);
			list.get(6).setCharStatus(FF7Const.NANAKI, FF7Const.JOINS);
			list.get(12).setCharStatus(FF7Const.CAIT, FF7Const.JOINS);
			list.get(18).setCharStatus(FF7Const.CID, FF7Const.JOINS);
			
			// Index 1 is the MP battle, which allows one character, so only CLOUD is marked
			// SURVIVOR there.
			list.get(1).setCharStatus(FF7Const.CLOUD, FF7Const.SURVIVOR);
			
			// Index 4 is Aps and index 5 is Turks:Reno; each of these parties marks one member
			// INACTIVE.
			list.get(4).setCharStatus(FF7Const.BARRET, FF7Const.INACTIVE);
			list.get(5).setCharStatus(FF7Const.AERIS, FF7Const.INACTIVE);
			
			list.get(6).setCharStatus(FF7Const.AERIS, FF7Const.INACTIVE);
			list.get(7).setCharStatus(FF7Const.AERIS, FF7Const.INACTIVE);
			
			list.get(8).setCharStatus(FF7Const.CLOUD, FF7Const.INACTIVE);
			list.get(8).setCharStatus(FF7Const.TIFA, FF7Const.INACTIVE);

			// Index 9 is the one-character Rufus battle: CLOUD survives and the other four members
			// present are INACTIVE.
			list.get(9).setCharStatus(FF7Const.CLOUD, FF7Const.SURVIVOR);
			list.get(9).setCharStatus(FF7Const.TIFA, FF7Const.INACTIVE);
			list.get(9).setCharStatus(FF7Const.BARRET, FF7Const.INACTIVE);
			list.get(9).setCharStatus(FF7Const.AERIS, FF7Const.INACTIVE);
			list.get(9).setCharStatus(FF7Const.NANAKI, FF7Const.INACTIVE);
			
			// Index 13 is Dyne, another one-character battle, which BARRET fights while everyone
			// else who has joined by then is INACTIVE.
			list.get(13).setCharStatus(FF7Const.BARRET, FF7Const.SURVIVOR);
			list.get(13).setCharStatus(FF7Const.CLOUD, FF7Const.INACTIVE);
			list.get(13).setCharStatus(FF7Const.TIFA, FF7Const.INACTIVE);
			list.get(13).setCharStatus(FF7Const.AERIS, FF7Const.INACTIVE);
			list.get(13).setCharStatus(FF7Const.NANAKI, FF7Const.INACTIVE);
			list.get(13).setCharStatus(FF7Const.CAIT, FF7Const.INACTIVE);
			
			// Index 27, the first Attack Squad after Jenova*DEATH, has CLOUD and TIFA MISSING.
			list.get(27).setCharStatus(FF7Const.CLOUD, FF7Const.MISSING);
			list.get(27).setCharStatus(FF7Const.TIFA, FF7Const.MISSING);
			
			// From index 21, Jenova*LIFE, through the last party, AERIS is DEAD.
			for(int i = 21; i < size; i++)
			{
				list.get(i).setCharStatus(FF7Const.AERIS, FF7Const.DEAD);
			}
			
			return list;
		}
	}
