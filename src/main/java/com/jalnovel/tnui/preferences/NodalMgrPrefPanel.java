/*
 * Builds a preferences panel with two type combo boxes, a read-only note, a numbered application
 * list and a row of add, delete, up and down buttons. Each component is made by its getter on
 * first call and kept in a field, so repeated calls return the same object. The constructor calls
 * initialize, which places the components in a GridBagLayout. The list and its row-number header
 * share one SharedListSelectionModel, which drops selection calls whose indices are at or past the
 * list model's size. The package-private getters let other code in the package fill the combo
 * boxes and list and wire up the buttons.
 */
package com.jalnovel.tnui.preferences;

import com.jalnovel.common.widgets.NumberedListRowHeader;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.table.ArrowIcon;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class NodalMgrPrefPanel extends JPanel implements PrefResource
{

    /**
     * Selection model for the application list that ignores any index at or past the list model's
     * current size (for a removal, the size before it), so selection calls made after the list
     * shrinks cannot select or shift rows that no longer exist.
     */
    class SharedListSelectionModel extends DefaultListSelectionModel
    {
        private static final long serialVersionUID = 3978987678274697272L;

        /**
         * Only the upper bound is tested, so a negative index such as -1 passes through to the
         * superclass. With a 3-row model, index 2 is accepted and index 3 is rejected.
         */
        boolean validIndex(int index)
        {
            // Goes through getAppList, so the check always uses whatever model the list holds now,
            // even if that model has been replaced since this selection model was installed.
            return (index < getAppList().getModel().getSize());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void addSelectionInterval(int index0, int index1)
        {
            // If either end is out of range, the whole call is dropped and no selection event
            // fires.
            if (validIndex(index0) && validIndex(index1))
                super.addSelectionInterval(index0, index1);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void insertIndexInterval(int index, int length, boolean before)
        {
            // The checked span is the rows the insert shifts, not the inserted row. Inserting 3
            // after index 2 checks rows 3 to 5, which passes once the model has grown to 6 rows.
            int newIndex = index + 1;
            int endIndex = index + length;
            // For an insert before index 2 of length 3, the checked span is -1 to 1. That passes
            // on any non-empty list because negative indices are not rejected.
            if (before)
            {
                newIndex = index - length;
                endIndex = index - 1;
            }
            if (validIndex(newIndex) && validIndex(endIndex))
                super.insertIndexInterval(index, length, before);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void removeIndexInterval(int index0, int index1)
        {
            // The list model has already shrunk when a removal is reported, so the removed rows
            // are checked against the size the list had before: removing rows past that size
            // leaves the selection unchanged.
            int removed = Math.abs(index1 - index0) + 1;
            // Removing rows 4 to 5 from a list that had 6 rows and now has 4 gives removed = 2.
            // Rows 2 and 3 are checked against size 4, so the removal goes ahead.
            if (validIndex(index0 - removed) && validIndex(index1 - removed))
                super.removeIndexInterval(index0, index1);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void removeSelectionInterval(int index0, int index1)
        {
            if (validIndex(index0) && validIndex(index1))
                super.removeSelectionInterval(index0, index1);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void setAnchorSelectionIndex(int anchorIndex)
        {
            // An out-of-range anchor is ignored, so the previous anchor is kept rather than
            // pointing past the end of the list.
            if (validIndex(anchorIndex))
                super.setAnchorSelectionIndex(anchorIndex);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void setLeadSelectionIndex(int leadIndex)
        {
            // The same rule as for the anchor: an out-of-range lead leaves the current lead in
            // place.
            if (validIndex(leadIndex))
                super.setLeadSelectionIndex(leadIndex);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void setSelectionInterval(int index0, int index1)
        {
            // This also guards the list's own mouse and keyboard selection, because JList routes
            // those through this model.
            if (validIndex(index0) && validIndex(index1))
                super.setSelectionInterval(index0, index1);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public int getSelectionMode()
        {  // Force selection mode to allow contiguous and discontiguous selection of rows
            return MULTIPLE_INTERVAL_SELECTION;
        }
    }

    private static final long serialVersionUID = 1L;

    /**
     * Each component field stays null until its getter first runs. Other methods should reach the
     * components through the getters, not through these fields.
     */
    private JLabel setLabel = null;

    private JLabel neTypeLabel = null;

    private JComboBox neTypeComboBox = null;

    private JLabel subTypeLabel = null;

    private JComboBox subTypeComboBox = null;

    private JTextArea addNoteTextArea = null;

    private JLabel appLabel = null;

    private JScrollPane appListScrollPane = null;

    private JList appList = null;

    private NumberedListRowHeader appListNumbers = null;

    private JPanel buttonPanel = null;

    private JButton addButton = null;

    private JButton deleteButton = null;

    private JButton upButton = null;

    private JButton downButton = null;

    /**
     * This is the default constructor
     */
    public NodalMgrPrefPanel()
    {
        super();
        // Creates every component and adds it to the panel, so the package-private getters return
        // objects that are already shown.
        initialize();
    }

    /**
     * This method initializes buttonPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getButtonPanel()
    {
        if (buttonPanel == null)
        {
            // The array order sets the left-to-right order of the buttons in the panel.
            JButton[] buttons = new JButton[] {
                    getAddButton(), getDeleteButton(), getUpButton(), getDownButton() };
            WidgetUtilities.matchWidth(buttons, 13, 21);
            buttonPanel = new JPanel();
            buttonPanel.setName("ButtonPanel"); //$NON-NLS-1$
            // One row with a column per button and 4-pixel gaps, so every cell, and so every
            // button, gets the same width.
            buttonPanel.setLayout(new GridLayout(1, buttons.length, 4, 4));
            for (int i = 0; i < buttons.length; i++)
                buttonPanel.add(buttons[i]);
        }
        return buttonPanel;
    }

    /**
     * This method initializes addButton
     * 
     * @return javax.swing.JButton
     */
    JButton getAddButton()
    {
        if (addButton == null)
        {
            addButton = new JButton();
            addButton.setName("AddButton"); //$NON-NLS-1$
            // Button and label text are looked up with pBundle.getStringSafely, using keys under
            // View.Nodal.
            addButton.setText(pBundle.getStringSafely("View.Nodal.AddButton"));
        }
        return addButton;
    }

    /**
     * This method initializes downButton
     * 
     * @return javax.swing.JButton
     */
    JButton getDownButton()
    {
        if (downButton == null)
        {
            ArrowIcon downIcon = new ArrowIcon(1, false);
            // The button is built with an icon and then given text, so it shows both.
            downButton = new JButton(downIcon);
            downButton.setName("DownButton"); //$NON-NLS-1$
            downButton.setText(pBundle.getStringSafely("View.Nodal.DownButton"));
        }
        return downButton;
    }

    /**
     * This method initializes deleteButton
     * 
     * @return javax.swing.JButton
     */
    JButton getDeleteButton()
    {
        if (deleteButton == null)
        {
            deleteButton = new JButton();
            deleteButton.setName("DeleteButton"); //$NON-NLS-1$
            deleteButton.setText(pBundle.getStringSafely("View.Nodal.DeleteButton"));
        }
        return deleteButton;
    }

    /**
     * This method initializes upButton
     * 
     * @return javax.swing.JButton
     */
    JButton getUpButton()
    {
        if (upButton == null)
        {
            ArrowIcon upIcon = new ArrowIcon(0, false);
            // Like the down button, this shows both an arrow icon and text.
            upButton = new JButton(upIcon);
            upButton.setName("UpButton"); //$NON-NLS-1$
            upButton.setText(pBundle.getStringSafely("View.Nodal.UpButton"));
        }
        return upButton;
    }

    /**
     * This method initializes setLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getSetLabel()
    {
        if (setLabel == null)
        {
            setLabel = new JLabel(pBundle.getStringSafely("View.Nodal.SetLabel"));
            setLabel.setName("SetLabel"); //$NON-NLS-1$
        }
        return setLabel;
    }

    /**
     * This method initializes neTypeLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getNeTypeLabel()
    {
        if (neTypeLabel == null)
        {
            neTypeLabel = new JLabel(pBundle.getStringSafely("View.Nodal.NETypeLabel"));
            neTypeLabel.setName("NETypeLabel"); //$NON-NLS-1$
        }
        return neTypeLabel;
    }

    /**
     * This method initializes neTypeComboBox
     * 
     * @return javax.swing.JComboBox
     */
    JComboBox getNeTypeComboBox()
    {
        if (neTypeComboBox == null)
        {
            neTypeComboBox = new JComboBox();
            neTypeComboBox.setName("NETypeComboBox"); //$NON-NLS-1$
        }
        return neTypeComboBox;
    }

    /**
     * This method initializes subTypeLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getSubTypeLabel()
    {
        if (subTypeLabel == null)
        {
            subTypeLabel = new JLabel(pBundle.getStringSafely("View.Nodal.SubTypeLabel"));
            subTypeLabel.setName("SubTypeLabel"); //$NON-NLS-1$
        }
        return subTypeLabel;
    }

    /**
     * This method initializes subTypeComboBox
     * 
     * @return javax.swing.JComboBox
     */
    JComboBox getSubTypeComboBox()
    {
        if (subTypeComboBox == null)
        {
            subTypeComboBox = new JComboBox();
            subTypeComboBox.setName("SubTypeComboBox"); //$NON-NLS-1$
        }
        return subTypeComboBox;
    }

    /**
     * This method initializes addNoteTextArea
     * 
     * @return javax.swing.JTextArea
     */
    private JTextArea getAddNoteTextArea()
    {
        if (addNoteTextArea == null)
        {
            // The note's text comes from the resource bundle when it is created and is not changed
            // anywhere else in this class.
            addNoteTextArea = new JTextArea(
                    pBundle.getStringSafely("View.Nodal.AddNoteTextArea"));
            addNoteTextArea.setName("AddNoteTextArea"); //$NON-NLS-1$
            // Read-only, transparent and not focusable, so the note reads like a wrapped label and
            // is skipped by Tab. Two rows set its preferred height.
            addNoteTextArea.setEditable(false);
            addNoteTextArea.setOpaque(false);
            addNoteTextArea.setRows(2);
            addNoteTextArea.setWrapStyleWord(true);
            addNoteTextArea.setLineWrap(true);
            addNoteTextArea.setFocusable(false);
        }
        return addNoteTextArea;
    }

    /**
     * This method initializes appLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getAppLabel()
    {
        if (appLabel == null)
        {
            appLabel = new JLabel(pBundle.getStringSafely("View.Nodal.AppLabel"));
            appLabel.setName("AppLabel"); //$NON-NLS-1$
        }
        return appLabel;
    }

    /**
     * This method initializes appList
     * 
     * @return javax.swing.JList
     */
    JList getAppList()
    {
        if (appList == null)
        {
            appList = new JList();
            appList.setName("AppList"); //$NON-NLS-1$
            // Sets the preferred viewport height of the scroll pane to five rows.
            appList.setVisibleRowCount(5);
            // Installing the custom model here is what getAppListNumbers depends on, because it
            // takes its selection model from this list.
            appList.setSelectionModel(new SharedListSelectionModel());
        }
        return appList;
    }

    /**
     * This method initializes appListNumbers
     * 
     * @return NumberedListRowHeader
     */
    NumberedListRowHeader getAppListNumbers()
    {
        if (appListNumbers == null)
        {
            appListNumbers = new NumberedListRowHeader();
            appListNumbers.setName("AppListNumbers"); //$NON-NLS-1$
            // Sharing one selection model means that selecting a number in the header and
            // selecting a list row change the same state. Calling getAppList first makes sure the
            // list and its model exist.
            appListNumbers.setSelectionModel(getAppList().getSelectionModel());
        }
        return appListNumbers;
    }

    /**
     * This method initializes appListScrollPane
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getAppListScrollPane()
    {
        if (appListScrollPane == null)
        {
            appListScrollPane = new JScrollPane();
            appListScrollPane.setName("AppListScrollPane"); //$NON-NLS-1$
            appListScrollPane.setViewportView(getAppList());
            // As the row header, the numbers scroll vertically together with the list.
            appListScrollPane.setRowHeaderView(getAppListNumbers());
        }
        return appListScrollPane;
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize()
    {
        this.setName("NodalManagerPanel"); //$NON-NLS-1$
        // The grid has three columns. Labels sit in the left column or span it, and the two combo
        // boxes take the remaining columns to the right.
        this.setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 2, 0),
                0, 0);
        this.add(getSetLabel(), gbc);
        // The NE type label takes column 0 only, while its combo box spans columns 1 and 2.
        gbc = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
                GridBagConstraints.NONE, new Insets(2, 0, 0, 4), 0, 0);
        this.add(getNeTypeLabel(), gbc);
        gbc = new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0);
        add(getNeTypeComboBox(), gbc);
        // The sub-type label spans columns 0 and 1, so its combo box starts one column further
        // right than the NE type combo box.
        gbc = new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
                GridBagConstraints.NONE, new Insets(2, 0, 0, 4), 0, 0);
        add(getSubTypeLabel(), gbc);
        gbc = new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 4, 0), 0, 0);
        add(getSubTypeComboBox(), gbc);
        // With weightx 1.0 and BOTH fill, the note widens with the panel and rewraps its text.
        gbc = new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 4, 0), 0, 0);
        add(getAddNoteTextArea(), gbc);
        gbc = new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0);
        add(getAppLabel(), gbc);
        // This is the only component with nonzero weighty, so all extra vertical space goes to the
        // list. The 12-pixel bottom inset separates it from the buttons.
        gbc = new GridBagConstraints(0, 5, 3, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 12, 0), 0, 0);
        add(getAppListScrollPane(), gbc);
        // HORIZONTAL fill stretches the button panel across the width, and the GridLayout shares
        // that width equally among the buttons.
        gbc = new GridBagConstraints(0, 6, 3, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        add(getButtonPanel(), gbc);
    }
}
