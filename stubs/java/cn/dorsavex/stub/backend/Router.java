/*
 * Part of the backend stand-in for the app's server (see BackendServer): the route table. A route
 * is a method and a path as net/*Interface.java declare it, without the leading "/" and with the
 * base path included (HolidayApiInterface's paths get "appapi/student/" in front); "{name}"
 * segments match any one segment and are read with Request.param(name).
 */
package cn.dorsavex.stub.backend;

import java.util.ArrayList;
import java.util.List;

public class Router {

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.segments = path.split("/");
            this.handler = handler;
        }

        boolean matches(Request request) {
            if (!method.equals(request.method())) {
                return false;
            }
            String[] parts = request.path().split("/");
            if (parts.length != segments.length) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (!isPlaceholder(segments[i]) && !segments[i].equals(parts[i])) {
                    return false;
                }
            }
            for (int i = 0; i < parts.length; i++) {
                if (isPlaceholder(segments[i])) {
                    request.putPathParam(segments[i].substring(1, segments[i].length() - 1), parts[i]);
                }
            }
            return true;
        }

        private static boolean isPlaceholder(String segment) {
            return segment.startsWith("{") && segment.endsWith("}");
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void get(String path, Handler handler) {
        routes.add(new Route("GET", path, handler));
    }

    public void post(String path, Handler handler) {
        routes.add(new Route("POST", path, handler));
    }

    public void put(String path, Handler handler) {
        routes.add(new Route("PUT", path, handler));
    }

    public void delete(String path, Handler handler) {
        routes.add(new Route("DELETE", path, handler));
    }

    /** The handler for the request, or null when no route matches. */
    Handler find(Request request) {
        for (Route route : routes) {
            if (route.matches(request)) {
                return route.handler;
            }
        }
        return null;
    }
}
