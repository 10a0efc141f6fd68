package talravan.ff7;

import java.io.Serializable;
import java.util.List;

import javax.swing.JOptionPane;

import talravan.ui.AppManager;

/**
 * Holds battles and parties as parallel lists: party row i is the party state for battle i, so
 * every insert or removal must touch both lists at the same index.
 */
public class FF7BattlePlan implements Serializable
{
	private static final long serialVersionUID = 7L;
	private List<FF7Battle> battles;
	private List<FF7Party> parties;
	private FF7ExpLimit limit;
	private boolean isYuffieRecruited;
	private boolean isVincentRecruited;

	/**
	 * Construct {@link FF7BattlePlan} with
	 * <ul>
	 * <li>the mandatory battles and the default party evolution</li>
	 * <li>{@link FF7ExpLimit} built from the last party</li>
	 * </ul>
	 */
	public FF7BattlePlan()
	{
		battles = FF7.CreateMandatoryBattles();

		isYuffieRecruited = false;
		isVincentRecruited = false;

		parties = FF7.CreateDefaultEvolution();

		// Experience is computed before the limit is built, because the limit reads the last row's
		// experience after.
		updateAll();

		limit = new FF7ExpLimit(parties.get(parties.size()-1));
	}

/*  ********************************  ***************************************  ********************************  */
/*  ********************************  GETTERS AND SETTERS etc ...  ************************************  */
/*  ********************************  ***************************************  ********************************  */
	
	public List<FF7Battle> getBattles() { return battles; }
	public List<FF7Party> getParties() { return parties; }
	public FF7ExpLimit getExpLimit() { return limit; }
	public boolean isYuffieRecruited() { return this.isYuffieRecruited; }
	public boolean isVincentRecruited() { return this.isVincentRecruited; }

	public void setBattles(List<FF7Battle> battles) {this.battles = battles;}
	public void setParties(List<FF7Party> parties) {this.parties = parties;}
	public void setExpLimit(FF7ExpLimit limit) {this.limit = limit;}

	public FF7Battle getBattleAt(int row) { return battles.get(row); }
	public FF7Party getPartyAt(int row) { return parties.get(row); }
	public FF7Char getCharAt(int row, int column) { return parties.get(row).get(column); }
	
	/**
	 * Ranges from 7 to 9, since each optional character not recruited removes one slot.
	 */
	public int getPartyCount()
	{
		int count = FF7Const.PARTY_COUNT;

		if (!isYuffieRecruited) count--;
		if (!isVincentRecruited) count--;

		return count;
	}

	/**
	 * @param index the place of a character among the recruited ones
	 * @return the character at that place: Vincent follows Cid when Yuffie is not recruited
	 */
	public int getRecruitedCharId(int index)
	{
		// With Yuffie missing, index 7 maps to Vincent (id 8), so the recruited characters are
		// numbered without a gap. Every other index is returned as is.
		return (FF7Const.YUFFIE == index && !isYuffieRecruited) ? FF7Const.VINCENT : index;
	}

/*  ********************************  ***************************************  ********************************  */
/*  ********************************  COMPUTATION RELATED METHODS  ****************************************  */
/*  ********************************  ***************************************  ********************************  */

	/**
	 * Update the battle plan.<br>
	 * For each battle of index equal or higher than <code>index</code>:<br>
	 * <ul>
	 * <li><p>Call {@link FF7Battle#checkMysteryNinja(FF7Char)} with Cloud of the row.</li>
	 * <li><p>Update the experience of all the participant of each row.</li>
	 * <li><p>Add the joining member if necessary.</li>
	 * </ul>
	 * @param index the indice of the battle to start updating from.
	 */
	public void update(int index)
	{
		battles.get(index).checkMysteryNinja(getCharAt(index,FF7Const.CLOUD));
		int totalEnemiesExp = battles.get(index).getBattle().getTotalExp();
		FF7Party party = parties.get(index);

		// Each row's experience before is the previous row's experience after, so a change to one
		// row affects every later row. Row 0 keeps its own experience before, which updateAll
		// resets. Joining characters are skipped here; joinParty sets their experience after
		// below.
		for (FF7Char ffc : party.getChars())
		{
			// if the character is not joining the party
			if (FF7Const.JOINS != ffc.getStatus())
			{
				// if it is not the first battle
				if (index > 0)
				{
					// set its experience before to the experience after from the preceding party
					ffc.setExpBefore(parties.get(index-1).get(ffc.getCharId()).getExpAfter());
				}

				// update its experience with the total exp. of enemies
				ffc.updateExp(totalEnemiesExp);
			}
		}

		// checks if a character needs to join the party after this battle
		// join the characters
		int joiningChar = party.getJoiningChar();

		// The join is computed after the others have gained this battle's experience, because the
		// starting level comes from their levels after the battle (before it, for Cid).
		if (-1 != joiningChar)
		{
			party.joinParty(joiningChar);
		}

		// recursively calls itself with the next index if it is not the higher one
		if (battles.size() - 1 != index)
		{
			// Recomputes every later row; recursion depth equals the number of rows from index to
			// the end.
			update(index+1);
		}
	}

