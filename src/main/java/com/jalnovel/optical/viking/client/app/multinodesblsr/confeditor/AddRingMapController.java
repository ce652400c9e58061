/*
 * Runs a dialog that lists each eligible BLSR node of a configuration with its current ring-map
 * state, and sends add-map commands for the rows the user selects. addMapsToNE builds the table
 * through initializeTable, which adds a placeholder row per node and sends one refresh command for
 * it; neCommandResponseListener counts the refresh replies and reports on them. The topology model
 * calls configurationAdded or configurationModified as node configurations arrive, and each call
 * fills the node's row with a state from getConfigState. OK sends one add-map command per selected
 * row, and neCommandAddRingMapListener counts those replies and hides the dialog when all succeed.
 * The pending counters, report buffers, _nodesBeingProcessed and _configToApply are shared by the
 * dialog code, both command listeners and the model callbacks.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.ProtectionProvisioningI;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.ListenerOperation;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.DataSource;
import com.jalnovel.optical.viking.server.app.topology.base.Domain;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.base.PortExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.SourceNeInterface;
import com.jalnovel.optical.viking.server.app.topology.base.SourceType;
import com.jalnovel.optical.viking.server.app.topology.base.TopologyModel;
import com.jalnovel.optical.viking.server.app.topology.base.TopologyModelListener;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRConfiguration;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRNode;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRPort;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRProvState;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRTopologyModel;
import com.jalnovel.optical.viking.server.app.topology.blsr.NECommandData;
import com.jalnovel.optical.viking.server.app.topology.blsr.NECommandListener;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.Options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The unqualified bundle used for localized strings is not declared in this class; it comes
 * through one of the implemented interfaces.
 */
