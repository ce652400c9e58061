package com.jalnovel.tnui.product.gateways;

import com.jalnovel.optical.sm.login.ConnectionTypeControllerI;
import com.jalnovel.optical.sm.login.advanced.CraftConnTypeController;
import com.jalnovel.optical.sm.login.advanced.DirectCableConnTypeController;
import com.jalnovel.optical.sm.login.advanced.ModemConnTypeController;
import com.jalnovel.optical.sm.login.advanced.NetworkConnTypeController;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.SSHAdapter;
import com.jalnovel.tnui.comms.SerialPortAdapter;
import com.jalnovel.tnui.comms.SocketAdapter;
import com.jalnovel.tnui.comms.sshclient.SSHKnownHostList;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.tl1.TL1Gateway;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import net.jcip.annotations.ThreadSafe;

/**
 * Represents a remote login gateway to a device's TL1 interpreter.
 */
@ThreadSafe
public class RemoteLoginGateway extends TL1Gateway{
  /** CTRL_N Character to toggle TL1 prompt/echo */
  private static final char CTRL_N = '\u000e';

  /** Default SSH port offered in the connection wizard */
  private final String defaultSSHPort = Integer.toString(20002);

  /** Creates a generic RemoteLoginGateway using the protocol data provided.
   *  @param data information about how to communicate with the device.
   *  @exception IOException if communications cannot start.
   */
  public RemoteLoginGateway(final PropertyList data)
    throws IOException {
    super(data);

    if (adapter != null && adapter instanceof SerialPortAdapter){
      // Set the write delay on a serial adapter so it will send the TL1 Toggle
      // Prompt code one character at a time.
      adapter.setWriteDelay(10);
    } //end if

    defaultPort = "10010";
    // This gateway overrides getConnectionTypeControllers
    defaultManualConnect = Boolean.TRUE.toString();
  } //end constructor

  /** Toggles the echo and prompt of the TL1 interpreter.
   */
  @Override
  protected void toggleEcho(){
    // Repeat the character 10 times, then append a ";".  All the control
    // characters are sent in one write call so they are sent together.
    StringBuffer temp = new StringBuffer(10);

    for (int i = 0; i < 10; i++){
      temp.append(CTRL_N);
    } //end for
    temp.append(";");
    getCommAdapter().write(temp.toString());

    try{
      wait(200);
    } //end try
    catch (InterruptedException ie){
      System.err.println("Error while toggling echo.");
      System.err.println(ie.toString());
    } //end catch
  } //end toggleEcho

  @Override
  protected synchronized void createCommAdapter(final PropertyList connectionData) throws IOException{
    /**
     * Check for an SSH network connection in the connection properties data.
     */
    boolean bUseSSH = false;
    String strConnType = null;

    if(connectionData != null){
      bUseSSH = Boolean.parseBoolean(connectionData.getStringProperty("UseSSH"));
      strConnType = connectionData.getStringProperty("ConnectionType");
    }

    if(bUseSSH && "Network".equals(strConnType)){
      SSHAdapter sshAdapter = new SSHAdapter();

      setAdapterProperties(sshAdapter, connectionData);

      // GatewayManualConnect for SSH
      boolean bManualConnection = Boolean.parseBoolean(connectionData.getStringProperty("GatewayManualConnect"));
      sshAdapter.setManualConnection(bManualConnection);

      adapter = sshAdapter;
      myData = null;
    }
    else{
      super.createCommAdapter(connectionData);
    }
  }

  /**
   * Gets the list of <code>ConnectionTypeControllers</code> for this
   * gateway, built on first use from the supported connection types.
   * @return the list of <code>ConnectionTypeControllers</code> for the
   * connections to this <code>Gateway</code>.
   */
  @Override
  public synchronized List<ConnectionTypeControllerI> getConnectionTypeControllers(){
    if(connTypeControllers == null){
      connTypeControllers = new ArrayList<ConnectionTypeControllerI>(3);

        if(isSupported(8)){
          connTypeControllers.add(
            new NetworkConnTypeController(
                true,
                true,
                defaultPort,
                defaultSSHPort,
                Boolean.toString(true),
                "15",
                defaultManualConnect));
        } //end if

        if(isSupported(9)){
          connTypeControllers.add(
            new ModemConnTypeController(
                true,
                "120",
                defaultManualConnect));
        } //end if

        if(isSupported(10)){
          connTypeControllers.add(
            new DirectCableConnTypeController(
                true,
                "30",
                defaultManualConnect));
        } //end if

        if(isSupported(13)){
          connTypeControllers.add(
            new CraftConnTypeController(
                true,
                true,
                defaultPort,
                defaultSSHPort,
                Boolean.toString(true),
                "15",
                defaultManualConnect));
        } //end if

      /**
       * Make sure the SSH known host list is loaded.
       */
      SSHKnownHostList.getSSHKnownHostList();
    }
    return connTypeControllers;
  } //end getConnectionTypeControllers

  /**
   * Checks whether the connection profile refers to this SSH gateway.
   * @return Returns true if the connection profile and gateway are the same
   */
  @Override
  public boolean sameGateway(PropertyList oProfile){

    boolean bSameGateway = false;
    CommAdapter oAdapter = getCommAdapter();

    if(oProfile == null || !(oAdapter instanceof SSHAdapter)){
      // If it is not SSH or missing profile then just return the parent's sameGateway()
      return super.sameGateway(oProfile);
    }

    String strGatewayNodeType = (String)Build.getInvertedGatewayReflection().get(getClass().getName());
    boolean bProfileRequiresManCon = Boolean.parseBoolean(oProfile.getStringProperty("GatewayManualConnect"));
    boolean bGatewayRequiresManCon = oAdapter.getManualConnection();
    String strProfileGatewayNodeType = oProfile.getStringProperty("GatewayNodeType");
    // See if the gateway classes are the same and if the profile is really a profile
    if(strProfileGatewayNodeType != null && strProfileGatewayNodeType.equals(strGatewayNodeType) &&
       bProfileRequiresManCon == bGatewayRequiresManCon){ // GatewayManualConnect check for SSH

      String strProfileConnType = oProfile.getStringProperty("ConnectionType");

      if(strProfileConnType.equalsIgnoreCase("Network") ||
         strProfileConnType.equalsIgnoreCase("Craft Ethernet")){
        String strProfileIP = oProfile.getStringProperty("IP");
        String strProfileUseSSH = oProfile.getStringProperty("UseSSH");
        int nProfilePort;

        try {
          nProfilePort = Integer.parseInt(oProfile.getStringProperty("Port"));
        } catch(NumberFormatException e) {
          nProfilePort = Integer.parseInt(defaultSSHPort);
        }

        try {
          SocketAdapter oSockAdapter = (SocketAdapter)oAdapter;

          String strSockAddr = InetAddress.getByName(oSockAdapter.getAddress()).getHostAddress();
          String strProfileAddr = InetAddress.getByName(strProfileIP).getHostAddress();

          bSameGateway = (strSockAddr.equals(strProfileAddr) && (oSockAdapter.getPort() == nProfilePort) && Boolean.parseBoolean(strProfileUseSSH));
        }
        catch(UnknownHostException e){
          // Non match
        }
      }
    }
    return bSameGateway;
  }
} //end class RemoteLoginGateway
