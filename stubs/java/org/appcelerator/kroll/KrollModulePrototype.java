// Stand-in for Titanium's SDK: the Rhino prototype that module prototypes extend.
package org.appcelerator.kroll;

import org.appcelerator.kroll.runtime.rhino.Proxy;

public abstract class KrollModulePrototype extends Proxy
{
	protected boolean isModule;

	/**
	 * No shared base module prototype is made here, so a module's prototype chain ends at its own
	 * shared prototype.
	 */
	public static KrollModulePrototype getProxyPrototype()
	{
		return null;
	}
}
