/*
 * Each test starts WebShareActivity with a site number, a site name and the photo path, fills the
 * caption, logs in through the login dialog and waits for the screen to finish with the success
 * toast. Network work runs off the main thread, so every wait polls: it sleeps briefly, then
 * drains the main looper until a condition holds or the round limit runs out. The checks then read
 * what the local server wrote under the temporary folder, laid out per site, account and numbered
 * file, with each photo's caption in a matching .txt file. setUp and tearDown bracket every test:
 * they start and stop the server, set and clear the system property that points at it, and reset
 * the static saved login id.
 */
package com.quamera.photoshake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.quamera.photoshake.data.AppPreferences;
import com.quamera.photoshake_pro.R;
import com.quamera.standin.ShareSiteServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * J49-J55: WebShareActivity started as SnsShareTask starts it, sharing to the stand-in
 * server on 127.0.0.1, where the photo must arrive with its caption.
 */
@RunWith(RobolectricTestRunner.class)
public class WebShareTest {

	/**
	 * Root of the server's storage; captionOf and only look for files here under "<site>/alice".
	 */
	@Rule
	public TemporaryFolder store = new TemporaryFolder();

	private ShareSiteServer server;
	private AppPreferences prefs;
	private String imagePath;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the server take any free port; the address passed on at the next steps reads
		// the port it actually got.
		server = new ShareSiteServer(store.getRoot(), 0);
		// One account with two blogs in this order, so a blog list shows "Holidays" first and
		// "Family" at index 1.
		server.addAccount("alice", "secret", "Holidays", "Family");
		server.start();
		// The share address is handed over as a system property; stopServer clears it so it does
		// not carry into other tests.
		System.setProperty("photoshake.share_server", "http://127.0.0.1:" + server.getPort());
		prefs = ((PhotoshakeApp) RuntimeEnvironment.getApplication()).getDataManager();
		imagePath = MainActivityStarter.writePhotos(1)[0];
		// A static field outlives a single test in the same JVM, so it is reset here to keep an
		// earlier test's login from leaking into this one.
		LoginDialog.savedId = null;
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("photoshake.share_server");
	}

	@Test
	public void facebookUploadsAfterLogin() throws Exception {
		shareLoggedIn(1, "Facebook", "At the beach");
		assertEquals("At the beach", captionOf("facebook"));
	}

	@Test
	public void twitterPostsThePhotoAddressWithTheCaption() throws Exception {
		shareLoggedIn(2, "Twitter", null);
		// With no caption typed, the default text is what gets stored.
		assertEquals("Created with #PhotoShake for Android", captionOf("twitter"));
		String status = read(only(new File(store.getRoot(), "twitter/alice"), "status-\\d+\\.txt"));
		assertTrue(status, status.matches("Created with #PhotoShake for Android http://127\\.0\\.0\\.1:\\d+/twitter/photo/\\d+"));
		assertNotNull(prefs.getTwitterKey());
	}

	@Test
	public void flickrUploadsWithTitleAndDescription() throws Exception {
		shareLoggedIn(3, "Flickr", "Sunset");
		// The stored caption is a title line followed by the typed text as the description.
		assertEquals("Photoshake\nSunset", captionOf("flickr"));
	}

	@Test
	public void picasaUploadsAfterLogin() throws Exception {
		shareLoggedIn(4, "Picasa", "Garden");
		assertEquals("Garden", captionOf("picasa"));
		// A successful login keeps the credentials as "user;password".
		assertEquals("alice;secret", prefs.getPicasaKey());
	}

	@Test
	public void wrongPasswordShowsLoginFailed() throws Exception {
		WebShareActivity activity = share(4, "Picasa", "Garden");
		logIn("alice", "wrong");
		// A failed login shows the login_failed toast, leaves the screen open and saves no key.
		waitFor(() -> activity.getString(R.string.login_failed).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertNull(prefs.getPicasaKey());
	}

	@Test
	public void tumblrUploadsAndKeepsTheToken() throws Exception {
		shareLoggedIn(5, "Tumblr", "Snow");
		assertEquals("Snow", captionOf("tumblr"));
		// The saved key is a server token, so the server maps it back to the account it was issued
		// for.
		assertEquals("alice", server.userOf(prefs.getTumblrKey()));
	}

	@Test
	public void bloggerPostsThePictureToTheChosenBlog() throws Exception {
		WebShareActivity activity = share(6, "Blogger", "Trip");
		// Site 6 is not submitted by share, so this first OK comes before any blog is chosen and
		// is refused with the select_blog toast.
		activity.findViewById(R.id.ok).performClick();
		assertEquals(activity.getString(R.string.select_blog), ShadowToast.getTextOfLatestToast());
		logIn("alice", "secret");
		TextView blogView = (TextView) activity.findViewById(R.id.blog);
		// After login the blog field fills with the account's first blog.
		waitFor(() -> "Holidays".equals(blogView.getText().toString()));
		blogView.performClick();
		// Index 1 of the blog list is the second blog, "Family".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("Family", blogView.getText().toString());
		activity.findViewById(R.id.ok).performClick();
		waitUntilFinished(activity);
		String entry = read(only(new File(store.getRoot(), "blogger/alice/Family"), "\\d+\\.html"));
		// The post embeds the photo by its address under the server's picasa path, and the next
		// check finds the caption stored with that same photo.
		assertTrue(entry, entry.matches("<p><img src=\"http://127\\.0\\.0\\.1:\\d+/picasa/photo/\\d+\"/></p><p>Trip</p>"));
		assertEquals("Trip", captionOf("picasa"));
	}

	@Test
	@Config(qualifiers = "ko")
	public void cyworldUploadsIntoTheChosenFolder() throws Exception {
		WebShareActivity activity = share(7, "Cyworld", "Picnic");
		activity.findViewById(R.id.ok).performClick();
		assertEquals(activity.getString(R.string.select_folder), ShadowToast.getTextOfLatestToast());
		logIn("alice", "secret");
		TextView blogView = (TextView) activity.findViewById(R.id.blog);
		waitFor(() -> "Holidays".equals(blogView.getText().toString()));
		blogView.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		activity.findViewById(R.id.ok).performClick();
		waitUntilFinished(activity);
		File photo = only(new File(store.getRoot(), "nate/alice/Family"), "\\d+\\.jpg");
		assertEquals("Picnic", read(new File(photo.getPath().replace(".jpg", ".txt"))));
		// This key is read through the generic preference getter under the name "cyworld_key".
		assertEquals("alice;secret", prefs.getPreference("cyworld_key"));
	}

	/** A stored session skips the login dialog. */
	@Test
	public void storedFacebookSessionSkipsTheLogin() throws Exception {
		// An access token issued by the server is stored in the "facebook-session" preferences
		// beforehand, so the test never calls logIn and the upload goes through on that token
		// alone.
		RuntimeEnvironment.getApplication().getSharedPreferences("facebook-session", 0).edit()
				.putString("access_token", server.login("alice", "secret")).commit();
		WebShareActivity activity = share(1, "Facebook", "Again");
		waitUntilFinished(activity);
		assertEquals("Again", captionOf("facebook"));
	}

	private WebShareActivity share(int site, String siteName, String caption) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebShareActivity.class);
		intent.putExtra("site", site);
		intent.putExtra("site_name", siteName);
		intent.putExtra("image_path", imagePath);
		// setup() takes the activity through create, start and resume, so its views exist for the
		// lookups that follow.
		WebShareActivity activity = Robolectric.buildActivity(WebShareActivity.class, intent).setup().get();
		if (caption != null) {
			((EditText) activity.findViewById(R.id.caption)).setText(caption);
		}
		// Sites below 6 are submitted at once, while sites 6 and 7 need a blog or folder chosen
		// first, so their tests press OK themselves.
		if (site < 6) {
			activity.findViewById(R.id.ok).performClick();
		}
		return activity;
	}

	/** Shares, logs in through the dialog and waits for the upload's success. */
	private void shareLoggedIn(int site, String siteName, String caption) throws Exception {
		WebShareActivity activity = share(site, siteName, caption);
		logIn("alice", "secret");
		waitUntilFinished(activity);
	}

	/** The login dialog, once it shows; null when none comes. */
	private AlertDialog loginDialog() throws Exception {
		// Up to 500 polling rounds; a dialog counts only once it is showing and has a password
		// field, which separates the login dialog from other alerts such as the blog list.
		for (int i = 0; i < 500; i++) {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.password) != null) {
				return dialog;
			}
			idle();
		}
		return null;
	}

	private void logIn(String user, String password) throws Exception {
		AlertDialog dialog = loginDialog();
		((EditText) dialog.findViewById(R.id.id)).setText(user);
		((EditText) dialog.findViewById(R.id.password)).setText(password);
		// Pressing the positive button sends the login, whose answer arrives later; callers wait
		// for it with waitFor or waitUntilFinished.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private void waitUntilFinished(WebShareActivity activity) throws Exception {
		waitFor(() -> activity.isFinishing());
		// A finished screen must also have shown the success toast, so a screen that closed after
		// an error fails here.
		assertEquals(activity.getString(R.string.uploading_success), ShadowToast.getTextOfLatestToast());
	}

	private static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
		// Stops as soon as the condition holds; after 1000 rounds the assertion below fails the
		// test.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private static void idle() throws InterruptedException {
		// The sleep gives work off the main thread time to post its results, and idle then runs
		// whatever was posted to the main looper.
		Thread.sleep(10);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The caption stored with the one photo the site received. */
	private String captionOf(String site) throws Exception {
		File photo = only(new File(store.getRoot(), site + "/alice"), "\\d+\\.jpg");
		// An equal byte count shows the photo arrived whole; the caption sits in the .txt file
		// with the same number.
		assertEquals(new File(imagePath).length(), photo.length());
		return read(new File(photo.getPath().replace(".jpg", ".txt")));
	}

	/** The one file in folder whose name matches pattern. */
	private static File only(File folder, String pattern) {
		File found = null;
		for (File file : folder.listFiles()) {
			if (file.getName().matches(pattern)) {
				// A second matching file fails the test, so each site must have received exactly
				// one upload.
				assertNull("more than one in " + folder, found);
				found = file;
			}
		}
		assertNotNull("nothing in " + folder, found);
		return found;
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}
}