	/**
	 * Check all battles in the battle plan.
	 * @see #update(int)
	 */
	public void updateAll()
	{
		// Row 0 has no previous row to copy from, so its experience before is zeroed here.
		parties.get(0).resetStats();
		update(0);
	}

	/**
	 * Update parameters of the level limitation from the current last row
	 */
	public void updateLimit()
	{
		// Must run after any update so the end experiences match the recomputed last row.
		limit.setEndExp(parties.get(parties.size()-1));
	}

	/**
	 * Toggle the Yuffie recruited status
	 */
	public void toggleYuffie()
	{
		isYuffieRecruited = !isYuffieRecruited;

		// if Yuffie has just been recruited
		if (isYuffieRecruited)
		{
			// if the user wants to add the mystery ninja
			if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(AppManager.getApp().getMainWindow(), "Do you want to add the Mystery Ninja battle ?", "Adding Yuffie to the battle plan", JOptionPane.YES_NO_OPTION))
			{
				// The new battle is placed after the selected row, so its party is at addRow+1.
				// The plan is recomputed again below because the JOINS status changes the
				// experience.
				int addRow = addRow(FF7Const.ADD_MYSTERY_NINJA);

				// if the user actually added Mystery Ninja
				if (-1 != addRow)
				{
					// set Yuffie is to Join the party after the Mystery Ninja battle
					parties.get(addRow+1).setCharStatus(FF7Const.YUFFIE, FF7Const.JOINS);
				}
			}
		}
		// if Yuffie has just been un-recruited....
		else
		{
			// a message to the user that they should remove the mystery ninja
			JOptionPane.showMessageDialog(AppManager.getApp().getMainWindow(), "If not already done, you should delete the Mystery Ninja battle.", "Removing Yuffie from the battle plan", JOptionPane.INFORMATION_MESSAGE);

			// clears the Yuffie status in all the rows
			clearAllStatus(FF7Const.YUFFIE);
		}

		// update our battle plan
		updateAll();
		updateLimit();

