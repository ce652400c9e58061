/*
 * Builds a status bar: a fixed-width bevelled slot that can hold a progress bar, next to a
 * read-only combo box that lists status messages newest first. init wires everything. When an
 * application is given, the combo shows a bounded copy of that application's items from a shared
 * master model; otherwise it shows the master itself. addStatusItem pushes new messages on the
 * Swing event thread, and Ctrl+C copies every listed message to the clipboard. After cleanUp the
 * combo is gone and the panel can no longer be used.
 */
package com.jalnovel.optical.nodalmanager;

import com.jalnovel.common.widgets.ui.ComboUI;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * This class is a panel used to hold status information.
 * It is a single readonly combo box for now
 */
public class StatusPanel extends JPanel
{

    protected Color theColor;
    protected JProgressBar progressBar;
    protected JPanel progressPanel = new JPanel(new BorderLayout());
    protected JPanel dummy = new javax.swing.JPanel(new BorderLayout());
    protected JComboBox actions = new JComboBox();
    protected NodalApplication app;
    protected int statusAreaSize = 10;
    /**
     * Bound to Ctrl+C in init through the combo's default focused input map, so it fires only
     * while the combo has focus.
     */
    private Action copyAction = new AbstractAction()
    {
        public void actionPerformed(ActionEvent ev)
        {
            processStatusCopy();
        }
    };

    //the combo box model for this JComBoBox
    // If using this from an application, there will be a master combo box model
    //that stores all items and this one will only hold entries that don't
    //belong to another application (i.e., initial NetConfig step through)
    protected DefaultComboBoxModel dcbm;
    /**
     * Model shared across panels; dcbm is this same object when no application is given, or a
     * per-application SizedComboBoxModel otherwise.
     */
    protected DefaultComboBoxModel master;

    /**
     * With no application the panel displays the master model directly, so the size argument of 1
     * has no effect.
     */
    public StatusPanel(boolean externalManager, DefaultComboBoxModel master)
    {
        init(externalManager, master, null, 1);
    }

    public StatusPanel(boolean externalManager, DefaultComboBoxModel master, NodalApplication app, int statusAreaSize)
    {
        init(externalManager, master, app, statusAreaSize);
    }


