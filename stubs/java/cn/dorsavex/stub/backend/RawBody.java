/*
 * Part of the backend stand-in for the app's server (see BackendServer): a handler's answer that is
 * a file (an uploaded picture, an audio file), sent as it is with its content type instead of the
 * JSON envelope.
 */
package cn.dorsavex.stub.backend;

public class RawBody {

    final String contentType;
    final byte[] bytes;

    public RawBody(String contentType, byte[] bytes) {
        this.contentType = contentType;
        this.bytes = bytes;
    }
}
