/*
 * Stand-in for the CC video SDK's local DRM decryption server (com.bokecc.sdk.mobile.drm.DRMServer),
 * which no registry serves. The real one is a local HTTP proxy that decrypts protected videos for the
 * player. Here there is no protected media: start() opens a server socket on 127.0.0.1 (a free port,
 * read with getPort()) that answers every request "404 Not Found"; stop() closes it.
 */
package com.bokecc.sdk.mobile.drm;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class DRMServer {

    private ServerSocket serverSocket;
    private int requestRetryCount;

    public void setRequestRetryCount(int count) {
        requestRetryCount = count;
    }

    public synchronized void start() throws IOException {
        if (serverSocket != null && !serverSocket.isClosed()) {
            return;
        }
        final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        serverSocket = socket;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        Socket client = socket.accept();
                        try {
                            OutputStream out = client.getOutputStream();
                            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("US-ASCII"));
                            out.flush();
                        } finally {
                            client.close();
                        }
                    } catch (IOException e) {
                        // closed by stop(), or the client went away
                    }
                }
            }
        }, "DRMServer");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized int getPort() {
        return serverSocket == null ? 0 : serverSocket.getLocalPort();
    }

    public synchronized void stop() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
