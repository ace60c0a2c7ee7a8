// Stand-in for Titanium's SDK: its logging settings.
package org.appcelerator.kroll.common;

public class TiConfig
{
	/** Debug logging, off unless the app turns it on before the classes that read it load. */
	public static boolean LOGD = false;
}
