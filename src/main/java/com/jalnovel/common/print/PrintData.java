package com.jalnovel.common.print;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;

import javax.swing.JTable;

/**
 * Prints a list of JTables across landscape pages as a Printable and runs the print job on its own
 * thread. The layout state is kept in fields, so one instance serves one print job.
 */
public class PrintData implements Printable, Runnable, PrintResource {
    private Graphics2D g2;
    
    /** Total no. of pages to print all tables **/
    private int nTotalPages = -1;
    
    /** An array which holds the total no. of pages in each table aligned to the printableTables array **/
    private int nTotalTablePages[];
    
    /** Total no. of jtables to print **/
    private int tableCount = 0;
    
    /** index of current page of the current table which is being printed **/
    private int tablePageIndex = 0;
    
    /** the index of the current table being printed **/
    private int tableIndex = 0;
    
    // x & y offsets for heading and title shown in all pages
    private int headingX, headingY, titleX, titleY;
    
    private int titleHeight = 0;
    
    /**
     * Kept as a double because it is subtracted from the imageable height when the rows per page
     * are worked out.
     */
    private double headerHeight = 0;
    
    // the table width & height
    private double tableWidth = 0, tableHeight = 0;
    
    // the page width and height available for printable area
    private double pageWidth = 0, pageHeight = 0;
    
    // height of one row and maximum number of rows per one table page.
    private double oneRowHeight = 0, numRowsOnAPage = 0;
    
    // maximum height of rows that can be printed on one page.
    private double pageHeightForTable = 0;
    
    // the actual number of pages required to print the table for a given pageWidth. 
    // if the table is wider than the page then more than one horizontal page is required.
    private int nPagesPerTableWidth = 1;
    
    // the index of the current horizontal part of the table which is being printed.
    private int printIndex = 0;
    
    private Font headingFont = new Font("Serif", Font.BOLD, 14);
    private Font titleFont = new Font("Serif", Font.BOLD, 12);
    private Font textFont = new Font("Serif", Font.PLAIN, 12);
    
    private FontMetrics headingFontMetrics;
    private FontMetrics titleFontMetrics;
    private FontMetrics textFontMetrics;
    
    private String strHeading = "";
    private String strTitle = "";
    private String strAppTitle = "";
    private String strTableTitle = null;
    
    /**
     * Holds only the JTable entries of the list that was passed in, in their original order. Its
     * indexes match nTotalTablePages.
     */
    private ArrayList printableTables = new ArrayList();
    
    private PageFormat pageFormat;
    
    private static final String ERRORPRINTINGMSG = pbundle.getStringSafely("Print.ErrorPrintingMsg");
    private static final String ERRORMSG = pbundle.getStringSafely("Print.ErrorMsg");
    
    /**Threadname for PrintData Thread **/
    private final static String PRINT = "Print";
    
    /**
     * When initiated, this class creates a new Thread to perform
     * the print.
     * 
     * @param owner
     *        The Frame to which the error dialog will belong.
     * @param heading
     *        The heading to be inserted in the printable layout.
     * @param productID
     *        The product identifier printed below the heading.
     * @param appTitle
     *        The application title which is centered in the printable layout.
     * @param tables
     *        The JTable objects that need to be printed.
     * 
     */
    public PrintData(Frame owner, String heading, String productID, String appTitle, ArrayList tables) {
        
        // If there is no data, then show a error dialog
        if (tables.isEmpty()) {
            // An empty list stops here, so no print thread is ever started for it.
            WarningDialog errorPrintingDlg = new WarningDialog(owner, ERRORMSG, ERRORPRINTINGMSG, Options.OK, Options.OK, OptionDialog.ERROR);
            errorPrintingDlg.show();
        } else {
            strHeading = heading;
            strTitle = productID;
            strAppTitle = appTitle;
            // skip the Non-Print tables
            JTable PrintableTable;
            // Entries that are not a JTable are dropped, and so are null entries, because
            // instanceof is false for null.
            for (int i = 0; i < tables.size(); i++) {
                if (tables.get(i) instanceof JTable) {
                    PrintableTable = (JTable) tables.get(i);
                    if (PrintableTable != null) {
                        printableTables.add(tables.get(i));
                    }
                }
            }
            // Start the Print thread
            new Thread(this, PRINT + appTitle).start();
        }
    }
    
    /**
     * Runs as a thread
     */
    public void run() {
        PrinterJob prnJob = PrinterJob.getPrinterJob();
        pageFormat = prnJob.defaultPage();
        // Landscape orientation gives wide tables more width per page before they have to be split
        // across horizontal pages.
        pageFormat.setOrientation(PageFormat.LANDSCAPE);
        prnJob.setPrintable(this, pageFormat);
        // If the user cancels the print dialog, the job is not printed.
        if (prnJob.printDialog()) {
            try {
                prnJob.print();
            } catch (Exception PrtException) {
                // A print failure is only written to standard error and is not shown to the user.
                System.err.println("Printing error: " + PrtException.getMessage());
            }
        }
        pageFormat = null;
        prnJob = null;
        System.gc();
    }
    