class AddRingMapController implements
        MultiNodesBLSRResource,
        TopologyModelListener
{
  /**
   * The help ID is set on every component of the dialog and is also the topic opened by the Help
   * button.
   */
  static final String addRingMapDialogHelpId = "sm.ome.r4.addringmap.dialog";

  /**
   * This is the owning editor. It supplies the parent frame, the status line and the Apply button
   * that is disabled while the dialog is open.
   */
  private RingEditorController _controller = null;

  /**
   * Set only while addMapsToNE runs. Listeners and displayError check it for null so that late
   * callbacks do not touch a disposed dialog.
   */
  private GenericEditDialog _theDialog = null;

  private AddRingMapPanel _theDialogPanel = null;

  /**
   * Recreated for each dialog, because addMapsToNE sets it back to null when it finishes.
   * configurationAdded ignores reports while it is null.
   */
  private AddRingMapTableModel _model = null;

  /**
   * Holds the error dialog only while it is showing.
   */
  private WarningDialog _errorDialog = null;

  /**
   * Each of the four report buffers is created on the first reply of its kind, so null means no
   * reply of that kind has arrived. The listeners rely on this to choose between the done and
   * failed messages.
   */
  private StringBuffer _successRefreshReport = null;

  private StringBuffer _failureRefreshReport = null;

  private StringBuffer _successAddRingMapReport = null;

  private StringBuffer _failureAddRingMapReport = null;

  /**
   * Refresh replies still expected. When it reaches zero the final refresh status is shown, and
   * any reply that arrives while it is zero is ignored.
   */
  private int _refreshMsgsUnprocessedNum = 0;

  /**
   * Add-map replies still expected. The OK button does nothing while this is nonzero, which
   * prevents a second batch from being sent over the first.
   */
  private int _provMsgsUnprocessedNum = 0;

  /**
   * Total refresh commands sent for this dialog. Progress shows max minus pending: with 3 sent and
   * 1 answered, it shows 1 of 3.
   */
  private int _maxRefreshMsgsNum = 0;

  /**
   * Nodes whose configuration reports from the topology model may update a table row.
   * configurationAdded drops reports for any other node.
   */
  private Vector<Node> _nodesBeingProcessed = null;

  /**
   * The configuration being applied. Every NE configuration is compared with it, and it is passed
   * into every add-map command.
   */
  private Configuration _configToApply = null;



  /**
   * Keeps the editor controller only; the dialog and table model are built later, by addMapsToNE.
   */
  AddRingMapController(RingEditorController theController)
  {
    _controller = theController;
  }

  /**
   * Hides the dialog if one is open and does nothing otherwise; the same call is made by Cancel
   * and by a fully successful add-map batch.
   */
  void closeDialog()
  {
    if (_theDialog != null) {
      _theDialog.setVisible(false);
    }
  }

  /**
   * Builds the table and sends the refresh commands, shows the dialog, then tears everything down.
   * The code after the call that shows the dialog treats the dialog as finished.
   */
  void addMapsToNE(Configuration configToApply)
  {
    _configToApply = configToApply;
    // This must come first: it creates _theDialogPanel and _model, both of which the following
    // lines use, and it sends the refresh commands before the dialog appears.
    int numRows = initializeTable(configToApply);

    _theDialog = new GenericEditDialog(_controller.getFrame(),
        bundle.getStringSafely("DTITLE.ADD_RING_MAP"),
        true);
    _theDialog.setResizable(true);
    // Object 2 is the button that handleTheFourButtons treats as Cancel, so pressing Enter closes
    // the dialog without sending anything.
    _theDialog.getRootPane().setDefaultButton((JButton)_theDialog.getObject(2));

    HelpSystem.setHelpIDForAll(_theDialog, addRingMapDialogHelpId);

    _theDialog.setContent(_theDialogPanel);
    // The panel is sized from the number of rows returned, which equals the number of refresh
    // commands sent.
    _theDialogPanel.adjustSize(numRows);
    ((JButton)_theDialog.getObject(1)).setVisible(true);
    ((JButton)_theDialog.getObject(3)).setVisible(false);
    // Object 1 is OK. It starts disabled unless some row is already selected.
    reevaluateButtonsEnableState();
    _theDialogPanel.setFocusOnDefaultWidget();

    // Add the model listener before showing the dialog
    TopologyModel.getModel().addModelListener(Domain.BLSR, this);
    // Add the action listener for the dialog OK, Cancel and Help buttons.
    AddRingMapDataWidgetListener dialogListener = new AddRingMapDataWidgetListener();
    // One listener instance serves the button actions and the table model changes, so the same
    // instance must be passed on removal.
    setDialogWidgetListener(dialogListener, ListenerOperation.ADD);

    // Apply in the parent editor stays disabled while the dialog is visible and is enabled again
    // once it closes.
    _controller.enableApplyButton(false);
    // Shows the dialog; the model listener is registered before this so that no configuration
    // report is missed.
    _theDialog.setVisible(true);
    _controller.enableApplyButton(true);

    // Remove the model listener after dialog is done
    TopologyModel.getModel().removeModelListener(Domain.BLSR, this);
    // Now cleanup stuff that won't get GCed
    _theDialogPanel.cleanup();
    // Clears the help IDs that were set on the dialog's components before it was shown.
    HelpSystem.setHelpIDForAll(_theDialog, null);

    // Remove the action listener for the dialog OK, Cancel and Help buttons.
    setDialogWidgetListener(dialogListener, ListenerOperation.REMOVE);
    // The content is detached before dispose, and the panel is cleaned up and then dropped.
    _theDialog.removeContent();
    _theDialog.dispose();

    // Resetting these lets the next call rebuild the panel and model. With the refresh counter at
    // zero, any refresh reply that arrives late is ignored by the guard in the listener.
    _theDialogPanel = null;
    _theDialog = null;
    _model = null;
    _refreshMsgsUnprocessedNum = 0;
    _maxRefreshMsgsNum = 0;
  }

  /**
   * Creates the panel on first use and returns the same instance until addMapsToNE clears it.
   */
  private AddRingMapPanel getDialogPanel()
  {
    if (_theDialogPanel == null) {
      _theDialogPanel = new AddRingMapPanel();
    }
    return _theDialogPanel;
  }

  /**
   * @return the number of rows in the table
   */
  private int initializeTable(Configuration configToApply)
  {
    // Refresh reports start empty for each table build, so old results do not mix into the new
    // summary.
    _successRefreshReport = null;
    _failureRefreshReport = null;

    // Keep a list of nodes that we added to the table.  The rows are updated
    // as the configurations of these nodes are reported by the model.
    _nodesBeingProcessed = new Vector<Node>();
    // Prepare the list of refresh commands
    Vector<NECommandData> refreshCmds = new Vector<NECommandData>();

    // Create the table model for the first time
    if (_model == null) {
      // _model is null on each dialog opening because addMapsToNE clears it, so a new table model
      // is created here.
      _model = new AddRingMapTableModel();
    }

    // Fill out the table
    getDialogPanel();
    // The first getDialogPanel call ensures the panel exists; this one attaches the model to it.
    getDialogPanel().setTableModel(_model);

    List<Node> nodes = configToApply.getNodes();
    // A node gets a row only if it has a BLSR extension, a logged-in Viking product, both ports
    // with BLSR extensions, and a facility on each port. Any other node is skipped silently and
    // gets no refresh command.
    for (Node node : nodes) {
      NodeExtentionInterface ext = node.getDomainExtention();
      if (!(ext instanceof BLSRNode)) {
        continue;
      }
      BLSRNode blsrNode = (BLSRNode)ext;
      Product product = blsrNode.getProduct();
      if (product == null || !product.isLoggedIn() || !(product instanceof Viking)) {
        continue;
      }
      Port oddPort  = blsrNode.getOddPort();
      Port evenPort = blsrNode.getEvenPort();
      if (oddPort == null || evenPort == null) {
        continue;
      }
      PortExtentionInterface oddPortExt  = oddPort.getDomainExtention();
      PortExtentionInterface evenPortExt = evenPort.getDomainExtention();
      if (!(oddPortExt  instanceof BLSRPort &&
          evenPortExt instanceof BLSRPort)) {
        continue;
      }
      BLSRPort oddBlsrPort  = (BLSRPort)oddPortExt;
      BLSRPort evenBlsrPort = (BLSRPort)evenPortExt;
      if (oddBlsrPort.getFacility() == null || evenBlsrPort.getFacility() == null) {
        continue;
      }
      // One refresh command per node carries both of the node's facilities.
      NECommandData commandData = NECommandData.getRefreshModelCommand(product,
          oddBlsrPort.getFacility(),
          evenBlsrPort.getFacility(),
          false);
      refreshCmds.add(commandData);
      // The node is recorded so that configurationAdded accepts its configuration reports.
      _nodesBeingProcessed.add(node);
      // The placeholder row holds an empty NE_PROV configuration whose source is this node, in
      // state UNKNOWN, until configurationAdded updates it.
      BLSRConfiguration neConf = new BLSRConfiguration(SourceType.NE_PROV);
      neConf.getConfiguration().getSource().setSourceNe(node);
      _model.updateRow(new AddRingMapConfigWrapper(neConf.getConfiguration(), null, BLSRProvState.UNKNOWN));
    }
    // Update the wait dialog information
    _refreshMsgsUnprocessedNum += refreshCmds.size();
    // Both counters grow by the same amount, and addMapsToNE zeroes them at the end, so for a
    // fresh dialog with 4 nodes they become 4 and 4.
    _maxRefreshMsgsNum += refreshCmds.size();
    // Shows 0 of N before any reply arrives.
    _theDialogPanel.updateApsProvisioningInProgress(_maxRefreshMsgsNum - _refreshMsgsUnprocessedNum, _maxRefreshMsgsNum);
    // Send the refresh commands
    for (int idx = 0; idx < refreshCmds.size(); idx++) {
      // Commands are sent only after all rows exist, so replies and model reports always find
      // their rows.
      BLSRTopologyModel.getModel().executeNECommand(refreshCmds.get(idx), neCommandResponseListener);
    }
    // Sort the table
    int[] sortCols = {_model.getDefaultSortIndex(), -1, -1};
    // Sorts ascending on the model's default column only.
    boolean[] sortDirs = {true, false, false};
    _model.sort(sortCols, sortDirs);
    // The returned value is the row count, because each command is matched by exactly one row
    // added above.
    return refreshCmds.size();
  }

  /*
   * Handles the responses to the refresh commands
   */
  NECommandListener neCommandResponseListener = new NECommandListener() {

    // Runs once per refresh reply. It advances the progress count and, after the last reply, shows
    // either the done status or a combined error report.
    @Override
    public void commandCompleted(NECommandData data, String localizedError)
    {
      // Guards against replies beyond the expected count, including replies that arrive after
      // addMapsToNE zeroed the counter.
      if (_refreshMsgsUnprocessedNum <= 0) {
        // This means that something is wrong with the processing of the commands
        return;
      }

      // Update the number of responses we haven't processed yet
      _refreshMsgsUnprocessedNum--;
      // Notify the user of the number of responses received
      _theDialogPanel.updateApsProvisioningInProgress(_maxRefreshMsgsNum - _refreshMsgsUnprocessedNum, _maxRefreshMsgsNum);
      // Adds a success or failure entry for this reply to the report buffers.
      handleRetrieveCommand(data, localizedError);

      // No more responses is expected - display whatever status was received
      if (_refreshMsgsUnprocessedNum == 0) {
        // A null failure report means every counted reply succeeded or was skipped as incomplete.
        if (_failureRefreshReport == null) {
          _controller.getFrame().showStatus(bundle.getStringSafely("STATUS.REFRESH_DONE"));
          _theDialogPanel.setApsProvisioningDone();
        } else {
          // Some failure messages received
          _controller.getFrame().showStatus(bundle.getStringSafely("STATUS.REFRESH_FAILED"));
          // Concatenate errors
          StringBuffer refreshReport = new StringBuffer(500);
          // First display failures, then successes
          if (_successRefreshReport != null) {
            // Failures come first, followed by the successful nodes; if no reply succeeded, a
            // none-succeeded line replaces the success list.
            refreshReport.append(_failureRefreshReport).append("\n\n")
            .append(_successRefreshReport);
          } else {
            // None succeeded
            refreshReport.append(_failureRefreshReport).append("\n\n")
            .append(bundle.getStringSafely("STATUS.REFRESH_ALL_FAILED"));
          }
          // Display report
          displayError(bundle.getStringSafely("DTITLE.REFRESH_ERROR"),
              refreshReport.toString());
          // The panel is marked failed only after the error dialog is shown.
          _theDialogPanel.setApsProvisioningFailed();
        }
      }
    }
  };

  /*
   * Handles the responses to the add ring map commands
   */
  NECommandListener neCommandAddRingMapListener = new NECommandListener() {

    // Runs once per add-map reply. After the last reply, it either closes the dialog or leaves it
    // open with an error report so the user can press OK again.
    @Override
    public void commandCompleted(NECommandData data,
        String localizedError)
    {
      // Ignores replies beyond the expected count.
      if (_provMsgsUnprocessedNum <= 0) {
        // This means that something is wrong with the processing of the commands
        return;
      }

      // Update the number of responses we haven't processed yet
      _provMsgsUnprocessedNum--;
      // Adds a success or failure entry for this reply to the add-map reports.
      handleAddRingMapCommand(data, localizedError);

      // No more responses is expected - display whatever status was received
      if (_provMsgsUnprocessedNum == 0) {
        // When every reply succeeded, the dialog is hidden, which lets addMapsToNE finish its
        // teardown.
        if (_failureAddRingMapReport == null) {
          _controller.getFrame().showStatus(bundle.getStringSafely("STATUS.ADD_RING_MAP_DONE"));
          // Apply is enabled again right away, in addition to the enabling that addMapsToNE does
          // after the dialog closes.
          _controller.enableApplyButton(true);
          if (_theDialog != null) {
            _theDialog.setVisible(false);
          }
        } else {
          // Some failure messages received
          _controller.getFrame().showStatus(bundle.getStringSafely("STATUS.ADD_RING_MAP_FAILED"));
          // Concatenate errors
          StringBuffer refreshReport = new StringBuffer(500);
          // First display failures, then successes
          if (_successAddRingMapReport != null) {
            // The report lists failures first, then successes. The counter is now zero, so OK will
            // send a new batch.
            refreshReport.append(_failureAddRingMapReport).append("\n\n")
            .append(_successAddRingMapReport);
          } else {
            // None succeeded
            refreshReport.append(_failureAddRingMapReport).append("\n\n")
            .append(bundle.getStringSafely("STATUS.ADD_RING_MAP_FAILED"));
          }
          // Display report
          displayError(bundle.getStringSafely("DTITLE.ADD_RING_MAP_ERROR"),
              refreshReport.toString());
        }
      }
    }
  };

  /**
   * A reply missing its NE or either facility adds nothing to either report, even though the
   * caller has already counted it. If every reply is like this, the final status is done.
   */
  private void handleRetrieveCommand(NECommandData data,
      String localizedError)
  {
    // Prepare a report of messages being received
    StringBuffer nodeReport = new StringBuffer(100);
    StringBuffer facilitiesReport = new StringBuffer(400);

    // Make sure that we have a valid object
    if (data == null ||
        data.getNe() == null ||
        data.getOddFac() == null ||
        data.getEvenFac() == null) {
      return;
    }
    // Prepare to show report
    nodeReport.append("\n")
    .append(bundle.getStringSafely("LABEL.NODE")).append(" ")
    .append(data.getNe().getId());
    // Show both facilities
    facilitiesReport.append("\n")
    .append(bundle.getStringSafely("LABEL.ODD_FACILITY")).append(" ")
    .append(data.getOddFac().toString()).append("\n")
    .append(bundle.getStringSafely("LABEL.EVEN_FACILITY")).append(" ")
    .append(data.getEvenFac().toString());
    // A success entry lists only the node; a failure entry also lists both facilities and the
    // localized error.
    if (localizedError == null) {
      if (_successRefreshReport == null) {
        _successRefreshReport = new StringBuffer(800);
        _successRefreshReport.append(bundle.getStringSafely("DTITLE.REFRESH_SUCCESS_PROMPT"));
      }
      _successRefreshReport.append("\n").append(nodeReport);
    } else {
      if (_failureRefreshReport == null) {
        _failureRefreshReport = new StringBuffer(1000);
        _failureRefreshReport.append(bundle.getStringSafely("DTITLE.REFRESH_ERROR_PROMPT"));
      }
      _failureRefreshReport.append("\n")
      .append(nodeReport)
      .append(facilitiesReport).append("\n")
      .append(localizedError);  // Error attached to facilities
    }
  }

  /**
   * Builds the add-map reports the same way as the refresh reports, but without facility details.
   */
  private void handleAddRingMapCommand(NECommandData data,
      String localizedError)
  {
    // Prepare a report of messages being received
    StringBuffer neCommandReport = new StringBuffer();

    // Make sure that we have a valid object
    if (data == null ||
        data.getNe() == null ||
        data.getOddFac() == null ||
        data.getEvenFac() == null) {
      return;
    }
    // Prepare to show report
    neCommandReport.append(bundle.getStringSafely("LABEL.NODE"))
    .append(data.getNe().getId());
    // The null or non-null error decides which report receives the node line.
    if (localizedError == null) {
      if (_successAddRingMapReport == null) {
        _successAddRingMapReport = new StringBuffer(800);
        _successAddRingMapReport.append(bundle.getStringSafely("DTITLE.ADD_RING_MAP_SUCCESS_PROMPT"))
        .append("\n");
      }
      _successAddRingMapReport.append("\n").append(neCommandReport);
    } else {
      if (_failureAddRingMapReport == null) {
        _failureAddRingMapReport = new StringBuffer(1000);
        _failureAddRingMapReport.append(bundle.getStringSafely("DTITLE.ADD_RING_MAP_ERROR_PROMPT"))
        .append("\n");
      }
      _failureAddRingMapReport.append("\n")
      .append(neCommandReport).append("\n")
      .append(localizedError);
    }
  }

  /**
   * Returns UNKNOWN unless both configurations have BLSR extensions. An NE configuration without
   * data is UNPROVISIONNED when both ports already have BLSR protection and UNPROTECTED otherwise.
   * With data, it is PROVISIONNED when the ring data equals the file's and PROVISIONING_MISMATCH
   * when it does not.
   */
  private BLSRProvState getConfigState(Configuration configToApply, Configuration neConfig)
  {
    ConfigurationExtentionInterface configToApplyExt = configToApply.getDomainExtention();
    ConfigurationExtentionInterface neConfigExt = neConfig.getDomainExtention();
    if (!(configToApplyExt instanceof BLSRConfiguration && neConfigExt instanceof BLSRConfiguration)) {
      return BLSRProvState.UNKNOWN;
    }
    BLSRConfiguration blsrFileConfig = (BLSRConfiguration)configToApplyExt;
    BLSRConfiguration blsrNeConfig = (BLSRConfiguration)neConfigExt;
    // A configuration without ring data may still sit on ports that are BLSR protected, and that
    // case is the one configurationAdded can preselect.
    if (!neConfig.hasData()) {
      if (isBLSRProtectionScheme(neConfig)) {
        return BLSRProvState.UNPROVISIONNED;
      }
      return BLSRProvState.UNPROTECTED;
    }
    // The comparison is made in one direction only: the NE configuration is compared against the
    // file configuration.
    if (blsrNeConfig.isRingDataEqual(blsrFileConfig) == true) {
      return BLSRProvState.PROVISIONNED;
    }
    return BLSRProvState.PROVISIONING_MISMATCH;
  }

  /**
   * Returns true if the configuration for this node has BLSR protection scheme
   * enabled at both ports.  Returns false if either of the ports is not BLSR
   * protected or if the Product properties could not be determined.
   */
  public boolean isBLSRProtectionScheme(Configuration conf)
  {
    // Each missing link in the chain returns false: source node, BLSR extension, logged-in Viking,
    // shelf model, protection model, ports, port extensions, facilities.
    SourceNeInterface sorceNe = conf.getSource().getSourceNe();

    if(!(sorceNe instanceof Node))
      return false;

    NodeExtentionInterface  nodeExt = ((Node)sorceNe).getDomainExtention();
    if(!(nodeExt instanceof BLSRNode))
      return false;
    BLSRNode blsrNode = (BLSRNode)nodeExt;

    //Check if the NE is login
    Product ne = blsrNode.getProduct();

    if (ne == null || !ne.isLoggedIn() || !(ne instanceof Viking))
      return false;

    // The product's shelf model is cast to ShelfModel without an instanceof check.
    ShelfModel shelfModel = (ShelfModel)ne.getShelfModel();
    if (shelfModel == null)
      return false;

    ProtectionProvisioningI protModel = shelfModel.getProtectionProvisioningModel();
    if (protModel == null)
      return false;

    // Get ports
    Port oddPort = blsrNode.getOddPort();
    Port evenPort = blsrNode.getEvenPort();
    if (oddPort == null || evenPort == null) {
      return false;
    }
    PortExtentionInterface oddPortExt = oddPort.getDomainExtention();
    PortExtentionInterface evenPortExt = evenPort.getDomainExtention();
    if (!(oddPortExt instanceof BLSRPort && evenPortExt instanceof BLSRPort)) {
      return false;
    }

    // Check the protection scheme on both ports
    BLSRPort oddBlsrPort = (BLSRPort)oddPortExt;
    BLSRPort evenBlsrPort = (BLSRPort)evenPortExt;
    FacilityI oddFac = oddBlsrPort.getFacility();
    FacilityI evenFac = evenBlsrPort.getFacility();
    if (oddFac == null || evenFac == null) {
      return false;
    }

    // Both facilities must report BLSR protection; one protected port is not enough.
    boolean isOddPortBLSR = protModel.hasBLSRProtection(oddFac);
    boolean isEvenPortBLSR = protModel.hasBLSRProtection(evenFac);
    if (!isOddPortBLSR || !isEvenPortBLSR) {
      return false;
    }
    return true;
  }


  /**
   * The error dialog is parented on the open dialog if there is one, and on the editor frame
   * otherwise, because replies can arrive after the dialog has been disposed.
   */
  private void displayError(String errorWindowTitle, String localizedError)
  {
    if (_theDialog != null) {
      _errorDialog = new WarningDialog(_theDialog,
          errorWindowTitle,
          localizedError,
          Options.OK,
          Options.ok,
          OptionDialog.ERROR);
    } else {
      _errorDialog = new WarningDialog(_controller.getFrame(),
          errorWindowTitle,
          localizedError,
          Options.OK,
          Options.ok,
          OptionDialog.ERROR);
    }
    // The field is cleared as soon as setVisible returns.
    _errorDialog.setVisible(true);
    _errorDialog = null;
  }

  /**
   * Enables OK exactly when at least one row is selected.
   */
  private void reevaluateButtonsEnableState()
  {
    // Update the OK button state
    setButtonsEnable( validateValues() );
  }

  /**
   * Does nothing when no dialog exists, because table events may still arrive during teardown.
   */
  private void setButtonsEnable(boolean bEnabled)
  {
    if (_theDialog == null) {
      return;
    }
    JButton okBtn = (JButton)_theDialog.getObject(1);
    okBtn.setEnabled(bEnabled);
  }

  /**
   * Validate combination of user-specified form values.
   */
  private boolean validateValues()
  {
    // Depends on _model being non-null, which holds while the dialog is open.
    return _model.isAnyConfigSelected();
  }

  /**
   * Buttons 1, 2 and 4 are wired up; button 3 is hidden in addMapsToNE and gets no listener.
   * Nothing happens when there is no dialog.
   */
  private void setDialogWidgetListener(AddRingMapDataWidgetListener listener, ListenerOperation op)
  {
    if (listener == null) {
      return;
    }
    if (_theDialog == null) {
      return;
    }
    JButton okButton = (JButton)_theDialog.getObject(1);
    JButton cancelButton = (JButton)_theDialog.getObject(2);
    JButton helpButton = (JButton)_theDialog.getObject(4);

    if (ListenerOperation.ADD == op) {
      okButton.addActionListener(listener);
      cancelButton.addActionListener(listener);
      helpButton.addActionListener(listener);
    }
    else if (ListenerOperation.REMOVE == op) {
      okButton.removeActionListener(listener);
      cancelButton.removeActionListener(listener);
      helpButton.removeActionListener(listener);
    }
    // The table listener is attached only when a model exists, which means only after
    // initializeTable has run.
    if (_model == null) {
      return;
    }
    if (ListenerOperation.ADD == op) {
      _model.addTableModelListener(listener);
    }
    else if (ListenerOperation.REMOVE == op) {
      _model.removeTableModelListener(listener);
    }
  }

  /**
   * Handles the dialog buttons and the table changes for one dialog session.
   */
  private class AddRingMapDataWidgetListener implements ActionListener, TableModelListener
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {
      // Events are dropped when the dialog or panel has already been cleared.
      Object source = e.getSource();
      if (source == null) {
        return;
      }
      if (_theDialog == null) {
        return;
      }
      if (_theDialogPanel == null) {
        return;
      }
      // Only button sources are handled.
      if (source instanceof JButton) {
        handleTheFourButtons(source);
      }
    }

    @Override
    public void tableChanged(TableModelEvent e)
    {
      // Any table change, such as ticking a row's select box, re-evaluates whether OK is enabled.
      reevaluateButtonsEnableState();
    }

    /**
     * Matches the source by identity against the dialog objects at indexes 1, 2 and 4; any other
     * source is ignored.
     */
    private void handleTheFourButtons(Object source)
    {
      if (source == _theDialog.getObject(1)) {
        handleOKButton();
      }
      else if (source == _theDialog.getObject(2)) {
        // Cancel only hides the dialog; replies already pending are still processed by the
        // listeners.
        _theDialog.setVisible(false);
      }
      else if (source == _theDialog.getObject(4)) {
        HelpSystem.showHelpFor(addRingMapDialogHelpId, _theDialog);
      }
    }

    /**
     * Sends the add map commands for the selected configurations,
     * unless responses to a previous request are still pending.
     */
    private void handleOKButton()
    {
      // A repeated OK click while replies are pending has no effect.
      if (_provMsgsUnprocessedNum == 0) {
        sendMapsToNe();
      }
    }

    /**
     * Clears the add-map reports, builds one add-map command for each selected row, adds the batch
     * to the pending count, and then sends it.
     */
    private void sendMapsToNe()
    {
      _successAddRingMapReport = null;
      _failureAddRingMapReport = null;

      // Prepare the list of provisioning commands
      Vector<NECommandData> provCmds = new Vector<NECommandData>();
      // Every row is scanned, so the order of commands follows the current sort order.
      int configNumber = _model.getRowCount();
      for (int rowIdx = 0; rowIdx < configNumber; rowIdx++) {
        AddRingMapConfigWrapper aConfigWrapper = _model.getConfigWrapper(rowIdx);
        // A null selection counts as not selected.
        if (aConfigWrapper.getSelect() != null
            && aConfigWrapper.getSelect() == true) {
          Configuration config = aConfigWrapper.getConfiguration();
          Port oddPort = _model.getOddFacility(config);
          // Nodes whose configuration is defined are added to _nodesBeingProcessed again; a node
          // may then appear twice, but configurationAdded stops at its first match.
          if (_model.isConfigDefined(config) == true) {
            SourceNeInterface sourceNe = config.getSource().getSourceNe();
            if (sourceNe instanceof Node) {
              _nodesBeingProcessed.add((Node)sourceNe);
            }
          }
          NECommandData commandData = NECommandData.getAddMapCommand(oddPort, _configToApply);
          provCmds.add(commandData);
        }
      }
      // Track the number of pending responses
      _provMsgsUnprocessedNum = _provMsgsUnprocessedNum + provCmds.size();
      // Send the provision commands
      for (int idx = 0; idx < provCmds.size(); idx++) {
        // The pending count is raised before any command is sent, so a quick reply cannot find the
        // counter at zero.
        BLSRTopologyModel.getModel().executeNECommand(provCmds.get(idx), neCommandAddRingMapListener);
      }
    }

  }

  /**
   * Called for BLSR configuration reports while addMapsToNE has this registered. It updates the
   * row of a matching node, and a row found UNPROVISIONNED is preselected only when the release is
   * at least 4 and the UPC level is at least 3.
   */
  @Override
  public void configurationAdded(Configuration conf)
  {
    SourceNeInterface sourceNe = conf.getSource().getSourceNe();
    // Reports arriving before the table exists, or after teardown, are ignored.
    if (!(sourceNe instanceof Node) || _model == null || _theDialogPanel == null || _nodesBeingProcessed == null || _configToApply == null) {
      return;
    }
    NodeExtentionInterface nodeExt = ((Node)sourceNe).getDomainExtention();
    if (!(nodeExt instanceof BLSRNode)) {
      return;
    }
    // Only the first node with the same source is used, because of the break.
    for (int idx = 0; idx < _nodesBeingProcessed.size(); idx++) {
      Node aNode = _nodesBeingProcessed.get(idx);
      if (!sourceNe.isSameSource(aNode)) {
        continue;
      }
      // When this stays null, the row is updated with no selection value.
      Boolean isSelected = null;

      // Compute the configuration state
      BLSRProvState status =  getConfigState(_configToApply, conf);
      // Select the config if unprovisionned
      if (status == BLSRProvState.UNPROVISIONNED) {
        BLSRNode blsrNode = (BLSRNode)nodeExt;
        int release = 0;
        int upcLevel = 0;
        try {
          // A parse failure leaves both values at 0, so the row is not preselected. For example,
          // release 5 with UPC 2 also fails the test below.
          release = Integer.parseInt(blsrNode.getProduct().getReleaseObject().getMajorVersion());
          upcLevel = Integer.parseInt(blsrNode.getProduct().getUPC());
        } catch (Exception exc) {
          System.err.println("AddRingMapController - " + exc.toString());
        }

        if (release >= 4 && upcLevel >= 3) {
          isSelected = true;
        }
      }
      // The wrapper carries the new configuration, the computed state and the optional
      // preselection.
      _model.updateRow(new AddRingMapConfigWrapper(conf, isSelected, status));
      break;
    }
    // Progress is marked done once no row is UNKNOWN, which can happen before every refresh reply
    // has arrived.
    if (_model.isAnyConfigUnknown() == false) {
      _theDialogPanel.setApsProvisioningDone();
    }
  }

  @Override
  public void configurationModified(Configuration conf)
  {
    // A modified configuration is handled exactly like a new one, so its row is recomputed.
    configurationAdded(conf);
  }

  /**
   * Removed configurations leave their rows as they are.
   */
  @Override
  public void configurationRemoved(Configuration conf)
  {
  }

  /**
   * Whole-model changes are not acted on.
   */
  @Override
  public void modelChanged(DataSource source)
  {
  }

}
