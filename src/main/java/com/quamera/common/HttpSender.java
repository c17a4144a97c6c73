/*
 * Sends HTTP requests through HttpURLConnection and appends the response body to a caller's
 * StringBuilder. request sends any method with an optional string body plus the registered
 * headers; uploadFile PUTs a JPEG file; postMultipart writes boundary-delimited parts built from
 * FormPart; postForm URL-encodes parts and goes through request. Every call resets
 * lastResponseCode, which getLastResponseCode reports afterwards. Headers added by addHeader stay
 * registered across calls until clearHeaders.
 */
package com.quamera.common;

import android.util.Pair;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

public final class HttpSender
{
    private final int bufferSize = 4096;
    private String userAgent;
    private String boundary;
    /**
     * Extra headers applied by request and postMultipart but not by uploadFile. They are kept
     * across calls in the order they were added.
     */
    private Vector<Pair<String, String>> requestHeaders = new Vector<Pair<String, String>>();
    private int lastResponseCode;

    /**
     * Allocated once per instance and shared by uploadFile and postMultipart to copy file data in
     * 4096-byte chunks.
     */
    private byte[] buffer;

    public HttpSender(String userAgent, String boundary) {
        this.userAgent = userAgent;
        this.boundary = boundary;
        this.buffer = new byte[bufferSize];
    }
    
    
    /*
     * 헤더송신 등록
     */
    public final void clearHeaders() {
        requestHeaders.clear();
    }

    public final void addHeader(String name, String value) {
        requestHeaders.add(new Pair<String, String>(name, value));
    }

    
    /*
     * 기정의 calling
     */
    public final boolean request(String url, String requestMethod, String data, StringBuilder response) {
        // Returns true when the body was read. After an exception it returns true only if a status
        // code had arrived, which covers error statuses because getInputStream then throws and
        // nothing is appended.
        lastResponseCode = 0;

        HttpURLConnection conn = null;
        try {
            URL urlObj = new URL(url);
            conn = (HttpURLConnection)urlObj.openConnection();
            // Registered headers are set after this one, so a registered User-Agent replaces it.
            conn.setRequestProperty("User-Agent", userAgent);

            // send headers
            for(Pair<String, String> header : requestHeaders) {
                conn.setRequestProperty(header.first, header.second);
            }

            conn.setRequestMethod(requestMethod);
            // Only methods other than GET open a request body.
            if(!requestMethod.equals("GET")) {
                conn.setDoOutput(true);
            }
            conn.setDoInput(true);
            conn.connect();

            if(!requestMethod.equals("GET")) {
                // send postdata
                OutputStream outputStream = new BufferedOutputStream(conn.getOutputStream());
                // A null data sends an empty body; otherwise the string goes out in the platform
                // default charset.
                if(data != null)
                    outputStream.write(data.getBytes());
                outputStream.flush();
            }

            lastResponseCode = 0;  // unknown response code
            lastResponseCode = conn.getResponseCode();

            // receive response page
            InputStream inputStream = conn.getInputStream();
            // readLine drops line terminators, so a multi-line body is appended as one run of
            // text. The builder is only appended to, never cleared.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 1000);

            String line = reader.readLine();
            while(line != null) {
                response.append(line);
                line = reader.readLine();
            }
            inputStream.close();
            conn.disconnect();

            return true;
        } catch(Exception e) {
            if(conn != null) {
                conn.disconnect();
            }
        }

        return lastResponseCode != 0;
    }

    
    /*
     * 서버에 파일 upload
     */
    public final boolean uploadFile(String url, String fileName, StringBuilder response) {
        // Sends only User-Agent and a JPEG Content-Type, without the registered headers. The
        // return value follows the same rule as request.
        lastResponseCode = 0;
        HttpURLConnection conn = null;
        try {
            URL urlObj = new URL(url);
            conn = (HttpURLConnection)urlObj.openConnection();
            conn.setRequestProperty("User-Agent", userAgent);

            // send headers
            conn.setRequestProperty("Content-Type", "image/jpeg");

            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.connect();

            // send file data
            OutputStream outputStream = new BufferedOutputStream(conn.getOutputStream());
            FileInputStream fileInputStream = new FileInputStream(fileName);
            int bufferLen = 0;
            // Copies the file until read returns -1. The output stream is closed before the status
            // is read.
            while((bufferLen = fileInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bufferLen);
            }

            fileInputStream.close();
            outputStream.close();

            lastResponseCode = 0;  // unknown response code
            lastResponseCode = conn.getResponseCode();

            // receive response page
            InputStream inputStream = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 1000);

            String line = reader.readLine();
            while(line != null) {
                response.append(line);
                line = reader.readLine();
            }
            inputStream.close();
            conn.disconnect();

            return true;
        } catch(Exception e) {
            if(conn != null) {
                conn.disconnect();
            }
        }

