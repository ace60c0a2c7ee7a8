/*
 * Connects the Rhino JavaScript engine to the ImageResizedModule native proxy by mapping
 * script-visible method and property names to small integer ids. findPrototypeId turns a method
 * name into an id, and initPrototypeId registers that id under CLASS_TAG with its arity.
 * execIdCall then sends each call to a wrapper that checks the argument count, converts the
 * arguments with TypeConverter, calls the proxy or its static helpers and converts the result
 * back. The width, height and ImageResized properties go through the instance-id methods. A static
 * singleton holds the first instance of exactly this class, which the other instances use as their
 * prototype.
 */
package com.cyredex.imageResized;

import android.graphics.Bitmap;
import android.graphics.Rect;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollBindings;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.ProxyFactory;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.appcelerator.titanium.TiBlob;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class ImageResizedModulePrototype extends KrollModulePrototype
{
	/**
	 * TAG is used only in debug logging, while CLASS_TAG marks each method registered here so
	 * execIdCall can tell its own functions from those inherited from the parent prototype.
	 */
	private static final String TAG = "ImageResizedModulePrototype";
	private static final String CLASS_TAG = "ImageResizedModule";
	/**
	 * Read once when the class loads, and gates every Log.d call in this class.
	 */
	private static final boolean DBG = TiConfig.LOGD;


	/**
	 * Set by the first constructor call on exactly this class and cleared by dispose();
	 * getPrototype() returns it to every other instance.
	 */
	private static ImageResizedModulePrototype imageResizedModulePrototype;

	// Prototype Ids
	private static final int Id_constructor = 1;
	/**
	 * Prototype ids must run from 1 to MAX_PROTOTYPE_ID without gaps, because findPrototypeId,
	 * initPrototypeId and execIdCall switch on these same values. A new method needs an id, a case
	 * in all three, and a raised maximum.
	 */
	private static final int Id_fileImageDimensions = 2;
	private static final int Id_blobImageHeight = 3;
	private static final int Id_blobImageWidth = 4;
	private static final int Id_calculateSampleSize = 5;
	private static final int Id_createScaledBitmap = 6;
	private static final int Id_cameraImageAsResized = 7;
	private static final int Id_blobImageDimensions = 8;
	private static final int Id_imageAsResized = 9;
	private static final int Id_calculateDstRect = 10;
	private static final int Id_calculateSrcRect = 11;
	private static final int Id_createImageResized = 12;

	/**
	 * Must equal the highest prototype id above, which is Id_createImageResized.
	 */
	public static final int MAX_PROTOTYPE_ID = 12;


	// Instance Ids
	private static final int Id_height = 1;
	/**
	 * Instance ids are a separate table from prototype ids, so reusing the values 1 to 3 here does
	 * not clash.
	 */
	private static final int Id_width = 2;
	private static final int Id_ImageResized = 3;

	/**
	 * Must equal the highest instance id, which is Id_ImageResized.
	 */
	public static final int MAX_INSTANCE_ID = 3;

	// Proxy Id
	private Object API_ImageResized = null;


	public ImageResizedModulePrototype()
	{
		super();
		// Only the first construction registers itself. The exact-class check keeps a subclass
		// instance from becoming the shared prototype.
		if (imageResizedModulePrototype == null) {
			if (this.getClass().equals(ImageResizedModulePrototype.class)) {
				imageResizedModulePrototype = this;
			
				// Records this prototype class with the generated bindings once, when the
				// singleton is set.
				KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
			}
		}
		isModule = true;
	}

	public static ImageResizedModulePrototype getProxyPrototype() {
		return imageResizedModulePrototype;
	}

	/**
	 * After this runs, the next constructed instance of this class becomes the new singleton.
	 * Until then, getPrototype() on other instances returns null.
	 */
	public static void dispose() {
		if (DBG) {
			Log.d(TAG, "dispose()");
		}
		imageResizedModulePrototype = null;
	}

	@Override
	public Scriptable getPrototype()
	{
		// The singleton chains to the generic module prototype, and every other instance chains to
		// the singleton. This gives a two-level lookup: instance, then module prototype, then
		// KrollModule.
		if (this == imageResizedModulePrototype) {
			return KrollModulePrototype.getProxyPrototype();
		}
		return imageResizedModulePrototype;
	}

	@Override
	protected Class<? extends Proxy> getParent() {
		return KrollModulePrototype.class;
	}

	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] creationArgs)
	{
		// Builds the native ImageResizedModule bound to this Rhino object, passing along the
		// creation URL and arguments.
		return KrollProxy.createProxy(ImageResizedModule.class, getRhinoObject(), creationArgs, creationUrl);
	}

	/**
	 * Each wrapper follows the same steps: unwrap the native module from thisObj, enforce a
	 * minimum argument count (extra arguments are ignored), convert arguments, call, and turn any
	 * failure into a script error. This one returns nothing, so execIdCall returns undefined for
	 * it.
	 */
	public void fileImageDimensions(Context cx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "fileImageDimensions()");
		}

		try {
			// A thisObj that is not a Proxy around an ImageResizedModule fails here with a cast or
			// null error. The catch below reports it to the script.
			ImageResizedModule proxy = (ImageResizedModule) ((Proxy)thisObj).getProxy();
			if (args.length < 1) {
				throw new IllegalArgumentException("fileImageDimensions: Invalid number of arguments. Expected 1 but got " + args.length);
			}

			// The path argument is converted to a Java String before the proxy call.
			String arg0 = TypeConverter.jsObjectToJavaString( args[0], thisObj );

			proxy.fileImageDimensions(arg0);
		} catch (Throwable e) {
			// throwAsScriptRuntimeEx always throws, so the script receives a catchable JavaScript
			// exception rather than a Java one.
			Context.throwAsScriptRuntimeEx(e);
		}
	}

	public Object blobImageHeight(Context cx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "blobImageHeight()");
		}
		// Stays undefined only on the failure path, which throws before the return. So the return
		// at the end is reached only after a successful call.
		Object __result = Undefined.instance;
		try {
			ImageResizedModule proxy = (ImageResizedModule) ((Proxy)thisObj).getProxy();
			if (args.length < 1) {
				throw new IllegalArgumentException("blobImageHeight: Invalid number of arguments. Expected 1 but got " + args.length);
			}

			// If the first argument does not convert to a TiBlob, the cast throws, and the catch
			// reports it as a script error.
			TiBlob arg0 = (TiBlob)TypeConverter.jsObjectToJavaObject( args[0], thisObj );

			// The height is handed back to Rhino as returned, without javaObjectToJsObject, unlike
			// the Bitmap, TiBlob and Rect results below.
			__result = proxy.blobImageHeight(arg0);
		} catch (Throwable e) {
			Context.throwAsScriptRuntimeEx(e);
		}
		return __result;
	}

	public Object blobImageWidth(Context cx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "blobImageWidth()");
		}
		Object __result = Undefined.instance;
		try {
			ImageResizedModule proxy = (ImageResizedModule) ((Proxy)thisObj).getProxy();
			if (args.length < 1) {
				throw new IllegalArgumentException("blobImageWidth: Invalid number of arguments. Expected 1 but got " + args.length);
			}

			TiBlob arg0 = (TiBlob)TypeConverter.jsObjectToJavaObject( args[0], thisObj );

			__result = proxy.blobImageWidth(arg0);
		} catch (Throwable e) {
			Context.throwAsScriptRuntimeEx(e);
		}
		return __result;
	}

	public Object calculateSampleSize(Context cx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "calculateSampleSize()");
		}
		Object __result = Undefined.instance;
		try {
			// calculateSampleSize is static, yet the proxy is still unwrapped. A call whose this
			// is not the module therefore still fails at this cast.
			ImageResizedModule proxy = (ImageResizedModule) ((Proxy)thisObj).getProxy();
			if (args.length < 5) {
				throw new IllegalArgumentException("calculateSampleSize: Invalid number of arguments. Expected 5 but got " + args.length);
			}

			int arg0 = TypeConverter.jsObjectToJavaInt( args[0], thisObj );

			int arg1 = TypeConverter.jsObjectToJavaInt( args[1], thisObj );

			int arg2 = TypeConverter.jsObjectToJavaInt( args[2], thisObj );

			int arg3 = TypeConverter.jsObjectToJavaInt( args[3], thisObj );

			// The fifth argument must convert to an ImageResizedModule.ScalingLogic Java object,
			// or the cast throws.
			ImageResizedModule.ScalingLogic arg4 = (ImageResizedModule.ScalingLogic)TypeConverter.jsObjectToJavaObject( args[4], thisObj );

			__result = ImageResizedModule.calculateSampleSize(arg0, arg1, arg2, arg3, arg4);
		} catch (Throwable e) {
			Context.throwAsScriptRuntimeEx(e);
		}
		return __result;
	}

	public Object createScaledBitmap(Context cx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "createScaledBitmap()");
		}
		Object __result = Undefined.instance;
		try {
			ImageResizedModule proxy = (ImageResizedModule) ((Proxy)thisObj).getProxy();
			if (args.length < 4) {
				throw new IllegalArgumentException("createScaledBitmap: Invalid number of arguments. Expected 4 but got " + args.length);
			}

			Bitmap arg0 = (Bitmap)TypeConverter.jsObjectToJavaObject( args[0], thisObj );

			int arg1 = TypeConverter.jsObjectToJavaInt( args[1], thisObj );

			int arg2 = TypeConverter.jsObjectToJavaInt( args[2], thisObj );

			ImageResizedModule.ScalingLogic arg3 = (ImageResizedModule.ScalingLogic)TypeConverter.jsObjectToJavaObject( args[3], thisObj );

			// Also static. The Bitmap result is wrapped for script with this prototype as its
			// scope.
			Bitmap jvmResult = ImageResizedModule.createScaledBitmap(arg0, arg1, arg2, arg3);
			__result = TypeConverter.javaObjectToJsObject(jvmResult, this);
		} catch (Throwable e) {
			Context.throwAsScriptRuntimeEx(e);
		}
		return __result;
	}

	public Object cameraImageAsResized(Context cx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "cameraImageAsResized()");
		}
		Object __result = Undefined.instance;
		try {
			ImageResizedModule proxy = (ImageResizedModule) ((Proxy)thisObj).getProxy();
			// Expects a TiBlob followed by three integers, in that order.
			if (args.length < 4) {
				throw new IllegalArgumentException("cameraImageAsResized: Invalid number of arguments. Expected 4 but got " + args.length);
			}

			TiBlob arg0 = (TiBlob)TypeConverter.jsObjectToJavaObject( args[0], thisObj );

			int arg1 = TypeConverter.jsObjectToJavaInt( args[1], thisObj );

			int arg2 = TypeConverter.jsObjectToJavaInt( args[2], thisObj );

			int arg3 = TypeConverter.jsObjectToJavaInt( args[3], thisObj );

			// The resized TiBlob is wrapped with javaObjectToJsObject before it goes back to
			// script.
			TiBlob jvmResult = proxy.cameraImageAsResized(arg0, arg1, arg2, arg3);
			__result = TypeConverter.javaObjectToJsObject(jvmResult, this);
		} catch (Throwable e) {
			Context.throwAsScriptRuntimeEx(e);
		}
		return __result;
	}

	public Object blobImageDimensions(Context cx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "blobImageDimensions()");
		}
		Object __result = Undefined.instance;
		try {
			ImageResizedModule proxy = (ImageResizedModule) ((Proxy)thisObj).getProxy();
			if (args.length < 1) {
				throw new IllegalArgumentException("blobImageDimensions: Invalid number of arguments. Expected 1 but got " + args.length);
			}

			TiBlob arg0 = (TiBlob)TypeConverter.jsObjectToJavaObject( args[0], thisObj );

			// Like the height and width wrappers, the result is returned without conversion.
			__result = proxy.blobImageDimensions(arg0);
		} catch (Throwable e) {
			Context.throwAsScriptRuntimeEx(e);
		}
		return __result;
	}

	public Object imageAsResized(Context cx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "imageAsResized()");
		}
		Object __result = Undefined.instance;
		try {
			ImageResizedModule proxy = (ImageResizedModule) ((Proxy)thisObj).getProxy();
			// The argument order is int, int, String, int, so the third argument is the only
			// string.
			if (args.length < 4) {
				throw new IllegalArgumentException("imageAsResized: Invalid number of arguments. Expected 4 but got " + args.length);
			}

			int arg0 = TypeConverter.jsObjectToJavaInt( args[0], thisObj );

			int arg1 = TypeConverter.jsObjectToJavaInt( args[1], thisObj );

			String arg2 = TypeConverter.jsObjectToJavaString( args[2], thisObj );

			int arg3 = TypeConverter.jsObjectToJavaInt( args[3], thisObj );

			TiBlob jvmResult = proxy.imageAsResized(arg0, arg1, arg2, arg3);
			__result = TypeConverter.javaObjectToJsObject(jvmResult, this);
		} catch (Throwable e) {
			Context.throwAsScriptRuntimeEx(e);
		}
		return __result;
	}

	public Object calculateDstRect(Context cx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "calculateDstRect()");
		}
		Object __result = Undefined.instance;
		try {
			ImageResizedModule proxy = (ImageResizedModule) ((Proxy)thisObj).getProxy();
			if (args.length < 5) {
				throw new IllegalArgumentException("calculateDstRect: Invalid number of arguments. Expected 5 but got " + args.length);
			}

			int arg0 = TypeConverter.jsObjectToJavaInt( args[0], thisObj );

			int arg1 = TypeConverter.jsObjectToJavaInt( args[1], thisObj );

			int arg2 = TypeConverter.jsObjectToJavaInt( args[2], thisObj );

			int arg3 = TypeConverter.jsObjectToJavaInt( args[3], thisObj );

			ImageResizedModule.ScalingLogic arg4 = (ImageResizedModule.ScalingLogic)TypeConverter.jsObjectToJavaObject( args[4], thisObj );

			// Static helper. The Rect is converted to a script object before it is returned.
			Rect jvmResult = ImageResizedModule.calculateDstRect(arg0, arg1, arg2, arg3, arg4);
			__result = TypeConverter.javaObjectToJsObject(jvmResult, this);
		} catch (Throwable e) {
			Context.throwAsScriptRuntimeEx(e);
		}
		return __result;
	}

	public Object calculateSrcRect(Context cx, Scriptable thisObj, Object[] args)
	{
		if (DBG) {
			Log.d(TAG, "calculateSrcRect()");
		}
		Object __result = Undefined.instance;
		try {
			ImageResizedModule proxy = (ImageResizedModule) ((Proxy)thisObj).getProxy();
			if (args.length < 5) {
				throw new IllegalArgumentException("calculateSrcRect: Invalid number of arguments. Expected 5 but got " + args.length);
			}

			int arg0 = TypeConverter.jsObjectToJavaInt( args[0], thisObj );

			int arg1 = TypeConverter.jsObjectToJavaInt( args[1], thisObj );

			int arg2 = TypeConverter.jsObjectToJavaInt( args[2], thisObj );

			int arg3 = TypeConverter.jsObjectToJavaInt( args[3], thisObj );

			ImageResizedModule.ScalingLogic arg4 = (ImageResizedModule.ScalingLogic)TypeConverter.jsObjectToJavaObject( args[4], thisObj );

			// Same argument shape as calculateDstRect, and it also returns a converted Rect.
			Rect jvmResult = ImageResizedModule.calculateSrcRect(arg0, arg1, arg2, arg3, arg4);
			__result = TypeConverter.javaObjectToJsObject(jvmResult, this);
		} catch (Throwable e) {
			Context.throwAsScriptRuntimeEx(e);
		}
		return __result;
	}

	/**
	 * Reads from this prototype's own proxy, not from a call's thisObj. getInstanceIdValue calls
	 * it on the prototype it found by walking the chain.
	 */
	public Number getter_height()
	{
		if (DBG) {
			Log.d(TAG, "get height");
		}

		ImageResizedModule proxy = (ImageResizedModule) getProxy();
		return proxy.getHeight();
	}

	public Number getter_width()
	{
		if (DBG) {
			Log.d(TAG, "get width");
		}

		ImageResizedModule proxy = (ImageResizedModule) getProxy();
		return proxy.getWidth();
	}


	@Override
	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}

	@Override
	protected int findPrototypeId(String s)
	{
		int id = 0;
		String candidate = null;
		// Cuts the names down by length, then by one character that tells them apart. The full
		// comparison after the switch confirms the match. For example, "calculateSrcRect" has
		// length 16 and charAt(9) == 'S'. "createImageResized" has length 18 and charAt(6) == 'I'.
		switch (s.length())
		{
			case 11:
				candidate="constructor";id=Id_constructor; break;
			case 14:
				switch (s.charAt(0))
				{
					case 'b':
						candidate="blobImageWidth";id=Id_blobImageWidth; break;
					case 'i':
						candidate="imageAsResized";id=Id_imageAsResized; break;
				}
				break;
			case 15:
				candidate="blobImageHeight";id=Id_blobImageHeight; break;
			case 16:
				switch (s.charAt(9))
				{
					case 'D':
						candidate="calculateDstRect";id=Id_calculateDstRect; break;
					case 'S':
						candidate="calculateSrcRect";id=Id_calculateSrcRect; break;
				}
				break;
			case 18:
				switch (s.charAt(6))
				{
					case 'I':
						candidate="createImageResized";id=Id_createImageResized; break;
					case 'S':
						candidate="createScaledBitmap";id=Id_createScaledBitmap; break;
				}
				break;
			case 19:
				switch (s.charAt(0))
				{
					case 'b':
						candidate="blobImageDimensions";id=Id_blobImageDimensions; break;
					case 'c':
						candidate="calculateSampleSize";id=Id_calculateSampleSize; break;
					case 'f':
						candidate="fileImageDimensions";id=Id_fileImageDimensions; break;
				}
				break;
			case 20:
				candidate="cameraImageAsResized";id=Id_cameraImageAsResized; break;
		}
		// The identity test is a shortcut, and equals() rejects other names of the same length.
		// For example, any other 11-character name falls back to id 0, which tells the caller the
		// name is not defined here.
		if (candidate!=null && candidate!=s && !candidate.equals(s)) id = 0;
		return id;
	}

	@Override
	protected void initPrototypeId(int id) {
		// Arity becomes the function's length in script. It matches each wrapper's minimum
		// argument count, and createImageResized is registered with 1.
		int arity;
		String s;
		switch (id) {
			case Id_constructor:
				arity=0; s="constructor"; break;
			case Id_fileImageDimensions:
				arity=1; s="fileImageDimensions"; break;
			case Id_blobImageHeight:
				arity=1; s="blobImageHeight"; break;
			case Id_blobImageWidth:
				arity=1; s="blobImageWidth"; break;
			case Id_calculateSampleSize:
				arity=5; s="calculateSampleSize"; break;
			case Id_createScaledBitmap:
				arity=4; s="createScaledBitmap"; break;
			case Id_cameraImageAsResized:
				arity=4; s="cameraImageAsResized"; break;
			case Id_blobImageDimensions:
				arity=1; s="blobImageDimensions"; break;
			case Id_imageAsResized:
				arity=4; s="imageAsResized"; break;
			case Id_calculateDstRect:
				arity=5; s="calculateDstRect"; break;
			case Id_calculateSrcRect:
				arity=5; s="calculateSrcRect"; break;
			case Id_createImageResized:
				arity=1; s="createImageResized"; break;
			default:
				// Ids not declared here belong to the parent prototype and are initialised there.
				super.initPrototypeId(id);
				return;
		}
		initPrototypeMethod(CLASS_TAG, id, s, arity);
	}

	@Override
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope,
			Scriptable thisObj, Object[] args)
	{
		// Functions without CLASS_TAG were registered by a parent class and are handled there.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		// Walks up from the receiver to the nearest ImageResizedModulePrototype, so calls made
		// through derived objects still reach a module. If none is found, thisObj ends as null and
		// the wrapper's unwrap fails with a script error.
		while(thisObj != null && !(thisObj instanceof ImageResizedModulePrototype)) {
			thisObj = thisObj.getPrototype();
		}
		int id = f.methodId();
		switch(id)
		{
			case Id_constructor:
				return jsConstructor(scope, args);
			case Id_fileImageDimensions:
				fileImageDimensions(cx, thisObj, args);
				return Undefined.instance;
			case Id_blobImageHeight:
				return blobImageHeight(cx, thisObj, args);
			case Id_blobImageWidth:
				return blobImageWidth(cx, thisObj, args);
			case Id_calculateSampleSize:
				return calculateSampleSize(cx, thisObj, args);
			case Id_createScaledBitmap:
				return createScaledBitmap(cx, thisObj, args);
			case Id_cameraImageAsResized:
				return cameraImageAsResized(cx, thisObj, args);
			case Id_blobImageDimensions:
				return blobImageDimensions(cx, thisObj, args);
			case Id_imageAsResized:
				return imageAsResized(cx, thisObj, args);
			case Id_calculateDstRect:
				return calculateDstRect(cx, thisObj, args);
			case Id_calculateSrcRect:
				return calculateSrcRect(cx, thisObj, args);
			case Id_createImageResized:
				// Creates a new ImageResizedProxy through the factory and passes the arguments
				// straight through, with no count check here.
				return ProxyFactory.createRhinoProxy(cx, scope, "com.cyredex.imageResized.ImageResizedProxy", args);
			default:
				// Reached only for an id that initPrototypeId never registered with CLASS_TAG.
				throw new IllegalArgumentException(String.valueOf(id));
		}
	}

	@Override
	protected int getMaxInstanceId() {
		return MAX_INSTANCE_ID;
	}

	@Override
	protected int findInstanceIdInfo(String s)
	{
		int id = 0;
		String candidate = null;
		int s_length = s.length();
		// The three names have different lengths (5, 6 and 12), so one length test picks the only
		// possible candidate before the equality check.
		if (s_length==5) { candidate="width";id=Id_width; }
		else if (s_length==6) { candidate="height";id=Id_height; }
		else if (s_length==12) { candidate="ImageResized";id=Id_ImageResized; }
		if (candidate!=null && candidate!=s && !candidate.equals(s)) id = 0;
		// PERMANENT means script cannot delete width, height or
		// ImageResized.
		if (id != 0) id = instanceIdInfo(ScriptableObject.PERMANENT, id);
		return id;
	}

	@Override
	protected String getInstanceIdName(int id)
	{
		switch (id) {
			case Id_height: return "height";
			case Id_width: return "width";
			case Id_ImageResized: return "ImageResized";
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	protected Object getInstanceIdValue(int id, Scriptable start)
	{
		// Falls back to this when no ImageResizedModulePrototype lies on the chain from start.
		ImageResizedModulePrototype realPrototype = this;
		while(start != null && !(start instanceof ImageResizedModulePrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof ImageResizedModulePrototype) {
			realPrototype = (ImageResizedModulePrototype)start;
		}
		switch(id) {
			case Id_height: return realPrototype.getter_height();
			case Id_width: return realPrototype.getter_width();
			case Id_ImageResized:
			{
				// Lazily bind the ImageResized proxy on first access
				if (realPrototype.API_ImageResized == null) {
					// The binding is cached on the prototype that was found, so later reads return
					// the same object. A Proxy assigned through setInstanceIdValue replaces it.
					realPrototype.API_ImageResized = KrollBindings.getProxyBinding(
					Context.getCurrentContext(), RhinoRuntime.getGlobalScope(), "com.cyredex.imageResized.ImageResizedProxy", ImageResizedProxyPrototype.class);
				}
				return realPrototype.API_ImageResized;
			}
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	protected void setInstanceIdValue(int id, Scriptable start, Object value)
	{
		Scriptable originalStart = start;
		ImageResizedModulePrototype realPrototype = this;
		while(start != null && !(start instanceof ImageResizedModulePrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof ImageResizedModulePrototype) {
			realPrototype = (ImageResizedModulePrototype)start;
		}
		switch (id) {
			case Id_height:
				// Stores the new value before notifying, so the change handler sees the updated
				// property. Width below follows the same order.
				realPrototype.setProperty("height", value);
				realPrototype.onPropertyChanged("height", value);
				return;
			case Id_width:
				realPrototype.setProperty("width", value);
				realPrototype.onPropertyChanged("width", value);
				return;
			case Id_ImageResized:
				// A Proxy value replaces the cached binding. Any other value becomes an ordinary
				// own property on the original receiver with no attributes, which then shadows
				// this id for that object.
				if (value instanceof Proxy) {
					realPrototype.API_ImageResized = value;
				} else {
					defineProperty(originalStart, "ImageResized", value, ScriptableObject.EMPTY);
				}
				return;
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	public String getClassName()
	{
		// Reports the same name as CLASS_TAG, under which this module's methods were registered.
		return "ImageResizedModule";
	}

}
