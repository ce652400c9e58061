/*
 * Builds the filter controls of the consolidated alarm view and pushes each user choice into the
 * ConsolidatedFilter taken from the controller's model. Severity checkboxes set severity flags on
 * the filter. A pair of radio buttons switches between all logged-in network elements and a chosen
 * list. That list comes from the combo box or, for its "Advanced criteria" entry, from the
 * advanced search dialog. getShowAllLoginPanel lays out the controls, fills the combo once from
 * the logged-in products, creates the dialog and registers this panel for navigation events, which
 * handleEvent answers by clearing, refreshing or re-evaluating the alarm list.
 */
package com.jalnovel.tnui.app.consolidatedalarms;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.EventController;
import com.jalnovel.tnui.app.alarms.FilterPanel;
import com.jalnovel.tnui.app.alarms.TL1EventList;
import com.jalnovel.tnui.app.alarms.TL1EventModel;
import com.jalnovel.tnui.product.ProductI;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * ConsolidatedFilterPanel extends FilterPanel.
 */
public class ConsolidatedFilterPanel extends FilterPanel implements PropertyChangeListener {
    public TL1EventModel tModel;
    public ConsolidatedFilter cfilter;
    public PropertyChangeEvent event;
    private JPanel showAllPanel;
    private JRadioButton showAllLogin;
    private JRadioButton selectNElistButton;
    private ButtonGroup shows;
    private JComboBox NElistCombo;
    private JButton searchButton;
    private DefaultComboBoxModel comboModel;
    /**
     * Cache of NE names filled once by getNEComboData; in this class it is never rebuilt, so later
     * logins do not change the combo entries built from it.
     */
    private Vector neList;
    /**
     * Replaced with a new list on each call to getSelectedNEList, so holders of an older list keep
     * their own copy.
     */
    private ArrayList selectedNEList;
    private AdvancedSearchDialog advancedSearchDialog;
    private String currentSelected = "";
    private ConsolidatedController controller;
    /**
     * flag to ensure that advanced dialog has not already been parented
     */
    private boolean advancedDialogParentSet = false;

    /**
     * The controller must be a ConsolidatedController and its model's filter a ConsolidatedFilter,
     * or the casts below throw ClassCastException.
     */
    public ConsolidatedFilterPanel(EventController controller, LayoutManager layout) {

        super(layout);
        this.controller = (ConsolidatedController) controller;
        tModel = controller.getModel();
        cfilter = (ConsolidatedFilter) tModel.getFilter();
    }

    /**
     * Sets constraints for filter panel
     */
    @Override
    public GridBagConstraints getFilterPanelConstraints() {
        // Places the filter panel in the first grid cell, stretching horizontally with 12 pixel
        // insets on top, left and right and none at the bottom.
        GridBagConstraints filterPanelConstraints = null;

        try {
            filterPanelConstraints = new GridBagConstraints();
            filterPanelConstraints.gridx = 0;
            filterPanelConstraints.gridy = 0;
            filterPanelConstraints.weightx = 1.0;
            filterPanelConstraints.insets = new Insets(12, 12, 0, 12);
            filterPanelConstraints.fill = GridBagConstraints.BOTH;
            filterPanelConstraints.anchor = GridBagConstraints.WEST;
            filterPanelConstraints.gridheight = 1;

        } catch (Exception ex){
            ex.printStackTrace();
        }
        return filterPanelConstraints;
    }

