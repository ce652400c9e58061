package com.jalnovel.optical.metro.genericapps.doc;

import com.jalnovel.common.selfdescription.util.FieldParameter;
import com.jalnovel.common.widgets.ResourceAdapter;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * ControlSettingsPanel must be initialized by subclasses.  
 * 
 * setViewData - initializes the view with the Default (null) DataInstance
 * getView - initializes the view with the Default (null) DataInstance
 * 
 * It is critical that subclasses pass a viewFieldList during construction that 
 * contains all possible keys in a DataInstance.
 * 
 * Subclasses can create additional keys that can be used during additional implementations,
 * but must always include all keys returned by a DataInstance.
 *
 */
public abstract class ControlSettingsPanel extends ControlBase<DOCInstance> {

    private ResourceAdapter bundle;

    private List<FieldParameter> fields;

    private List<FieldParameter> editFields;

    private ActionListener editActionListener;

    private ViewSettingsPanel view;

    private DOCInstance viewData = null;

    private DialogControlSettingsEdit editDialogControl = null;

    /**
     * @see com.jalnovel.optical.metro.genericapps.doc.ControlBase#ControlBase(
     *      com.jalnovel.optical.metro.genericapps.doc.AppControlI)
     * 
     * The parameters fieldList, editFieldList must not include blanks lines in
     *            between rows, only at the beginning and end. A blank line is
     *            represented by a null in list location.
     */
    public ControlSettingsPanel(AppControlI appControl,
                                ResourceAdapter aBundle,
                                List<FieldParameter> aPanelFieldList,
                                List<FieldParameter> aEditFieldList) {
        // The lists are wrapped read-only, so subclasses cannot change which keys the view shows
        // after construction; a null list becomes empty, so later loops run zero times instead of
        // failing.
        super(appControl);
        if (aPanelFieldList == null) {
            fields = Collections.emptyList();
        } else {
            fields = Collections.unmodifiableList(aPanelFieldList);
        }
        if (aEditFieldList == null) {
            editFields = Collections.emptyList();
        } else {
            editFields = Collections.unmodifiableList(aEditFieldList);
        }
        bundle = aBundle;
    }

    /**
     * @param field
     * @param info
     */
    protected abstract void addItemsToField(JComboBox field, FieldParameter info);

    /**
     * Derived classes that require additional cleanup should call super.cleanUp
     * AFTER their cleanup.
     * 
     *  
     * @see com.jalnovel.optical.metro.genericapps.control.ControlBase#cleanUp()
     */
    @Override
    protected void cleanUp() {
        // Teardown happens only if a view was ever built; before getView() there are no listeners
        // to detach and no dialog to clean.
        if (view != null) {
            // getEditActionListener() returns the cached instance here, so the listener removed is
            // the same one getView() added.
            checkAndRemoveActionListener(view.getEditButton(),
                                         getEditActionListener());
            editActionListener = null;
            if (editDialogControl != null) {
                // The edit dialog is created lazily, so it is cleaned only if edit() or
                // getEditDialogControl() ever built it.
                editDialogControl.clean();
                editDialogControl = null;
            }
            bundle = null;
            fields = null;
            viewData = null;
            // Nulling the view makes later setViewData, setViewEnable and edit calls return early,
            // and a later getView() builds a new view.
            view = null;
        }
    }

    /**
     * @param control
     * @param aBundle
     * @param aEditFieldList
     * @return
     */
    protected abstract DialogControlSettingsEdit createEditDialogControl(final AppControlI control,
                                                                         final ResourceAdapter aBundle,
                                                                         final List<FieldParameter> aEditFieldList);

    /**
     * @param aFieldList
     * @param aBundle
     * @param isWriteAllowed
     * @return - instance of the view
     */
    protected ViewSettingsPanel createView(List<FieldParameter> aFieldList,
                                           final ResourceAdapter aBundle,
                                           boolean isWriteAllowed) {
        return new ViewSettingsPanel(aFieldList, aBundle, isWriteAllowed);
    }

