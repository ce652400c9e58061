package ne;

import com.jalnovel.tnui.comms.SocketAdapter;
import com.jalnovel.tnui.protocol.tl1.CommandTemplate;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.ResponseListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;

import com.jalnovel.common.preferences.ApplicationPreferences;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.ContextImpl;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** Runs the network element stand-in once per test run on a free localhost port. */
public final class StandIn {
    private static int port;

    public static synchronized int port() throws Exception {
        if (port == 0) {
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
            Thread t = new Thread(() -> {
                try {
                    NetworkElement.main(new String[] {"" + port, "src/test/resources/ne.data"});
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            t.setDaemon(true);
            t.start();
            for (int i = 0; ; i++) {
                try (Socket s = new Socket("localhost", port)) {
                    break;
                } catch (java.io.IOException e) {
                    if (i > 100) throw e;
                    Thread.sleep(50);
                }
            }
        }
        return port;
    }

    /** Sets the program's Context, its preferences kept in a fresh folder. */
    public static synchronized void context() throws Exception {
        if (Context.getPreferencesServices() != null) {
            return;
        }
        ApplicationPreferences prefs = new ApplicationPreferences(Files.createTempDirectory("prefs") + "/");
        prefs.setUserNode(SiteManager.class);
        Context.setContext((ContextImpl) Proxy.newProxyInstance(StandIn.class.getClassLoader(),
            new Class<?>[] {ContextImpl.class}, (proxy, m, args) -> m.getName().equals("getPreferencesServices")
                ? prefs : m.getReturnType().isPrimitive() && m.getReturnType() != void.class
                ? Array.get(Array.newInstance(m.getReturnType(), 1), 0) : null));
    }

    /** A TL1 engine over a socket adapter connected to the stand-in. */
    public static TL1Engine engine() throws Exception {
        context();
        SocketAdapter adapter = new SocketAdapter("localhost", port());
        adapter.connect();
        return new TL1Engine(adapter);
    }

    /** Sends the command text through the engine and waits for its reply. */
    public static Response send(TL1Engine engine, String text) throws Exception {
        CompletableFuture<Response> reply = new CompletableFuture<>();
        engine.send(new CommandTemplate(text, true), new ResponseListener() {
            public Object getNotificationPolicy() { return TL1_NOTIFIER_THREAD; }
            public void received(Response r) { reply.complete(r); }
            public void timedOut(Response r) { reply.complete(r); }
        }, 5);
        return reply.get(10, TimeUnit.SECONDS);
    }
}
