/*
 * Lets the Kroll runtime start this module by calling a native bootstrap routine.
 */
package com.cyredex.imageResized;

import org.appcelerator.kroll.KrollExternalModule;

public class ImageasresizedBootstrap implements KrollExternalModule
{
	@Override
	public void bootstrap () {
		nativeBootstrap();
	}

	private native void nativeBootstrap ();
}
