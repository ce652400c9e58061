package com.jalnovel.common.print;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;
import javax.swing.text.View;
import javax.swing.text.html.HTMLDocument;

/** Class to allow printing of JEditorPane.
 * Adds header printing to JEditorPane.
 *
 */
public class PrintTextPane {
    /* Fonts used for header printing */
    private static final Font hdrFontFirstLine = new Font("Serif", Font.BOLD, 14);

    private static final Font hdrFontSecondLine = new Font("Serif", Font.BOLD, 12);

    /** used to number print windows */
    private static int printRunNumber = 1;
    
    /**
     * The page header text is read from the print resource bundle.
     */
    public static final String DEFAULT_PAGE_HDR = PrintResource.pbundle.getStringSafely("Print.Page");

    /** Runnable that shows the print dialog and prints the pane
     * on its own thread.
     */
    class PrintRun implements Runnable {
        /** Printable copy of the editor pane. */
        private PrintableTextPane printPane;

        PrintRun(JEditorPane aTextPane, boolean hdrPrintingOn, String hdrLine1,
                 String hdrLine2, String pageHdr) {
            // A separate pane shares the source document but has its own size. Resizing it to the
            // page leaves the pane on screen untouched.
            printPane = new PrintableTextPane();
            /* Set kit and doc on printable pane before adding
             * to any window.
             */
            printPane.setEditorKit(aTextPane.getEditorKit());
            printPane.setDocument(aTextPane.getDocument());

            /* Add the editor pane to window and pack, so it is laid out.
             */
            JFrame window = new JFrame();
            window.getContentPane().add(printPane);
            window.pack();

            // The header settings are applied after layout. They affect only printing, not the
            // pane's size.
            printPane.setHeaderPrintingOn(hdrPrintingOn);
            printPane.setHeader(hdrLine1, hdrLine2, pageHdr);
        }

        public void run() {
            // Create PrinterJob & pageFormat instances
            PrinterJob prnJob = PrinterJob.getPrinterJob();
            PageFormat pageFormat = prnJob.defaultPage();
            // Make printable (to be Printable, must have print() method).
            prnJob.setPrintable(printPane, pageFormat);

            // If the user cancels the dialog, nothing is printed.
            if (prnJob.printDialog()) {
                try {
                    prnJob.print();
                } catch (RuntimeException e) {
                    System.err.println("Printing error (Runtime): "
                                       + Thread.currentThread().getName()
                                       + "\n"
                                       + e.getMessage());
                } catch (PrinterException e) {
                    System.err.println("Printing error (Printer): "
                                       + Thread.currentThread().getName()
                                       + "\n"
                                       + e.getMessage());
                }
            }
            // Set objects to null and run garbage collection, just incase.
            pageFormat = null;
            prnJob = null;
            System.gc();
        }

    }

    /**
     * Class to print part of a document within a JEditorPane.
     * The document to print is shown in this pane, which is the
     * printable of the print job.
     * For custom header printing two lines of text can be set,
     * as well as the page header before the page number.
     */
    class PrintableTextPane extends JEditorPane implements Printable {
        private static final long serialVersionUID = -785235505691244009L;

        /** Flag to turn header printing on or off.   */
        private boolean headerPrintingOn = false;

        /** Text for first line of header (left justified). */
        private String headerFirstLeft = null;
        /** Text for second line of header (left justified). */
        private String headerSecondLeft = null;
        /** Text for all pages before number. */
        private String pageHdr = null;

        /** The current page number being drawn */
        int currentPageIndex = -1;

        /**
         * This is set after the first header is drawn. It is never cleared, so every print of this
         * pane reuses those header positions.
         */
        private boolean headerInitialized;

        /** Total height taken by the header. */
        private int hdrHeight;

        /** X location of first line, left justified. */
        private int hdrFirstLeftX;
        /** Y location of first line, left justified. */
        private int hdrFirstLeftY;

        /** X location of second line, left justified. */
        private int hdrSecondLeftX;
        /** Y location of second line, left justified. */
        private int hdrSecondLeftY;

        /** Page y end position, for last page to print */
        private double pageYEnd = 0d;

