package com.jalnovel.tnui.comms.terminal.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.util.StringTokenizer;

/**
 * Renders text file to printing media.
 * <p>
 * Color information is not preserved.
 */
public class TextPageRenderer {
  private static final int X_OFFSET = 50;

  private static final int Y_OFFSET = 50;

  private static final Font DEFAULT_FONT = new Font("Monospaced", Font.PLAIN, 12);

  private int pageHeight;

  private Font font;

  private PrintJob printJob;

  private String text;

  /**
   * Constructs a renderer that can render text to the printing media represented by the specified
   * <code>PrintJob</code> at the default font: 12 point Monospaced.
   * 
   * @param text the text to be rendered
   * @param printJob encapsulates the printing media related information
   */
  public TextPageRenderer(String text, PrintJob printJob) {
    this(text, printJob, DEFAULT_FONT);
  }

  /**
   * Constructs a renderer that can render text to the printing media represented by the specified
   * <code>PrintJob</code> at the specified font.
   * 
   * @param text the text to render
   * @param printJob the printing media related information encapsulated in <code>PrintJob</code>
   * @param font the font to use to render text
   */
  public TextPageRenderer(String text, PrintJob printJob, Font font) {
    this.font = font;
    this.printJob = printJob;
    this.text = text;
    pageHeight = printJob.getPageDimension().height;
  }

  /**
   * Renders text to printing media.
   */
  public void render() {
    // Starting at 1 puts the first baseline one font height below the top margin: 50 + 12 = 62 at
    // 12 point.
    int lineCount = 1;
    int fontSize = font.getSize();
    Graphics g = printJob.getGraphics();

    g.setFont(font);
    g.setColor(Color.black);

    // Both characters are delimiters and runs of them collapse, so "\r\n" is one break and blank
    // lines are dropped. Empty text draws nothing but still takes one page's Graphics.
    StringTokenizer st = new StringTokenizer(text, "\n\r");

    while (st.hasMoreTokens()) {
      g.drawString(st.nextToken(), X_OFFSET, Y_OFFSET + lineCount * fontSize);

      // Breaks when the text height plus both margins reaches the page height. At 12 point on a
      // 792-high page, line 57 gives 684 + 100 = 784, still below; line 58 gives 696 + 100 = 796,
      // so the break comes after line 58.
      if (((lineCount * fontSize) + (Y_OFFSET * 2)) >= pageHeight) {
        // Disposing a PrintJob Graphics sends that page; the next getGraphics starts a new page.
        g.dispose();

        lineCount = 1;
        g = printJob.getGraphics();

        g.setFont(font);
        g.setColor(Color.black);
      } else {
        lineCount++;
      }
    }

    // Sends the last page.
    g.dispose();
  }
}
