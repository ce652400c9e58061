/*
 * Modal picker that lists the products of a RoutingInfoModel in a table and reports the row the
 * user accepts. The table is filled through getRoutingFilteredInfo, which wraps the model and an
 * optional caller filter in a FindDialogFilter. That happens each time the dialog is shown with a
 * model, a model is set, or a refresh completes. OK is enabled only for a selected row whose
 * supported flag is "Y" and whose type RoutingInfoModel.typeSupported accepts; OK, Cancel and
 * window closing all go through close, which sets accepted and selection before hiding. Callers
 * set the model, call setVisible(true), which blocks while the modal dialog is open, and then read
 * accepted and the getProduct accessors; a refresh runs the model's retrieval on a background
 * thread behind a progress dialog and takes the outcome through the retrieval callbacks.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.ProgressDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.tnui.help.HelpActionAdapter;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.ProductInfo;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.SharedModel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

public class FindDialog extends JDialog implements FindDialogResource,
    RoutingInfoModelObserver, RetrievalObserver,
    ListSelectionListener {

  private static final long serialVersionUID = 1L;
/**
 * Runs refreshModel on the "Refresh" thread started by refresh; anything thrown is printed to
 * standard error and the thread ends.
 */
public class RefreshModelHandler implements Runnable {
    public void run() {
      try {
        FindDialog.this.refreshModel();
      }
      catch (Throwable e) {
        e.printStackTrace(System.err);
      }
    }
  }

  /**
   * True only after the OK path of close and reset by every close, so read it after
   * setVisible(true) returns.
   */
  public boolean accepted = false;
  protected RoutingInfoModel routingInfoModel;
  /**
   * ProductInfo of the selected model row; valueChanged tracks it live, close fixes it on OK and
   * clears it to null on Cancel or window close.
   */
  protected ProductInfo selection;

  /**
   * Created once by setTableModel during construction; every reload writes into this same model
   * through setInfo.
   */
  protected FindTableModel tableModel;
  /**
   * Replaced by each refresh and hidden by hideProgress when the retrieval reports back.
   */
  protected ProgressDialog refreshWait;
  protected TableColumnModel columnModel;
  private JButton ivjcancelButton = null;
  private JPanel ivjcontrolPanel = null;
  private JButton ivjokButton = null;
  private JButton ivjhelpButton = null;
  private JButton ivjRefreshButton = null;
  private BasicTable ivjproductInfoTable = null;
  private JScrollPane ivjtableScroller = null;
  private JPanel ivjcontentPane = null;
  protected JPanel updatePanel = null;
  private JRefreshPanel refreshPanel = null;
  protected ActionListener helpListener = null;
  private ActionListener cancelListener;
  private ActionListener okListener;
  protected ActionListener refreshListener;
  private WindowListener windowListener;
  /**
   * Optional extra test handed to each new FindDialogFilter; null lets every product through to
   * the protocol checks.
   */
  private FindDialogFilterI filter = null;

  /**
   * Set only by the Frame and JDialog constructors; centerDialog does nothing while it is null.
   */
  protected Window owner = null;

  public FindDialog() {
    super();
    initialize();
  }

  public FindDialog(Frame oOwner, String title) {
    super(oOwner, title, true);
    owner = oOwner;
    initialize();
  }

  public FindDialog(JDialog oDialog, String title) {
    super(oDialog, title, true);
    owner = oDialog;
    initialize();
  }

  /**
   * The parent comes from Context.getFrame(), but owner stays null, so this dialog is not centered
   * on it.
   */
  public FindDialog(String title) {
    super(Context.getFrame(), title, true);
    initialize();
  }

  /**
   * Records the outcome and hides the dialog; on accept the selected view row is mapped back to
   * the model index, so a sorted table still yields the clicked product, and the accept path
   * expects a selected row, which the OK button's enabling ensures.
   */
  protected void close(boolean isAccepted) {
    accepted = isAccepted;
    if (accepted) { // convert the selected view row
      // to the model index
      int selectedIndex = getproductInfoTable().getSelectedRow();
      selection = tableModel.getInfo(getproductInfoTable()
          .convertRowIndexToModel(selectedIndex));
    }
    else {
      selection = null;
    }

    // This ends the blocking setVisible(true) of the modal dialog, so the caller resumes with
    // accepted and selection already set.
    setVisible(false);
  }

  protected void enableOKButton(boolean enable) {
    getokButton().setEnabled(enable);
  }

  private JButton getcancelButton() {
    if (ivjcancelButton == null) {
      try {
        ivjcancelButton = new JButton();
        ivjcancelButton.setName("cancelButton");
        ivjcancelButton.setText("Cancel");
        ivjcancelButton.setMargin(new java.awt.Insets(2, 10, 2, 10));
        ivjcancelButton.setText(bundle.getStringSafely("FindDialog.cancel"));
        ivjcancelButton.addActionListener(cancelListener =
            new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent e) {
                FindDialog.this.close(false);
                HelpSystem.setHelpIDForAll(FindDialog.this, null);
              }
            });
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcancelButton;
  }

  /**
   * Builds the content pane once: the table scroller in row 0 fills both ways and takes all extra
   * height, while the control panel in row 1 stretches only horizontally.
   */
  private JPanel getcontentPane() {

    java.awt.GridBagConstraints constraintscontrolPanel =
        new java.awt.GridBagConstraints();
    java.awt.GridBagConstraints constraintstableScroller =
        new java.awt.GridBagConstraints();
    if (ivjcontentPane == null) {
      try {
        ivjcontentPane = new JPanel();
        ivjcontentPane.setName("contentPane");
        ivjcontentPane.setLayout(new java.awt.GridBagLayout());
        constraintscontrolPanel.gridx = 0;
        constraintscontrolPanel.gridy = 1;
        constraintscontrolPanel.gridwidth = 1;
        constraintscontrolPanel.gridheight = 1;
        constraintscontrolPanel.fill = GridBagConstraints.HORIZONTAL;
        constraintscontrolPanel.anchor = GridBagConstraints.CENTER;
        constraintscontrolPanel.weightx = 1.0;
        constraintscontrolPanel.weighty = 0.0;
        constraintscontrolPanel.insets = new java.awt.Insets(12, 6, 12, 6);
        // The nested getcontentPane() call returns the panel just stored, since the field is
        // already set.
        getcontentPane().add(getcontrolPanel(), constraintscontrolPanel);
        constraintstableScroller.gridx = 0;
        constraintstableScroller.gridy = 0;
        constraintstableScroller.gridwidth = 1;
        constraintstableScroller.gridheight = 1;
        constraintstableScroller.fill = GridBagConstraints.BOTH;
        constraintstableScroller.anchor = GridBagConstraints.CENTER;
        constraintstableScroller.weightx = 1.0;
        constraintstableScroller.weighty = 1.0;
        constraintstableScroller.insets = new java.awt.Insets(14, 6, 0, 6);
        getcontentPane().add(gettableScroller(), constraintstableScroller);
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcontentPane;
  }

  /**
   * OK sits in column 0 anchored east and Help in column 2 anchored west, both with weight 1, so
   * the spare width is split on the outside and the buttons stay grouped in the middle.
   */
  private JPanel getcontrolPanel() {
    java.awt.GridBagConstraints constraintsokButton =
        new java.awt.GridBagConstraints();
    java.awt.GridBagConstraints constraintscancelButton =
        new java.awt.GridBagConstraints();
    java.awt.GridBagConstraints constraintshelpButton =
        new java.awt.GridBagConstraints();
    java.awt.GridBagConstraints constraintsUpdatePanel =
        new java.awt.GridBagConstraints();
    if (ivjcontrolPanel == null) {
      try {
        ivjcontrolPanel = new JPanel();
        ivjcontrolPanel.setName("controlPanel");
        ivjcontrolPanel.setLayout(new java.awt.GridBagLayout());
        constraintsokButton.gridx = 0;
        constraintsokButton.gridy = 0;
        constraintsokButton.gridwidth = 1;
        constraintsokButton.gridheight = 1;
        constraintsokButton.anchor = GridBagConstraints.EAST;
        constraintsokButton.weightx = 1.0;
        constraintsokButton.weighty = 0.0;
        constraintsokButton.insets = new java.awt.Insets(0, 2, 0, 2);
        getcontrolPanel().add(getokButton(), constraintsokButton);
        // without a help button, the cancel button takes
        // the extra space and sits next to the OK button
        double cancelWeightX = 0.0;
        int cancelAnchor = GridBagConstraints.CENTER;
        if (!HelpSystem.isSupported()) {
          cancelWeightX = 1.0;
          cancelAnchor = GridBagConstraints.WEST;
        }
        constraintscancelButton.gridx = 1;
        constraintscancelButton.gridy = 0;
        constraintscancelButton.gridwidth = 1;
        constraintscancelButton.gridheight = 1;
        constraintscancelButton.anchor = cancelAnchor;
        constraintscancelButton.weightx = cancelWeightX;
        constraintscancelButton.weighty = 0.0;
        constraintscancelButton.insets = new java.awt.Insets(0, 2, 0,
            2);
        getcontrolPanel().add(getcancelButton(), constraintscancelButton);

        if (HelpSystem.isSupported()) {
          constraintshelpButton.gridx = 2;
          constraintshelpButton.gridy = 0;
          constraintshelpButton.gridwidth = 1;
          constraintshelpButton.gridheight = 1;
          constraintshelpButton.anchor = GridBagConstraints.WEST;
          constraintshelpButton.weightx = 1.0;
          constraintshelpButton.weighty = 0.0;
          constraintshelpButton.insets = new java.awt.Insets(0, 2, 0, 2);
          getcontrolPanel().add(gethelpButton(), constraintshelpButton);
        }

        // The components are taken before the update panel is added, so only the buttons are
        // matched in size.
        java.awt.Component[] buttons = getcontrolPanel().getComponents();
        WidgetUtilities
            .matchWidth(buttons, 75, 21);

        // add refresh panel
        constraintsUpdatePanel.gridx = 5;
        constraintsUpdatePanel.gridy = 0;
        getcontrolPanel().add(getUpdatePanel(), constraintsUpdatePanel);
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjcontrolPanel;
  }

  protected JButton gethelpButton() {
    if (ivjhelpButton == null) {
      try {
        ivjhelpButton = new JButton();
        ivjhelpButton.setName("helpButton");
        ivjhelpButton.setText("Help");
        ivjhelpButton.setMargin(new java.awt.Insets(2, 10, 2, 10));
        ivjhelpButton.setText(bundle.getStringSafely("FindDialog.help"));
        // getHelpTag runs during construction, so an override is called before the subclass's own
        // fields are initialized.
        helpListener = new HelpActionAdapter(this.getHelpTag(), this);
        ivjhelpButton.addActionListener(helpListener);
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjhelpButton;
  }

  /**
   * Subclasses may override this tag for the help button's listener; initialize sets the
   * dialog-wide help ID from the same literal, not from this method.
   */
  protected String getHelpTag() {
    return "tnui.express.r1.findnode.dialog";
  }

  /**
   * Starts disabled; only valueChanged turns it on.
   */
  private JButton getokButton() {
    if (ivjokButton == null) {
      try {
        ivjokButton = new JButton();
        ivjokButton.setName("okButton");
        ivjokButton.setText("OK");
        ivjokButton.setAlignmentX(1.0f);
        ivjokButton.setMargin(new java.awt.Insets(2, 10, 2, 10));
        ivjokButton.setText(bundle.getStringSafely("FindDialog.ok"));
        ivjokButton.setEnabled(false);
        ivjokButton.addActionListener(okListener =
            new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent e) {
                FindDialog.this.close(true);
                HelpSystem.setHelpIDForAll(FindDialog.this, null);
              }
            });
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjokButton;
  }

  /**
   * For a selected product of type "OPC" the name serves as the id, for any other type the tid;
   * null when there is no selection.
   */
  public String getProductId() {
    if (selection != null)
      if ("OPC".equals(getProductType()))
        return selection.name;
      else
        return selection.tid;
    else
      return null;
  }

  /**
   * Unlike getProductId and getProductType, this and getIPAddress return an empty string rather
   * than null when there is no selection.
   */
  public String getProductName() {
    if (selection != null)
      return selection.name;
    else
      return "";
  }

  public String getIPAddress() {
    if (selection != null)
      return selection.ipAddress;
    else
      return "";
  }

  /**
   * Built from inside gettableScroller, so the nested gettableScroller() calls return the scroller
   * already stored, and setTableModel's call back into this getter returns the table just
   * assigned.
   */
  protected BasicTable getproductInfoTable() {
    if (ivjproductInfoTable == null) {
      try {
        ivjproductInfoTable = new BasicTable();
        ivjproductInfoTable.setName(bundle
            .getStringSafely("Visible Nodes:"));
        gettableScroller().setColumnHeaderView(
            ivjproductInfoTable.getTableHeader());
        gettableScroller().getViewport().setScrollMode(
            JViewport.BACKINGSTORE_SCROLL_MODE);
        ivjproductInfoTable
            .setMaximumSize(new java.awt.Dimension(1600, 1200));
        // Selection changes drive valueChanged, which keeps selection and the OK button in step.
        ivjproductInfoTable.getSelectionModel()
            .addListSelectionListener(this);
        ivjproductInfoTable.setShowHorizontalLines(false);
        ivjproductInfoTable.setShowVerticalLines(false);
        ivjproductInfoTable.getTableHeader().setReorderingAllowed(true);
        ivjproductInfoTable.setCopyEnabled(true);

        this.setTableModel();
        ivjproductInfoTable.revalidate();
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjproductInfoTable;
  }

  public String getProductType() {
    if (selection != null)
      return selection.type;
    else
      return null;
  }

  private JScrollPane gettableScroller() {
    if (ivjtableScroller == null) {
      try {
        ivjtableScroller = new JScrollPane();
        ivjtableScroller.setName("tableScroller");
        ivjtableScroller
            .setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        // Building the table here also attaches its header to this scroller, because the table's
        // getter reaches back into this one.
        this.gettableScroller()
            .setViewportView(this.getproductInfoTable());
        ivjtableScroller.setPreferredSize(new java.awt.Dimension(420, 250));
        ivjtableScroller.setSize(new java.awt.Dimension(420, 250));
      }
      catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjtableScroller;
  }

  /**
   * Puts the refresh panel at the east edge so it sits at the right end of the control row.
   */
  protected JPanel getUpdatePanel() {
    if (updatePanel == null) {
      updatePanel = new JPanel();
      updatePanel.setLayout(new BorderLayout());
      getUpdatePanel().add(getRefreshPanel(), BorderLayout.EAST);
    }
    return updatePanel;
  }

  private JRefreshPanel getRefreshPanel() {
    if (refreshPanel == null) {
      refreshPanel = new JRefreshPanel();
      refreshPanel.addActionListener(refreshListener =
          new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              // refresh() starts the background retrieval and shows the progress dialog; the
              // model's refresh time is read once that call returns.
              refresh();
              updateRefreshTime(routingInfoModel.getRefreshTime());
            }
          });
    }
    return refreshPanel;
  }

  private void handleException(java.lang.Throwable exception) {
    Context.logError(exception);
  }

  /**
   * Builds the whole component tree through the lazy getters; the bundle title set last is the one
   * the dialog shows.
   */
  private void initialize() {
    setName("FindDialog");
    setTitle("Find Node");
    setSize(new java.awt.Dimension(770, 400));
    setModal(true);
    setResizable(false);
    setContentPane(getcontentPane());
    // Closing the window is routed through close(false), so accepted and selection are reset just
    // as with Cancel.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    addWindowListener(windowListener = new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent e) {
        FindDialog.this.close(false);
        HelpSystem.setHelpIDForAll(FindDialog.this, null);
      }
    });
    setTitle(bundle.getStringSafely("FindDialog.title"));
    validate();

    HelpSystem.setHelpIDForAll(this, "tnui.express.r1.findnode.dialog");

  }

  /**
   * Standalone launch with the system look and feel and no model; closing the window exits the
   * JVM.
   */
  public static void main(String[] args) {
    try {
      String systemLAFName = UIManager.getSystemLookAndFeelClassName();
      UIManager.setLookAndFeel(systemLAFName);
      FindDialog aFindDialog = new FindDialog("Find Node");
      aFindDialog.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(java.awt.event.WindowEvent e) {
          System.exit(0);
        }
      });
      aFindDialog.setVisible(true);
    }
    catch (java.lang.Throwable exception) {
      System.err.println("Exception occurred in main() of javax.swing.JDialog");
      exception.printStackTrace(System.out);
    }
  }

  /**
   * A null text shows nothing; otherwise an error-level warning with a single OK option is shown.
   */
  protected void raiseErrorDialog(String errorText) {
    if (errorText != null) {
      String errorTitle = bundle.getStringSafely("FindDialog.ErrorTitle");
      WarningDialog errorDialog = new WarningDialog(this, errorTitle,
          errorText, Options.OK, OptionDialog.ok,
          OptionDialog.ERROR);
      errorDialog.show();
    }
  }

  /**
   * The progress dialog is made before the worker starts, so the callbacks' hideProgress finds the
   * dialog of this refresh.
   */
  public void refresh() {
    refreshWait = new ProgressDialog(this, bundle.getStringSafely("FindDialog.RefreshTitle"),
        bundle.getStringSafely("FindDialog.RefreshReason"), new Object[0], new Object[0], null, false,
        true);
    (new Thread(new RefreshModelHandler(), "Refresh")).start();
    showProgress();
  }

  private void updateRefreshTime(Date refreshDateTime) {
    if (refreshDateTime == null) {
      getRefreshPanel().clearDate();
    }
    getRefreshPanel().setDate(refreshDateTime);
  }

  /**
   * Registers this dialog as retrieval observer before asking for the refresh, so the completion
   * or error callback is not missed; with no model it does nothing.
   */
  public void refreshModel() {
    if (routingInfoModel != null) {
      routingInfoModel.add(this);
      routingInfoModel.refresh();
    }
  }

  /**
   * Unregisters first so the next refresh registers once again, then reloads the table with the
   * refreshed, filtered rows and hides the progress dialog.
   */
  public void retrievalCompleted(SharedModel model) {
    routingInfoModel.remove(this);
    tableModel.setInfo(getRoutingFilteredInfo());
    
    hideProgress();

  }

  /**
   * Same cleanup as completion, but the table keeps its previous rows and the model's user error
   * text is shown when present.
   */
  public void retrievalError(SharedModel model, ModelError error) {
    routingInfoModel.remove(this);

    hideProgress();

    raiseErrorDialog(error.userErrorText);
  }

  /**
   * Progress text is ignored; the progress dialog only shows its reason string, with the bar
   * turned off in showProgress.
   */
  public void retrievalProgress(SharedModel model, String progressText) {
  }

  /**
   * Hides the progress dialog on the event thread, so a modal show still pending there is
   * closed after it opens.
   */
  private void hideProgress() {
    // The anonymous Runnable needs a final local, which also pins the dialog of this refresh even
    // if another refresh replaces refreshWait.
    final ProgressDialog wait = refreshWait;
    if (wait != null) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          wait.setVisible(false);
        }
      });
    }
  }

  /**
   * Called by the model when its product changes; the refresh panel follows refreshValid().
   */
  public void routingInfoModelProductChange() {
    getRefreshPanel().setEnabled(routingInfoModel.refreshValid());
  }

  /**
   * Takes effect at the next table reload, since getRoutingFilteredInfo builds a new
   * FindDialogFilter each time.
   */
  public void setFilter(FindDialogFilterI aFilter) {
    filter = aFilter;
  }

  /**
   * Moves the observer registration from the old model to the new one and loads its rows at once;
   * the model must be non-null, since getRoutingFilteredInfo calls into it.
   */
  public void setRoutingInfoModel(RoutingInfoModel model) {
    if (routingInfoModel != null) {
      routingInfoModel.removeModelObserver(this);
    }
    routingInfoModel = model;

    tableModel.setInfo(getRoutingFilteredInfo());
    routingInfoModel.addModelObserver(this);

  }

  protected void setTableModel() {
    tableModel = new FindTableModel();
    getproductInfoTable().setModel(tableModel);

  }

  /**
   * On show, centers on the owner and reloads rows and refresh state from the model, so changes
   * made while hidden appear; the modal super call then blocks until close hides the dialog.
   */
  @Override
  public void setVisible(boolean visible) {
    if (visible) {
      centerDialog();
      if (routingInfoModel != null) {
        tableModel.setInfo(getRoutingFilteredInfo());
        getRefreshPanel().setEnabled(routingInfoModel.refreshValid());
      }
    }
    super.setVisible(visible);
  }

  protected void centerDialog() {
    if (owner != null) {
      WidgetUtilities.center(owner, this);
    }
  }

  protected void showProgress() {

    if (refreshWait == null) {
      return;
    }
    refreshWait.showProgressBar(false);
    refreshWait.show();

  }

  /**
   * Example: with the view sorted, view row 2 may map to model row 5, whose info becomes
   * selection; OK turns on only if that info's supported is "Y" and its type passes typeSupported.
   */
  public void valueChanged(ListSelectionEvent e) {
    int row = getproductInfoTable().getSelectedRow();
    if ((getproductInfoTable().getSelectedRowCount() > 0) && (row > -1)) {
      // convert the selected view row
      // to the model index
      selection = tableModel.getInfo(getproductInfoTable()
          .convertRowIndexToModel(row));
    }
    else {
      selection = null;
    }
    if ((selection != null) && (selection.supported.equals("Y")) &&
        (RoutingInfoModel.typeSupported(selection.type))) {
      this.getokButton().setEnabled(true);
    }
    else {
      this.getokButton().setEnabled(false);
    }
  }

  /**
   * Detaches the listeners registered by the getters and initialize and drops the button
   * references; accepted and selection are kept, so the result getters still answer after
   * disposal.
   */
  @Override
  public void dispose() {
    HelpSystem.setHelpIDForAll(this, null);
    super.dispose();

    // remove button listeners and buttons
    if (ivjhelpButton != null) {
      ivjhelpButton.removeActionListener(helpListener);
      ivjhelpButton = null;
    }

    if (ivjcancelButton != null) {
      ivjcancelButton.removeActionListener(cancelListener);
      ivjcancelButton = null;
    }

    if (ivjokButton != null) {
      ivjokButton.removeActionListener(okListener);
      ivjokButton = null;
    }

    if (ivjRefreshButton != null) {
      ivjRefreshButton.removeActionListener(refreshListener);
      ivjRefreshButton = null;
    }

    // remove selection listener from table
    if ((ivjproductInfoTable != null) &&
        (ivjproductInfoTable.getSelectionModel() != null)) {
      ivjproductInfoTable.getSelectionModel().removeListSelectionListener(this);
    }

    // remove window listener
    removeWindowListener(windowListener);
  }

  /**
   * Each call wraps the current model and filter in a new FindDialogFilter; the model must already
   * be set.
   */
  public Vector getRoutingFilteredInfo() {
    FindDialogFilter findDialogFilter = new FindDialogFilter(routingInfoModel, filter);
    return routingInfoModel.getRoutingInfo(findDialogFilter);
  }

}
