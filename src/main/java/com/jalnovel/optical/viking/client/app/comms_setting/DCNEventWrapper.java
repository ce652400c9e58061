/*
 * Runs the comms settings TL1 commands against one network element and turns their results into
 * callbacks on the Swing event thread. Each retrieve builds a TL1Operation whose parseLine turns
 * every response line into a data row. run then attaches a command listener and executes the
 * operation, and the ending event is posted to the event thread and handed to an Outcome.
 * Retrieved rows are stored in the retrieved map, keyed by data class and shelf, so a later
 * non-forced retrieve replays them with fresh set to false. Adds, edits and deletes go through
 * change, which on success empties the whole store and forces a new retrieve of the changed data.
 */
package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.comms_setting.LLSDCCData;
import com.jalnovel.optical.viking.common.app.comms_setting.SLDDData;
import com.jalnovel.optical.viking.common.app.comms_setting.SLDDListData;
import com.jalnovel.optical.viking.common.app.comms_setting.TL1GatewayConnectionsData;
import com.jalnovel.optical.viking.common.app.comms_setting.USBData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_CONFIG;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_OPER_CONFIG;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_FCS_MODE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_L2SIDE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_OPER_CARRIER;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_OPER_L2SIDE;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_PROTOCOL;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_TCONNECT;
import com.jalnovel.optical.viking.common.tl1param.PARAM_NETWORK_DOMAIN;
import com.jalnovel.optical.viking.common.tl1param.PARAM_SLDD_CONFIG;
import com.jalnovel.optical.viking.common.app.comms_setting.LANData;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/**
 * Sends the TL1 requests of the comms settings pages to the network element and hands the
 * outcome back. Retrieved data goes to every page that registered for its data class with
 * {@link #registerDataListener(Class, ClientCompletionListenerI)}, and is kept per shelf, so a
 * retrieve that is not forced answers from what was retrieved before. The end of each request
 * goes to the listener that sent it. All answers arrive on the event thread.
 */
public class DCNEventWrapper implements DCNClientResource {

    /**
     * run stores the request type as the operation's user object, and change compares against
     * these constants to pick the listener callback; any type other than ADD or EDIT ends in
     * deleteCompleted.
     */
    private static final String RETRIEVE = "RETRIEVE";
    private static final String ADD = "ADD";
    private static final String EDIT = "EDIT";
    private static final String DELETE = "DELETE";

    private final Viking product;
    private final ClientNotificationListenerI notificationListener;

    /**
     * Maps a data class to the pages that want its rows. The lists are copy-on-write, so deliver
     * can walk a list while a page registers or unregisters.
     */
    private final Map<Class<?>, List<ClientCompletionListenerI>> dataListeners =
            new ConcurrentHashMap<Class<?>, List<ClientCompletionListenerI>>();

    private final Map<String, Retrieved> retrieved = new ConcurrentHashMap<String, Retrieved>();

    /** Data kept from a retrieve. */
    private static final class Retrieved {
        /**
         * The array stored here is the same one handed to the listeners on the retrieve, and it is
         * handed out again on each cached answer.
         */
        private final Object[] data;
        private final Date date;

        private Retrieved(Object[] data, Date date) {
            this.data = data;
            this.date = date;
        }
    }

    /**
     * @param product the network element the requests go to
     * @param notificationListener hears of every retrieve of the LAN and LLSDCC data; may be null
     */
    public DCNEventWrapper(Viking product, ClientNotificationListenerI notificationListener) {
        this.product = product;
        this.notificationListener = notificationListener;
    }

