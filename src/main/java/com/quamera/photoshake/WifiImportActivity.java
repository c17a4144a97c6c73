/*
 * Runs a small HTTP server so a browser on the same network can upload photos into the app. handle
 * serves an upload page at /, saves posted files at /upload until maxCount are stored, streams
 * bundled assets under /WebResource/, and answers 404 otherwise. onCreate starts the server, shows
 * its URL and the cap, and disables importing when no URL is available; onDestroy stops it. Saved
 * paths collect in uploadedPaths, which WifiImportCountUpdater and WifiImportDoneListener reach
 * through this activity.
 */
package com.quamera.photoshake;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quamera.http.RequestHandler;
import com.quamera.http.UploadServer;
import com.quamera.photoshake_pro.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpServerConnection;
import org.apache.http.HttpVersion;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.message.BasicHttpResponse;

public class WifiImportActivity extends Activity implements RequestHandler {
	TextView uploadedCountView;
	private UploadServer server;
	private AssetManager assets;
	/**
	 * Absolute paths of the files saved so far, in arrival order; its size is what the /upload cap
	 * is checked against.
	 */
	Vector uploadedPaths = new Vector();
	/**
	 * Upload cap, read from the max_count extra (30 when absent) in onCreate, and shown both on
	 * screen and in the page's note.
	 */
	private int maxCount;
	
	private View.OnClickListener importClickListener = new WifiImportDoneListener(this);
	
	@Override
	public final void handle(HttpServerConnection conn, HttpRequest request) throws HttpException, IOException {
		String uri = request.getRequestLine().getUri();
		
		if (uri.equals("/")) {
			String response = "<html><head> <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /> <title>" +
				"PhotoShake Wi-Fi Uploader</title>\r <link href=\"/WebResource/css/default.css\" rel=\"stylesheet\" type=\"text/css\" />\r " +
				"<link href=\"/WebResource/css/uploadify.css\" rel=\"stylesheet\" type=\"text/css\" />\r <script type=\"text/javascript\" " +
				"src=\"/WebResource/scripts/jquery-1.4.2.min.js\"></script>\r <script type=\"text/javascript\" " +
				"src=\"/WebResource/scripts/swfobject.js\"></script>\r <script type=\"text/javascript\" " +
				"src=\"/WebResource/scripts/jquery.uploadify.v2.1.4.min.js\"></script>\r" +
				"</head>\r" +
				"<body>\r <div style=\"width:100%;height:100%;\">\r <div class=\"center\">\r " +
				"<div style=\"position:absolute;left:-195px;top:-280px;" +
				"background:url(/WebResource/images/bg-wifi-symbol.png) no-repeat;\"> \r " +
				"<div id=\"fileQueue\"></div>\r " +
				"<p class=\"note\">Note: You can upload maximum " + maxCount + " image files.(PNG/JPG)</p>\r " +
				"<input type=\"file\" name=\"uploadify\" id=\"uploadify\" />\r " +
				"<p><a href=\"javascript:$('#uploadify').uploadifyUpload();\"><img src=\"/WebResource/images/bt_start.jpg\" align=\"absmiddle\" /></a></p>\r " +
				"<p><a href=\"javascript:jQuery('#uploadify').uploadifyClearQueue()\"><img src=\"/WebResource/images/bt_cancel.jpg\" " +
				"align=\"absmiddle\" /></a></p> \r <p class=\"support\"><a href=\"http://support.example/\" target=\"_blank\">" +
				"\u2605\u2605\u2605 PhotoShake support site \u2605\u2605\u2605</a></p> \r " +
				"<img src=\"/WebResource/images/logo.png\" /> </div> </div> </div>" +
				"<script type=\"text/javascript\">\r$(document).ready(function() { \r $(\"#uploadify\").uploadify({ \r 'uploader'" + 
				" : '/WebResource/scripts/uploadify.swf', \r 'cancelImg' : '/WebResource/images/cancel.png', \r 'script' " +
				": '/upload',\r 'simUploadLimit' : 1,\r 'queueSizeLimit' : 10,\r 'queueID' : 'fileQueue',\r 'fileDesc' " +
			    ": 'Image Files',\r 'fileExt' : '*.jpg', 'auto' : false, 'multi' : true });});</script></body></html>";
			
			UploadServer.sendResponse(conn, 200, "OK", response);
		}
		else if (uri.equals("/upload")) {
			// The cap is checked before saving, so with maxCount 30, once 30 paths are stored the
			// next post is refused with 403; a post that saved nothing does not count.
			if (uploadedPaths.size() < maxCount) {
				PhotoshakeApp app = (PhotoshakeApp)getApplication();
				File file = app.getDataManager().newImportFile();
				String path = file.getAbsolutePath();
				
				// A post that saved no file (an empty one) is no photo to import
				if (UploadServer.saveUploadedFile(conn, request, "Filedata", path)) {
					uploadedPaths.add(path);
				}
				
				// The counter update goes to the UI thread after every accepted post, whether or
				// not a file was saved.
				runOnUiThread(new WifiImportCountUpdater(this));
				
				UploadServer.sendResponse(conn, 200, "OK", "<html/>");
			}
			else {
				UploadServer.sendResponse(conn, 403, "Forbidden", "<html/>");
			}
		}
		else if (uri.startsWith("/WebResource/")) {
			// Dropping the leading slash turns /WebResource/css/default.css into the asset path
			// WebResource/css/default.css.
			String assetPath = uri.substring(1);
			InputStream stream;
			
			try {
				stream = assets.open(assetPath);
			}
			catch (Exception e) {
				UploadServer.sendResponse(conn, 404, "Not Found", "<html/>");
				return;
			}
			
			HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
			
			// Length -1 leaves the entity length unknown; the asset stream is read as the entity
			// is sent.
			response.setEntity(new InputStreamEntity(stream, -1));
			conn.sendResponseHeader(response);
			conn.sendResponseEntity(response);
		}
		else {
			UploadServer.sendResponse(conn, 404, "Not Found", "<html/>");
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws; with the
		// full-screen flag it removes the title and status bars.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		assets = getResources().getAssets();
		
		setContentView(R.layout.wifi_import);
		
		try {
			server = new UploadServer(this);
			server.start(this);
		}
		catch (IOException e) {
		}
		
		TextView tv = (TextView)findViewById(R.id.ip_addr);
		// A server that could not be made serves nothing, as with no Wi-Fi.
		String url = server != null ? server.getUrl() : "";
		// An empty URL is taken as no Wi-Fi connection and drives the red error text and the
		// disabled import button below.
		boolean wifiConnected = url.length() > 0;
		tv.setText(url);
		
		tv = (TextView)findViewById(R.id.max_photo_count);
		maxCount = getIntent().getIntExtra("max_count", 30);
		tv.setText(String.format(getResources().getString(R.string.max_photo_count), maxCount));
		
		View btn = findViewById(R.id.import_btn);
		btn.setOnClickListener(importClickListener);
		
		uploadedCountView = (TextView)findViewById(R.id.num_photo_uploaded);
		
		// The button keeps its listener but is disabled, so no import can start without a
		// connection.
		if (!wifiConnected) {
			tv = (TextView)findViewById(R.id.wifi_sharing_status);
			tv.setText(getResources().getString(R.string.error_wifi_sharing));
			tv.setTextColor(Color.RED);
			btn.setEnabled(false);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only a server that was made is stopped, so a failed creation in onCreate does not throw
		// here.
		if (server != null)
			server.stop();
	}
}
