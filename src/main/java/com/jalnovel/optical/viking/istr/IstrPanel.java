package com.jalnovel.optical.viking.istr;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.common.wizard.WFWStates;
import com.jalnovel.common.wizard.WFWStep;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.connections.crossconnects.client.CrossConnectTableModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectsDataFilter;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

/**
 * The main panel for the ISTR wizard that contains the filter panels and table panel
 * which is used by the step classes.
 * 
 * 
 */
public class IstrPanel extends JPanel implements IstrResourceI, RetrievalObserver, OperationObserver
{
    private static final long serialVersionUID = -2883092222264734333L;

    /** IstrAddServiceTask the controller that controls the wizard steps */
    private IstrAddServiceTask task;

    /** Cross Connection model for shelf */
    public CrossConnectModel xcModel;

    /** current selected shelf */
    private int currShelfId;

    private JPanel topPanel = new JPanel();

    /** subpanel that contains the table panel */
    private JPanel belowPanel = new JPanel();

    /** Panel containing initial filter */
    private JPanel initialFilterPanel = null;

    /** Button action for initial filter */
    private Action initialFilterAction;

    /** Initial filter panel */
    private IstrConnectionFilter initialFilter = null;

    /** Initial filter date holder */
    private CrossConnectsDataFilter initialFilterData = null;

    /** Panel containing rolled filter panel */
    private JPanel rolledFilterPanel = null;

    /** Button action for rolled filter */
    private Action rolledFilterAction;

    /** Rolled to filter panel */
    private IstrEquipmentFilter rolledFilter = null;

    /** Table for the wizard containing xc's for current shelf */
    private BasicTable istrTable;

    /** Table model for the wizard containing xc's for current shelf */
    private CrossConnectTableModel istrTableModel;

    /**
     * Split pane housing the the filters and table panels
     */
    private JSplitPane split;

    private JButton details;

    /**
     * ISTR Wizard panel containing filters and current xc's table. This is the primary view
     * which is used by step classes
     * 
     * @param tsk
     *            IstrAddServiceTask task controller
     * @param ccModel
     *            shelf xcModel
     * @param shelfID
     *            current shelf id
     */
    public IstrPanel(IstrAddServiceTask tsk, CrossConnectModel ccModel, int shelfID)
    {
        // initialize the instance variables.
        task = tsk;
        xcModel = ccModel;
        currShelfId = shelfID;
        // Registers for retrieval callbacks before the filters are built and started in
        // initialize(), so a retrieval finishing during setup still reaches retrievalCompleted.
        xcModel.add((RetrievalObserver) this);
        initialize();
    }

    /** get xc model here */
    public CrossConnectModel getxcModel()
    {
        return xcModel;
    }

    public int getCurrentShelfId()
    {
        return currShelfId;
    }

    /**
     * Initialize the contents of the panel/layout
     */
    private void initialize()
    {
        // top panel contains filters
        topPanel.setLayout(new GridBagLayout());

        // A gridwidth of 0 is GridBagConstraints.RELATIVE, making this filter the next-to-last
        // cell in its row, with the same weights as the rolled-to row below it.
        GridBagConstraints rolledFromConstraints = new GridBagConstraints(0, // col index
                0, // row index
                0, // gridwidth
                1, // gridheight
                2.0, 2.0, // weight x/y - space to distribute
                GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0);

        // add filter panel
        topPanel.add(getInitialFilterPanel(), rolledFromConstraints);

        GridBagConstraints rolledToConstraints = new GridBagConstraints(0, // col index
                1, // row index
                0, // gridwidth
                1, // gridheight
                2.0, 2.0, // weight x/y - space to distribute
                GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0);
        // add rolled to filter panel
        topPanel.add(getRolledFilterPanel(), rolledToConstraints);

        belowPanel.setLayout(new GridBagLayout());

        GridBagConstraints tableConstraints = new GridBagConstraints();
        tableConstraints.fill = GridBagConstraints.BOTH;
        tableConstraints.weightx = 1;
        tableConstraints.weighty = 1;
        // add table panel
        belowPanel.add(getTablePanel(), tableConstraints);

        // point the filters at the current shelf and start them
        getInitialFilter().setShelfInContext(currShelfId);
        // Each filter is given the shelf and refreshed before start(), so it begins with that
        // shelf's equipment rather than empty lists.
        getInitialFilter().refresh();
        getRolledFilter().setShelfInContext(currShelfId);
        getRolledFilter().refresh();
        getInitialFilter().start();
        getRolledFilter().start();
    }

    private JPanel getInitialFilterPanel()
    {
        if (initialFilterPanel == null)
        {
            // The filter component is itself the panel; no wrapper is built around it.
            initialFilterPanel = getInitialFilter();
        }
        return initialFilterPanel;
    }

