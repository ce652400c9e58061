package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.optical.sm.login.CommonLoginDialogController;
import com.jalnovel.optical.sm.login.LoginPanelControllerI;
import com.jalnovel.tnui.app.Context;

/**
 * AddNodeSummaryPanelController is responsible for displaying node summary data
 * for the profiles being added
 */

class AddNodeSummaryPanelController implements com.jalnovel.tnui.login.LoginResource, LoginPanelControllerI,
        java.beans.PropertyChangeListener {

    private AddNodeSummaryPanel addNodeSummaryPanel;
    private CommonLoginDialogController dialogController;
    private NodeTableModel nodeTblModel;
    private java.awt.event.ActionListener addNodeBtnListener;
    /**
     * Nodes collect here across repeated Add Node actions until resetNodeTblModel clears them.
     */
    private java.util.Collection<Node> allNodesToAdd = new java.util.Vector<Node>();
    /**
     * This starts as true, so Add Node is allowed until a SiteManagerView event says otherwise.
     */
    private boolean currentSMSession = true;

    /**
     * Constructor for the class
     * 
     * @param controller
     *            Top controller for Add Profile dialog
     */
    AddNodeSummaryPanelController(CommonLoginDialogController controller) {

        dialogController = controller;
    }

    /**
     * Returns view (user interface) associated with this model
     * 
     * @return AddNodeSummaryPanel user interface associated with this
     *         controller
     */
    public AddNodeSummaryPanel getView() {
        if (addNodeSummaryPanel == null) {
            addNodeSummaryPanel = new AddNodeSummaryPanel();
            // The table columns follow this key order: node identity and types first, then each
            // connection type key except "Timeout".
            java.util.List<String> nodeDataKeys = new java.util.ArrayList<String>();
            nodeDataKeys.add("LoginNE");
            nodeDataKeys.add("ne");
            nodeDataKeys.add("LoginNodeType");
            nodeDataKeys.add("GatewayNodeType");

            java.util.List<String> connTypeKeys = new java.util.ArrayList<String>(ProfileUtils
                    .getKeyToConnTypeControllerMap().keySet());
            connTypeKeys.remove("Timeout");
            nodeDataKeys.addAll(connTypeKeys);

            nodeTblModel = new NodeTableModel(nodeDataKeys);
            addNodeSummaryPanel.setNodeTableModel(nodeTblModel);
            addNodeSummaryPanel.getAddNodeBtn().addActionListener(getAddNodeBtnListener());
            // The controller registers for SiteManagerView changes only when the view is first
            // built, so events before getView is called are not received.
            dialogController.addListener("SiteManagerView", this);
        }
        return addNodeSummaryPanel;
    }

    /**
     * This method initializes Add Node button and its listener
     * 
     * @return java.awt.event.ActionListener
     */
    private java.awt.event.ActionListener getAddNodeBtnListener() {
        if (addNodeBtnListener == null) {
            addNodeBtnListener = new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    handleAddNodeBtn();
                }
            };
        }
        return addNodeBtnListener;
    }

    /**
     * Called to handle Add Node button action event
     */
    private void handleAddNodeBtn() {
        // The dialog controller is cast to AddProfileDialogController, so this controller must be
        // built with one for Add Node to work.
        AddNodeDialogController addNodeDialogCtrl = new AddNodeDialogController(
                (AddProfileDialogController) dialogController);
        addNodeDialogCtrl.showDialog();
    }

    /**
     * Disposing all instantiated resources
     */
    public void dispose() {

        try {

            if (addNodeSummaryPanel != null) {

                if (addNodeBtnListener != null) {
                    addNodeSummaryPanel.getAddNodeBtn().removeActionListener(addNodeBtnListener);
                    addNodeBtnListener = null;
                }
                addNodeSummaryPanel = null;
            }

            if (nodeTblModel != null) {
                nodeTblModel.cleanUp();
                nodeTblModel = null;
            }

            // After dispose the node collection is null, so update and reset calls must not
            // follow.
            if (allNodesToAdd != null) {
                allNodesToAdd.clear();
                allNodesToAdd = null;
            }

            dialogController = null;

        } catch (RuntimeException e) {
            handleException(e);
        }
    }

    /**
     * Logs any exception sent by the caller
     * 
     * @param exception
     *            exception to be handled
     */
    private void handleException(RuntimeException exception) {
        exception.printStackTrace();
    }

    /**
     * Updates underlying table model by setting new node data
     * 
     * @param nodesToAdd
     *            Collection of all nodes to be added
     */
    void updateNodeTblModel(java.util.Collection<Node> nodesToAdd) {

        // An empty batch leaves the table as it is, but the button state is still recalculated.
        if (!nodesToAdd.isEmpty()) {
            allNodesToAdd.addAll(nodesToAdd);
            nodeTblModel.refresh(allNodesToAdd);
        }

        setAddNodeButtonState();
    }

    /**
     * Resets underlying table model by removing all node data
     */
    void resetNodeTblModel() {

        allNodesToAdd.clear();
        nodeTblModel.emptyTableModel();
        setAddNodeButtonState();
    }

    /**
     * These methods are not used for this controller. Defined to abide to
     * LoginPanelControllerI signature
     */
    public void setLoginData(com.jalnovel.tnui.login.PropertyList loginData) {
    }

    public void setProductInfo(com.jalnovel.tnui.product.ProductInfo[] productInfos) {
    }

    public com.jalnovel.tnui.login.PropertyList getLoginData() {
        return new com.jalnovel.tnui.login.PropertyList();
    }

    public void addListener(String loginDataKey, java.beans.PropertyChangeListener listener) {
    }

    public void removeListener(String loginDataKey, java.beans.PropertyChangeListener listener) {
    }

    public boolean isDataValid() {
        return true;
    }

    /**
     * Implements listener for session view changes
     * 
     * @param dataChange
     *            source of the change
     */
    public synchronized void propertyChange(java.beans.PropertyChangeEvent dataChange) {

        if (dataChange.getPropertyName().equals("SiteManagerView")) {

            // A null or non-"true" value counts as leaving the Site Manager session.
            currentSMSession = (dataChange.getNewValue() != null &&
                    Boolean.parseBoolean(dataChange.getNewValue().toString()));

            setAddNodeButtonState();

            // When leaving the Site Manager session, restore the panel to its
            // original state
            if (!currentSMSession && getAllNodesToAdd().size() > 0) {
                resetNodeTblModel();
                if (dialogController instanceof AddProfileDialogController) {
                    ((AddProfileDialogController) dialogController).getSMConnectionInformationPanelController()
                            .setConnTypeEditable(true);
                }
            }
        }
    }

    /**
     * Set the state of the ability to add nodes base on the current node and
     * view selected
     */
    private void setAddNodeButtonState() {
        boolean enableAdd = currentSMSession;

        // Check if current selection can add more nodes depending whether or
        // not
        // it supports multiple node usage

        if (enableAdd) {
            try {
                // Only one node is checked. When it is the only node, Add Node stays on only if
                // its NE type supports multiple nodes, and with two or more nodes the button stays
                // enabled.
                if (allNodesToAdd != null && allNodesToAdd.size() == 1) {

                    // Node data comes from the collection, which has no index access, so
                    // toArray()[0] is used to read the single entry.
                    Node currentNode = (Node) allNodesToAdd.toArray()[0];
                    String key = currentNode.getNETypeKey();
                    enableAdd = Context.getBuildServicesI().isSupported(key,
                            "Supports_Multiple_Nodes");
                }

            } catch (RuntimeException rte) {
                rte.printStackTrace();
            }
        }

        // getView() builds the panel if needed, so calling this before the view exists also
        // creates the panel.
        getView().setEnabled(getView().getAddNodeBtn(), enableAdd);
    }

    /**
     * Retrieve all the nodes currently added
     * 
     * @return Collection of node data to be added
     */
    java.util.Collection<Node> getAllNodesToAdd() {
        return allNodesToAdd;
    }

    /**
     * Do nothing here
     */
    @Override
    public void updateHistoricalData() {
        // do nothing
    }

    /**
     * No initial focus component for this panel.
     * 
     * @return null
     */
    @Override
    public java.awt.Component getInitialFocusComponent() {
        return null;
    }
}
