/*
 * Called once for each connection with the request header already received; it must read any body
 * and send the response itself.
 */
package com.quamera.http;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpServerConnection;

import java.io.IOException;

public interface RequestHandler
{
	void handle(HttpServerConnection p_conn, HttpRequest p_request) throws HttpException, IOException;
}
