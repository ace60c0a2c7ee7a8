/*
 * Binds ImageResizedProxy to the Rhino JavaScript engine, exposing six functions and three
 * properties to scripts. Rhino first resolves a name to a numeric id through findPrototypeId or
 * findInstanceIdInfo. It then dispatches that id through execIdCall or the
 * getInstanceIdValue/setInstanceIdValue pair. Each route walks the prototype chain to the nearest
 * object of this class, fetches its Java ImageResizedProxy and calls the matching Java method. One
 * shared instance, kept in a static field, is the prototype of every other instance, and it
 * inherits in turn from TiViewProxyPrototype.
 */
package com.cyredex.imageResized;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.appcelerator.titanium.proxy.TiViewProxyPrototype;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class ImageResizedProxyPrototype extends TiViewProxyPrototype
{
	/**
	 * These match the highest method id (6) and the highest property id (3); ids count up from 1,
	 * and 0 means no match.
	 */
	public static final int MAX_PROTOTYPE_ID = 6;
	public static final int MAX_INSTANCE_ID = 3;

	private static final int ISTART = 0;
	/**
	 * Method ids and property ids are separate numbering spaces, so Id_constructor and Id_message
	 * both being 1 do not clash.
	 */
	private static final int Id_constructor = 1;
	private static final int Id_imageHeight = 2;
	private static final int Id_imageWidth = 3;
	private static final int Id_message = 1;
	private static final int Id_getImageHeight = 2;
	private static final int Id_printMessage = 5;
	private static final int Id_setMessage = 3;
	private static final int Id_getMessage = 4;
	private static final int Id_getImageWidth = 6;
	private static final String CLASS_TAG = "ImageResizedProxy";
	private static final String TAG = "ImageResizedProxyPrototype";

	private static final boolean DBG = TiConfig.LOGD;

	/**
	 * Holds the first exact instance of this class, which later instances use as their prototype;
	 * dispose sets it back to null until the next construction.
	 */
	private static ImageResizedProxyPrototype imageResizedProxyPrototype;
	public static ImageResizedProxyPrototype getProxyPrototype()
	{
		return imageResizedProxyPrototype;
	}

	public static void dispose() {
		if (DBG) {
			Log.d(TAG, "dispose()");
		}
		imageResizedProxyPrototype = null;
	}

	public ImageResizedProxyPrototype()
	{
		super();

		// Only create the ImageResizedProxyPrototype instance if
		// the ImageResizedProxyPrototype class is .equals() to the
		// actual ImageResizedProxyPrototype class.
		// The instance is initiated on the first pass to the constructor.
		if (imageResizedProxyPrototype == null && this.getClass().equals(ImageResizedProxyPrototype.class))
		{
			imageResizedProxyPrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
		}
	}

	@Override
	public Scriptable getPrototype()
	{
		// The shared instance chains to the parent view prototype and any other instance chains to
		// the shared one, giving instance, then shared, then TiViewProxyPrototype.
		return (this == imageResizedProxyPrototype) ? TiViewProxyPrototype.getProxyPrototype()
				: getProxyPrototype();
	}

	protected Class<? extends Proxy> getParent() {
		return TiViewProxyPrototype.class;
	}

	protected KrollProxySupport createProxy(String creationUrl, Object[] creationArgs) {
		// Creates the Java ImageResizedProxy tied to this script object, passing the script's
		// constructor arguments and creation URL.
		return KrollProxy.createProxy(ImageResizedProxy.class,
		getRhinoObject(), creationArgs, creationUrl);
	}

	public Object getImageHeight(Context context, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "getImageHeight()");
		}
		// Context.throwAsScriptRuntimeEx always throws, so on failure the script sees an exception
		// rather than this Undefined default.
		Object result = Undefined.instance;

		try {
			// execIdCall has already resolved thisObj; if no object of this class was found it is
			// null, and the resulting NullPointerException reaches the script as an error.
			ImageResizedProxy javaProxy = (ImageResizedProxy) ((Proxy)thisObj).getProxy();
			result = javaProxy.getImageHeight();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}

		return result;
	}

	public void setMessage(Context context, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "setMessage()");
		}

		try {
			ImageResizedProxy javaProxy = (ImageResizedProxy) ((Proxy)thisObj).getProxy();

			// Only the first argument is used; with none, the script gets an error reading
			// "Expected 1 but got 0", and any extra arguments are ignored.
			if (args.length < 1){
				throw new IllegalArgumentException(
					"setMessage: Invalid number of arguments. Expected 1 but got " + args.length);
			}

			String message = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			javaProxy.setMessage(message);
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public Object getMessage(Context context, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "getMessage()");
		}
		Object result = Undefined.instance;

		try {
			ImageResizedProxy javaProxy = (ImageResizedProxy) ((Proxy)thisObj).getProxy();
			result = javaProxy.getMessage();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}

		return result;
	}

	public void printMessage(Context context, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "printMessage()");
		}

		try {
			ImageResizedProxy javaProxy = (ImageResizedProxy) ((Proxy)thisObj).getProxy();

			if (args.length < 1){
				throw new IllegalArgumentException(
					"printMessage: Invalid number of arguments. Expected 1 but got " + args.length);
			}

			String message = TypeConverter.jsObjectToJavaString(args[0], thisObj);
			javaProxy.printMessage(message);
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}
	}

	public Object getImageWidth(Context context, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "getImageWidth()");
		}
		Object result = Undefined.instance;

		try {
			ImageResizedProxy javaProxy = (ImageResizedProxy) ((Proxy)thisObj).getProxy();
			result = javaProxy.getImageWidth();
		} catch (Throwable t) {
			Context.throwAsScriptRuntimeEx(t);
		}

		return result;
	}

	/**
	 * Property accessors run on the object found by getInstanceIdValue or setInstanceIdValue and
	 * read that object's own Java proxy through getProxy().
	 */
	public String getter_message() {
		if (DBG) {
			Log.d(TAG, "get message");
		}
		ImageResizedProxy javaProxy = (ImageResizedProxy) getProxy();
		return javaProxy.getMessage();
	}

	public void setter_message(Object value) {
		if (DBG) {
			Log.d(TAG, "set message");
		}
		ImageResizedProxy javaProxy = (ImageResizedProxy) getProxy();
		String message = TypeConverter.jsObjectToJavaString(value, this);
		javaProxy.setMessage(message);
	}

	/**
	 * The int from the Java proxy is boxed and handed back to the script as a Number.
	 */
	public Number getter_imageHeight() {
		if (DBG) {
			Log.d(TAG, "get imageHeight");
		}
		ImageResizedProxy javaProxy = (ImageResizedProxy) getProxy();
		return javaProxy.getImageHeight();
	}

	public Number getter_imageWidth() {
		if (DBG) {
			Log.d(TAG, "get imageWidth");
		}
		ImageResizedProxy javaProxy = (ImageResizedProxy) getProxy();
		return javaProxy.getImageWidth();
	}


	// Prototype methods and properties
	protected int getMaxPrototypeId()
	{
			return MAX_PROTOTYPE_ID;
	}

	/**
	 * Maps a method name to its id, or 0 if unknown. The length picks one candidate, with length
	 * 10 also checking the first letter, and a full comparison then confirms it. For example,
	 * "setMessage" gives 3, while "setMessageX" (length 11) tries "constructor", fails the
	 * comparison and gives 0.
	 */
	protected int findPrototypeId(String s)
	{
		int id = 0;
		String candidate = null;
		switch (s.length()) {
		case 10:
			char c = s.charAt(0);
			if (c=='g') {
				candidate = "getMessage";
				id = Id_getMessage;
			}
			else if (c=='s') {
				candidate = "setMessage";
				id = Id_setMessage;
			}
			break;
		case 11:
			candidate = "constructor";
			id = Id_constructor;
			break;
		case 12:
			candidate = "printMessage";
			id = Id_printMessage;
			break;
		case 13:
			candidate = "getImageWidth";
			id = Id_getImageWidth;
			break;
		case 14:
			candidate = "getImageHeight";
			id = Id_getImageHeight;
			break;
		default:
			break;
		}
		// The identity check skips equals when the engine passes the very same string object.
		if (candidate != null && candidate!=s && !candidate.equals(s)) {
			id = 0;
		}
		return id;
	}

	@Override
	protected void initPrototypeId(int id)
	{
		String name;
		int arity;
		// Arity is the parameter count the function reports as its length; ids not handled here
		// are passed up to TiViewProxyPrototype.
		switch (id)
		{

			case Id_constructor:
				arity = 0;
				name = "constructor";
				break;

			case Id_getImageHeight:
				arity = 0;
				name = "getImageHeight";
				break;

			case Id_setMessage:
				arity = 1;
				name = "setMessage";
				break;

			case Id_getMessage:
				arity = 0;
				name = "getMessage";
				break;

			case Id_printMessage:
				arity = 1;
				name = "printMessage";
				break;

			case Id_getImageWidth:
				arity = 0;
				name = "getImageWidth";
				break;

			default:
				super.initPrototypeId(id);
				return;
		}

		// Registers the function under CLASS_TAG so execIdCall can tell this class's functions
		// from inherited ones.
		initPrototypeMethod(CLASS_TAG, id, name, arity);
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj,
		Object[] args)
	{
		// Defer to super's implementation for functions not tagged with this class.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}

		// The receiver may be a plain object that inherits from a proxy, so climb the chain to the
		// nearest object of this class; if there is none, thisObj ends as null.
		while (thisObj != null && !(thisObj instanceof ImageResizedProxyPrototype)) {
			thisObj = thisObj.getPrototype();
		}

		int methodId = f.methodId();
		Object result = Undefined.instance;

		switch (methodId) {

			case Id_constructor:
				result = jsConstructor(scope, args);
				break;

			case Id_getImageHeight: {
				result = getImageHeight(cx, thisObj, args);
				break;
			}

			case Id_setMessage: {
				setMessage(cx, thisObj, args);
				break;
			}

			case Id_getMessage: {
				result = getMessage(cx, thisObj, args);
				break;
			}

			case Id_printMessage: {
				printMessage(cx, thisObj, args);
				break;
			}

			case Id_getImageWidth: {
				result = getImageWidth(cx, thisObj, args);
				break;
			}

			default:
				throw new IllegalArgumentException(String.valueOf(methodId));
		}
		return result;
	}


	// Instance properties
	protected int getMaxInstanceId() {
	    return MAX_INSTANCE_ID;
	}

	/**
	 * Maps a property name to packed attribute and id info, or 0. Length 7, 10 or 11 selects
	 * message, imageWidth or imageHeight, and equals confirms the name. For example, "imageWidth"
	 * gives id 3 packed with PERMANENT, so the property cannot be deleted.
	 */
	protected int findInstanceIdInfo(String s) {
		int id = 0;
		String candidate = null;
		int s_length = s.length();
		if (s_length == 7) {
			candidate = "message";
			id = Id_message;
		} else if (s_length == 10) {
			candidate = "imageWidth";
			id = Id_imageWidth;
		} else if (s_length == 11) {
			candidate = "imageHeight";
			id = Id_imageHeight;
		}
		if (candidate != null && candidate!=s && !candidate.equals(s)) {
			id = 0;
		}
		if (id != 0) { id = instanceIdInfo(ScriptableObject.PERMANENT, id); }
		return id;
	}

	protected String getInstanceIdName(int id) {
		switch (id) {
			case Id_message:
				return "message";
			case Id_imageHeight:
				return "imageHeight";
			case Id_imageWidth:
				return "imageWidth";
			default:
				throw new IllegalArgumentException(String.valueOf(id));
		}
	}

	protected Object getInstanceIdValue(int id, Scriptable start) {

		// Falls back to this object when no object of this class is on start's chain, so reads
		// then use this object's own Java proxy.
		ImageResizedProxyPrototype proto = this;
		while (start != null && !(start instanceof ImageResizedProxyPrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof ImageResizedProxyPrototype) {
			proto = (ImageResizedProxyPrototype) start;
		}

		Object result;
		switch (id) {
			case Id_message:
				result = proto.getter_message();
				break;
			case Id_imageHeight:
				result = proto.getter_imageHeight();
				break;
			case Id_imageWidth:
				result = proto.getter_imageWidth();
				break;
			default:
				throw new IllegalArgumentException(String.valueOf(id));
		}
		return result;
	}

	protected void setInstanceIdValue(int id, Scriptable start, Object value) {
		ImageResizedProxyPrototype proto = this;
		while (start != null && !(start instanceof ImageResizedProxyPrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof ImageResizedProxyPrototype) {
			proto = (ImageResizedProxyPrototype) start;
		}
		switch (id) {
			case Id_message:
				proto.setter_message(value);
				return;
			// There is no Java setter for imageHeight or imageWidth. A write stores the raw value
			// as a proxy property and raises a change notification, while reads still come from
			// the module through the getters.
			case Id_imageHeight: {
				proto.setProperty("imageHeight", value);
				proto.onPropertyChanged("imageHeight", value);
				return;
			}
			case Id_imageWidth: {
				proto.setProperty("imageWidth", value);
				proto.onPropertyChanged("imageWidth", value);
				return;
			}
			default:
				throw new IllegalArgumentException(String.valueOf(id));
		}
	}

	@Override
	public String getClassName() {
		// Scripts see this as the class name; it is the same tag that marks this class's
		// functions.
		return CLASS_TAG;
	}
}
