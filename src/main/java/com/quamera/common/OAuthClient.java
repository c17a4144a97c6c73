/*
 * Signs HTTP requests with OAuth 1.0 HMAC-SHA1 and sends them over HttpURLConnection. request
 * reads the pairs from the URL's query, and signRequest merges them with any form body and freshly
 * generated oauth_* values. It then builds the signature base string and signs it. sendRequest
 * puts the returned oauth_* set into the Authorization header, writes the body for POST and
 * collects the reply. The sorted map in OAuthParams fixes the order of pairs in the base string
 * and in the header.
 */
package com.quamera.common;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Calendar;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class OAuthClient
{
    /**
     * Returns the HTTP status and appends the reply text to response, or returns -1 when no status
     * can be read. params goes only into the Authorization header and content only into the POST
     * body. For any method string other than "POST" the connection keeps its default method, GET,
     * and content is not read.
     */
    private static int sendRequest(final OAuthParams params, final String url, final String method,
            final OAuthParams content, final StringBuilder response)
    {
        HttpURLConnection connection = null;
        InputStream in = null;
        int responseCode = -1;
        try
        {
            URL postUrl = new URL(url);
            connection = (HttpURLConnection) postUrl.openConnection();
            connection.setRequestProperty("User-Agent", "Photoshake");

            // The header is "OAuth " followed by key="value" pairs joined by commas, as in OAuth
            // oauth_nonce="abc",oauth_version="1.0".
            connection.setRequestProperty("Authorization", "OAuth " + buildAuthHeader(params));

            if (method.equals("POST"))
            {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.connect();

                final OutputStream out = new BufferedOutputStream(connection.getOutputStream());
                // The body is the pairs joined with '&' in key order, written as UTF-8 exactly as
                // stored, with no encoding added here.
                out.write(content.toQueryString().getBytes("utf-8"));
                out.flush();
            }

            // For a GET this call is what opens the connection and sends the request.
            responseCode = connection.getResponseCode();
            connection.getResponseMessage();

            in = connection.getInputStream();

            // readLine drops line terminators, so a reply of "a\nb" is appended as "ab".
            BufferedReader reader = new BufferedReader(new InputStreamReader(in), 1000);
            String responseStr = reader.readLine();

            while (responseStr != null)
            {
                response.append(responseStr);
                responseStr = reader.readLine();
            }
            in.close();

            connection.disconnect();

        } catch (IOException e)
        {
            // getInputStream throws an IOException for an error status, so the status is read
            // again and returned in place of -1. A malformed URL is also an IOException;
            // connection is then still null, the lookup throws, and -1 stays.
            responseCode = -1;
            try
            {
                responseCode = connection.getResponseCode();
            } catch (Exception e1)
            {
                // ignore
            }
        } catch (Exception e)
        {
            // Any other exception drops the connection, if one was opened, and reports -1.
            if (connection != null)
            {
                connection.disconnect();
            }
            responseCode = -1;
        }
        return responseCode;
    }

    /**
     * The URL keeps its query for sending while the query's pairs are also signed. params is
     * signed and, for POST, also sent as the body. token, callback and verifier may be null to
     * leave their oauth_* entries out.
     */
    public static final int request(final String url, final String method, final OAuthParams params,
            final String consumerKey, final String consumerSecret, final String token, final String tokenSecret,
            final String callback, final String verifier, final StringBuilder response)
    {
        // A URL with no query, or one that fails to parse, gives null here and from parseQuery, so
        // signRequest starts from an empty set.
        String query = OAuthParams.extractQuery(url);
        OAuthParams urlParams = OAuthParams.parseQuery(query);
        OAuthParams signedParams = signRequest(urlParams, url, method, params, consumerKey, consumerSecret, token,
                tokenSecret, callback, verifier);
        return sendRequest(signedParams, url, method, params, response);

    }

    /**
     * Returns only the oauth_* pairs plus oauth_signature, ready for the header; the query and
     * body pairs are signed but not returned. A non-null params is filled in place. On equal names
     * a body key replaces a query key, and oauth_* values replace both.
     */
    public static final OAuthParams signRequest(final OAuthParams params, final String url, final String method,
            final OAuthParams content, final String consumerKey, final String consumerSecret, final String token,
            final String tokenSecret, final String callback, final String verifier)
    {
        String sigBaseString;

        // Whole seconds since the epoch, truncated: 5999 ms gives 5.
        long epoch = Calendar.getInstance().getTimeInMillis() / 1000;
        String timestamp = new Long(epoch).toString();
        String nonce = generateNonce();

        OAuthParams oauthParams = new OAuthParams();
        oauthParams.put("oauth_timestamp", timestamp);
        oauthParams.put("oauth_nonce", nonce);
        oauthParams.put("oauth_version", "1.0");
        oauthParams.put("oauth_signature_method", "HMAC-SHA1");
        oauthParams.put("oauth_consumer_key", consumerKey);
        if (token != null)
        {
            oauthParams.put("oauth_token", token);
        }

        if (callback != null)
        {
            oauthParams.put("oauth_callback", callback);
        }
        if (verifier != null)
        {
            oauthParams.put("oauth_verifier", verifier);
        }

        OAuthParams signatureParams;

        if (params == null)
        {
            signatureParams = new OAuthParams();
        } else
        {
            signatureParams = params;
        }

        // add body params
        if (method.equals("POST") && content != null)
        {
            for (Map.Entry<String, String> param : content.entrySet())
            {
                signatureParams.put(param.getKey(), param.getValue());
            }
        }

        // The oauth_* pairs go in last so they win any clash of names, and they must be present
        // before the base string is built because the signature covers them.
        for (Map.Entry<String, String> param : oauthParams.entrySet())
        {
            signatureParams.put(param.getKey(), param.getValue());
        }
        // Base string is METHOD&enc(url without its query)&enc(sorted pairs). The pairs are encoded
        // a second time as a whole, so each '&' and '=' between them becomes %26 and %3D.
        // normalizeUrl returns null on an invalid url.
        sigBaseString = method + "&" + UrlUtils.urlEncode(normalizeUrl(url), true) + "&"
                + UrlUtils.urlEncode(signatureParams.toSignatureBaseString(), true);

        String signature = computeSignature(sigBaseString, consumerSecret, tokenSecret);
        oauthParams.put("oauth_signature", signature);

        return oauthParams;
    }

    private static String generateNonce()
    {
        StringBuilder rand_out = new StringBuilder();
        String alphanum = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

        for (int i = 0; i <= 16; i++)
        {
            int p = (int) (Math.random() * 62.0 - 1.0);
            rand_out.append(alphanum.charAt(p));
        }

        return rand_out.toString();
    }

    /**
     * Values go in as stored: oauth_signature is already encoded by computeSignature, and the
     * other values get no encoding here.
     */
    private static String buildAuthHeader(OAuthParams params)
    {
        StringBuilder buffer = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet())
        {
            if (first)
            {
                first = false;
            } else
            {
                buffer.append(",");
            }
            buffer.append(entry.getKey().toString() + "=\"" + entry.getValue().toString() + "\"");
        }

        return buffer.toString();
    }

    private static String normalizeUrl(String url)
    {
        String out = null;
        try
        {
            URI uri = new URI(url);
            uri = uri.normalize();
            // The query's pairs are signed among the other pairs, so they are left out here.
            out = uri.toString().split("[?#]")[0];
        } catch (URISyntaxException e1)
        {
            // invalid url, returns null
        }
        return out;
    }

    /**
     * The key is the encoded consumer secret, '&', then the encoded token secret, or nothing after
     * '&' when tokenSecret is null. The HMAC-SHA1 digest is Base64 encoded, then URL encoded for
     * the header. Any exception leaves the result null.
     */
    private static String computeSignature(final String baseString, final String consumerSecret,
            final String tokenSecret)
    {
        String signature = null;
        String keyString = UrlUtils.urlEncode(consumerSecret, true) + '&'
                + ((tokenSecret != null) ? UrlUtils.urlEncode(tokenSecret, true) : "");
        try
        {
            byte[] keyBytes = keyString.getBytes("utf-8");

            byte[] text = baseString.getBytes("utf-8");

            SecretKeySpec key = new SecretKeySpec(keyBytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(key);
            byte[] signatureBytes = mac.doFinal(text);
            signature = UrlUtils.urlEncode(new String(Base64.encode(signatureBytes)), true);
        } catch (Exception e)
        {
            // signature stays null
        }
        return signature;
    }
}