        /** Page y start position, for size of pages printed */
        private double pageYStart = 0d;

        /** Flag to check whether width of text-pane should
         * be scaled to match page. */
        private boolean scaleWidthToFit = true;

        /** Create printable version of document within a text-pane.
         */
        PrintableTextPane() {
            this.setName("PrintableTextPane");
            this.setBackground(Color.WHITE);
            // This pane paints straight to the printer graphics with no off-screen buffer.
            this.setDoubleBuffered(false);
        }

        /** Prints the content of text-pane onto the page.
         * @param g graphics of the page
         * @param pageFormat format of the page
         * @param pageIndex index of the page to print
         * @return PAGE_EXISTS if the page was printed, NO_SUCH_PAGE otherwise
         */
        public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
            // Cast argument to Graphics2D and initialise local variables
            Graphics2D g2 = (Graphics2D) g;
            double scale = 1;
            int pageWidth = (int) pageFormat.getImageableWidth();

            // Set textPane component size
            setSize(pageWidth, Integer.MAX_VALUE);

            // Update the layout
            validate();

            // Get the root view of the component
            View rootView = getUI().getRootView(this);

            // Scale down when pane is wider than the page
            if (scaleWidthToFit && getMinimumSize().getWidth() > pageWidth) {
                scale = pageWidth / getMinimumSize().getWidth();
                g2.scale(scale, scale);
            }

            // Set clip and graphics
            g2.setClip((int) (pageFormat.getImageableX() / scale),
                       (int) (pageFormat.getImageableY() / scale),
                       (int) (pageFormat.getImageableWidth() / scale),
                       (int) (pageFormat.getImageableHeight() / scale));
            // print may be called more than once for the same page index, so the page offsets
            // advance only when a new index arrives. pageYStart adds the previous page's usable
            // height. pageYEnd starts at the full clip height, and printView lowers it to the top
            // of the first leaf that did not fit. For example, clip 700 with a cut leaf at y 650
            // gives a next page that starts 650 lower.
            if (pageIndex > currentPageIndex) {
                currentPageIndex = pageIndex;
                pageYStart += pageYEnd;
                pageYEnd = g2.getClipBounds().getHeight();
            }
            g2.translate(g2.getClipBounds().getX(), g2.getClipBounds().getY());

            if (headerPrintingOn) {
                // If there is a page header to print, print it.
                printHeader(g2, pageFormat, currentPageIndex + 1);

                // The body is shifted below the header by hdrHeight, so the header and the body
                // never overlap.
                g2.translate(g2.getClipBounds().getX(),
                             g2.getClipBounds().getY() + hdrHeight);
            }
            // Print visible portion of text-pane
            Rectangle allocation = new Rectangle(0, (int) -pageYStart, (int) getMinimumSize().getWidth(),
                                                 (int) getPreferredSize().getHeight());
            // A false result means no leaf ends below the header line on this page. The document
            // is then finished, so the offsets are reset to let the same pane print again from
            // page one.
            if (printView(g2, allocation, rootView)) {
                return PAGE_EXISTS;
            } else {
                // Reset page positions, for next document print
                pageYStart = 0d;
                pageYEnd = 0d;
                currentPageIndex = -1;
                return NO_SUCH_PAGE;
            }
        }

