package com.jalnovel.common.widgets;

import com.jalnovel.common.widgets.ui.ComboUI;
import com.jalnovel.optical.nodalmanager.StatusItem;
import com.jalnovel.tnui.TnuiResources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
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
import javax.swing.DefaultListCellRenderer;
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

/**
 *
 * The BasicStatusPanel is responsible for processing and showing status information.
 *
 */
public class BasicStatusPanel extends JPanel
{


    protected Color theColor;
    protected JPanel progressPanel = new JPanel(new BorderLayout());
    protected JPanel dummy = new JPanel(new BorderLayout());
    protected JProgressBar progressBar;
    protected JComboBox actions = new JComboBox();
    protected DefaultComboBoxModel dcbm;

    private Action copyAction = new CopyClass();
    /** Maximum number of log entries allowed */
    private int maxEntries;

    /**
     * Defaults the maximum size of the ring to 10.
     */
    public BasicStatusPanel()
    {
        // Ten entries are kept when no size is given.
        this(10);
    }

    /**
     * Creates a BasicStatusPanel with arg size for the ring.
     * @param arg the size of the ring (number of entries)
     */
    public BasicStatusPanel(int arg)
    {
        // Out-of-range sizes are not rejected: below 1 becomes 10, above 100 is capped at 100.
        maxEntries = arg;
        if (maxEntries < 1)
        {
            maxEntries = 10;
        }

        if (maxEntries > 100)
        {
            maxEntries = 100;
        }


        init();
    }

    /** Inner class to perform the copy function. */
    private class CopyClass extends AbstractAction
    {
        public void actionPerformed(ActionEvent ae)
        {
            processStatusCopy();
        }
    }

    void init()
    {
        theColor = UIManager.getColor("control");
        if (theColor == null)
        {
            theColor = Color.lightGray;
        }

        actions.setRenderer(new MyRenderer());
        actions.setEditable(false);
        actions.setUI(new ComboUI());
        actions.setEnabled(false);
        actions.setBackground(theColor);

        dcbm = new DefaultComboBoxModel();
        actions.setModel(dcbm);

        InputMap im = actions.getInputMap();
        // Ctrl or the platform command key plus C on the combo copies all status lines to the
        // clipboard.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, TnuiResources.CTRL_CMD), "COPY");
        ActionMap am = actions.getActionMap();
        am.put("COPY", copyAction);

        setLayout(new GridBagLayout());
        progressBar = new JProgressBar();
        progressPanel.add(progressBar, BorderLayout.CENTER);
        // A 1x1 preferred size lets the surrounding panel, fixed at 150 pixels wide, set the bar's
        // size instead of the bar itself.
        progressPanel.setPreferredSize(new Dimension(1, 1));
        progressBar.setBorder(null);
        dummy.setPreferredSize(new Dimension(150, 1));
        dummy.setMinimumSize(new Dimension(150, 1));
        dummy.add(progressPanel, BorderLayout.CENTER);
        // Borrowing the combo border makes the progress area match the combo visually.
        dummy.setBorder(actions.getBorder());
        add(dummy,
            new GridBagConstraints(0, 0,
                                   1, 1,
                                   0.0, 0.0,
                                   GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                   new Insets(0, 3, 0, 3), 0, 0));
        // Only the combo gets horizontal weight, so it absorbs extra width while the progress area
        // stays at 150.
        add(actions,
            new GridBagConstraints(1, 0,
                                   1, 1,
                                   1.0, 0.0,
                                   GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                   new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Disposes of the components.
     */
    public void cleanUp()
    {
        DefaultComboBoxModel dcbm = (DefaultComboBoxModel) actions.getModel();
        dcbm.removeAllElements();
        ActionMap am = actions.getActionMap();
        am.remove("COPY");
        // After cleanup the panel cannot be used again; calls that touch the combo will fail.
        copyAction = null;
        remove(actions);
        actions = null;
        dcbm = null;
    }

    /**
     * Sets the maximum size of the ring to the arg.
     * @param entries the number of entries to keep in the ring
     */
    public synchronized void setMaxEntries(int entries)
    {
        // Values outside 1 to 100 are ignored here, unlike the constructor, which clamps them.
        if (entries >= 1 && entries <= 100)
        {
            maxEntries = entries;
            if (dcbm.getSize() > maxEntries)
            {
                // Trimming removes from the end, where the oldest entries sit, since new items are
                // inserted at index 0.
                while (dcbm.getSize() > maxEntries)
                {
                    dcbm.removeElementAt(dcbm.getSize() - 1);
                }
            }
        }

    }

    /**
     * Copies the status messages to the clipboard.
     */
    protected synchronized void processStatusCopy()
    {
        // Nothing to copy
        if (dcbm.getSize() == 0)
        {
            return;
        }

        StringBuffer sb = new StringBuffer();
        sb.append("");
        for (int x = 0; x < dcbm.getSize(); x++)
        {
            // Lines are joined with newlines and none is added after the last, newest first.
            if (x > 0)
            {
                sb.append("\n");
            }

            sb.append(dcbm.getElementAt(x).toString());
        }

        StringSelection ss = new StringSelection(sb.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
    }

    /**
     * Returns the progress bar of the panel.
     * @return the progress bar
     */
    public JProgressBar getProgressBar()
    {
        return (progressBar);
    }

    /**
     * Adds a status item to the top of the list.
     * @param item the status text to add.
     */
    public synchronized void addStatusItem(final String item)
    {
        if (item == null)
        {
            return; // Nothing to do here, we're not logging this
        }

        Runnable myRunnable = new Runnable()
        {
            public void run()
            {
                // The list is full exactly at maxEntries, so the oldest entry at the end is
                // dropped before the new one goes in.
                if (dcbm.getSize() == maxEntries)
                {
                    dcbm.removeElementAt(maxEntries - 1);
                }

                dcbm.insertElementAt(new StatusItem(null, item), 0);
                dcbm.setSelectedItem(dcbm.getElementAt(0));
                actions.setSelectedIndex(0);
                actions.setEnabled(true);
            }
        };
        // Run directly on the event dispatch thread, otherwise queue it there
        if (SwingUtilities.isEventDispatchThread())
        {
            myRunnable.run();
        }
        else
        {
            EventQueue.invokeLater(myRunnable);
        }
    }

    /**
     * The renderer for the items in the BasicStatusPanel combo box.
     */
    class MyRenderer implements ListCellRenderer
    {
        private ListCellRenderer dlcr = new DefaultListCellRenderer();

        /**
         * Gets the renderer component for a cell item.
         * @param list the JList
         * @param value the value of the item
         * @param index the index of the item (cell)
         * @param isSelected whether the item is selected or not
         * @param cellHasFocus whether the cell has focus or not
         * @return the component to display for this item
         */
        public Component getListCellRendererComponent(JList list,
                                                      Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus)
        {
            JLabel jl = (JLabel) dlcr.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // The selected item gets a black outline since the background is forced to the panel
            // colour for every cell.
            if (isSelected)
            {
                jl.setBorder(BorderFactory.createLineBorder(Color.black));
            }
            jl.setBackground(theColor);
            jl.setForeground(Color.black);
            jl.setOpaque(true);
            return (jl);
        }
    }
}
