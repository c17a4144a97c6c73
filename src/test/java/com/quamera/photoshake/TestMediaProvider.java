package com.quamera.photoshake;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * The device's media store for tests, as far as the pickers and a gallery answer read it: one
 * SQLite row per image with its file, orientation and folder (bucket), and the file scan that
 * turns a camera's file:// output into a media Uri. Thumbnails are not served, so the pickers show
 * their placeholders.
 */
public final class TestMediaProvider extends ContentProvider {
	private SQLiteDatabase database;

	/** Registers the media store under its authority and returns it. */
	public static TestMediaProvider install() {
		return Robolectric.setupContentProvider(TestMediaProvider.class, MediaStore.AUTHORITY);
	}

	/**
	 * Adds an image file, as the media scanner would: its folder is its bucket, and the newest
	 * row has the highest id.
	 */
	public final Uri addImage(String path) {
		File folder = new File(path).getParentFile();
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, path);
		values.put(MediaStore.Images.Media.ORIENTATION, 0);
		values.put(MediaStore.Images.Media.BUCKET_ID, folder.getAbsolutePath().toLowerCase().hashCode());
		values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, folder.getName());
		return insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/** The file behind a media Uri, which a camera app writes to. */
	public final String pathOf(Uri uri) {
		Cursor cursor = query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		cursor.moveToFirst();
		String path = cursor.getString(0);
		cursor.close();
		return path;
	}

	/**
	 * Android turns a file:// camera output of an app that targets an old SDK into a media Uri
	 * by asking the media store to scan the file.
	 */
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle out = new Bundle();
		if ("scan_file".equals(method)) {
			out.putParcelable(Intent.EXTRA_STREAM, addImage(arg));
		}
		return out;
	}

	@Override
	public boolean onCreate() {
		database = SQLiteDatabase.create(null);
		database.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, orientation INTEGER,"
				+ " bucket_id INTEGER, bucket_display_name TEXT)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// content://media/external/images/media/<id> names one image
		if (uri.getPathSegments().size() > 3) {
			selection = "_id=?";
			selectionArgs = new String[] { Long.toString(ContentUris.parseId(uri)) };
		}
		return database.query("images", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, database.insert("images", null, values));
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
}
