package com.quamera.photoshake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.quamera.photoshake.layout.PhotoType;
import com.quamera.photoshake_pro.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;

/** J11: a browser on the same network sends photos to the screen's own HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class WifiImportTest {

	private ActivityController<WifiImportActivity> controller;

	@After
	public void stopServer() {
		// onDestroy stops the server, so the next test's server gets a free port again.
		controller.destroy();
	}

	@Test
	public void photosSentFromBrowserAreImported() throws Exception {
		// From the photo selection's source dialog, as the user picks Wi-Fi import (item 3).
		MainActivity main = MainActivityStarter.start(PhotoType.Single);
		// Item 3 of the source dialog opens the Wi-Fi import screen as a request for a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(1007, request.requestCode);
		WifiImportActivity activity = startImport(request.intent, true);
		String url = ((TextView) activity.findViewById(R.id.ip_addr)).getText().toString();
		// The pattern accepts a port from 8080 to 8099, so 8085 passes and 8100 fails.
		assertTrue(url, url.matches("http://127\\.0\\.0\\.1:80[89][0-9]"));

		HttpURLConnection page = (HttpURLConnection) new URL(url + "/").openConnection();
		assertEquals(200, page.getResponseCode());
		String html = new String(readAll(page.getInputStream()), "UTF-8");
		// The page posts to /upload and states the limit of 4 files.
		assertTrue(html.contains("'script' : '/upload'"));
		assertTrue(html.contains("maximum 4 image files"));
		HttpURLConnection css = (HttpURLConnection) new URL(url + "/WebResource/css/uploadify.css").openConnection();
		assertEquals(200, css.getResponseCode());
		// Assets are served byte for byte from the app's assets folder.
		assertArrayEquals(readAll(activity.getAssets().open("WebResource/css/uploadify.css")), readAll(css.getInputStream()));

		byte[] first = photo(Color.RED);
		byte[] second = photo(Color.BLUE);
		assertEquals(200, upload(url, first));
		// An empty post (as `curl -X POST` sends it) saves no photo, so it is not counted.
		URL server = new URL(url);
		// A raw socket sends a request line with no headers or body, which the higher-level
		// connection would not send; reading to the end waits until the server closes the
		// connection.
		Socket empty = new Socket(server.getHost(), server.getPort());
		empty.getOutputStream().write("POST /upload HTTP/1.1\r\n\r\n".getBytes("UTF-8"));
		readAll(empty.getInputStream());
		TextView count = (TextView) activity.findViewById(R.id.num_photo_uploaded);
		// The count is updated through the main looper, so it is idled before every read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", count.getText().toString());
		assertEquals(200, upload(url, second));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", count.getText().toString());

		activity.findViewById(R.id.import_btn).performClick();
		assertTrue(activity.isFinishing());
		// Import finishes the screen with RESULT_OK and an intent holding "photos" and
		// "orientations".
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		String[] photos = result.getStringArrayExtra("photos");
		assertEquals(2, photos.length);
		assertArrayEquals(new int[] {0, 0}, result.getIntArrayExtra("orientations"));
		// Saved files are named import_<digits>.jpg and keep the bytes exactly as uploaded.
		assertTrue(photos[0], new File(photos[0]).getName().matches("import_[0-9]+\\.jpg"));
		assertArrayEquals(first, readAll(new FileInputStream(photos[0])));
		assertArrayEquals(second, readAll(new FileInputStream(photos[1])));

		// The answer goes back to the selection, which adds both photos.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
		// The selection adds the photos after its progress dialog, so the document is checked only
		// once that dialog is gone.
		MainActivityStarter.waitForProgressDialog();
		assertEquals(2, main.getDocument().getImages().size());
		// Photo order is kept: the second upload becomes the second image.
		assertEquals(photos[1], main.getDocument().getImages().getItem(1).getStickerPath());
	}

	@Test
	public void uploadPastMaxCountIsRefused() throws Exception {
		WifiImportActivity activity = startImport(1, true);
		String url = ((TextView) activity.findViewById(R.id.ip_addr)).getText().toString();
		assertEquals(200, upload(url, new byte[] {1, 2, 3}));
		// With max_count 1 the second upload is refused with 403, and the count stays at 1.
		assertEquals(403, upload(url, new byte[] {4, 5, 6}));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", ((TextView) activity.findViewById(R.id.num_photo_uploaded)).getText().toString());
	}

	@Test
	public void withoutWifiTheErrorShowsAndImportIsDisabled() {
		WifiImportActivity activity = startImport(4, false);
		TextView status = (TextView) activity.findViewById(R.id.wifi_sharing_status);
		assertEquals(activity.getString(R.string.error_wifi_sharing), status.getText().toString());
		assertEquals(Color.RED, status.getCurrentTextColor());
		// Without Wi-Fi info no address is shown, the status shows the error in red and import is
		// disabled.
		assertEquals("", ((TextView) activity.findViewById(R.id.ip_addr)).getText().toString());
		assertFalse(activity.findViewById(R.id.import_btn).isEnabled());
	}

	/** Starts the screen with the extras PhotoSelectHelper.startPhotoPicker gives it. */
	private WifiImportActivity startImport(int maxCount, boolean wifi) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiImportActivity.class);
		intent.putExtra("max_count", maxCount);
		intent.putExtra("caller", "Single Photo");
		return startImport(intent, wifi);
	}

	private WifiImportActivity startImport(Intent intent, boolean wifi) {
		// The controller is kept in the field so stopServer can destroy the screen.
		controller = Robolectric.buildActivity(WifiImportActivity.class, intent);
		if (wifi) {
			// The shown address is the Wi-Fi one, so the test points Wi-Fi at this machine.
			WifiInfo info = ShadowWifiInfo.newInstance();
			try {
				shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
			} catch (IOException e) {
				// startImport declares no checked exception, so a failed address lookup fails the
				// test as an AssertionError.
				throw new AssertionError(e);
			}
			// controller.get() gives the activity before setup, so the Wi-Fi info is in place
			// before the screen's lifecycle runs.
			WifiManager wifiManager = (WifiManager) controller.get().getSystemService(Context.WIFI_SERVICE);
			shadowOf(wifiManager).setConnectionInfo(info);
		}
		return controller.setup().get();
	}

	/** The bytes of a small JPEG of one colour. */
	private static byte[] photo(int color) throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		MainActivityStarter.writePhoto(file, color);
		return readAll(new FileInputStream(file));
	}

	/** Posts one photo the way the page's uploader does: multipart, file field "Filedata". */
	private static int upload(String url, byte[] photo) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url + "/upload").openConnection();
		connection.setDoOutput(true);
		// The body below uses the same boundary, opens a part with the "Filedata" field and closes
		// with "--XyZ0123--".
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ0123");
		OutputStream out = connection.getOutputStream();
		out.write(("--XyZ0123\r\nContent-Disposition: form-data; name=\"Filedata\"; filename=\"a.jpg\"\r\n"
				+ "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
		out.write(photo);
		out.write("\r\n--XyZ0123--\r\n".getBytes("UTF-8"));
		out.close();
		// Reading the status code sends the request and waits for the answer, for example 200 when
		// saved and 403 past the limit.
		return connection.getResponseCode();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads until end of stream and closes it, so a socket stream blocks until the server
		// closes its side.
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
