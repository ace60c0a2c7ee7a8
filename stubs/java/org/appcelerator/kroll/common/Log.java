// Stand-in for Titanium's SDK: its logger, writing to Android's log.
package org.appcelerator.kroll.common;

public class Log
{
	public static void d(String tag, String message)
	{
		android.util.Log.d(tag, message);
	}
}
