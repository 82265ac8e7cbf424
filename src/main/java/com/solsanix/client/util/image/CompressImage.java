/*
 * Static helpers that shrink bitmaps, save them as JPEG files and turn drawables or bitmaps into
 * byte arrays. Most shrinking methods share one pattern. They first encode to JPEG in memory and
 * recycle the source bitmap. Then a bounds-only decode reads the size, a sample size is picked
 * from the longer side, and the image is decoded again. Callers must not draw a bitmap after
 * passing it to a method that recycles it. compWH feeds its sampled bitmap into the size-targeted
 * quality loop, and saveBefore hands its thumbnail to saveJPGE_After.
 */
package com.solsanix.client.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.text.TextUtils;

import com.solsanix.client.util.file.FileUtils;
import com.solsanix.client.util.file.WebImgFiles;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CompressImage {

	/**
	 * * 根据屏幕大小压缩图片，防止内存溢出 * @param bitmap * @param width * @param height * @return
	 */
	public static Bitmap compressImage(Bitmap bitmap, float width, float height) {
		// Encodes at quality 100 first and re-encodes at 80 only when that JPEG is over 1000 KB by
		// integer division, so 1,024,999 bytes (1000 KB) stays at 100; the source bitmap is then
		// recycled.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		// 如果大于1M则进行品质压缩
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int length = baos.toByteArray().length / 1024;
		if (length > 1000) {
			baos.reset();// 重置baos,清空baos
			options = 80;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩到80%
		}
		recycleBitmap(bitmap);
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		// Sizes come from the JPEG bytes, since the source bitmap is already recycled. Example:
		// 3000x2000 with width 720 gives be = (int)(3000/720) = 4; a square image matches neither
		// branch and keeps be = 1 whatever its size.
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		if (w > h && w > width) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / width);
		} else if (w < h && h > height) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / height);
		}
		newOpts.inSampleSize = be;// 设置缩放比例
		// A fresh stream is needed because the bounds pass already read isBm to its end.
		isBm = new ByteArrayInputStream(baos.toByteArray());
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		isBm.reset();
		baos.reset();
		return bitmap;
	}

	/**
	 * Writes a quality-100 JPEG through FileUtils.saveFile with an empty first argument, named
	 * from the local time to the second plus .jpg, so two calls in the same second produce the
	 * same name; the bitmap is recycled and an IOException is only printed.
	 */
	public static String saveImagePath(Context context,Bitmap bitmap){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		FileUtils fileUtils = new FileUtils(context);
		Date dateTime = new Date();
		String time = (new SimpleDateFormat("yyyyMMddhhmmss",Locale.getDefault())).format(dateTime);
		String fileName = time + ".jpg";
		recycleBitmap(bitmap);
		try {
			fileUtils.saveFile("", fileName, isBm);

		} catch (IOException e) {
			e.printStackTrace();
		}
		// The returned path is composed from the download cache directory and the name, not taken
		// from FileUtils, and is returned even when saving failed.
		return (Environment.getDownloadCacheDirectory()) + "/" + fileName;
	}

	/**
	 * Two-pass file decode. The bounds pass returns no bitmap, so recycleBitmap sees null. The
	 * pass fills outWidth/outHeight for the same rule as compressImage: a 1000x4000 portrait with
	 * height 1280 gives be = (int)(4000/1280) = 3.
	 */
	public static Bitmap imagetoBitmap(String imagePath ,float width ,float height){
		Bitmap bitmap ;
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		bitmap = BitmapFactory.decodeFile(imagePath,newOpts);
		recycleBitmap(bitmap);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		if (w > h && w > width) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / width);
		} else if (w < h && h > height) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / height);
		}
		newOpts.inSampleSize = be;// 设置缩放比例
		bitmap = BitmapFactory.decodeFile(imagePath,newOpts);
		return bitmap;
	}

	/**
	 * Decodes the file at full size; the bounds pass fills the dimensions but nothing reads them,
	 * and inSampleSize 1 means no subsampling.
	 */
	public static Bitmap imagetoBitmap(String imagePath){
		Bitmap bitmap ;
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		bitmap = BitmapFactory.decodeFile(imagePath,newOpts);
		recycleBitmap(bitmap);
		newOpts.inJustDecodeBounds = false;
		int be = 1;// be=1表示不缩放
		newOpts.inSampleSize = be;// 设置缩放比例
		bitmap = BitmapFactory.decodeFile(imagePath,newOpts);
		return bitmap;
	}

	/**
	 * Same steps as imagetoBitmap(String); rotate_Before uses it for its full-size decode.
	 */
	public static Bitmap imagePathtoBitmap(String imageFile){
		Bitmap bitmap ;
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		bitmap = BitmapFactory.decodeFile(imageFile,newOpts);
		recycleBitmap(bitmap);
		newOpts.inJustDecodeBounds = false;
		int be = 1;// be=1表示不缩放
		newOpts.inSampleSize = be;// 设置缩放比例
		bitmap = BitmapFactory.decodeFile(imageFile,newOpts);
		return bitmap;
	}

	/**
	 * Scales by width only. Example: a 4000x3000 file with width 1080 gives be = 3.7037. The
	 * decode then uses inSampleSize 3, and extractThumbnail fits the result to about 1080 x 810
	 * before saveJPGE_After writes it at (int) quality. A file no wider than width keeps its
	 * original size.
	 */
	public static String saveBefore(Context context,String filePath ,float width ,float quality)throws IOException{

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
		recycleBitmap(bitmap);

		options.inJustDecodeBounds = false;
		float w = options.outWidth;
		float h = options.outHeight;
		// 缩放比。只在宽度超出时按宽度缩放
		float be = 1.0f;// be=1表示不缩放
		if (w > width) {// 如果宽度大的话根据宽度固定大小缩放
			be = options.outWidth / width;
		}
		options.inSampleSize = (int) be;// 设置缩放比例

		bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(filePath, options), (int)(w/be), (int)(h/be));
		return saveJPGE_After(context,bitmap, filePath, (int) quality);
	}

	/**
	 * Returns an empty string and saves nothing when bitmap is null or filePath is empty.
	 * Otherwise the JPEG bytes are taken before the bitmap is recycled, and only the bare file
	 * name goes to WebImgFiles. The returned path is therefore WebImgFiles' location for that
	 * name, not filePath.
	 */
	public static String saveJPGE_After(Context context,Bitmap bitmap,
										String filePath, int quality)throws IOException{
		String returnFilePath = "";
		if (null != bitmap && !TextUtils.isEmpty(filePath)){
			File file = new File(filePath);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			if (null != bitmap && !bitmap.isRecycled()) {
				bitmap.recycle();
			}

			WebImgFiles mFilesTools = new WebImgFiles(context);
			mFilesTools.saveFile(file.getName(), baos.toByteArray());
			returnFilePath = mFilesTools.getFilePath(file.getName());

		}
		return returnFilePath;
	}

	/**
	 * Saves the image with the given JPEG quality; no rotation is applied here.
	 */
	public static String rotate_Before(Context context,String path ,int quality)throws IOException{
		// Decodes the whole file and encodes it at quality. If that is over 1000 KB it re-encodes
		// at a fixed 80, whatever quality was. The bytes are saved through FileUtils under the
		// original bare name, and the path is composed from the download cache directory, as in
		// saveImagePath.
		File file = new File(path);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap image = imagePathtoBitmap(path);
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		int options = 100;
		// 如果压缩后图片大于1000kb,则以80的质量重新压缩
		if (baos.toByteArray().length / 1024 > 1000) {
			// 重置baos即清空baos
			baos.reset();
			options = 80;
			// 将压缩后的图片保存到baos中
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}

		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		recycleBitmap(image);
		FileUtils fileUtils = new FileUtils(context);
		fileUtils.saveFile("", file.getName(), isBm);
		return (Environment.getDownloadCacheDirectory()) + "/" + file.getName();
	}

	/**
	 * Renders into a new bitmap of the drawable's intrinsic size; a non-opaque drawable gets
	 * ARGB_8888 to keep alpha, an opaque one RGB_565 at 2 bytes per pixel instead of 4.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();

		Bitmap bitmap = Bitmap.createBitmap(w, h,
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// Bounds must be set before draw, since a drawable paints only within its bounds.
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * Encodes at JPEG quality 100 and, unlike most methods here, leaves bm unrecycled.
	 */
	public static byte[] BitmapToByte(Bitmap bm) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, o);
		return o.toByteArray();
	}

	/**
	 * dr must be a BitmapDrawable or the cast fails; PNG is lossless, so the 100 does not change
	 * the output.
	 */
	public static byte[] ImageToByte(Drawable dr) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		((BitmapDrawable) dr).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, o);
		return o.toByteArray();
	}

	/**
	 * * 根据屏幕大小压缩图片，防止内存溢出 * @param bitmap * @param width * @param height * @return
	 */
	public static Bitmap compWH(Bitmap bitmap, float width, float height,
								int quality) {
		// Same steps as compressImage(Bitmap,float,float) but with a 1024 KB threshold and
		// fallback quality 50. The sampled bitmap then goes through the quality loop, where
		// quality is a target size in KB, not a JPEG quality.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		// 如果大于1M则进行品质压缩
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		int length = baos.toByteArray().length / 1024;
		if (length > 1024) {
			baos.reset();// 重置baos,清空baos
			options = 50;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩50%
		}
		recycleBitmap(bitmap);
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		if (w > h && w > width) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / width);
		} else if (w < h && h > height) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / height);
		}
		newOpts.inSampleSize = be;// 设置缩放比例
		isBm = new ByteArrayInputStream(baos.toByteArray());
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		return compressImage(bitmap, quality);// 压缩好比例大小后再进行质量压缩
	}

	/** * 质量压缩 * @param image * @param size 单位（KB） * @return */
	public static Bitmap compressImage(Bitmap image, int size) {

		// The loop's first pass re-encodes at 100 again, then tries 90, 80 and so on. Example:
		// with size 200, a 900 KB result is retried at 100, 90, 80 and onward until an encoding is
		// at most 200 KB. The input image is recycled and a fresh decode of the final bytes is
		// returned.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);

		//循环判断如果压缩后图片是否大于size kb,大于继续压缩
		// Quality stops at 0, the lowest that compress takes.
		while (baos.toByteArray().length / 1024 > size && options >= 0) {
			// 重置baos即清空baos
			baos.reset();
			// 将压缩后的图片保存到baos中
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			// 每次都减少10
			options -= 10;
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		recycleBitmap(image);
		// 将压缩后的数据解码为图片
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
		return bitmap;
	}

	/**
	 * Skips null, which bounds-only decodes return, and bitmaps already recycled, so every caller
	 * can pass its result unchecked.
	 */
	private static void recycleBitmap(Bitmap bitmap) {
		if (null != bitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

}