		// notify the window
		AppManager.getApp().refresh();
	}

	/**
	 * Toggle the Vincent recruited status
	 */
	public void toggleVincent()
	{
		isVincentRecruited = !isVincentRecruited;

		// if Vincent has just been recruited
		if (isVincentRecruited)
		{
			// if the user wants to add the Lost Number
			if (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(AppManager.getApp().getMainWindow(), "Do you want to add the Lost Number battle ?", "Adding Vincent to the battle plan", JOptionPane.YES_NO_OPTION))
			{
				// The new battle is placed after the selected row, so its party is at addRow+1.
				int addRow = addRow(FF7Const.ADD_LOST_NUMBER);

				// if the user actually added Lost Number
				if (-1 != addRow)
				{
					// set Vincent to join the party after the Lost Number battle
					parties.get(addRow+1).setCharStatus(FF7Const.VINCENT, FF7Const.JOINS);
				}
			}
		}
		// if Vincent has just been un-recruited....
		else
		{
			// a message to the user that they should remove Lost Number
			JOptionPane.showMessageDialog(AppManager.getApp().getMainWindow(), "If not already done, you should delete the Lost Number battle.", "Removing Vincent from the battle plan", JOptionPane.INFORMATION_MESSAGE);

			// clears the Vincent status in all the rows
			clearAllStatus(FF7Const.VINCENT);
		}

		// update our battle plan
		updateAll();
		updateLimit();

		// notify the window
		AppManager.getApp().refresh();
	}

	/**
	 * Add a row of the specified type after the row selected by the user
	 * @param type the type of the row to add
	 * @return the index of the selected row, or <code>-1</code> if the user canceled the operation
	 */
	public int addRow(final int type)
	{
		// -1 means the user canceled the selection.
		int selectedRow = AppManager.getApp().selectBattle(type);

		if (-1 == selectedRow)
		{
			return -1;
		}

		// creates the battle
		if (!createBattle(type, selectedRow+1))
		{
			// Nothing has been inserted yet, so both lists stay aligned.
			return -1;
		}

		// if the type is ADD_WUTAI_QUEST then add 3 parties
		int nbParties = (FF7Const.ADD_WUTAI_QUEST == type) ? 3 : 1;

		// Parties are inserted only after the battle was created, all at the same index. A Wutai
		// quest adds three rows; other types add one.
		for (int i = 0; i < nbParties; i++)
		{
			parties.add(selectedRow+1, new FF7Party());
		}

		// Rows before the selected one are unchanged. Recomputing from it covers the inserted
		// rows, which take their experience before from it.
		update(selectedRow);
		updateLimit();
		AppManager.getApp().refresh();

		// This is the selected row, not the new one; the new row is selectedRow+1.
		return selectedRow;
	}

	/**
	 * Create and add the battle of the desired type at row at <code>index</code>
	 * @param type the desired type of the new battle
	 * @param index the index of the battle to add
	 * @return <code>false</code> if the user canceled a random battle, <code>true</code> otherwise
	 */
	private boolean createBattle(final int type, final int index)
	{
		switch (type)
		{
			case FF7Const.ADD_RANDOM_BATTLE:
			{
				FF7Battle battle = AppManager.getApp().showBattleWindow(-1);

				// if no enemy has been made due to the user cancel the operation
				if (0 == battle.getEnemies().size()){return false;}

				// An empty enemy list means the user canceled the random battle window.
				battles.add(index, battle);

				break;
			}
			case FF7Const.ADD_MYSTERY_NINJA:
			{
				FF7.addMysteryNinja(this, index);
				break;
			}
			case FF7Const.ADD_WUTAI_QUEST:
			{
				FF7.addWutaiQuest(this, index);
				break;
			}
			case FF7Const.ADD_LOST_NUMBER:
			{
				FF7.addLostNumber(this, index);
				break;
			}
		}

		return true;
	}

	/**
	 * Clears the status for all the row of this battle plan for the character <code>charId</code>
	 * @param charId the character to clear the statuses for
	 */
	private void clearAllStatus(int charId)
	{
		int nbRows = parties.size();

		for (int row = 0; row < nbRows; row++)
		{
			// Every row is reset to NONE, including rows where the character was a survivor or
			// KOed, not only its join.
			getCharAt(row, charId).setStatus(FF7Const.NONE);
		}
	}

	/**
	 * Remove a row (and its FF7Battle) and updates the battle plan accordingly
	 * @param row the index of the row to remove
	 */
	public void delete(int row)
	{
		battles.remove(row);
		parties.remove(row);

		// Recomputes from the row before the deleted one. That row still exists when the last row
		// is deleted, and update reads row-1 for the row now at this index.
		update(row-1);

		updateLimit();
	}

	/**
	 * <p>Validate the battle plan and inform the user of any possible problems.</p>
	 * <p>This Method checks :
	 * <ul>
	 * <li><p>If each character joins the party exactly once.</p></li>
	 * <li><p>If the number of active characters of each row matches its battle.</p></li>
	 * <li><p>If each row after the first one has at least one survivor.</p></li>
	 * </ul>
	 */
	public void validate()
	{
		// Each check returns HTML fragments ending in <br>; an empty result means no problem was
		// found.
		String errors = "";
		int nbRows = parties.size();
		errors += validateJoins();

		// check for battles and parties with differences
		for (int row = 0; row < nbRows; row++)
		{
			int nbChars = battles.get(row).getNbChars();
			errors += parties.get(row).validate(row,nbChars);
		}

		if (!errors.equals(""))
		{
			// The HTML wrapper lets the dialog render the <br> line breaks.
			JOptionPane.showMessageDialog(AppManager.getApp().getMainWindow(), "<html>" + errors + "</html>", "Validating error", JOptionPane.ERROR_MESSAGE);
		}
		else
		{
			JOptionPane.showMessageDialog(AppManager.getApp().getMainWindow(), "No error was found.", "Battle Plan OK", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Check for each recruited character if he never joins the party or joins it more than once
	 * @return the errors found for character joins in the battle plan
	 */
	private String validateJoins()
	{
		int nbRows = parties.size();
		String errors = "";

		for (int charId = 0; charId < FF7Const.PARTY_COUNT; charId++)
		{
			// skip the optional characters that are not recruited
			if ((FF7Const.YUFFIE == charId && !isYuffieRecruited) || (FF7Const.VINCENT == charId && !isVincentRecruited))
			{
				continue;
			}

			// Each recruited character must be marked JOINS in exactly one row of the plan.
			int joins = 0;

			for (int row = 0; row < nbRows; row++)
			{
				joins += (FF7Const.JOINS == getCharAt(row, charId).getStatus()) ? 1 : 0;
			}

			switch (joins)
			{
				case 0:
				{
					errors += FF7Const.NAMES[charId] + " never joins the party<br>";
					break;
				}
				case 1:
				{
					break;
				}
				default:
				{
					errors += FF7Const.NAMES[charId] + " joins the party more than once<br>";
					break;
				}
			}
		}

		return errors;
	}
}