    /**
     * The print method of Printable which needs to be overridden.
     * Layout of a Page consists of the following (from top to bottom):
     * 
     * 1. Heading
     * 2. Product identifier, application title and page number
     * 3. Table images with table name
     * 
     * The table is split into smaller pieces whenever its size is beyond
     * the printable area of the page.
     * 
     * Logic:
     * 1. Initialize fonts and components.
     * 2. Compute the number of pages required to print each table
     * 3. Add it up to determine the total number of pages required
     * to print the tables
     * 4. For each page, print the header and body
     * @param g
     *            The graphics context to be printed to.
     * 
     * @param pageFormat
     *            The size and orientation of the page being drawn.
     * 
     * @param pageIndex
     *            The zero based index of the page to be drawn.
     * 
     * @return Printable.PAGE_EXISTS to indicate that the page was rendered
     *         Printable.NO_SUCH_PAGE if pageIndex specifies a non-existent
     *         page.
     */
    public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException {
        
        // Override print method of printable 
        g2 = (Graphics2D) g;
        g2.setPaint(Color.black);
        
        // Initialize the no. of pages so that the page counts are computed only for the 1st Page
        if (nTotalPages == -1) {
            // Page counts are worked out once, on the first call, and reused for every later page.
            // They depend on g2 and pageFormat being set already.
            nTotalPages = 0;
            initialize();
        }
        // An empty printableTables list gives nTotalPages of 0, so every page index returns
        // NO_SUCH_PAGE here.
        if (pageIndex >= nTotalPages) {
            return (Printable.NO_SUCH_PAGE);
        }
        
        // holds total no of pages printed so far
        int tablePrinted = 0;
        // The page counts of the tables before the current one are summed to find where the
        // current table starts.
        for (int i = 0; i < tableIndex; i++) {
            tablePrinted = tablePrinted + nTotalTablePages[i];
        }
        
        //if the current table pages are complete and on to the next table
        while (pageIndex >= nTotalTablePages[tableIndex] + tablePrinted) {
            tablePrinted = tablePrinted + nTotalTablePages[tableIndex];
            tableIndex++;
        }
        
        // index of the pageNo for the table currently being printed
        tablePageIndex = pageIndex - tablePrinted;
        
        //initialize per table and print the header and body
        initVars((JTable) printableTables.get(tableIndex));
        
        // Print the Headings on the top of the page
        printTitle(pageIndex);
        
        // Print the Column Header in the table
        printHeader();
        
        // Print the rows in the table
        printBody();
        
        System.gc();
        return (Printable.PAGE_EXISTS);
    }
    
    /**
     * Initialize the number of pages required to render all the tables
     * each table is tested for multiple horizontal pages as well as vertical pages
     */
    private void initialize() {
        
        tableCount = printableTables.size();
        nTotalTablePages = new int[tableCount];
        for (int i = 0; i < tableCount; i++) {
            initVars((JTable) printableTables.get(i));
            
            // Set the total no. of pages needed to print the table 
            int numberOfVerticalPages = (int) java.lang.Math.ceil(((JTable) printableTables.get(i)).getRowCount() / numRowsOnAPage);
            // A table with no rows still gets one page, so its header is printed.
            if (numberOfVerticalPages == 0) {
                numberOfVerticalPages = 1;
            }
            // Each band of rows is repeated once for each horizontal slice. For example, 3
            // vertical pages times 2 slices gives 6 pages.
            nTotalTablePages[i] = numberOfVerticalPages * nPagesPerTableWidth;
            nTotalPages = nTotalPages + nTotalTablePages[i];
        }
    }
    
    /**
     * Initialize the vars specifically for a table, necessary to get the proper
     * height and width for the page layout.
     */
    private void initVars(JTable table) {
        
        // Table Name
        strTableTitle = table.getName();
        
        // Get the title dimensions
        getTitleDimensions();
        
        // Get the width/height available for the printable area of page
        pageWidth = pageFormat.getImageableWidth();
        // The space taken by the heading, title and table name is removed from the height
        // available to the table.
        pageHeight = pageFormat.getImageableHeight() - titleHeight;
        
        // Get the total width of the columns in the table plus 
        // the margins between the columns
        tableWidth = table.getColumnModel().getTotalColumnWidth();
        tableHeight = table.getHeight();
        
        // Get the height of the column header component
        headerHeight = table.getTableHeader().getHeight();
        
        // Get the height of each row in the table
        oneRowHeight = table.getRowHeight();
        
        // Get the no. of rows that can fit on a page. Required to determine the no. of vertical pages
        numRowsOnAPage = (int) ((pageHeight - headerHeight) / oneRowHeight);
        
        // Get the actual height of the table which can be fit on a page.
        pageHeightForTable = oneRowHeight * numRowsOnAPage;
        
        // If the table width is more than the pageWidth, then set the no. of horizontal pages greater than one.
        if (tableWidth > pageWidth) {
            // The page count is truncated and then one is added. A width of 1500 on 700 gives 3
            // pages, and an exact multiple such as 1400 on 700 also gives 3.
            nPagesPerTableWidth = (int) (tableWidth / pageWidth + 1);
        } else {
            nPagesPerTableWidth = 1;
        }
    }
    