    /**
     * Makes the listener hear of the retrieved data of the class.
     *
     * @param dataClass the class of the rows, such as {@link LLSDCCData}
     * @param listener gets the rows in
     *        {@link ClientCompletionListenerI#dataReceived(int, Object[], Date, boolean)}
     */
    public void registerDataListener(Class<?> dataClass, ClientCompletionListenerI listener) {
        // A class gets its list on its first registration. Registering the same listener twice
        // leaves one entry, so it hears each delivery once.
        List<ClientCompletionListenerI> listeners = dataListeners.get(dataClass);
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<ClientCompletionListenerI>();
            dataListeners.put(dataClass, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterDataListener(Class<?> dataClass, ClientCompletionListenerI listener) {
        // Removing the listener leaves the list in the map even when it becomes empty; deliver
        // then walks an empty list and calls no one.
        List<ClientCompletionListenerI> listeners = dataListeners.get(dataClass);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Forgets the listeners and the data kept.
     */
    public void destroy() {
        // After this no page hears of data until it registers again, and the next retrieve of any
        // kind goes to the network element even when it is not forced.
        dataListeners.clear();
        retrieved.clear();
    }

    // ------------------------------------------------------------------ LAN

    /**
     * Retrieves the LAN ports, or the wayside channels, of the shelf. The rows go to the
     * notification listener; the end to the request listener.
     *
     * @param forced false to answer from the data kept, when there is any
     * @param wscData true for the wayside channels
     */
    public void getLAN(final int shelfId, final ClientRequestListenerI listener, boolean forced, final boolean wscData) {
        // The wayside channel rows share the LANData class but get their own key, so a cached LAN
        // answer is never replayed for a wayside channel request, or the reverse. For shelf 2 the
        // keys are the LANData class name followed by "@2" and by "@2-WSC".
        final String key = key(LANData.class, shelfId) + (wscData ? "-WSC" : "");
        // When forced is set the lookup is skipped, so the request always reaches the network
        // element and its rows replace the kept ones.
        Retrieved kept = forced ? null : retrieved.get(key);
        if (kept != null) {
            // The cached answer is still posted to the event queue rather than called directly, so
            // the method returns before any listener hears of data, just as for a real request;
            // fresh is false here.
            SwingUtilities.invokeLater(() -> {
                if (notificationListener != null) {
                    notificationListener.lanDataReceived(shelfId, (LANData[]) kept.data, kept.date, false, wscData);
                }
                if (listener != null) {
                    listener.getLANCompleted(null);
                }
            });
            return;
        }
        // LAN does not go through retrieve, so its rows reach only the notification listener and
        // never the data listeners registered for LANData.
        final List<LANData> rows = new ArrayList<LANData>();
        TL1Operation operation = new TL1Operation(product) {
            @Override
            protected void parseLine(TL1Line line) {
                // A line that cannot be read is logged and skipped; the rows read from the other
                // lines are still kept and delivered.
                try {
                    // The first item of the first block is the AID as the response gives it;
                    // VikingId turns it into the display form that goes into the row.
                    String aidNoShelf = line.getItem(0, 0);
                    String aid = new VikingId(aidNoShelf, false, true).getDisplay();
                    rows.add(new LANData(aid,
                            PARAM_LAN_CONFIG.getInstance(line.getNamedItemValue(PARAM_LAN_CONFIG.getTl1ParamName())),
                            PARAM_LAN_OPER_CONFIG.getInstance(
                                    line.getNamedItemValue(PARAM_LAN_OPER_CONFIG.getTl1ParamName())),
                            line.getNamedItemValue("MACADDR")));
                } catch (RuntimeException e) {
                    Context.logError("DCNEventWrapper: a LAN line could not be read", e);
                }
            }
        };
        operation.setCommand(wscData ? ClientOperation.RTRV_WSC.getCommand() : ClientOperation.RTRV_LAN.getCommand());
        // The "-ALL" AID asks for every port of the shelf in one response, for example
        // SHELF-4-ALL.
        operation.setAID("SHELF-" + shelfId + "-ALL");
        run(operation, RETRIEVE, new Outcome() {
            @Override
            public void succeeded(Date date) {
                LANData[] data = rows.toArray(new LANData[rows.size()]);
                // The rows are stored before the listeners are called, so a non-forced retrieve
                // that a listener starts already finds them.
                retrieved.put(key, new Retrieved(data, date));
                if (notificationListener != null) {
                    notificationListener.lanDataReceived(shelfId, data, date, true, wscData);
                }
                if (listener != null) {
                    listener.getLANCompleted(null);
                }
            }

            @Override
            public void failed(String error) {
                if (listener != null) {
                    // A failed retrieve leaves the kept rows as they were, so a later non-forced
                    // request still replays the older data.
                    listener.getLANCompleted(error);
                }
            }
        });
    }

    // ------------------------------------------------------------------ LLSDCC

    /**
     * Retrieves the lower layer data communication channels of the shelf.
     */
    public void getLLSDCC(final int shelfId, ClientCompletionListenerI listener, boolean forced) {
        // parseLine fills this list as response lines arrive, and retrieve's success callback
        // reads it, so each request needs a new list.
        final List<LLSDCCData> rows = new ArrayList<LLSDCCData>();
        TL1Operation operation = new TL1Operation(product) {
            @Override
            protected void parseLine(TL1Line line) {
                try {
                    // Unlike the LAN rows, the AID is kept as the response gives it, without the
                    // display conversion; the add, edit and delete commands send it back through
                    // getTl1AID.
                    rows.add(new LLSDCCData(line.getItem(0, 0),
                            PARAM_LLSDCC_CARRIER.getInstance(
                                    line.getNamedItemValue(PARAM_LLSDCC_CARRIER.getTl1ParamName())),
                            PARAM_LLSDCC_OPER_CARRIER.getInstance(
                                    line.getNamedItemValue(PARAM_LLSDCC_OPER_CARRIER.getTl1ParamName())),
                            PARAM_LLSDCC_PROTOCOL.getInstance(
                                    line.getNamedItemValue(PARAM_LLSDCC_PROTOCOL.getTl1ParamName())),
                            line.getNamedItemValue("L2INFO"),
                            PARAM_LLSDCC_L2SIDE.getInstance(
                                    line.getNamedItemValue(PARAM_LLSDCC_L2SIDE.getTl1ParamName())),
                            PARAM_LLSDCC_OPER_L2SIDE.getInstance(
                                    line.getNamedItemValue(PARAM_LLSDCC_OPER_L2SIDE.getTl1ParamName())),
                            product,
                            line.getNamedItemValue(PARAM_LLSDCC_TCONNECT.getTl1ParamName()),
                            PARAM_LLSDCC_FCS_MODE.getInstance(
                                    line.getNamedItemValue(PARAM_LLSDCC_FCS_MODE.getTl1ParamName())),
                            PARAM_NETWORK_DOMAIN.getInstance(
                                    line.getNamedItemValue(PARAM_NETWORK_DOMAIN.getTl1ParamName())),
                            line.getNamedItemValue("LANPORT")));
                } catch (RuntimeException e) {
                    Context.logError("DCNEventWrapper: an LLSDCC line could not be read", e);
                }
            }
        };
        retrieve(operation, ClientOperation.RTRV_LLSDCC, "SHELF-" + shelfId + "-ALL", LLSDCCData.class, shelfId,
                rows, listener, forced);
    }

    public void addLLSDCC(LLSDCCData data, ClientCompletionListenerI listener) {
        TL1Operation operation = new TL1Operation(product);
        operation.setCommand("ENT-LLSDCC");
        setLLSDCCParameters(operation, data);
        // On success, the channel's shelf is taken from its own AID and that shelf's channels are
        // retrieved again with no request listener; the refreshed rows reach the pages through
        // their data listeners.
        change(operation, ADD, listener, () -> getLLSDCC(shelfOf(data.getTl1AID()), null, true));
    }

    public void editLLSDCC(LLSDCCData data, ClientCompletionListenerI listener) {
        TL1Operation operation = new TL1Operation(product);
        operation.setCommand("ED-LLSDCC");
        setLLSDCCParameters(operation, data);
        change(operation, EDIT, listener, () -> getLLSDCC(shelfOf(data.getTl1AID()), null, true));
    }

    public void deleteLLSDCC(LLSDCCData data, ClientCompletionListenerI listener) {
        TL1Operation operation = new TL1Operation(product);
        operation.setCommand("DLT-LLSDCC");
        operation.setAID(data.getTl1AID());
        if (data.getCarrier() != null) {
            // Only the carrier goes with the delete, in the default block; when the carrier is
            // null the command carries the AID alone.
            operation.setParameter(TL1Operation.COMMAND_DEFAULT_ND_BLOCKNUM, PARAM_LLSDCC_CARRIER.getTl1ParamName(),
                    data.getCarrier().getTL1Value());
        }
        change(operation, DELETE, listener, () -> getLLSDCC(shelfOf(data.getTl1AID()), null, true));
    }

    /**
     * The AID is always set, and every parameter goes in the default block. Only fields that are
     * set are sent, so a null field is absent from the command rather than sent empty.
     */
    private static void setLLSDCCParameters(TL1Operation operation, LLSDCCData data) {
        int block = TL1Operation.COMMAND_DEFAULT_ND_BLOCKNUM;
        operation.setAID(data.getTl1AID());
        if (data.getCarrier() != null) {
            operation.setParameter(block, PARAM_LLSDCC_CARRIER.getTl1ParamName(), data.getCarrier().getTL1Value());
        }
        if (data.getProtocol() != null) {
            operation.setParameter(block, PARAM_LLSDCC_PROTOCOL.getTl1ParamName(), data.getProtocol().getTL1Value());
        }
        // L2 info is also left out when it is blank, and a value with surrounding spaces is sent
        // trimmed.
        if (data.getL2Info() != null && data.getL2Info().trim().length() > 0) {
            operation.setParameter(block, "L2INFO", data.getL2Info().trim());
        }
        if (data.getL2Side() != null) {
            operation.setParameter(block, PARAM_LLSDCC_L2SIDE.getTl1ParamName(), data.getL2Side().getTL1Value());
        }
        if (data.getFcsMode() != null) {
            operation.setParameter(block, PARAM_LLSDCC_FCS_MODE.getTl1ParamName(), data.getFcsMode().getTL1Value());
        }
        if (data.getMateTl1Aid() != null) {
            operation.setParameter(block, PARAM_LLSDCC_TCONNECT.getTl1ParamName(), data.getMateTl1Aid());
        }
        if (data.getNetDomain() != null) {
            operation.setParameter(block, PARAM_NETWORK_DOMAIN.getTl1ParamName(), data.getNetDomain().getTL1Value());
        }
        if (data.getLanPort() != null) {
            operation.setParameter(block, "LANPORT", data.getLanPort());
        }
    }

    // ------------------------------------------------------------------ SLDD

    /**
     * Retrieves the shelf level data distribution settings of the shelf; the rows are one
     * {@link SLDDData}.
     */
    public void getSLDD(final int shelfId, ClientCompletionListenerI listener, boolean forced) {
        final List<SLDDData> rows = new ArrayList<SLDDData>();
        TL1Operation operation = new TL1Operation(product) {
            @Override
            protected void parseLine(TL1Line line) {
                try {
                    // The configuration value is matched only against AUTO and MANUAL, the two
                    // values in this list.
                    rows.add(new SLDDData(line.getNamedItemValue("ADMINSTATE"),
                            (PARAM_SLDD_CONFIG) com.jalnovel.optical.viking.common.generator.TL1ParamValues.getInstance(
                                    line.getNamedItemValue(PARAM_SLDD_CONFIG.getTl1ParamName()),
                                    java.util.Arrays.asList(PARAM_SLDD_CONFIG.AUTO, PARAM_SLDD_CONFIG.MANUAL)),
                            line.getNamedItemValue("SCOPEID")));
                } catch (RuntimeException e) {
                    Context.logError("DCNEventWrapper: an SLDD line could not be read", e);
                }
            }
        };
        // The AID has no "-ALL" because the settings belong to the shelf as a whole;
        // notifyRetrieved passes on only the first row.
        retrieve(operation, ClientOperation.RTRV_SLDD, "SHELF-" + shelfId, SLDDData.class, shelfId, rows, listener,
                forced);
    }

    public void editSLDD(int shelfId, SLDDData data, ClientCompletionListenerI listener) {
        TL1Operation operation = new TL1Operation(product);
        operation.setCommand("ED-SLDD");
        operation.setAID("SHELF-" + shelfId);
        int block = TL1Operation.COMMAND_DEFAULT_ND_BLOCKNUM;
        if (data.getAdminState() != null && data.getAdminState().trim().length() > 0) {
            String adminState = data.getAdminState().trim();
            // The page's words are mapped to TL1 values without regard to case; for example, "
            // Enabled " trims to "Enabled" and is sent as ON. Any other word is sent as it is
            // after trimming.
            if (adminState.equalsIgnoreCase("enabled")) {
                adminState = "ON";
            } else if (adminState.equalsIgnoreCase("disabled")) {
                adminState = "OFF";
            }
            operation.setParameter(block, "ADMINSTATE", adminState);
        }
        if (data.getConfig() != null) {
            operation.setParameter(block, PARAM_SLDD_CONFIG.getTl1ParamName(), data.getConfig().getTL1Value());
        }
        // Unlike the admin state here and the scope in addSLDDList, a blank scope ID is still
        // sent, trimmed to an empty value.
        if (data.getScopeId() != null) {
            operation.setParameter(block, "SCOPEID", data.getScopeId().trim());
        }
        change(operation, EDIT, listener, () -> getSLDD(shelfId, null, true));
    }

    /**
     * Retrieves the ports taking part in the shelf level data distribution of the shelf.
     */
    public void getSLDDList(final int shelfId, ClientCompletionListenerI listener, boolean forced) {
        final List<SLDDListData> rows = new ArrayList<SLDDListData>();
        TL1Operation operation = new TL1Operation(product) {
            @Override
            protected void parseLine(TL1Line line) {
                try {
                    // Each row takes its shelf from the request, not from the line, along with the
                    // AID in the first item.
                    rows.add(new SLDDListData(shelfId, line.getItem(0, 0), line.getNamedItemValue("SCOPEID")));
                } catch (RuntimeException e) {
                    Context.logError("DCNEventWrapper: an SLDD list line could not be read", e);
                }
            }
        };
        retrieve(operation, ClientOperation.RTRV_SLDD_LIST, "SHELF-" + shelfId + "-ALL", SLDDListData.class, shelfId,
                rows, listener, forced);
    }

    public void addSLDDList(int shelfId, SLDDListData data, ClientCompletionListenerI listener) {
        TL1Operation operation = new TL1Operation(product);
        operation.setCommand("ENT-SLDD-LIST");
        // The port AID comes from the row; shelfId only picks which list is retrieved again
        // afterwards.
        operation.setAID(data.getAid());
        if (data.getScopeId() != null && data.getScopeId().trim().length() > 0) {
            operation.setParameter(TL1Operation.COMMAND_DEFAULT_ND_BLOCKNUM, "SCOPEID", data.getScopeId().trim());
        }
        change(operation, ADD, listener, () -> getSLDDList(shelfId, null, true));
    }

    public void deleteSLDDList(int shelfId, SLDDListData data, ClientCompletionListenerI listener) {
        TL1Operation operation = new TL1Operation(product);
        operation.setCommand("DLT-SLDD-LIST");
        operation.setAID(data.getAid());
        change(operation, DELETE, listener, () -> getSLDDList(shelfId, null, true));
    }

    // ------------------------------------------------------------------ TL1 gateway

    /**
     * Retrieves the connections the TL1 gateway of the shelf holds.
     */
    public void getTL1GatewayConnections(final int shelfId, ClientCompletionListenerI listener, boolean forced) {
        final List<TL1GatewayConnectionsData> rows = new ArrayList<TL1GatewayConnectionsData>();
        TL1Operation operation = new TL1Operation(product) {
            @Override
            protected void parseLine(TL1Line line) {
                try {
                    rows.add(new TL1GatewayConnectionsData(line.getNamedItemValue("NENAME"),
                            line.getNamedItemValue("SESSION"), line.getNamedItemValue("STATUS"),
                            line.getNamedItemValue("PROTOCOL")));
                } catch (RuntimeException e) {
                    Context.logError("DCNEventWrapper: a TL1 gateway line could not be read", e);
                }
            }
        };
        // TL1 gateway rows go only to the data listeners, because notifyRetrieved has no branch
        // for them.
        retrieve(operation, ClientOperation.RTRV_TL1GW_CONNECTIONS, "SHELF-" + shelfId, TL1GatewayConnectionsData.class,
                shelfId, rows, listener, forced);
    }

    // ------------------------------------------------------------------ USB

    /**
     * Checks the USB ports of the shelf.
     */
    public void getUSB(final int shelfId, ClientCompletionListenerI listener, boolean forced) {
        final List<USBData> rows = new ArrayList<USBData>();
        TL1Operation operation = new TL1Operation(product) {
            @Override
            protected void parseLine(TL1Line line) {
                try {
                    rows.add(new USBData(line.getItem(0, 0), line.getNamedItemValue("STATUS")));
                } catch (RuntimeException e) {
                    Context.logError("DCNEventWrapper: a USB line could not be read", e);
                }
            }
        };
        // The USB AID names the shelf's ports directly, for example USB-1-ALL, and CHK_USB
        // supplies the command.
        retrieve(operation, ClientOperation.CHK_USB, "USB-" + shelfId + "-ALL", USBData.class, shelfId, rows, listener,
                forced);
    }

    /**
     * Deletes the contents of the USB port; a null port deletes nothing and succeeds.
     */
    public void deleteUSB(int shelfId, USBData data, final ClientCompletionListenerI listener) {
        if (data == null) {
            // A null row still ends through the event queue, so the caller hears of it after
            // returning, as on the other paths. This path calls the listener with no null check,
            // so a caller passing null data must pass a listener.
            SwingUtilities.invokeLater(() -> listener.deleteCompleted(null));
            return;
        }
        TL1Operation operation = new TL1Operation(product);
        operation.setCommand("DLT-USB");
        operation.setAID(data.getAid());
        // On success, the shelf's USB ports are checked again with forced set, so the emptied port
        // shows.
        change(operation, DELETE, listener, () -> getUSB(shelfId, null, true));
    }

    // ------------------------------------------------------------------ running requests

    /** The end of a request. */
    private interface Outcome {
        /**
         * Both methods run on the event thread, because run posts every call to them there.
         */
        void succeeded(Date date);

        void failed(String error);
    }

    private static String key(Class<?> dataClass, int shelfId) {
        return dataClass.getName() + "@" + shelfId;
    }

    /**
     * Runs a retrieve, or answers from the data kept when it is not forced, and hands the rows to
     * the listeners of the data class.
     */
    private <T> void retrieve(TL1Operation operation, final ClientOperation clientOperation, String aid,
            final Class<T> dataClass, final int shelfId, final List<T> rows, final ClientCompletionListenerI listener,
            boolean forced) {
        final String key = key(dataClass, shelfId);
        // The cache rule is the same as in getLAN: a request goes out when forced is set or when
        // nothing is kept for this class and shelf.
        Retrieved kept = forced ? null : retrieved.get(key);
        if (kept != null) {
            SwingUtilities.invokeLater(() -> {
                deliver(dataClass, shelfId, kept.data, kept.date, false);
                if (listener != null) {
                    listener.retrieveCompleted(clientOperation, null);
                }
            });
            return;
        }
        // The command and AID are set only after the cache check, so on a cached answer the
        // operation is left untouched and never executed.
        operation.setCommand(clientOperation.getCommand());
        operation.setAID(aid);
        run(operation, RETRIEVE, new Outcome() {
            @Override
            public void succeeded(Date date) {
                @SuppressWarnings("unchecked")
                T[] data = rows.toArray((T[]) java.lang.reflect.Array.newInstance(dataClass, rows.size()));
                retrieved.put(key, new Retrieved(data, date));
                // The order is: store the rows, tell the data listeners, tell the notification
                // listener, then tell the requester. So when retrieveCompleted runs, the pages
                // have already received the new rows.
                deliver(dataClass, shelfId, data, date, true);
                notifyRetrieved(shelfId, data, date);
                if (listener != null) {
                    listener.retrieveCompleted(clientOperation, null);
                }
            }

            @Override
            public void failed(String error) {
                if (listener != null) {
                    listener.retrieveCompleted(clientOperation, error);
                }
            }
        });
    }

    /**
     * @return the shelf of an access identifier such as OC192-1-5-1
     */
    private static int shelfOf(String aid) {
        return new VikingId(aid, true).getShelfId();
    }

    /**
     * Runs an add, edit or delete. The data kept of the network element may no longer be right
     * afterwards, so all of it is dropped when the change succeeded, and the data changed is
     * retrieved again for the pages that show it.
     *
     * @param reload retrieves the data changed
     */
    private void change(TL1Operation operation, final String type, final ClientCompletionListenerI listener,
            final Runnable reload) {
        run(operation, type, new Outcome() {
            @Override
            public void succeeded(Date date) {
                // The whole store is emptied, for every shelf and data class including the LAN
                // keys, so any later non-forced retrieve goes to the network element.
                retrieved.clear();
                // The requester hears of success before the reload starts. The reload is forced,
                // and its rows arrive later through the data listeners. A failed change runs no
                // reload and keeps the stored data.
                end(null);
                reload.run();
            }

            @Override
            public void failed(String error) {
                end(error);
            }

            private void end(String error) {
                if (listener == null) {
                    return;
                }
                if (ADD.equals(type)) {
                    listener.addCompleted(error);
                } else if (EDIT.equals(type)) {
                    listener.editCompleted(error);
                } else {
                    listener.deleteCompleted(error);
                }
            }
        });
    }

    private void run(TL1Operation operation, String type, final Outcome outcome) {
        // The type travels with the operation as its user object, but the listener below does not
        // read it back.
        operation.setUserObject(type);
        operation.add(new CommandListenerI() {
            @Override
            public void operationCancelled(Operation anOperation, Object userObject) {
                // A cancel is reported as a failure, with the "Cancelled" text from the resource
                // bundle, so the pages handle it like any other error.
                SwingUtilities.invokeLater(() -> outcome.failed(clientBundle.getStringSafely("Cancelled")));
            }

            @Override
            public void operationCompleted(final Operation anOperation, Object userObject) {
                // The completion time is read before posting. When the operation has none, the
                // time at which the completion is handled is used instead.
                final Date date = anOperation.getCompletionTime() == null ? new Date() : anOperation.getCompletionTime();
                SwingUtilities.invokeLater(() -> outcome.succeeded(date));
            }

            @Override
            public void operationFailed(Operation anOperation, final OperationError operationError, Object userObject) {
                // A failure that comes without an error object gets the "FAILED" resource text.
                final String error = operationError == null ? clientBundle.getStringSafely("FAILED")
                        : operationError.userErrorText;
                SwingUtilities.invokeLater(() -> outcome.failed(error));
            }

            // Progress and start events are ignored; only the three ending events lead to an
            // Outcome call.
            @Override
            public void operationProgress(Operation anOperation, String progressText, Object userObject) {
            }

            @Override
            public void operationStarted(Operation anOperation, Object userObject) {
            }
        });
        // The listener is attached before execute is called, so it is in place for every event of
        // the run.
        operation.execute();
    }

    private void deliver(Class<?> dataClass, int shelfId, Object[] data, Date date, boolean fresh) {
        // Listeners get the array itself; a class that no page registered for is skipped.
        List<ClientCompletionListenerI> listeners = dataListeners.get(dataClass);
        if (listeners == null) {
            return;
        }
        for (ClientCompletionListenerI listener : listeners) {
            listener.dataReceived(shelfId, data, date, fresh);
        }
    }

    private void notifyRetrieved(int shelfId, Object[] data, Date date) {
        if (notificationListener == null) {
            return;
        }
        // Only LLSDCC, SLDD list and SLDD rows are passed on here; gateway and USB rows are not,
        // and LAN rows reach this listener from getLAN itself. An empty SLDD array is skipped
        // because only its first row is sent.
        if (data instanceof LLSDCCData[]) {
            notificationListener.llsdccDataReceived(shelfId, (LLSDCCData[]) data, date, true);
        } else if (data instanceof SLDDListData[]) {
            notificationListener.slddListDataReceived(shelfId, (SLDDListData[]) data, date, true);
        } else if (data instanceof SLDDData[] && data.length > 0) {
            notificationListener.slddDataReceived(shelfId, (SLDDData) data[0], date, true);
        }
    }
}
