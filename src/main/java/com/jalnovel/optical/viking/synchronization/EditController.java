package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * Base of the controllers of one kind of synchronization edit in the sync edit dialog. It offers
 * the timing sources: the external ones (the BITS inputs) and the line ones (the facilities of
 * the shelf that can be timing references), each source at most once among the references.
 * Where the network element shows bay ids, the combo boxes hold the names with their bay id, and
 * the bay map gives the source of each name.
 */
public abstract class EditController implements SyncResourceConstant {

    protected final SyncModel syncModel;

    protected final SyncDialogController syncEditController;

    protected final SyncEditDialog syncEditDialog;

    protected final Viking viking;

    /**
     * From the name with bay id to its source. setComboItem only adds to it.
     */
    protected final HashMap<Object, Object> bayMap = new HashMap<Object, Object>();

    protected EditController(SyncDialogController syncEditController, SyncModel syncModel) {
        this.syncEditController = syncEditController;
        this.syncModel = syncModel;
        this.syncEditDialog = syncEditController.getSyncEditDialog();
        // A session of another kind leaves viking null. The combo boxes then hold the sources
        // without bay id.
        this.viking = syncModel.getSession() instanceof Viking ? (Viking) syncModel.getSession() : null;
    }

    /** Listens to the widgets of the edit view. */
    protected abstract void addEditListener();

    /** Stops listening to the widgets of the edit view. */
    protected abstract void removeEditListener();

    /** @return the values changed, by TL1 parameter, for SyncModel.performEdit */
    protected abstract Hashtable getChangedData();

    protected abstract String getHelpEditID();

    /** @return the warning the user confirms before the edit is sent */
    protected abstract String getWarningMsg();

    /** Fills the edit view with the choices and the current values. */
    protected abstract void loadEditView();

    /** Reads the current values from the model. */
    protected abstract void setCurrentValue();

    protected abstract void setupEditView();

    /** Loads the edit view with the current values; the subclass then shows its panel. */
    protected void showPanel() {
        // Listeners come off first, so that filling the combo boxes does not fire edits. They go
        // back on once the view holds the current values.
        removeEditListener();
        setCurrentValue();
        setupEditView();
        loadEditView();
        addEditListener();
        // Nothing has changed yet, so OK and Apply start disabled.
        enableOKApplyButton(false);
    }

    /** @return the combo box item of a source: its name with bay id where bay ids are shown */
    protected Object setComboItem(Object source) {
        // null, NONE, and any source on an element without bay ids are returned unchanged and not
        // mapped.
        if (source == null || viking == null || !viking.isBayIDSupported() || SyncModel.displayNONE.equals(source)) {
            return source;
        }
        String name = viking.appendBayId(source.toString());
        bayMap.put(name, source);
        return name;
    }

    /** @return the line sources: the timing reference facilities of the shelf, by AID */
    private List<ConstantI> getLineSources() {
        // Keyed by AID: a facility listed under several equipments appears once, and the sources
        // come out sorted by AID.
        TreeMap<String, ConstantI> sources = new TreeMap<String, ConstantI>();
        Hashtable<String, Vector<ConstantI>> facilities = syncModel.getSourceFacilities();
        // No facilities gives an empty list.
        if (facilities != null) {
            for (Vector<ConstantI> equipmentFacilities : facilities.values()) {
                for (ConstantI facility : equipmentFacilities) {
                    sources.put(facility.getKey(), facility);
                }
            }
        }
        return new ArrayList<ConstantI>(sources.values());
    }

    private List<ConstantI> getExternalSources() {
        List<ConstantI> sources = new ArrayList<ConstantI>();
        sources.add(BITSINA_OUTFORMAT);
        sources.add(BITSINB_OUTFORMAT);
        return sources;
    }

    protected void putAllLineSources(JComboBox combo) {
        addSources(combo, getLineSources(), null, new Object[0]);
    }

    protected void putAllExternalSources(JComboBox combo) {
        addSources(combo, getExternalSources(), null, new Object[0]);
    }

    /** Adds the line sources that no other reference uses. */
    protected void setLineSources(JComboBox combo, Object[] selected) {
        addSources(combo, getLineSources(), null, selected);
    }

    /** Adds the external sources that no other reference uses. */
    protected void setExternalSources(JComboBox combo, Object current, Object[] selected) {
        addSources(combo, getExternalSources(), null, selected);
    }

    /**
     * Adds to each of the other reference combo boxes the line sources used neither by the
     * reference just chosen nor by the others (its own choice stays offered).
     */
    protected void setLineSources(JComboBox[] combos, Object newSource, Object[] selected) {
        for (int i = 0; i < combos.length; i++) {
            // With selected {A, B, NONE, C}, the second combo excludes A and C. NONE excludes
            // nothing.
            addSources(combos[i], getLineSources(), newSource, others(selected, i));
        }
    }

    protected void setExternalSources(JComboBox[] combos, Object newSource, Object[] selected) {
        for (int i = 0; i < combos.length; i++) {
            addSources(combos[i], getExternalSources(), newSource, others(selected, i));
        }
    }

    /**
     * Copies selected without the entry at own, so the result is one shorter.
     */
    private static Object[] others(Object[] selected, int own) {
        List<Object> others = new ArrayList<Object>();
        for (int i = 0; i < selected.length; i++) {
            if (i != own) {
                others.add(selected[i]);
            }
        }
        return others.toArray();
    }

    private void addSources(JComboBox combo, List<ConstantI> sources, Object newSource, Object[] used) {
        for (ConstantI source : sources) {
            // newSource is excluded from every combo box passed in, on top of the used values.
            if (!isUsed(source, new Object[] { newSource }) && !isUsed(source, used)) {
                combo.addItem(setComboItem(source));
            }
        }
    }

    private boolean isUsed(ConstantI source, Object[] used) {
        for (Object u : used) {
            // A used value matches a source either as the source itself or as its name with bay
            // id, so both kinds of combo item are recognised. null and NONE never mark a source
            // used.
            if (u != null && !SyncModel.displayNONE.equals(u) && (source.equals(u) || setComboItem(source).equals(u))) {
                return true;
            }
        }
        return false;
    }

    /** Enables OK and Apply while the values differ from the current ones. */
    protected void enableOKApplyButton(boolean enable) {
        syncEditDialog.getOKButton().setEnabled(enable);
        syncEditDialog.getApplyButton().setEnabled(enable);
    }

    protected void editPanelRepaint() {
        syncEditDialog.repaint();
    }
}
