package com.jalnovel.common.server.app.topology.blsr;

import com.jalnovel.common.server.app.topology.base.Domain;
import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.topology.base.PortExtentionInterface;
import com.jalnovel.optical.equipment.FacilityI;

/**
 * Topology extension for a BLSR port.
 */
public class BLSRPort implements PortExtentionInterface
{
   public final static String EMPTY_STR = "";  
   
   private String           facilityAID         = null;
   private FacilityI        facility            = null;
   private final Port       port;
   private ProtSwitchStatus switchStatus        = null;
   private boolean          isFourFiberNode     = false;

   /**
    * Constructor. Refer to the port constructor for an explanation on the parameters for this method.
    * 
    * @param id
    *           The unique ID for the port.
    * @param theNode
    *           The node that is associated with this port.
    */
   public BLSRPort(String id, Node theNode)
   {
      port = new Port(Domain.BLSR, this, id, theNode);
      isFourFiberNode = false; // Non 4FBLSR
   }

    /**
     * Constructor. Refer to the port constructor for an explanation on the parameters for this method.
     * 
     * @param id
     *           The unique ID for the port.
     * @param theNode
     *           The node that is associated with this port.
     * @param isPartOf4FBLSRNode
     *           True if the port belongs to a 4 fiber BLSR node.
     */
    public BLSRPort(String id, Node theNode, boolean isPartOf4FBLSRNode)
    {
        port = new Port(Domain.BLSR, this, id, theNode);
        isFourFiberNode = isPartOf4FBLSRNode;
    }
    /**
     * Accessor for the facility attribute.
     * 
     * @return The associated facility for this port.
     */
   public FacilityI getFacility()
   {
      return facility;
   }
   
   /**
    * Method, tell us:
    *  - Is part of BLSR port belong to a 4 fiber node.
    * 
    * @return boolean
    *               isFourFiberNode return true or false
    */
   public boolean isPortPartOf4FBLSRNode()
   {
       return isFourFiberNode;
   }

  /**
   * Mutator for the facility attribute.
   * 
   * @param theFacility
   *           The facility to assign to the port.
   */
  public void setFacility(FacilityI theFacility)
  {
    this.facility = theFacility;
    if (facility != null)
    {
      // A null facility keeps the old AID, so the port keeps its name after its facility is
      // cleared.
      setFacilityAID(facility.toString());
    }
    port.setModified();
  }

   /**
    * Mutator for the port name.
    * 
    * @param portName
    *           The port name.
    */
   public void setName(String portName)
   {
      setFacilityAID(portName);
      port.setModified();
   }

  /**
   * This Method method set the orientation of the port
   * @param tempOrient Orientation of the Port 
   */
    public void setOrientation(String tempOrient)
    {
        this.getPort().setOrientation(tempOrient);
    }
    
    /**
     * This Method method get the orientation of the port
     * @return Orientation of the Port 
     */
    public String getOrientation()
    {
        return this.getPort().getOrientation();
    }
   /**
    * Mutator for the facility AID attribute. This method will update the parent port name.
    * 
    * @param aid
    *           The facility AID.
    */
   private void setFacilityAID(String aid)
   {
      facilityAID = aid;
      // Each rename is passed to the parent BLSR node, so that node can refresh its parity and
      // ordered slots.
      NodeExtentionInterface obj = port.getNode().getDomainExtention();
      if (!(obj instanceof BLSRNode))
      {
         return;
      }
      ((BLSRNode)obj).setPortName(port);
   }

   /**
    * Accessor for the port attribute.
    * 
    * @return The port object for this domain extension.
    */
   public Port getPort()
   {
      return port;
   }

    /**
     * Accessor for the port attribute. return the first remote port
     * 
     * @return The first remote port.
     */
    public Port getRemotePort() 
    {
        return port.getFirstRemotePort();
    }

   /**
    * Accessor for the switch status attribute.
    * 
    * @return The status of the switch associated with this port.
    */
   public ProtSwitchStatus getSwitchStatus()
   {
      return switchStatus;
   }

   /**
    * Mutator for the switch status attribute.
    * 
    * @param switchStatus
    *           The status of the switch associated with this port.
    */
   public void setSwitchStatus(ProtSwitchStatus switchStatus)
   {
      this.switchStatus = switchStatus;
   }

