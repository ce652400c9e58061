package com.jalnovel.tnui.product.tl1;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.sm.login.ConnectionTypeControllerI;
import com.jalnovel.optical.sm.login.advanced.CraftConnTypeController;
import com.jalnovel.optical.sm.login.advanced.DirectCableConnTypeController;
import com.jalnovel.optical.sm.login.advanced.ModemConnTypeController;
import com.jalnovel.optical.sm.login.advanced.NetworkConnTypeController;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.CommAdapterException;
import com.jalnovel.tnui.comms.CommAdapterListener;
import com.jalnovel.tnui.comms.ConnectionDropListener;
import com.jalnovel.tnui.comms.ModemAdapter;
import com.jalnovel.tnui.comms.SSHAdapter;
import com.jalnovel.tnui.comms.SerialPortAdapter;
import com.jalnovel.tnui.comms.TelnetAdapter;
import com.jalnovel.tnui.comms.terminal.gui.CommAdapterTerminalDialog;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.Gateway;
import com.jalnovel.tnui.util.SignalledEvent;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.Immutable;
import net.jcip.annotations.ThreadSafe;

/**
 * The TL1Gateway interfaces to the PROXi TL1 layer.
 *
 */
@ThreadSafe
public class TL1Gateway extends Gateway implements CommAdapterListener,
    ConnectionDropListener {
  /** Default TL1 prompt. */
  protected static final String DEFAULT_TL1_PROMPT = "<";
  /** Semicolon String. */
  protected static final String SEMICOLON_STRING = ";";

  /**
   * Fixed at construction from getTL1Prompt(), so a subclass override decides the prompt before
   * any text is received.
   */
  protected final String tl1Prompt;
  @GuardedBy("this") protected IdHandler idRetriever;

  @GuardedBy("connectDataLock") protected boolean firstTime;

  @GuardedBy("connectDataLock") protected SignalledEvent aSigEvt;

  protected final Object connectDataLock = new Object();

  @GuardedBy("connectDataLock") protected boolean connection = false;
  @GuardedBy("connectDataLock") protected long lTimestamp;
  @GuardedBy("connectDataLock") protected long exemptTime;
  @GuardedBy("connectDataLock") protected boolean foundTL1Prompt;

  @Immutable
  class DisplayWarning implements Runnable {
    DisplayWarning(String atitle, String aMsg) {
      msg = aMsg;
      title = atitle;
    }

    public void run() {
      try {
        WarningDialog warningDialog =
            new WarningDialog(
                Context.getFrame(), title, msg, Options.OK, OptionDialog.WARNING);
        warningDialog.show();
        warningDialog = null;
      } catch (Exception e) {
        Context.logError(e);
      }
    }

    private final String msg;
    private final String title;
  }

  /** SignalledEvent used to determine if a proper TL-1 string has been attained. */
  protected final SignalledEvent confirmTL1WorkingState =
      new SignalledEvent("tl1WorkingState", true, false);

  /**
   * Cleared by startTL1's finally, dropConnect and disconnect; doHeartbeat reads it once per 10
   * second wait, so the heartbeat thread can take up to that long to stop.
   */
  @GuardedBy("connectDataLock") private volatile boolean keepRunning = true;

  @GuardedBy("connectDataLock") private boolean first = true;

  @GuardedBy("connectDataLock") protected String accumulatedString = "";

  /** Prompt text that is also accepted as a TL1 prompt. */
  protected static final String NON_ECHO_PROMPT = "IITA";

  /**
   * TL1 Product Constructor
   *
   * @param anAdapter The adapter object for this product.
   * @deprecated Use the PropertyList version to construct a TL1Gateway rather
   *             than assigning it a comAdapter.
   */
  @Deprecated
  public TL1Gateway(final CommAdapter anAdapter) {
    super(anAdapter);
    tl1Prompt = getTL1Prompt();
    idRetriever = new IdHandler(this);
  }

  /**
   * Constructs a new TL1Gateway object with the given connection data.
   *
   * @param connectionData The connection data for this TL1Gateway
   * @throws IOException if the Gateway cannot be constructed with parameters
   *           in <code>connectionData</code>
   */
  public TL1Gateway(final PropertyList connectionData) throws IOException {
    super(connectionData);
    tl1Prompt = getTL1Prompt();
    idRetriever = new IdHandler(this);
  }

  /**
   * Get the String which ends the TL1 full line.
   *
   * @return TL1 prompt
   */
  protected String getTL1Prompt() {
    return DEFAULT_TL1_PROMPT;
  }

  /**
   * Connect with pertinent <code>CommAdapter</code>
   * object.
   * @param newAdapter <code>CommAdapter</code> for connection
   * @return <code>true</code> if the connection is successful
   * @throws IOException if problems are encountered with constructing new
   * <code>CommAdapter</code>
   */
  @Override
  public boolean connect(final CommAdapter newAdapter) throws IOException {
    // Becomes true nowhere in this method, so a successful path always returns true.
    boolean cancelled;
    if (getCommAdapter() != newAdapter) {
      // Only the adapter already set on this gateway may be used for connecting.
      Context.logError("TL1Gateway connect(CommAdapter) encountered a different adatper. " + "Must set adapter before calling connect()." + Arrays.toString(Thread.currentThread().getStackTrace())); //$NON-NLS-1$
      return false;
    }
    try {
      cancelled = false;

      // The clock for the whole connect starts here; getRemainingTime subtracts elapsed time minus
      // exemptTime from timeout(), so time spent in manual dialogs or prompt waits does not use up
      // the budget.
      synchronized (connectDataLock) {
        firstTime = true;
        exemptTime = 0;
        lTimestamp = System.currentTimeMillis();
      }
      getCommAdapter().connect(getRemainingTime());
      if (!negotiateConnection()) {
        return false;
      }
      // The heartbeat event must exist before the listener is added, because received() signals it
      // on every chunk of text.
      startHeartbeat();
      getCommAdapter().addCommAdapterListener(this);
      // Two semicolons prod the NE into printing its banner or prompt, which received() watches
      // for while firstTime is set.
      getCommAdapter().write(SEMICOLON_STRING + SEMICOLON_STRING);
      // At most two attempts; startTL1 sets no flag on success, so after a connected pass the loop
      // ends through connection being true.
      for (int i = 0; (i < 2) && (!connection); i++) {
        // An SSH adapter is not reconnected here once it has dropped.
        if (!getCommAdapter().isConnected()
            && !(getCommAdapter() instanceof SSHAdapter)) {
          getCommAdapter().connect(getRemainingTime());
        }
        if (getCommAdapter().isConnected()) {
          synchronized (connectDataLock) {
            connection = true;
            // Adds the adapter's prompt time to the exempt total, so each attempt extends the
            // remaining time by that amount.
            exemptTime += adapter.getPromptTime();
          }
          startTL1(getCommAdapter(),
              getRemainingTime());
        }
      }

      getCommAdapter().removeCommAdapterListener(this);

      if (!getCommAdapter().isConnected()) {
        return false;
      }
      long consumed;
      synchronized (connectDataLock) {
        // Example: 9000 ms elapsed with 2000 ms exempt reports 7000 ms as consumed connect time.
        consumed = System.currentTimeMillis() - lTimestamp - exemptTime;
      }
      consumedConnectTime(consumed);

      getCommAdapter().setConnectionDropListener(this);
      changeSupport
          .firePropertyChange("CONNECTION_STATE", false, true);
    } catch (final RuntimeException rte) {
      System.err.println("TL1Gateway: Uncaught error during login");
      rte.printStackTrace();
      return false;
    }
    return !cancelled;
  }

  /**
   * Start the heartbeat timer.
   */
  protected final void startHeartbeat() {
    synchronized (connectDataLock) {
      // Closes any earlier event first, so a heartbeat thread still waiting on it is released
      // rather than orphaned.
      if (aSigEvt != null) {
        aSigEvt.close();
      }
      aSigEvt = new SignalledEvent("NE sanity", false, true);
    }
  }

  /**
   * Gets the heartbeat timer.
   * @return <code>SignalledEvent</code> timer object
   */
  protected SignalledEvent getHeartbeat() {
    SignalledEvent aSigEvt;
    synchronized (connectDataLock) {
      aSigEvt = this.aSigEvt;
    }
    return aSigEvt;
  }

  private long getRemainingTime() {
    synchronized (connectDataLock) {
      // Clamped at zero, so a late caller waits zero ms instead of passing a negative timeout.
      return Math.max(0, timeout()
          - (System.currentTimeMillis() - lTimestamp - exemptTime));
    }
  }


  /**
   * TL1 Gateway heartbeat timer. Only called if we're logged in!
   */
  void doHeartbeat() {
    boolean doAgain;
    int nState = 0;

    SignalledEvent heartbeat = getHeartbeat();
    if (heartbeat == null) {
      return; /* Just to be sure */
    }
    do {
      try {
        // A value of 4 means the 10 seconds passed with no text received, 1 ends the loop; any
        // text in between restarts the wait.
        nState = heartbeat.waitForSignal(10000);

        switch (nState) {
          case 4: // timed out: kick the NE
            if (getCommAdapter().isConnected()) {
              // A lone semicolon keeps an idle NE talking so a dead link shows up as a write
              // failure.
              getCommAdapter().write(SEMICOLON_STRING);
              if (isLogParseState()) {
                System.out.println("kick NE");
              }
            }
            break;

          default:
            break;
        }
      } catch (final InterruptedException e) {
        System.err.println("Interrupted...");
      }
      synchronized (connectDataLock) {
        doAgain = keepRunning;
      }
    } while ((nState != 1) && doAgain);
    if (isLogParseState()) {
      System.out.println("terminate heartbeat thread");
    }
  }

  private void dropConnect() {
    synchronized (connectDataLock) {
      keepRunning = false;
    }
    final CommAdapter commAdapter = getCommAdapter();
    commAdapter.removeCommAdapterListener(this);
    commAdapter.setConnectionDropListener(null);
    commAdapter.disconnect();
    synchronized (connectDataLock) {
      first = false;
    }
  }

  @Override
  public void received(final String text) {
    synchronized (connectDataLock) {
      // Text arrives in fragments, so prompts are searched in the running buffer rather than in
      // each chunk.
      accumulatedString = accumulatedString + text;
      if (firstTime) {
        // Modem and serial lines may echo a bare prompt character from line noise or dialling, so
        // they also require "TL1" in the buffer before the banner counts.
        if ((adapter instanceof ModemAdapter)
            || (adapter instanceof SerialPortAdapter)) {
          /**
           * For modem and serial connections, wait until the TL1 prompt together
           * with "TL1", or the "to continue" banner, has been received.
           */
          if (((accumulatedString.indexOf(tl1Prompt) != -1) && (accumulatedString
              .indexOf("TL1") != -1))
              || (accumulatedString.indexOf("to continue") != -1)) {
            bannerState.signal();
            firstTime = false;
            getCommAdapter().write(SEMICOLON_STRING);
          }
        } else {
        if ((accumulatedString.indexOf(tl1Prompt) != -1)
            || (accumulatedString.indexOf("to continue") != -1) || (accumulatedString.indexOf(NON_ECHO_PROMPT) != -1)) {
          bannerState.signal();
          firstTime = false;
          getCommAdapter().write(SEMICOLON_STRING);
        }
        }
      } else {
        // The first prompt after the banner clears the buffer, so later prompts found by
        // confirmTL1Working must come from new output.
        if ((!foundTL1Prompt && accumulatedString.indexOf(tl1Prompt) != -1) || (!foundTL1Prompt && accumulatedString.indexOf(NON_ECHO_PROMPT) != -1)) {
          foundTL1Prompt = true;
          tl1promptState.signal();
          accumulatedString = "";
        } else if (accumulatedString.indexOf(tl1Prompt) != -1 || accumulatedString.indexOf(NON_ECHO_PROMPT) != -1) {
          confirmTL1WorkingState.signal();
        }
      }
    }
    // Any received text counts as life, restarting the heartbeat's 10 second wait.
    final SignalledEvent heartbeat = getHeartbeat();
    if (heartbeat != null) {
      heartbeat.signal();
    }
  }

  protected void startTL1(final CommAdapter anAdapter,
      long lTimeoutMS) throws IOException {
    // One heartbeat thread per startTL1 call; it runs only until the finally block clears
    // keepRunning and closes the event.
    final Thread neST = new Thread("Heartbeat for " + toString()) {
      public void run() {
        doHeartbeat();
      }
    };

    synchronized (connectDataLock) {
      foundTL1Prompt = false;
      keepRunning = true;
    }

    neST.start();

    lTimeoutMS = Math.max(0, lTimeoutMS);
    try {
      try {
        long tl1Timestamp = System.currentTimeMillis();
        switch (bannerState.waitForSignal(lTimeoutMS)) {
          case 2: // signalled
            bannerState.reset();
            // Subtracts the time spent on the banner, so the prompt wait shares one budget; 8000
            // ms left after a 3000 ms banner leaves 5000 ms.
            lTimeoutMS = Math.max(0, lTimeoutMS - (System.currentTimeMillis() - tl1Timestamp));
            break;
          case 4: // timed out
            // These writes run without connectDataLock, unlike other writers of the same fields.
            if (first) {
              keepRunning = false;
              connection = false;
            }
            System.err.println("TL1 Gateway: Timed out looking for \"hit any key to continue\"");
            bannerState.reset();
            throw new IOException(bundle.getStringSafely("Connect.refused"));
          default:
            System.err.println("Serious error with Gateway synchonization-please report it");
            break;
        }
      } catch (final InterruptedException e) {
        bannerState.reset();
        System.err.println("Interrupted...");
      }
      // One more semicolon asks the NE for a fresh TL1 prompt after the banner.
      anAdapter.write(SEMICOLON_STRING);

      try {
        switch (tl1promptState.waitForSignal(lTimeoutMS)) {
          case 2: // signalled
            tl1promptState.reset();
            confirmTL1Working();
            break;
          case 4: // timed out
            System.err.println("TL1 Gateway: Timed out looking for TL-1 prompt.");
            tl1promptState.reset();
            throw new IOException(bundle.getStringSafely("Connect.refused"));
          default:
            System.err.println("Serious error with Gateway synchonization-please report it");

            break;
        }
      } catch (final InterruptedException e) {
        tl1promptState.reset();
        System.err.println("Interrupted...");
      }
    } catch (RuntimeException rte) {
      if (isLogParseState()) {
        System.err.println("Error thrown while syncing up TL1 Gateway");
        System.err.println(rte);
      }
      // Runtime errors drop the link only if no attempt has marked the connection; IOExceptions
      // pass straight to the caller.
      if (!connection) {
        dropConnect();
      }
    } finally {
      // Always closes and clears the heartbeat, so TL1 output after login no longer feeds it.
      final SignalledEvent heartbeat;
      synchronized (connectDataLock) {
        keepRunning = false;
        heartbeat = aSigEvt;
      }
      if (heartbeat != null) {
        heartbeat.close();
        synchronized (connectDataLock) {
          aSigEvt = null;
        }
      }
    }
  }

  /**
   * Toggle the echo of the given adapter.
   *
   * @param adapter the <code>CommAdapter</code> instance that the TL1 gateway will
   *          utilize
   */
  public static void turnEchoOff(final CommAdapter adapter) {
    adapter.toggleEcho();
  }

  private void confirmTL1Working() {
    boolean done = false, sentFirstQuote = false;
    final long timeoutMS = 5000;

    // Two tries of 5 seconds; after a timeout a double quote is sent, and sentFirstQuote records
    // whether an odd number are outstanding so an interrupt can balance it.
    for (int i = 0; (i < 2) && (!done); i++) {
      try {
        getCommAdapter().write(SEMICOLON_STRING);
        switch (confirmTL1WorkingState.waitForSignal(timeoutMS)) {
          case 2: // signalled
            confirmTL1WorkingState.reset();
            done = true;
            // Echo is switched only after a prompt is confirmed, via the subclass hook.
            toggleEcho();
            break;
          case 4: // timed out
            confirmTL1WorkingState.reset();
            getCommAdapter().write("\"");
            sentFirstQuote = !sentFirstQuote;
            break;
          default:
            System.err.println("Serious error with Gateway synchonization-please report it");
            break;
        }
      } catch (final InterruptedException e) {
        confirmTL1WorkingState.reset();
        if (sentFirstQuote) {
          // This would undo the quote
          getCommAdapter().write("\"");
        }
        System.err.println("Interrupted...");
        done = true;
      }
    }
  }

  /**
   * Also reached from connectionDropped, so a dropped link runs the same cleanup, event and dialog
   * as a user disconnect.
   */
  public synchronized void disconnect(final IOException ioe) {
    synchronized (connectDataLock) {
      keepRunning = false;
    }
    // Stops listening before the path reports its own close as a drop.
    cleanUp();
    if (path != null) {
      path.close();
    }
    synchronized (connectDataLock) {
      firstTime = true;
    }
    // Written outside connectDataLock, unlike its other writers.
    connection = false;
    changeSupport
        .firePropertyChange("CONNECTION_STATE", true, false);

    fireDisconnect(ioe);
    showDisconnectDialog(ioe);
  }

  @Override
  public void disconnect() {
    disconnect(null);
  }

  public synchronized IdHandler getIdRetriever() {
    return idRetriever;
  }

  /**
   * Returns the name of this product.
   *
   * @return the product name
   */
  @Override
  public String getProductName() {
    return "Generic TL1";
  }

  /**
   * Negotiate a connection from the gathered connection data.
   *
   * @return <code>true</code> if the connection can be established, else <code>false</code>
   */
  protected boolean negotiateConnection() {
    if (getCommAdapter().getManualConnection()) {
      // Time in the manual terminal dialog is added to exemptTime below, so it does not count
      // against the connect timeout.
      final long lManTimestamp = System.currentTimeMillis();
      final Runnable showManConnect = new Runnable() {

        public void run() {
          CommAdapterTerminalDialog comDialog = null;
          // The dialog only appears while the please-wait window is showing; otherwise nothing is
          // shown and the connect goes on.
          if (pleaseWait != null && pleaseWait.isShowing()) {
            comDialog = new CommAdapterTerminalDialog(pleaseWait, adapter);
            WidgetUtilities.center(Context.getFrame(), comDialog.getWindow());
            comDialog.show();
            comDialog.cleanUp();
            comDialog.dispose();
            if (comDialog.isOperationCancelled()) {
              setConnectError("User.Cancelled");
            }
          }
        }
      };

      try
      {
        // Blocks the connecting thread until the dialog closes, so getConnectError sees a cancel
        // set on the event thread.
        SwingUtilities.invokeAndWait(showManConnect);
      } catch (InterruptedException e) {
        e.printStackTrace();
        return false;
      } catch (InvocationTargetException e) {
        e.printStackTrace();
        return false;
      }

      if (getConnectError() != null) {
        return false;
      }
      synchronized (connectDataLock) {
        exemptTime += System.currentTimeMillis() - lManTimestamp;
      }
    }
    return true;
  }

  /**
   * Request the NE's Identifier. The IDHandler object uses PC-PROXi's
   * built in TL1 product to send this command.
   * @param timeout The timeout in seconds.
   */
  @Override
  protected void requestId(final int timeout) {
    idRetriever.send(timeout);
  }

  /**
   * Request the NE's Identifier. The timeout used is 20 seconds.
   */
  @Override
  protected void requestId() {
    requestId(20);
  }

  /**
   * Toggle the echo. By default we do nothing. You should redefine this method
   * for your own product.
   */
  protected synchronized void toggleEcho() {
  }

  public void connectionDropped(final IOException exception) {
    disconnect(exception);
  }

  public synchronized void cleanUp() {

    if (adapter != null) {
      adapter.removeCommAdapterListener(this);
      adapter.setConnectionDropListener(null);
    }
    synchronized (connectDataLock) {
      connection = false;
      firstTime = true;
      accumulatedString = "";
    }
  }

  /**
   * Determine if a feature is supported.
   *
   * @param aProperty The feature property.
   *
   * @return True if supported.
   *
   * @see Gateway
   */
  @Override
  public boolean isSupported(final int aProperty) {
    switch (aProperty) {
      case 7:
      case 8:
      case 9:
      case 10:
      case 12:
        return true;
      default:
        return super.isSupported(aProperty);
    }
  }

  /**
   * Show a disconnect dialog.
   * @param ioe an exception specifying the nature of the disconnect.
   */
  private void showDisconnectDialog(final IOException ioe) {
    // Only CommAdapterException shows a dialog; a null exception from a plain disconnect takes the
    // else branch and prints "null".
    if (ioe instanceof CommAdapterException) {
      final StringBuffer theMessage = new StringBuffer(50);
      final MessageFormat format =
          bundle.getFormat("productservices.connectionLost.message");
      final String[] args = new String[1];
      // The message names the NE id when one is known, else a localized no-id text.
      if ((getId() != null) && (getId().length() != 0)) {
        args[0] = getId();
      } else {
        args[0] =
            bundle.getStringSafely("productservices.connectionLost.noid");
      }
      theMessage.append(format.format(args));
      theMessage.append(ioe.getLocalizedMessage());
      final DisplayWarning aWarning = new DisplayWarning(
          bundle.getStringSafely("Connection Lost.title"), theMessage
          .toString());
      SwingUtilities.invokeLater(aWarning);
    } else {
      System.out.println("Unknown exception on drop from gateway "
          + toString());
      System.out.println(ioe);
    }
  }

  /**
   * Returns the {@link ConnectionTypeControllerI}s that this gateway supports.
   *
   * @return the {@link ConnectionTypeControllerI}s that this gateway supports
   */
  public List<ConnectionTypeControllerI> getConnectionTypeControllers() {
    // Built once and cached; later changes to isSupported are not reflected.
    if (connTypeControllers == null) {
      connTypeControllers = new ArrayList<ConnectionTypeControllerI>(3);
      if (isSupported(8)) {
        connTypeControllers.add(new NetworkConnTypeController(true, false,
                defaultPort, defaultPort, Boolean.toString(false), "15", defaultManualConnect));
      }
      if (isSupported(9)) {
        connTypeControllers.add(new ModemConnTypeController(true, "120", defaultManualConnect));
      }
      if (isSupported(10)) {
        connTypeControllers.add(new DirectCableConnTypeController(true, "30", defaultManualConnect));
      }
      // 13 is not among the numbers this class answers true for, so craft support depends on the
      // superclass.
      if (isSupported(13)) {
        connTypeControllers.add(new CraftConnTypeController(true, false,
            defaultPort, defaultPort, Boolean.toString(false), "15", defaultManualConnect));
      }
    }
    return connTypeControllers;
  }

  /**
   * Creates the CommAdapter. It will uses the given <code>PropertyList</code> data to do this.
   * <p>
   * The <code>PropertyList</code> can specify whether to use manual connection or not.
   *
   * @param connectionData The settings of the <code>CommAdapter</code>
   * @throws IOException If there any problem during the creation.
   */
  @Override
  protected void createCommAdapter(final PropertyList connectionData) throws IOException {
    String strConnType = null;
    boolean bManualConnection = false;

    if (connectionData != null) {
      strConnType = connectionData.getStringProperty("ConnectionType");
      bManualConnection = Boolean.parseBoolean(connectionData.getStringProperty("GatewayManualConnect"));
    }

    // Only create a TelnetAdapter for manual connection network or craft.
    if ((bManualConnection && "Network".equalsIgnoreCase(strConnType)) || // IF we asked for a Network and a Manual connection.
        (bManualConnection && "Craft Ethernet".equalsIgnoreCase(strConnType))) { // OR if we asked for a Craft and a Manual connection. We create a network connection.
      final TelnetAdapter telnetAdapter = new TelnetAdapter();
      setAdapterProperties(telnetAdapter, connectionData);
      adapter = telnetAdapter;
    }
    else { // In other cases, let the super class do the work.
      super.createCommAdapter(connectionData);
    }

    // Set also if the connection should be manual.
    if (adapter != null) {
      // Applied whichever branch built the adapter, so negotiateConnection sees the profile's
      // choice.
      adapter.setManualConnection(bManualConnection);
    }
  }

  /**
   * Returns the connection data.
   * <p>
   * When this method is done, the following fields will be set:
   * <ul>
   * <li>GatewayManualConnect : Can be <code>true</code> or <code>false</code> value for a manual connection.
   * </ul>
   *
   * @return The connection data
   */
  @Override
  public PropertyList getConnectionData() {
    PropertyList data = super.getConnectionData();
    if (data != null) {
      CommAdapter adapterToConvert = getCommAdapter();
      if (adapterToConvert != null) {
        data.setProperty("GatewayManualConnect", Boolean.toString(adapterToConvert.getManualConnection()));
      }
    }
    return data;
  }

  /**
   * Tests if this list of profiles will result in the same <code>CommAdapter</code>.
   * <p>
   * It check if those connection data would result in the same manual connection setting.
   */
  @Override
  public boolean sameGateway(final PropertyList oProfile) {
    boolean bSameGateway = false;
    CommAdapter oAdapter = getCommAdapter();
    boolean bProfileRequiresManCon;
    boolean bGatewayRequiresManCon;

    if (oProfile != null && oAdapter != null) {
      // A missing property parses as false, so such a profile matches only a non-manual adapter.
      bProfileRequiresManCon = Boolean.parseBoolean(oProfile.getStringProperty("GatewayManualConnect"));
      bGatewayRequiresManCon = oAdapter.getManualConnection();
      bSameGateway = (bProfileRequiresManCon == bGatewayRequiresManCon);
    }
    // Both adapter and profile must be non-null, else the result is false without asking the
    // superclass.
    return bSameGateway && super.sameGateway(oProfile);
  }

}
