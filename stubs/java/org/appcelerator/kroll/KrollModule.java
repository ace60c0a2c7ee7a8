// Stand-in for Titanium's SDK: the Java side of a module that scripts require.
package org.appcelerator.kroll;

public class KrollModule extends KrollProxy
{
}
