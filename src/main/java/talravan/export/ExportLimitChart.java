/*
 * Renders a fixed-width text table with one row per recruited character, giving the experience it
 * ends with, its experience limit and the difference between them. generate measures the column
 * widths into the size fields before producing any line. Rows follow the order that
 * getRecruitedCharId returns for indices 0 up to partyCount. The AERIS row prints its experience
 * but shows "." for limit and difference.
 */
package talravan.export;

import java.util.LinkedList;
import java.util.List;

import talravan.ff7.FF7BattlePlan;
import talravan.ff7.FF7Const;
import talravan.ff7.FF7ExpLimit;

	public class ExportLimitChart implements Exportable
	{
		private FF7ExpLimit limit;
		private int partyCount;
		private FF7BattlePlan plan;
		
		/**
		 * Column widths including one space of padding on each side, set by calcFieldsSize before
		 * any line is built.
		 */
		int charSize, endExpSize, maxExpSize, diffSize;

		public ExportLimitChart(FF7BattlePlan plan)
		{
			this.limit = plan.getExpLimit();
			partyCount = plan.getPartyCount();
			this.plan = plan;
			
			charSize = 0;
			endExpSize = 0;
			maxExpSize = 0;
			diffSize = 0;
		}
		
		@Override
		public List<String> generate()
		{
			List<String> list = new LinkedList<String>();
			
			calcFieldsSize();

			list.add(generateFillerLine());
			list.add(generateTitleLine());
			list.add(generateFillerLine());

			for(int i = 0; i < partyCount; i++)
			{
				list.add(generateLine(plan.getRecruitedCharId(i)));
			}

			list.add(generateFillerLine());
			
			return list;
		}
		
		private void calcFieldsSize()
		{
			// The width is the longest of the first partyCount names plus two.
			charSize = calcCharSize() + 2;
			calcExpSize();
		}

		private int calcCharSize()
		{
			int size;
			int maxCharSize;

			maxCharSize = 0;
			for(int i = 0; i < partyCount; i++)
			{
				size = FF7Const.NAMES[i].length();
				if(size > maxCharSize)
				{
					maxCharSize = size;
				}
			}

			return maxCharSize;
		}

		private void calcExpSize()
		{
			int end, max, diff;
			int endSize, maxSize, diffSize;

			endSize = 0;
			maxSize = 0;
			diffSize = 0;
			for(int i = 0; i < partyCount; i++)
			{
				if(FF7Const.AERIS == i) // Not in use.
				{
					continue;
				}
				
				end = limit.getEndExp(plan.getRecruitedCharId(i));
				max = limit.getMaxExp(plan.getRecruitedCharId(i));
				// Diff is negative when end exceeds max, and the '-' sign then counts toward the
				// column width.
				diff = max - end;

				if(String.valueOf(end).length() > endSize)
				{
					endSize = String.valueOf(end).length();
				}
				if(String.valueOf(max).length() > maxSize)
				{
					maxSize = String.valueOf(max).length();
				}
				if(String.valueOf(diff).length() > diffSize)
				{
					diffSize = String.valueOf(diff).length();
				}
			}

			// The floors equal the header lengths "Exp" (3), "Limit" (5) and "Diff" (4), so the
			// centred titles fit. For example, a largest limit of 12000 stays at 5 and gives
			// maxExpSize 7.
			if(endSize <= 3)
			{
				endSize = 3;
			}
			if(maxSize <= 5)
			{
				maxSize = 5;
			}
			if(diffSize <= 4)
			{
				diffSize = 4;
			}

			endExpSize = endSize + 2;
			maxExpSize = maxSize + 2;
			// The local diffSize shadows the field of the same name, so the field is written
			// through this.
			this.diffSize = diffSize + 2;
		}

		private String generateFillerLine()
		{
			// Adds 5 for the '|' borders around the four columns, so the dashes match a row's
			// width.
			return StringFiller.fill(charSize + endExpSize + maxExpSize + diffSize + 5, '-');
		}

		private String generateTitleLine()
		{
			return "|" + StringFiller.center("Character", charSize)
			+ "|" + StringFiller.center("Exp", endExpSize)
			+ "|" + StringFiller.center("Limit", maxExpSize)
			+ "|" + StringFiller.center("Diff", diffSize)
			+ "|";
		}

		private String generateLine(int charId)
		{
			String c = FF7Const.NAMES[charId];
			int end = limit.getEndExp(charId);
			int max = limit.getMaxExp(charId);
			int diff = max - end;

			// Same layout as the normal row, but the limit and difference cells hold "." instead
			// of numbers.
			if(FF7Const.AERIS == charId) // Not in use.
			{
				return "|" + StringFiller.left(c, charSize)
				+ "|" + StringFiller.right(end, endExpSize)
				+ "|" + StringFiller.right(".", maxExpSize)
				+ "|" + StringFiller.right(".", diffSize)
				+ "|";				
			}
			else
			{
				return "|" + StringFiller.left(c, charSize)
				+ "|" + StringFiller.right(end, endExpSize)
				+ "|" + StringFiller.right(max, maxExpSize)
				+ "|" + StringFiller.right(diff, diffSize)
				+ "|";
			}
		}
	}
