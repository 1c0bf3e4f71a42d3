// Stand-in for the AMap (/v3/ip) and QQ (/ws/location/v1/ip) IP location services, reached as an HTTP
// proxy on loopback: answers in each service's form from the rows {address prefix, province, city,
// adcode, rectangle "lng,lat;lng,lat"} of a table, read on each request, that match the requester.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class IpLocationServer {

    private final HttpServer server;

    public IpLocationServer(List<String[]> table) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v3/ip", exchange -> {
            String[] row = find(table, exchange);
            answer(exchange, row == null ? "{\"status\":\"1\",\"province\":[],\"city\":[],\"adcode\":[],\"rectangle\":[]}"
                    : String.format("{\"status\":\"1\",\"province\":\"%s\",\"city\":\"%s\",\"adcode\":\"%s\","
                    + "\"rectangle\":\"%s\"}", row[1], row[2], row[3], row[4]));
        });
        server.createContext("/ws/location/v1/ip", exchange -> {
            String[] row = find(table, exchange);
            if (row == null) {
                answer(exchange, "{\"status\":375,\"message\":\"unknown address\"}");
                return;
            }
            String[] corners = row[4].split("[,;]");
            answer(exchange, String.format("{\"status\":0,\"result\":{\"ad_info\":{\"province\":\"%s\",\"city\":\"%s\","
                    + "\"adcode\":%s},\"location\":{\"lat\":%s,\"lng\":%s}}}", row[1], row[2], row[3],
                    (Double.parseDouble(corners[1]) + Double.parseDouble(corners[3])) / 2,
                    (Double.parseDouble(corners[0]) + Double.parseDouble(corners[2])) / 2));
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * A row is chosen only by the caller's address; the query, including any ip or key parameter,
     * is ignored, whereas the real AMap and QQ services locate a given ip parameter and refuse
     * requests without a valid key.
     */
    private static String[] find(List<String[]> table, HttpExchange exchange) {
        String address = exchange.getRemoteAddress().getAddress().getHostAddress();
        for (String[] row : table) {
            if (address.startsWith(row[0])) {
                return row;
            }
        }
        return null;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
