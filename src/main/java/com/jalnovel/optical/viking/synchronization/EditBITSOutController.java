/*
 * Edits the four BITS output timing references, each chosen in its own combo box. setCurrentValue
 * loads the stored sources into the current and selected fields, setRefCombo fills all four combos
 * from those selections, and actionPerformed rebuilds the other three combos through
 * handleSourceChange whenever one combo changes. When viking reports bay ID support, the combos
 * hold bay-suffixed display items and bayMap maps them back to source objects, so the loaded
 * values are also kept in that display form for comparison. hasDataChanged drives the OK and Apply
 * buttons, and getChangedData returns only the references whose source differs from the stored
 * one.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.viking.util.Constant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JComboBox;

/**
 * One instance listens on all four combos and tells them apart by event source in actionPerformed.
 */
public class EditBITSOutController extends EditController
        implements
            ActionListener,
            SyncResourceConstant
{
    /**
     * Stored record read by setCurrentValue; while it is null, addData puts every selection into
     * the changed data.
     */
    private BITSOut                 currentBITSOut;
    /**
     * Sources as loaded from the model; hasDataChanged compares against these when bay IDs are not
     * supported.
     */
    private Object                  currentPriSource;
    private Object                  currentSecSource;
    private Object                  currentThirdSource;
    private Object                  currentFourthSource;
    /**
     * Display form of each loaded source from setComboItem, used as the comparison baseline in bay
     * mode; stays "" when bay IDs are unsupported or the stored source is null.
     */
    protected Object                currentPriSourceForBay            = "";
    protected Object                currentSecSourceForBay            = "";
    protected Object                currentThirdSourceForBay        = "";
    protected Object                currentFourthSourceForBay        = "";
    /**
     * Source objects last picked in each combo (bayMap values in bay mode, not display items);
     * every combo rebuild is given the other combos' values from these fields.
     */
    private Object                  selectedPriSource;
    private Object                  selectedSecSource;
    private Object                  selectedThirdSource;
    private Object                  selectedFourthSource;

    /**
     * Field initialisers run after the EditController constructor returns, so syncEditDialog must
     * already be set by then, and the combo fields below rely on editView being assigned first.
     */
    private BITSOutEditView         editView                   = syncEditDialog.getBITSOutEditPanel();
    protected JComboBox             priSourceCombo             = editView.getPriSourceComboBox();
    protected JComboBox             secSourceCombo             = editView.getSecSourceComboBox();
    protected JComboBox             thirdSourceCombo           = editView.getThirdSourceComboBox();
    protected JComboBox             fourthSourceCombo          = editView.getFourthSourceComboBox();

    public EditBITSOutController(SyncDialogController syncEditController, SyncModel syncModel) {
        super(syncEditController, syncModel);
    }

    public void actionPerformed(ActionEvent event)
    {
        // The cast holds because addEditListener registers this listener only on the four combos.
        JComboBox eventObj = (JComboBox) event.getSource();
        // Each branch fills these with the three combos other than the changed one and their
        // selections in matching order, since handleSourceChange pairs combos[i] with selected[i].
        JComboBox[] combos = new JComboBox[3];
        Object[] selected = new Object[3];

        if (eventObj == priSourceCombo) {
            // In bay mode a picked item is turned back into its source through bayMap, except the
            // NONE entry, which is stored as it is; a null selection skips the lookup and is
            // stored as null.
            if (viking != null && viking.isBayIDSupported() && eventObj.getSelectedItem() != null) {
                if (!SyncModel.displayNONE.toString().equals(eventObj.getSelectedItem().toString())) {
                    selectedPriSource = bayMap.get(eventObj.getSelectedItem());
                } else {
                    selectedPriSource = eventObj.getSelectedItem();
                }
            } else {
                selectedPriSource = eventObj.getSelectedItem();
            }
            combos[0] = secSourceCombo;
            combos[1] = thirdSourceCombo;
            combos[2] = fourthSourceCombo;
            selected[0] = selectedSecSource;
            selected[1] = selectedThirdSource;
            selected[2] = selectedFourthSource;
            handleSourceChange(combos, selectedPriSource, selected);
        } else if (eventObj == secSourceCombo) {
            if (viking != null && viking.isBayIDSupported() && eventObj.getSelectedItem() != null) {
                if (!SyncModel.displayNONE.toString().equals(eventObj.getSelectedItem().toString())) {
                    selectedSecSource = bayMap.get(eventObj.getSelectedItem());
                }else  {
                    selectedSecSource = eventObj.getSelectedItem();
                }
            } else {
                selectedSecSource = eventObj.getSelectedItem();
            }
            combos[0] = priSourceCombo;
            combos[1] = thirdSourceCombo;
            combos[2] = fourthSourceCombo;
            selected[0] = selectedPriSource;
            selected[1] = selectedThirdSource;
            selected[2] = selectedFourthSource;
            handleSourceChange(combos, selectedSecSource, selected);
        } else if (eventObj == thirdSourceCombo) {
            if (viking != null && viking.isBayIDSupported() && eventObj.getSelectedItem() != null) {
                if (!SyncModel.displayNONE.toString().equals(eventObj.getSelectedItem().toString())) {
                    selectedThirdSource = bayMap.get(eventObj.getSelectedItem());
                } else {
                    selectedThirdSource = eventObj.getSelectedItem();
                }
            } else {
                selectedThirdSource = eventObj.getSelectedItem();
            }
            combos[0] = priSourceCombo;
            combos[1] = secSourceCombo;
            combos[2] = fourthSourceCombo;
            selected[0] = selectedPriSource;
            selected[1] = selectedSecSource;
            selected[2] = selectedFourthSource;
            handleSourceChange(combos, selectedThirdSource, selected);
        } else if (eventObj == fourthSourceCombo) {
            if (viking != null && viking.isBayIDSupported() && eventObj.getSelectedItem() != null) {
                if (!SyncModel.displayNONE.toString().equals(eventObj.getSelectedItem().toString())) {
                    selectedFourthSource = bayMap.get(eventObj.getSelectedItem());
                } else {
                    selectedFourthSource = eventObj.getSelectedItem();
                }
            } else {
                selectedFourthSource = eventObj.getSelectedItem();
            }
            combos[0] = priSourceCombo;
            combos[1] = secSourceCombo;
            combos[2] = thirdSourceCombo;
            selected[0] = selectedPriSource;
            selected[1] = selectedSecSource;
            selected[2] = selectedThirdSource;
            handleSourceChange(combos, selectedFourthSource, selected);
        }
        // Runs after whichever branch was taken, so the buttons always reflect all four combos
        // against the loaded values.
        enableOKApplyButton(hasDataChanged());
        editPanelRepaint();
    }

    /**
     * Registers this listener on all four combos; removeEditListener undoes exactly this set.
     */
    protected void addEditListener()
    {
        priSourceCombo.addActionListener(this);
        secSourceCombo.addActionListener(this);
        thirdSourceCombo.addActionListener(this);
        fourthSourceCombo.addActionListener(this);
    }

    /**
     * Puts selectedSource under key only when there is no stored record or reference, or the
     * stored source differs, with a null-safe comparison. Example: stored X and selected X puts
     * nothing, stored null and selected null puts nothing, stored X and selected Y puts key mapped
     * to Y.
     */
    private void addData(Hashtable data,
                         Object key,
                         ReferenceInfo timingReference,
                         Constant selectedSource)
    {
        if ( (currentBITSOut == null) || (timingReference == null)
            || (currentBITSOut != null && timingReference != null
                && (timingReference.source == null ? selectedSource != null : !timingReference.source.equals(selectedSource)))) {
            data.put(key, selectedSource);
        }
    }

    protected Hashtable getChangedData()
    {
        Hashtable data = new Hashtable();
        // A null primary selection means the combos hold nothing yet, so an empty table is
        // returned and nothing counts as changed.
        Object selected = priSourceCombo.getSelectedItem();
        if (selected == null) {
            return data;
        }
        if (viking != null && viking.isBayIDSupported()) {
            // In bay mode each combo item's string is looked up in bayMap to recover the source
            // Constant; in the other branch the items themselves are cast to Constant.
            addData(data, "FIRST", currentBITSOut == null ? null : currentBITSOut.priTimingReference, (Constant)bayMap.get(priSourceCombo.getSelectedItem().toString()));
            addData(data, "SECOND", currentBITSOut == null ? null : currentBITSOut.secTimingReference, (Constant)bayMap.get(secSourceCombo.getSelectedItem().toString()));
            addData(data, "THIRD", currentBITSOut == null ? null : currentBITSOut.thirdTimingReference, (Constant)bayMap.get(thirdSourceCombo.getSelectedItem().toString()));
            addData(data, "FOURTH", currentBITSOut == null ? null : currentBITSOut.fourthTimingReference, (Constant)bayMap.get(fourthSourceCombo.getSelectedItem().toString()));
        } else {
            addData(data, "FIRST", currentBITSOut == null ? null : currentBITSOut.priTimingReference, (Constant)priSourceCombo.getSelectedItem());
            addData(data, "SECOND", currentBITSOut == null ? null : currentBITSOut.secTimingReference, (Constant)secSourceCombo.getSelectedItem());
            addData(data, "THIRD", currentBITSOut == null ? null : currentBITSOut.thirdTimingReference, (Constant)thirdSourceCombo.getSelectedItem());
            addData(data, "FOURTH", currentBITSOut == null ? null : currentBITSOut.fourthTimingReference, (Constant)fourthSourceCombo.getSelectedItem());
        }
        return data;
    }

    protected String getHelpEditID()
    {
        return "sm.ome.r1.edittimingdistribution.dialog";
    }

    /**
     * SDH display mode reads a separate resource key, and getStringSafely is used for both
     * lookups.
     */
    protected String getWarningMsg()
    {
        String warningMsg;
        if (syncModel.isSDHDisplayMode()) {
            warningMsg = syncBundle.getStringSafely("WARNING EDIT BITSOUT SDH");
        } else {
            warningMsg = syncBundle.getStringSafely("WARNING EDIT BITSOUT");
        }
        return warningMsg;
    }

    /**
     * when one of the ref combo changed, call this method to update the other ref combos
     *
     * @param combo
     *            the other ref combos
     * @param newSource
     *            the selected item of combo which has changed
     * @param selected
     *            the selected items of the other ref combos
     */
    private void handleSourceChange(JComboBox[] combo, Object newSource, Object[] selected)
    {
        // Listeners are removed before clearing, because removeAllItems and addItem change the
        // selection and would otherwise re-enter actionPerformed and overwrite the selected
        // fields; they are added back only after the final selection is set.
        for (int i=0; i<combo.length; i++) {
            combo[i].removeActionListener(this);
            combo[i].removeAllItems();
            // Maps the bay-suffixed NONE string back to displayNONE so that a lookup of that form
            // resolves to the NONE entry.
            if (viking != null && viking.isBayIDSupported()) {
                Object facComboWithBay = viking.appendBayId(SyncModel.displayNONE.toString());
                bayMap.put(facComboWithBay, SyncModel.displayNONE);
            }
            combo[i].addItem(SyncModel.displayNONE);
        }
        // Both helpers receive the changed combo's new source together with the other selections,
        // after each combo already holds only the NONE entry.
        setExternalSources(combo, newSource, selected);
        setLineSources(combo, newSource, selected);
        for (int i=0; i<combo.length; i++) {
            // setComboItem converts the stored source into the item form the combo holds, so the
            // selection matches one of the rebuilt entries.
            combo[i].setSelectedItem(setComboItem(selected[i]));
            combo[i].addActionListener(this);
            combo[i].invalidate();
        }
    }

    /**
     * Loading the view consists only of rebuilding all four combos from the selected fields.
     */
    protected void loadEditView()
    {
        setRefCombo();
    }

    protected void removeEditListener()
    {
        priSourceCombo.removeActionListener(this);
        secSourceCombo.removeActionListener(this);
        thirdSourceCombo.removeActionListener(this);
        fourthSourceCombo.removeActionListener(this);
    }

    /**
     * Copies the model's stored references into the current and selected fields; setRefCombo and
     * hasDataChanged then work from these values. When the model has no record, the fields keep
     * their previous values and only an error line is printed.
     */
    protected void setCurrentValue()
    {
        currentBITSOut = syncModel.getBITSOut(7);
        if (currentBITSOut != null) {
            currentPriSource = currentBITSOut.priTimingReference.source;
            if (viking != null && viking.isBayIDSupported() && currentPriSource != null)
                currentPriSourceForBay = setComboItem(currentPriSource);
            currentSecSource = currentBITSOut.secTimingReference.source;
            if (viking != null && viking.isBayIDSupported() && currentSecSource != null)
                currentSecSourceForBay = setComboItem(currentSecSource);
            currentThirdSource = currentBITSOut.thirdTimingReference.source;
            if (viking != null && viking.isBayIDSupported() && currentThirdSource != null)
                currentThirdSourceForBay = setComboItem(currentThirdSource);
            currentFourthSource = currentBITSOut.fourthTimingReference.source;
            if (viking != null && viking.isBayIDSupported() && currentFourthSource != null)
                currentFourthSourceForBay = setComboItem(currentFourthSource);
            selectedPriSource = currentPriSource;
            selectedSecSource = currentSecSource;
            selectedThirdSource = currentThirdSource;
            selectedFourthSource = currentFourthSource;
        } else {
            System.err.println("BITS Out All is null");
        }
    }

    /**
     * Each combo is cleared, given the NONE entry, then filled by the helpers using its own
     * selection and the other three, with the one selected array refilled before each pair of
     * calls. Listeners are not removed in this method, and the selections are set last so that
     * each one matches a rebuilt item.
     */
    protected void setRefCombo()
    {
        Object[] selected = new Object[3];
        priSourceCombo.removeAllItems();
        secSourceCombo.removeAllItems();
        thirdSourceCombo.removeAllItems();
        fourthSourceCombo.removeAllItems();
        priSourceCombo.addItem(SyncModel.displayNONE);
        secSourceCombo.addItem(SyncModel.displayNONE);
        thirdSourceCombo.addItem(SyncModel.displayNONE);
        fourthSourceCombo.addItem(SyncModel.displayNONE);
        selected[0] = selectedSecSource;
        selected[1] = selectedThirdSource;
        selected[2] = selectedFourthSource;
        setExternalSources(priSourceCombo, selectedPriSource, selected);
        setLineSources(priSourceCombo, selected);
        selected[0] = selectedPriSource;
        selected[1] = selectedThirdSource;
        selected[2] = selectedFourthSource;
        setExternalSources(secSourceCombo, selectedSecSource, selected);
        setLineSources(secSourceCombo, selected);
        selected[0] = selectedPriSource;
        selected[1] = selectedSecSource;
        selected[2] = selectedFourthSource;
        setExternalSources(thirdSourceCombo, selectedThirdSource, selected);
        setLineSources(thirdSourceCombo, selected);
        selected[0] = selectedPriSource;
        selected[1] = selectedSecSource;
        selected[2] = selectedThirdSource;
        setExternalSources(fourthSourceCombo, selectedFourthSource, selected);
        setLineSources(fourthSourceCombo, selected);
        priSourceCombo.setSelectedItem(setComboItem(selectedPriSource));
        secSourceCombo.setSelectedItem(setComboItem(selectedSecSource));
        thirdSourceCombo.setSelectedItem(setComboItem(selectedThirdSource));
        fourthSourceCombo.setSelectedItem(setComboItem(selectedFourthSource));
    }

    /**
     * The superclass work runs before the edit dialog switches to this panel.
     */
    protected void showPanel()
    {
        super.showPanel();
        syncEditDialog.showPanel(3);
    }

    protected void setupEditView()
    {
    }

    /**
     * Returns true at the first enabled, non-null combo whose item differs from its baseline,
     * checking in order primary, secondary, third, fourth; a disabled or empty combo counts as
     * unchanged. In bay mode the baseline is the ForBay display item, because the combo holds
     * display items rather than sources. Example: loaded primary shown as a bay-suffixed item,
     * user picks a different entry, true is returned without checking the other three.
     */
    private boolean hasDataChanged()
    {
        if (priSourceCombo != null && priSourceCombo.isEnabled() && priSourceCombo.getSelectedItem() != null) {
            if (viking != null && viking.isBayIDSupported()) {
                if (!priSourceCombo.getSelectedItem().equals(currentPriSourceForBay)) {
                    return true;
                }
            } else {
                if (!priSourceCombo.getSelectedItem().equals(currentPriSource)) {
                    return true;
                }
            }
        }
        if (secSourceCombo != null && secSourceCombo.isEnabled() && secSourceCombo.getSelectedItem() != null) {
            if (viking != null && viking.isBayIDSupported()) {
                if (!secSourceCombo.getSelectedItem().equals(currentSecSourceForBay)) {
                    return true;
                }
            } else {
                if (!secSourceCombo.getSelectedItem().equals(currentSecSource)) {
                    return true;
                }
            }
        }
        if (thirdSourceCombo != null && thirdSourceCombo.isEnabled() && thirdSourceCombo.getSelectedItem() != null) {
            if (viking != null && viking.isBayIDSupported()) {
                if (!thirdSourceCombo.getSelectedItem().equals(currentThirdSourceForBay)) {
                    return true;
                }
            } else {
                if (!thirdSourceCombo.getSelectedItem().equals(currentThirdSource)) {
                    return true;
                }
            }
        }
        if (fourthSourceCombo != null && fourthSourceCombo.isEnabled() && fourthSourceCombo.getSelectedItem() != null) {
            if (viking != null && viking.isBayIDSupported()) {
                if (!fourthSourceCombo.getSelectedItem().equals(currentFourthSourceForBay)) {
                    return true;
                }
            } else {
                if (!fourthSourceCombo.getSelectedItem().equals(currentFourthSource)) {
                    return true;
                }
            }
        }
        // Reached only when every enabled, non-empty combo still matches its loaded value.
        return false;
    }

}
