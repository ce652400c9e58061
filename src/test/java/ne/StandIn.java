package ne;

import com.jalnovel.tnui.comms.SocketAdapter;
import com.jalnovel.tnui.protocol.tl1.CommandTemplate;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.ResponseListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;

import com.jalnovel.common.preferences.ApplicationPreferences;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingGateway;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.selfdescription.RetrievalListenerI;
import com.jalnovel.optical.viking.selfdescription.VikingSelfDescriptionFactory;
import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.optical.sm.desktop.NavigationServicesI;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.ContextImpl;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/** Runs the network element stand-in once per test run on a free localhost port. */
public final class StandIn {
    /**
     * 0 until the first call starts NetworkElement; read and written only under the class lock.
     */
    private static int port;

    public static synchronized int port() throws Exception {
        if (port == 0) {
            // Port 0 makes the system pick a free port; the socket is closed again so
            // NetworkElement can bind that port.
            try (ServerSocket s = new ServerSocket(0)) {
                port = s.getLocalPort();
            }
            Thread t = new Thread(() -> {
                try {
                    NetworkElement.main(new String[] {"" + port, "stubs/ne/ne.data"});
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            // Daemon, so the server thread does not keep the JVM running after the tests end.
            t.setDaemon(true);
            t.start();
            // Polls until NetworkElement accepts a connection, 50 ms apart; the connect error is
            // rethrown after 102 failed tries, about 5 s.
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

    /** Sets the program's Context, its preferences kept in a fresh folder, its navigation listing the sessions made here (the first one selected). */
    public static synchronized void context() throws Exception {
        // A Context that already has preferences is kept, so the Context is set at most once per
        // run.
        if (Context.getPreferencesServices() != null) {
            return;
        }
        ApplicationPreferences prefs = new ApplicationPreferences(Files.createTempDirectory("prefs") + "/");
        prefs.setUserNode(SiteManager.class);
        // Any method not handled below gives its type's default: 0 or false for a primitive (read
        // from a one-element array), null for objects and void.
        InvocationHandler none = (proxy, m, args) -> m.getReturnType().isPrimitive() && m.getReturnType() != void.class
            ? Array.get(Array.newInstance(m.getReturnType(), 1), 0) : null;
        // getProductI gives, as a list, the products whose toString equals the argument;
        // getSelectedProduct gives the first product, or null when no session was made.
        Object navigation = Proxy.newProxyInstance(StandIn.class.getClassLoader(),
            new Class<?>[] {NavigationServicesI.class}, (proxy, m, args) -> m.getName().equals("getAllProducts")
                ? new ArrayList<Object>(products) : m.getName().equals("getProductI")
                ? products.stream().filter(p -> p.toString().equals(args[0])).collect(Collectors.toList())
                : m.getName().equals("getSelectedProduct") ? products.stream().findFirst().orElse(null)
                : none.invoke(proxy, m, args));
        // Proxy accepts only interfaces, so this cast holds only while ContextImpl is an
        // interface. A nonempty showStatus message is added to statuses; add returns true, so the
        // call still gives null.
        Context.setContext((ContextImpl) Proxy.newProxyInstance(StandIn.class.getClassLoader(),
            new Class<?>[] {ContextImpl.class}, (proxy, m, args) -> m.getName().equals("getPreferencesServices") ? prefs
                : m.getName().equals("getNavigationServicesI") ? navigation
                : m.getName().equals("showStatus") && args.length == 2 && !"".equals(args[1]) && statuses.add((String) args[1]) ? null
                : none.invoke(proxy, m, args)));
    }

    /** The messages that the applications showed on the status line, in order; an empty one is dropped, as the window manager does. */
    public static final List<String> statuses = new CopyOnWriteArrayList<>();

    /** The products of the sessions made here, as the program's navigation lists its products. */
    private static final List<Object> products = new CopyOnWriteArrayList<>();

    /** Makes the product the one that the navigation gives as selected, as a click on its node does. */
    public static void select(Object product) {
        // Removing first keeps the product listed once, at the head, where getSelectedProduct
        // finds it.
        products.remove(product);
        products.add(0, product);
    }

    /** A TL1 engine over a socket adapter connected to the stand-in. */
    public static TL1Engine engine() throws Exception {
        context();
        SocketAdapter adapter = new SocketAdapter("localhost", port());
        adapter.connect();
        return new TL1Engine(adapter);
    }

    /** A Viking product reached through its gateway, connected to the stand-in, not yet logged in. */
    public static Viking viking() throws Exception {
        context();
        PropertyList data = new PropertyList();
        data.setProperty("ConnectionType", "Network");
        data.setProperty("IP", "localhost");
        data.setProperty("Port", "" + port());
        VikingGateway gateway = new VikingGateway(data);
        if (!gateway.start()) {
            throw new IllegalStateException("no connection");
        }
        // Waits up to 600 × 50 ms, about 30 s, for the gateway to report NE1; if it never does,
        // the Viking gets whatever id the gateway has then.
        for (int i = 0; i < 600 && !"NE1".equals(gateway.getId()); i++) {
            Thread.sleep(50);
        }
        Viking viking = new Viking(gateway.getId(), gateway);
        // Added at the end of the navigation list; select moves it to the head.
        products.add(viking);
        return viking;
    }

    /** A Viking logged in at the stand-in, as far as a login goes without a window: its member shelves known, its self-description read. */
    public static Viking session() throws Exception {
        Viking viking = viking();
        viking.login("ADMIN", "ADMIN");
        // Up to 60 s for the login to build the shelf model, then up to 60 s more for its member
        // shelves; a model still null skips the second wait.
        for (int i = 0; i < 1200 && viking.getShelfModel() == null; i++) {
            Thread.sleep(50);
        }
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        for (int i = 0; i < 1200 && shelf != null && shelf.getMemberShelfModel().getData().isEmpty(); i++) {
            Thread.sleep(50);
        }
        selfDescription(viking);
        return viking;
    }

    /**
     * Reads the self-description of the session with the manager that the login makes, as the
     * login does but without its progress window, which a test has no screen for.
     */
    private static void selfDescription(Viking viking) throws Exception {
        // If the login built no shelf model, shelf is null and the invoke below throws
        // NullPointerException.
        ShelfModel shelf = (ShelfModel) viking.getShelfModel();
        CompletableFuture<NESelfDescription> read = new CompletableFuture<>();
        // Cancel and failure complete with null, so the shelf gets a null description instead of
        // the wait running out.
        VikingSelfDescriptionFactory.createManager(viking).getNESelfDescription(new RetrievalListenerI() {
            public void retrievalStarted() { }
            public void retrievalCancelled() { read.complete(null); }
            public void retrievalCompleted(NESelfDescription description) { read.complete(description); }
            public void retrievalFailed(String error) { read.complete(null); }
            public void retrievalProgress(String message, int done) { }
        });
        // Reached by reflection with setAccessible, which works even if the method is not public.
        Method set = ShelfModel.class.getDeclaredMethod("setNESelfDescriptionData", NESelfDescription.class);
        set.setAccessible(true);
        // After 60 s without an answer, get throws TimeoutException and the shelf is left unset.
        set.invoke(shelf, read.get(60, TimeUnit.SECONDS));
    }

    /**
     * Made by the first shared() call and reused for the whole run; guarded by the class lock.
     */
    private static Viking shared;

    /** One logged-in session that the tests which only retrieve share. */
    public static synchronized Viking shared() throws Exception {
        if (shared == null) {
            shared = session();
        }
        return shared;
    }

    /** Runs the operation; returns null once it completed, its error if it failed. */
    public static OperationError run(Operation operation) throws Exception {
        // The cast holds: on completion read gives null, so the only non-null result is the
        // OperationError.
        return (OperationError) run(operation, () -> null);
    }

    /** Runs the operation; returns what read gives when it completes, its error if it failed. */
    public static Object run(Operation operation, Supplier<Object> read) throws Exception {
        // A cancel completes exceptionally, so get throws ExecutionException; a failure returns
        // its error as a normal result, told apart from read's value only by type.
        CompletableFuture<Object> result = new CompletableFuture<>();
        operation.add(new CommandListenerI() {
            public void operationCancelled(Operation op, Object o) { result.completeExceptionally(new IllegalStateException()); }
            public void operationCompleted(Operation op, Object o) { result.complete(read.get()); }
            public void operationFailed(Operation op, OperationError e, Object o) { result.complete(e); }
            public void operationProgress(Operation op, String text, Object o) { }
            public void operationStarted(Operation op, Object o) { }
        });
        // The listener is added before execute, so an operation that ends at once is still seen.
        operation.execute();
        return result.get(60, TimeUnit.SECONDS);
    }

    /** Refreshes the model; returns null once it is filled, its error if the retrieval failed. */
    public static ModelError refresh(SharedModel model) throws Exception {
        CompletableFuture<ModelError> result = new CompletableFuture<>();
        // Added before refresh, so a fast retrieval is still seen; this method never removes the
        // observer.
        model.add(new RetrievalObserver() {
            public void retrievalProgress(SharedModel m, String message) { }
            public void retrievalCompleted(SharedModel m) { result.complete(null); }
            public void retrievalError(SharedModel m, ModelError error) { result.complete(error); }
        });
        model.refresh();
        return result.get(60, TimeUnit.SECONDS);
    }

    /** Sends the command text through the engine and waits for its reply. */
    public static Response send(TL1Engine engine, String text) throws Exception {
        CompletableFuture<Response> reply = new CompletableFuture<>();
        engine.send(new CommandTemplate(text, true), new ResponseListener() {
            public Object getNotificationPolicy() { return TL1_NOTIFIER_THREAD; }
            public void received(Response r) { reply.complete(r); }
            // A timed-out reply is returned like any other, so the caller has to tell the two
            // apart.
            public void timedOut(Response r) { reply.complete(r); }
        }, 5);
        return reply.get(60, TimeUnit.SECONDS);
    }
}
