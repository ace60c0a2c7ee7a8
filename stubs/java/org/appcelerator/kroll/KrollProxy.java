// Stand-in for Titanium's SDK: the Java side of an object that scripts use, with its properties.
package org.appcelerator.kroll;

import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Scriptable;

public class KrollProxy implements KrollProxySupport
{
	protected KrollDict properties = new KrollDict();

	/**
	 * Makes a proxy of proxyClass; a script object given as the first argument becomes its creation
	 * options.
	 */
	public static KrollProxy createProxy(Class<? extends KrollProxy> proxyClass, Scriptable rhinoObject,
		Object[] creationArguments, String creationUrl)
	{
		KrollProxy proxy;
		try {
			proxy = proxyClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		Object options = creationArguments.length > 0
			? TypeConverter.jsObjectToJavaObject(creationArguments[0], rhinoObject) : null;
		if (options instanceof KrollDict) {
			proxy.handleCreationDict((KrollDict) options);
		}
		return proxy;
	}

	public void handleCreationDict(KrollDict options)
	{
		properties.putAll(options);
	}

	public boolean hasProperty(String name)
	{
		return properties.containsKey(name);
	}

	public Object getProperty(String name)
	{
		return properties.get(name);
	}

	public void setProperty(String name, Object value)
	{
		properties.put(name, value);
	}

	public void onPropertyChanged(String name, Object value)
	{
		// Nothing listens for property changes in this stand-in.
	}
}
