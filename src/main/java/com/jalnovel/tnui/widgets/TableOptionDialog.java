/*
 * Builds a modal dialog that stacks an icon and top message, a scrolling table, a bottom message
 * and a row of option controls. Each part is a field created on first use by its getter, and
 * initialize installs the content pane built by getcontentPane. Each constructor then sets the
 * icon, options, default option, both messages and the table model, in that order. Each message
 * setter estimates the text's wrapped height in pixels, fixes the pane's preferred size to that
 * height and a width of 400, and resizes the dialog to fit. cleanUp drops every cached component,
 * so the getters build new ones on their next call.
 */
package com.jalnovel.tnui.widgets;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.tnui.app.Context;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.table.AbstractTableModel;

/**
 * Option dialog that shows an icon, a top message, a table and a bottom message above its options.
 */
public class TableOptionDialog extends OptionDialog
{
    private static final long serialVersionUID = 1L;
    /**
     * Each component field stays null until its getter first runs, and becomes null again after
     * cleanUp.
     */
    private JPanel controlPanel = null;
    private JLabel iconLabel = null;
    private JTextArea topMessagePane = null;
    private JTextArea bottomMessagePane = null;
    private JPanel contentPane = null;
    private BasicTable scrollPaneTable = null;
    private JScrollPane scrollPane = null;

    /**
     * Delegates with a null focus, so no option is made the default by this constructor.
     */
    public TableOptionDialog(Frame parent, String title, Object topMessage, Object bottomMessage,
            AbstractTableModel model, Object[] options, ImageIcon icon)
    {
        this(parent, title, topMessage, bottomMessage, model, options, null, icon);
    }


    public TableOptionDialog(Frame parent, String title, Object topMessage, Object bottomMessage,
            AbstractTableModel model, Object[] options, Object focus, ImageIcon icon)
    {
        // initialize must run first, because the setters below go through getters whose components
        // are placed in the content pane it installs. Both messages must be non-null, since
        // toString is called on them directly.
        super(parent, title, true);
        initialize();
        setIcon(icon);
        addOptions(options);
        setDefaultOption(focus);
        setMessage(topMessage.toString());
        setBottomMessage(bottomMessage.toString());
        // The model is applied after the messages have sized the dialog; the scroll pane's fixed
        // preferred size of 600 by 100 keeps the table from changing that size.
        getScrollPaneTable().setModel(model);

    }


    public TableOptionDialog(String title, Object topMessage, Object bottomMessage, AbstractTableModel model,
            Object[] options, ImageIcon icon)
    {
        // Uses the frame returned by Context.getFrame as the owner.
        this(Context.getFrame(), title, topMessage, bottomMessage, model, options, null, icon);
    }


    public TableOptionDialog(String title, Object topMessage, Object bottomMessage, AbstractTableModel model,
            Object[] options, Object focus, ImageIcon icon)
    {
        this(Context.getFrame(), title, topMessage, bottomMessage, model, options, focus, icon);
    }


    public TableOptionDialog(JDialog parent, String title, Object topMessage, Object bottomMessage,
            AbstractTableModel model, Object[] options, Object focus, ImageIcon icon)
    {
        // Same build sequence as the Frame-owner constructor, but owned by a dialog.
        super(parent, title, true);
        initialize();
        setIcon(icon);
        addOptions(options);
        setDefaultOption(focus);
        setMessage(topMessage.toString());
        setBottomMessage(bottomMessage.toString());
        getScrollPaneTable().setModel(model);

    }


    /**
     * Return the bottomMessagePane JTextArea property value.
     * 
     * @return JTextArea
     */
    private JTextArea getBottomMessagePane()
    {
        if (bottomMessagePane == null)
        {
            try
            {
                // Configured the same way as the top pane: read-only, disabled with black text so
                // it reads as a label, wrapping on word boundaries, and taking no focus.
                bottomMessagePane = new JTextArea();
                bottomMessagePane.setName("message2Pane");
                bottomMessagePane.setLineWrap(true);
                bottomMessagePane.setOpaque(false);
                bottomMessagePane.setBorder(new BasicBorders.MarginBorder());
                bottomMessagePane.setSelectionColor(SystemColor.control);
                bottomMessagePane.setMargin(new Insets(0, 0, 0, 3));
                bottomMessagePane.setDisabledTextColor(Color.black);
                bottomMessagePane.setEditable(false);
                bottomMessagePane.setEnabled(false);
                bottomMessagePane.setRequestFocusEnabled(false);
                bottomMessagePane.setSelectedTextColor(Color.black);
                bottomMessagePane.setWrapStyleWord(true);
                bottomMessagePane.setFont(new Font("sanserrif", 0, 12));
            }
            catch (Throwable ivjExc)
            {
                // A failure is only logged, so the getter returns whatever the field holds at that
                // point.
                handleException(ivjExc);
            }
        }
        return bottomMessagePane;
    }


