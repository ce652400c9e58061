/*
 * Receives REPT IMSG reports for one product and passes each broadcast message to GBAction. The
 * constructor registers with the product's TL1 engine under the product id, and logs rather than
 * throws if that fails. cleanUp deregisters and drops the product and GBAction, so a second call
 * does not deregister again. Each report line yields a timestamp, a sender UID and the text, and
 * the timestamp is moved into the product's management calendar when one is set.
 */
package com.jalnovel.optical.sm.tools.generalBroadcast.tl1;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.optical.sm.tools.generalBroadcast.GBAction;
import com.jalnovel.optical.sm.tools.generalBroadcast.GeneralBroadcastSupportedI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GBTL1Listener implements ReportListener {

    private Product                    product;
    private GBAction                   gbAction;

    public GBTL1Listener(Product curProd) {
	product = curProd;

	gbAction = new GBAction();
	try {
	    TL1Engine tl1 = (TL1Engine) curProd.getPath().getLanguageEngine();
	    tl1.register("REPT IMSG", curProd.getId(), this);
	}
	catch (RuntimeException e) {
	    Context.logError("GBTL1Listener could not register for TL1 events for "
		    + curProd.toString(), e);
	}
    }

    @Override
    public void received(Report eventReport) {
	TL1Parser parser = new TL1Parser(eventReport);

	while (parser.hasMoreElements()) {
	    TL1Line line = parser.nextElement();

	    String dateTime;
	    String user;
	    String rxTextMsg;

	    // Block 0 holds the timestamp, block 1 the UID item and block 3 the text; a malformed line
	    // is logged and the remaining lines of the report are abandoned.
	    try {
		dateTime = line.getBlock(0);
		user = line.getNamedItemValueFromBlock("UID", 1);
		rxTextMsg = line.getBlock(3);
	    } catch (RuntimeException e) {
		Context.logError("General Broadcast: Cannot parse event :" + line);
		return;
	    }

	    SimpleDateFormat mgmtFormat = new SimpleDateFormat("yy-MM-dd,HH-mm-ss");
	    Date newDate = null;
	    try {
		// An unparsable timestamp is logged and the message is still delivered with a null date.
		newDate = mgmtFormat.parse(dateTime);
	    } catch (ParseException e) {
		Context.logError("General Broadcast: Cannot convert date :" + dateTime);
	    }

	    if (newDate != null && product.getMgmtCalendar() != null) {
		newDate = CommonDateFormat.convert(product.getMgmtCalendar(), newDate);
	    }

	    
	    // The product must implement GeneralBroadcastSupportedI or this cast throws.
	    gbAction.gbsiMessageReceived((GeneralBroadcastSupportedI) product, rxTextMsg,
		user, newDate);

	}

    }

    public void cleanUp() {
	if (product != null) {
	    try {
		TL1Engine tl1 = (TL1Engine) product.getPath().getLanguageEngine();
		tl1.deregister("REPT IMSG", product.getId(), this);
	    } catch (RuntimeException e) {
		Context.logError("GBTL1Listener could not deregister for TL1 events for "
		    + product.toString(), e);
	    }
	    product = null;
	}
	gbAction = null;
    }

}
