/*
 * Pads text to a fixed cell width with spaces, either centred or with exactly one space on the
 * left or right, and builds runs of a repeated character. A width smaller than the text adds no
 * padding rather than cutting the text, so that cell comes out wider.
 */
package talravan.export;

	public class StringFiller {

	public static String center(String str, int size)
	{
		int space = size - str.length();
		// When the free space is odd, the extra space goes after the text: "KO" in width 7 gives 2
		// spaces before and 3 after.
		int before = space / 2;
		int after = space - before;
		
		return fill(before) + str + fill(after);
	}
	
	public static String left(String str, int size)
	{
		int before = 1;
		int after = size - str.length() - before;
		
		return fill(before) + str + fill(after);
	}
	
	public static String left(StringBuffer str, int size)
	{
		return left(str.toString(), size);
	}
	
	public static String right(String str, int size)
	{
		int after = 1;
		// For example, right(35000, 7) gives 7 - 5 - 1 = 1 space before, producing " 35000 ".
		int before = size - str.length() - after;
		
		return fill(before) + str + fill(after);
	}
	
	public static String right(int i, int size)
	{
		return right(String.valueOf(i), size);
	}

	public static String fill(int size)
	{
		return fill(size, ' ');
	}
	
	public static String fill(int size, char character)
	{
		StringBuffer filler = new StringBuffer();
		for(int i = 0; i < size; i++)
		{
			filler.append(character);
		}
		
		return filler.toString();
	}
}