    void init(boolean externalManager, DefaultComboBoxModel master, NodalApplication app, int statusAreaSize)
    {
        this.master = master;
        this.dcbm = master;
        this.app = app;
        // Falls back to light grey when the look and feel defines no "control" colour; the
        // renderer also paints cells with this colour.
        theColor = UIManager.getColor( "control" );
        if( theColor == null )
            theColor = Color.lightGray;
        actions.setRenderer(new MyRenderer(actions.getRenderer()));
        actions.setEditable( false );
        if (!externalManager)
            actions.setUI(new ComboUI());
        actions.setLightWeightPopupEnabled(false);
        // Stays disabled until at least one item exists, either here or after addStatusItem.
        actions.setEnabled(false);
        actions.setBackground(theColor);

        if(app == null)
        {
            actions.setModel(dcbm);
        }
        else
        {
            // Copies only the master's StatusItems owned by this exact application object
            // (identity, not equals), in master order; a size of 1 or less yields a one-entry
            // model.
            dcbm = new SizedComboBoxModel(statusAreaSize);
            for(int x = 0, size = master.getSize(); x < size; x++)
            {
                Object obj = master.getElementAt(x);
                if(obj instanceof StatusItem)
                {
                    StatusItem statusItem = (StatusItem)obj;
                    if(statusItem.getOwner() == app)
                    {
                        dcbm.addElement(statusItem);
                    }
                }
            }
            actions.setModel(dcbm);
        }


        // Selecting index 0 shows the newest message, since addStatusItem inserts at the front.
        if ( dcbm.getSize() > 0 )
        {
            actions.setEnabled(true);
            actions.setSelectedIndex(0);
        }
        else
        {
            actions.setSelectedItem(null);
        }

        //Add CopyAction
        InputMap im = actions.getInputMap();
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK), "COPY");
        ActionMap am = actions.getActionMap();
        am.put("COPY", copyAction);

        progressPanel.setVisible( true );
        // The progress panel asks for only 1x1, so the dummy's 150-pixel preferred and minimum
        // width fixes the slot's size.
        progressPanel.setPreferredSize(new java.awt.Dimension(1, 1));
        dummy.setPreferredSize(new java.awt.Dimension(150, 1));
        dummy.setMinimumSize(new java.awt.Dimension(150, 1));

        this.setLayout(new GridBagLayout());

        actions.setModel(dcbm);

        dummy.add( progressPanel, BorderLayout.CENTER );
        dummy.setBorder(BorderFactory.createLoweredBevelBorder());

        // Column 0 has zero weight and no fill, so the progress slot keeps its width; column 1
        // takes all extra horizontal space for the combo.
        add(dummy, new GridBagConstraints(0,0,1,1,0,0,GridBagConstraints.CENTER,
                                          GridBagConstraints.NONE, new Insets(0,3,0,3),0,0));
        add(actions, new GridBagConstraints( 1,0,1,1,1,0,GridBagConstraints.CENTER,
                                             GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),0,0));

    }

    /**
     * Sets the size of the number of entries to keep in this panel
     */
    public void setStatusAreaSize(int size)
    {
        // Zero and negative sizes are ignored, keeping the previous value.
        if(size > 0)
            this.statusAreaSize = size;
    }

    public void cleanUp()
    {
        // When no application was given, the combo's model is the master, so this also empties the
        // shared master.
        DefaultComboBoxModel dcbm = (DefaultComboBoxModel)actions.getModel();
        dcbm.removeAllElements();
        ActionMap am = actions.getActionMap();
        am.remove("COPY");
        copyAction = null;
        remove(actions);
        actions = null;
        dcbm = null;
        master = null;
    }

    /**
     * Joins every listed message newest first, one per line: items "B" then "A" copy as "B\nA". An
     * empty list leaves the clipboard untouched.
     */
    protected synchronized void processStatusCopy()
    {
        if(dcbm.getSize() == 0)
            return;

        String copyValue = "";
        for(int x = 0; x < dcbm.getSize(); x++)
        {
            if(x > 0)
                copyValue += "\n";
            copyValue += dcbm.getElementAt(x).toString();
        }
        StringSelection ss = new StringSelection(copyValue);
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
    }


    public void setProgressBar( JProgressBar progressBar )
    {
        this.progressBar = progressBar;
        progressPanel.removeAll();

        // Passing null simply clears the slot; revalidate and repaint are needed because the
        // children changed after layout.
        if (progressBar!=null)
            progressPanel.add(progressBar, BorderLayout.CENTER);

        progressPanel.revalidate();
        progressPanel.repaint();
    }


    public JProgressBar getProgressBar()
    {
        return progressBar;
    }


    public void addStatusItem(final StatusItem item)
    {
        // Runs on the event thread so callers on any thread can report status. A full
        // SizedComboBoxModel drops its last entry: with a maximum of 3, [C, B, A] plus D becomes
        // [D, C, B].
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                try
                {
                    dcbm.insertElementAt(item, 0);
                    dcbm.setSelectedItem(dcbm.getElementAt(0));
                    actions.setSelectedIndex(0);
                    actions.setEnabled(true);
                    // The item also goes to the front of the master, so panels sharing it see the
                    // message.
                    if(app != null)
                    {
                        master.insertElementAt(item, 0);
                        master.setSelectedItem(item);
                    }

                }
                catch (Exception exp)
                {
                }
            }
        });
    }



    /**
     * This class renders the icon as well as indicates the selected object.
     */
    class MyRenderer implements ListCellRenderer
    {

        /**
         * Delegates to the combo's original renderer and expects it to return a JLabel; the cast
         * fails otherwise.
         */
        private ListCellRenderer original;
        private Border blackLineBorder = BorderFactory.createLineBorder(Color.black);
        private Border unselectedBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);


        MyRenderer(ListCellRenderer anOriginal)
        {
            original = anOriginal;
        }

        public Component getListCellRendererComponent(JList list,
                                                      Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus)
        {
            JLabel label = (JLabel)(original.getListCellRendererComponent(list,
                                                                          value,
                                                                          index,
                                                                          isSelected,
                                                                          cellHasFocus));
            // Unselected cells get a 1-pixel empty border so they stay the same size as a selected
            // cell with its 1-pixel black line.
            if (isSelected)
                label.setBorder(blackLineBorder);
            else
                label.setBorder(unselectedBorder);
            label.setBackground( theColor );
            label.setForeground( Color.black );
            // Opaque is set so the control-colour background is actually painted.
            label.setOpaque( true );
            return label;
        }
    }



}