    /**
     * Compute the X,Y positions of heading and Title
     */
    private void getTitleDimensions() {
        
        // Font and position for the heading
        g2.setFont(headingFont);
        headingFontMetrics = g2.getFontMetrics(headingFont);
        headingX = (int) pageFormat.getImageableX();
        headingY = (int) (pageFormat.getImageableY() + headingFontMetrics.getHeight());
        
        //Font and position for the Title
        g2.setFont(titleFont);
        titleFontMetrics = g2.getFontMetrics(titleFont);
        // The title is centered on the full paper width, not on the imageable width.
        titleX = (int) ((pageFormat.getWidth() - titleFontMetrics.stringWidth(strAppTitle)) / 2); //centering the title
        titleY = headingY + titleFontMetrics.getHeight() + titleFontMetrics.getDescent();
        
        titleHeight = headingFontMetrics.getHeight() + titleFontMetrics.getHeight() + titleFontMetrics.getDescent() + titleFontMetrics.getAscent();
        
        // Font and position for the text - page number and table title
        g2.setFont(textFont);
        textFontMetrics = g2.getFontMetrics(textFont);
        if (strTableTitle != null) {
            // When a table name is present, extra height is added for the line that holds it.
            titleHeight = headingFontMetrics.getHeight() + titleFontMetrics.getHeight() + titleFontMetrics.getDescent() + titleFontMetrics.getAscent() + textFontMetrics.getDescent() + textFontMetrics.getHeight();
        }
    }
    
    /**
     * Print the Title including heading, page number and table name
     */
    private void printTitle(int pageIndex) {
        
        // Print heading & title
        g2.setFont(headingFont);
        g2.drawString(strHeading, headingX, headingY);
        g2.setFont(titleFont);
        g2.drawString(strTitle, (int) pageFormat.getImageableX(), titleY);
        g2.drawString(strAppTitle, titleX, titleY);
        StringBuffer page = new StringBuffer(pbundle.getStringSafely("Print.Page"));
        // This produces text such as "Page 3 of 10". The page number is pageIndex + 1.
        page.append(pageIndex + 1).append(pbundle.getStringSafely("Print.Of")).append(nTotalPages);
        String strpage = page.toString();
        // The page number is right-aligned to the imageable width, measured from the imageable X
        // origin.
        double pageX = pageFormat.getImageableWidth() - textFontMetrics.stringWidth(strpage);
        
        g2.drawString(strpage, (int) pageX, titleY);
        
        // Print table name
        if (strTableTitle != null) {
            g2.setFont(textFont);
            int nX = (int) ((pageFormat.getWidth() - textFontMetrics.stringWidth(strTableTitle)) / 2);
            int nY = titleY + textFontMetrics.getDescent() + textFontMetrics.getHeight();
            g2.drawString(strTableTitle, nX, nY);
        }
    }
    
    /**
     * Print the Header of the column
     */
    private void printHeader() {
        if (nPagesPerTableWidth > 0) {
            // printIndex picks the horizontal slice. Page indexes within a table step through the
            // slices first and then move down one row band.
            printIndex = tablePageIndex % nPagesPerTableWidth;
        }
        g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY()); // translate origin to top left corner of the page.
        g2.translate(0.0, titleHeight);
        // The origin is shifted left so that the current horizontal slice of the table lands at
        // the page margin.
        g2.translate(-printIndex * pageWidth, 0);
        
        // Print the clip only for the remaining portion if it is the last page else print the entire page
        if (printIndex + 1 == nPagesPerTableWidth) {
            g2.setClip((int) Math.ceil(pageWidth * printIndex), 0, (int) Math.ceil(tableWidth - pageWidth * printIndex), (int) Math.ceil(headerHeight));
        } else {
            g2.setClip((int) Math.ceil(pageWidth * printIndex), 0, (int) Math.ceil(pageWidth), (int) Math.ceil(headerHeight));
        }
        ((JTable) printableTables.get(tableIndex)).getTableHeader().paint(g2);
    }
    
    /**
     * Print the body of the table
     */
    private void printBody() {
        
        // Integer division gives the row band number. Shifting up by that band's height brings its
        // rows to just below the header.
        g2.translate(0.0, -(int) (pageHeightForTable * (tablePageIndex / nPagesPerTableWidth)));
        // The header has already been drawn, so the body starts below it.
        g2.translate(0, headerHeight);
        
        // Print the clip only for the remaining portion if it is the last page else print the entire page
        if (printIndex + 1 == nPagesPerTableWidth) {
            g2.setClip((int) Math.ceil(pageWidth * printIndex), (int) (pageHeightForTable * (tablePageIndex / nPagesPerTableWidth)), (int) Math.ceil(tableWidth - pageWidth * printIndex), (int) pageHeightForTable);
        } else {
            g2.setClip((int) Math.ceil(pageWidth * printIndex), (int) (pageHeightForTable * (tablePageIndex / nPagesPerTableWidth)), (int) Math.ceil(pageWidth), (int) pageHeightForTable);
        }
        ((JTable) printableTables.get(tableIndex)).paint(g2);
    }
}
