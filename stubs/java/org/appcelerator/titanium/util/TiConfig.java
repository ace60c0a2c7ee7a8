// Stand-in for Titanium's SDK: the older name of its logging settings.
package org.appcelerator.titanium.util;

public class TiConfig extends org.appcelerator.kroll.common.TiConfig
{
}