        return lastResponseCode != 0;
    }
    
    
    /*
     * 서버에 집합data post
     */
    public final boolean postMultipart(String url, FormPart formParts[], String contentType, StringBuilder response) {
        lastResponseCode = 0;
        HttpURLConnection conn = null;
        try {
            URL urlObj = new URL(url);
            conn = (HttpURLConnection)urlObj.openConnection();
            // The Content-Type set next quotes the boundary and falls back to multipart/form-data
            // when contentType is null. Registered headers follow it, so a registered Content-Type
            // would replace it.
            conn.setRequestProperty("User-Agent", userAgent);

            // send headers
            conn.setRequestProperty("Content-Type",
                    String.format("%s; boundary=\"%s\"",
                            contentType == null ? "multipart/form-data" : contentType, boundary));            

            // extra headers
            for(Pair<String, String> header : requestHeaders) {
                conn.setRequestProperty(header.first, header.second);
            }

            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.connect();

            // send formData
            OutputStream outputStream = new BufferedOutputStream(conn.getOutputStream());
            for(FormPart part : formParts) {
                // With boundary B, a Data part named a with value 1 becomes --B CRLF,
                // Content-Disposition: form-data; name="a" CRLF CRLF, then 1 and a closing CRLF.
                outputStream.write(String.format("--%s\r\n", boundary).getBytes());

                // fileName only sets the filename shown in the header and falls back to value. The
                // bytes always come from the file at path value.
                if(part.type == PartType.File) {
                    // send file data
                    String fileName = (part.fileName != null) ? part.fileName : part.value;
                    String disposition = part.contentDisposition;
                    // A supplied disposition replaces the whole header block. It must therefore
                    // end with the blank line that separates the headers from the data.
                    if(disposition == null) { 
                        disposition = String.format(
                                "Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"\r\n" +
                                "Content-Type: image/jpeg\r\n\r\n",
                                part.name, fileName);
                    }
                    outputStream.write(disposition.getBytes());

                    FileInputStream fileInputStream = new FileInputStream(part.value);
                    int bufferLen = 0;
                    while((bufferLen = fileInputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bufferLen);
                    }

                    fileInputStream.close();
                } else if(part.type == PartType.Data) {
                    String disposition = part.contentDisposition;
                    if(disposition == null) {
                        disposition = String.format(
                            "Content-Disposition: form-data; name=\"%s\"\r\n\r\n", part.name);
                    }
                    outputStream.write(disposition.getBytes());
                    outputStream.write(part.value.getBytes());
                }

                outputStream.write("\r\n".getBytes());
            }

            // The closing delimiter adds two dashes after the boundary.
            outputStream.write(String.format("--%s--\r\n", boundary).getBytes());
            outputStream.flush();

            lastResponseCode = 0;  // unknown response code
            lastResponseCode = conn.getResponseCode();


            // receive response page
            InputStream inputStream = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream), 1000);

            String line = reader.readLine();
            while(line != null) {
                response.append(line);
                line = reader.readLine();
            }
            inputStream.close();
            conn.disconnect();

            return true;
        } catch(Exception e) {
            if(conn != null) {
                conn.disconnect();
            }
        }

        return lastResponseCode != 0;
    }
    
    
    /*
     * 서버에 형식적인 집합data post
     */
    public final boolean postForm(String url, FormPart formParts[], StringBuilder response) {
        // Each part becomes name=value joined by '&': parts (a, "x y") and (b, "1") give
        // a=x+y&b=1. Names are not encoded, and formParts needs at least one part for the trailing
        // '&' to be cut.
        addHeader("Content-Type", "application/x-www-form-urlencoded");

        String data = "";
        for(FormPart part : formParts) {
            data += String.format("%s=%s", part.name, UrlUtils.urlEncode(part.value, false));
            data += "&";
        }
        data = data.substring(0, data.length() - 1);

        // The form's Content-Type is for this request alone: left registered, it would replace
        // the multipart one of a later postMultipart, and each postForm would add it again.
        boolean sent = request(url, "POST", data, response);
        // Removes the Content-Type added above, which is still the last entry because request only
        // reads the list.
        requestHeaders.remove(requestHeaders.size() - 1);
        return sent;
    }


    /**
     * Zero means no status code arrived during the last call.
     */
    public final int getLastResponseCode() {
        return lastResponseCode;
    }
}