    protected void edit(final ActionEvent aEvent,
                        final DOCInstance aInstance) {
        // Editing needs both a built view and data; the Default (null) DataInstance cannot be
        // edited.
        if ((view == null) || (aInstance == null)) {
            return;
        }
        // The button is disabled while the dialog is open so a second click cannot open it again;
        // it is enabled again once showDialog returns.
        if ((aEvent != null) && (aEvent.getSource() instanceof JButton)) {
            ((JButton) aEvent.getSource()).setEnabled(false);
        }
        // The first edit creates the dialog control through the subclass factory, and later edits
        // reuse it.
        final DialogControlSettingsEdit dialogControl = getEditDialogControl();

        if (dialogControl != null) {
            dialogControl.setViewData(aInstance);
            dialogControl.showDialog();
        }
        if ((aEvent != null) && (aEvent.getSource() instanceof JButton)) {
            ((JButton) aEvent.getSource()).setEnabled(true);
        }
    }

    /**
     * @param aPanel
     * @param aData
     */
    protected void fieldInitialize(ViewSettingsPanel aPanel,
                                   DOCInstance aData) {
        // Combo boxes get their items here once, when the view is created; setViewData only
        // changes the selection.
        if (aPanel == null) {
            return;
        }
        if (fields != null) {
            for (FieldParameter info : fields) {
                // Null entries in the field list mark blank rows and have no component.
                if (info == null) {
                    continue;
                }
                JComponent field = aPanel.getField(info.getKey());
                if (field == null) {
                    continue;
                }
                if (field instanceof JComboBox) {
                    final JComboBox cb = (JComboBox) field;
                    // Add all possible values
                    addItemsToField(cb, info);
                    // Sizing must come after the items are added, because the width depends on the
                    // longest item.
                    resizeField(cb);
                }
                String dataKey = null;
                // With null data each field shows its FieldParameter default content.
                if (aData != null) {
                    dataKey = aData.getProperty(info.getKey());
                }
                updateField(field, dataKey, info);
            }
        }
    }

    private ActionListener getEditActionListener() {
        if (editActionListener == null) {
            editActionListener = new ActionListener() {

                // viewData is read when the button is clicked, so the dialog opens with the data
                // from the latest setViewData call.
                public void actionPerformed(ActionEvent aE) {
                    try {
                        edit(aE, viewData);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        setBusy(false);
                        if (aE.getSource() instanceof JButton) {
                            ((JButton) aE.getSource()).setEnabled(true);
                        }
                    }
                }
            };
        }
        return editActionListener;
    }

    /**
     * @return the editDialogControl
     */
    protected final DialogControlSettingsEdit getEditDialogControl() {
        // editFields is the list given at construction, so the dialog always edits that same set
        // of fields.
        if (editDialogControl == null) {
            editDialogControl =
                    createEditDialogControl(getControl(), bundle, editFields);
        }
        return editDialogControl;
    }

    /**
     * @param field
     * @param key
     * @return
     */
    protected abstract Object getItem(JComboBox field,
                                      FieldParameter info,
                                      String key);

    /**
     * @param info
     * @param key
     * @return
     */
    protected abstract String getText(FieldParameter info,
                                      String key);

    /**
     * Creates the view if necessary
     * 
     * <br><b>WARNING:</b> Creates view if not already created.
     */
    protected final JPanel getView() {
        if (view == null) {
            // The view is built once, with write permission read at that moment; a later change in
            // permission does not rebuild it.
            view = createView(fields, bundle, getControl().isWriteAllowed());
            // This fills the new view with whatever data was stored before the view existed, or
            // with defaults if none was.
            fieldInitialize(view, viewData);
            checkAndAddActionListener(view.getEditButton(),
                                      getEditActionListener());
        }
        return view;
    }