    @Override
    public JCheckBox getClearFilterCheckbox() {
        // This panel supplies no clear-filter checkbox, so base-class callers receive null here.
        return null;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {

        // Each check compares the event source independently, so only the block for the control
        // that fired does anything.
        if (e.getSource() == getCriticalFilterCheckbox()) {
            cfilter.setCritical(getCriticalFilterCheckbox().isSelected());
        }

        if (e.getSource() == getMajorFilterCheckbox()) {
            cfilter.setMajor(getMajorFilterCheckbox().isSelected());
        }
        if (e.getSource() == getMinorFilterCheckbox()) {
            cfilter.setMinor(getMinorFilterCheckbox().isSelected());
        }
        if (e.getSource() == getWarningFilterCheckbox()) {
            cfilter.setWarning(getWarningFilterCheckbox().isSelected());
        }
        // Both radio buttons share a ButtonGroup, so selecting one also fires a deselect event for
        // the other; only the selected button's event is acted on.
        if (e.getSource() == getsAllLoginRadioButton()) {
            boolean selected = getsAllLoginRadioButton().isSelected();
            if (selected) {
                // Mirrors the radio choice onto the base class's all-login checkbox and disables
                // the NE controls, which only apply to the list mode.
                getsAllLoginCheckbox().setSelected(true);
                getNElistCombo().setEnabled(false);
                getAdvancedSearchButton().setEnabled(false);
                cfilter.setAllLoginFilter();
            }
        }
        if (e.getSource() == getSelectNElistRadioButton()) {
            boolean selected = getSelectNElistRadioButton().isSelected();
            if (selected) {
                getsAllLoginCheckbox().setSelected(false);
                getNElistCombo().setEnabled(true);
                getAdvancedSearchButton().setEnabled(true);
                // Applies the combo's current selection at once, so switching modes filters
                // without waiting for a new combo event.
                cfilter.setSelectedNEListFilter(getSelectedNEList());
            }
        }
    }
    /**
     * Returns an empty list when nothing is selected, every NE chosen in the advanced dialog when
     * "Advanced criteria" is selected, and otherwise a one-element list; for example, selecting
     * "NE-7" yields ["NE-7"].
     */
    private ArrayList getSelectedNEList(){
        selectedNEList = new ArrayList();
        if (getNElistCombo().getSelectedItem() == null){
            return selectedNEList;
        }
        String selectID = getNElistCombo().getSelectedItem().toString();
        if (selectID.equals("Advanced criteria".toString())){
            List neList = advancedSearchDialog.getCurrentlySelectedNEs();
            Iterator neIt = neList.iterator();
            while (neIt.hasNext()) {
                String NeName = neIt.next().toString();
                selectedNEList.add(NeName);
            }
        }else{
            selectedNEList.add(selectID);
        }
        return selectedNEList;

    }

    /**
     * This method returns the SelectAllLogin ShowJPanel
     *
     * @return javax.swing.JPanel
     */
    @Override
    public JPanel getShowAllLoginPanel() {

        // Built once; later calls return the same panel without adding controls or listeners
        // again.
        if (showAllPanel == null) {
            showAllPanel = new JPanel();
            showAllPanel.setLayout(new GridBagLayout());
            showAllPanel.setName("showAllPanel");
            // Grouping makes the two radio buttons mutually exclusive.
            ButtonGroup shows = new ButtonGroup();
            shows.add(getsAllLoginRadioButton());
            shows.add(getSelectNElistRadioButton());
            GridBagConstraints loginConstraints = new GridBagConstraints();

            loginConstraints.anchor = GridBagConstraints.SOUTHWEST;
            loginConstraints.gridx = 0;
            loginConstraints.gridy = 0;
            loginConstraints.gridwidth = 1;
            loginConstraints.gridheight = 1;
            loginConstraints.weightx = 0.0;
            loginConstraints.weighty = 0.0;
            loginConstraints.fill = GridBagConstraints.VERTICAL;
            // The negative bottom inset here and the negative top insets on row 1 pull the two
            // radio rows closer together.
            loginConstraints.insets = new Insets(0, 2, -4, 2);

            showAllPanel.add(getsAllLoginRadioButton(), loginConstraints);

            GridBagConstraints selectNEConstraints = new GridBagConstraints();

            selectNEConstraints.anchor = GridBagConstraints.NORTHWEST;
            selectNEConstraints.gridx = 0;
            selectNEConstraints.gridy = 1;
            selectNEConstraints.gridwidth = 1;
            selectNEConstraints.gridheight = 1;
            selectNEConstraints.weightx = 0.0;
            selectNEConstraints.weighty = 0.0;
            selectNEConstraints.insets = new Insets(-4, 2, 0, 2);
            selectNEConstraints.fill = GridBagConstraints.VERTICAL;

            showAllPanel.add(getSelectNElistRadioButton(), selectNEConstraints);

            GridBagConstraints comboxNEConstraints = new GridBagConstraints();

            comboxNEConstraints.anchor = GridBagConstraints.NORTHWEST;
            comboxNEConstraints.fill = GridBagConstraints.NORTHWEST;
            // The combo (column 1) and the Advanced button (column 3) sit on row 1 beside the
            // NE-list radio button.
            comboxNEConstraints.gridx = 1;
            comboxNEConstraints.gridy = 1;
            comboxNEConstraints.gridwidth = 2;
            comboxNEConstraints.gridheight = 1;
            comboxNEConstraints.weightx = 0.0;
            comboxNEConstraints.weighty = 0.1;
            comboxNEConstraints.insets = new Insets(-4, 2, 0, 2);


            showAllPanel.add(getNElistCombo(), comboxNEConstraints);

            GridBagConstraints advancedConstraints = new GridBagConstraints();

            advancedConstraints.anchor = GridBagConstraints.NORTHWEST;
            advancedConstraints.fill = GridBagConstraints.NORTHWEST;
            advancedConstraints.gridx = 3;
            advancedConstraints.gridy = 1;
            advancedConstraints.gridwidth = 2;
            advancedConstraints.gridheight = 1;
            advancedConstraints.weightx = 0.0;
            advancedConstraints.weighty = 0.1;
            advancedConstraints.insets = new Insets(-4, 2, 0, 2);
            showAllPanel.add(getAdvancedSearchButton(), advancedConstraints);
            // Wires the combo and listeners first, then builds the dialog from the same NE data;
            // both controls start disabled to match the default "all logged-in" selection.
            initNECombo();
            getAdvancedSearchDialog();
            getNElistCombo().setEnabled(false);
            getAdvancedSearchButton().setEnabled(false);
        }
        return showAllPanel;
    }

    public void fireNEListChange() {
        // Called by the combo listener on each new selection to push the recomputed list to the
        // filter.
        cfilter.setSelectedNEList(getSelectedNEList());
    }

    /**
     * This method initialized the NECombo and
     * also adds a listener to update the filtered list
     */
    private void initNECombo() {
        // Initialize the combo box and populate it
        comboModel = new DefaultComboBoxModel(getNEComboData());
        // DefaultComboBoxModel built from a Vector uses that vector directly, so the combo and
        // neList share one list.
        getNElistCombo().setModel(comboModel);
        // register a listener with the combo box
        getNElistCombo().addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent event) {
                // if the user has altered their selection then update
                if (event.getStateChange() == ItemEvent.SELECTED) {
                    //  update the filtered list
                    fireNEListChange();
                }
            }
        });
        getAdvancedSearchButton().addActionListener(
                new ActionListener() { // Add an anonymous listener
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        handleAdvancedButton();
                    }
                });
        // Registered only here, so navigation events reach propertyChange after the panel, combo
        // and dialog exist.
        Context.getNavigationServicesI().addNavigationChangeListener(this);

    }

    /**
     * Returns the NE names for the combo box, built once from the logged-in products.
     *
     */
    private Vector getNEComboData() {
        if (neList == null) {
            neList = new Vector();
            neList.addAll(getProductInfo());
        }
        return neList;
    }

    /**
     * The combo and Advanced button are touched only in NE-list mode, so re-enabling never
     * switches them on while "all logged-in" is chosen.
     */
    protected void enableActions(boolean action) {
        getsAllLoginRadioButton().setEnabled(action);
        getSelectNElistRadioButton().setEnabled(action);
        if (getSelectNElistRadioButton().isSelected()){
            getNElistCombo().setEnabled(action);
            getAdvancedSearchButton().setEnabled(action);
        }
        getCriticalFilterCheckbox().setEnabled(action);
        getMajorFilterCheckbox().setEnabled(action);
        getMinorFilterCheckbox().setEnabled(action);
        getWarningFilterCheckbox().setEnabled(action);
    }

    /**
     * Delegates OPE handling to the controller.
     */
    public boolean OPEHandler() {
            // The result is read by handleEvent as "not OPE": true refreshes the alarms, false
            // empties them.
            return controller.initOPEHandler();
    }

    @Override
    public synchronized void propertyChange(PropertyChangeEvent evt) {
        handleEvent(evt);
    }

    public void handleEvent(PropertyChangeEvent evt) {
        if (evt.getPropertyName() == "Disconnect_Pending") {

            // clear the alarm list
            cfilter.setEventList(new TL1EventList());
            // Repopulating against an empty event list removes the alarms currently shown.
            cfilter.repopulate();
            }
        if (evt.getPropertyName() == "LoginStateChange") {
            boolean isNotOPE = OPEHandler();
            if (isNotOPE) {
                List selectedProducts = getProductInfo();
                String selectedObject = (String) getNElistCombo().getSelectedItem();
                // Gives the dialog the current logged-in product names before the combo selection
                // is checked.
                advancedSearchDialog.updateModel(selectedProducts);
                if (selectedObject != null) {
                    // Keeps the selection if it is the advanced entry or a product still logged
                    // in; otherwise it falls back to the first entry. setSelectedIndex(0) throws
                    // IllegalArgumentException on an empty combo, which is swallowed.
                    if (selectedObject.equals("Advanced criteria") ||
                        (selectedProducts.contains(selectedObject))) {
                        getNElistCombo().setSelectedItem(selectedObject);
                    } else {
                        try {
                            getNElistCombo().setSelectedIndex(0);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    try {
                        getNElistCombo().setSelectedIndex(0);
                    } catch (Exception e) {
                    }
                }
                // Called explicitly because re-selecting the same combo item fires no item event
                // and so would not refresh the filter.
                refreshAlarmList();
            } else {
                // When the check returns false, the dialog is cleared and the alarm list emptied.
                ArrayList emptyList = new ArrayList();
                advancedSearchDialog.updateModel(emptyList);
                emptyAlarmList();
            }
        }
        if (evt.getPropertyName() == "NavigationStateChanged") {
            // The return value is ignored; the call is made for its effect in the controller.
            OPEHandler();
        }
    }
    public void emptyAlarmList(){
        // Clears the filtered list and event list, repopulates, then blanks the status text and
        // resets the progress bar to 0.
        cfilter.getFilteredList().clear();
        cfilter.setEventList(new TL1EventList());
        cfilter.repopulate();
        ConsolidatedController.statusPanel.addStatusItem("");
        ConsolidatedController.statusPanel.getProgressBar().setValue(0);
    }

    public void refreshAlarmList(){
        // Asks the filter to fetch alarms for every logged-in NE or only for the selected list,
        // following the radio state.
        boolean selected = getsAllLoginRadioButton().isSelected();
        if (selected) {
            cfilter.setRetrieveAllLogin();
        }else{
            cfilter.setSelectedNEList(getSelectedNEList());
        }
    }
    /**
     * Returns each logged-in product's toString, but returns an empty list if any product's family
     * contains "IPT"; for example, with two products, one in an "IPT" family, the result is [].
     * The loop scans every product without stopping early.
     */
    private List getProductInfo() {
            List neList = new ArrayList();
            List selectedProducts = Context.
                    getNavigationServicesI().
                    getLoggedInProducts();
            Iterator it = selectedProducts.iterator();
            boolean action = true;
            while (it.hasNext()) {
                ProductI product = (ProductI) it.next();
                int num = product.getFamily().indexOf("IPT");
                if (num != -1){
                    action = false;
                }
            }
            if (action){
            for (int i = 0; i < selectedProducts.size(); i++) {
                neList.add(selectedProducts.get(i).toString());
            }
            }
            return neList;
        }


    private void initAdvancedDialog() {

        AdvancedSearchDialog asDialog = getAdvancedSearchDialog();
        // Parents the dialog only once; the flag is set only when an enclosing JFrame is found, so
        // presses made before the panel sits in a frame call init again.
        if (asDialog != null && !advancedDialogParentSet) {
            //  parent the dialog to the enclosing frame
            JFrame parent = getJFrame(this);
            advancedSearchDialog.init(parent, "Advanced Alarm Resource Filtering");

            advancedDialogParentSet = (parent != null ? true : false);
        }
    }
    private AdvancedSearchDialog getAdvancedSearchDialog(){

        // Created once; if setup throws a RuntimeException it is logged and the field reset to
        // null, so the next call tries again.
        if (advancedSearchDialog == null ) {
            try{
            advancedSearchDialog = new AdvancedSearchDialog(this);
            // The dialog receives a copy of the NE names and a reference to the live combo box.
            ArrayList list = new ArrayList(getNEComboData());
            advancedSearchDialog.setNEComboBox(getNElistCombo());
            advancedSearchDialog.setModel(list);
            }catch(RuntimeException e){
                e.printStackTrace();
                advancedSearchDialog = null;
            }
        }
        return advancedSearchDialog;
    }

    /**
     * private method that handles the events when the Advanced button is pressed
     *
     */
    private void handleAdvancedButton() {

        initAdvancedDialog();
        // Uses the field directly, so the dialog must have been created, which
        // getShowAllLoginPanel does.
        advancedSearchDialog.showDialog();
    }


    /**
     * This method initializes selectNElistButton
     *
     * @return javax.swing.JRadioButton
     */
    public JRadioButton getSelectNElistRadioButton() {
        // Created once; this panel listens for item changes so itemStateChanged can switch filter
        // modes.
        if (selectNElistButton == null) {

            try {
                selectNElistButton = new JRadioButton();
                selectNElistButton.setName("selectNElist");
                selectNElistButton.setText("Show network elements");
                selectNElistButton.setSelected(false);
                selectNElistButton.setOpaque(false);
                selectNElistButton.addItemListener(this);
                selectNElistButton.setVisible(true);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return selectNElistButton;
    }

    /**
     * This method initializes showAllLogin
     *
     * @return javax.swing.JRadioButton
     */
    public JRadioButton getsAllLoginRadioButton() {
        if (showAllLogin == null) {

            try {
                showAllLogin = new JRadioButton();
                showAllLogin.setName("showAllLogin");
                showAllLogin.setText(geShowAllLoggedInTitle());
                // Starts selected, which makes "all logged-in" the default filter mode.
                showAllLogin.setSelected(true);
                showAllLogin.addItemListener(this);
                showAllLogin.setOpaque(false);
                showAllLogin.setVisible(true);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return showAllLogin;
    }

    public JComboBox getNElistCombo() {
        if (NElistCombo == null) {

            try {
                NElistCombo = new JComboBox();
                NElistCombo.setName("NElist");
                // The prototype value fixes the combo width to 20 wide characters, whatever the NE
                // names are.
                NElistCombo.setPrototypeDisplayValue("WWWWWWWWWWWWWWWWWWWW");
                NElistCombo.setEditable(false);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return NElistCombo;
    }

    /**
     * This method initializes SearchButton
     *
     * @return javax.swing.JButton
     */
    public JButton getAdvancedSearchButton() {
        if (searchButton == null) {

            try {
                searchButton = new JButton();
                searchButton.setName("searchbutton");
                searchButton.setText("Advanced ...");
                // Preferred, minimum and maximum are all 100 by 21 pixels, so layouts cannot
                // resize the button.
                searchButton.setPreferredSize(new Dimension(100, 21));
                searchButton.setMinimumSize(new Dimension(100, 21));
                searchButton.setMaximumSize(new Dimension(100, 21));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return searchButton;
    }
    /**
     * Walks up the parent chain, starting above the given component, and returns the first JFrame,
     * or null when the component is not inside one.
     */
    private static JFrame getJFrame(Container conChild) {
        boolean bFound = false;
        Container conTemp = conChild;
        while (!bFound && (conTemp = conTemp.getParent()) != null) {
            if (conTemp instanceof JFrame) {
                bFound = true;
            }
        }
        return bFound ? (JFrame) conTemp : null;
    }

}
