package com.jalnovel.common.widgets.url;

import java.awt.Graphics;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.FieldView;
import javax.swing.text.JTextComponent;
import javax.swing.text.Segment;
import javax.swing.text.Utilities;

/**
 * View of a JURLField: the document holds the clear URL, the view draws its display form, in which
 * the password is hidden behind echo characters. Both forms have the same length.
 */
class URLView extends FieldView {

    URLView(Element elem) {
        super(elem);
    }

    protected int drawUnselectedText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException {
        JTextComponent field = (JTextComponent) getContainer();
        g.setColor(field.isEnabled() ? field.getForeground() : field.getDisabledTextColor());
        return drawDisplayText(g, x, y, p0, p1);
    }

    protected int drawSelectedText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException {
        g.setColor(((JTextComponent) getContainer()).getSelectedTextColor());
        return drawDisplayText(g, x, y, p0, p1);
    }

    private int drawDisplayText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException {
        // Only a JURLField has a display form; for any other container the empty text falls back
        // to the document text below, unless the range is empty.
        String text = (getContainer() instanceof JURLField) ? ((JURLField) getContainer()).getUrl().getDisplayUrl() : "";
        // A shorter display text means the URL has not caught up with an edit yet.
        if (text.length() < p1) {
            // Not yet in step with the document: draw the document text.
            text = getDocument().getText(0, getDocument().getLength());
        }
        // p0 and p1 are document offsets; they are valid in the display text only because both
        // forms have the same length.
        return Utilities.drawTabbedText(new Segment(text.toCharArray(), p0, p1 - p0), x, y, g, this, p0);
    }
}
