// Stand-in for Titanium's SDK: the Rhino runtime's one global scope.
package org.appcelerator.kroll.runtime.rhino;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.Scriptable;

public class RhinoRuntime
{
	private static Scriptable globalScope;

	public static synchronized Scriptable getGlobalScope()
	{
		if (globalScope == null) {
			Context context = ContextFactory.getGlobal().enterContext();
			try {
				// Android has no class generation: scripts are interpreted.
				context.setOptimizationLevel(-1);
				globalScope = context.initStandardObjects();
			} finally {
				Context.exit();
			}
		}
		return globalScope;
	}
}