        /** Draws the header: the first line, the second line and
         * the page number, right justified on the second line.
         * Header positions are computed on the first call.
         *
         * @param g2 graphics to draw with
         * @param pageFormat format of the page
         * @param pageNumber number of the page printed
         */
        private void printHeader(Graphics2D g2, PageFormat pageFormat,
                                 int pageNumber) {
            /* For reseting font in considered graphics. */
            Font originalFont = g2.getFont();
            FontMetrics fm = null;

            /* Header positions only set once per print, based on first header. */
            if (!headerInitialized) {
                hdrHeight = 0;
                hdrFirstLeftX = g2.getClipBounds().x;
                hdrFirstLeftY = g2.getClipBounds().y;
            }
            if (headerFirstLeft != null && headerFirstLeft.length() > 0) {
                /* Header line 1 - left justified. */
                g2.setFont(hdrFontFirstLine);
                /* Initialise baseline and height of header. */
                if (!headerInitialized) {
                    fm = g2.getFontMetrics();
                    hdrFirstLeftY += fm.getAscent();
                    hdrHeight = fm.getHeight();
                }
                g2.drawString(headerFirstLeft, hdrFirstLeftX, hdrFirstLeftY);
            }

            /* Header line 2 - left justified, and page number right
             * justified
             */
            g2.setFont(hdrFontSecondLine);
            fm = g2.getFontMetrics();
            /* Position for line 2 calculated from metrics, and pageHdr. */
            if (!headerInitialized) {
                hdrSecondLeftX = g2.getClipBounds().x;
                // Line two sits one line height plus leading below line one. If line one is empty
                // or null, hdrFirstLeftY stays at the clip top, and line two starts one line down.
                hdrSecondLeftY = hdrFirstLeftY + fm.getHeight()
                        + fm.getLeading();
                // The header height counts line two twice, which leaves a blank line between the
                // header and the body. For example, a line one height of 17, with a line two
                // height of 15 and leading 1, gives 17 + 16 + 16 = 49.
                hdrHeight += fm.getHeight() + fm.getLeading();
                hdrHeight += fm.getHeight() + fm.getLeading();
            }

            /* Print out second line and page number. */
            if (headerSecondLeft != null && headerSecondLeft.length() > 0) {
                g2.drawString(headerSecondLeft, hdrSecondLeftX,
                              hdrSecondLeftY);
            }
            StringBuffer page = new StringBuffer();
            // A null page header prints just the number.
            if (pageHdr != null) {
                page.append(pageHdr);
            }
            page.append(pageNumber);
            String strPage = page.toString();
            // The page number is right justified: x is the imageable width minus the string width.
            // For example, width 468 and text width 48 give x 420.
            double hdrPagePosX = pageFormat.getImageableWidth()
                    - fm.stringWidth(strPage);
            g2.drawString(strPage, (int) hdrPagePosX, hdrSecondLeftY);
            g2.setFont(originalFont);

            if (!headerInitialized) {
                headerInitialized = true;
            }
        }

        /** Recursively print a view tree.
         * Leaf views that fit within the clip are painted; the first
         * leaf that does not fit marks the end of the page.
         *
         * @param g2 Graphics to render with
         * @param allocation Box where view is rendered
         * @param view View hierarchy to render
         * @return boolean if page exists in this print job.
         */
        private boolean printView(Graphics2D g2, Shape allocation, View view) {
            boolean pageExists = false;
            Rectangle clipR = g2.getClipBounds();

            // Only leaves are painted. Containers just pass each child its allocation, and a null
            // child allocation skips that child.
            if (view.getViewCount() > 0) {
                for (int i = 0; i < view.getViewCount(); i++) {
                    Shape childAllocation = view.getChildAllocation(i, allocation);
                    if (childAllocation != null) {
                        View childView = view.getView(i);
                        if (printView(g2, childAllocation, childView)) {
                            pageExists = true;
                        }
                    }
                }
            } else {
                // Bounds of this leaf view.
                Rectangle bounds = allocation.getBounds();
                // Check if there is a page (view ends below the header)
                if (bounds.getMaxY() >= clipR.getY() + hdrHeight) {
                    pageExists = true;
                    // Check if component is bigger than space allocated to print.
                    if (bounds.getHeight() > clipR.getHeight()
                            && allocation.intersects(clipR)) {
                        view.paint(g2, allocation);
                    } else if (bounds.getY() >= clipR.getY() + hdrHeight) {
                        if (bounds.getMaxY() <= clipR.getMaxY()) {
                            view.paint(g2, allocation);
                        } else if (bounds.getY() < pageYEnd) {
                            pageYEnd = bounds.getY();
                        }
                    }
                }
            }
            return pageExists;
        }

