// Stand-in for the config and time servers: one HTTP server on 127.0.0.1 port 80. The config server is the
// program's licence answer and always refuses ("1"); the time server answers the current date and time.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StandInServers {
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/aycaac.php", answer(null));
        server.createContext("/tmp/time.php", answer("yyyy-MM-dd HH:mm:ss"));
        server.start();
        return server;
    }

    private static HttpHandler answer(final String dateFormat) {
        return new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String text = dateFormat == null ? "1" : new SimpleDateFormat(dateFormat).format(new Date());
                byte[] body = text.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        };
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("config and time servers on http://127.0.0.1:80");
    }
}
