/*
 * Robolectric tests drive the module as an app script does: ExampleApp.start installs require and
 * Ti, put hands Java values into the script scope, run evaluates a script whose joined text result
 * is asserted, and get pulls script variables back as Java objects when pixels must be checked.
 * Fixture images are blue with a red region, so where the red lands shows whether cropping,
 * fitting and rotation placed the source correctly. Because the module keeps its size in statics,
 * each test that reads module.width measures first.
 */
package com.cyredex.imageResized;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.appcelerator.titanium.TiBlob;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.robolectric.RobolectricTestRunner;

/** Scripts, started as the example runner starts them, call the module as a Titanium app's script does. */
@RunWith(RobolectricTestRunner.class)
public class ImageResizedModuleTest
{
	/**
	 * A fresh folder per test; jpegFile always uses the name photo.jpg, so it can run once per
	 * test, since newFile refuses an existing name.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final ExampleApp app = new ExampleApp();
	private Scriptable scope;

	@Before
	public void setUp()
	{
		app.start();
		scope = app.scope;
		// put and get convert values in this context; run enters it again
		Context.enter();
		// Packages reaches the Java enum, so scripts can pass ScalingLogic values; box prints a
		// Rect as left top right bottom for comparison.
		run("var module = require('com.cyredex.imageResized'), Logic = Packages.com.cyredex.imageResized.ImageResizedModule.ScalingLogic, FIT = Logic.FIT, CROP = Logic.CROP;"
			+ "function box(r) { return [r.left, r.top, r.right, r.bottom].join(' '); }");
	}

	@After
	public void tearDown()
	{
		Context.exit();
	}

	private String run(String script)
	{
		return app.run(script, "test.js");
	}

	private void put(String name, Object value)
	{
		// javaToJS wraps bitmaps and blobs so scripts can call their Java methods.
		ScriptableObject.putProperty(scope, name, Context.javaToJS(value, scope));
	}

	private Object get(String name)
	{
		return Context.jsToJava(scope.get(name, scope), Object.class);
	}

	/** A blue bitmap whose part redPart is red. */
	private static Bitmap bitmap(int width, int height, Rect redPart)
	{
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		Canvas canvas = new Canvas(bitmap);
		// The clip limits the red fill to redPart; an empty Rect leaves the bitmap all blue.
		canvas.clipRect(redPart);
		canvas.drawColor(Color.RED);
		return bitmap;
	}

	private static byte[] jpeg(int width, int height, Rect redPart)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Even at quality 100, JPEG shifts colours slightly, which is why decoded pixels are
		// checked against thresholds.
		bitmap(width, height, redPart).compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	private String jpegFile(int width, int height) throws Exception
	{
		File file = folder.newFile("photo.jpg");
		// Top half red, bottom half blue.
		Files.write(file.toPath(), jpeg(width, height, new Rect(0, 0, width, height / 2)));
		return file.getPath();
	}

	@Test
	public void measuresAFile() throws Exception
	{
		put("path", jpegFile(120, 80));
		assertEquals("120x80", run("module.fileImageDimensions(path); module.width + 'x' + module.height"));
	}

	@Test
	public void measuresABlob()
	{
		put("blob", TiBlob.blobFromData(jpeg(60, 40, new Rect()), "image/jpeg"));
		// The last two values show that the blob measurements also updated the shared size.
		assertEquals("60,40,2400,60,40", run("[module.blobImageWidth(blob), module.blobImageHeight(blob),"
			+ " module.blobImageDimensions(blob), module.width, module.height].join()"));
	}

	@Test
	public void samplesByTheLimitingSideToFitAndTheOtherToCrop()
	{
		// The tall source flips which side each mode divides: FIT 800/50 = 16, CROP 200/100 = 2.
		assertEquals("8,4,16,2", run("[module.calculateSampleSize(800, 200, 100, 50, FIT), module.calculateSampleSize(800, 200, 100, 50, CROP),"
			+ " module.calculateSampleSize(200, 800, 100, 50, FIT), module.calculateSampleSize(200, 800, 100, 50, CROP)].join()"));
	}