    /**
     * Lays out a two-column grid: icon at (0,0), top message at (1,0), then the table, bottom
     * message and control panel each spanning both columns in rows 1 to 3.
     */
    private JPanel getcontentPane()
    {
        GridBagConstraints controlPanelConstraints = new java.awt.GridBagConstraints();
        GridBagConstraints iconLabelConstraints = new java.awt.GridBagConstraints();
        GridBagConstraints scrollPaneConstraints = new java.awt.GridBagConstraints();
        GridBagConstraints bottomMessageConstraints = new java.awt.GridBagConstraints();
        GridBagConstraints topMessageConstraints = new java.awt.GridBagConstraints();
        if (contentPane == null)
        {
            try
            {
                // The field is assigned before the nested getcontentPane calls below, so those
                // calls return this panel instead of recursing back into construction.
                contentPane = new JPanel();
                contentPane.setName("contentPane");
                contentPane.setLayout(new java.awt.GridBagLayout());

                controlPanelConstraints.gridx = 0;
                controlPanelConstraints.gridy = 3;
                controlPanelConstraints.gridwidth = 2;
                controlPanelConstraints.gridheight = 1;
                controlPanelConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                controlPanelConstraints.anchor = java.awt.GridBagConstraints.CENTER;
                controlPanelConstraints.weightx = 0.0;
                controlPanelConstraints.weighty = 0.0;
                controlPanelConstraints.insets = new Insets(5, 5, 5, 5);
                getcontentPane().add(getcontrolPanel(), controlPanelConstraints);

                iconLabelConstraints.gridx = 0;
                iconLabelConstraints.gridy = 0;
                iconLabelConstraints.gridwidth = 1;
                iconLabelConstraints.gridheight = 1;
                iconLabelConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;

                iconLabelConstraints.weightx = 0.0;
                iconLabelConstraints.weighty = 0.0;
                iconLabelConstraints.insets = new Insets(5, 5, 5, 5);

                getcontentPane().add(getIconLabel(), iconLabelConstraints);

                topMessageConstraints.gridx = 1;
                topMessageConstraints.gridy = 0;
                topMessageConstraints.gridwidth = 1;
                topMessageConstraints.gridheight = 1;
                topMessageConstraints.fill = java.awt.GridBagConstraints.BOTH;
                topMessageConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;

                // The top message is the only cell in its row with horizontal weight, so it takes
                // the width left over beside the icon.
                topMessageConstraints.weightx = 1.0;
                topMessageConstraints.weighty = 0.0;
                topMessageConstraints.insets = new Insets(5, 0, 5, 5);

                getcontentPane().add(getTopMessagePane(), topMessageConstraints);

                scrollPaneConstraints.gridx = 0;
                scrollPaneConstraints.gridy = 1;
                scrollPaneConstraints.gridwidth = 2;
                scrollPaneConstraints.gridheight = 1;
                scrollPaneConstraints.fill = java.awt.GridBagConstraints.BOTH;
                scrollPaneConstraints.anchor = java.awt.GridBagConstraints.CENTER;

                scrollPaneConstraints.weightx = 1.0;
                // The scroll pane is the only component with vertical weight, so all extra height
                // goes to the table when the dialog is resized.
                scrollPaneConstraints.weighty = 1.0;
                scrollPaneConstraints.insets = new Insets(0, 5, 5, 5);
                getcontentPane().add(getScrollPane(), scrollPaneConstraints);

                bottomMessageConstraints.gridx = 0;
                bottomMessageConstraints.gridy = 2;
                bottomMessageConstraints.gridwidth = 2;
                bottomMessageConstraints.gridheight = 1;
                bottomMessageConstraints.fill = java.awt.GridBagConstraints.BOTH;
                bottomMessageConstraints.anchor = java.awt.GridBagConstraints.WEST;

                bottomMessageConstraints.weightx = 0.0;
                bottomMessageConstraints.weighty = 0.0;
                bottomMessageConstraints.insets = new Insets(5, 5, 5, 5);

                getcontentPane().add(getBottomMessagePane(), bottomMessageConstraints);
            }
            catch (Throwable exception)
            {
                handleException(exception);
            }
        }
        return contentPane;
    }


