package com.quamera.photoshake;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * Static index of pattern folders under the "Patterns" asset directory.
 */
final class PatternRegistry
{
	/**
	 * Every getter needs loadPatterns to have run first; until then these fields are null.
	 */
	private static String[] patternNames = null;
	private static String[] patternDirs = null;
	private static int[] fileCounts;

	public static int getPatternCount() {
		return patternNames.length;
	}

	public static String getPatternName(int patternIndex) {
		return patternNames[patternIndex];
	}

	public static String getPatternPath(int patternIndex,int fileIndex) {
		// %02d pads to two digits: 7 becomes "07", 12 stays "12", and 100 becomes "100". The asset
		// names have ASCII digits, whatever digits the device's language writes.
		return String.format(Locale.US, "Patterns/%s/%02d.pat", (patternDirs[patternIndex]),
									                 (fileIndex));
	}

	public static void loadPatterns(AssetManager assets)
	{
		try
		{
			// Loads only once per process; later calls do nothing.
			if (patternDirs==null)
			{
				// Each folder once, from the part of each name before the first '/': a device lists
				// the folders, while Robolectric lists their files ("Abstract/01.pat").
				LinkedHashSet<String> folders=new LinkedHashSet<String>();
				for (String name : assets.list("Patterns"))
				{
					folders.add(name.split("/")[0]);
				}
				patternDirs=folders.toArray(new String[0]);
				// Display names are the folder names, sharing the same array.
				patternNames = patternDirs;
				int n=patternDirs.length;
				fileCounts=new int[n];
				for (int i=0; i<n; i++)
				{
					// Counts every entry in a folder, not only .pat files.
					fileCounts[i]=assets.list("Patterns/"+patternDirs[i]).length;
				}
			}
		}
		catch (IOException e)
        {
			// missing pattern assets are ignored
        }
	}

	public static int getFileCount(int patternIndex) {
		return fileCounts[patternIndex];
	}
}
