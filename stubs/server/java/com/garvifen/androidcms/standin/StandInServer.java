// Stand-in for the web API server and the SQL Server databases the app talks to (see the class comment).
package com.garvifen.androidcms.standin;

import org.h2.tools.RunScript;
import org.h2.tools.Server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the two servers the app talks to, which can't be had here: the transport-management
 * web API (over HTTP) and its SQL Server databases (over H2's TCP server in MSSQLServer mode), the TMS
 * database {@value #TMS} and the portal database {@value #PORTAL}. Both sides share one store.
 * Start: {@code java ... StandInServer HTTP_PORT DB_PORT}; both listen on 127.0.0.1.
 */
public final class StandInServer {

    public static final String TMS = "TMS";
    public static final String PORTAL = "Example_Android_Portal";
    public static final String USER = "android";
    public static final String PASSWORD = "DB_PASSWORD_PLACEHOLDER";
    private static final String SETTINGS = ";MODE=MSSQLServer;IGNORECASE=TRUE;DATABASE_TO_UPPER=FALSE;"
            + "CASE_INSENSITIVE_IDENTIFIERS=TRUE;DB_CLOSE_DELAY=-1";

    private final Server tcp;
    private final ServerSocket http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Connection tmsHold;
    private final Connection portalHold;
    private final Api api = new Api(this);

    private StandInServer(int httpPort, int dbPort) throws Exception {
        System.setProperty("h2.bindAddress", "127.0.0.1");
        File dir = new File("stubs/server");
        tmsHold = open(TMS);
        portalHold = open(PORTAL);
        run(tmsHold, new File(dir, "schema.sql"));
        run(tmsHold, new File(dir, "seed.sql"));
        run(portalHold, new File(dir, "portal.sql"));
        tcp = Server.createTcpServer("-tcpPort", String.valueOf(dbPort), "-ifExists").start();
        http = new ServerSocket(httpPort, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                serve();
            }
        }, "stand-in-http");
        t.setDaemon(true);
        t.start();
    }

    /** Starts both servers on 127.0.0.1 with a freshly seeded store. */
    public static StandInServer start(int httpPort, int dbPort) throws Exception {
        return new StandInServer(httpPort, dbPort);
    }

    public int httpPort() {
        return http.getLocalPort();
    }

    public int dbPort() {
        return tcp.getPort();
    }

    /** Stops both servers and drops the in-memory databases. */
    public void stop() {
        try {
            http.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
        tcp.stop();
        // SHUTDOWN discards these in-memory H2 databases, so each start in this stub begins again
        // from the seed scripts, unlike a SQL Server database, which keeps its rows across server
        // restarts.
        for (Connection c : new Connection[]{tmsHold, portalHold}) {
            try (Statement s = c.createStatement()) {
                s.execute("SHUTDOWN");
            } catch (SQLException ignored) {
            }
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: StandInServer HTTP_PORT DB_PORT");
            System.exit(2);
        }
        StandInServer s = start(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
        System.out.println("Web API on http://127.0.0.1:" + s.httpPort() + "/, databases on 127.0.0.1:" + s.dbPort()
                + " (" + TMS + ", " + PORTAL + ")");
    }

    private static Connection open(String db) throws SQLException {
        Properties p = new Properties();
        p.setProperty("user", USER);
        p.setProperty("password", PASSWORD);
        return org.h2.Driver.load().connect("jdbc:h2:mem:" + db + SETTINGS, p);
    }

    Connection tms() throws SQLException {
        return open(TMS);
    }

    Connection portal() throws SQLException {
        return open(PORTAL);
    }

    private static void run(Connection c, File script) throws SQLException, IOException {
        try (Reader in = Files.newBufferedReader(script.toPath(), StandardCharsets.UTF_8)) {
            RunScript.execute(c, in);
        }
    }

    private void serve() {
        while (!http.isClosed()) {
            try {
                final Socket s = http.accept();
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        answer(s);
                    }
                });
            } catch (IOException | RuntimeException e) {
                // closed by stop(), or the pool is down
            }
        }
    }

    /** One HTTP/1.1 exchange; the request line may carry raw spaces, as the app's clients send them. */
    private void answer(Socket s) {
        try (Socket sock = s) {
            InputStream in = new BufferedInputStream(sock.getInputStream());
            String line = readLine(in);
            int a = line.indexOf(' ');
            int b = line.lastIndexOf(' ');
            if (a < 0) {
                return;
            }
            String method = line.substring(0, a);
            String target = b > a ? line.substring(a + 1, b) : line.substring(a + 1);
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
                }
            }
            byte[] body = readBody(in, headers);
            Api.Reply r = api.handle(method, target, headers.getOrDefault("Content-Type", ""), body);
            byte[] bytes = r.body.getBytes(StandardCharsets.UTF_8);
            OutputStream out = sock.getOutputStream();
            out.write(("HTTP/1.1 " + r.status + (r.status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + r.type
                    + "; charset=utf-8\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (IOException ignored) {
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                b.write(c);
            }
        }
        return b.toString("UTF-8");
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
            for (int n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); n > 0;
                 n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                copy(in, b, n);
                readLine(in);
            }
        } else if (headers.containsKey("Content-Length")) {
            copy(in, b, Integer.parseInt(headers.get("Content-Length")));
        }
        return b.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream b, int n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, Math.min(n, buf.length));
            if (r < 0) {
                break;
            }
            b.write(buf, 0, r);
            n -= r;
        }
    }
}
