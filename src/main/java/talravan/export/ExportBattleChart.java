/*
 * Renders the battle plan as a fixed-width text table with one row per battle, showing its
 * experience, its name, the characters who survive it and the characters who are knocked out.
 * generate first measures every column over all battles and parties and stores the widths in the
 * four size fields. Only then does it build lines, so the filler, title and data rows share the
 * same widths. Battles and parties are read by the same index, so row n pairs battle n with party
 * n.
 */
package talravan.export;

import java.util.LinkedList;
import java.util.List;

import talravan.ff7.FF7Battle;
import talravan.ff7.FF7BattlePlan;
import talravan.ff7.FF7Char;
import talravan.ff7.FF7Const;
import talravan.ff7.FF7Party;

	public class ExportBattleChart implements Exportable
	{
		FF7BattlePlan plan;

		/**
		 * Column widths, each the widest cell content plus one space of padding per side; they
		 * stay zero until calcFieldsSize runs.
		 */
		int expSize, nameSize, survivorSize, koedSize;

		public ExportBattleChart(FF7BattlePlan plan)
		{
			this.plan = plan;

			expSize = 0;
			nameSize = 0;
			survivorSize = 0;
			koedSize = 0;
		}
		
		@Override
		public List<String> generate()
		{
			List<String> list = new LinkedList<String>();
			
			calcFieldsSize();

			list.add(generateFillerLine());
			list.add(generateTitleLine());
			list.add(generateFillerLine());

			int size = plan.getBattles().size();
			// Starts at 1, so the battle at index 0 gets no row.
			for(int line = 1; line < size; line++)
			{
				list.add(generateLine(line));
			}
			
			list.add(generateFillerLine());
			
			return list;
		}
		
		private void calcFieldsSize()
		{
			calcBattleSize();
			// The floor applied inside calcStatusSize keeps each status column at least as wide as
			// its header text.
			survivorSize = calcStatusSize(FF7Const.SURVIVOR) + 2; // Survivors.
			koedSize = calcStatusSize(FF7Const.KOED) + 2; // KO'ed.
		}

		private void calcBattleSize()
		{
			int exp;
			String battleName;
			int maxExp = 0;
			String maxBattle = "";

			for(FF7Battle battle : plan.getBattles())
			{
				exp = battle.getBattle().getTotalExp();
				battleName = battle.getBattle().toString();
				if(exp > maxExp)
				{
					maxExp = exp;
				}
				if(battleName.length() > maxBattle.length())
				{
					maxBattle = battleName;
				}
			}

			// Width is the digit count of the largest total plus two; for example, a largest total
			// of 35000 gives 5 + 2 = 7.
			expSize = String.valueOf(maxExp).length() + 2;
			nameSize = maxBattle.length() + 2;
		}

		private int calcStatusSize(int status)
		{
			int size, maxSize;
			FF7Party party;

			maxSize = 0;

			List<FF7Party> parties = plan.getParties();
			int numLines = parties.size();
			for(int line = 0; line < numLines; line++)
			{
				party = parties.get(line);
				size = 0;
				for(int charId = 0; charId < FF7Const.PARTY_COUNT; charId++)
				{
					if(party.getCharStatus(charId) == status)
					{
						// Mirrors the ", " separator that generateLine puts between names, so two
						// names of 5 and 4 letters measure 5 + 2 + 4 = 11.
						if(size > 0)
						{
							size += 2; // ", ".
						}
						size += FF7Const.NAMES[charId].length();
					}
				}
				if(size > maxSize)
				{
					maxSize = size;
				}
			}

			// The floors equal the header lengths, "KO" at 2 and "Survivor" at 8, so the centred
			// title fits even when no party has a name in that column.
			int minSize = (FF7Const.KOED == status) ? 2 : 8;
			return (maxSize > minSize) ? maxSize : minSize;
		}

		private String generateFillerLine()
		{
			// Adds 5 for the five '|' characters that frame the four columns, so the dashes span
			// exactly one row's width.
			return StringFiller.fill(expSize + nameSize + survivorSize + koedSize + 5, '-');
		}
		
		private String generateTitleLine()
		{
			return "|" + StringFiller.center("Exp", expSize)
			+ "|" + StringFiller.center("Battle", nameSize)
			+ "|" + StringFiller.center("Survivor", survivorSize)
			+ "|" + StringFiller.center("KO", koedSize)
			+ "|";
		}

		private String generateLine(int line)
		{
			int exp = plan.getBattleAt(line).getBattle().getTotalExp();
			String battle = plan.getBattleAt(line).getBattle().toString();
			StringBuffer survivor = new StringBuffer();
			StringBuffer koed = new StringBuffer();

			FF7Party p = plan.getPartyAt(line);
			for(FF7Char ffc : p.getChars())
			{
				// Statuses other than SURVIVOR and KOED add nothing to either cell.
				switch(ffc.getStatus())
				{
					case FF7Const.SURVIVOR:
						if(survivor.length() > 0)
						{
							survivor.append(", ");
						}
						survivor.append(FF7Const.NAMES[ffc.getCharId()]);
						break;
					case FF7Const.KOED:
						if(koed.length() > 0)
						{
							koed.append(", ");
						}
						koed.append(FF7Const.NAMES[ffc.getCharId()]);
						break;
				}
			}

			return "|" + StringFiller.right(exp, expSize)
			+ "|" + StringFiller.left(battle, nameSize)
			+ "|" + StringFiller.left(survivor, survivorSize)
			+ "|" + StringFiller.left(koed, koedSize)
			+ "|";
		}
	}
