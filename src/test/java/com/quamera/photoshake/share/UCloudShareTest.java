/*
 * Runs the cloud share for site 8 end to end against a ShareSiteServer with UCloudStandIn under
 * /ucloud, at the address that photoshake.share_server gives the SDK. shareSigningInWith drives
 * one share: it starts WebShareActivity, presses OK, posts the sign-in form itself, hands the
 * redirect to BackButton and returns the toast text. The activity it leaves in the field is what
 * the tests inspect afterwards. The server and property are set before each test and cleared
 * after.
 */
package com.quamera.photoshake.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.kt.openplatform.sdk.BackButton;
import com.kt.openplatform.sdk.KTOpenApiHandler;
import com.quamera.photoshake.MainActivityStarter;
import com.quamera.photoshake.WebShareActivity;
import com.quamera.standin.ShareSiteServer;
import com.quamera.standin.UCloudStandIn;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J56: the cloud share (site 8, offered on a Korean locale) signs in through the browser and uploads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko")
public class UCloudShareTest {

	/**
	 * Written as the shared file, then compared byte for byte with what the server stored.
	 */
	private static final byte[] IMAGE = { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 };

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private ShareSiteServer server;

	private WebShareActivity activity;

	@Before
	public void startServer() throws Exception {
		// Port 0 takes a free port, read back through getPort below.
		server = new ShareSiteServer(temp.newFolder("sites"), 0);
		// No place names, so this account has no blogs or folders.
		server.addAccount("mina", "secret");
		server.register("/ucloud", new UCloudStandIn(server));
		server.start();
		// makeServerUrl reads this property on every call, so it must be set before the share
		// starts.
		System.setProperty("photoshake.share_server", "http://127.0.0.1:" + server.getPort());
	}

	@After
	public void stopServer() {
		// Cleared so a later test in the same JVM does not reach a stopped server.
		System.clearProperty("photoshake.share_server");
		server.stop();
	}

	@Test
	public void imageArrivesInTheAppsFolder() throws Exception {
		assertEquals("Upload complete.", shareSigningInWith("secret"));
		// Expected under the account's web folder, in a PhotoShake folder, with the shared file's
		// own name.
		File uploaded = new File(server.getFolder(), "ucloud/mina/웹 폴더/PhotoShake/webshare_1.jpg");
		assertArrayEquals(IMAGE, Files.readAllBytes(uploaded.toPath()));
		// A successful share ends the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void refusedSignInShowsLoginFailed() throws Exception {
		assertEquals("Login failed.", shareSigningInWith("wrong"));
	}

	/**
	 * The token the share kept signs the storage in at once: a Korean file name arrives as it is,
	 * calls the server refuses or cannot answer report failure, and leaving permanent mode erases it.
	 */
	@Test
	public void keptTokenServesTheStorageCalls() throws Exception {
		// The sign-in keeps its token, so the storage login below succeeds without the browser.
		shareSigningInWith("secret");
		CloudStorage storage = new CloudStorage();
		// One-element array so the lambda can hand back its result.
		final ShareResult[] login = new ShareResult[1];
		assertTrue(storage.login(activity, result -> login[0] = result));
		assertEquals(ShareResult.Success, login[0]);
		String fileId = storage.createFile(storage.getWebFolderId(), "사진.jpg");
		StringBuilder fileToken = new StringBuilder();
		StringBuilder url = new StringBuilder();
		// fileToken and url are filled by createFileToken.
		assertTrue(storage.createFileToken(fileId, "UP", fileToken, url));
		assertTrue(storage.uploadFile(fileToken.toString(), url.toString(), activity.getImagePath()));
		assertTrue(new File(server.getFolder(), "ucloud/mina/웹 폴더/사진.jpg").isFile());
		// a file token serves one upload; the server refuses the second
		assertFalse(storage.uploadFile(fileToken.toString(), url.toString(), activity.getImagePath()));

		// The server refuses the file id "0".
		assertFalse(storage.createFileToken("0", "UP", new StringBuilder(), new StringBuilder()));
		// With the server gone the call cannot connect, so it reports failure.
		server.stop();
		assertFalse(storage.createPhotoShakeFolder());

		KTOpenApiHandler.createHandler("YOUR_KT_API_KEY", "YOUR_KT_API_SECRET").permenantToken(activity, false);
		// The kept token lived under access_token in the "token" preferences.
		assertFalse(activity.getSharedPreferences("token", 0).contains("access_token"));
	}

	/**
	 * Starts the share screen as SnsShareTask does and presses OK. The sign-in page the browser is
	 * sent to is answered with the password, and its redirect comes back as the system delivers it.
	 * Returns the toast.
	 */
	private String shareSigningInWith(String password) throws Exception {
		// TemporaryFolder.newFile fails on an existing name, so each test calls this method once.
		File image = temp.newFile("webshare_1.jpg");
		Files.write(image.toPath(), IMAGE);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebShareActivity.class);
		intent.putExtra("site", 8);
		intent.putExtra("site_name", "UCloud");
		intent.putExtra("image_path", image.getAbsolutePath());
		activity = Robolectric.buildActivity(WebShareActivity.class, intent).setup().get();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
		// Waits for the share's work before reading which activity it started.
		MainActivityStarter.waitForProgressDialog();

		// The intent that opens BackButton.
		Intent signIn = shadowOf(activity).getNextStartedActivity();
		ActivityController<BackButton> page = Robolectric.buildActivity(BackButton.class, signIn).setup();
		// With no data, BackButton opens the authorize page in the browser; its address is taken
		// from that intent.
		Uri authorize = shadowOf(page.get()).getNextStartedActivity().getData();
		HttpURLConnection form = (HttpURLConnection) new URL(authorize.toString()).openConnection();
		// Redirects are not followed, so the Location header can be read and delivered below.
		form.setInstanceFollowRedirects(false);
		form.setDoOutput(true);
		form.getOutputStream().write(("user=mina&password=" + password).getBytes("UTF-8"));
		String redirect = form.getHeaderField("Location");
		// onNewIntent starts the token exchange on its own thread.
		page.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect)));

		// Up to 1000 rounds of 10 ms, idling the main looper so the toast the background work
		// posts gets shown; with no toast the returned text is null and the caller's assertion
		// fails.
		for (int i = 0; i < 1000 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}
}
