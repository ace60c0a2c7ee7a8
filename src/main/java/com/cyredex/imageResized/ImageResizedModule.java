/*
 * Measures images and resizes them for Titanium scripts. Measuring calls decode only an image's
 * bounds and store them in the static width and height, which the width and height properties read
 * back, so every instance reports the latest measurement made by any instance. Resizing decodes a
 * file or blob once for its bounds, picks a subsample with calculateSampleSize, decodes again at
 * that subsample, fits the result into the box through calculateSrcRect and calculateDstRect,
 * optionally rotates it and encodes JPEG. The resize calls never write the stored size.
 */
package com.cyredex.imageResized;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiBlob;
import org.appcelerator.titanium.util.Log;
import org.appcelerator.titanium.util.TiConfig;

public class ImageResizedModule extends KrollModule
{
	// Standard Debugging variables
	private static final String LCAT = "ImageResizedModule";
	/**
	 * Copied once when the class initialises, so changing the logging flag later has no effect
	 * here.
	 */
	private static final boolean DBG = TiConfig.LOGD;

	/**
	 * CROP fills the whole box and cuts the excess off the source's centre; FIT keeps the whole
	 * source and shrinks the output to its aspect.
	 */
	public enum ScalingLogic { CROP, FIT }

	// The last measured image's size, shared by every instance
	private static int width;
	/**
	 * Zero before any measurement; a failed decode sets -1 on both.
	 */
	private static int height;

	// Constructor
	public ImageResizedModule()
	{
		super();
	}

	/**
	 * @kroll.method
	 */
	public void fileImageDimensions(String path)
	{
		BitmapFactory.Options options = boundsOnly();
		// In bounds-only mode the decode returns null and only fills outWidth and outHeight, so no
		// pixels are allocated.
		BitmapFactory.decodeFile(path, options);
		record(options);
	}

	/**
	 * @kroll.method
	 */
	public int blobImageWidth(TiBlob blob)
	{
		return blobBounds(blob).outWidth;
	}

	/**
	 * @kroll.method
	 */
	public int blobImageHeight(TiBlob blob)
	{
		return blobBounds(blob).outHeight;
	}

	/**
	 * @kroll.method
	 */
	public int blobImageDimensions(TiBlob blob)
	{
		BitmapFactory.Options options = blobBounds(blob);
		// A pixel count, not a pair: 60x40 gives 2400, and an undecodable blob gives -1 times -1,
		// so 1.
		return options.outWidth * options.outHeight;
	}

	/**
	 * Every call decodes the bytes again and overwrites the shared size.
	 */
	private static BitmapFactory.Options blobBounds(TiBlob blob)
	{
		BitmapFactory.Options options = boundsOnly();
		byte[] data = blob.getBytes();
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		record(options);
		return options;
	}