    /**
     * Action for initial panel which updates the table with filter field parameters
     */
    private Action getInitialFilterAction()
    {
        if (initialFilterAction == null)
        {
            initialFilterAction = new AbstractAction()
            {
                private static final long serialVersionUID = 860694931357593370L;

                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // Passes the action itself as the applyfilter source; a fresh filter snapshot
                    // is taken on every click, so edits made after the last retrieval are
                    // included.
                    xcModel.applyfilter(this, getInitialFilterData());
                    // The retrieve button stays off after a click until the filter re-enables it,
                    // so a second request cannot be sent while the first is running.
                    getInitialFilter().setRetrievedBtnEnabled(false);
                }
            };
            // Starts disabled; the filter panel decides when retrieval can be requested.
            initialFilterAction.setEnabled(false);
        }
        return initialFilterAction;
    }

    protected IstrConnectionFilter getInitialFilter()
    {
        if (initialFilter == null)
        {
            ShelfOperationMode mode = xcModel.getShelfDisplayMode();
            initialFilter = new IstrConnectionFilter(xcModel.getEquipmentModel(),
                                                     xcModel.getProtectionModel(),
                                                     mode,
                                                     getInitialFilterAction(),
                                                     xcModel.isAuMappedSupported(),
                                                     xcModel.getProduct(),
                                                     this);
        }
        return initialFilter;
    }

    /**
     * Gets the current filter data for the initial filter panel
     * 
     * @return CrossConnectsDataFilter
     */
    protected CrossConnectsDataFilter getInitialFilterData()
    {
        // Get the last filter from the filter panel
        initialFilterData = new CrossConnectsDataFilter();
        initialFilterData.setFilter(getInitialFilter());
        return initialFilterData;
    }

    /**
     * Build the filter panel for filtering the ISTR connections
     */
    private JPanel getRolledFilterPanel()
    {
        if (rolledFilterPanel == null)
        {
            rolledFilterPanel = getRolledFilter();
            JPanel subPanel = getRolledFilter().getSubPanel();
            JButton retrieveBtn = getRolledFilter().getRetrieveButton();

            // The swap happens only when the filter exposes both the sub panel and its retrieve
            // button; otherwise the rolled filter keeps its own retrieve button and no details
            // button is added.
            if (subPanel != null && retrieveBtn != null)
            {
                subPanel.remove(retrieveBtn);
                // replace the retrieve button with the details button
                getDetailsButton().setPreferredSize(new Dimension(getDetailsButton().getPreferredSize().width, 21));// ISTR
                                                                                                                   // toolbar
                                                                                                                   // button
                                                                                                                   // height
                GridBagConstraints detailsConstraints = new GridBagConstraints(GridBagConstraints.RELATIVE, // col
                                                                                                            // index
                                                                               1, // row idx
                                                                               1, // gridwidth
                                                                               1, // gridheight
                                                                               2.0, 0.0, // weight x/y - space to
                                                                                         // distribute
                                                                               GridBagConstraints.SOUTHEAST,
                                                                               GridBagConstraints.NONE, new Insets(2,
                                                                                                                   2,
                                                                                                                   2,
                                                                                                                   0), 0, 0);

                subPanel.add(getDetailsButton(), detailsConstraints);
                rolledFilterPanel.add(subPanel);
                // disable until retrieved
                getDetailsButton().setEnabled(false);
                // The details button runs the same action that was handed to the rolled filter, so
                // both show the current step's warnings.
                getDetailsButton().addActionListener(getRolledFilterAction());
            }
        }
        return rolledFilterPanel;
    }

    protected IstrEquipmentFilter getRolledFilter()
    {
        if (rolledFilter == null)
        {
            ShelfOperationMode mode = xcModel.getShelfDisplayMode();
            rolledFilter = new IstrEquipmentFilter(true, xcModel.getEquipmentModel(), mode,
                                                   xcModel.getProduct(), getRolledFilterAction(), this, currShelfId);
        }
        return rolledFilter;
    }

    /**
     * Action for rolled filter panel which shows the validation warnings of the current step
     */
    private Action getRolledFilterAction()
    {
        if (rolledFilterAction == null)
        {
            rolledFilterAction = new AbstractAction()
            {
                private static final long serialVersionUID = 324015770582170293L;

                @Override
                public void actionPerformed(ActionEvent e)
                {
                    WFWStep currentStep = task.getCurrentStep();
                    // What the details action does depends on the current step: the validate step
                    // shows its collected errors, and the rolled step shows a fixed warning about
                    // too little rolled capacity.
                    if (currentStep instanceof IstrValidate)
                    {
                        ((IstrValidate) currentStep).validate();
                    }
                    else if (currentStep instanceof IstrRolled)
                    {
                        String title = ISTR_TITLE;
                        IstrWizard wizard = IstrWizard.getInstance();
                        title = wizard.getFormatedTitle(title);
                        WarningDialog confirmationDlg = new WarningDialog(Context.getFrame(wizard),
                                                                          title,
                                                                          IstrBundle.getStringSafely("WARNING_LESS_ROLLED_CAPACITY"),
                                                                          Options.OK, null,
                                                                          OptionDialog.WARNING);
                        confirmationDlg.show();
                    }
                }
            };
        }
        return rolledFilterAction;
    }

    /**
     * Builds the table panel for showing ISTR connections
     */
    private JPanel getTablePanel()
    {
        // A new table is built on every call, but it shares the single cached table model, so
        // every table shows the same rows.
        istrTable = new BasicTable(getIstrTableModel());
        istrTable.setPreferredScrollableViewportSize(new Dimension(500, 100));
        istrTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        istrTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        return new BasicTablePanel(istrTable);
    }

    private CrossConnectTableModel getIstrTableModel()
    {
        if (istrTableModel == null)
        {
            istrTableModel = new CrossConnectTableModel(xcModel);
        }
        return istrTableModel;
    }

    /**
     * The view panel for the whole wizard. This is the same as getSplitPane
     */
    protected Component getViewPanel()
    {
        // Keeps the divider where it was, because replacing the top and bottom components would
        // otherwise move it.
        int loc = getSplitPane().getDividerLocation();
        Dimension size = new Dimension(200, 200);
        getSplitPane().setTopComponent(topPanel);
        // The table panel is wrapped in a new scroll pane each time the view is requested.
        getSplitPane().setBottomComponent(new JScrollPane(belowPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED));

        getSplitPane().setPreferredSize(size);
        getSplitPane().setDividerLocation(loc);

        return getSplitPane();
    }

    /**
     * Sets the split pane splitting the filters panel and table
     * 
     * @return JSplitPane
     */
    private JSplitPane getSplitPane()
    {
        if (split == null)
        {
            split = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            // Starts with the divider at 200 pixels; a resize weight of 0.5 splits any extra space
            // evenly between the filters and the table.
            split.setDividerLocation(200);
            split.setOneTouchExpandable(true);
            split.setResizeWeight(0.5);
        }
        return split;
    }

    /**
     * Details button in the rolled filter panel.
     */
    protected JButton getDetailsButton()
    {
        if (details == null)
        {
            details = new JButton(IstrBundle.getStringSafely("Details_Button"));
        }
        return details;
    }

    /**
     * enables/disables initial and rolled filters
     * 
     * @param enableInitial
     *            if true enables initial filters, false disables
     * @param enableRolled
     *            if true enables rolled filters, false disables
     */
    protected void enableFilters(boolean enableInitial, boolean enableRolled)
    {
        getInitialFilter().setEnabledAll(enableInitial);
        // The channel combo box is switched separately, so it follows enableInitial along with the
        // rest of the initial filter.
        getInitialFilter().getChannelComboBox().setEnabled(enableInitial);
        getRolledFilter().setEnabledAll(enableRolled);
    }

    /**
     * Only the details flag is used; the validation flag has no effect here.
     */
    protected void enablebuttons(boolean details, boolean validation)
    {
        getDetailsButton().setEnabled(details);
    }

    /**
     * Safely release resources
     */
    public void cleanUp()
    {
        xcModel.remove((RetrievalObserver) this);
        xcModel.remove((OperationObserver) this);
        initialFilterPanel = null;
        initialFilter = null;
        initialFilterAction = null;
        rolledFilterPanel = null;
        rolledFilter = null;
        rolledFilterAction = null;
        rolledFilter = null;
        istrTable = null;
        istrTableModel = null;
        split = null;
        details = null;

    }

    /**
     * This method is called when xc's have successfully retrieved - updates the table panel
     */
    public void retrievalCompleted(SharedModel model)
    {
        // Rows are limited to the current shelf and to indices that match the initial filter's
        // current values.
        istrTableModel.setModelIndices(currShelfId, xcModel.getDataIndices(getInitialFilterData()));

        istrTableModel.modelChanged();
        // Registers for operation callbacks only once the first retrieval has finished, so
        // operationCompleted never runs before the table model has rows.
        xcModel.add((OperationObserver) this);
        // The step whose name matches Step3.DESC is not marked done here; it sets its own state
        // when it validates.
        if (!(IstrBundle.getStringSafely("Step3.DESC").equalsIgnoreCase(task.getCurrentStep().toString())))
        {
            task.getCurrentStep().setState(WFWStates.DONE);
        }
    }

    /**
     * This method is called when xc's have failed to retrieve
     */
    public void retrievalError(SharedModel model, ModelError error)
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.tnui.product.RetrievalObserver#retrievalProgress(com.jalnovel.tnui.product.SharedModel,
     *      java.lang.String)
     */
    public void retrievalProgress(SharedModel model, String progressText)
    {}

    public void operationCompleted(SharedModel model, Object obj)
    {
        // After an operation on the cross connects, the same filter is applied again so the table
        // shows the changed data.
        istrTableModel.setModelIndices(currShelfId, xcModel.getDataIndices(getInitialFilterData()));
        istrTableModel.modelChanged();

    }

    public void operationError(SharedModel model, ModelError error)
    {

    }

}