   /**
    * Accessor for the name of the port.
    * 
    * @return The name of the port.
    */
   public String getDisplayString()
   {
      // A resolved facility's own name takes precedence over the stored AID.
      if (facility != null)
      {
         return facility.toString();
      }
      return facilityAID;
   }

   /**
    * Accessor to the port AID. the port AID. The format of the AID is uniquely associated with each domain. For
    * Topology internal use only.
    * 
    * @return The AID. The specific format is domain dependent.
    */
   public String getCanonicalId()
   {
      if (facility != null)
      {
         return facility.getAID();
      }
      // This matches the SONET form used for facility lookup, so equality stays the same before
      // and after enrichment.
      return BLSRUtilities.convertToSonet(facilityAID);
   }

   /**
    * Determines if 2 port objects are equivalent.
    * 
    * @param obj
    *           The port object to test.
    * 
    * @return True if the port objects are equivalent, and false otherwise.
    */
   public boolean equals(Object obj)
   {
      if (obj == this)
      {
         return true;
      }

      if (!(obj instanceof BLSRPort))
      {
          return false;
      }

      String objPortStr = ((BLSRPort)obj).getCanonicalId();
      String myPortStr = getCanonicalId();
      // Ports without an id are never equal to another port, even to one with identical fields;
      // only the identity check above makes them equal.
      if (myPortStr == null || EMPTY_STR.equals(myPortStr) || objPortStr == null || EMPTY_STR.equals(objPortStr))
      {
         return false;
      }

      return myPortStr.equals(objPortStr);
   }

   /**
    * Accessor for the hashcode value.
    * 
    * @return The hash code.
    */
   public int hashCode()
   {
      String sonetAID = getCanonicalId();
      // hashCode follows getCanonicalId, so it changes when the facility or name changes. Ports
      // should not be mutated while held in hashed collections.
      if (sonetAID == null)
      {
         return super.hashCode();
      }

      return sonetAID.hashCode();
   }

    /**
     * Duplicates all of the attributes for this particular port and associates
     * it to the parent node.
     * 
      * @param duplicatedNode the parent node.
      * @return the duplicated port.
      */
     public Port duplicatePort(Node duplicatedNode) 
     {
       String id = getPort().getUniqueId();
       BLSRPort deepClone = new BLSRPort(id, duplicatedNode);
     
       //Copy Extension Attributes (of PortExtension)
       deepClone.facilityAID = this.facilityAID;
       // This must run before duplicateAttributes. When the port's node is a BLSR node, this call
       // may already tell that node about the port.
       deepClone.setFacility(this.facility);  //doing setFacility(this.facility) makes the setModified() being executed
       deepClone.switchStatus = this.switchStatus;

      Port duplicatedPort = deepClone.getPort();
      duplicatedPort.duplicateAttributes(this.getPort());
      //All Attributes copied, recreate the attributes linked to a parent
     deepClone.setFacilityAID(deepClone.facilityAID);
      return (duplicatedPort);
    } 
    /**
     * duplicatePort
     * Duplicates all of the attributes for this particular port and associates
     * it to the parent node.
     * 
     * @param duplicatedNode the parent node.
     * @param is4fConfig true if BLSRPort belongs to a 4FBLSR Node
     * @return the duplicated port.
     */
    public Port duplicatePort(Node duplicatedNode, boolean is4fConfig)
    {
        String id = getPort().getUniqueId();
        // Create the Extension Part.
        BLSRPort deepClone = new BLSRPort(id, duplicatedNode, is4fConfig);
        // Copy Extension Attributes (of PortExtension).
        deepClone.facilityAID = this.facilityAID;
        // This overload also keeps the 4 fiber flag; the rest matches the other overload.
        deepClone.setFacility(this.facility); //doing setFacility(this.facility) makes the setModified() being executed
        deepClone.switchStatus = this.switchStatus;
        // Get the base port, to duplicate all Attributes.
        Port duplicatedPort = deepClone.getPort();
        duplicatedPort.duplicateAttributes(this.getPort());
        // all Attributes copied, recreate the attributes linked to a parent
        deepClone.setFacilityAID(deepClone.facilityAID);
        
        return (duplicatedPort);
    }
    
}