    /**
     * Return the controlPanel JPanel property value.
     * 
     * @return JPanel
     */

    protected JPanel getcontrolPanel()
    {
        if (controlPanel == null)
        {
            try
            {
                controlPanel = new JPanel();
                controlPanel.setName("controlPanel");
                controlPanel.setFont(new Font("sansserif", 0, 12));
                controlPanel.setLayout(new java.awt.FlowLayout());
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return controlPanel;
    }


    /**
     * Return the iconLabel JLabel property value.
     * 
     * @return JLabel
     */
    private JLabel getIconLabel()
    {
        if (iconLabel == null)
        {
            try
            {
                iconLabel = new JLabel();
                iconLabel.setName("iconLabel");
                // This default icon, loaded from a relative file path, is replaced in every
                // constructor through setIcon.
                iconLabel.setIcon(new ImageIcon("..\\TNUI\\error.gif"));
                iconLabel.setText("");
                iconLabel.setRequestFocusEnabled(false);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return iconLabel;
    }


    /**
     * Counts how many lines one paragraph wraps to at lineWidth pixels, using the top pane's font.
     * Spaces are returned as tokens, so their widths count too. Example with lineWidth 400 and
     * token widths 150, 5, 200, 5 and 100: the running total reaches 460 on the last token, so the
     * count becomes 2 and the new line starts at 100. A single token wider than lineWidth still
     * counts as one line.
     */
    private int getLineHeight(String str, int lineWidth)
    {
        int totalLines = 1;
        int len = 0;
        int lineLength = 0;
        StringTokenizer aToken = new StringTokenizer(str, " ", true);
        String item = "";
        FontMetrics fMetrics = getToolkit().getFontMetrics(getTopMessagePane().getFont());
        while (aToken.hasMoreTokens())
        {
            item = aToken.nextToken();
            // len is in pixels
            len = fMetrics.stringWidth(item);
            lineLength += len;
            // The token that overflows starts the next line, so its width becomes the new running
            // total.
            if (lineLength > lineWidth)
            {
                totalLines++;
                lineLength = len;
            }
        }
        return totalLines;
    }


    /**
     * Returns the pixel height of a message: one line per paragraph plus the extra wrapped lines
     * of each paragraph, times the font's line height.
     */
    private int getMessageHeight(String str, int lineWidth)
    {
        StringTokenizer numMsgs = new StringTokenizer(str, "\n", true);
        StringTokenizer tmp = new StringTokenizer(str, "\n", false);
        // With delimiters returned, numMsgs counts both non-empty segments and newline characters,
        // while tmp counts segments only. The difference is the number of newlines. For "a\n\nb"
        // that is 4 minus 2, giving 3 lines, so a blank line is still counted.
        int lines = numMsgs.countTokens() - tmp.countTokens() + 1;
        String item = "";
        FontMetrics fMetrics = getToolkit().getFontMetrics(getTopMessagePane().getFont());
        while (tmp.hasMoreTokens())
        {
            item = tmp.nextToken();

            // getLineHeight returns at least 1 for each segment, and that first line is already in
            // the count, so only the extra wrapped lines are added.
            lines += getLineHeight(item, lineWidth) - 1;
        }
        return lines * fMetrics.getHeight();
    }


    /**
     * Return the scrollPane JScrollPane property value.
     * 
     * @return JScrollPane
     */
    private JScrollPane getScrollPane()
    {
        if (scrollPane == null)
        {
            try
            {
                scrollPane = new JScrollPane();
                scrollPane.setName("MainScrollPane");
                scrollPane.setPreferredSize(new java.awt.Dimension(600, 100));
                scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
                scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                // The field is assigned before getScrollPaneTable runs, because that getter calls
                // getScrollPane again and would otherwise recurse without end.
                scrollPane.setViewportView(getScrollPaneTable());
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return scrollPane;
    }


    /**
     * Return the scrollPaneTable property
     */
    public BasicTable getScrollPaneTable()
    {
        if (scrollPaneTable == null)
        {
            try
            {
                scrollPaneTable = new BasicTable();
                // The table header is added to the scroll pane's column header area by hand, so
                // the header stays visible while rows scroll.
                getScrollPane().setColumnHeaderView(scrollPaneTable.getTableHeader());
                getScrollPane().getViewport().setBackingStoreEnabled(true);
                scrollPaneTable.setBounds(0, 0, 200, 200);
                scrollPaneTable.setShowVerticalLines(false);
                scrollPaneTable.setShowHorizontalLines(false);
                // With auto-resize off, columns keep their own widths and the horizontal scroll
                // bar appears when they are wider than the viewport.
                scrollPaneTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                scrollPaneTable.setCopyEnabled(true);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return scrollPaneTable;
    }


    /**
     * Return the topMessagePane JTextArea property value.
     * 
     * @return JTextArea
     */
    private JTextArea getTopMessagePane()
    {
        if (topMessagePane == null)
        {
            try
            {
                topMessagePane = new JTextArea();
                topMessagePane.setName("messagePane");
                topMessagePane.setLineWrap(true);
                topMessagePane.setOpaque(false);
                topMessagePane.setBorder(new BasicBorders.MarginBorder());
                topMessagePane.setSelectionColor(SystemColor.control);
                topMessagePane.setMargin(new Insets(0, 0, 0, 3));
                topMessagePane.setDisabledTextColor(Color.black);
                topMessagePane.setEditable(false);
                topMessagePane.setEnabled(false);
                topMessagePane.setRequestFocusEnabled(false);
                topMessagePane.setSelectedTextColor(Color.black);
                topMessagePane.setWrapStyleWord(true);
                topMessagePane.setFont(new Font("sanserrif", 0, 12));
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return topMessagePane;
    }


    private void handleException(Throwable exception)
    {
        // Passes every construction failure in this dialog to Context.logError rather than
        // rethrowing it.
        Context.logError(exception);
    }


    protected void initialize()
    {
        setName("DeleteDialog");
        setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
        setFont(new Font("sansserif", 0, 12));
        // This starting size is replaced by setDialogSize, which the constructors reach through
        // setMessage and setBottomMessage.
        setSize(450, 150);
        setModal(true);
        setResizable(true);
        setContentPane(getcontentPane());
    }


    public static void main(String[] args)
    {
        // Exits at once with status 0; the catch only prints the stack trace to standard output.
        try
        {
            System.exit(0);
        }
        catch (Throwable exception)
        {
            System.err.println("Exception occurred in main() of javax.swing.JDialog");
            exception.printStackTrace(System.out);
        }
    }


    public void setBottomMessage(String message)
    {
        getBottomMessagePane().setText(message);
        // The height is measured with the top pane's font metrics, because getMessageHeight reads
        // that font for both panes.
        Dimension d = new Dimension(400, getMessageHeight(message, 400));
        getBottomMessagePane().setPreferredSize(d);
        setDialogSize();
    }


    public void setDialogSize()
    {
        // Adds 50 pixels to the preferred height, so the dialog is taller than its laid-out
        // content.
        int y = getPreferredSize().height + 50;
        setSize(getPreferredSize().width, y);
        validate();
    }


    /**
     * Sets the icon associated with this message
     * 
     * @param message
     *            the ImageIcon to set
     */
    private void setIcon(ImageIcon message)
    {
        // A null icon clears the label. The label is then invalidated and validated again, so the
        // layout reflects the icon's size.
        getIconLabel().setIcon(message);
        invalidate();
        validate();
    }


    /**
     * Sets the text displayed by the message.
     * 
     * @param message
     *            the String to display
     */
    public void setMessage(String message)
    {
        getTopMessagePane().setText(message);
        // Fixing the preferred height to the estimated wrapped height lets the layout leave room
        // for every line, since the text area's own preferred size would not reflect wrapping at
        // 400 pixels.
        Dimension d = new Dimension(400, getMessageHeight(message, 400));
        getTopMessagePane().setPreferredSize(d);
        setDialogSize();
        validate();
    }


    /**
     * Only clears the cached references; components already placed in the dialog stay there. Any
     * later getter call builds a fresh, unattached component.
     */
    public void cleanUp()
    {
        controlPanel = null;
        iconLabel = null;
        topMessagePane = null;
        scrollPane = null;
        scrollPaneTable = null;
        bottomMessagePane = null;
        contentPane = null;
    }
}
