package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.util.Constant;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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

/**
 * Shows the shelf and the key type and size choices taken from a map of supported parameters, and
 * reports any change in type or size to the registered parameter listeners.
 */
public class SSLKeysParameterPanel extends JPanel implements SSLKeysResource {

    private static final long serialVersionUID = 1960633388720934358L;

    private JLabel shelfLabel, typeLabel, sizeLabel, noteLabel;
    private JMarginTextField shelfField;
    private JComponent typeSelector, sizeSelector;
    private String currentKeyType;
    private Vector<ActionListener> parameterListeners;
    private ActionListener keyTypeListener, keySizeListener;
    private final Map<String,List<Integer>> supportedParameters;
    
    /**
     * Create the user interface for to select key parameters.
     * @param supportedKeyParameters   Set of supported key parameters.
     * @param shelfAID                 Config shelf to display.
     * @param showStatus               Not used by this panel.
     * @param session                  Session used to resolve bay and shelf numbers; may be <code>null</code>.
     */
    public SSLKeysParameterPanel(Map<String,List<Integer>> supportedKeyParameters,
    		                     String shelfAID, boolean showStatus, Viking session ) {
        // The map is kept by reference and read again when the type changes and in
        // setSelectedParameters(), so it must not be null.
        supportedParameters = supportedKeyParameters;
        
        shelfLabel = new JLabel(sslAdapter.getStringSafely("dialog.label.shelf"));
        typeLabel = new JLabel(sslAdapter.getStringSafely("dialog.label.type"));
        sizeLabel = new JLabel(sslAdapter.getStringSafely("dialog.label.size"));
        noteLabel = new JLabel(sslAdapter.getStringSafely("dialog.note.label"));
        Font noteLabelFont = new Font(noteLabel.getFont().getName(), Font.BOLD, noteLabel.getFont().getSize());
        noteLabel.setFont(noteLabelFont);

        shelfField = new JMarginTextField(8);
        shelfField.setEditable(false);
        if( shelfAID == null ) {
            shelfLabel.setVisible(false);
            shelfField.setVisible(false);
        }
        else {
        	// When bays are supported the shelf is shown as bay-shelf, for example bay 2 and shelf
        	// 5 give "2-5"; otherwise the AID is shown as it is.
        	if ( session!=null && session.isBayIDSupported() ) {
        		String bayId = session.getBayNumber(shelfAID);
        		String physicalShelf = session.getPhysicalShelf(shelfAID);
        		shelfField.setText(bayId + "-" + physicalShelf);
        	} else {
        		shelfField.setText(shelfAID);
        	}    
        }
        
        /* Set up the option to change the key type, if needed. */
        Set<String> supportedKeyTypes = supportedKeyParameters.keySet();
        // The type selector must be built before the size selector, because it sets
        // currentKeyType, which decides which size list is used.
        setTypeSelector( supportedKeyTypes );

        /* Set up the option to change the key size, if required. */
        List<Integer> supportedKeySizes = null;
        // When there is no current type, or the type is missing from the map, the size list stays
        // null and the size selector is hidden.
        if( supportedKeyParameters.containsKey(currentKeyType) ) {
            supportedKeySizes = supportedKeyParameters.get(currentKeyType);
        }
        setSizeSelector( supportedKeySizes );

        createView();
    }

