// Stand-in for Titanium's SDK: the older name of its logger.
package org.appcelerator.titanium.util;

public class Log extends org.appcelerator.kroll.common.Log
{
}
