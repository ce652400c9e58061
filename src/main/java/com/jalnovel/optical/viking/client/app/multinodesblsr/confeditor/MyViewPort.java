/*
 * Paints the viewport's view normally, then, only when that view is a BasicTable whose model has
 * no rows, draws six resource-bundle text lines over it, four of them headed by an icon. paint
 * measures a text field's font, resets yOffset and calls drawTextLine once per line. The fields
 * yOffset, fontHeight, fontDescent and background are shared state that paint must set before each
 * drawTextLine call, and each call moves yOffset down for the next.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRIcons;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JTextField;
import javax.swing.JViewport;

class MyViewPort extends JViewport  implements MultiNodesBLSRResource {
    /**
     * Pixel padding and drawn square size for icons, used in drawTextLine's layout.
     */
    static final int iconPadding = 4;

    static final int iconSize = 24;

    /**
     * Each icon image is null when its source icon is null, and drawTextLine then lays that line
     * out as plain text.
     */
    static final Image insertIcon = (MultiNodesBLSRIcons.INSERT_NODE_ICON == null) ? null
            : MultiNodesBLSRIcons.INSERT_NODE_ICON.getImage();

    static final Image loadNeIcon = (MultiNodesBLSRIcons.LOAD_NE_DATA_ICON == null) ? null
            : MultiNodesBLSRIcons.LOAD_NE_DATA_ICON.getImage();

    static final Image loadFileIcon = (MultiNodesBLSRIcons.LOAD_CONF_ICON == null) ? null
            : MultiNodesBLSRIcons.LOAD_CONF_ICON.getImage();

    static final Image importIcon = (MultiNodesBLSRIcons.IMPORT_CONF_ICON == null) ? null
            : MultiNodesBLSRIcons.IMPORT_CONF_ICON.getImage();

    int xOffset = 10;

    int yOffset = 0;

    int fontHeight = 0;

    int fontDescent = 0;

    Color background = Color.WHITE;

    @Override
    public void paint(final Graphics g) {
        /* Refresh the graphics. */
        super.paint(g);

        /* Tips are only drawn over an empty table. */
        final Component realView = super.getView();
        if (!(realView instanceof BasicTable)) {
            return;
        }
        final BasicTable theTable = (BasicTable) realView;
        // A single row in the model stops the tips from being drawn.
        final int count = theTable.getModel().getRowCount();

        if (count > 0) {
            return;
        }
        background = theTable.getBackground();

        // compute drawing offset from tooltip text
        final JTextField tmpField = new JTextField("X");
        final FontMetrics metrics = tmpField.getFontMetrics(tmpField.getFont());
        fontHeight = metrics.getHeight();
        fontDescent = metrics.getDescent();

        // draw table's tooltip
        yOffset = 0;
        // With fontHeight 16, the baselines fall at 16 and 32; the first icon is then drawn at y
        // 36 with its text at x 38.
        drawTextLine(g, null, "TIPS.L1");
        drawTextLine(g, null, "");
        drawTextLine(g, insertIcon, "TIPS.INSERT");
        drawTextLine(g, loadNeIcon, "TIPS.LOAD_NE");
        drawTextLine(g, loadFileIcon, "TIPS.LOAD_FILE");
        drawTextLine(g, importIcon, "TIPS.IMPORT_FILE");
    }

    private void drawTextLine(final Graphics g, final Image icon, final String bundleKey) {
        // icon & text offset
        int xPos = xOffset;
        int yPos = yOffset;

        if (icon != null) {
            // draw the icon, then place the text beside it
            g.setXORMode(background);
            yPos += iconPadding;
            // XOR mode is never reset here, so it stays on for this text and later lines.
            g.drawImage(icon, xPos, yPos, iconSize, iconSize, background, null);
            xPos += iconSize + iconPadding;
            yPos += iconSize - fontDescent;
        } else {
            // put the text at the bottom of drawing region
            yPos += fontHeight;
        }
        // draw text at specified offset
        final String text = bundle.getStringSafely(bundleKey);
        g.drawString(text, xPos, yPos);

        // setup for next drawing loop
        if (icon == null) {
            yOffset = yPos;
        } else {
            // Icon lines always advance 28 pixels, whatever the font height.
            yOffset += iconSize + iconPadding;
        }
    }
}  // End of MyViewPort.
