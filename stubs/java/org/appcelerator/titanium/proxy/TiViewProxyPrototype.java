// Stand-in for Titanium's SDK: the Rhino prototype that view proxy prototypes extend.
package org.appcelerator.titanium.proxy;

import org.appcelerator.kroll.runtime.rhino.Proxy;

public abstract class TiViewProxyPrototype extends Proxy
{
	/**
	 * No shared base view prototype is made here, so a view's prototype chain ends at its own
	 * shared prototype.
	 */
	public static TiViewProxyPrototype getProxyPrototype()
	{
		return null;
	}
}
