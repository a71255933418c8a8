// Stand-in for the EPB_TRANS server (see README): not the real service, written from the client's calls.
package com.bririren.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import javax.xml.ws.Endpoint;

/**
 * Stand-in for the EPB_TRANS server: serves the JAX-WS endpoint /EPB_TRANS_<DB_ID>/EPB_TRANS on
 * loopback, the patch folder under /EPB_PATCHS/ and the home files under
 * /EPB_TRANS_<DB_ID>/HOME_FILE/NORMAL/.
 *
 * Arguments: port database DB_ID patch-folder home-file-folder
 */
public class CStandInServer {

    public static HttpServer fStart(int iPort, String sDBName, String sDB_ID, String sPatchPath, String sHomeFilePath)
            throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), iPort), 0);
        Endpoint.create(new CEPB_TRANS_StandIn(sDBName))
                .publish(server.createContext("/EPB_TRANS_" + sDB_ID + "/EPB_TRANS"));
        fServeFolder(server, "/EPB_PATCHS/", sPatchPath);
        fServeFolder(server, "/EPB_TRANS_" + sDB_ID + "/HOME_FILE/NORMAL/", sHomeFilePath);
        server.start();
        return server;
    }

    /** GET and HEAD of the folder's files, with Content-Length, Last-Modified and "Range: bytes=n-". */
    private static void fServeFolder(HttpServer server, String sContext, String sPath) {
        server.createContext(sContext, exchange -> {
            try (HttpExchange ex = exchange) {
                File file = new File(sPath, ex.getRequestURI().getPath().substring(sContext.length()));
                if (!file.isFile()) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                long lStart = 0;
                String sRange = ex.getRequestHeaders().getFirst("Range");
                // HTTP also allows closed ranges. A header such as bytes=0-99 does not end in "-",
                // so this stub ignores it and sends the whole file with 200.
                if (sRange != null && sRange.startsWith("bytes=") && sRange.endsWith("-")) {
                    lStart = Long.parseLong(sRange.substring(6, sRange.length() - 1));
                }
                long lLength = file.length() - lStart;
                ex.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME
                        .format(Instant.ofEpochMilli(file.lastModified()).atOffset(ZoneOffset.UTC)));
                ex.getResponseHeaders().set("Content-Length", Long.toString(lLength));
                if ("HEAD".equals(ex.getRequestMethod())) {
                    ex.sendResponseHeaders(200, -1);
                    return;
                }
                ex.sendResponseHeaders(lStart > 0 ? 206 : 200, lLength);
                try (RandomAccessFile input = new RandomAccessFile(file, "r"); OutputStream output = ex.getResponseBody()) {
                    input.seek(lStart);
                    byte[] b = new byte[8192];
                    int nRead;
                    while ((nRead = input.read(b)) > 0) {
                        output.write(b, 0, nRead);
                    }
                }
            } catch (java.io.IOException ex) {
                // the client may close after reading the headers
            }
        });
    }

    public static void main(String[] args) throws Exception {
        fStart(Integer.parseInt(args[0]), args[1], args[2], args[3], args[4]);
        System.out.println("EPB_TRANS stand-in on http://localhost:" + args[0] + "/EPB_TRANS_" + args[2]
                + "/EPB_TRANS?wsdl");
    }
}
