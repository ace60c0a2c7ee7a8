// Stand-in for Titanium's SDK: the proxy bindings by class name, and their script constructors.
package org.appcelerator.kroll.runtime.rhino;

import java.util.HashMap;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public class KrollBindings
{
	static final Map<String, Class<? extends Proxy>> externalBindings = new HashMap<>();
	private static final Map<String, Function> constructors = new HashMap<>();

	public static void addExternalBinding(String name, Class<? extends Proxy> prototypeClass)
	{
		externalBindings.put(name, prototypeClass);
	}

	/**
	 * The constructor function of the binding: its shared prototype is made on the first call for
	 * the name.
	 */
	public static Function getProxyBinding(Context context, Scriptable scope, String name,
		Class<? extends Proxy> prototypeClass)
	{
		Function constructor = constructors.get(name);
		if (constructor == null) {
			Proxy prototype = Proxy.newInstance(prototypeClass);
			constructor = prototype.exportAsJSClass(prototype.getMaxPrototypeId(), scope, false);
			constructors.put(name, constructor);
		}
		return constructor;
	}
}
