/*
 * Builds the whole export in the constructor: the battle chart, two blank lines, then the limit
 * chart, all passed to TalravanIO.export. A success dialog over the main window appears only when
 * that call returns true; otherwise nothing is shown here.
 */
package talravan.export;

import java.util.List;

import javax.swing.JOptionPane;

import talravan.ff7.FF7BattlePlan;
import talravan.io.TalravanIO;
import talravan.ui.AppManager;

	public class ExportBattlePlan
	{
		List<String> lines;
		String path;
		
		public ExportBattlePlan(FF7BattlePlan plan)
		{
			lines = new ExportBattleChart(plan).generate();
			addEmptyLines(2);
			lines.addAll(new ExportLimitChart(plan).generate());

			if(TalravanIO.export(lines))
			{
				JOptionPane.showMessageDialog(
						AppManager.getApp().getMainWindow(),
						"The export file has been successfully generated.",
						"Export",
						JOptionPane.INFORMATION_MESSAGE
				);
			}
		}
		
		private void addEmptyLines(int nb)
		{
			for(int i = 0; i < nb; i++)
			{
				lines.add("");
			}
		}
	}