	@Test
	public void sourceRectIsTheCentredCropOrTheWholeImage()
	{
		assertEquals("200 0 600 200,0 350 200 450,0 0 800 200", run("[box(module.calculateSrcRect(800, 200, 100, 50, CROP)),"
			+ " box(module.calculateSrcRect(200, 800, 100, 50, CROP)), box(module.calculateSrcRect(800, 200, 100, 50, FIT))].join()"));
	}

	@Test
	public void destinationRectFitsTheSourceAspectOrFillsTheBox()
	{
		assertEquals("0 0 100 25,0 0 12 50,0 0 100 50", run("[box(module.calculateDstRect(800, 200, 100, 50, FIT)),"
			+ " box(module.calculateDstRect(200, 800, 100, 50, FIT)), box(module.calculateDstRect(800, 200, 100, 50, CROP))].join()"));
	}

	@Test
	public void scalesABitmapToTheDestinationRect()
	{
		put("source", bitmap(200, 100, new Rect(0, 0, 100, 100)));
		// Source 200x100 with its left half red; FIT into 50x50 keeps aspect 2, giving 50x25,
		// while CROP takes the centred square from 50 to 150, half red and half blue.
		assertEquals("50x25,50x50", run("var fit = module.createScaledBitmap(source, 50, 50, FIT), crop = module.createScaledBitmap(source, 50, 50, CROP);"
			+ " [fit.getWidth() + 'x' + fit.getHeight(), crop.getWidth() + 'x' + crop.getHeight()].join()"));
		Bitmap crop = (Bitmap) get("crop");
		// The crop's left edge comes from red source columns, its right edge from blue ones.
		assertEquals(Color.RED, crop.getPixel(5, 25));
		assertEquals(Color.BLUE, crop.getPixel(45, 25));
	}

	@Test
	public void resizesAFileToAJpegBlob() throws Exception
	{
		put("path", jpegFile(400, 200));
		// 400x200 samples by 4 to 100x50, which already fits 100x100 at aspect 2; measuring the
		// result also overwrites the shared size.
		assertEquals("image/jpeg,100,50", run("var resized = module.imageAsResized(100, 100, path, 0);"
			+ " [resized.getMimeType(), module.blobImageWidth(resized), module.blobImageHeight(resized)].join()"));
		byte[] start = Arrays.copyOf(((TiBlob) get("resized")).getBytes(), 2);
		// Every JPEG begins with the start-of-image marker FF D8.
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, start);
	}

	@Test
	public void resizesACameraBlobAndTurnsItClockwise()
	{
		// 200x400 with the top half red: sampling by 4 gives 50x100, the fit keeps 50x100, and the
		// 90 degree turn makes it 100x50.
		put("camera", TiBlob.blobFromData(jpeg(200, 400, new Rect(0, 0, 200, 200)), "image/jpeg"));
		run("var turned = module.cameraImageAsResized(camera, 100, 100, 90);");
		byte[] data = ((TiBlob) get("turned")).getBytes();
		Bitmap turned = BitmapFactory.decodeByteArray(data, 0, data.length);
		assertEquals("100x50", turned.getWidth() + "x" + turned.getHeight());
		// the red top of the upright image is now on the right
		assertTrue(Color.red(turned.getPixel(90, 25)) > 200 && Color.blue(turned.getPixel(90, 25)) < 50);
		assertTrue(Color.blue(turned.getPixel(10, 25)) > 200 && Color.red(turned.getPixel(10, 25)) < 50);
	}

	@Test
	public void tooFewArgumentsReachTheScriptAsAnError()
	{
		// The script catches the error, so run returns its text instead of throwing out of the
		// test.
		String error = run("try { module.fileImageDimensions(); 'no error' } catch (e) { String(e) }");
		assertTrue(error, error.contains("fileImageDimensions: Invalid number of arguments. Expected 1 but got 0"));
	}
}
