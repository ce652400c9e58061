package com.jalnovel.optical.viking.client.app.backuprestore;

import com.jalnovel.common.preferences.AppPrefListData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.cpl.CPL;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.common.app.backuprestore.BRMResource;
import com.jalnovel.optical.viking.common.app.backuprestore.ConfigState;
import com.jalnovel.optical.viking.common.app.backuprestore.ProvState;
import com.jalnovel.optical.viking.common.app.backuprestore.RtrvLocalDB;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.server.app.backuprestore.BRModel;
import com.jalnovel.optical.viking.server.app.backuprestore.BROperation;
import com.jalnovel.optical.viking.server.app.backuprestore.FileXferOperation;
import com.jalnovel.optical.viking.server.app.backuprestore.OperationListener;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilities;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.product.Product;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.jcip.annotations.Immutable;

@SuppressWarnings("PMD.AvoidThrowingRawExceptionTypes")
public class BRController implements Application, OperationListener, BRMResource
{
  private final String RESTART_IN_PROGRESS = "Restart in progress";
  private final String DATABASE_RESTORE_COMPLETED = "Database Restore Completed";

  boolean releaseBackupPathSupported = false;
  boolean fileProtocolSupported = false;

  private class CheckAction implements ActionListener
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {
      int secondsToWaitAfterFtpStart = 0;

      if ( view == null ) {
        return;
      }

      URLModel url = view.getUrl();
      if ( !isPathValid(url) ) {
        return;
      }

      rememberURL(url);
      clearStatusAreaIfNeeded();
      addStatusMessage("\n" + brmBundle.getStringSafely("PERFORM_CHECK"));
      Context.showStatus(BRController.this, brmBundle.getStringSafely("PERFORM_CHECK"));
      // The shelf is marked busy before any connection attempt, so a concurrent Retrieve State
      // sees it as in progress.
      shelfStates.setInProgress(getOperationAid(), true);
      enableButtons(false);

      if ( "ftp".equals(url.getProtocol()) || "sftp".equals(url.getProtocol()) ) {
        if ( isThisHost(url.getHost()) ) {
          int numShelves = getNumberShelvesWillConnect();

          // The local file-transfer server is started only when the URL names this host. Remote
          // servers are assumed to be already running.
          boolean ok = getConnection().startConnection(url.getProtocol(), url.getId(), url.getPassword(), url.getPort(),
              numShelves);
          if ( !ok ) {
            addStatusMessage(brmBundle.getStringSafely("PERFORM_CHECK_FAILED"));
            Context.showStatus(BRController.this, brmBundle.getStringSafely("PERFORM_CHECK_FAILED"));
            String title = brmBundle.getStringSafely("TITLE.CHECK_FAILED");

            if ( "sftp".equals(url.getProtocol()) ) {

              displayError(title, brmBundle.getStringSafely("SFTP_CONNECTION_ERROR"));
            } else {
              displayError(title, brmBundle.getStringSafely("FTP_CONNECTION_ERROR"));
            }
            // On failure the in-progress flag set above stays true here; only the buttons and
            // activity indicator are reset.
            reset();

            return;
          }

          addStatusMessage(brmBundle.getStringSafely("WAITING_FOR_RESOURCES"));

          // A brief delay is introduced so that the condition of the ME is
          // reflected correctly by ME retrieve state command. Without this, the ME
          // does not always lock out the user of Start Check / Save, even though
          // the shelf has gone into SAVE. Therefore this minor delay introduced
          // here. Actual amount of delay time may need to be tweaked using
          // experimentation. Note, it must at least be larger than the normal gap
          // seen between StartCheck and retrieve state later. This is sufficient
          // for Commit also.
          secondsToWaitAfterFtpStart = 2;
        }
      }

      // Even though the delay is going to be 0, we want the check to wait until
      // the event currently in the queue (our own) has been processed.
      Timer timer = new Timer(secondsToWaitAfterFtpStart * 1000, new ActionListener( ) {
        @Override
        public void actionPerformed( ActionEvent e ) {
          if ( view == null ) {
            return;
          }

          // Some of the components of this method are wrapped in a test of Release.
          // In this case the protection of function is not via UPC: You do
          // not have to explicitly deselect the modified TL1 command parts
          // if you are applying an earlier release of the product. The OME
          // itself will apply defaults. The check of Release is strictly so
          // that we can enforce the (more stringent) Release guarantees of the
          // Java software.

          // If the user does not have a UPC that allows to view the "Check before"
          // and "Dump shelf communications" checkboxes then these are not activated
          // and hence remain true.
          if (isDatabaseTypeNone()) {

              model.executeCheckOperation(ne, BRController.this, getOperationAid(),
                      view.getUrl(), view.checkAlarms());
          }
          else {
              model.executeCheckOperation(ne, BRController.this, getOperationAid(),
                      view.getUrl(), view.checkAlarms(), view.getDataBaseTypeSelected());
          }
        }
      });

      timer.setRepeats(false);
      timer.start();
    }
  }

  /**
   * Compares the selection's display text with the localised "none" label, so it depends on the
   * bundle string matching the combo entry exactly.
   */
  private boolean isDatabaseTypeNone() {
      String dbType = view.getDataBaseTypeSelected().toString();

          if (brmBundle.getStringSafely("DATABASE_NONE").equals(dbType)) {

              return true;
          }

      return false;

  }

  private boolean isReadyToSave() {

      String message = brmBundle.getStringSafely("MESSAGE_SAVE");
      String title = brmBundle.getStringSafely("WARNING_TITLE");

      return displayYesNoDialog(title, message);

  }
  private class SaveAction implements ActionListener
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {

      // The confirmation dialog is modal and comes before every other step. Answering No leaves
      // the status area, preferences and shelf states untouched.
      boolean isReadyToSave = isReadyToSave();
      if (isReadyToSave) {

      int secondsToWaitAfterFtpStart = 0;

    if ( view == null ) {
      return;
    }

    URLModel url = view.getUrl();
    if ( !isPathValid(url) ) {
      return;
    }

    rememberURL(url);
    clearStatusAreaIfNeeded();
    addStatusMessage("\n" + brmBundle.getStringSafely("PERFORM_SAVE"));
    Context.showStatus(BRController.this, brmBundle.getStringSafely("PERFORM_SAVE"));
    shelfStates.setInProgress(getOperationAid(), true);
    enableButtons(false);

    if ( "ftp".equals(url.getProtocol()) || "sftp".equals(url.getProtocol()) ) {
      if ( isThisHost(url.getHost()) ) {
        int numShelves = getNumberShelvesWillConnect();

        boolean ok = getConnection().startConnection(url.getProtocol(), url.getId(), url.getPassword(), url.getPort(),
            numShelves);
        if ( !ok ) {
          addStatusMessage(brmBundle.getStringSafely("PERFORM_SAVE_FAILED"));
          Context.showStatus(BRController.this, brmBundle.getStringSafely("PERFORM_SAVE_FAILED"));
          String title = brmBundle.getStringSafely("TITLE.SAVE_FAILED");

          if ( "sftp".equals(url.getProtocol()) ) {

            displayError(title, brmBundle.getStringSafely("SFTP_CONNECTION_ERROR"));
          } else {
            displayError(title, brmBundle.getStringSafely("FTP_CONNECTION_ERROR"));
          }
          // Unlike Check and Restore, Save clears the in-progress flag when the connection fails.
          shelfStates.setInProgress(getOperationAid(), false);
          reset();

          return;
        }

        addStatusMessage(brmBundle.getStringSafely("WAITING_FOR_RESOURCES"));

        // A brief delay is introduced so that the condition of the ME is
        // reflected correctly by ME retrieve state command. Without this, the ME
        // does not always lock out the user of Start Check / Save, even though
        // the shelf has gone into SAVE. Therefore this minor delay introduced
        // here. Actual amount of delay time may need to be tweaked using
        // experimentation. Note, it must at least be larger than the normal gap
        // seen between StartCheck and retrieve state later. This is sufficient
        // for Commit also.
        secondsToWaitAfterFtpStart = 2;
      }
    }

    // Even though the delay is going to be 0, we want the check to wait until
    // the event currently in the queue (our own) has been processed.
    Timer timer = new Timer(secondsToWaitAfterFtpStart * 1000, new ActionListener( ) {
      @Override
      public void actionPerformed( ActionEvent e ) {
        if ( view == null ) {
          return;
        }
        // Some of the components of this method are wrapped in a test of Release.
        // In this case the protection of function is not via UPC: You do
        // not have to explicitly deselect the modified TL1 command parts
        // if you are applying an earlier release of the product. The OME
        // itself will apply defaults. The check of Release is strictly so
        // that we can enforce the (more stringent) Release guarantees of the
        // Java software.

        Boolean chkComms = null;
        // Optional parameters are left null for releases that do not support them, so the model
        // omits them instead of sending modifiers an older NE would deny.
        if ( releaseChecks.supportSaveComms ) {
          chkComms = view.getCommsCheck();
        }

        String prefix = null;
        if ( releaseChecks.supportPrefix ) {
          prefix = view.getFilenamePrefix();
        }

        // An unset maximum transfer count is sent as an empty string, never as null.
        String maxTransfer = "";
        if ( view.getMaxTransferNumber() != null ) {
          maxTransfer = view.getMaxTransferNumber().toString();
        }

        model.executeSaveOperation(ne, BRController.this, getOperationAid(),
            view.getUrl(), view.checkAlarms(), prefix, chkComms, maxTransfer);

        }
      });

    timer.setRepeats(false);
    timer.start();
    }
    }
  }

  private class RestoreAction implements ActionListener
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {
      int secondsToWaitAfterFtpStart = 0;

      if ( view == null ) {
        return;
      }

      URLModel url = view.getUrl();
      if ( !isPathValid(url) ) {
        return;
      }

      rememberURL(url);
      clearStatusAreaIfNeeded();
      addStatusMessage("\n" + brmBundle.getStringSafely("PERFORM_RESTORE"));
      Context.showStatus(BRController.this, brmBundle.getStringSafely("PERFORM_RESTORE"));
      shelfStates.setInProgress(getOperationAid(), true);
      enableButtons(false);

      if ( "ftp".equals(url.getProtocol()) || "sftp".equals(url.getProtocol()) ) {
        if ( isThisHost(url.getHost()) ) {
          int numShelves = getNumberShelvesWillConnect();

          boolean ok = getConnection().startConnection(url.getProtocol(), url.getId(), url.getPassword(), url.getPort(),
              numShelves);
          if ( !ok ) {
            addStatusMessage(brmBundle.getStringSafely("PERFORM_RESTORE_FAILED"));
            Context.showStatus(BRController.this, brmBundle.getStringSafely("PERFORM_RESTORE_FAILED"));
            String title = brmBundle.getStringSafely("TITLE.RESTORE_FAILED");

            if ( "sftp".equals(url.getProtocol()) ) {

              displayError(title, brmBundle.getStringSafely("SFTP_CONNECTION_ERROR"));
            } else {
              displayError(title, brmBundle.getStringSafely("FTP_CONNECTION_ERROR"));
            }
            reset();

            return;
          }

          addStatusMessage(brmBundle.getStringSafely("WAITING_FOR_RESOURCES"));

          // A brief delay is introduced so that the condition of the ME is
          // reflected correctly by ME retrieve state command. Without this, the ME
          // does not always lock out the user of Start Check / Save, even though
          // the shelf has gone into SAVE. Therefore this minor delay introduced
          // here. Actual amount of delay time may need to be tweaked using
          // experimentation. Note, it must at least be larger than the normal gap
          // seen between StartCheck and retrieve state later. This is sufficient
          // for Commit also.
          secondsToWaitAfterFtpStart = 2;
        }
      }

      // Even though the delay is going to be 0, we want the check to wait until
      // the event currently in the queue (our own) has been processed.
      Timer timer = new Timer(secondsToWaitAfterFtpStart * 1000, new ActionListener( ) {
        @Override
        public void actionPerformed( ActionEvent e ) {
          if ( view == null ) {
            return;
          }
          // Some of the components of this method are wrapped in a test of Release.
          // In this case the protection of function is not via UPC: You do
          // not have to explicitly deselect the modified TL1 command parts
          // if you are applying an earlier release of the product. The OME
          // itself will apply defaults. The check of Release is strictly so
          // that we can enforce the (more stringent) Release guarantees of the
          // Java software.

          Boolean commsCheck = null;
          if ( releaseChecks.supportSaveComms ) {
            commsCheck = view.getCommsCheck();
          }

          Integer shelfNumber = null;
          if ( releaseChecks.supportRestoreShelfNumber ) {
            shelfNumber = view.getRestoreShelfNumber();
          }

          String maxTransfer = "";
          if ( view.getMaxTransferNumber() != null ) {
            maxTransfer = view.getMaxTransferNumber().toString();
          }

          // A disabled release-backup box is forced off so that checkReleaseBackPath cannot report
          // a stale selection.
          if (!view.getReleaseBackCheckBox().isEnabled()) {
            view.getReleaseBackCheckBox().setSelected(false);
          }

          // Restore always passes the filename prefix, even when supportPrefix is false.
          model.executeRestoreOperation(ne, BRController.this, getOperationAid(),
              view.getUrl(), view.checkAlarms(), view.checkTheTid(), view.getFilenamePrefix(), commsCheck,
              shelfNumber, maxTransfer, view.checkReleaseBackPath( ));

        }
      });

      timer.setRepeats(false);
      timer.start();

    }
  }

  private class RestoreLocalAction implements ActionListener
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {
      if ( view == null ) {
        return;
      }

      // The confirmation comes before any state change, so cancelling leaves the table selection
      // and buttons as they were.
      if ( !requestRestoreLocalConfirmation() ) {
        return;
      }

      clearStatusAreaIfNeeded();
      addStatusMessage("\n" + brmBundle.getStringSafely("PERFORM_RESTORE_LOCAL"));
      Context.showStatus(BRController.this, brmBundle.getStringSafely("PERFORM_RESTORE_LOCAL"));
      shelfStates.setInProgress(getOperationAid(), true);
      // This clears the in-progress flag and recomputes the local-DB buttons from the current row
      // selection.
      setRLDBButtonStates();

      // With no RtrvLocalDB row selected, nothing is sent, and the status message above still
      // appears.
      if ( !getSelectedSlotAid().equals(EMPTY_STRING) ) {
        model.executeRestoreLocalDBOperation(ne, BRController.this, getSelectedSlotAid());
      }
    }
  }

  private class CommitAction implements ActionListener
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {
      if ( view == null ) {
        return;
      }

      if ( !requestCommitConfirmation() ) {
        return;
      }

      // Checked again because the modal confirmation dialog lets other events, including cleanUp,
      // run while it is open.
      if ( view == null ) {
        return;
      }

      clearStatusAreaIfNeeded();
      addStatusMessage("\n" + brmBundle.getStringSafely("COMMIT_RESTORE"));
      Context.showStatus(BRController.this, brmBundle.getStringSafely("COMMIT_RESTORE"));
      shelfStates.setInProgress(getOperationAid(), true);
      enableButtons(false);

      model.executeCommitOperation(ne, BRController.this, getOperationAid());
    }

  }

  private class CancelAction implements ActionListener
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {
      if ( view == null ) {
        return;
      }

      clearStatusAreaIfNeeded();
      // Cancel is disabled at once to block a repeat press. retrieveStateCompleted enables it
      // again.
      view.getcancelButton().setEnabled(false);

      addStatusMessage("\n" + brmBundle.getStringSafely("PERFORM_CANCEL"));
      Context.showStatus(BRController.this, brmBundle.getStringSafely("PERFORM_CANCEL"));
      shelfStates.setInProgress(getOperationAid(), true);
      enableButtons(false);

      // Wiring level Cancel by sending the TL1 command directly
      model.executeCancelOperation(ne, BRController.this, getOperationAid());

      if ( connection != null ) {
        connection.stopConnection();
      }
    }
  }

  private class RefreshAction implements ActionListener
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {
      if ( view == null ) {
        return;
      }

      userRequestRetrieveState();
    }
  }

  private class UrlDialogHelpAction implements ActionListener
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {
      if ( view == null ) {
        return;
      }

      // Help is shown only when the button sits inside a Dialog, because the help system is tied
      // to that dialog.
      if ( e.getSource() != null && e.getSource() instanceof JComponent ) {
        Container topContainer = ((JComponent)e.getSource()).getTopLevelAncestor();
        if ( topContainer instanceof Dialog ) {
          HelpSystem.showHelpFor("sm.ome.r1.urleditor.dialog", (Dialog)topContainer);
          return;
        }
      }
      System.err.println(getClass().getName() + " : Could not determine the Dialog"
          + " that contains the Help button!");
    }
  }

  /**
   * All new features in Release management carry the risk of trying to send a
   * TL1 Command to an earlier NE Release, which could be a serious problem if
   * its TL1 Engine cannot handle the new features (e.g. a new TL1 Modifier to a
   * command) and returns a Deny (resulting in customer perceived loss of ALL
   * functionality of that command). To avoid this risk, when an new feature is
   * added to (Basic) Save and (Basic) Restore we need a new safety net in the
   * code to only send these new features to a later NE.
   */
  @Immutable
  private class ReleaseChecks
  {

    // In Basic mode, is the ME new enough to support the filename prefix feature.
    final boolean supportPrefix;

    // In Basic mode, is the ME new enough to support the New/Legacy Save/Restore
    // feature.
    final boolean supportSaveComms;

    // In Basic mode, is the ME new enough to support the Non-Legacy Restore final
    // Shelf State Feature.
    final boolean supportRestoreShelfNumber;

    /**
     * In Backup Restore mode, whether the ME is new enough to support the ability
     * to specify where to place a backup release, which is to be restored, as a
     * Restore backup reference.
     */
    final boolean supportReleaseBackup;

    /**
     * Release 0 means the software version is unknown, which is treated as newer than this client,
     * so every feature is allowed. Non-Viking products get the same treatment.
     */
    private ReleaseChecks( )
    {
      // Unless it is an OME we don't know what limitations apply, and
      // similarly if it is an OME and the Release software version is
      // unknown (zero) then the OME is newer than the Java (AKA new unknown
      // Release) so assume we support everything mentioned above.
      if ( !(ne instanceof Viking) ) {
        supportPrefix = true;
        supportSaveComms = true;
        supportRestoreShelfNumber = true;
        supportReleaseBackup = true;
        return;
      }

      int release = ((Viking)ne).getRelease();
      int subRelease = ((Viking) ne).getSubRelease();
      if ( release == 0 ) {
        supportPrefix = true;
        supportSaveComms = true;
        supportRestoreShelfNumber = true;
        supportReleaseBackup = true;
        return;
      }

      supportPrefix = release >= 4;
      supportSaveComms = release >= 3;
      // Release backup is allowed on 12 only at sub-release 72, and on every release from 14. For
      // example 12.71 and 13.x get false.
      supportReleaseBackup = (release == 12 && subRelease == 72) || release >= 14;

      // CPL supports the restore shelf number one release earlier than other Viking products (4
      // instead of 5).
      if ( ne instanceof CPL ) {
        supportRestoreShelfNumber = release >= 4;
      } else {
        supportRestoreShelfNumber = release >= 5;
      }

    }
  }

  /**
   * Per-shelf state and busy flags, keyed by the TIDc-adjusted AID. Every method is synchronized
   * because TL1 responses and Swing events both reach these maps.
   */
  private class ShelfStates
  {
    /**
     * The Configuration State of each shelf, manipulated only by calls to
     * <PRE>
     * &lt; Synchronized </PRE>
     * related to the 'Retrieve State' operation.
     */

    @SuppressWarnings("PMD.CollectionPresized")
    private final Map<String, ConfigState> states = new HashMap<>();

    /**
     * Whether we believe the shelf is currently busy doing something, manipulated
     * by calls to
     * <PRE>
     * &lt; Synchronized </PRE>
     * related to
     * <OL>
     * <LI>Before sending a command to that shelf (note sending means forwarding it
     * to the client side of FTP too)
     * <LI>After receiving a response to a command to that shelf
     * <LI>Every request for Retrieve State
     * <LI>After receipt of a consolidated Retrieve State
     * </OL>
     */
    @SuppressWarnings("PMD.CollectionPresized")
    private final Map<String, Boolean> inProgress = new HashMap<>();

    private synchronized void extractData(ArrayList<ProvState> tl1Data)
    {
      // Both maps are rebuilt from each response, so a shelf missing from the response disappears.
      // A null or empty response leaves no shelves.
      states.clear();
      inProgress.clear();
      if ( tl1Data == null || tl1Data.isEmpty() ) {
        return;
      }

      for (ProvState data: tl1Data) {
        String shelfAid = getTIDcAdjustedAid(data.getShelfAid());
        ConfigState shelfState = data.getState();
        states.put(shelfAid, shelfState);
        // RESTORE counts as idle, since a restored shelf waits for the user to Commit. Every state
        // not listed here counts as busy.
        boolean idle = ConfigState.INACTIVE.equals(shelfState)
            || ConfigState.FAILED.equals(shelfState)
            || ConfigState.RESTORE.equals(shelfState)
            || ConfigState.UNKNOWN.equals(shelfState);
        // N.B. At ME level R2, the value of RESTORE could be either "restore is done
        // and you need to execute a Commit" or "restore did not find a Save to use".
        boolean inProg = !idle;
        inProgress.put(shelfAid, inProg);
      }
    }

    private synchronized void setInProgress(String shelfAid, boolean flag)
    {
      // With TIDc, an empty or null AID updates only shelves already in the map; it adds no entry.
      // Without TIDc everything is recorded under one adjusted key.
      if ( isTIDcEnabled() ) {
        if ( shelfAid == null || EMPTY_STRING.equals(shelfAid) ) {
          for (String aid : inProgress.keySet()) {
            inProgress.put(aid, new Boolean(flag));
          }
        } else {
          inProgress.put(shelfAid, new Boolean(flag));
        }
      } else {
        inProgress.put( getTIDcAdjustedAid(EMPTY_STRING), new Boolean(flag));
      }
    }

    private synchronized boolean areAllStates(ConfigState checkState)
    {

      // With no shelf selected, or no state to check, the answer is always false.
      if (currentMemberShelf == null || checkState == null) {
        return false;
      }

      // For "all shelves", every known shelf must match, and an empty map gives false so that
      // buttons stay disabled before the first retrieve.
      if (currentMemberShelf.isAllShelves( )) {

        boolean okayToEnable = true;

        if (states.size() == 0) {
          return false;
        }

        Iterator<ConfigState> i = states.values( ).iterator();
        for ( ; i.hasNext( ) && okayToEnable; ) {
          okayToEnable &= checkState.equals(i.next());
        }
        return okayToEnable;
      } else if (currentMemberShelf.getAID( ).equals(EMPTY_STRING)) {

        // An empty AID is looked up literally as "SHELF-0"; a missing entry gives false.
        ConfigState state = states.get("SHELF-0");
        return checkState.equals(state);

      }
      else {

        String aid = getTIDcAdjustedAid(currentMemberShelf.getAID( ));
        ConfigState state = states.get(aid);
        return checkState.equals(state);
      }

    }

    /**
     * Same rules as the one-state version, except each shelf may be in either state.
     */
    private synchronized boolean areAllStates(ConfigState checkState1, ConfigState checkState2)
    {
      if (currentMemberShelf == null || checkState1 == null || checkState2 == null) {
        return false;
      }

      if (currentMemberShelf.isAllShelves( )) {

        boolean okayToEnable = true;

        if (states.size() == 0) {
          return false;
        }

        Iterator<ConfigState> i = states.values( ).iterator();
        for ( ; i.hasNext( ) && okayToEnable; ) {
          ConfigState cardState = i.next();
          okayToEnable &= checkState1.equals(cardState) || checkState2.equals(cardState);
        }
        return okayToEnable;
      } else if (currentMemberShelf.getAID( ).equals(EMPTY_STRING)) {

        ConfigState state = states.get("SHELF-0");
        return checkState1.equals(state) || checkState2.equals(state);

      }
      else {

        String aid = getTIDcAdjustedAid(currentMemberShelf.getAID( ));
        ConfigState state = states.get(aid);
        return checkState1.equals(state) || checkState2.equals(state);

      }
    }

    private synchronized boolean areAllShelvesNotInProgress()
    {

      boolean okayToEnable = true;

      // This checks states for emptiness but iterates inProgress. With no states, nobody counts as
      // busy even if setInProgress has added flags.
      if (states.size() == 0) {
        return true;
      }

      Iterator<Boolean> i = inProgress.values( ).iterator();
      for ( ; i.hasNext( ) && okayToEnable; ) {

        Boolean inProg = i.next();
        // A null flag counts as busy.
        okayToEnable &= (Boolean.FALSE.equals(inProg));

      }
      return okayToEnable;

    }
  }

  /*
   * Listener class for shelf selection related events.
   */
  private ShelfSelectorListenerI shelfSelectorListener = new ShelfSelectorListenerI( )
  {

    /**
     * Shelf has been selected, refresh the table data and the buttons.
     */
    @Override
    public void selectedShelfChanged( MemberShelf newlySelectedShelf )
    {
      // The selection is read from the selector, not taken from the parameter.
      currentMemberShelf = getViewInstance( ).getShelfSelector( ).getSelectedShelf( );
      getViewInstance().getTableModel().refreshTableData();
      getViewInstance().enableButtons(true);
    }

    /**
     * Calls back when shelf change has occurred due to software version upgrade on a
     * known shelf.
     */
    @Override
    public void shelfChanged( MemberShelf shelf ) {

    }

    /**
     * Calls back when a new shelf is detected.
     */
    @Override
    public void shelfAdded( MemberShelf shelfAdded ) {

    }

    /**
     * Calls back when a shelf has been removed. The local database states are
     * retrieved again.
     */
    @Override
    public void shelfRemoved( MemberShelf shelfRemoved ) {

        // A removed shelf forces the local-DB table to be read again on the next retrieve.
        firstRLDBrtrv = true;
        codeInitiatedRetrieveState();

    }

    /**
     * Retrieves the states again and re-enables the buttons when a shelf
     * goes online.
     *
     *@param sessionChange - reference to the shelf going online
     */
    @Override
    public void shelfGOA( MemberShelfSessionChanged sessionChange )
    {
      firstRLDBrtrv = true;
      codeInitiatedRetrieveState();
      getViewInstance().enableButtons(true);
    }

    /**
     * The UPC enablement for the Shelf Restore, Save and Check buttons has changed
     * and therefore the Shelf (whose UPC status changed) needs to be updated when
     * it goes offline.
     *
     *@param sessionChange - reference to the shelf going offline
     */
    @Override
    public void shelfLOA( MemberShelfSessionChanged sessionChange )
    {
      getViewInstance().enableButtons(true);

    }
  };

  private static final String EMPTY_STRING = "";

  /**
   * Restore-local is enabled only for exactly one selected row whose status column (index 1) reads
   * the localised "potential" text; with no row or several rows it is off.
   */
  protected void setRLDBButtonStates() {
    // Clears the busy flag for the operation AID first, so every path that refreshes these buttons
    // also ends the local-DB operation.
    shelfStates.setInProgress( getOperationAid(), false );

      int selectedRows = view.getRLTable().getSelectedRowCount();

      if ( selectedRows > 0 ) {

          if ( selectedRows == 1 ) {
              String selRowStatus = view.getRLTable().getValueAt( view.getRLTable().getSelectedRow(), 1 ).toString();

              if ( selRowStatus.equalsIgnoreCase( brmBundle.getStringSafely( "LOCALDB_STATUS_POTENTIAL" ) ) ) {

                  view.enableRLDBButtonStates( true, true );

              } else {

                  view.enableRLDBButtonStates( false, false );

              }
          } else {

              view.enableRLDBButtonStates( false, false );

          }
      }
      else {

          view.enableRLDBButtonStates(false, false);

      }
  }

  private ListSelectionListener tableListener = null;
  /**
   * Static, so the last URL used carries over to the next controller instance in this JVM.
   */
  private static String lastUrl = null;
  private ShelfStates shelfStates = new ShelfStates( );
  private BRView view;
  BRModel model;
  private FileXferOperation connection = null;

  private boolean isAuthorized = true;
  private Product ne = null;
  private final ReleaseChecks releaseChecks;

  private MemberShelf currentMemberShelf;

  private static final int MAX_STATUS_MESSAGES = 500;

  private boolean clearStatusArea = false;

  private CheckAction checkAction = new CheckAction();
  private SaveAction saveAction = new SaveAction();

  /**
   * Shelves reported "Database Restore Completed" by events; restoreCompleted validates each one
   * and then clears the list.
   */
  private final List<String> RESTORE_COMPLETED_LIST = new ArrayList<>();
  private RestoreAction restoreAction = new RestoreAction();
  private RestoreLocalAction restoreLocalAction = new RestoreLocalAction();
  private CommitAction commitAction = new CommitAction();
  private CancelAction cancelAction = new CancelAction();
  private RefreshAction refreshAction = new RefreshAction();
  private UrlDialogHelpAction urlDialogHelpAction = new UrlDialogHelpAction();
  private boolean firstRLDBrtrv = true;

  private AppPrefListData brPref = new AppPrefListData("BackupAndRestore", "URLList");

  // WarningDialogs can be left open over a Swing Application Exit. Therefore they
  // need to be closed with extreme prejudice
  private Vector<WarningDialog> openedDialogs = new Vector<>(3);

  private ArrayList<String> supportedURLProtocols;

  public BRController( Product ne, VikingSecurity security )
  {
    this.ne = ne;
    // Read-only users get no action listeners and no stored URLs.
    isAuthorized = !security.isReadOnly( );
    // Built after ne is set, because the checks read the NE's release.
    releaseChecks = new ReleaseChecks( );

  }

  /**
   * application title
   *
   * @return String
   * @see com.jalnovel.tnui.product.Application#getTitle()
   */
  @Override
  public String getTitle()
  {
    return brmBundle.getStringSafely("BRM_TITLE");
  }

  private ListSelectionListener getTableSelectionListener()
  {
      // Created lazily and cached, so stop() removes the same instance that start() added.
      if ( tableListener == null ) {
          tableListener = new ListSelectionListener() {

          @Override
          public void valueChanged(ListSelectionEvent evt) {
              // Ignore extra messages.
              if (evt.getValueIsAdjusting()) {
                  return;
              }

              setRLDBButtonStates();
          }
      };
  }
      return tableListener;

  }

  private BRView getViewInstance()
  {
    if ( view == null ) {
      ArrayList<String> protocols = getSupportedURLProtocols();
      boolean isUsingRawRS232 = ne.getPath().isDirectConnection();
      // The view and model are built on first request only. The cast assumes the product is a
      // Viking.
      view = new BRView( (Viking) ne, this, isUsingRawRS232, isAuthorized, releaseChecks.supportPrefix,
          releaseChecks.supportSaveComms, releaseChecks.supportRestoreShelfNumber,
          protocols.toArray(new String[protocols.size()]));

      // A runtime failure during initialisation is printed and the partly initialised view is
      // still returned.
      try{

      initialize();
      view.initializeView();

      }
      catch(RuntimeException e){
          e.printStackTrace();
      }
    }
    return view;
  }

  @Override
  public Component getView()
  {
    return getViewInstance();
  }

  private ArrayList<String> getSupportedURLProtocols()
  {
    // Stays null when ne is null or the shelf model is not a ShelfModel; getViewInstance then
    // fails on toArray.
    if (supportedURLProtocols == null && ne != null) {
      NetworkNodeModel shelfModel = ne.getShelfModel();
      if (shelfModel instanceof ShelfModel) {
        supportedURLProtocols = new ArrayList<>(((ShelfModel) shelfModel).getURLProtocols());
      }
    }
    return supportedURLProtocols;
  }

  /**
   * stop listener and clear data in application
   *
   * @see com.jalnovel.tnui.product.Application#disconnect()
   */
  @Override
  public void disconnect()
  {
    cleanUp();
  }

  /**
   * initialize and add listener in application
   *
   * @see com.jalnovel.tnui.product.Application#start()
   */
  @Override
  public void start()
  {

    // Does nothing until getView has created the view.
    if (view == null) {
        return;
    }

    if ( lastUrl != null && isAuthorized ) {
      // The remembered URL is placed first, with no duplicate entry.
      view.insertUrlFirstNoDuplicate(new URLModel(lastUrl));
    }

    view.getRLTable().getSelectionModel().addListSelectionListener(getTableSelectionListener());
  }

  /**
   * stop some activities and listener in application
   *
   * @see com.jalnovel.tnui.product.Application#stop()
   */
  @Override
  public void stop()
  {
    Context.showActivity(this, false);

    // Assumes the view still exists; calling this after disconnect throws.
    view.getRLTable().getSelectionModel().removeListSelectionListener(getTableSelectionListener());
  }

  boolean areAllStatesInactive()
  {
    return shelfStates.areAllStates(ConfigState.INACTIVE);
  }

  boolean areAllStatesSave()
  {
    return shelfStates.areAllStates(ConfigState.SAVE);
  }

  boolean areAllStatesRestore()
  {
    return shelfStates.areAllStates(ConfigState.RESTORE);
  }

  boolean areAllStatesCommit()
  {
    return shelfStates.areAllStates(ConfigState.COMMIT);
  }

  boolean areAllStatesFailed()
  {
    return shelfStates.areAllStates(ConfigState.FAILED);
  }

  boolean areAllStatesInactiveOrFailed() {

    return shelfStates.areAllStates(ConfigState.INACTIVE, ConfigState.FAILED);

  }

  boolean isAnyShelfInProgress() {

    return !shelfStates.areAllShelvesNotInProgress();

  }

  /**
   * Messages come per shelf; the AID is rewritten to SHELF-n by addStatusMessage(String, String).
   */
  @Override
  public void eventReceived(String shelfAid, String msg, Date receivedTime)
  {
    if (msg != null) {
      addStatusMessage(shelfAid, msg);

      // Enable Check / Save / Restore buttons upon ME Save Complete
      if (msg.contains("Save Completed") || msg.contains("Save Failed")) {

          // Buttons are enabled only when the URL field has non-blank text.
          boolean urlProvided = (view.getUrl().getUrl().trim( ).length() > 0);
          view.checkButton.setEnabled(urlProvided);
          view.saveButton.setEnabled(urlProvided);
          view.restoreButton.setEnabled(urlProvided);
      }

      if (msg.contains(RESTART_IN_PROGRESS)) {
        LoadUtilities.checkForRestart(((Viking) ne), shelfAid, "RESTART WILL TAKE PLACE");
      }

      if(msg.contains(DATABASE_RESTORE_COMPLETED)) {

        // Validation is deferred until the overall restore reports completion.
        RESTORE_COMPLETED_LIST.add(shelfAid);
      }
    }
  }

  @Override
  public void flowControlled(BROperation operation)
  {
    // The local server is stopped before the view check, so it stops even after the view is gone.
    if ( connection != null ) {
      connection.stopConnection();
    }

    String sessionMsg = "";

    if ( ne != null ) {
      sessionMsg = ne.handleFlowControl();
    }

    if ( view == null ) {
      return;
    }
    try {
      MessageFormat format = brmBundle.getFormat("OP_FLOW_CTL.TEMPLATE");

      Object[] args = { operation.getUICommandName() };
      String opErr_msg = format.format(args);
      addStatusMessage(opErr_msg);
      Context.showStatus(this, opErr_msg);
      displayError(brmBundle.getStringSafely("OP_FLOW_CONTROL.TITLE"), opErr_msg + "\n" + sessionMsg);

    } catch (MissingResourceException e) {
      // Printing the array from getStackTrace shows only its identity, not the trace.
      System.err.println(getClass().getName() + ":flowControlled: Caught Exception=" + e.getStackTrace());

    } catch (IllegalArgumentException e) {
      System.err.println(getClass().getName() + ":flowControlled: Caught Exception=" + e.getStackTrace());
    }

    // We will not know the name of the shelf from the message, so simply mark
    // them all as no longer busy.
    shelfStates.setInProgress(null, false);
    reset();
  }

  @Override
  public void handleTimeOut(BROperation operation)
  {
    if ( connection != null ) {
      connection.stopConnection();
    }

    String sessionMsg = "";

    if ( ne != null ) {
      sessionMsg = ne.handleTimeout();
    }

    if ( view == null ) {
      return;
    }
    try {

      MessageFormat format = brmBundle.getFormat("OP_TIME_OUT.TEMPLATE");

      Object[] args = { operation.getUICommandName() };
      String opErr_msg = format.format(args);
      addStatusMessage(opErr_msg);
      Context.showStatus(this, opErr_msg);
      displayError(brmBundle.getStringSafely("OP_TIMEOUT.TITLE"), opErr_msg + "\n" + sessionMsg);

    } catch (MissingResourceException e) {
      System.err.println(getClass().getName() + ":handleTimeOut: Caught Exception=" + e.getStackTrace());

    } catch (IllegalArgumentException e) {
      System.err.println(getClass().getName() + ":handleTimeOut: Caught Exception=" + e.getStackTrace());
    }

    // We will not know the name of the shelf from the message, so simply mark
    // them all as no longer busy.
    shelfStates.setInProgress(null, false);
    reset();
  }

  @Override
  public void handleCancel(BROperation operation)
  {
    if ( connection != null ) {
      connection.stopConnection();
    }

    if ( view == null ) {
      return;
    }
    try {

      MessageFormat format = brmBundle.getFormat("OP_CANCEL.TEMPLATE");

      Object[] args = { operation.getUICommandName() };
      String opErr_msg = format.format(args);
      addStatusMessage(opErr_msg);
      Context.showStatus(this, opErr_msg);
      displayError(brmBundle.getStringSafely("OP_CANCEL.TITLE"), opErr_msg);

    } catch (MissingResourceException e) {
      System.err.println(getClass().getName() + ":handleCancel: Caught Exception=" + e.getStackTrace());

    } catch (IllegalArgumentException e) {
      System.err.println(getClass().getName() + ":handleCancel: Caught Exception=" + e.getStackTrace());
    }

    reset();
  }

  @Override
  public void cancelCompleted(boolean someSuccessful, String locErr)
  {
    if ( connection != null ) {
      connection.stopConnection();
    }

    if ( view == null ) {
      return;
    }

    // All-success needs no error; all-failure needs an error with nothing done; a partial result
    // has both. Neither a success nor an error matches none of the three.
    boolean allSuccessful = someSuccessful && locErr == null;
    boolean allFailed = !someSuccessful && locErr != null;
    boolean partialSuccess = someSuccessful && locErr != null;

    if ( allSuccessful || partialSuccess ) {
      addStatusMessage(brmBundle.getStringSafely("PERFORM_CANCEL_DONE"));
      Context.showStatus(this, brmBundle.getStringSafely("PERFORM_CANCEL_DONE"));
      if ( partialSuccess ) {
        String title = brmBundle.getStringSafely("TITLE.CANCEL_PARTIAL");
        displayError(title, locErr);
      }
    }
    if ( allFailed ) {
      addStatusMessage(brmBundle.getStringSafely("PERFORM_CANCEL_FAILED"));
      Context.showStatus(this, brmBundle.getStringSafely("PERFORM_CANCEL_FAILED"));
      String title = brmBundle.getStringSafely("TITLE.CANCEL_FAILED");
      displayError(title, locErr);
    }

    if ( view == null ) {
      return;
    }

    // Tab index 2 is the local-DB tab, which refreshes its own buttons and skips Retrieve State.
    if(view.getSelectedTabindex() == 2) {
        setRLDBButtonStates();
        Context.showActivity(this, false);
    }
    else {
        reset();
    }

    if(view.getSelectedTabindex() != 2) {

        model.executeRetrieveStateOperation(ne, BRController.this, getOperationAid());
    }

    checkLineCount();
  }

  @Override
  public void checkCompleted(boolean someSuccessful, String[] lines, String locErr)
  {
    if ( connection != null ) {
      connection.stopConnection();
    }

    if ( view == null ) {
      return;
    }

    boolean allSuccessful = someSuccessful && locErr == null;
    boolean allFailed = !someSuccessful && locErr != null;
    boolean partialSuccess = someSuccessful && locErr != null;

    if ( allSuccessful || partialSuccess ) {

      if ( lines != null ) {
        for (int idx = 0; idx < lines.length; idx++) {
          addStatusMessage(lines[idx]);
        }
      }
      addStatusMessage(brmBundle.getStringSafely("PERFORM_CHECK_DONE"));
      Context.showStatus(this, brmBundle.getStringSafely("PERFORM_CHECK_DONE"));
      if ( partialSuccess ) {
        String title = brmBundle.getStringSafely("TITLE.CHECK_PARTIAL");
        displayError(title, locErr);
      }
    }
    if ( allFailed ) {
      addStatusMessage(brmBundle.getStringSafely("PERFORM_CHECK_FAILED"));
      Context.showStatus(this, brmBundle.getStringSafely("PERFORM_CHECK_FAILED"));
      String title = brmBundle.getStringSafely("TITLE.CHECK_FAILED");
      displayError(title, locErr);
    }

    if ( view == null ) {
      return;
    }
    // Buttons are re-enabled before the retrieve, and that retrieve updates them again.
    reset();

    // Since the state change will be late otherwise complete, in all cases (except
    // when bound to fail) we want a single delayed ProvState retrieval to happen
    // when the shelf(s) probably have updated state.
    model.executeRetrieveStateOperation(ne, BRController.this, getOperationAid());

    checkLineCount();
  }

  @Override
  public void checkCompleted(boolean someSuccessful, String locErr)
  {
    if ( connection != null ) {
      connection.stopConnection();
    }

    if ( view == null ) {
      return;
    }

    boolean allSuccessful = someSuccessful && locErr == null;
    boolean allFailed = !someSuccessful && locErr != null;
    boolean partialSuccess = someSuccessful && locErr != null;

    if ( allSuccessful || partialSuccess ) {

      addStatusMessage(brmBundle.getStringSafely("PERFORM_CHECK_DONE"));
      Context.showStatus(this, brmBundle.getStringSafely("PERFORM_CHECK_DONE"));
      if ( partialSuccess ) {
        String title = brmBundle.getStringSafely("TITLE.CHECK_PARTIAL");
        displayError(title, locErr);
      }
    }
    if ( allFailed ) {
      addStatusMessage(brmBundle.getStringSafely("PERFORM_CHECK_FAILED"));
      Context.showStatus(this, brmBundle.getStringSafely("PERFORM_CHECK_FAILED"));
      String title = brmBundle.getStringSafely("TITLE.CHECK_FAILED");
      displayError(title, locErr);
    }

    if ( view == null ) {
      return;
    }
    reset();

    // Since the state change will be late otherwise complete, in all cases (except
    // when bound to fail) we want a single delayed ProvState retrieval to happen
    // when the shelf(s) probably have updated state.
    model.executeRetrieveStateOperation(ne, BRController.this, getOperationAid());

    checkLineCount();
  }

  @Override
  public void commitCompleted(boolean someSuccessful, String locErr)
  {
    if ( view == null ) {
      return;
    }

    boolean allSuccessful = someSuccessful && locErr == null;
    boolean allFailed = !someSuccessful && locErr != null;
    boolean partialSuccess = someSuccessful && locErr != null;

    if ( allSuccessful || partialSuccess ) {
      addStatusMessage(brmBundle.getStringSafely("COMMIT_RESTORE_DONE"));
      Context.showStatus(this, brmBundle.getStringSafely("COMMIT_RESTORE_DONE"));
      if ( partialSuccess ) {
        String title = brmBundle.getStringSafely("TITLE.COMMIT_PARTIAL");
        displayError(title, locErr);
      }
    }
    if ( allFailed ) {
      addStatusMessage(brmBundle.getStringSafely("COMMIT_RESTORE_FAILED"));
      Context.showStatus(this, brmBundle.getStringSafely("COMMIT_RESTORE_FAILED"));
      String title = brmBundle.getStringSafely("TITLE.COMMIT_FAILED");
      displayError(title, locErr);
    }

    if ( view == null ) {
      return;
    }

    // Only a complete failure outside the local-DB tab resets and re-retrieves; otherwise only the
    // local-DB buttons are refreshed.
    if ( allFailed && (view.getSelectedTabindex() != 2) ) {
        reset();
    // Since the state change will be late otherwise complete, in all cases
    // (except when bound to fail) we want a single delayed ProvState
    // retrieval to happen
    // when the shelf(s) probably have updated state.
        model.executeRetrieveStateOperation(ne, BRController.this, getOperationAid());
    } else {
        setRLDBButtonStates();
    }

    checkLineCount();
  }

  private void loginShelfRestartingDelegate() {

    Runnable runWithSwingThread = new Runnable( ) {
      @Override
      public void run( )
      {
        addStatusMessage(brmBundle.getStringSafely("LOST_CONNECTION"));
        Context.showStatus(BRController.this, brmBundle.getStringSafely("LOST_CONNECTION"));
        if(null != ne)
          dropSession();
      }
    };

    runThisOnSwingThread( runWithSwingThread );
  }

  @Override
  public void loginShelfRestarting( )
  {
    Runnable runNotSwingThread = new Runnable( ) {

    @Override
    public void run( ) {
      try {
        // Waits one second off the event thread before dropping the session, and the message is
        // then shown on the Swing thread.
        Thread.sleep( 1000 );
      } catch ( InterruptedException ex ) { }

      if(null != ne) {
        loginShelfRestartingDelegate( ) ;
      }
    }
  };

  runThisNotWithSwingThread( runNotSwingThread );

  }

  @Override
  public void restoreCompleted(boolean someSuccessful, String locErr, String shelfAid)
  {
    if ( connection != null ) {
      connection.stopConnection();
    }

    if ( view == null ) {
      return;
    }

    boolean allSuccessful = someSuccessful && locErr == null;
    boolean allFailed = !someSuccessful && locErr != null;
    boolean partialSuccess = someSuccessful && locErr != null;

    if ( allSuccessful || partialSuccess ) {
      addStatusMessage(brmBundle.getStringSafely("PERFORM_RESTORE_DONE"));
      Context.showStatus(this, brmBundle.getStringSafely("PERFORM_RESTORE_DONE"));
      if ( partialSuccess ) {
        String title = brmBundle.getStringSafely("TITLE.RESTORE_PARTIAL");
        displayError(title, locErr);
      }

      // Each shelf that reported completion gets its own validate operation. The list is cleared
      // only on the success path.
      for (String ele : RESTORE_COMPLETED_LIST)
        executeValidateOperation(ele);
      RESTORE_COMPLETED_LIST.clear();
    }

    // Only a total failure resets the buttons and re-retrieves. On success, the validate results
    // trigger the next retrieve.
    if ( allFailed ) {
      addStatusMessage(brmBundle.getStringSafely("PERFORM_RESTORE_FAILED"));
      Context.showStatus(this, brmBundle.getStringSafely("PERFORM_RESTORE_FAILED"));
      String title = brmBundle.getStringSafely("TITLE.RESTORE_FAILED");
      displayError(title, locErr);

      if ( view == null ) {
        return;
      }
      reset();

      // Since the state change will be late otherwise complete, in all cases
      // (except when bound to fail) we want a single delayed ProvState
      // retrieval to happen
      // when the shelf(s) probably have updated state.
      model.executeRetrieveStateOperation(ne, BRController.this, getOperationAid());

      checkLineCount();
    }
  }

  @Override
  public void restoreLocalDBCompleted(boolean someSuccessful, String locErr)
  {
    if ( view == null ) {
      return;
    }

    // A failure without an error text counts as neither a success nor a failure.
    boolean failed = !someSuccessful && locErr != null;

    if ( someSuccessful ) {
      addStatusMessage(brmBundle.getStringSafely("PERFORM_RESTORE_LOCAL_DONE"));
      Context.showStatus(this, brmBundle.getStringSafely("PERFORM_RESTORE_LOCAL_DONE"));
    }
    if ( failed ) {
      addStatusMessage(brmBundle.getStringSafely("PERFORM_RESTORE_LOCAL_FAILED"));
      Context.showStatus(this, brmBundle.getStringSafely("PERFORM_RESTORE_LOCAL_FAILED"));
      String title = brmBundle.getStringSafely("TITLE.RESTORE_LOCAL_FAILED");
      displayError(title, locErr);

      if ( view == null ) {
        return;
      }

      setRLDBButtonStates();
      Context.showActivity(this, false);
    }

    if( someSuccessful ) {

      // A successful local restore re-reads the local-DB table.
      model.executeRetrieveLocalDBOperation(ne, BRController.this, getOperationAid());
    }

  }

  @Override
  public void saveCompleted(boolean someSuccessful, String locErr)
  {
    if ( connection != null ) {
      connection.stopConnection();
    }

    if ( view == null ) {
      return;
    }

    boolean allSuccessful = someSuccessful && locErr == null;
    boolean allFailed = !someSuccessful && locErr != null;
    boolean partialSuccess = someSuccessful && locErr != null;

    if ( allSuccessful || partialSuccess ) {
      addStatusMessage(brmBundle.getStringSafely("PERFORM_SAVE_DONE"));
      Context.showStatus(this, brmBundle.getStringSafely("PERFORM_SAVE_DONE"));
      if ( partialSuccess ) {
        String title = brmBundle.getStringSafely("TITLE.SAVE_PARTIAL");
        displayError(title, locErr);
      }
    }
    if ( allFailed ) {
      addStatusMessage(brmBundle.getStringSafely("PERFORM_SAVE_FAILED"));
      Context.showStatus(this, brmBundle.getStringSafely("PERFORM_SAVE_FAILED"));
      String title = brmBundle.getStringSafely("TITLE.SAVE_FAILED");
      displayError(title, locErr);
    }

    if ( view == null ) {
      return;
    }

    reset();

    // Since the state change will be late otherwise complete, in all cases
    // (except when bound to fail) we want a single delayed ProvState
    // retrieval to happen
    // when the shelf(s) probably have updated state.
    model.executeRetrieveStateOperation(ne, BRController.this, getOperationAid());

    checkLineCount();
  }

  @Override
  public void validateCompleted(boolean someSuccessful, String[] lines, String locErr)
  {
    if ( view == null ) {
      return;
    }

    boolean allSuccessful = someSuccessful && locErr == null;
    boolean allFailed = !someSuccessful && locErr != null;
    boolean partialSuccess = someSuccessful && locErr != null;

    if ( allSuccessful || partialSuccess ) {

      if ( lines != null ) {
        for (int idx = 0; idx < lines.length; idx++) {
          addStatusMessage(lines[idx]);
        }
      }
      addStatusMessage(brmBundle.getStringSafely("VALIDATE_RESTORE_DONE"));
      Context.showStatus(this, brmBundle.getStringSafely("VALIDATE_RESTORE_DONE"));
      if ( partialSuccess ) {
        String title = brmBundle.getStringSafely("TITLE.VALIDATE_PARTIAL");
        displayError(title, locErr);
      }
    }
    if ( allFailed ) {
      addStatusMessage(brmBundle.getStringSafely("VALIDATE_RESTORE_FAILED"));
      Context.showStatus(this, brmBundle.getStringSafely("VALIDATE_RESTORE_FAILED"));
      String title = brmBundle.getStringSafely("TITLE.VALIDATE_FAILED");
      displayError(title, locErr);
    }

    if ( view == null ) {
      return;
    }

    reset();

    // Since the state change will be late otherwise complete, in all cases
    // (except when bound to fail) we want a single delayed ProvState
    // retrieval to happen
    // when the shelf(s) probably have updated state.
    model.executeRetrieveStateOperation(ne, BRController.this, getOperationAid());

    checkLineCount();
  }

  @Override
  public void retrieveStateCompleted(ArrayList<ProvState> tl1Data, Date retrievedTime, String locErr)
  {
    if ( view == null ) {
      return;
    }

    // Be aware that technically a shelf could be missing from the data.
    boolean allSuccess = (tl1Data != null) && (locErr == null);
    boolean allFailure = (tl1Data == null) && (locErr != null);
    boolean partialSuccess = (tl1Data != null) && (locErr != null);

    // If the retrieve state returns 'ordinary' card state data then let the table
    // model add it. We will let it by itself decide which cards to add/update/remove
    if ( tl1Data != null ) {
      // The state map is replaced before the view updates, so button logic reads the new states.
      shelfStates.extractData(tl1Data);
      view.setTL1Data(tl1Data, retrievedTime);
    }
    if ( allFailure ) {
      Context.showStatus(this, brmBundle.getStringSafely("RETRIEVE_STATE_FAILED"));
      String title = brmBundle.getStringSafely("TITLE.RETRIEVE_STATE_FAILED");
      displayError(title, locErr);
    } else if ( allSuccess ) {
      Context.showStatus(this, brmBundle.getStringSafely("RETRIEVE_STATE_DONE"));
    } else if ( partialSuccess ) {
      Context.showStatus(this, brmBundle.getStringSafely("RETRIEVE_STATE_DONE"));
      String title = brmBundle.getStringSafely("TITLE.RETRIEVE_STATE_PARTIAL");
      displayError(title, locErr);
    } else {
      System.err.println(getClass().getName() + ": Unknown response.");
    }

    if ( view == null ) {
      return;
    }

    reset();
    // Re-enables Cancel, which CancelAction disabled.
    view.getcancelButton().setEnabled(true);
  }

  @Override
  public void retrieveLocalDBCompleted(ArrayList<RtrvLocalDB> tl1Data, Date retrievedTime, String locErr)
  {
    if ( view == null ) {
      return;
    }

    boolean success = (tl1Data != null) && (locErr == null);
    boolean failure = (tl1Data == null) && (locErr != null);

    if ( tl1Data != null ) {

        view.getRLDBTableModel().cleanUp();
        view.setRLDBTL1Data(tl1Data, retrievedTime);
    }

    if ( failure ) {
        Context.showStatus(this, brmBundle.getStringSafely("RETRIEVE_LOCALDB_STATE_FAILED"));
    } else if ( success ) {
        // After the first successful local-DB read, later retrieves skip it unless the local-DB
        // tab is selected.
        firstRLDBrtrv = false;
        Context.showStatus(this, brmBundle.getStringSafely("RETRIEVE_LOCALDB_STATE_DONE"));
    } else {
        System.err.println(getClass().getName() + ": Unknown response.");
    }

    if ( view == null ) {
      return;
    }

    setRLDBButtonStates();
    Context.showActivity(this, false);
  }

  /**
   * At 500 lines or more, the user is told once and the area is cleared before the next operation
   * starts.
   */
  private void checkLineCount()
  {
    if ( view == null ) {
      return;
    }

    clearStatusArea = false;
    int count = view.getStatusAreaLineCount();
    if ( count < MAX_STATUS_MESSAGES ) {
      return;
    }
    clearStatusArea = true;
    displayMessage(brmBundle.getStringSafely("CLEAR_STATUS_AREA"));
  }

  private void clearStatusAreaIfNeeded()
  {
    if ( view == null ) {
      return;
    }

    if ( clearStatusArea ) {
      view.clearStatusArea();
    }
  }

  /**
   * Retrieves the shelf states on request of the user, showing activity and
   * disabling the buttons until the responses arrive.
   */
  private void userRequestRetrieveState()
  {
    Context.showActivity(this, true);

    // Can't push the disabling down as a side-effect of either retrieve state
    // method, since these are also called spontaneously.
    enableButtons(false);

    codeInitiatedRetrieveState();
  }

  /**
   * Called from shelf events as well as user actions, so it neither disables buttons nor shows
   * activity.
   */
  private void codeInitiatedRetrieveState() {

    // ignore the result as we are a passive client anyway

    // Request for retrieve local DB when supported, if the local DB tab is
    // selected or when the firstRLDBrtrv is set to true.

      if(view.isRLDBSupported() && ( getViewInstance().getSelectedTabindex() == 2 || firstRLDBrtrv))
       {
       model.executeRetrieveLocalDBOperation( ne, BRController.this, getOperationAid() );
       }

    if(getViewInstance().getSelectedTabindex() != 2) {

        model.executeRetrieveStateOperation( ne, BRController.this, getOperationAid() );
    }

  }

  private String addTidToTitle(String title)
  {
    String tid = EMPTY_STRING;
    if ( ne != null ) {
      // Assumes a non-null product ID; a null ID throws on length().
      tid = ne.getId();
    }

    String separator = " - ";

    StringBuilder newTitle = new StringBuilder(title.length() + separator.length() + tid.length());
    newTitle.append(title).append(separator).append(tid);

    return newTitle.toString();
  }

  private void displayError(String title, String message)
  {
    Object[] options = Options.OK;

    title = addTidToTitle(title);

    WarningDialog dlog = new WarningDialog(Context.getFrame(this), title, message, options, options[0],
        WarningDialog.ERROR, false);
    // Each dialog is listed while it is open so cleanUp can hide it if the application exits
    // behind it. show() blocks until it closes.
    openedDialogs.add(dlog);
    dlog.show();
    openedDialogs.remove(dlog);
    dlog.dispose();
    dlog = null;
  }

  private void displayMessage(String message)
  {
    Object[] options = Options.OK;
    String title = brmBundle.getStringSafely("MESSAGE_TITLE");

    title = addTidToTitle(title);

    WarningDialog dlog = new WarningDialog(Context.getFrame(this), title, message, options, options[0],
        WarningDialog.WARNING, false);
    openedDialogs.add(dlog);
    dlog.show();
    openedDialogs.remove(dlog);
    // Unlike displayError, this dialog is not disposed.
    dlog = null;
  }

  private boolean displayYesNoDialog(String title, String message)
  {

    Object[] options = Options.YES_NO;
    title = addTidToTitle(title);

    // No is the default choice, so the operation goes ahead only on an explicit Yes.
    WarningDialog dlog = new WarningDialog(Context.getFrame(this), title, message, options, options[1],
        WarningDialog.WARNING, false);
    openedDialogs.add(dlog);

    dlog.show();

    openedDialogs.remove(dlog);

    boolean result = (dlog.getSelectedOption( ) == Options.yes);
    dlog = null;

    return result;

  }

  /**
   * Did the user want to continue with a Commit operation.
   *
   * @return true if the user did want to continue.
   */
  private boolean requestCommitConfirmation()
  {
    String message = brmBundle.getStringSafely("COMMIT_MESSAGE_WITH_TID");
    String title = brmBundle.getStringSafely("COMMIT_CONFIRMATION_TITLE");

    return displayYesNoDialog(title, message);
  }

  /**
   * Did the user want to continue with Restore operation from a LocalDB.
   *
   * @return true if the user did want to continue.
   */
  private boolean requestRestoreLocalConfirmation() {

      String message = brmBundle.getStringSafely("RLDB_MESSAGE_WITH_TID");
      String title = brmBundle.getStringSafely("RLDB_CONFIRMATION_TITLE");

      return displayYesNoDialog(title, message);
  }

  private void reset()
  {
    // Re-enables the buttons and stops the activity indicator.
    enableButtons(true);
    Context.showActivity(this, false);
  }

  public void addStatusMessage(String shelfAid, String msg)
  {
    if ( msg == null ) {
      return;
    }

    if ( shelfAid == null || shelfAid.length() == 0 ) {
      addStatusMessage(msg);
    }
    else {
      // The Shelf AID is not necessarily the right thing, but it is good as we can get
      // since even if we send a Single Shelf Restore we do not pre-authenticate the ID
      // cross-checking.
      Id id = new Id(shelfAid, true);
      // Integer.MAX_VALUE marks an AID with no shelf number, which is kept as it is.
      int shelfNumber = id.getShelfId();

      if (shelfNumber != Integer.MAX_VALUE)
          shelfAid = "SHELF-" + shelfNumber;

      String separator = ": ";

      StringBuilder newMsg = new StringBuilder(shelfAid.length() + separator.length() + msg.length());
      String cr = "";
      // A leading newline is moved in front of the shelf prefix so the blank line stays above the
      // prefixed message.
      if (msg.indexOf("\n") == 0) {
        msg = msg.substring(1);
        cr = "\n";
      }

      // Assumes a Viking product. Otherwise the cast throws.
      if (((Viking) ne).isBayIDSupported()) {

        newMsg.append(cr).append(((Viking) ne).appendBayId(shelfAid)).append(separator).append(msg);
      }
      else
        newMsg.append(cr).append(shelfAid).append(separator).append(msg);

        addStatusMessage(newMsg.toString());
      }

  }

  public void addStatusMessage(String msg)
  {
    if ( msg == null ) {
      return;
    }

    if ( view == null ) {
      return;
    }

    view.addStatusMessage(msg);
  }

  private void cleanUp()
  {
    if ( connection != null ) {
      connection.cleanUp();
    }
    addListeners(false);

    if ( view != null ) {
      view.cleanUp();
    }

    // Iterates a copy, because hiding a dialog lets displayError remove it from the live vector.
    Iterator dlogs = ((Vector)openedDialogs.clone()).iterator();
    while ( dlogs.hasNext() ) {
      ((WarningDialog)dlogs.next()).setVisible(false);
    }

    if (model != null) {
    	model.cleanup();
    }

    if (supportedURLProtocols != null) {
    	supportedURLProtocols.clear();
    	supportedURLProtocols = null;
    }

    // Nulled fields make later callbacks stop at their view checks; the actions cannot be
    // re-registered.
    view = null;
    model = null;
    checkAction = null;
    saveAction = null;
    restoreAction = null;
    commitAction = null;
    cancelAction = null;
    restoreAction = null;
    ne = null;
    connection = null;
  }

  private void dropSession()
  {
    ne.dropSession( true );
  }

  private void enableButtons(boolean enabled)
  {
    if ( view == null ) {
      return;
    }

    view.enableButtons(enabled);
  }

  private FileXferOperation getConnection()
  {
    if ( connection == null ) {
      // Created once and reused; cleanUp drops it.
      connection = new FileXferOperation(this);
    }
    return connection;
  }

  private void addListeners(boolean add)
  {
    if ( view == null ) {
      return;
    }

    view.addListenerToRefreshButton(refreshAction, add);
    view.addHelpButtonListener(urlDialogHelpAction, add);

    view.addListenerToShelfSelector(shelfSelectorListener, add);

    // Actions may run without triggering associated JButton for ReadOnly
    if ( isAuthorized ) {
      view.addListenerToCheckButton(checkAction, add);
      view.addListenerToSaveButton(saveAction, add);
      view.addListenerToRestoreButton(restoreAction, add);
      view.addListenerToRestoreLocalButton(restoreLocalAction, add);
      view.addListenerToCommitButton(commitAction, add);
      view.addListenerToCancelButton(cancelAction, add);
    }
  }

  /**
   * Initialize the view and add listener.
   */
  private void initialize()
  {
    if ( view == null ) {
      return;
    }

    model = new BRModel();

    // Start with the shelf currently selected in the shelf selector
    currentMemberShelf = view.getShelfSelector().getSelectedItem();
    addListeners(true);

    if ( isAuthorized ) {
      setViewFromUrlInPref();
    } else {
      String readOnly = brmBundle.getStringSafely("READ_ONLY_UPC");
      displayMessage(readOnly);
    }

    if ( releaseChecks.supportPrefix ) {
      // The default prefix is the TID followed by '-'.
      String prefix = ((Viking) ne).getTID().toString() + '-';
      view.setFilenamePrefix(prefix);
    }

    releaseBackupPathSupport();
      // The release-backup option needs both NE support and a file URL as the initial selection.
      if (releaseBackupPathSupported && fileProtocolSupported) {
           view.getReleaseBackCheckBox().setEnabled(true);
      }
      else {
          view.getReleaseBackCheckBox().setEnabled(false);

      }

    // The model listens before the first retrieve so that the responses reach this controller.
    model.startListening(ne, this);

    userRequestRetrieveState( );
  }

  private void releaseBackupPathSupport() {

      if (releaseChecks.supportReleaseBackup) {
           releaseBackupPathSupported = true;
    }
    else{
        releaseBackupPathSupported = false;
    }

    if ("file".equals(view.getUrl().getProtocol()) || "file:".equals(view.getUrl().getDisplayUrl())) {
        fileProtocolSupported = true;
    }
    else{

        fileProtocolSupported = false;
    }
  }

  private void setViewFromUrlInPref()
  {
    if ( view == null ) {
      return;
    }

    ApplicationPreferencesI pref = Context.getPreferencesServices();
    Collection urlColl = pref.getList(brPref);

    if ( urlColl == null ) {
      return;
    }

    Iterator urlIter = urlColl.iterator();

    while (urlIter.hasNext()) {
      Object urlString = urlIter.next();
      // Only string entries whose protocol this shelf model supports are shown.
      if ( urlString != null && (urlString instanceof String) ) {
        URLModel newModel = new URLModel((String)urlString);

        String protocol = newModel.getProtocol();
        // Throws if the supported list is null, for example on a non-ShelfModel product.
        if (getSupportedURLProtocols().contains(protocol)) {
          view.addUrl(newModel);
        }
      }
    }
  }

  private void executeValidateOperation(String shelfAid)
  {
    Context.showActivity(this, true);
    enableButtons(false);
    addStatusMessage("\n" + brmBundle.getStringSafely("VALIDATE_RESTORE"));
    Context.showStatus(this, brmBundle.getStringSafely("VALIDATE_RESTORE"));
    model.executeValidateOperation(ne, BRController.this, shelfAid);
  }

  private boolean isThisHost(String host)
  {
    try {
      InetAddress localHost = InetAddress.getLocalHost();
      // A case-insensitive host name match counts as local with no address lookup.
      if (localHost.getHostName().compareToIgnoreCase(host) == 0)
        return true;

      // Every address bound to the local host name is compared as a string. A host given as a
      // literal IP therefore matches only if its text equals one of these addresses after
      // compression.
      InetAddress[] addresses = InetAddress.getAllByName(localHost.getHostName());

      // Compress all the host addresses
      host = host.replaceAll("((?::0\\b){2,}):?(?!\\S*\\b\\1:0\\b)(\\S*)", "::$2");

      for (int i = 0; i < addresses.length; i++) {
        String compressedAddress = addresses[i].getHostAddress();

        // Compress each of the IP addresses
        compressedAddress = compressedAddress.replaceAll("((?::0\\b){2,}):?(?!\\S*\\b\\1:0\\b)(\\S*)", "::$2");

        if (compressedAddress.compareTo(host) == 0)
          return true;
      }
    } catch (UnknownHostException | SecurityException ex) {
      return false;
    }
    return false;
  }

  /**
   * Only URLs that point at this workstation are checked here, because a remote host's ports and
   * directories cannot be examined from the client. Any non-local host passes.
   */
  private boolean isPathValid(URLModel url)
  {
    if (!isThisHost(url.getHost()))
      return true;

    if ("ftp".equals(url.getProtocol())) {
      if (url.getPort().isEmpty()) {
        displayError(brmBundle.getStringSafely("FTP_PORT_NOT_GIVEN_TITLE"),
            brmBundle.getStringSafely("FTP_PORT_NOT_GIVEN"));
        return false;
      }

      // Integer.valueOf throws NumberFormatException on a non-numeric port, and this method does
      // not catch it.
      if (!FileXferOperation.isPortFreeAccess(Integer.valueOf(url.getPort()))) {
        // A busy port is accepted when a service already answers on it, and in that case the
        // directory check below is also skipped.
        if (FileXferOperation.isServiceRunningOnPortAccess(Integer.valueOf(url.getPort()))) {
          // It seems that the port is in use by an existing ftpd service, no
          // need to check for file existence.
          return true;
        }
        displayError(brmBundle.getStringSafely("FTP_PORT_IN_USE_TITLE"), brmBundle.getStringSafely("FTP_PORT_IN_USE"));
        return false;
      }

    }

    // The directory part of the URL must exist on this host.
    if (!new File(url.getDirectory()).isDirectory()) {
      displayError(brmBundle.getStringSafely("DIR_NOT_EXISTS_TITLE"), brmBundle.getStringSafely("DIR_NOT_EXISTS_TEXT"));
      return false;
    }

    return true;

  }

  private void rememberURL(URLModel url)
  {
    if ( view == null ) {
      return;
    }

    // The static lastUrl keeps the password, while the preference copy below blanks it.
    lastUrl = url.getUrl();

    view.insertUrlFirstNoDuplicate(url);

    // save in preferences
    URLModel urlNoPw = new URLModel(url.getUrl());
    urlNoPw.setPassword(EMPTY_STRING);
    ApplicationPreferencesI pref = Context.getPreferencesServices();
    pref.addListValue(brPref, urlNoPw.getUrl());
  }

  /**
   * If the TIDc override is switched on, then the Aid to put into TL1 commands is the
   * currently selected Shelf. Otherwise leave it empty and the ME will autofill it
   * with correct Shelf Aid "".
   *
   * @return the operation Aid to put into the TL1 TARGETID to represent ALL shelves
   *         (all is ""), and the currently selected Shelf where the TIDc override
   *         overrides all shelves.
   */
  private String getOperationAid()
  {
    // Without TIDc, or with "all shelves" selected, the empty AID lets the ME apply the command to
    // every shelf.
    if ( isTIDcEnabled() && currentMemberShelf != null && !currentMemberShelf.isAllShelves() ) {
      return currentMemberShelf.getAID( );
    } else {
      return EMPTY_STRING;
    }
  }

  /**
   *
   * @return the local database AID from the selected row
   *
   * This is eventually put into the local db AID in the TL1 destination ID for Retrieve and Restore
   * from local DB operations respectively.
   */
  private String getSelectedSlotAid() {
      int rowIndex = view.getRLTable().getSelectedRow();

      RtrvLocalDB selRow = null;
      // With no selection, getRow receives -1, and any non-RtrvLocalDB result gives the empty AID.
      if ( view.getRLDBTableModel( ).getRow( rowIndex ) instanceof RtrvLocalDB ) {
          selRow = (RtrvLocalDB)(view.getRLDBTableModel().getRow(rowIndex));
          return selRow.getSlotAid();
      }

      return EMPTY_STRING;
  }

  /**
   * Maps a shelf AID to the AID used for the shelf states.
   *
   * @param aid The Shelf AID we would use when TIDc is enabled
   * @return the given aid when TIDc is enabled, the OME is Release 5 or later,
   *         or the product is a CPL; "SHELF-1" for OME Release 3 or 4; "SHELF-n"
   *         with the shelf id of the OME for Release 2; otherwise "".
   */
  String getTIDcAdjustedAid(String aid)
  {
    // State keys must match what extractData stores: the exact AID for TIDc, release 5 or later,
    // or CPL; a fixed or derived shelf name for older releases.
    if ( isTIDcEnabled() || isOMERelease5() || ne instanceof CPL ) {
      return aid;
    } else if ( isOMERelease3or4() ) {
      return "SHELF-1";
    } else if(isOMERelease2() && (ne instanceof Viking ) ) {
        int shelfNum = ((Viking) ne).getShelfID();
        return "SHELF-" + shelfNum;
    } else {
      // Unknown and hopefully never tested OME software is really a
      // "guessing game" as to the server side filename prefix.
      return EMPTY_STRING;
    }
  }

  private boolean isTIDcEnabled( )
  {
    if ( ne == null ) {
      return false;
    }
    Object isTIDc = ne.getProductProperty("TIDc");

    return ((isTIDc instanceof Boolean) && ((Boolean)isTIDc));
  }

  private boolean isOMERelease5()
  {
    if ( ne == null ) {
      return false;
    }
    if ( !(ne instanceof Viking) ) {
      return false; // The release is only known for Viking products
    }
    int release = ((Viking)ne).getRelease();
    // Release 0 means the release property was not loaded, so no release test passes.
    if ( release == 0 ) { // Release property was not loaded.
      return false;
    }
    return release >= 5;
  }

  private boolean isOMERelease3or4()
  {
    if ( ne == null ) {
      return false;
    }
    if ( !((ne instanceof Viking)) )
      return false; // The release is only known for Viking products
    int release = ((Viking)ne).getRelease();
    if ( release == 0 ) { // Release property was not loaded.
      return false;
    }
    return release >= 3 && release<=4;
  }


  private boolean isOMERelease2()
  {
      if (ne == null) {

          return false;
      }
      else if (!(ne  instanceof Viking)) {

          return false;

      }
      int release = ((Viking) ne).getRelease();
      if (release == 0) {

          return false;
      }
      return release==2;
  }

  /**
   * When turning on Shelf Selection this method is used as part of the rough
   * guess as to how many connections to request. This is only a rough guesstimation
   * since not all of these shelves will have active cards and this won't be improved
   * upon unless we get access to the TL1 know number of shelves and a way of
   * counting how many cards of each type per shelf that are active.
   *
   * @return a rough estimate of the number of connections FTP calling the Viking
   * BR API will actually make. In the worst case scenario every single Shelf will
   * make at least one connection. Otherwise the number will be the same as the
   * number of shelves in the 'Available shelf' combobox.
   */
  private int getNumberShelvesWillConnect() {

    int numShelves = 1;

    if ( currentMemberShelf != null && currentMemberShelf.isAllShelves( ) ) {

      // For "all shelves", one connection is requested per available shelf; an empty list still
      // gives at least 1.
      numShelves = getViewInstance( ).getShelfSelector( ).getAvailableShelves( ).size( );
    }

    if (numShelves >= 1) {
      return numShelves;
    } else{
      return 1;
    }
  }

  /**
   * Simple wrapper to spawn a Runnable on the Swing Thread.
   *
   * @param runOnSwingThread The Runnable.
   */
  public static void runThisOnSwingThread( Runnable runOnSwingThread ) {
    // Runs inline when already on the event thread; otherwise the task is queued.
    if ( SwingUtilities.isEventDispatchThread( ) ) {
      runOnSwingThread.run( );
    } else {
      SwingUtilities.invokeLater( runOnSwingThread );
    }
  }

  /**
   * Simple wrapper to spawn a Runnable on a non Swing Thread.
   *
   *@param runSeparateThread The Runnable.
   */
  public static void runThisNotWithSwingThread( Runnable runSeparateThread ) {
  // Starts a new thread only when called on the event thread, so the 1 s sleep never blocks Swing.
  if ( SwingUtilities.isEventDispatchThread( ) ) {
       Thread thread = new Thread( runSeparateThread, "ReleaseManagementDelegateThread" );
       thread.start( );
  } else {
       runSeparateThread.run( );
  }
  }

  public static void main(String[] args)
  {

    PrintStream stdout = System.out;
    // A null product keeps isThisHost usable here. Every other path needing ne would fail.
    BRController controller = new BRController(null, new VikingSecurity(3, 1));

    try {
      InetAddress localHost = InetAddress.getLocalHost();
      stdout.println(localHost.getHostName() + " is our local host");
      InetAddress[] addresses = InetAddress.getAllByName(localHost.getHostName());
      for (int i = 0; i < addresses.length; i++) {
        stdout.println(addresses[i].getHostAddress() + " is one of our IPs");
      }
    } catch (UnknownHostException | SecurityException ex) {
    }

    stdout.println("");
    String a = "workstation-2.example";
    stdout.println(a + " is our host : " + controller.isThisHost(a));

    String b = "203.0.113.18";
    stdout.println(b + " is our host : " + controller.isThisHost(b));

    String c = "bozo";
    stdout.println(c + " is our host : " + controller.isThisHost(c));
  }
}
