package com.jalnovel.tnui.product.gateways;

import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.tl1.TL1Gateway;

import java.io.IOException;

import javax.swing.SwingUtilities;

import net.jcip.annotations.ThreadSafe;

/**
 * TL1 gateway to a TL-1 Session Manager.
 */

@ThreadSafe
public class SessionManagerGateway extends TL1Gateway{

  /** Product ID used when no ID is supplied */
  private static final String BRANDNAME = "TL-1 Session Manager" ;

  /**
   @deprecated - use constructor with data
   */
  @Deprecated
  public SessionManagerGateway(CommAdapter anAdapter){
    // The adapter-based constructor sets the same default port as the data-based one, so both
    // paths offer 10001.
    super(anAdapter);
    defaultPort = "10001";
  }

  /**
   * Creates the SessionManagerGateway.
   */
  public SessionManagerGateway(final PropertyList data) throws IOException{
    super(data);
    defaultPort = "10001";
  } 

  @Override
  public String getProductName(){
    return "Express";
  }

  /**
   * Writes the TL-1 start sequence, signals the banner state and then
   * starts TL1 on the gateway's adapter.
   * @param commAdapter used to write and listen for a reply to when to start TL1 commands
   * @param lTimeoutMS how long to wait for a reply to when to start TL1 commands
   * @exception IOException on IO Problem communicating with the device
   */
  @Override
  protected void startTL1(final CommAdapter commAdapter, final long lTimeoutMS)
    throws IOException{
    // Initiate the TL-1 for the session manager.
    commAdapter.write(";");

    // The banner state is signalled before TL1 starts, so anything waiting on the banner is
    // released once the start sequence has been written.
    bannerState.signal();
    // This passes the gateway's own adapter, not the commAdapter argument, so the parameter is
    // only used for the ";" write above.
    super.startTL1(adapter, lTimeoutMS);
  } //end startTL1

  /**
   * Sets the product ID from the reply, falling back to the brand name when
   * the reply is empty, and wakes up waiting threads.
   */
  @Override
  protected synchronized void handleIDReply(final String source){
    // A null or empty reply falls back to BRANDNAME, so productId is never left empty here.
    if((source == null)||(source.equals(""))){
      productId = BRANDNAME;
    } //end if
    else{
      productId = source;
    } //end else
    // This wakes any thread waiting on this gateway's monitor for the ID to be set.
    notifyAll();
  } //end handleIDReply

  @Override
  public void setID(final String value){
    handleIDReply(value);
  } //end setID

  @Override
  protected void requestId(){
    // The ID is set later on the Swing event thread.
    SwingUtilities.invokeLater( new Runnable() {
        @Override
        public void run() {
            // This runs later on the event thread, so productId may still be unset when requestId
            // returns.
            setID(BRANDNAME);
        } });
  } //end requestID


  @Override
  public boolean isSupported(final int aProperty){
    // Properties 9 and 10 are always reported as unsupported; every other value is decided by the
    // parent.
    if(aProperty == 9
      || aProperty == 10){
      return false;
    } //end if
    return super.isSupported(aProperty);
  } //end isSupported

  /**
   * Returns the TL1 prompt for this product type.
   */
  @Override
  protected String getTL1Prompt(){
    return ";";
  } //end getTL1Prompt

} //end class SessionManagerGateway
