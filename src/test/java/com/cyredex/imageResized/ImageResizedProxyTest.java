/*
 * Robolectric tests run scripts through ExampleApp to check that the bootstrap makes the module
 * requirable. They also check that its view, made by createImageResized or new ImageResized,
 * becomes a native view arranged by the layout option, and that message changes are logged but not
 * kept. A last test checks that the view's image size follows the module's shared measurement.
 * Scripts read example/photo.jpg relative to the working directory and expect it to be 640x480.
 */
package com.cyredex.imageResized;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.titanium.view.TiCompositeLayout;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** An app script, started as the example runner starts it, requires the module and makes its view. */
@RunWith(RobolectricTestRunner.class)
public class ImageResizedProxyTest
{
	private final ExampleApp app = new ExampleApp();

	@Before
	public void setUp()
	{
		app.start();
	}

	private String run(String script)
	{
		// Every script first requires the module into the variable module.
		return app.run("var module = require('com.cyredex.imageResized');" + script, "test.js");
	}

	@Test
	public void bootstrapLetsTheScriptRequireTheModule()
	{
		assertEquals("640x480", run("module.fileImageDimensions('example/photo.jpg'); module.width + 'x' + module.height"));
	}

	@Test
	public void theLayoutOptionPicksTheArrangementOfTheNativeView()
	{
		run("var window = Ti.UI.currentWindow;"
			+ " ['vertical', 'horizontal', 'diagonal'].forEach(function (layout) { window.add(module.createImageResized({layout: layout})); });"
			+ " window.add(module.createImageResized()); window.add(new module.ImageResized({layout: 'horizontal'}));");
		// ExampleApp.add places each native view under the activity's content frame in call order,
		// so children line up with the script's adds.
		ViewGroup content = app.window.findViewById(android.R.id.content);
		List<TiCompositeLayout.LayoutArrangement> arrangements = new ArrayList<>();
		for (int i = 0; i < content.getChildCount(); i++) {
			arrangements.add(((TiCompositeLayout) content.getChildAt(i)).getLayoutArrangement());
		}
		// An unknown layout such as diagonal and a missing one both give DEFAULT; the constructor
		// form takes options like the factory.
		assertEquals("[VERTICAL, HORIZONTAL, DEFAULT, DEFAULT, HORIZONTAL]", arrangements.toString());
	}

	@Test
	public void theMessageStaysFixedAndWhatTheViewIsToldIsLogged()
	{
		assertEquals("Hello World from my module,Hello World from my module", run("var view = module.createImageResized({message: 'made'});"
			+ " view.setMessage('set'); view.message = 'assigned'; view.printMessage('printed'); [view.message, view.getMessage()].join()"));
		List<String> logged = new ArrayList<>();
		// ShadowLog keeps android.util.Log output under Robolectric; only entries under the
		// ExampleProxy tag are compared.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExampleProxy")) {
			logged.add(item.msg);
		}
		assertEquals("[example created with message: made, Tried setting module message to: set,"
			+ " Tried setting module message to: assigned, printing message: printed]", logged.toString());
	}

	@Test
	public void theViewReportsTheSizeThatTheModuleMeasuredLast()
	{
		assertEquals("640,480", run("module.fileImageDimensions('example/photo.jpg'); var early = module.createImageResized();"
			+ " [early.imageWidth, early.getImageHeight()].join()"));
		// The view, made before these calls, reads the shared size when asked: measuring the
		// resized blob overwrites it, and the second file measurement restores 640x480 for all
		// four reads.
		assertEquals("640,480,640,480", run("var view = module.createImageResized(); Ti.UI.currentWindow.add(view);"
			+ " module.blobImageWidth(module.imageAsResized(16, 16, 'example/photo.jpg', 0)); module.fileImageDimensions('example/photo.jpg');"
			+ " [view.imageWidth, view.imageHeight, view.getImageWidth(), view.getImageHeight()].join()"));
	}
}
