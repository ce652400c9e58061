package com.jalnovel.optical.viking;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.tl1.CancUserHandler;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.tl1.Report;

/**
 * The Viking implementation of the CancUserHandler.
 */
public class VikingCancUserHandler extends CancUserHandler {

    /**
     * Constructor.
     * @param ne the Network Element of the session getting canceled.  May be null.
     */
    public VikingCancUserHandler(final TL1Product ne) {
        super(ne);
    }

    /**
     * Gets the comment text out of the event text.
     * @param event REPT COM Event that contains the comment information.  May be null!
     * @return the comment text.
     */
    @Override
    protected String getReportComment(final Report event) {
        if (event != null) {
            try {
                // The loop starts at 1, so the first text block line is never used as a comment.
                final String[] text = event.getTextBlock();
                for (int i = 1; i < text.length; i++) {
                    String commentLine = text[i];
                    // A session time-out keeps the superclass wording instead of the raw comment.
                    if ("/*Status, Session Timed Out*/".equals(commentLine)) {
                        return super.getReportComment(event);
                    } else {
                        if (commentLine != null && commentLine.startsWith("/*")) {
                            commentLine = commentLine.substring(2);
                            if (commentLine.endsWith("*/")) {
                                commentLine = commentLine.substring(0, (commentLine.length() - 2));
                            }
                        }
                        if (commentLine != null) {
                            commentLine = commentLine.trim();
                        }
                        // The first non-blank line after delimiter stripping is returned; blank
                        // lines are skipped.
                        if (commentLine != null && commentLine.length() > 0) {
                            return commentLine;
                        }
                    }
                }
            } catch (final RuntimeException e) {
                // Parsing failures are only logged; the superclass comment is still returned
                // below.
                Context.logError("Could not parse Viking CANC Event Text: " + event.toString());
            }
        }

        return super.getReportComment(event);
    }

}
