// Stand-in for Titanium's SDK: the Java side of a view, which makes its native view once.
package org.appcelerator.titanium.proxy;

import android.app.Activity;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.titanium.view.TiUIView;

public abstract class TiViewProxy extends KrollProxy
{
	private Activity activity;
	private TiUIView view;

	public Activity getActivity()
	{
		return activity;
	}

	public TiUIView getOrCreateView(Activity activity)
	{
		if (view == null) {
			this.activity = activity;
			view = createView(activity);
			view.processProperties(properties);
		}
		return view;
	}

	public abstract TiUIView createView(Activity activity);
}
