package com.quamera.photoshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Environment;

import com.quamera.photoshake.data.PsDocument;
import com.quamera.photoshake.layout.LayoutType;
import com.quamera.photoshake.layout.PaperType;
import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake.layout.ShapeModel;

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
	public void documentLayoutSurvivesXmlRoundTrip() throws Exception {
		PsDocument doc = new PsDocument(PhotoType.Multi, 640);
		// photo file names may hold an ampersand or quotes
		for (int i = 0; i < 3; i++) {
			File photo = new File(Environment.getExternalStorageDirectory(), "Photoshake/p & \"" + i + "\".jpg");
			MainActivityStarter.writePhoto(photo, Color.RED);
			doc.getImages().addItem(photo.getPath());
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
			assertNotNull(loaded.getImages().getItem(i).getStickerPath());
			assertEquals(doc.getImages().getItem(i).getStickerPath(), loaded.getImages().getItem(i).getStickerPath());
		}
		// A cut-off file fails to load, also into a document not yet loaded.
		assertFalse(new PsDocument().loadXml(RuntimeEnvironment.getApplication(), xml.substring(0, xml.indexOf("<PsImages"))));
	}

	@Test
	public void tiledStripTemplatesCoverThePaperOnce() {
		// Vertical paper takes the tiled style, which offers these two; their faces' areas add up
		// to the whole paper only when no face overlaps another or leaves a gap.
		for (LayoutType template : new LayoutType[] { LayoutType.T3_VS, LayoutType.T4_V }) {
			PsDocument doc = new PsDocument(PhotoType.Wide, 640);
			doc.setPaperSize(PaperType.Vertical, 1);
			doc.setTemplate(template);
			doc.layoutPattern();
			ShapeModel layout = doc.getLayout();
			PointF[] p = new PointF[4];
			float area = 0;
			for (int face = 0; face < layout.getFaces().size(); face++) {
				layout.getFacePoints(p, face);
				for (int i = 0; i < 4; i++)
					area += (p[i].x * p[(i + 1) % 4].y - p[(i + 1) % 4].x * p[i].y) / 2;
			}
			assertEquals(template.toString(), 1f, area, 0.001f);
		}
	}

	private static String frameOf(String xml) {
		return xml.substring(xml.indexOf("<Frame"), xml.indexOf('>', xml.indexOf("<Frame")));
	}
}
