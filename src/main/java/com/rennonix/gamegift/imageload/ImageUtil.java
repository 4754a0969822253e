/*
 * Loads and scales bitmaps to fit a target box while keeping the aspect ratio. decodeFile
 * subsamples during decoding, and createScaledBitmap draws the result into a new bitmap sized by
 * calculateDstRect.
 */
package com.rennonix.gamegift.imageload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** 按目标尺寸解码、缩放图片 **/
public class ImageUtil {

	/** FIT: 保持比例完整放入目标尺寸 **/
	public static enum ScalingLogic {
		FIT
	}

	/** 按目标尺寸计算采样率解码文件，减少内存 **/
	public static Bitmap decodeFile(String path, int dstWidth, int dstHeight,
			ScalingLogic scalingLogic) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This first pass fills only outWidth and outHeight and decodes no pixels, so the sample
		// size is known before the real decode.
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = calculateSampleSize(options.outWidth,
				options.outHeight, dstWidth, dstHeight);
		return BitmapFactory.decodeFile(path, options);
	}

	/** 缩放成新的 Bitmap(总是新建，原图可回收) **/
	public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth,
			int dstHeight, ScalingLogic scalingLogic) {
		Rect srcRect = new Rect(0, 0, unscaledBitmap.getWidth(),
				unscaledBitmap.getHeight());
		Rect dstRect = calculateDstRect(unscaledBitmap.getWidth(),
				unscaledBitmap.getHeight(), dstWidth, dstHeight);
		Bitmap scaledBitmap = Bitmap.createBitmap(dstRect.width(),
				dstRect.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(scaledBitmap);
		canvas.drawBitmap(unscaledBitmap, srcRect, dstRect, new Paint(
				Paint.FILTER_BITMAP_FLAG));
		return scaledBitmap;
	}

	private static int calculateSampleSize(int srcWidth, int srcHeight,
			int dstWidth, int dstHeight) {
		float srcAspect = (float) srcWidth / (float) srcHeight;
		float dstAspect = (float) dstWidth / (float) dstHeight;
		// The side that overflows the box more sets the factor. Example: 2000x1000 into 200x200
		// has aspect 2 > 1, so the width rules and 2000/200 gives 10. A source smaller than the
		// box gets 1.
		if (srcAspect > dstAspect) {
			return Math.max(1, srcWidth / dstWidth);
		} else {
			return Math.max(1, srcHeight / dstHeight);
		}
	}

	private static Rect calculateDstRect(int srcWidth, int srcHeight,
			int dstWidth, int dstHeight) {
		float srcAspect = (float) srcWidth / (float) srcHeight;
		float dstAspect = (float) dstWidth / (float) dstHeight;
		// Example: a 400x200 source into a 100x100 box becomes 100x50, and a 200x400 source
		// becomes 50x100.
		if (srcAspect > dstAspect) {
			return new Rect(0, 0, dstWidth, (int) (dstWidth / srcAspect));
		} else {
			return new Rect(0, 0, (int) (dstHeight * srcAspect), dstHeight);
		}
	}
}
