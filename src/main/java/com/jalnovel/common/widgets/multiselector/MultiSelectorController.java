package com.jalnovel.common.widgets.multiselector;

import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.util.Constant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Title: MultiSelectorController Contains the logic behind the
 * multi-selector dialog.
 */
public class MultiSelectorController implements MultiSelectorModelListener {

    /**
     * The two list listeners are created once and reused, so the remove calls in
     * removeDialogListeners can find the same instances.
     */
    private ListSelectionListener availableListener = null;

    private ListSelectionListener selectedListener = null;

    private MultiSelectorDialog dialog = null;

    private MultiSelectorModel model = null;

    private ActionListener rightArrowListener;

    private ActionListener leftArrowListener;

    private ActionListener okListener;

    private ActionListener cancelListener;

    private ActionListener helpListener;

    private ApplicationI app = null;

    private String slotCaption = null;

    private String listCaption = null;

    private String title = null;

    private int exitStatus;

    private boolean isMultiSelect;

    private MultiSelectorFilterPanel multiSelectorFilterPanel = null;

    private ArrayList initialAvailableChannels = null;

    private ArrayList initialSelectedChannels = null;

    private Object[] selections_AvailableList = null;

    private Object[] selections_SelectedList = null;

    private String helpTag = null;

    /**
     * Constructor
     * 
     * @param anApp -
     *            ApplicationI
     * @param aBw -
     *            backward
     * @param aSlotCaption -
     *            the slot identifier string
     * @param aTitle -
     *            the application title to be shown on top of the dialog itself
     * @param aListCaption -
     *            upper text caption for the lists
     */
    public MultiSelectorController(ApplicationI anApp, ArrayList aBw,
            String aSlotCaption, String aTitle, String aListCaption) {
        this.app = anApp;
        this.slotCaption = aSlotCaption;
        this.listCaption = aListCaption;
        this.title = aTitle;
        // The model must exist before init and createSelectorDialog, because both use it.
        this.model = this.getModel();
        // Registering before init means that setting the available channels already fires
        // modelChanged. At that point the dialog is still null, so updateAvailable does nothing.
        model.addModelListener(this);
        this.init(aBw);
        // The dialog is built last, from the channels the model already holds.
        this.createSelectorDialog(); // dialog for the GUI
    }

    /**
     * Constructor
     * 
     * @param anApp -
     *            ApplicationI
     * @param aBw -
     *            backward
     * @param aSlotCaption -
     *            the slot identifier string
     * @param aTitle -
     *            the application title to be shown on top of the dialog itself
     * @param aListCaption -
     *            upper text caption for the lists
     */
    public MultiSelectorController(ApplicationI anApp, String[] aBw,
            String aSlotCaption, String aTitle, String aListCaption) {

        this(anApp, MultiSelectorUtil.getAIDArrayList(aBw), aSlotCaption,
                aTitle, aListCaption);

    }

    /**
     * Constructor
     * 
     * @param anApp -
     *            ApplicationI
     * @param aBw -
     *            backward
     * @param aSlotCaption -
     *            the slot identifier string
     * @param aTitle -
     *            the application title to be shown on top of the dialog itself
     * @param aListCaption -
     *            upper text caption for the lists
     * @param aMultiSelectorFilterPanel -
     *            holdtrunks filter panel needs this to reset the available
     *            channels
     */
    public MultiSelectorController(ApplicationI anApp, ArrayList aBw,
            String aSlotCaption, String aTitle, String aListCaption,
            MultiSelectorFilterPanel aMultiSelectorFilterPanel) {
        this(anApp, aBw, aSlotCaption, aTitle, aListCaption);
        // The panel is set only after the delegated constructor has built the dialog. Its presence
        // later decides whether Cancel restores the saved channels.
        this.multiSelectorFilterPanel = aMultiSelectorFilterPanel;
    }

    /**
     * disposeDialog
     */
    private void dispose() {
        // dispose leaves the controller with no dialog, so any later call that uses the dialog
        // fails until createSelectorDialog runs again.
        setMultiSelect(false);
        model.cleanUp();
        removeDialogListeners();
        dialog.dispose();
        dialog = null;
    }

    /**
     * Initialize the model with the given channels.
     * 
     * @param bw
     */
    public void init(ArrayList bw) {
        setMultiSelect(false);
        // initialize the model
        model.setAvailableChannels(bw);
    }

    /**
     * getExitStatus
     * 
     * @return int
     */
    public int getExitStatus() {
        return exitStatus;
    }

    /**
     * @param anExitStatus
     *            The exitStatus to set.
     */
    public void setExitStatus(int anExitStatus) {
        this.exitStatus = anExitStatus;
    }

