package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRIcons;
import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.widgets.table.BasicTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JTextField;
import javax.swing.JViewport;

/** My view port to eventually display a tip on how to fill the table */
class MyViewPort extends JViewport implements MultiNodesBLSRResource
{
    private static final long serialVersionUID = 1L;

    static final int          iconPadding      = 4;
    static final int          iconSize         = 24;
    /**
     * A missing icon gives a null image, and drawTextLine then draws that tip line as text only.
     */
    static final Image        insertIcon       = ( MultiNodesBLSRIcons.INSERT_NODE_ICON == null ) ? null
                                                   : MultiNodesBLSRIcons.INSERT_NODE_ICON.getImage();
    static final Image        loadNeIcon       = ( MultiNodesBLSRIcons.LOAD_NE_DATA_ICON == null ) ? null
                                                   : MultiNodesBLSRIcons.LOAD_NE_DATA_ICON.getImage();
    static final Image        loadFileIcon     = ( MultiNodesBLSRIcons.LOAD_CONF_ICON == null ) ? null
                                                   : MultiNodesBLSRIcons.LOAD_CONF_ICON.getImage();
    static final Image        importIcon       = ( MultiNodesBLSRIcons.IMPORT_CONF_ICON == null ) ? null
                                                   : MultiNodesBLSRIcons.IMPORT_CONF_ICON.getImage();

    int                       xOffset          = 10;
    int                       yOffset          = 0;
    int                       fontHeight       = 0;
    int                       fontDescent      = 0;
    Color                     background       = Color.WHITE;

    public void paint(final Graphics g)
    {
        super.paint(g);

        // if no data to display
        Component realView = super.getView();

        if ( !( realView instanceof BasicTable ) )
        {
            return; // nothing to do when the table is not shown
        }
        BasicTable theTable = (BasicTable) realView;

        // The hint is painted only over an empty table; any row turns it off.
        int count = theTable.getModel().getRowCount();

        if ( count > 0 )
        {
            return; // no paint required, the table is filled by the user
        }

        // no data, paint tip on how to fill the table

        background = theTable.getBackground();

        // get font information
        JTextField tmpField = new JTextField("X"); //$NON-NLS-1$
        FontMetrics metrics = tmpField.getFontMetrics(tmpField.getFont());
        fontHeight = metrics.getHeight();// includes descent
        fontDescent = metrics.getDescent();

        // reset y offset, to start again from the top
        yOffset = 0;

        // draw the tip lines
        drawTextLine(g, null, "TIPS.L1"); //$NON-NLS-1$
        // An empty key gives a blank spacer line, as long as getStringSafely returns empty for it.
        drawTextLine(g, null, ""); //$NON-NLS-1$

        drawTextLine(g, insertIcon, "TIPS.INSERT"); //$NON-NLS-1$
        drawTextLine(g, loadNeIcon, "TIPS.LOAD_NE"); //$NON-NLS-1$
        drawTextLine(g, loadFileIcon, "TIPS.LOAD_FILE"); //$NON-NLS-1$
        drawTextLine(g, importIcon, "TIPS.IMPORT_FILE"); //$NON-NLS-1$

    }

    private void drawTextLine(Graphics g, Image icon, String bundleKey)
    {

        // get initial position
        int xPos = xOffset;
        int yPos = yOffset;

        // first draw the icon at the given x/y position
        if ( icon != null )
        {
            // set XOR mode to make background transparent in the image
            // for color model having an alpha channel
            g.setXORMode(background);

            yPos += iconPadding;
            g.drawImage(icon, xPos, yPos, iconSize, iconSize, background, null);

            // make the text start at the reached the end of the image to the
            // right
            xPos += ( iconSize + iconPadding );
            // Put the text baseline at the bottom of the icon less the font descent, so the text
            // aligns with the icon. With font descent 4, the baseline is at yOffset + 4 + 20.
            yPos += ( iconSize - fontDescent );
        }
        else
        {
            yPos += fontHeight;
        }

        // then display the text at the given x/y position, aligned on the icon
        String text = bundle.getStringSafely(bundleKey);
        g.drawString(text, xPos, yPos);

        // increments the top offset for the next text
        if ( icon == null )
        {
            // Text-only lines move down one font height. Icon lines move down iconSize +
            // iconPadding, which is 28 pixels.
            yOffset = yPos;
        }
        else
        {
            yOffset += ( iconSize + iconPadding );
        }
    }
}
