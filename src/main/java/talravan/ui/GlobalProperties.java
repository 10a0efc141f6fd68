/*
 * Holds the application's version label as one public string constant.
 */
package talravan.ui;

public class GlobalProperties {
    
    // Talravan version
    public static final String TALRAVAN_VERSION = "Version 0.6 (9 February 2006)";
    
}
