// Stand-in for the organisation's API server (and the watch service and the other hosts the app calls),
// used by tests and the start command: the server itself, on 127.0.0.1 at a given port.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

public class StandInServer {
    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    private final HttpServer http;
    private final String seedPath;
    private volatile Store store;

    private StandInServer(String seedPath) throws IOException {
        this.seedPath = seedPath;
        this.store = Store.load(seedPath);
        Router router = routes();
        http = HttpServer.create();
        http.createContext("/", ex -> router.serve(ex, store));
    }

    /** Every feature area's paths, registered in one place. */
    static Router routes() {
        Router r = new Router();
        AccountPaths.register(r);
        ProfilePaths.register(r);
        WatchPaths.register(r);
        HealthPaths.register(r);
        ServicePaths.register(r);
        OrderPaths.register(r);
        HomePaths.register(r);
        ShopPaths.register(r);
        MemberPaths.register(r);
        TaskPaths.register(r);
        WorkPaths.register(r);
        ActivityPaths.register(r);
        return r;
    }

    /** Args: [port (default 8777)] [seed path (default stubs/server/seed.json)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8777;
        StandInServer s = start(port, args.length > 1 ? args[1] : DEFAULT_SEED);
        System.out.println("stand-in server on http://127.0.0.1:" + s.getPort());
    }

    /** Starts on the port (0 = any free port) with a fresh store from the default seed. */
    public static StandInServer start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    public static StandInServer start(int port, String seedPath) throws IOException {
        StandInServer s = new StandInServer(seedPath);
        s.http.bind(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Seeds the store anew. */
    public void reset() throws IOException {
        store = Store.load(seedPath);
    }

    public void stop() {
        http.stop(0);
    }
}