        /**
         * Sets a String for each line of the header and the page header.
         *
         * @param  aHeaderFirstLineLeft  first line of header.
         * @param  aHeaderSecondLineLeft second line of header.
         * @param  aPageHdr page header to print next to number.
         */
        void setHeader(String aHeaderFirstLineLeft,
                             String aHeaderSecondLineLeft, String aPageHdr) {
            this.headerFirstLeft = aHeaderFirstLineLeft;
            this.headerSecondLeft = aHeaderSecondLineLeft;
            this.pageHdr = aPageHdr;
        }

        /**
         * Sets header printing on or off.
         *
         * @param  printingOn to print the header, or not.
         */
        void setHeaderPrintingOn(boolean printingOn) {
            headerPrintingOn = printingOn;
        }

    } // End class PrintableTextPane

    /** Static method to test printing.
     */
    public static void main(String[] args) {
        // Top level window on which objects are placed.
        final JFrame testWindow = new JFrame("Print Tester");
        testWindow.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        final JCheckBox printHdr = new JCheckBox("Print Header", true);
        JCheckBox showHdrFL = new JCheckBox("Show Header", true);
        JLabel hdrFirstLeftLabel = new JLabel("First line, left (Manager):");
        final JTextField hdrFirstLeftTF = new JTextField();
        JCheckBox showHdrSL = new JCheckBox("Show Header", true);
        JLabel hdrSecondLeftLabel = new JLabel("Second line, left (App):");
        final JTextField hdrSecondLeftTF = new JTextField();
        JCheckBox showPageL = new JCheckBox("Show Page Hdr", true);
        JLabel hdrPageLabel = new JLabel("Page header:");
        final JTextField hdrPageTF = new JTextField("Page ");

        // This enables or disables its components from the changed check box. When an override box
        // is given, the components stay disabled unless the override is also selected.
        class EnableC implements ItemListener {
            JComponent[] enableC = new JComponent[0];
            JCheckBox override = null;

            EnableC(JComponent[] data, JCheckBox overrideC) {
                super();
                enableC = data;
                override = overrideC;
            }

            public void itemStateChanged(ItemEvent aE) {
                boolean newEnabledState = (aE.getStateChange()
                                           == ItemEvent.SELECTED);
                if (override != null) {
                    newEnabledState = newEnabledState
                            && override.isSelected();
                }
                for (int i = 0; i < enableC.length; i++) {
                    enableC[i].setEnabled(newEnabledState);
                }
            }
        }
        // Each row depends on its own show box and on the print-header box, so a row is enabled
        // only when both are selected.
        EnableC row1 = new EnableC(new JComponent[] {hdrFirstLeftLabel, hdrFirstLeftTF}, printHdr);
        EnableC row2 = new EnableC(new JComponent[] {hdrSecondLeftLabel, hdrSecondLeftTF}, printHdr);
        EnableC row3 = new EnableC(new JComponent[] {hdrPageLabel, hdrPageTF}, printHdr);
        showHdrFL.addItemListener(row1);
        showHdrSL.addItemListener(row2);
        showPageL.addItemListener(row3);

        EnableC allC = new EnableC(new JComponent[] {showHdrFL, showHdrSL, showPageL}, null);
        EnableC all1 = new EnableC(new JComponent[] {hdrFirstLeftLabel, hdrFirstLeftTF}, showHdrFL);
        EnableC all2 = new EnableC(new JComponent[] {hdrSecondLeftLabel, hdrSecondLeftTF}, showHdrSL);
        EnableC all3 = new EnableC(new JComponent[] {hdrPageLabel, hdrPageTF}, showPageL);
        // The print-header box drives the show boxes directly. It also drives each row again,
        // combined with that row's own show box.
        printHdr.addItemListener(allC);
        printHdr.addItemListener(all1);
        printHdr.addItemListener(all2);
        printHdr.addItemListener(all3);

        JLabel docType = new JLabel("Select document type:");
        JRadioButton docPlain = new JRadioButton("Plain");
        JRadioButton docRTF = new JRadioButton("RTF");
        JRadioButton docURL = new JRadioButton("HTML");
        final JTextField urlEntry = new JTextField("http://");
        urlEntry.setEditable(true);
        urlEntry.setEnabled(false);

        final JEditorPane entryPane = new JEditorPane();
        entryPane.setEditable(true);
        entryPane.setEnabled(true);
        entryPane.setMinimumSize(new Dimension(100, 100));
        entryPane.setPreferredSize(new Dimension(500, 600));
        JScrollPane scrollPane = new JScrollPane(entryPane);

        JButton print = new JButton("Print");
        print.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                new PrintTextPane().print(entryPane, printHdr.isSelected(), hdrFirstLeftTF.getText(), hdrSecondLeftTF.getText(),
                                          hdrPageTF.getText());
            }
        });
        urlEntry.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent aE) {
                entryPane.setText("");
                // A switch to HTML installs a fresh HTML document before the page loads.
                if (!entryPane.getContentType().equals("text/html")) {
                    entryPane.setContentType("text/html");
                    entryPane.setDocument(new HTMLDocument());
                }
                URL currentURL = entryPane.getPage();
                try {
                    // When the entered URL matches the loaded page, only the document's "stream"
                    // property is cleared. Any other text is loaded as a new page.
                    if (currentURL != null
                            && urlEntry.getText().equals(currentURL.toExternalForm())) {
                        entryPane.getDocument().putProperty("stream", null);
                    } else {
                        entryPane.setPage(new java.net.URL(urlEntry.getText()));
                    }
                } catch (MalformedURLException e1) {
                    entryPane.setText(" INVALID HTTP:// URL ENTERED. ");
                } catch (IOException e) {
                    entryPane.setText(" NULL OR INVALID HTTP:// URL, or BAD STREAM. ");
                }
            }
        });

        /** Set up choice buttons to change document
         *  (at top of the content panel). */
        docPlain.setActionCommand("plain");
        docRTF.setActionCommand("rtf");
        docURL.setActionCommand("http");

        ActionListener buttonListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (e.getActionCommand() == "plain") {
                    setPane(true, "text/plain", new PlainDocument());
                    setField(false);
                } else if (e.getActionCommand() == "rtf") {
                    setPane(true, "text/rtf", new DefaultStyledDocument());
                    setField(false);
                } else if (e.getActionCommand() == "http") {
                    // The HTML choice keeps the current document, makes the pane read only and
                    // enables the URL field.
                    setPane(false, null, null);
                    setField(true);
                }
            }

            private void setField(boolean enabled) {
                // An empty URL field is refilled with the scheme prefix when it is enabled.
                if (enabled && urlEntry.getText().length() == 0) {
                    urlEntry.setText("http://");
                }
                urlEntry.setEnabled(enabled);
            }

            private void setPane(boolean enabled, String contentType,
                                 Document doc) {
                // The document is replaced only when the content type changes. Choosing the
                // current type again keeps the existing text.
                if (enabled
                        && !entryPane.getContentType().equals(contentType)) {
                    entryPane.setText("");
                    entryPane.setContentType(contentType);
                    entryPane.setDocument(doc);
                }
                entryPane.setEditable(enabled);
            }
        };
        docPlain.addActionListener(buttonListener);
        docRTF.addActionListener(buttonListener);
        docURL.addActionListener(buttonListener);

        ButtonGroup buttonGrp = new ButtonGroup();
        buttonGrp.add(docPlain);
        buttonGrp.add(docRTF);
        buttonGrp.add(docURL);
        // Plain is selected at start, and the pane's default document matches that choice.
        buttonGrp.setSelected(docPlain.getModel(), true); // plain is default

        final int RIGHT = 10;
        final int BOTTOM = 10;
        final int LEFT = 10;
        final int TOP = 10;
        final int VERT = 4;
        final int HORIZ = 2;
        JPanel content = new JPanel();
        content.setLayout(new GridBagLayout());
        content.add(docType, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                    GridBagConstraints.NONE, new Insets(TOP, LEFT, 0, RIGHT), 0, 0));
        content.add(docPlain, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                     GridBagConstraints.NONE, new Insets(VERT, LEFT, 0, RIGHT), 0, 0));
        content.add(docRTF, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                   GridBagConstraints.NONE, new Insets(0, LEFT, 0, RIGHT), 0, 0));
        content.add(docURL, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                   GridBagConstraints.NONE, new Insets(0, LEFT, 0, HORIZ), 0, 0));
        content.add(urlEntry, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                                     GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, RIGHT), 0, 0));
        content.add(scrollPane, new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                                                       GridBagConstraints.BOTH, new Insets(VERT, LEFT, 0, RIGHT), 0, 0));
        content.add(print, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                  GridBagConstraints.NONE, new Insets(VERT, LEFT, BOTTOM, RIGHT), 0, 0));

        JPanel hdrPanel = new JPanel();
        hdrPanel.setLayout(new GridBagLayout());
        hdrPanel.add(printHdr, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                      GridBagConstraints.NONE, new Insets(TOP, LEFT, 0, RIGHT), 0, 0));

        hdrPanel.add(showHdrFL, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                        GridBagConstraints.NONE, new Insets(VERT, LEFT, 0, RIGHT), 0, 0));
        hdrPanel.add(hdrFirstLeftLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                               GridBagConstraints.NONE, new Insets(0, LEFT, 0, HORIZ), 0, 0));
        hdrPanel.add(hdrFirstLeftTF, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                                            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, RIGHT), 0, 0));

        hdrPanel.add(showHdrSL, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                        GridBagConstraints.NONE, new Insets(VERT, LEFT, 0, RIGHT), 0, 0));
        hdrPanel.add(hdrSecondLeftLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                                GridBagConstraints.NONE, new Insets(0, LEFT, 0, HORIZ), 0, 0));
        hdrPanel.add(hdrSecondLeftTF, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                                             GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, RIGHT), 0, 0));

        hdrPanel.add(showPageL, new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                       GridBagConstraints.NONE, new Insets(VERT, LEFT, 0, RIGHT), 0, 0));
        hdrPanel.add(hdrPageLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                                                          GridBagConstraints.NONE, new Insets(0, LEFT, 0, HORIZ), 0, 0));
        hdrPanel.add(hdrPageTF, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                                                       GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, RIGHT), 0, 0));

        /** Setup window and add contents and show - test window content */
        testWindow.getContentPane().setLayout(new GridBagLayout());
        testWindow.getContentPane().add(hdrPanel, new GridBagConstraints(0, 0, 1, 1, 1d, 0d, GridBagConstraints.NORTHWEST,
                                                                         GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        testWindow.getContentPane().add(content, new GridBagConstraints(0, 1, 1, 1, 1d, 1d, GridBagConstraints.NORTHWEST,
                                                                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        testWindow.pack();
        testWindow.setVisible(true);
    }


    /**
     * Method called to print body of JEditorPane.
     * Intended to be called by main JFrames in application where the
     * text content needs printing. For a possible viewer it may
     * look like:  new PrintTextPane().print(this.viewText, false, "", "", "");
     *
     * @param aTextPane JEditorPane containing document to print.
     * @param printHeader whether the page header is printed.
     * @param hdrFirstLine string printed at top left of first line of page header.
     * @param hdrSecondLine string printed at top left of second line.
     * @param hdrPage string printed at at top right of page header, always followed by the page number.
     */
    public void print(JEditorPane aTextPane, boolean printHeader, String hdrFirstLine,
                              String hdrSecondLine, String hdrPage) {
        // A null pane is ignored and no thread is started.
        if (aTextPane == null)
            return;

        // The print job runs on its own thread, so the print dialog and the printing do not block
        // the caller.
        PrintRun printRun = new PrintRun(aTextPane, printHeader, hdrFirstLine, hdrSecondLine, hdrPage);
        StringBuffer printTitle = new StringBuffer("Print (");
        // The run number makes each thread name distinct. Null header strings are left out of the
        // name, and empty ones still add their separator.
        printTitle.append(printRunNumber++);
        printTitle.append(")");
        if (hdrFirstLine != null) {
            printTitle.append(" - ");
            printTitle.append(hdrFirstLine);
        }
        if (hdrSecondLine != null) {
            printTitle.append(" : ");
            printTitle.append(hdrSecondLine);
        }
        if (hdrPage != null) {
            printTitle.append(" . ");
            printTitle.append(hdrPage);
        }
        new Thread(printRun, printTitle.toString()).start();
    }

}
