/*
 * Produces a table or report as a list of text lines.
 */
package talravan.export;

import java.util.List;

	public interface Exportable
	{
		public List<String> generate();
	}