    /**
     * @return Returns the title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param aTitle
     *            The title to set.
     */
    public void setTitle(String aTitle) {
        this.title = aTitle;
    }

    /**
     * @return Returns the isMultiSelect.
     */
    public boolean isMultiSelect() {
        return isMultiSelect;
    }

    /**
     * @param multiSelect The isMultiSelect to set.
     */
    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    /**
     * getModel
     * 
     * @return The MultiSelectorModel for this controller
     */
    public MultiSelectorModel getModel() {
        if (model == null) {
            model = new MultiSelectorModel();
        }
        return model;
    }

    /**
     * getDialog
     * 
     * @return the dialog
     */
    public MultiSelectorDialog getDialog() {
        // This overload makes the dialog visible whenever it exists. With either overload,
        // saveChannelStatus dereferences the dialog, so a null dialog fails there.
        if (dialog != null) {
            dialog.setVisible(true);
        }
        saveChannelStatus();
        return dialog;
    }

    /**
     * getDialog
     * 
     * @return the dialog, made visible only if makeVisible is true.
     */
    public MultiSelectorDialog getDialog(boolean makeVisible) {
        if (makeVisible && dialog != null) {
            dialog.setVisible(true);
        }
        saveChannelStatus();
        return dialog;
    }

    /**
     * Save the state of the model in-case cancel is used.
     */
    private void saveChannelStatus() {
        // remember the initial state
        initialAvailableChannels = model.getAvailableChannels();
        initialSelectedChannels = model.getSelectedChannels();

        // After the snapshot, the model is reloaded from what the dialog lists currently show. The
        // available list is sorted in the process.
        ArrayList availableList = MultiSelectorUtil.getListData(dialog
                .getAvailableChannelList());
        ArrayList selectedList = MultiSelectorUtil.getListData(dialog
                .getSelectedChannelList());
        updateLists(availableList, selectedList);
    }

    /**
     * createDialog returns a MultiSelectorDialog with sorted content in the
     * first list
     * 
     */
    public void createSelectorDialog() {
        // A dialog that has already been disposed is replaced, and only a new dialog gets the
        // listeners; a reused one already has them.
        if (dialog == null || !dialog.isDisplayable()) {
            setMultiSelect(false);
            dialog = new MultiSelectorDialog(app, model.getAvailableChannels(),
                    slotCaption, title, listCaption, isHelpSupported());
            registerListeners();
        }
        ArrayList availableList = getAvailableList();
        ArrayList selectedList = getSelectedList();

        updateLists(availableList, selectedList);
    }

    /**
     * getAvailableList
     * 
     * @return Arraylist
     */
    public ArrayList getAvailableList() {
        return model.getAvailableChannels();
    }

    /**
     * getSelectedList
     * 
     * @return Arraylist The ArrayList that holds the second list's data
     */
    public ArrayList getSelectedList() {
        return model.getSelectedChannels();
    }

    /**
     * getSelectedValues
     * 
     * @param list
     *            JList to get selected values from
     * @return the selected values
     */
    public Object[] getSelectedValues(JList list) {
        return list.getSelectedValues();
    }

    /**
     * This method registers the listeners on the dialog's buttons and
     * JScrollpane. This method gets triggered on the creation of the dialog
     * window.
     */
    private void registerListeners() {

        // register listener on first list
        dialog.addAvailableListListener(getAvailableListListener());

        // register listener on second list
        dialog.addSelectedListListener(getSelectedListListener());

        // register right-arrow listener
        dialog.addRightArrowListener(getRightArrowListener());

        // register left-arrow listener
        dialog.addLeftArrowListener(getLeftArrowListener());

        // register OK button listener
        dialog.addOKButtonListener(getOKButtonListener());

        // register cancel button listener
        dialog.addCancelButtonListener(getCancelButtonListener());

        // register the help button
        dialog.addHelpButtonListener(getHelpButtonListener());
    }

    /**
     * This method removes the listeners on the dialog's buttons and JScrollPane
     */
    private void removeDialogListeners() {

        // remove listener on first list
        dialog.removeAvailableListListener(getAvailableListListener());

        // remove listener on second list
        dialog.removeSelectedListListener(getSelectedListListener());

        // remove right arrow button listener
        dialog.removeRightArrowListener(getRightArrowListener());

        // remove left arrow button listener
        dialog.removeLeftArrowListener(getLeftArrowListener());

        // removing OK button listener
        dialog.removeOKButtonListener(getOKButtonListener());

        // removing cancel button listener
        dialog.removeCancelButtonListener(getCancelButtonListener());

        // removing help button listener
        dialog.removeHelpButtonListener(getHelpButtonListener());
    }

