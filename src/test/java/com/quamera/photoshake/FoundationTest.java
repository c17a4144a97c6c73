package com.quamera.photoshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.quamera.photoshake.data.PsDocument;
import com.quamera.photoshake.layout.PhotoType;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

	@Test
	public void appStartsWithItsResourcesAndPreferences() {
		// Robolectric creates the manifest's application and runs its onCreate, as the system would;
		// the preferences made there create the app's storage folder.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Photoshake").isDirectory());
	}

	@Test
	public void documentLayoutSurvivesXmlRoundTrip() {
		PsDocument doc = new PsDocument(PhotoType.Multi, 640);
		for (int i = 0; i < 3; i++) {
			doc.getImages().addItem("/sdcard/Photoshake/p" + i + ".jpg");
		}
		doc.randomizeTemplate();
		doc.layoutPattern();
		assertEquals(3, doc.getLayout().getFaces().size());
		String xml = doc.toXml();

		PsDocument loaded = new PsDocument();
		assertTrue(loaded.loadXml(RuntimeEnvironment.getApplication(), xml));
		assertEquals(PhotoType.Multi, loaded.getPhotoType());
		assertEquals(3, loaded.getLayout().getFaces().size());
		assertEquals(frameOf(xml), frameOf(loaded.toXml()));
		for (int i = 0; i < 3; i++) {
			assertEquals(doc.getImages().getItem(i).getStickerPath(), loaded.getImages().getItem(i).getStickerPath());
		}
	}

	private static String frameOf(String xml) {
		return xml.substring(xml.indexOf("<Frame"), xml.indexOf('>', xml.indexOf("<Frame")));
	}
}
