/*
 * init registers both Java classes by fully qualified name with their Rhino prototype classes, so
 * scripts that create either one get bindings.
 */
package com.cyredex.imageResized;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;

public class m_imageresizedGeneratedBindings {
	public static void init() {
		KrollBindings.addExternalBinding("com.cyredex.imageResized.ImageResizedProxy", ImageResizedProxyPrototype.class);
		KrollBindings.addExternalBinding("com.cyredex.imageResized.ImageResizedModule", ImageResizedModulePrototype.class);
		}
}
