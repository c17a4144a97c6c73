package com.quamera.http;

import org.apache.http.HttpRequest;
import org.apache.http.HttpServerConnection;

public interface RequestHandler
{
	void handle(HttpServerConnection p_conn, HttpRequest p_request);
}
