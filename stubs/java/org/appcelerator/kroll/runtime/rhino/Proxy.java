// Stand-in for Titanium's SDK: the Rhino object of a proxy, holding its Java side.
package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollProxySupport;
import org.mozilla.javascript.IdScriptableObject;
import org.mozilla.javascript.Scriptable;

/**
 * Each script `new` makes a fresh instance of the prototype's class through its no-argument
 * constructor, with a Java side from createProxy(null, args), to which property calls are
 * forwarded.
 */
public abstract class Proxy extends IdScriptableObject
{
	private KrollProxySupport proxy;

	static Proxy newInstance(Class<? extends Proxy> prototypeClass)
	{
		try {
			return prototypeClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public KrollProxySupport getProxy()
	{
		return proxy;
	}

	public Scriptable getRhinoObject()
	{
		return this;
	}

	/**
	 * A script's `new`: another object of this prototype's class, with its own Java side.
	 */
	public Scriptable jsConstructor(Scriptable scope, Object[] args)
	{
		Proxy instance = newInstance(getClass());
		instance.setParentScope(scope);
		instance.proxy = instance.createProxy(null, args);
		return instance;
	}

	public void setProperty(String name, Object value)
	{
		proxy.setProperty(name, value);
	}

	public void onPropertyChanged(String name, Object value)
	{
		proxy.onPropertyChanged(name, value);
	}

	@Override
	protected Object getInstanceIdValue(int id)
	{
		return getInstanceIdValue(id, this);
	}

	@Override
	protected void setInstanceIdValue(int id, Object value)
	{
		setInstanceIdValue(id, this, value);
	}

	protected abstract int getMaxPrototypeId();

	protected abstract Class<? extends Proxy> getParent();

	protected abstract KrollProxySupport createProxy(String creationUrl, Object[] creationArgs);

	protected abstract Object getInstanceIdValue(int id, Scriptable start);

	protected abstract void setInstanceIdValue(int id, Scriptable start, Object value);
}
