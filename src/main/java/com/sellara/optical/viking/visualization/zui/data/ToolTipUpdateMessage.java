package com.sellara.optical.viking.visualization.zui.data;

import com.sellara.optical.viking.visualization.zui.engine.ToolTipInfoI;

import java.awt.Component;

import javax.swing.JLabel;

/**
 * A tool tip of one or more lines of text.
 */
public class ToolTipUpdateMessage implements ToolTipInfoI {

    public enum Alignment {
        LEFT, CENTER, RIGHT
    }

    private final Alignment alignment;
    private final String[] lines;

    public ToolTipUpdateMessage(String... lines) {
        this(Alignment.CENTER, lines);
    }

    public ToolTipUpdateMessage(Alignment alignment, String... lines) {
        this.alignment = alignment;
        // Cloned, so that later changes to the caller's array do not alter the tool tip.
        this.lines = lines.clone();
    }

    @Override
    public Component getComponent() {
        // The lines are joined with newlines, which getLabelText splits again. A line that itself
        // holds a newline therefore shows as two lines.
        return new JLabel(getLabelText(alignment, String.join("\n", lines)));
    }

    /**
     * @return the text as the HTML of a label, aligned, with each line of the text on a line
     */
    public static String getLabelText(Alignment alignment, String text) {
        // The lower-cased enum names give left, center or right for the align attribute.
        StringBuilder html = new StringBuilder("<html><div align=\"").append(alignment.name().toLowerCase())
                .append("\">");
        // A null text gives one empty line. split drops trailing empty strings, so "a\n\n" yields
        // only the line a.
        String[] textLines = (text == null ? "" : text).split("\n");
        for (int i = 0; i < textLines.length; i++) {
            if (i > 0) {
                html.append("<br>");
            }
            // & must be escaped first. Done afterwards, it would turn &lt; into &amp;lt;.
            // Unescaped, < and > in the text would be read as HTML tags.
            html.append(textLines[i].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
        }
        return html.append("</div></html>").toString();
    }
}