    /**
     * @param field
     */
    private void resizeField(JComboBox field) {
        if (field == null) {
            return;
        }
        // The width is sized for the longest item's text; items that are null are skipped.
        int maxLength = 0;

        // Find the longest item to figure out the optimal size of field.
        final int itemCount = field.getItemCount();
        int itemLength = 0;
        for (int i = 0; i < itemCount; i++) {
            Object item = field.getItemAt(i);
            if (item != null) {
                itemLength = item.toString().length();
                if (itemLength > maxLength) {
                    maxLength = itemLength;
                }
            }
        }
        if (maxLength > 0) {
            // One extra character of room is added, and 'W' is used as a wide glyph, so items of
            // longest length fit. For example, a longest item "ABCD" gives a prototype of "WWWWW".
            maxLength++;
            char[] fill = new char[maxLength];
            Arrays.fill(fill, 'W');

            StringBuilder sb = new StringBuilder(maxLength);
            sb.append(fill);

            // Clearing the preferred size first lets getPreferredSize() recompute from the new
            // prototype instead of returning the old fixed value.
            field.setPreferredSize(null);
            field.setPrototypeDisplayValue(sb.toString());
            final Dimension dim = field.getPreferredSize();
            // The computed width is kept, but the height is pinned at 21 pixels.
            field.setPreferredSize(new Dimension(dim.width, 21));
        }
    }

    /**
     * @see com.jalnovel.optical.metro.genericapps.doc.ControlBase#setViewEnable(
     *      boolean)
     */
    @Override
    public void setViewEnable(boolean aEnable) {
        if (view == null) {
            return;
        }
        for (FieldParameter field : (fields == null) ? Collections.<FieldParameter>emptyList() : fields) {
            if (field == null) {
                continue;
            }
            checkAndEnable(view.getLabel(field.getKey()), aEnable);
            checkAndEnable(view.getField(field.getKey()), aEnable);
        }
        checkAndEnable(view.getEditButton(), aEnable);
        view.setEnabled(aEnable);
    }

    /**
     * Derived classes that require additional initialization should call super.setViewData
     * BEFORE their initialization.
     * 
     * @see com.jalnovel.optical.metro.genericapps.control.ControlBase#setViewData(
     *      java.lang.Object)
     */
    @Override
    public void setViewData(DOCInstance aData) {
        // Data given before the view exists is kept; getView fills the new view with it.
        viewData = aData;
        if (view == null) {
            return;
        }
        for (FieldParameter info : (fields == null) ? Collections.<FieldParameter>emptyList() : fields) {
            if (info == null) {
                continue;
            }
            JComponent field = view.getField(info.getKey());
            if (field == null) {
                continue;
            }
            String dataKey = null;
            if (aData != null) {
                dataKey = aData.getProperty(info.getKey());
            }
            updateField(field, dataKey, info);
        }
    }

    /**
     * @param field
     * @param aDataKey
     * @param info
     */
    private void updateField(JComponent field,
                             String aDataKey,
                             FieldParameter info) {
        if (field instanceof JComboBox) {
            final JComboBox cb = (JComboBox) field;
            Object item = null;
            // If the data has no value for the key, the field falls back to the default content.
            // If no item matches, the first item is selected, and an empty combo is left as it is.
            if (aDataKey == null) {
                item = getItem(cb, info, info.getDefaultContent());
            } else {
                item = getItem(cb, info, aDataKey);
            }
            if (item != null) {
                cb.setSelectedItem(item);
            } else if (cb.getItemCount() >= 1) {
                cb.setSelectedIndex(0);
            }
        } else if (field instanceof JTextField) {
            String localizedText = "";
            if (aDataKey == null) {
                localizedText = getText(info, info.getDefaultContent());
            } else {
                localizedText = getText(info, aDataKey);
            }
            checkAndSetTextOnField(field, localizedText);
        }

    }

}