    /**
     * Create the view. This should only be called once.
     */
    void createView()
    {
        setLayout( new GridBagLayout() );

        ArrayList<Component> fields = new ArrayList<Component>(3);

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;gbc.gridheight = 1;
        gbc.anchor = java.awt.GridBagConstraints.EAST;
        gbc.weightx = 0.0;gbc.weighty = 0.0;
        gbc.insets = new java.awt.Insets(0, 0, 4, 4);
        add(shelfLabel,gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;gbc.gridy = 0;
        gbc.gridwidth = 1;gbc.gridheight = 1;
        gbc.anchor = java.awt.GridBagConstraints.WEST;
        gbc.weightx = 1.0;gbc.weighty = 0.0;
        gbc.insets = new java.awt.Insets(0, 0, 4, 0);
        add(shelfField,gbc);
        // Only visible widgets are added to the width-matching list, so hidden fields do not
        // affect the shared size.
        if( shelfField.isVisible() ) 
            fields.add(shelfField);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;gbc.gridheight = 1;
        gbc.anchor = java.awt.GridBagConstraints.EAST;
        gbc.weightx = 0.0;gbc.weighty = 0.0;
        gbc.insets = new java.awt.Insets(0, 0, 4, 4);
        add(typeLabel,gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;gbc.gridy = 1;
        gbc.gridwidth = 1;gbc.gridheight = 1;
        gbc.anchor = java.awt.GridBagConstraints.WEST;
        gbc.weightx = 1.0;gbc.weighty = 0.0;
        gbc.insets = new java.awt.Insets(0, 0, 4, 0);
        add(typeSelector,gbc);
        if( typeSelector.isVisible() )
            fields.add(typeSelector);

        gbc = new GridBagConstraints();
        gbc.gridx = 0;gbc.gridy = 2;
        gbc.gridwidth = 1;gbc.gridheight = 1;
        gbc.anchor = java.awt.GridBagConstraints.EAST;
        gbc.weightx = 0.0;gbc.weighty = 1.0;
        gbc.insets = new java.awt.Insets(0,0,4,4);
        add(sizeLabel,gbc);

        gbc = new GridBagConstraints();
        gbc.gridx = 1;gbc.gridy = 2;
        gbc.gridwidth = 1;gbc.gridheight = 1;
        gbc.anchor = java.awt.GridBagConstraints.WEST;
        gbc.weightx = 1.0;gbc.weighty = 1.0;
        gbc.insets = new java.awt.Insets(0,0,4,0);
        add(sizeSelector,gbc);
        if( sizeSelector.isVisible() )
            fields.add(sizeSelector);
        
        gbc = new GridBagConstraints();
        gbc.gridx = 0;gbc.gridy = 3;
        // The note takes the rest of the grid below the three label and field rows.
        gbc.gridwidth = GridBagConstraints.REMAINDER;gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.anchor = java.awt.GridBagConstraints.CENTER;
        gbc.weightx = 0.0;gbc.weighty = 1.0;
        add(noteLabel,gbc);

        /* Match the sizes of widgets in an attempt to keep things consistent. */
        WidgetUtilities.matchBothWidth( fields.toArray( new Component[fields.size()] ),
                                        75, 21 );
    }

    /**
     * Set the key type selector component.
     * @param supportedKeyTypes Collection of supported key types.
     */
    private void setTypeSelector( Set<String> supportedKeyTypes )
    {
        if( typeSelector == null ) { /* Set up the selector only once. */
            // A combo box is built only when there is more than one type; with one type a
            // read-only field shows it, and with none the row is hidden.
            if(  supportedKeyTypes != null && supportedKeyTypes.size() > 1 ) {
                Vector<Constant> types = new Vector<Constant>( supportedKeyTypes.size() );
                Iterator<String> iter = supportedKeyTypes.iterator();
                while( iter.hasNext() ) {
                    String type = iter.next();
                    types.add( new Constant(type, sslAdapter.getStringSafely("keytype." + type)) );
                }
                JComboBox field = new JComboBox( types );
                field.setPrototypeDisplayValue("WWW ");
                field.addActionListener( getKeyTypeListener() );
                // The first type in the set's iteration order becomes current; this assumes the
                // combo box also shows that item first, since it selects its first item by
                // default.
                currentKeyType = supportedKeyTypes.iterator().next();

                typeSelector = field;
            }
            else {
                JMarginTextField field = new JMarginTextField();
                field.setEditable(false);
                typeSelector = field;
                if( supportedKeyTypes != null && supportedKeyTypes.size() == 1 ) {
                    /* Just show the only key type supported. */
                    currentKeyType = supportedKeyTypes.iterator().next();
                    String type = sslAdapter.getStringSafely("keytype." + currentKeyType);
                    field.setText(type);
                }
                else {
                    /* If there are no supported key types then hide the type selector. */
                    currentKeyType = null;
                    typeLabel.setVisible(false);
                    typeSelector.setVisible(false);
                }
            }
        }
    }

    /**
     * Set the key size component.
     * @param supportedKeySizes Collection of supported key sizes (integers).
     * May be invoked multiple times to change supported types.
     */
    @SuppressWarnings("unchecked")
    private void setSizeSelector( List<Integer> supportedKeySizes )
    {
        // The previous selection is read before the items are cleared, so it can be chosen again
        // if the new list still has it.
        Integer currentSize = getSelectedSize();
        boolean comboExists = false;
        JComponent oldSelector = sizeSelector;
        // The size row shows again for a type with sizes; it is hidden below for a type with none.
        sizeLabel.setVisible(true);
        
        // The size listener is removed while the combo is refilled, so removing and adding items
        // does not notify parameter listeners with sizes that are not final yet.
        if( sizeSelector instanceof JComboBox ) {
            ((JComboBox)sizeSelector).removeActionListener( getKeySizeListener() );
            ((JComboBox)sizeSelector).removeAllItems();
            comboExists = true;
        }
            
        // An existing combo is refilled in place rather than replaced, because the panel already
        // holds the component added in createView().
        if( supportedKeySizes != null && supportedKeySizes.size() > 1 ) {
            if( comboExists ) {
                JComboBox combo = (JComboBox)sizeSelector;
                Iterator<Integer> iter = supportedKeySizes.iterator();
                while( iter.hasNext() ) {
                    combo.addItem( iter.next() );
                }
            }
            else {
                JComboBox field = new JComboBox( new Vector(supportedKeySizes) );
                field.setPrototypeDisplayValue("WWWW ");
                sizeSelector = field;
            }
                
        }
        else {
            NumberEntryField field;
            // An existing number field is reused for the same reason; a new one takes the place of
            // the combo in the layout below.
            if( sizeSelector instanceof NumberEntryField )
                field = (NumberEntryField)sizeSelector;
            else {
                field = new NumberEntryField();
                field.setEditable(false);
                sizeSelector = field;
            }
                
            /* Show an uneditable entry field with the only right size value
             * or hide those components when not needed. */
            if( supportedKeySizes != null && supportedKeySizes.size() == 1 ) {
                /* Just show the only supported key size. */
                field.setText( supportedKeySizes.get(0).toString() );
                field.setVisible(true);
            }
            /* If there are no supported key sizes then hide the size selector. */
            else {
                sizeLabel.setVisible(false);
                sizeSelector.setVisible(false);
            }

        }

        /* A selector made after createView() takes the old one's place in the layout. */
        if( oldSelector != null && oldSelector != sizeSelector ) {
            GridBagConstraints gbc = ((GridBagLayout)getLayout()).getConstraints(oldSelector);
            remove(oldSelector);
            add(sizeSelector, gbc);
            revalidate();
        }

        /* For combo-based selectors, try to keep the most appropriate size selection. */
        if( sizeSelector instanceof JComboBox ) {
            JComboBox combo = (JComboBox)sizeSelector;
            // This is reached only through the combo branch, so supportedKeySizes is not null at
            // this point.
            if( supportedKeySizes.contains(currentSize) ) {
                combo.setSelectedItem(currentSize);
            }
            // The listener goes back on only after the contents and selection are settled, and
            // removeActionListener() at the top keeps it from being added twice.
            combo.addActionListener( getKeySizeListener() );
        }
    }

    /**
     * Get the currently selected key size.
     * @return <code>null</code> if the key size is not selectable or otherwise
     * not displayed; otherwise, the integer key size is returned.
     */
    Integer getSelectedSize()
    {
        if( sizeSelector instanceof JComboBox ) {
            return (Integer)((JComboBox)sizeSelector).getSelectedItem();
        }
        else if( sizeSelector instanceof NumberEntryField && sizeSelector.isVisible() ) {
            return ((NumberEntryField)sizeSelector).getValue();
        }

        return null;
    }

    /**
     * Report an event whenever the currently selected
     * key type or size is changed.
     */
    private void fireActionPerformed( ActionEvent event )
    {
        if( parameterListeners != null ) {
            Iterator<ActionListener> iter = parameterListeners.iterator();
            while( iter.hasNext() ) {
                ActionListener listener = iter.next();
                listener.actionPerformed(event);
            }
        }
    }

    /**
     * Dispose resources owned by this view.
     */
    void dispose()
    {
        // Listeners are taken off before items are removed, so clearing the combo boxes notifies
        // no one; after this the panel must not be used.
        if( sizeSelector instanceof JComboBox ) {
            ((JComboBox)sizeSelector).removeActionListener( getKeySizeListener() );
            ((JComboBox)sizeSelector).removeAllItems();
            keySizeListener = null;
            sizeSelector = null;
        }
        if( typeSelector instanceof JComboBox ) {
            ((JComboBox)typeSelector).removeActionListener( getKeyTypeListener() );
            ((JComboBox)typeSelector).removeAllItems();
            typeSelector = null;
            keyTypeListener = null;
        }
        if( parameterListeners != null ) {
            parameterListeners.clear();
            parameterListeners = null;
        }
        shelfField = null;
        shelfLabel = null;
        sizeLabel = null;
        typeLabel = null;

        currentKeyType = null;
        
    }

    /**
     * Set the currently selected key parameters.
     * @param type Key type to select.
     * @param size Key size to select.
     * @note Only exactly matching types or sizes supported by the view are selected.
     */
    @SuppressWarnings("unchecked")
    void setSelectedParameters( String type, int size )
    {
        // Types absent from the map, including null for a map with no null key, are ignored and
        // leave the selection unchanged.
        if( !supportedParameters.containsKey(type) ) {
            return;
        }

        if( typeSelector instanceof JComboBox && type != null ) {
            if( !type.equals(currentKeyType) ) {
                /* Sizes must match the the key type, so populate with the new key type sizes. */
                JComboBox combo = (JComboBox)typeSelector;
                // Selecting a new type fires the type listener, which rebuilds the size list, so
                // the size match below runs against the sizes for the new type.
                for( int i = 0; i < combo.getItemCount(); ++i ) {
                    if( type.equals(((Constant)combo.getItemAt(i)).key) )
                        combo.setSelectedIndex(i);
                }
            }
        }
            
        if( sizeSelector instanceof JComboBox ) {
            JComboBox combo = (JComboBox)sizeSelector;
            // When no item matches, the current size selection is kept.
            for( int i = 0; i < combo.getItemCount(); ++i ) {
                if( ((Integer)combo.getItemAt(i)).intValue() == size )
                    combo.setSelectedIndex(i);
            }
        }
    }

    /**
     * Listener to be notified when the key type is changed. This
     * will populate the possible key sizes (if any) of the newly selected key type.
     */
    private ActionListener getKeyTypeListener()
    {
        if( keyTypeListener == null ) {
            keyTypeListener = new ActionListener() {
                @Override
                public void actionPerformed( ActionEvent e )
                {
                    if( typeSelector instanceof JComboBox ) {
                        Object selection = ((JComboBox)typeSelector).getSelectedItem();
                        if( selection instanceof Constant ) {
                            Constant selectedType = (Constant)selection;
                            // Selecting the current type again does nothing, so listeners are told
                            // only about real type changes.
                            if( !selectedType.key.equals(currentKeyType) ) {
                                currentKeyType = selectedType.key.toString();
                                /* Sizes must match the the key type, so populate with the new key type sizes. */
                                setSizeSelector( supportedParameters.get(selectedType.key) );
                                fireActionPerformed(e);
                            }
                        }
                    }
                }
            };
        }

        return keyTypeListener;
    }
        
    /**
     * Return a reference to the keySizeListener field that tracks
     * changes to the key size.
     */
    private ActionListener getKeySizeListener()
    {
        if( keySizeListener == null ) {
            keySizeListener = new ActionListener() {
                @Override
                public void actionPerformed( ActionEvent e ) { fireActionPerformed(e); }
            };
        }
        
        return keySizeListener;
    }

    /**
     * Return the currently selected key type.
     */
    String getSelectedType() { return currentKeyType; }

    /**
     * Add an action listener that will be notified when one
     * of this view's key parameters are changed, such as
     * key type and size.
     * @param listener Listener to register.
     */
    void addParameterListener( ActionListener listener )
    {
        if( listener == null )
            return;

        // The listener list is created on first use; a null or missing list means no one is
        // notified.
        if( parameterListeners == null ) {
            parameterListeners = new Vector<ActionListener>(2);
        }
        
        parameterListeners.add(listener);
    }

    /**
     * Remove an action listener that will be notified when one
     * of this view's key parameters are changed, such as
     * key type and size.
     * @param listener Listener to remove.
     */
    void removeParameterListener( ActionListener listener )
    {
        if( listener == null || parameterListeners == null ) {
            return;
        }
        
        parameterListeners.remove( listener );
    }

    /**
     * Return the component that should be favoured to receive focus.
     */
    JComponent getDefaultFocusComponent()
    {
        // Focus goes first to whichever selector can be edited, and to the read-only shelf field
        // only when neither type nor size can be chosen.
        if( typeSelector instanceof JComboBox )
            return typeSelector;
        else if( sizeSelector instanceof JComboBox )
            return sizeSelector;
        else
            return shelfField;
    }
}