    /**
     * This method is used to list to the availableList
     * 
     * @return ListSelectionListener for the AvailableList
     */
    public ListSelectionListener getAvailableListListener() {
        if (availableListener == null) {
            availableListener = new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent event) {
                    // assign the selected value to the arrow listener
                    selections_AvailableList = getSelectedValues(dialog
                            .getAvailableChannelList());

                    // unregister second list
                    dialog.getSelectedChannelList().removeListSelectionListener(
                            getSelectedListListener());

                    dialog.getSelectedChannelList().clearSelection();

                    // re-register second list
                    dialog.getSelectedChannelList().addListSelectionListener(
                            getSelectedListListener());
                }
            };
        }
        return availableListener;
    }

    /**
     * This method is used to list to the Second List
     * 
     * @return ListSelectionListener for the SelectedList
     */
    public ListSelectionListener getSelectedListListener() {

        if (selectedListener == null) {
            selectedListener = new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent event) {
                    // assign the selected value to the arrow listener
                    selections_SelectedList = getSelectedValues(dialog
                            .getSelectedChannelList());

                    // unregister first list
                    dialog.getAvailableChannelList().removeListSelectionListener(
                            getAvailableListListener());

                    dialog.getAvailableChannelList().clearSelection();

                    // re-register first list
                    dialog.getAvailableChannelList().addListSelectionListener(
                            getAvailableListListener());
                }
            };
        }
        return selectedListener;

    }

    /**
     * getRightArrowListener
     * 
     * @return ActionListener that moves the selected values of the first list
     *         to the second list
     */
    private ActionListener getRightArrowListener() {

        if (rightArrowListener == null) {

            rightArrowListener = new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    handleRightArrow();
                }
            };
        }
        return rightArrowListener;
    }

    /**
     * getLeftArrowListener
     * 
     * @return ActionListener that moves the selected values of the second list
     *         back to the first list
     */
    private ActionListener getLeftArrowListener() {

        if (leftArrowListener == null) {

            leftArrowListener = new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    handleLeftArrow();
                }
            };
        }
        return leftArrowListener;
    }

    /**
     * getOkButtonListener
     * 
     * @return ActionListener this methods get trigger when the OK button is
     *         clicked
     */
    private ActionListener getOKButtonListener() {

        if (okListener == null) {
            okListener = new ActionListener() {
                public void actionPerformed(ActionEvent event) {

                    // The selected list's contents, in the order shown, become the payload. Exit
                    // status 1 marks OK.
                    model.setSelectedPayload(MultiSelectorUtil.getListData(dialog
                            .getSelectedChannelList()));
                    dialog.setVisible(false);
                    setMultiSelect(true);
                    setExitStatus(1);
                }
            };
        }
        return okListener;
    }

    /**
     * getCancelButtonListener
     * 
     * @return ActionListener this methods get trigger when the Cancel button is
     *         clicked
     */
    private ActionListener getCancelButtonListener() {

        if (cancelListener == null) {
            cancelListener = new ActionListener() {

                public void actionPerformed(ActionEvent event) {

                    // The initial channels are restored only when a filter panel was given. Exit
                    // status 2 marks Cancel in every case.
                    if (multiSelectorFilterPanel != null) {
                        model.setAvailableChannels(initialAvailableChannels);
                        model.setSelectedChannels(initialSelectedChannels);
                        model.setSelectedPayload(model.getSelectedChannels());
                    }
                    dialog.setVisible(false);
                    setExitStatus(2);
                }
            };
        }
        return cancelListener;
    }

    /**
     * getHelpButtonListener
     * 
     * @return ActionListener this methods get trigger when the Help button is
     *         clicked
     */
    private ActionListener getHelpButtonListener() {

        if (helpListener == null) {
            helpListener = new ActionListener() {

                public void actionPerformed(ActionEvent event) {

                    HelpSystem.showHelpFor(getHelpTag(), dialog);
                }
            };
        }
        return helpListener;
    }

    /*
     * Set the tag for the help button
     */
    public void setHelpTag(String aHelpTag) {
        helpTag = aHelpTag;
        // The help ID is applied to the current dialog, so calling this while the dialog is null
        // depends on how HelpSystem handles null.
        HelpSystem.setHelpIDForAll(dialog, this.helpTag);
    }

    /*
     * Get the tag for the help button
     */
    private String getHelpTag() {
        return helpTag;
    }

    /**
     * Moves the selected values of the available list to the selected list.
     */
    private void handleRightArrow() {
        ArrayList selectedList = null;
        // Uses the last recorded selection, not the live one. If the user clicks the arrow again,
        // it repeats with the same stored values.
        Object[] data = selections_AvailableList;
        if (data != null && data.length != 0) {

            for (int i = 0; i < data.length; i++) {
                // Appends to the selected side in selection order; only the available side is kept
                // sorted.
                dialog.getAvailableModel().removeElement(data[i]);
                selectedList = MultiSelectorUtil.getListData(dialog.getSelectedChannelList());
                dialog.getSelectedModel().addElement(data[i]);
            }

            ArrayList availableList = MultiSelectorUtil.getListData(dialog
                    .getAvailableChannelList());
            selectedList = MultiSelectorUtil.getListData(dialog.getSelectedChannelList());

            // update sorted list
            updateLists(availableList, selectedList);
            // Counters come from the dialog's list contents taken after the move.
            updateCounters(availableList.size(), selectedList.size());
            if (!dialog.getOKButton().isEnabled()) {
                dialog.getOKButton().setEnabled(true);
            }
        }
    }

    /**
     * Moves the selected values of the selected list back into the available
     * list at their sorted position.
     */
    private void handleLeftArrow() {
        Object[] data = selections_SelectedList;
        ArrayList availableList = null;
        if (data != null && data.length != 0) {
            for (int i = 0; i < data.length; i++) {
                // The insertion point is found again on each pass, so later items land correctly
                // among the ones inserted before them.
                availableList = MultiSelectorUtil.getListData(dialog.getAvailableChannelList());
                dialog.getSelectedModel().removeElement(data[i]);
                // Keeps the available list in sorted order without re-sorting it, assuming
                // findInsertionPoint uses the same order as sortList.
                int insertionPoint = MultiSelectorUtil.findInsertionPoint(
                        availableList, data[i]);
                dialog.getAvailableModel().insertElementAt(data[i],
                        insertionPoint);
            }

            availableList = MultiSelectorUtil.getListData(dialog.getAvailableChannelList());
            ArrayList selectedList = MultiSelectorUtil.getListData(dialog
                    .getSelectedChannelList());

            // update sorted list
            updateLists(availableList, selectedList);
            updateCounters(availableList.size(), selectedList.size());
            if (!dialog.getOKButton().isEnabled()) {
                dialog.getOKButton().setEnabled(true);
            }
        }
    }

    /**
     * isHelpSupported
     * 
     * @return returns true if help button is supported otherwise false
     */
    boolean isHelpSupported() {
        return HelpSystem.isSupported();
    }

    /*
     * Resets the available list to the given AIDs and empties the selected
     * list.
     */
    public void resetSelectedList(String[] aidList) {

        // First clears all lists
        ArrayList availableList = MultiSelectorUtil.getListData(MultiSelectorUtil.getJList(aidList));
        // The selected side is emptied in both the dialog and the model.
        ArrayList selectedList = new ArrayList();

        // update dialog and lists
        dialog.setAvailableChannels(availableList);

        dialog.getSelectedModel().removeAllElements();
        updateLists(availableList, selectedList);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.common.widgets.multiselector.MultiSelectorModelListener#modelChanged
     * (Constant)
     */
    public void modelChanged(Constant change) {

        // Compares by identity against the model's type constants.
        if (MultiSelectorModel.availType == change) {
            updateAvailable();
        }

        if (MultiSelectorModel.selectType == change) {
            updateSelected();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.common.widgets.multiselector.MultiSelectorModelListener#
     * channelsSelected(java.util.ArrayList)
     */
    public void channelsSelected(ArrayList channels) {
    }

    /*
     * updateAvailable - updates the available JList
     */
    private void updateAvailable() {
        if (dialog != null) {
            // Resetting the viewport view and validating makes the scroll pane show the list's new
            // contents.
            this.dialog.getAvailableScrollPane().getViewport().setView(
                    dialog.getAvailableChannelList());
            dialog.getAvailableScrollPane().validate();
        }
    }

    /*
     * updateSelected - updates the selected JList
     */
    private void updateSelected() {
        if (dialog != null) {
            this.dialog.getSelectedScrollPane().getViewport().setView(
                    dialog.getSelectedChannelList());
            dialog.getSelectedScrollPane().validate();
        }
    }

    /**
     * updateLists
     * 
     * @param ava
     *            available list content
     * @param sel
     *            selected list content
     * 
     */
    private void updateLists(ArrayList ava, ArrayList sel) {
        // The available list is always stored sorted; the selected list is stored as given.
        ava = MultiSelectorUtil.sortList(ava);
        if (this.model != null) {
            model.setAvailableChannels(ava);
            model.setSelectedChannels(sel);
        }
    }

    /**
     * updateCounters
     */
    private void updateCounters(int ava, int sel) {
        this.dialog.setCounters(ava, sel);
        this.dialog.getAvailableCounter().validate();
        this.dialog.getSelectedCounter().validate();
        dialog.repaint();
        // pack runs last, so the dialog can resize to fit the new counter text.
        dialog.pack();
    }

}
