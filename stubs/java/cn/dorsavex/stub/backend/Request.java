/*
 * Part of the backend stand-in for the app's server (see BackendServer): one request, with its
 * path placeholders, query string, url-encoded form fields, multipart parts, headers and raw body.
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
    private final Map<String, Part> parts = new HashMap<>();

    /** One part of a multipart/form-data body: its file name (null for a plain field) and bytes. */
    public static class Part {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod().toUpperCase();
        String rawPath = exchange.getRequestURI().getRawPath();
        path = decode(rawPath.startsWith("/") ? rawPath.substring(1) : rawPath);
        query = parse(exchange.getRequestURI().getRawQuery());
        headers = exchange.getRequestHeaders();
        byte[] raw = read(exchange.getRequestBody());
        body = new String(raw, "UTF-8");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        form = type != null && type.startsWith("application/x-www-form-urlencoded")
                ? parse(body) : new HashMap<String, String>();
        if (type != null && type.startsWith("multipart/form-data") && type.contains("boundary=")) {
            parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim());
        }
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
     * a form field (url-encoded, or a multipart part without a file); null when absent.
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

    /** A multipart part by its form name, or null. */
    public Part part(String name) {
        return parts.get(name);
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

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    /**
     * Splits a multipart body at "--boundary"; each part's headers name it (and its file), its
     * bytes run to the CRLF before the next boundary. Parts without a file name are form fields.
     */
    private void parseMultipart(byte[] raw, String boundary) throws UnsupportedEncodingException {
        byte[] delimiter = ("--" + boundary).getBytes("UTF-8");
        byte[] headerEnd = "\r\n\r\n".getBytes("UTF-8");
        int start = indexOf(raw, delimiter, 0);
        while (start >= 0) {
            int headersFrom = start + delimiter.length + 2;
            int headersTo = indexOf(raw, headerEnd, headersFrom);
            int next = indexOf(raw, delimiter, headersFrom);
            if (headersTo < 0 || next < 0 || headersTo > next) {
                break;
            }
            String headers = new String(raw, headersFrom, headersTo - headersFrom, "UTF-8");
            byte[] bytes = new byte[Math.max(0, next - 2 - (headersTo + 4))];
            System.arraycopy(raw, headersTo + 4, bytes, 0, bytes.length);
            String name = null;
            String fileName = null;
            String contentType = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (name != null) {
                parts.put(name, new Part(fileName, contentType, bytes));
                if (fileName == null) {
                    form.put(name, new String(bytes, "UTF-8"));
                }
            }
            start = next;
        }
    }

    /** The quoted value of name="..." in a header line, or null. */
    private static String attribute(String line, String name) {
        String key = " " + name + "=\"";
        int from = line.indexOf(key);
        if (from < 0) {
            key = ";" + name + "=\"";
            from = line.indexOf(key);
        }
        if (from < 0) {
            return null;
        }
        from += key.length();
        int to = line.indexOf('"', from);
        return to < 0 ? null : line.substring(from, to);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
