/*
 * Backs a Titanium view whose native view is a composite layout arranged by the proxy's "layout"
 * property. createView builds the inner view and sets it to fill its parent. The message members
 * only log or return a fixed string, while the imageWidth and imageHeight properties are read from
 * a module object owned by this proxy.
 */
package com.cyredex.imageResized;

import android.app.Activity;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.Log;
import org.appcelerator.titanium.util.TiConfig;
import org.appcelerator.titanium.util.TiConvert;
import org.appcelerator.titanium.view.TiCompositeLayout;
import org.appcelerator.titanium.view.TiUIView;

public class ImageResizedProxy extends TiViewProxy
{
	// Standard Debugging variables
	private static final String LCAT = "ExampleProxy";
	private static final boolean DBG = TiConfig.LOGD;
/**
 * Each proxy creates its own module instance, and the two image size getters delegate to it.
 */
private ImageResizedModule imageResized = new ImageResizedModule();
	
	private class ImageResizedView extends TiUIView
	{	
		public ImageResizedView(TiViewProxy proxy)
		{
			super(proxy);
			// pick the arrangement matching the layout property
		 	TiCompositeLayout.LayoutArrangement arrangement = TiCompositeLayout.LayoutArrangement.DEFAULT;
		 	// Only the exact strings horizontal and vertical change the arrangement; any other
		 	// value, e.g. absolute, keeps DEFAULT.
		 	if (proxy.hasProperty("layout")) {
		 		String layoutProperty = TiConvert.toString(proxy.getProperty("layout"));
		 		if (layoutProperty.equals("horizontal")) {
		 			arrangement = TiCompositeLayout.LayoutArrangement.HORIZONTAL;
		 		} else if (layoutProperty.equals("vertical")) {
		 			arrangement = TiCompositeLayout.LayoutArrangement.VERTICAL;
		 		}
		 	}
			setNativeView(new TiCompositeLayout(proxy.getActivity(), arrangement));
		}
		
		@Override
		public void processProperties(KrollDict d)
		{
			super.processProperties(d);
		}
	}

	// Constructor
	public ImageResizedProxy()
	{
		super();
	}

	@Override
	public TiUIView createView(Activity activity)
	{
	    TiUIView view = new ImageResizedView(this);
		// Both auto-fill flags are set, so the view fills its parent in each direction.
		view.getLayoutParams().autoFillsHeight = true;
		view.getLayoutParams().autoFillsWidth = true;
		return view;
	}

	
	  // Handle creation options
    @Override
    public void handleCreationDict(KrollDict options)
    {
        super.handleCreationDict(options);

        // The option is only logged and not stored, so getMessage still returns its fixed text.
        if (options.containsKey("message")) {
            Log.d(LCAT, "example created with message: " + options.get("message"));
        }
    }
 // Methods
    public void printMessage(String message)
    {
        Log.d(LCAT, "printing message: " + message);
    }

    // Properties
    public String getMessage()
    {
        return "Hello World from my module";
    }

    public void setMessage(String message)
    {
        Log.d(LCAT, "Tried setting module message to: " + message);
    }

	/**
    * @kroll.property
    */
    public int getImageWidth() {
    	return imageResized.getWidth();
    }
    
	/**
    * @kroll.property
    */
    public int getImageHeight() {
    	return imageResized.getHeight();
    }
}
