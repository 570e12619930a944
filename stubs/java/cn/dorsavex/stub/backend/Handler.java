/*
 * Part of the backend stand-in for the app's server (see BackendServer): one endpoint. It returns
 * the envelope's data (null is fine) or throws ApiError for a failure code.
 */
package cn.dorsavex.stub.backend;

public interface Handler {

    Object handle(Request request);
}
