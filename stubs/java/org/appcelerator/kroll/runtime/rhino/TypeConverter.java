// Stand-in for Titanium's SDK: converts values between scripts and Java.
package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollDict;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

public class TypeConverter
{
	public static String jsObjectToJavaString(Object value, Scriptable scope)
	{
		Object javaValue = unwrap(value);
		return javaValue == null ? null : Context.toString(javaValue);
	}

	public static int jsObjectToJavaInt(Object value, Scriptable scope)
	{
		return (int) Context.toNumber(unwrap(value));
	}

	/** A script object becomes a KrollDict of its converted properties. */
	public static Object jsObjectToJavaObject(Object value, Scriptable scope)
	{
		Object javaValue = unwrap(value);
		if (javaValue instanceof NativeObject) {
			NativeObject object = (NativeObject) javaValue;
			KrollDict dict = new KrollDict();
			for (Object id : object.getIds()) {
				dict.put(id.toString(), jsObjectToJavaObject(object.get(id.toString(), object), scope));
			}
			return dict;
		}
		// Script arrays pass through unconverted in this stub, unlike Titanium's converter, which
		// turns them into Java arrays.
		return javaValue instanceof CharSequence ? javaValue.toString() : javaValue;
	}

	public static Object javaObjectToJsObject(Object value, Scriptable scope)
	{
		return Context.javaToJS(value, scope);
	}

	private static Object unwrap(Object value)
	{
		if (value instanceof Wrapper) {
			value = ((Wrapper) value).unwrap();
		}
		if (value instanceof Proxy) {
			return ((Proxy) value).getProxy();
		}
		return value == Undefined.instance ? null : value;
	}
}
