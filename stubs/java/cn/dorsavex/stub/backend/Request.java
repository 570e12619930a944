/*
 * Part of the backend stand-in for the app's server (see BackendServer): one request, with its
 * path placeholders, query string, url-encoded form fields, headers and raw body.
 */
package cn.dorsavex.stub.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Request {

    private final String method;
    private final String path;
    private final Map<String, String> pathParams = new HashMap<>();
    private final Map<String, String> query;
    private final Map<String, String> form;
    private final Map<String, List<String>> headers;
    private final String body;

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod().toUpperCase();
        String rawPath = exchange.getRequestURI().getRawPath();
        path = decode(rawPath.startsWith("/") ? rawPath.substring(1) : rawPath);
        query = parse(exchange.getRequestURI().getRawQuery());
        headers = exchange.getRequestHeaders();
        body = read(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        form = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? parse(body) : new HashMap<String, String>();
    }

    public String method() {
        return method;
    }

    /** Path without the leading "/", e.g. "appapi/user/login". */
    public String path() {
        return path;
    }

    /**
     * A parameter by name: a path placeholder ({name} in the route), else the query string, else
     * a form field; null when absent.
     */
    public String param(String name) {
        if (pathParams.containsKey(name)) {
            return pathParams.get(name);
        }
        if (query.containsKey(name)) {
            return query.get(name);
        }
        return form.get(name);
    }

    public String header(String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The raw body (e.g. the JSON of a @Body request). */
    public String body() {
        return body;
    }

    void putPathParam(String name, String value) {
        pathParams.put(name, value);
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }
}
