// Stand-in for Titanium's SDK: constructs a proxy by the name its binding was added under.
package org.appcelerator.kroll.runtime.rhino;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class ProxyFactory
{
	public static Scriptable createRhinoProxy(Context context, Scriptable scope, String name, Object[] args)
	{
		return KrollBindings.getProxyBinding(context, scope, name, KrollBindings.externalBindings.get(name))
			.construct(context, scope, args);
	}
}