	// Options that make a decode read only the image's size
	private static BitmapFactory.Options boundsOnly()
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		return options;
	}

	private static void record(BitmapFactory.Options bounds)
	{
		width = bounds.outWidth;
		height = bounds.outHeight;
		if (DBG) {
			Log.d(LCAT, "measured " + width + "x" + height);
		}
	}

	/**
	 * @kroll.property
	 */
	public int getWidth()
	{
		return width;
	}

	/**
	 * @kroll.property
	 */
	public int getHeight()
	{
		return height;
	}

	/**
	 * @kroll.method
	 */
	public static int calculateSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic scalingLogic)
	{
		// Aspects are compared as floats because int division would truncate them; for 800x200
		// into 100x50, 4 > 2, so FIT gives 800/100 = 8 and CROP 200/50 = 4.
		boolean srcWider = (float) srcWidth / srcHeight > (float) dstWidth / dstHeight;
		if (scalingLogic == ScalingLogic.FIT) {
			// Truncation keeps the sampled limiting side at or above the box, so later scaling
			// only shrinks; a source smaller than the box gives 0, which BitmapFactory treats as
			// 1, and a zero target side throws ArithmeticException.
			return srcWider ? srcWidth / dstWidth : srcHeight / dstHeight;
		}
		return srcWider ? srcHeight / dstHeight : srcWidth / dstWidth;
	}

	/**
	 * @kroll.method
	 */
	public static Rect calculateSrcRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic scalingLogic)
	{
		if (scalingLogic == ScalingLogic.CROP) {
			float dstAspect = (float) dstWidth / dstHeight;
			// Wider source: keep the full height and take a centred width of the box's aspect, so
			// 800x200 into 100x50 gives 200 0 600 200.
			if ((float) srcWidth / srcHeight > dstAspect) {
				int srcRectWidth = (int) (srcHeight * dstAspect);
				int srcRectLeft = (srcWidth - srcRectWidth) / 2;
				return new Rect(srcRectLeft, 0, srcRectLeft + srcRectWidth, srcHeight);
			}
			// Taller source: keep the full width, so 200x800 takes 100 rows starting at 350.
			int srcRectHeight = (int) (srcWidth / dstAspect);
			int srcRectTop = (srcHeight - srcRectHeight) / 2;
			return new Rect(0, srcRectTop, srcWidth, srcRectTop + srcRectHeight);
		}
		return new Rect(0, 0, srcWidth, srcHeight);
	}

	/**
	 * @kroll.method
	 */
	public static Rect calculateDstRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight, ScalingLogic scalingLogic)
	{
		if (scalingLogic == ScalingLogic.FIT) {
			float srcAspect = (float) srcWidth / srcHeight;
			if (srcAspect > (float) dstWidth / dstHeight) {
				// 800x200 has aspect 4, so a 100 wide box gets height 25.
				return new Rect(0, 0, dstWidth, (int) (dstWidth / srcAspect));
			}
			// 200x800 gives width 50 x 0.25 = 12.5, truncated to 12.
			return new Rect(0, 0, (int) (dstHeight * srcAspect), dstHeight);
		}
		return new Rect(0, 0, dstWidth, dstHeight);
	}

	/**
	 * @kroll.method
	 */
	public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight, ScalingLogic scalingLogic)
	{
		int srcWidth = unscaledBitmap.getWidth();
		int srcHeight = unscaledBitmap.getHeight();
		Rect srcRect = calculateSrcRect(srcWidth, srcHeight, dstWidth, dstHeight, scalingLogic);
		Rect dstRect = calculateDstRect(srcWidth, srcHeight, dstWidth, dstHeight, scalingLogic);
		// The output is exactly the destination rect, so a FIT result is smaller than the box on
		// one side.
		Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(), dstRect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(scaledBitmap);
		canvas.drawBitmap(unscaledBitmap, srcRect, dstRect, new Paint(Paint.FILTER_BITMAP_FLAG));
		return scaledBitmap;
	}

	/**
	 * @kroll.method
	 */
	public TiBlob imageAsResized(int width, int height, String path, int rotation)
	{
		BitmapFactory.Options options = boundsOnly();
		BitmapFactory.decodeFile(path, options);
		sampleToFit(options, width, height);
		// The bounds pass must come first because the sample size depends on the source size; an
		// unreadable path leaves the second decode null, and createScaledBitmap then throws
		// NullPointerException.
		return resized(BitmapFactory.decodeFile(path, options), width, height, rotation);
	}

	/**
	 * @kroll.method
	 */
	public TiBlob cameraImageAsResized(TiBlob image, int width, int height, int rotation)
	{
		byte[] data = image.getBytes();
		BitmapFactory.Options options = boundsOnly();
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		sampleToFit(options, width, height);
		return resized(BitmapFactory.decodeByteArray(data, 0, data.length, options), width, height, rotation);
	}

	private static void sampleToFit(BitmapFactory.Options bounds, int width, int height)
	{
		// Without clearing this, the second decode would again return only bounds and a null
		// bitmap.
		bounds.inJustDecodeBounds = false;
		bounds.inSampleSize = calculateSampleSize(bounds.outWidth, bounds.outHeight, width, height, ScalingLogic.FIT);
	}

	// Fits the bitmap into width x height, turns it clockwise by rotation degrees and encodes it as JPEG.
	private static TiBlob resized(Bitmap unscaledBitmap, int width, int height, int rotation)
	{
		Bitmap bitmap = createScaledBitmap(unscaledBitmap, width, height, ScalingLogic.FIT);
		if (rotation != 0) {
			Matrix matrix = new Matrix();
			// Positive degrees turn clockwise on Android's downward y axis; at 90 or 270 the sides
			// swap, so a 50x100 fit becomes 100x50.
			matrix.postRotate(rotation);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
		return TiBlob.blobFromData(jpeg.toByteArray(), "image/jpeg");
	}
}
