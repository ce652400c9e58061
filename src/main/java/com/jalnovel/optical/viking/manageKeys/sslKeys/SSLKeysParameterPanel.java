/*
 * Builds the Swing form for choosing SSL key parameters: a read-only shelf field, a key-type
 * selector, a key-size selector and a common-name text field, laid out in a two-column grid. The
 * constructor builds the type selector first, which fixes currentKeyType, then builds the size
 * selector for that type, and only then lays out the view. Each selector is a combo box when there
 * is more than one choice, a read-only field when there is exactly one, and hidden when there is
 * none. Picking a new type in the type combo rebuilds the size selector, swapping it into the same
 * grid cell if its kind changes. Both combos forward their events to listeners registered through
 * addParameterListener, and dispose detaches those listeners and drops the panel's references.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.util.Constant;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * this class has the logic for parameter panel in manage key for SSL keys
 * 
 */
public class SSLKeysParameterPanel extends JPanel implements SSLKeysResource {
    private static final long serialVersionUID = 1960633388720934358L;
    private JLabel shelfLabel, typeLabel, sizeLabel;
    private JLabel cmnLabel;
    private JMarginTextField shelfField;
    private JComponent typeSelector, sizeSelector;
    /**
     * Created on the first call to getCmnField, which createView makes, so the field stays null
     * until the view is built unless a caller asks for it earlier.
     */
    public JTextField cmnField;
    /**
     * Key of the type shown by the type selector; it is set when the type selector is built,
     * replaced by the type listener, and null when no type is supported or after dispose.
     */
    private String currentKeyType;
    private String cmnName;
    /**
     * Created on the first addParameterListener call; null means no listener has ever been added
     * or the panel was disposed.
     */
    private Vector<ActionListener> parameterListeners;
    /**
     * Cached by their getters, so the instance removed from a combo is the same one that was added
     * to it.
     */
    private ActionListener keyTypeListener, keySizeListener;
    /**
     * Maps each key type to its allowed sizes; the type listener looks up the sizes of a newly
     * picked type here, and setSelectedParameters uses it to reject unknown types.
     */
    private final Map<String, List<Integer>> supportedParameters;

    /**
     * Construct.
     * 
     * @param supportedKeyParameters - {@link Map}-based 'ssl key version' that this panel should be able to represent. 
     * @param shelfAID - Shelf ID.
     * @param showStatus - not used.
     * @param session - The {@link Viking} that initialized the manage key-exchange.
     */
    public SSLKeysParameterPanel(Map<String, List<Integer>> supportedKeyParameters, String shelfAID,
            boolean showStatus, Viking session) {
        supportedParameters = supportedKeyParameters;
        shelfLabel = new JLabel(sslAdapter.getStringSafely("dialog.label.shelf")); //$NON-NLS-1$
        typeLabel = new JLabel(sslAdapter.getStringSafely("dialog.label.type")); //$NON-NLS-1$
        sizeLabel = new JLabel(sslAdapter.getStringSafely("dialog.label.size")); //$NON-NLS-1$
        cmnLabel = new JLabel(sslAdapter.getStringSafely("dialog.label.cmn")); //$NON-NLS-1$
        
        shelfField = new JMarginTextField(8);
        shelfField.setEditable(false);
        // Without a shelf id, both the label and the field are hidden, and createView then leaves
        // the field out of the width matching.
        if (shelfAID == null) {
            shelfLabel.setVisible(false);
            shelfField.setVisible(false);
        } else {
            // When bay ids are supported, the field shows the bay number and the physical shelf
            // joined by a dash instead of the raw shelf id.
            if (session != null && session.isBayIDSupported()) {
                String bayId = session.getBayNumber(shelfAID);
                String physicalShelf = session.getPhysicalShelf(shelfAID);
                shelfField.setText(bayId + '-' + physicalShelf);
            } else {
                shelfField.setText(shelfAID);
            }
        }
        Set<String> supportedKeyTypes = supportedKeyParameters.keySet();
        // The type selector must be built before the sizes are looked up, because building it sets
        // currentKeyType.
        setTypeSelector(supportedKeyTypes);
        List<Integer> supportedKeySizes = null;
        if (supportedKeyParameters.containsKey(currentKeyType)) {
            supportedKeySizes = supportedKeyParameters.get(currentKeyType);
        }
        // Runs before createView while sizeSelector is still null, so the layout swap in
        // setSizeSelector is skipped on this first call.
        setSizeSelector(supportedKeySizes);

        createView();
    }

