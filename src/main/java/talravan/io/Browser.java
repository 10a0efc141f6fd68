package talravan.io;

import java.lang.reflect.Method;

/**
 * This class provides a method to open a web page in the default web browser.
 */
 
public class Browser
{
	///////////////////////////////////////////////////////////////////////////////////////
	//// CONSTANTS ////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////
	static private String[] list = { "firefox", "mozilla", "opera", "netscape", "konqueror",
		"epiphany" };

	///////////////////////////////////////////////////////////////////////////////////////
	//// PUBLIC METHODS ///////////////////////////////////////////////////////////////////
	///////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Opens the specified web page in the default web browser of the user.
	 * 
	 * @param url      The web page to open.
	 * @throws Exception
	 *             If an error occurred while launching the default browser.
	 */
	
	public static void openURL(String url) throws Exception 
	{
		// Stays null until a "which" probe succeeds. The loop stops at the first match, so the
		// order of list is the order of preference.
		String browser = null;
		Runtime runtime = Runtime.getRuntime();
		String osName = System.getProperty("os.name");
		// Runtime.exec(String) splits its command on whitespace, so leading or trailing spaces
		// would turn into extra arguments.
		String cleanedUrl = url.trim();
		
		// we test for the current OS
		
		if (osName.startsWith("Windows")) 
		{
			runtime.exec("rundll32 url.dll,FileProtocolHandler " + cleanedUrl);
		}
		else if (osName.startsWith("Mac OS")) 
		{
		    // we get the default browser and we launch it
			Class fileMgr = Class.forName("com.apple.eio.FileManager");
			// Looked up by reflection so this class does not depend on the Mac class when it is
			// built. On other systems the lookup throws, and the exception reaches the caller.
			Method openURL = fileMgr.getDeclaredMethod("openURL", new Class[] { String.class });
			openURL.invoke(null, new Object[] { cleanedUrl });
		}
		else 
		{ 
			// Various commands for Unix OS (Linux)
			for (int count = 0; count < list.length && null == browser; count++)
				if (0 == runtime.exec(new String[] { "which", list[count] }).waitFor())
					browser = list[count];
			// An exit status of 0 from "which" means the command was found on the PATH.
			if (null == browser)
				throw new Exception("Talravan couldn't find the web browser");
			else
				runtime.exec(new String[] { browser, cleanedUrl });
		}
	}
}
