// Stand-in for Titanium's SDK: a module that the app starts through its bootstrap.
package org.appcelerator.kroll;

public interface KrollExternalModule
{
	void bootstrap();
}
