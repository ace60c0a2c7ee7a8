// Stand-in for Titanium's SDK: what a Rhino proxy prototype hands its property changes to.
package org.appcelerator.kroll;

public interface KrollProxySupport
{
	void setProperty(String name, Object value);

	void onPropertyChanged(String name, Object value);
}
