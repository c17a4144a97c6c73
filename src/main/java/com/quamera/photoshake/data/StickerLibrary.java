/*
 * Static lookup tables and loaders for bubble outlines and sticker artwork. Bubble outlines are
 * SVG path strings held in code. Sticker outlines are SVG path text read from assets named after
 * each StickerType constant, and SvgPathParser turns both kinds into a Path. Stickers are numbered
 * by StickerType ordinal and grouped by category in StickerCategory order. categoryCounts and
 * getCategoryOffset turn a category into a run of ordinals, and stickerSizes gives each ordinal
 * its design size.
 */
package com.quamera.photoshake.data;

import android.content.res.AssetManager;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.quamera.common.SvgPathParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public final class StickerLibrary {
	/**
	 * Stickers per category in StickerCategory order. They sum to 108, which is also the number of
	 * StickerType constants and of stickerSizes entries, so adding a sticker means updating all
	 * three together.
	 */
	public final static int[] categoryCounts = {15, 24, 41, 28};			
	/**
	 * SVG path data for every bubble type after TextOnly, in BubbleType order, so getBubblePath
	 * reads index ordinal minus one: Speech is 0 and Sentence is 6. Speech and Shout hold the same
	 * ellipse, and Whisper differs only in the last digit of a few coordinates.
	 */
	private final static String[] shapeData = {
		/*Speech*/		"M156.442,58.567c0,31.917-28.867,57.79-78.005,57.79c-50.71,0-78.004-25.873-78.004-57.79c0-31.918,29.424-57.792,78.004-57.792C126.157,0.775,156.442,26.649,156.442,58.567z",		
		/*Shout*/		"M156.442,58.567c0,31.917-28.867,57.79-78.005,57.79c-50.71,0-78.004-25.873-78.004-57.79c0-31.918,29.424-57.792,78.004-57.792C126.157,0.775,156.442,26.649,156.442,58.567z",
		/*Thought*/		"M79.732,3.841C75.277,0.815,69.677-1,63.61-1C51.477-1,41.251,6.231,38.179,16.083c-14.802,0.466-26.951,10.35-27.309,22.172c-0.046,1.459,0.093,2.887,0.388,4.252c-6.641,4.081-11.047,10.426-11.25,17.47c-0.279,8.83,6.114,16.37,15.532,19.582l-0.016,0.558c-0.326,9.637,8.55,17.611,20.761,19.365c2.901,11.032,15.826,19.178,31.746,18.991c6.066-0.077,11.792-1.333,16.772-3.506c3.631,1.303,7.729,2,12.088,1.955c12.848-0.155,23.926-6.765,27.541-15.671c12.614-1.258,22.715-10.413,22.963-21.35c0.03-1.258-0.077-2.483-0.311-3.664c5.727-3.955,9.466-9.913,9.62-16.507c0.14-6.549-3.257-12.274-8.703-15.983c0.231-0.326,0.448-0.682,0.635-1.039c3.771-7.092-2.838-17.409-14.787-23.181c-2.467-1.179-4.964-2.095-7.431-2.73C123.302,6.587,111.647-1,97.745-1C90.965-1,84.711,0.815,79.732,3.841z",
		/*Whisper*/		"M156.441,58.567c0,31.917-28.866,57.791-78.004,57.791c-50.71,0-78.004-25.873-78.004-57.791c0-31.918,29.424-57.792,78.004-57.792C126.157,0.775,156.441,26.649,156.441,58.567z",
		/*Exclaim*/		"M64.793-9.055c0,0,10.433,20.151,19.066,20.305c8.951,0.384,22.438-20.305,22.438-20.305s-1.825,23.485,2.759,27.495c4.609,3.602,25.299-1.545,25.299-1.545s-16.908,16.512-13.474,23.689c3.882,7.253,34.787,18.045,34.787,18.045s-26.691,2.042-27.93,9.614c-0.664,5.225,18.953,18.582,18.953,18.582s-26.793-6.372-31.672-1.162c-4.866,5.951,8.108,27.112,8.108,27.112s-17.188-14.366-25.705-11.329c-7.854,2.989-11.316,24.865-11.316,24.865s-8.172-20.24-17.648-20.24c-8.939,0-26.116,17.98-26.116,17.98s11.225-23.69,4.457-30.764c-6.231-5.454-31.376,2.566-31.376,2.566s23.523-17.547,22.438-24.813c-1.354-5.25-30.292-5.646-30.292-5.646s22.731-6.385,21.633-13.754C27.593,43.764-1.408,30.431-1.408,30.431s29.525,3.793,37.021,0c4.15-2.196,0-20.305,0-20.305s19.309,15.656,25.809,12.4C66.557,19.525,64.793-9.055,64.793-9.055z",
		/*Media*/		"M155.245,81.797c-2.507,15.873-13.323,28.845-30.317,32.046c-20.128,3.791-71.744,3.701-89.941,0C16.661,110.115,5.82,102.168,3.085,86.47c-3.164-18.157-4.19-38.802,0.017-57.281C6.409,14.662,18.195,6.737,35.458,3.526C58-0.667,103.227-0.528,124.926,4.072c17.646,3.741,27.813,14.645,29.945,31.131C156.815,50.24,157.752,65.924,155.245,81.797z",
		/*Sentence*/	"M156.927,104.843c0,6.627-5.373,12-12,12H11.987c-6.627,0-12-5.373-12-12V12.072c0-6.627,5.373-12,12-12h132.939c6.627,0,12,5.373,12,12V104.843z",
	};
	private final static PointF[] canvasSizes = {
		new PointF(157f, 117f),
		new PointF(157f, 117f),
		new PointF(157f, 117f),
		new PointF(157f, 117f),
		new PointF(157f, 117f),
		new PointF(157f, 117f),
		new PointF(157f, 117f),
		new PointF(157f, 117f),
	};
	private final static RectF[] boundsRects = {	
		new RectF(5f, 5f, 147f, 107f),
		new RectF(18f, 23f, 121f, 71f),
		new RectF(18f, 23f, 121f, 71f),		
		new RectF(20f, 23f, 119f, 71f),
		new RectF(18f, 23f, 121f, 71f),
		new RectF(30f, 35f, 102f, 47f),
		new RectF(5f, 10f, 147f, 97f),
		new RectF(5f, 5f, 147f, 107f),
	};
	/**
	 * One design size per StickerType, indexed by ordinal: 15 sports, 24 emotion, 41 symbol and 28
	 * season entries, matching categoryCounts. An entry out of order gives a sticker another
	 * sticker's size rather than an error, as long as the total stays 108.
	 */
	private static PointF[] stickerSizes = {
		// sports
		new PointF(100f, 100f), new PointF(100f, 100f), new PointF(100f, 100f),
		new PointF(100f, 100f), new PointF(100f, 100f), new PointF(100f, 100f),
		new PointF(100f, 100f), new PointF(100f, 100f), new PointF(100f, 100f),
		new PointF(100f, 100f), new PointF(100f, 100f), new PointF(100f, 100f),
		new PointF(100f, 100f), new PointF(100f, 100f), new PointF(100f, 100f),
		// emotion
		new PointF(156f, 156f), new PointF(156f, 156f), new PointF(156f, 156f),
		new PointF(156f, 156f), new PointF(156f, 156f), new PointF(156f, 156f),
		new PointF(156f, 156f), new PointF(156f, 156f), new PointF(156f, 156f),
		new PointF(156f, 156f), new PointF(156f, 156f), new PointF(156f, 156f),
		new PointF(156f, 156f), new PointF(156f, 156f), new PointF(156f, 156f),
		new PointF(156f, 156f), new PointF(156f, 156f), new PointF(156f, 156f),
		new PointF(156f, 156f), new PointF(156f, 156f), new PointF(156f, 156f),
		new PointF(156f, 156f), new PointF(156f, 156f), new PointF(156f, 156f),
		// symbol
		new PointF(156.695f, 131.857f), new PointF(156.695f, 156.631f), new PointF(156.695f, 151.871f),
		new PointF(156.695f, 130.372f), new PointF(156.695f, 156.861f), new PointF(177.768f, 157.973f),
		new PointF(176.189f, 157.973f), new PointF(156.695f, 149.023f), new PointF(228.889f, 157.973f),
		new PointF(104.197f, 157.973f), new PointF(93.545f, 157.973f), new PointF(131.562f, 130.372f),
		new PointF(156.695f, 157.973f), new PointF(156.695f, 157.973f), new PointF(109.193f, 157.973f),
		new PointF(109.193f, 157.973f), new PointF(125.875f, 130.372f), new PointF(192.115f, 157.973f),
		new PointF(79.257f, 130.372f), new PointF(91.543f, 130.372f), new PointF(183.924f, 130.372f),
		new PointF(153.424f, 130.372f), new PointF(363.761f, 157.973f), new PointF(315.211f, 157.973f),
		new PointF(168.79f, 157.973f), new PointF(160.792f, 130.372f), new PointF(186.396f, 130.372f),
		new PointF(108.013f, 130.372f), new PointF(100.957f, 157.973f), new PointF(77.591f, 157.973f),
		new PointF(369.165f, 157.973f), new PointF(176.416f, 157.973f), new PointF(105.852f, 130.372f),
		new PointF(86.594f, 130.372f), new PointF(102.884f, 130.372f), new PointF(199.538f, 130.372f),
		new PointF(110.63f, 130.372f), new PointF(156f, 156f), new PointF(156f, 156f),
		new PointF(156f, 156f), new PointF(156f, 156f),
		// season
		new PointF(156f, 156f), new PointF(156f, 156f), new PointF(156f, 156f), new PointF(156f, 156f),
		new PointF(156f, 156f), new PointF(156f, 156f), new PointF(156f, 156f), new PointF(156f, 156f),
		new PointF(156f, 156f), new PointF(156f, 156f), new PointF(156f, 156f), new PointF(156f, 156f),
		new PointF(156f, 156f), new PointF(156f, 156f), new PointF(156f, 156f), new PointF(156f, 156f),
		new PointF(156f, 156f), new PointF(156f, 156f), new PointF(156f, 156f), new PointF(156f, 156f),
		new PointF(156f, 156f), new PointF(156f, 156f), new PointF(156f, 156f), new PointF(156f, 156f),
		new PointF(156f, 156f), new PointF(156f, 156f), new PointF(156f, 156f), new PointF(156f, 156f),
	};
	/**
	 * Looks the count up by ordinal; for example, Symbol gives 41.
	 */
	public static int getCategoryCount(StickerCategory category) {
		return categoryCounts[category.ordinal()];
	}
	public static int getCategoryOffset(StickerCategory category) {
		// Sums the counts of all earlier categories, which gives the ordinal of the category's
		// first StickerType. Sports gives 0 because the loop never runs, Symbol gives 15 + 24 = 39
		// (Mouse), and Season gives 80 (Pumpkin1).
		int ret = 0;
		for (int n = 0; n < category.ordinal(); n++) {
			ret += categoryCounts[n];
		}
		return ret;
	}
	public static Path getBubblePath(BubbleType type) {
		// TextOnly has no outline and yields null. Other types are parsed from shapeData[ordinal -
		// 1]; for example, Shout (ordinal 2) reads entry 1.
		return (type == BubbleType.TextOnly) ? null : SvgPathParser.parsePath(null, shapeData[type.ordinal() - 1], null);
	}
	/**
	 * Outline data comes from a text asset holding SVG path syntax. The result is null whenever
	 * the asset cannot be opened or read.
	 */
	public static Path loadStickerPath(StickerType type, AssetManager assets) {
		Path ret = null;
		try {
			// The asset name is the constant's name, so StickerType.Heart opens Stickers/Heart.txt
			// and renaming a constant needs a matching asset rename.
			InputStream stream = assets.open("Stickers/" + type.toString() + ".txt"); 			
			final int MAX_SIZE = 2048;
	        char[] buffer = new char[MAX_SIZE];
	        StringBuilder sb = new StringBuilder();
	        // No charset is named, so the platform default charset decodes the bytes.
	        Reader in = new InputStreamReader(stream);
	        int len;
	        // Reads chunks of up to 2048 chars until read returns -1. A read of 0 appends nothing
	        // and loops again, so files longer than the buffer are read whole.
	        do {
	            len = in.read(buffer, 0, buffer.length);
	            if (len > 0) {
	                sb.append(buffer, 0, len);
	            }
	        } while (len >= 0);
	        stream.close();
			ret = SvgPathParser.parsePath(null, sb.toString(), null);
		} catch (IOException e) {
		}
		return ret;
	}
	public static PointF getStickerSize(StickerType type) {
		// Returns the table's own PointF, not a copy, so a caller that changes it alters the size
		// every later call sees.
		return stickerSizes[type.ordinal()];
	}	
}
