/*
 * Lays a shelf selector out as one horizontal strip: each label sits in grid row 0 above its combo
 * box in row 1. The first three columns get fixed sizes. The constructor lets the parent set up
 * first, then rebuilds the layout through the overridden init and shows or hides the retrieve
 * button from its flag. setComboBoxSize reapplies the same fixed sizes later.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*
 * This converts the Shelf Equip Selector panel into horizantal instead would be vertical.
 * 
 */
public class ManualValidationShelfShelector extends ShelfSelectorFilterPanel {

    public ManualValidationShelfShelector( Viking vikingProduct, ShelfSelectorFilterI filter, String newtitle, Object[] newLabels, boolean enableBirdbeak,
            boolean retriveEnable ) throws IllegalArgumentException {

        super( vikingProduct, filter );

        init( newtitle, newLabels, enableBirdbeak );
        // Same effect as setting visibility straight from retriveEnable.
        if( retriveEnable ) {
            retrieveBtn.setVisible( true );
        } else {
            retrieveBtn.setVisible( false );
        }
    }

    @Override
    protected void init( String newtitle, Object[] newLabels, boolean enableBirdbeak ) {
        // level counts the combo boxes and stays 0 when no labels are given.
        level = 0;
        changed = 0;

        setLayout( new BorderLayout() );
        subPanel = new JPanel( new GridBagLayout() );
        initializebirdBeak( newtitle, enableBirdbeak );

        // With no labels the method returns before addRetrieveBtn runs, so only the bird beak part
        // and the empty sub-panel are set up.
        if( newLabels == null || newLabels.length == 0 ) {
            return;
        }

        level = newLabels.length;
        comboBoxArray = new JComboBox[level];
        comboBoxPanelArray = new JPanel[level];
        labelArray = new JLabel[level];
        changed = 0;

        for( int i = 0; i < level; ++i ) {
            labelArray[i] = new JLabel( newLabels[i].toString() );
            JComboBox comboBox = createComboBox( labelArray[i] );
            // Keeps the natural width but forces a height of 21; columns 1 and 2 are then reset to
            // 80 by 20 below.
            comboBox.setPreferredSize( new Dimension( (int)comboBox.getPreferredSize().getWidth(), 21) );
           
            comboBoxArray[i] = comboBox;
            comboBoxArray[i].setName( newLabels[i].toString() );
            // This is add to set panel size smaller then normal combobox size
            comboBoxPanelArray[i] = new JPanel( new GridLayout( 1, 1 ) );
            comboBoxPanelArray[i].add( comboBoxArray[i] );
        }
        for( int i = 0; i < level; i++ ) {
            GridBagConstraints gbC = compConstraints();

            // Column 0 gets a left inset of 3 and a minimum of 30 by 20, and column 2 gets a left
            // inset of 30 that opens a gap after column 1. Columns past the third keep the sizes
            // set in the first loop.
            if( i == 0 ) {
                gbC.insets.left = 3;
                comboBoxArray[0].setMinimumSize( new Dimension( 30, 20 ) );
                comboBoxPanelArray[0].setPreferredSize( new Dimension( 30, 20 ) );
            }
            
            if( i == 1 ) {
                comboBoxArray[1].setPreferredSize( new Dimension( 80, 20 ) );
                comboBoxArray[1].setMinimumSize( new Dimension( 80, 20 ) );
                comboBoxPanelArray[1].setPreferredSize( new Dimension( 80, 20 ) );
            }
            if( i == 2 ) {
                gbC.insets.left = 30;
                comboBoxArray[2].setPreferredSize( new Dimension( 80, 20 ) );
                comboBoxArray[2].setMinimumSize( new Dimension( 80, 20 ) );
                comboBoxPanelArray[2].setPreferredSize( new Dimension( 80, 20 ) );
            }

            gbC.gridy = 0;
            subPanel.add( labelArray[i], gbC );
            
            // Label and combo panel are added with the same constraints object, changed only in
            // row.
            gbC.gridy = 1;
            subPanel.add( comboBoxPanelArray[i], gbC );
        }
        addRetrieveBtn();
    }

    /**
     * Each block is guarded by the array length, so a selector with fewer than three columns sizes
     * only the ones it has. As in init, combo 0 gets a minimum size but no preferred size of its
     * own.
     */
    public void setComboBoxSize() {
        if( comboBoxArray != null && comboBoxArray.length >= 1 ) {
            comboBoxArray[0].setMinimumSize( new Dimension( 30, 20 ) );
            comboBoxPanelArray[0].setPreferredSize( new Dimension( 30, 20 ) );
        }
        if( comboBoxArray != null && comboBoxArray.length >= 2 ) {
            comboBoxArray[1].setPreferredSize( new Dimension( 80, 20 ) );
            comboBoxArray[1].setMinimumSize( new Dimension( 80, 20 ) );
            comboBoxPanelArray[1].setPreferredSize( new Dimension( 80, 20 ) );
        }

        if( comboBoxArray != null && comboBoxArray.length >= 3 ) {
            comboBoxArray[2].setPreferredSize( new Dimension( 80, 20 ) );
            comboBoxArray[2].setMinimumSize( new Dimension( 80, 20 ) );
            comboBoxPanelArray[2].setPreferredSize( new Dimension( 80, 20 ) );
        }

    }
   
}
