/*
 * Holds one reverse port NAT entry: a DCN address and port, a protocol, and the remote NE address,
 * port and service, all set at construction and read back through getters. No method changes a
 * field afterwards. The remote NE service getter derives its answer from the remote NE port,
 * matching it against strings looked up in clientBundle, which this class reaches through
 * DCNClientResource.
 */
package com.jalnovel.optical.viking.common.app.comms_setting;

import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.common.tl1param.PARAM_REVERSE_PORT_NAT_PROTOCOL;
import com.jalnovel.optical.viking.common.tl1param.PARAM_REVERSE_PORT_NAT_RNE_SERVICE;

/**
 * Accessor object for the Reverse Port NAT data
 */
public class ReversePortNATData implements DCNClientResource
{
  /**
   * Addresses and ports are kept as Strings exactly as passed in; nothing here parses or checks
   * them, so null or malformed values are stored as given.
   */
  private String dcnIP;
  private String remoteNEIP;
  private Object remoteNEService;
  private PARAM_REVERSE_PORT_NAT_PROTOCOL protocol;
  private String dcnPort;
  private String remoteNEPort;

  /**
   * Constructor
   * 
   * @param dcnIP
   * @param protocol
   * @param remoteNEService
   * @param remoteNEIP
   * @param dcnPort
   * @param remoteNEPort
   */
  public ReversePortNATData(final String dcnIP,
                            final PARAM_REVERSE_PORT_NAT_PROTOCOL protocol,
                            final Object remoteNEService,
                            final String remoteNEIP, final String dcnPort,
                            final String remoteNEPort)
  {
    // Arguments arrive in the order dcnIP, protocol, remoteNEService, remoteNEIP, dcnPort,
    // remoteNEPort, which differs from the field order, so callers must follow the parameter list.
    this.dcnIP = dcnIP;
    this.remoteNEIP = remoteNEIP;
    this.protocol = protocol;
    this.remoteNEService = remoteNEService;
    this.dcnPort = dcnPort;
    this.remoteNEPort = remoteNEPort;
  }

  /**
   * Copy constructor
   * 
   * @param data
   */
  public ReversePortNATData(final ReversePortNATData data)
  {
    // Each field reference is copied as it is, so both objects share the same remoteNEService
    // object; a null data throws NullPointerException.
    this.dcnIP = data.dcnIP;
    this.remoteNEIP = data.remoteNEIP;
    this.protocol = data.protocol;
    this.remoteNEService = data.remoteNEService;
    this.dcnPort = data.dcnPort;
    this.remoteNEPort = data.remoteNEPort;
  }

  /**
   * get DCNIP
   * 
   * @return the dcnIP
   */
  public String getDcnIP()
  {
    return this.dcnIP;
  }

  /**
   * get protocol
   * 
   * @return the protocol
   */
  public PARAM_REVERSE_PORT_NAT_PROTOCOL getProtocol()
  {
    return this.protocol;
  }

  /**
   * @return the remoteNEService
   */
  public Object getRemoteNEService()
  {

    // The port is compared, ignoring case, with each service string from clientBundle in turn, and
    // the first match picks the name of the matching PARAM_REVERSE_PORT_NAT_RNE_SERVICE value.
    String port = null;
    Object serviceRNE = null;
    port = getRemoteNEPort();

    // A null port skips every comparison and null is returned; a non-null port always yields a
    // string, falling back to OTHER when no bundle entry matches.
    if (port != null)
    {
      // For example, if the bundle text for Service.FTP equals the port in any letter case, the
      // chain stops there and returns FTP.toString(); if two bundle entries hold the same text,
      // the earlier branch wins.
      if (port.equalsIgnoreCase(this.clientBundle.getStringSafely("Service.HTTP")))
        serviceRNE = PARAM_REVERSE_PORT_NAT_RNE_SERVICE.HTTP.toString();

      else if (port.equalsIgnoreCase(this.clientBundle.getStringSafely("Service.SecureHTTP")))
        serviceRNE = PARAM_REVERSE_PORT_NAT_RNE_SERVICE.SECURE_HTTP.toString();
      else if (port.equalsIgnoreCase(this.clientBundle.getStringSafely("Service.FTP")))
        serviceRNE = PARAM_REVERSE_PORT_NAT_RNE_SERVICE.FTP.toString();
      else if (port.equalsIgnoreCase(this.clientBundle.getStringSafely("Service.NNCLITELNET")))
        serviceRNE = PARAM_REVERSE_PORT_NAT_RNE_SERVICE.NNCLI_TELNET.toString();
      else if (port.equalsIgnoreCase(this.clientBundle.getStringSafely("Service.NNCLISSH")))
        serviceRNE = PARAM_REVERSE_PORT_NAT_RNE_SERVICE.NNCLI_SSH.toString();
      else if (port.equalsIgnoreCase(this.clientBundle.getStringSafely("Service.NNCLISSH")))
        serviceRNE = PARAM_REVERSE_PORT_NAT_RNE_SERVICE.NNCLI_SSH.toString();
      else if (port.equalsIgnoreCase(this.clientBundle.getStringSafely("Service.TL1TELNET")))
        serviceRNE = PARAM_REVERSE_PORT_NAT_RNE_SERVICE.TL1_TELNET.toString();
      else if (port.equalsIgnoreCase(this.clientBundle.getStringSafely("Service.TL1SSH")))
        serviceRNE = PARAM_REVERSE_PORT_NAT_RNE_SERVICE.TL1_SSH.toString();
      else if (port.equalsIgnoreCase(this.clientBundle.getStringSafely("Service.SNMP")))
        serviceRNE = PARAM_REVERSE_PORT_NAT_RNE_SERVICE.SNMP.toString();
      else if (port.equalsIgnoreCase(this.clientBundle.getStringSafely("Service.NETCONF")))
        serviceRNE = PARAM_REVERSE_PORT_NAT_RNE_SERVICE.NETCONF.toString();
      else
        serviceRNE = PARAM_REVERSE_PORT_NAT_RNE_SERVICE.OTHER.toString();
    }
    return serviceRNE;

  }

  /**
   * get dcnPort
   * 
   * @return the dcnPort
   */
  public String getDcnPort()
  {
    return this.dcnPort;
  }

  /**
   * get RNEIP
   * 
   * @return remoteNEIP
   */
  public String getRemoteNEIP()
  {
    return this.remoteNEIP;
  }

  /**
   * get the RemoteNEPort
   * 
   * @return RemoteNEPort
   */
  public String getRemoteNEPort()
  {
    return this.remoteNEPort;
  }
}
