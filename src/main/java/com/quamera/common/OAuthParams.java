/*
 * Holds request parameters in a map kept sorted by key. It renders them as a form or query string,
 * as an Authorization header list, and as the sorted pair string used in an OAuth signature base
 * string. Two static helpers read a URL's query into such a set. Rendering adds no encoding;
 * values are written exactly as stored.
 */
package com.quamera.common;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

public final class OAuthParams
{
    /**
     * String key order; put with an existing key replaces its value.
     */
    private TreeMap<String, String> params = new TreeMap<String, String>();

    public OAuthParams()
    {
        super();
    }

    /**
     * Returns null for a null query. An item is kept only when splitting it at '=' gives exactly
     * two parts, so "a=1&b&c=" yields only a=1, since split drops the empty string after a
     * trailing '='.
     */
    public static final OAuthParams parseQuery(final String query)
    {
        if (query != null)
        {
            OAuthParams params = new OAuthParams();

            String[] param_list = query.split("&");

            for (int i = 0; i < param_list.length; i++)
            {
                String[] item = param_list[i].split("=");
                if (item.length == 2)
                {
                    params.put(item[0], item[1]);
                }
            }
            return params;
        } else
        {
            return null;
        }
    }

    /**
     * URI.getQuery returns the query with escapes already decoded, so "%20" comes back as a space.
     * The result is null when there is no query or the URL does not parse.
     */
    public static final String extractQuery(final String url)
    {
        try
        {
            URI uri = new URI(url);

            return uri.getQuery();
        } catch (URISyntaxException e1)
        {
            // invalid url, returns null
        }
        return null;
    }

    public final String get(final String key)
    {
        return params.get(key);
    }

    /**
     * A view backed by the map, iterated in key order.
     */
    public final Set<Map.Entry<String, String>> entrySet()
    {
        return params.entrySet();
    }

    public final void put(final String key, final String value)
    {
        params.put(key, value);
    }

    public final String toQueryString()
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
                buffer.append("&");
            }
            buffer.append(entry.getKey().toString() + "=" + entry.getValue().toString());
        }

        return buffer.toString();
    }

    public final String toHeaderString()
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

    /**
     * Sorts the whole "key=value" strings, which can differ from key order: keys a and a0 come out
     * as a0=2&a=1, because '0' sorts before '='. An empty set gives an empty string.
     */
    public final String toSignatureBaseString()
    {
        Vector<String> pairs = new Vector<String>();
        for (Map.Entry<String, String> entry : params.entrySet())
        {
            pairs.add(entry.getKey().toString() + "=" + entry.getValue().toString());
        }

        Collections.sort(pairs);
        StringBuilder buf = new StringBuilder();
        for (String pair : pairs)
        {
            if (buf.length() > 0)
            {
                buf.append("&");
            }
            buf.append(pair);
        }
        return buf.toString();
    }

}
