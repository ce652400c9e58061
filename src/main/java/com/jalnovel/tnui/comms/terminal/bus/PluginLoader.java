/*
 * Acts as the plugin bus of one terminal. addPlugin builds plugins by class name through
 * reflection and passes this loader to them as their bus, and listeners are added with
 * registerPluginListener. broadcast walks the listener list and, for each listener, checks the
 * message class against the matching listener interface. It then calls the method that fits,
 * picking among two or three methods by the message's fields.
 */
package com.jalnovel.tnui.comms.terminal.bus;

import com.jalnovel.tnui.comms.terminal.bus.event.CommAdapterConnectionListener;
import com.jalnovel.tnui.comms.terminal.bus.event.CommAdapterConnectionRequest;
import com.jalnovel.tnui.comms.terminal.bus.event.ConfigurationListener;
import com.jalnovel.tnui.comms.terminal.bus.event.ConfigurationRequest;
import com.jalnovel.tnui.comms.terminal.bus.event.FileLoggingStatusListener;
import com.jalnovel.tnui.comms.terminal.bus.event.FileLoggingStatusMessage;
import com.jalnovel.tnui.comms.terminal.bus.event.OnlineStatus;
import com.jalnovel.tnui.comms.terminal.bus.event.OnlineStatusListener;
import com.jalnovel.tnui.comms.terminal.bus.event.TerminalDisplayData;
import com.jalnovel.tnui.comms.terminal.bus.event.TerminalDisplayDataListener;
import com.jalnovel.tnui.comms.terminal.bus.event.TerminalTransmitData;
import com.jalnovel.tnui.comms.terminal.bus.event.TerminalTransmitDataListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The plugin bus of one terminal. It creates the plugins by name, from the plugin package, and
 * delivers each message to the listeners of its kind.
 */
public class PluginLoader implements PluginBus
{
    /**
     * A plain class name is appended to this prefix, so name "Foo" loads
     * com.jalnovel.tnui.comms.terminal.bus.plugin.Foo.
     */
    private static final String PLUGIN_PACKAGE = "com.jalnovel.tnui.comms.terminal.bus.plugin.";

    /**
     * Copy-on-write, so a listener may register or deregister during a broadcast without
     * disturbing the loop, which walks a snapshot.
     */
    private final List<Object> listeners = new CopyOnWriteArrayList<Object>();

    /**
     * Creates the plugin of that class name, which takes the bus in its constructor.
     *
     * @return the plugin, or null if it cannot be created.
     */
    public Plugin addPlugin(String name)
    {
        try {
            // The class needs a public constructor that takes a PluginBus. A missing class, a
            // missing constructor or a constructor that throws all surface as
            // ReflectiveOperationException; a class that is not a Plugin throws ClassCastException
            // instead.
            return (Plugin) Class.forName(PLUGIN_PACKAGE + name).getConstructor(PluginBus.class).newInstance(this);
        } catch (ReflectiveOperationException e) {
            System.err.println("PluginLoader: cannot create plugin " + name + ": " + e);
            return null;
        }
    }

    public void registerPluginListener(Object listener)
    {
        // Duplicates are not checked, so a listener added twice is called twice for each message.
        listeners.add(listener);
    }

    public void deregisterPluginListener(Object listener)
    {
        // Removes the first occurrence only.
        listeners.remove(listener);
    }

    public void broadcast(Object message)
    {
        // Listeners are called in the order they registered. The branches are exclusive, so each
        // listener gets at most one call per message, and a listener whose interface does not
        // match the message class is passed over.
        for (Object listener : listeners) {
            if (message instanceof TerminalDisplayData && listener instanceof TerminalDisplayDataListener) {
                ((TerminalDisplayDataListener) listener).displayData(((TerminalDisplayData) message).getData());
            } else if (message instanceof TerminalTransmitData && listener instanceof TerminalTransmitDataListener) {
                ((TerminalTransmitDataListener) listener).transmitData(((TerminalTransmitData) message).getData());
            } else if (message instanceof OnlineStatus && listener instanceof OnlineStatusListener) {
                OnlineStatus status = (OnlineStatus) message;
                // An online status passes on the connectedTo value; an offline one carries
                // nothing.
                if (status.isOnline()) {
                    ((OnlineStatusListener) listener).online(status.getConnectedTo());
                } else {
                    ((OnlineStatusListener) listener).offline();
                }
            } else if (message instanceof ConfigurationRequest && listener instanceof ConfigurationListener) {
                ((ConfigurationListener) listener).setConfiguration(((ConfigurationRequest) message).getConfiguration());
            } else if (message instanceof CommAdapterConnectionRequest
                    && listener instanceof CommAdapterConnectionListener) {
                CommAdapterConnectionRequest request = (CommAdapterConnectionRequest) message;
                // A request with no adapter, as from the no-argument constructor, means
                // disconnect.
                if (request.getCommAdapter() != null) {
                    ((CommAdapterConnectionListener) listener).connect(request.getCommAdapter());
                } else {
                    ((CommAdapterConnectionListener) listener).disconnect();
                }
            } else if (message instanceof FileLoggingStatusMessage && listener instanceof FileLoggingStatusListener) {
                FileLoggingStatusMessage status = (FileLoggingStatusMessage) message;
                FileLoggingStatusListener logging = (FileLoggingStatusListener) listener;
                // isLogging is checked first, so a message with logging set counts as a start even
                // if it also carries an error; failing that, an error means failure, and anything
                // else is a stop with its reason.
                if (status.isLogging()) {
                    logging.loggingStarted(status.getFile());
                } else if (status.getError() != null) {
                    logging.loggingError(status.getError());
                } else {
                    logging.loggingStopped(status.getReason());
                }
            }
        }
    }
}