    /**
     * @return the common name field, created on first use.
     */
    public JTextField getCmnField() {
    	if (cmnField == null){
    		cmnField = new JTextField(9);
    	}
    	return cmnField;
	}
    
	/**
     * lay out the shelf, key type, key size and common name components
     */
    void createView() {
        // Labels go in column 0, anchored east with a four-pixel gap to their field; fields go in
        // column 1, anchored west with weightx 1 so they take any extra width; rows 2 and 3 have
        // weighty 1 and share any extra height.
        setLayout(new GridBagLayout());
        // Collects only the visible shelf, type and size components, so hidden ones take no part
        // in the width matching at the end; the common-name field is never added.
        ArrayList<Component> fields = new ArrayList<Component>(4);
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 0.0D;
        gbc.weighty = 0.0D;
        gbc.insets = new Insets(0, 0, 4, 4);
        add(shelfLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0D;
        gbc.weighty = 0.0D;
        gbc.insets = new Insets(0, 0, 4, 0);
        add(shelfField, gbc);
        if (shelfField.isVisible()) {
            fields.add(shelfField);
        }

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 0.0D;
        gbc.weighty = 0.0D;
        gbc.insets = new Insets(0, 0, 4, 4);
        add(typeLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0D;
        gbc.weighty = 0.0D;
        gbc.insets = new Insets(0, 0, 4, 0);
        add(typeSelector, gbc);
        if (typeSelector.isVisible()) {
            fields.add(typeSelector);
        }

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 0.0D;
        gbc.weighty = 1.0D;
        gbc.insets = new Insets(0, 0, 4, 4);

        add(sizeLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
       
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0D;
        gbc.weighty = 1.0D;
        gbc.insets = new Insets(0, 0, 4, 0);
        add(sizeSelector, gbc);
        if (sizeSelector.isVisible()) {
            fields.add(sizeSelector);
        }

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.weightx = 0.0D;
        gbc.weighty = 1.0D;
        gbc.insets = new Insets(0, 0, 4, 4);
        add(cmnLabel, gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;

        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0D;
        gbc.weighty = 1.0D;
        gbc.insets = new Insets(0, 0, 4, 0);
        add(getCmnField(), gbc);

        WidgetUtilities.matchBothWidth(fields.toArray(new Component[fields.size()]), 75, 21);
    }

    private void setTypeSelector(Set<String> supportedKeyTypes) {
        // Acts only once; a later call leaves the existing selector and currentKeyType as they
        // are.
        if (typeSelector == null) {
            // With two or more keys the panel shows a combo of Constant entries, each pairing a
            // key with the label looked up under "keytype." plus that key; with one key it shows
            // that label in a read-only field.
            if (supportedKeyTypes != null && supportedKeyTypes.size() > 1) {
                Vector<Constant> types = new Vector<Constant>(supportedKeyTypes.size());
                Iterator<String> iter = supportedKeyTypes.iterator();
                while (iter.hasNext()) {
                    String type = iter.next();
                    types.add(new Constant(type, sslAdapter.getStringSafely("keytype." + type))); //$NON-NLS-1$
                }
                JComboBox field = new JComboBox(types);
                // The prototype value sets the combo's preferred width without measuring every
                // item.
                field.setPrototypeDisplayValue("WWW "); //$NON-NLS-1$
                field.addActionListener(getKeyTypeListener());
                // The first key from the set's iterator is also the combo's first item, which the
                // combo selects initially, so currentKeyType matches what is shown.
                currentKeyType = supportedKeyTypes.iterator().next();
                typeSelector = field;
            } else {
                JMarginTextField field = new JMarginTextField();
                field.setEditable(false);
                typeSelector = field;
                if (supportedKeyTypes != null && supportedKeyTypes.size() == 1) {
                    currentKeyType = supportedKeyTypes.iterator().next();
                    String type = sslAdapter.getStringSafely("keytype."+currentKeyType); //$NON-NLS-1$
                    field.setText(type);
                } else {
                    currentKeyType = null;
                    typeLabel.setVisible(false);
                    typeSelector.setVisible(false);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void setSizeSelector(final List<Integer> supportedKeySizes) {
        boolean comboExists = false;
        // Read before any items are removed, so the old selection can be restored below if the new
        // type also offers that size.
        Integer currentSize = getSelectedSize();
        JComponent oldSelector = sizeSelector;
        // The size row shows again for a type with sizes; it is hidden below for a type with none.
        sizeLabel.setVisible(true);
        // The size listener is taken off before the items are removed, so emptying and refilling
        // the combo does not forward selection changes to the parameter listeners.
        if (sizeSelector instanceof JComboBox) {
            ((JComboBox) sizeSelector).removeActionListener(getKeySizeListener());
            ((JComboBox) sizeSelector).removeAllItems();
            comboExists = true;
        }
        // More than one size needs a combo: an existing combo is refilled in place, and since it
        // was emptied, the first size added becomes its selection; otherwise a new combo is built
        // and later swapped in for the old field.
        if (supportedKeySizes != null && supportedKeySizes.size() > 1) {
            if (comboExists) {
                JComboBox combo = (JComboBox) sizeSelector;
                Iterator<Integer> iter = supportedKeySizes.iterator();
                while (iter.hasNext()) {
                    combo.addItem(iter.next());
                }
            } else {
                JComboBox field = new JComboBox(new Vector<Integer>(supportedKeySizes));
                field.setPrototypeDisplayValue("WWWW "); //$NON-NLS-1$
                sizeSelector = field;
            }
        } else {
            NumberEntryField field;
            // An existing number field is reused; a new one takes the place of the combo in the
            // layout below.
            if (sizeSelector instanceof NumberEntryField) {
                field = (NumberEntryField) sizeSelector;
            } else {
                field = new NumberEntryField();
                field.setEditable(false);
                sizeSelector = field;
            }
            // Exactly one size is shown as read-only text; with none, the label and field are both
            // hidden, which also makes getSelectedSize return null.
            if (supportedKeySizes != null && supportedKeySizes.size() == 1) {
                field.setText(supportedKeySizes.get(0).toString());
                field.setVisible(true);
            } else {
                sizeLabel.setVisible(false);
                sizeSelector.setVisible(false);
            }
        }
        // A selector made after createView() takes the old one's place in the layout.
        if (oldSelector != null && oldSelector != sizeSelector) {
            // The cast holds only after createView has set the GridBagLayout; the new selector
            // takes the old one's grid cell with the same constraints.
            GridBagConstraints gbc = ((GridBagLayout) getLayout()).getConstraints(oldSelector);
            remove(oldSelector);
            add(sizeSelector, gbc);
            revalidate();
        }
        // If 2048 was selected and the new type also allows 2048, it stays selected; otherwise the
        // combo keeps its first size. The listener is added back only after this step, so the
        // restore itself is not forwarded.
        if (sizeSelector instanceof JComboBox) {
            JComboBox combo = (JComboBox) sizeSelector;
            if (supportedKeySizes.contains(currentSize)) {
                combo.setSelectedItem(currentSize);
            }
            combo.addActionListener(getKeySizeListener());
        }
    }

    /**
     * Return the selected key size.
     * 
     * @return Returns <code>null</code> if the key size can not be determined
     *         (e.g. the size field is hidden or blank).
     */
    @SuppressWarnings("unchecked")
    Integer getSelectedSize() {
        // A combo returns its selection, which is null when it has no items; a number field counts
        // only while visible, so a hidden field reports null instead of any leftover text.
        if (sizeSelector instanceof JComboBox) {
            return (Integer) ((JComboBox) sizeSelector).getSelectedItem();
        } else if (sizeSelector instanceof NumberEntryField) {
            if (sizeSelector.isVisible()) {
                return ((NumberEntryField) sizeSelector).getValue();
            }
        }
        return null;
    }

    private void fireActionPerformed(ActionEvent event) {
        // Each registered listener receives the same event in the order it was added; with none
        // registered, nothing happens.
        if (parameterListeners != null) {
            Iterator<ActionListener> iter = parameterListeners.iterator();
            while (iter.hasNext()) {
                iter.next().actionPerformed(event);
            }
        }
    }

    /**
     * dispose the action listeners
     */
    void dispose() {
        // Only combo selectors are detached, emptied and released; a read-only type or size field
        // stays referenced.
        if (sizeSelector instanceof JComboBox) {
            ((JComboBox) sizeSelector).removeActionListener(getKeySizeListener());
            ((JComboBox) sizeSelector).removeAllItems();
            keySizeListener = null;
            sizeSelector = null;
        }
        if (typeSelector instanceof JComboBox) {
            ((JComboBox) typeSelector).removeActionListener(getKeyTypeListener());
            ((JComboBox) typeSelector).removeAllItems();
            typeSelector = null;
            keyTypeListener = null;
        }
        if (parameterListeners != null) {
            parameterListeners.clear();
            parameterListeners = null;
        }
        shelfField = null;
        shelfLabel = null;
        sizeLabel = null;
        typeLabel = null;
        currentKeyType = null;
        cmnLabel = null;
        cmnField = null;
    }

    /**
     * Essay to set the currently selected parameters - key type (such as RSA),
     * key size (such as 1024), etc.
     * 
     * @param type - The key-type to select.
     * @param size - The key-size to select.
     */
    @SuppressWarnings("unchecked")
    void setSelectedParameters(String type, int size) {
        // An unsupported type leaves both selectors untouched, even if the size alone would match.
        if (!supportedParameters.containsKey(type)) {
            return;
        }
        // The type is selected first: the resulting type event rebuilds the size combo for the new
        // type, and sizeSelector is read only afterwards, so the size is matched among the new
        // type's sizes.
        if (typeSelector instanceof JComboBox) {
            if (type != null && !type.equals(currentKeyType)) {
                JComboBox combo = (JComboBox) typeSelector;
                for (int i = 0; i < combo.getItemCount(); i++) {
                    if (type.equals(((Constant) combo.getItemAt(i)).key)) {
                        combo.setSelectedIndex(i);
                    }
                }
            }
        }
        // A size missing from the combo leaves the current size selected, and a read-only size
        // field is never changed here.
        if (sizeSelector instanceof JComboBox) {
            JComboBox combo = (JComboBox) sizeSelector;
            for (int i = 0; i < combo.getItemCount(); i++) {
                if (((Integer) combo.getItemAt(i)).intValue() == size) {
                    combo.setSelectedIndex(i);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private ActionListener getKeyTypeListener() {
        if (keyTypeListener == null) {
            keyTypeListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (typeSelector instanceof JComboBox) {
                        Object selection = ((JComboBox) typeSelector).getSelectedItem();
                        if (selection instanceof Constant) {
                            Constant selectedType = (Constant) selection;
                            // The current type, the size list and the listeners change only when
                            // the type really changes.
                            if (!selectedType.key.equals(currentKeyType)) {
                                currentKeyType = selectedType.key;
                                setSizeSelector(supportedParameters.get(selectedType.key));
                                // Listeners are notified only after the size selector is rebuilt,
                                // so getSelectedSize already reflects the new type when they query
                                // it.
                                fireActionPerformed(e);
                            }
                        }
                    }
                }
            };
        }
        return keyTypeListener;
    }

    private ActionListener getKeySizeListener() {
        if (keySizeListener == null) {
            keySizeListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Forwards every action event of the size combo; unlike the type listener it
                    // keeps no state and does not skip a repeated selection.
                    fireActionPerformed(e);
                }
            };
        }
        return keySizeListener;
    }

    /**
     * Return the selected key type.
     * 
     * @return Can return <code>null</code> if no key type is supported.
     */
    String getSelectedType() {
        return currentKeyType;
    }

    /**
     * Return the common name.
     * 
     * @return the common name, may be <code>null</code>.
     */
    String getCommonName() {
        return cmnName;
    }
    
    
    void addParameterListener(ActionListener listener) {
        if (listener == null) {
            return;
        }
        // The same listener added twice is stored twice and is therefore called twice for each
        // event.
        if (parameterListeners == null) {
            parameterListeners = new Vector<ActionListener>(2);
        }
        parameterListeners.add(listener);
    }

    void removeParameterListener(ActionListener listener) {
        if ((listener == null) || (parameterListeners == null)) {
            return;
        }
        // Vector.remove drops only the first matching entry, so a listener added twice stays
        // registered once.
        parameterListeners.remove(listener);
    }

    /**
     * Return component to use to grab focus if default focus fails.
     * 
     * @return key type combo box if exists else key size combo box else shelf field.
     */
    JComponent getDefaultFocusComponent() {
        // The shelf field is the fallback even when it is hidden because no shelf id was given.
        if (typeSelector instanceof JComboBox) {
            return typeSelector;
        } else if (sizeSelector instanceof JComboBox) {
            return sizeSelector;
        } else {
              return shelfField;
        }
        
    }
}
