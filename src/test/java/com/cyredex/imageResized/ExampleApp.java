package com.cyredex.imageResized;

import android.app.Activity;
import android.view.View;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.ProxyFactory;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.LambdaFunction;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs an app script as a Titanium app does, doing the host's part under Robolectric:
 * `mvn -q test -Dtest=ExampleApp -Dapp=example/app.js`. The tests use the same host part.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp
{
	/** The modules that the app uses, by id, with each one's class, as the app's build lists them. */
	private static final Map<String, String> MODULES =
		Map.of("com.cyredex.imageResized", "com.cyredex.imageResized.ImageResizedModule");

	/** The app's window. */
	Activity window;
	Scriptable scope;

	@Test
	public void runApp() throws IOException
	{
		String app = System.getProperty("app", "example/app.js");
		start();
		run(Files.readString(Path.of(app)), app);
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExampleProxy")) {
			System.out.println(item.tag + ": " + item.msg);
		}
		KrollGeneratedBindings.dispose();
	}

	/**
	 * Loads the module's native library and bootstraps the module, then opens the window and gives
	 * scripts require(id), Ti.API.info(text) and Ti.UI.currentWindow.add(view).
	 */
	void start()
	{
		System.loadLibrary("imageasresized");
		new ImageasresizedBootstrap().bootstrap();
		window = Robolectric.buildActivity(Activity.class).setup().get();
		Context cx = Context.enter();
		try {
			Scriptable global = RhinoRuntime.getGlobalScope();
			scope = cx.newObject(global);
			scope.setPrototype(global);
			scope.setParentScope(null);
			ScriptableObject.putProperty(scope, "require", new LambdaFunction(scope, "require", 1,
				(context, callScope, thisObj, args) -> require(context, Context.toString(args[0]))));
			Scriptable ti = cx.newObject(scope);
			ScriptableObject.putProperty(scope, "Ti", ti);
			ScriptableObject.putProperty(ti, "API", object(cx, "info", (context, callScope, thisObj, args) -> {
				System.out.println(Context.toString(args[0]));
				return Undefined.instance;
			}));
			Scriptable ui = cx.newObject(scope);
			ScriptableObject.putProperty(ti, "UI", ui);
			ScriptableObject.putProperty(ui, "currentWindow", object(cx, "add", (context, callScope, thisObj, args) -> {
				add((Proxy) args[0]);
				return Undefined.instance;
			}));
		} finally {
			Context.exit();
		}
	}

	/** Runs a script in the app's scope, and gives its result as text. */
	String run(String script, String name)
	{
		Context cx = Context.enter();
		try {
			cx.setOptimizationLevel(-1);
			return Context.toString(cx.evaluateString(scope, script, name, 1, null));
		} finally {
			Context.exit();
		}
	}

	private Scriptable object(Context cx, String functionName, Callable function)
	{
		Scriptable object = cx.newObject(scope);
		ScriptableObject.putProperty(object, functionName, new LambdaFunction(scope, functionName, 1, function));
		return object;
	}

	private Scriptable require(Context cx, String id)
	{
		if (!MODULES.containsKey(id)) {
			throw Context.reportRuntimeError("Requested module not found: " + id);
		}
		return ProxyFactory.createRhinoProxy(cx, RhinoRuntime.getGlobalScope(), MODULES.get(id), new Object[0]);
	}

	/** Makes the view proxy's native view in the window. */
	private void add(Proxy view)
	{
		View nativeView = ((TiViewProxy) view.getProxy()).getOrCreateView(window).getNativeView();
		window.addContentView(nativeView, nativeView.getLayoutParams());
	}
}
