package com.jalnovel.common.server.app.topology.blsr;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.server.app.topology.base.Domain;
import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.topology.base.PortExtentionInterface;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityModelI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.product.Product;

import java.util.List;

/**
 * Topology extension for a BLSR node.
 */

public class BLSRNode implements NodeExtentionInterface,MultiNodesBLSRResource
{
   private final Node node;
   private String     productTid = null;
   private Product    product;
   private int        apsid      = -1;

   // It is possible that the odd/even port could be diverse, so keep 2 endpoints.
   private Port oddPort  = null;
   private Port evenPort = null;
   
   // Ports of a 4 fiber BLSR node.
   public Port firstPort;
   public Port nextPort;
   public Port thirdPort;
   public Port fourthPort;

   private BLSRProvState provState = null;

   /**
    * Constructor
    * 
    * @param id
    *           Unique id.
    */
   public BLSRNode(String id)
   {
      node = new Node(Domain.BLSR, this, id);
   }
   
   /**
    * Accessor for the node name.
    * 
    * @return The node name.
    */
      public String getName()
   {
      // An unnamed node reads as the empty string, never null, so the null branches in equals and
      // hashCode are never taken.
      return (productTid != null ? productTid : "");
   }
   
     
   
   /**
    * Accessor for ports string 
    * 
    * @return The ports string.
    */
   public String getPortsString()
   {
      StringBuilder buffer = new StringBuilder(32);

          // Exactly two ports are treated as 2 fiber and shown by parity, even first; any other
          // count uses the four ordered slots. An odd port alone, with no even one, shows nothing.
          if (node.getPorts().size() == 2) // 2 Fiber
          {
              if (evenPort != null)
              {
                  buffer.append(evenPort.getDisplayString());
                  if (oddPort != null)
                  {
                      buffer.append(", ");
                      buffer.append(oddPort.getDisplayString());
                  }
              }
          }
          else if (firstPort != null)
          {
              // Ports are paired with "&" and the pairs are split by ", ", for example "A&B, C&D".
              // Each later port is shown only when all earlier slots are set.
              buffer.append(firstPort.getDisplayString());
              if (nextPort != null)
              {
                  buffer.append("&");
                  buffer.append(nextPort.getDisplayString());
                  if (thirdPort != null)
                  {
                      buffer.append(", ");
                      buffer.append(thirdPort.getDisplayString());
                      if (fourthPort != null)
                      {
                          buffer.append("&");
                          buffer.append(fourthPort.getDisplayString());
                      }
                  }
              }
          }
          
      return buffer.toString();
   }

   /**
    * This method should be called when a port is added.
    * 
    * @param localPort
    *           Newly added port.
    */
   public void portAdded(Port localPort)
   {
   }

   /**
    * This method should be called when the ports are cleared.
    */
   public void portsCleared()
   {
      // Only the parity slots are reset here; the four ordered slots keep their ports.
      oddPort = null;
      evenPort = null;
   }

   /**
    * This method should be called when a port is removed.
    * 
    * @param localPort
    *           Port to remove.
    */
   public void portRemoved(Port localPort)
   {
      // Matching is by identity. A port that is neither odd nor even leaves both slots untouched,
      // and the four ordered slots are never cleared.
      if (oddPort == localPort)
      {
         oddPort = null;
      }
      else if (evenPort == localPort)
      {
         evenPort = null;
      }
   }

   /**
    * This method updates the node richness based on the current list of products.
    * 
    * @param loggedinProducts
    *           All the logged in products.
    */
   public void updateNodeRichness(List<Product> loggedinProducts)
   {
      String nodeName = getName();
      // A node without a name cannot be matched to a product, so its richness stays as it is.
      if (nodeName == null || nodeName.length() == 0)
      {
         return;
      }

      Product loggedinProduct = findProduct(nodeName, loggedinProducts);
      if (loggedinProduct == null)
      {
         // The node previously has a product but not any more.
         if (getProduct() != null)
         {
            setProduct(null);
            depleteAllPorts();
         }
      }
      else
      {
         // A node that already has a product is not re-enriched, even when the logged-in product
         // object has changed.
         if (getProduct() == null)
         {
            // A newly added product.
            setProduct(loggedinProduct);
            // The product must be set first, because the facility lookup reads it.
            boolean allFacDefined = enrichAllPorts();

            // The node keeps the product only if every port resolved to a facility. Facilities
            // already set on ports stay in place, and the next update tries again.
            if (!allFacDefined)
            {
               setProduct(null);
            }
         }
      }
   }

   /**
    * Finds a product that corresponds to a given name.
    * 
    * @param id
    *           The name to lookup.
    * @param products
    *           The list of products to search.
    * @return The found product. Returns null if a product with a given name was not found.
    */
   private Product findProduct(String id, List<Product> products)
   {
      if (id == null || id.length() == 0 || products == null)
      {
         return null;
      }

      // The first product whose id matches exactly (case-sensitive) is used.
      for (Product aProduct : products)
      {
         if (id.equals(aProduct.getId()))
         {
            return aProduct;
         }
      }

      return null;
   }

   /**
    * Reset the facility association to all ports.
    */
   private void depleteAllPorts()
   {
      // Loop through all ports and remove the facility.
      List<Port> ports = node.getPorts();
      for (Port port : ports)
      {
         PortExtentionInterface extObj = port.getDomainExtention();
         // Ports from other domains are skipped here, but they make enrichAllPorts report failure.
         if (!(extObj instanceof BLSRPort))
         {
            continue;
         }

         BLSRPort blsrPort = (BLSRPort)extObj;
         blsrPort.setFacility(null);
      }
   }

   /**
    * This method loops through the ports and tries to set the facility associated to each port. If any of the facility
    * related to this port cannot be found, the method will return false.
    * 
    * @return This method returns true if each port on this node has a non null facility.
    */
   private boolean enrichAllPorts()
   {
      boolean allFacDefined = true;

      // Loop through all ports and set the facility.
      List<Port> ports = node.getPorts();
      for (Port port : ports)
      {
         PortExtentionInterface extObj = port.getDomainExtention();
         if (!(extObj instanceof BLSRPort))
         {
            allFacDefined = false;
            continue;
         }

         BLSRPort blsrPort = (BLSRPort)extObj;
         String aid = blsrPort.getDisplayString();
         FacilityI facility = convertAidToFacilityI(aid);
         if (facility == null)
         {
            allFacDefined = false;
         }
         // The result is stored even when it is null, so the facility of an unresolved port is
         // cleared.
         blsrPort.setFacility(facility);
      }

      return allFacDefined;
   }

   /**
    * This method will look up a facility object from a facilityModel using an AID.
    * 
    * @param aid
    *           The port AID
    * 
    * @return The FacilityI object for the Node's Product. null is returned if no facility is found.
    */
   private FacilityI convertAidToFacilityI(final String aid)
   {
      // Returning null here makes enrichAllPorts report failure.
      if (product == null)
         return null;

      // Only these product families are supported.
      if (!(product.getFamily().equalsIgnoreCase("Viking") || product.getFamily().equalsIgnoreCase(PRODUCT_OME6100)
            || product.getFamily().equalsIgnoreCase(PRODUCT_6100) || product.getFamily().equalsIgnoreCase(PRODUCT_OME6200)))
      {
         return null;
      }

      // The AID is turned into SONET form before parsing, so SDH-style names resolve to the same
      // facility.
      String sonetAID = BLSRUtilities.convertToSonet(aid);

      // Create the ID object, Shelf ID is rendered.
      Id id;
      try
      {
         id = new Id(sonetAID, true);
         id.setDisplayShelfID(true);
      }
      catch (RuntimeException e)
      {
         return null;
      }
      String modelAid = id.getType() + "-" + id.getId();

      NetworkNodeModel shelfModel = product.getShelfModel();
      if (shelfModel == null)
      {
         return null;
      }

      EquipmentModelI equipmentModel = shelfModel.getEquipmentModel();
      if (equipmentModel == null)
      {
         return null;
      }

      // OME6100, 6100 and OME6200 take the facility model from the shelf model.
      FacilityModelI facilityModel = null;
      // These families take the facility model from the shelf model; the family listed above
      // without them uses the one from the equipment model.
      if (product.getFamily().equalsIgnoreCase(PRODUCT_OME6100) || product.getFamily().equalsIgnoreCase(PRODUCT_6100)
            || product.getFamily().equalsIgnoreCase(PRODUCT_OME6200))
         facilityModel = shelfModel.getFac();
      else
         facilityModel = equipmentModel.getFacilityModel();

      if (facilityModel == null)
      {
         return null;
      }

      // The facility model is keyed by "type-id", with the shelf included.
      FacilityI fac = facilityModel.getFacility(modelAid);
      if (fac == null)
      {
         // Retry without the shelf portion of the id.
         String tmpId = id.getId();
         // If the id has no '-', there is no shelf part to remove, so the null result stands.
         int loc = tmpId.indexOf('-');
         if (loc == -1)
         {
            return fac;
         }

         // Everything up to the first '-' is dropped. For example, id "1-5-2" becomes "5-2", so
         // the key becomes type + "-5-2".
         String shelfLessId = tmpId.substring(loc + 1);
         modelAid = id.getType() + "-" + shelfLessId;
         fac = facilityModel.getFacility(modelAid);

      
      }
      return fac;
   }

   // Called when the name of one of this node's ports is set.
   void setPortName(Port thePort)
   {
      // Parity is tracked only for 2 fiber nodes, but every node also fills the four ordered
      // slots.
      if (node.getPorts().size() == 2)
      {
         setOddOrEvenPort(thePort);
      }
      // setPort only fills empty slots, so renaming a port never moves it between the four slots.
      setPort(thePort); // 4FBLSR Nodes
      node.setModified();
   }

   // Called when the orientation of one of this node's ports is set.
   void setPortOrientation(Port thePort)
   {
      setPort(thePort); // 4FBLSR Nodes
      node.setModified();
   }

   /**
    * Indicate if a Node is swapped. NodeExtentionInterface interface implementation. This is
    * used only by 4FBLSR nodes.
    * 
    * @param nodeSwapped
    *           = true if the 4FBLSR Node is swapped.
    */
   public void setNodeSwapped(boolean nodeSwapped)
   {
      getNode().setNodeSwapped(nodeSwapped);
   }

   /**
    * Tell if a Node is swapped. NodeExtentionInterface interface implementation. This is used
    * only by 4FBLSR nodes.
    * 
    * @return = true if the 4F Node is swapped,
    *         false if the node is non swapped.
    */
   public boolean isNodeSwapped()
   {
      return getNode().isNodeSwapped();
   }
   
   /**
    * Accessor for the product attribute.
    * 
    * @return The node product.
    */
   public Product getProduct()
   {
      return product;
   }

   /**
    * Mutator for the product attribute. Do not call this method directly, but through the update procedure.
    * 
    * @param theProduct
    *           The product for this node.
    */
   public void setProduct(Product theProduct)
   {
      product = theProduct;
      if (product != null)
      {
         // Setting null keeps the old name, so a node that loses its product keeps its name and
         // can be matched again.
         productTid = product.getId();
      }
      node.setModified();
   }


   
   /**
    * Mutator for the node name.
    * 
    * @param name The name for this node.
    */
   public void setName(String name)
   {
      productTid=name;
      node.setModified();
   }

   /**
    * String representation of the object.
    * 
    * @return String representation.
    */
   public String toString()
   {
      return getName();
   }

   /**
    * Accessor for the node attribute.
    * 
    * @return The corresponding node.
    */
   public Node getNode()
   {
      return node;
   }

   /**
    * Method that tells if the odd port is defined.
    * 
    * @return True if defined, false otherwise.
    */
   public boolean isOddPortDefined()
   {
      return oddPort != null;
   }

   /**
    * Accessor to get an odd port. If no odd port is known, the first port of the node is returned.
    * 
    * @return The odd port, the first port of the node, or null if the node has no ports.
    */
   public Port getOddPort()
   {
      if (oddPort != null)
      {
         return oddPort;
      }

      List<Port> ports = node.getPorts();
      // With no known odd port, the first port in the node's list is returned as the odd port.
      if (ports.size() > 0)
      {
         return ports.get(0);
      }
      return null;
   }

   /**
    * Accessor to get an even port.
    * 
    * @return The even port, or null if the even port is not known.
    */
   public Port getEvenPort()
   {
      return evenPort;
   }

   /**
    * Determines if a port is on an even slot based on its aid.
    * 
    * @param thePort
    *           The port to test.
    * 
    * @return True if the AID has an even slot or the port is null, and false otherwise.
    */
   public boolean isEvenPort(Port thePort)
   {

      // A null port counts as even.
      if (thePort == null)
      {
         return true; // This should not occur!
      }
      return BLSRUtilities.isAIDEvenSlot(thePort.getDisplayString());
   }

   /**
    * Set the next free 4FBLSR Node port
    * if the port is not already set.
    * 
    * @param port: the port.
    */
   public void setPort(final Port port)
   {
      // Slots are filled in order. A port already held in an earlier slot is not added again, so
      // repeated calls for the same port change nothing.
      if (firstPort == null)
      {
         this.firstPort = port;
      }
      else if (nextPort == null && port != this.firstPort)
      {
         this.nextPort = port;
      }
      else if (thirdPort == null && port != this.firstPort && port != this.nextPort)
      {
         this.thirdPort = port;
      }
      else if (fourthPort == null && port != this.firstPort && port != this.nextPort && port != this.thirdPort)
      {
         this.fourthPort = port;
      }
   }

   /**
    * Over change the ports,
    * use to update the 4FBLSR Node.
    */
   public void overwritePorts(Port port, int index)
   {
      // Indexes other than 0 to 3 are ignored.
      switch (index)
      {
         case 0:
         {
            this.firstPort = port;
            break;
         }
         case 1:
         {
            this.nextPort = port;
            break;
         }
         case 2:
         {
            this.thirdPort = port;
            break;
         }
         case 3:
         {
            this.fourthPort = port;
            break;
         }
         default:
         {
            break;
         }
      }
   }

   /**
    * get the first port.
    * 
    * @return first port.
    */
   public Port getFirstPort()
   {
      return firstPort;
   }

   /**
    * Accessor for east port.
    * 
    * @return The east port.
    */
   public Port getEastPort()
   {
      // Only the first two slots are checked. Both must be set or this throws a
      // NullPointerException; it returns null when neither one faces east.
      if ("E".equals(firstPort.getOrientation()))
      {
         return firstPort;
      }
      else if ("E".equals(nextPort.getOrientation()))
      {
         return nextPort;
      }
      else
      {
         return null;
      }
   }

   /**
    * Accessor for west port.
    * 
    * @return The west port.
    */
   public Port getWestPort()
   {
      // Like getEastPort, this checks only the first two slots, which must be set.
      if ("W".equals(firstPort.getOrientation()))
      {
         return firstPort;
      }
      else if ("W".equals(nextPort.getOrientation()))
      {
         return nextPort;
      }
      else
      {
         return null;
      }
   }
   
   /**
    * get the next port.
    * 
    * @return next port.
    */
   public Port getNextPort()
   {
      return nextPort;
   }

   /**
    * Get the third port.
    * 
    * @return the third port.
    */
   public Port getThirdPort()
   {
      return thirdPort;
   }

   /**
    * get the fourth port.
    * 
    * @return the fourth port.
    */
   public Port getFourthPort()
   {
      return fourthPort;
   }

   /**
    * Get the APS ID.
    * 
    * @return The the APS ID.
    */
   public int getAPSID()
   {
      return apsid;
   }

   /**
    * Set the APS ID.
    * @param theApsid The APS ID.
    */
   public void setAPSID(int theApsid)
   {
      apsid = theApsid;
      node.setModified();
   }

  /**
   * @param obj
   */
  @Override
  public boolean equals(Object obj)
  {
     if (obj == this)
     {
        return true;
     }

     if (!(obj instanceof BLSRNode))
     {
        return false;
     }
     
     BLSRNode objBLSRNode = (BLSRNode) obj;
     // Nodes are equal when their APS IDs and names match; two unnamed nodes with the same APS ID
     // are equal.
     if (apsid != objBLSRNode.getAPSID())
     {
        return false;
     }
     
     String objName = objBLSRNode.getName();
     String myName = getName();
     if (myName == null)
     {
        if (objName == null)
        {
           return true;
        }
        return false;
     }

     return myName.equals(objName);
  }

  /*
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    String myName = getName();
    if (myName == null)
    {
       return super.hashCode();
    }
    
    return myName.hashCode();
  }


    /**
     * Getter of the BLSRNode provState. 
     * @return BLSRProvState 
     */
    public BLSRProvState getProvState() 
    {
        return provState;
    }
    
    /**
     * Setter of the BLSRNode provState.
     * @param provState the provisioning state of the node.
     */
    public void setProvState(BLSRProvState provState) 
    {
        this.provState = provState;
    }

   /* (non-Javadoc)
    * @see com.jalnovel.common.server.app.topology.base.NodeExtentionInterface#duplicateNode()
    */
   public Node duplicateNode()
   {
      // The copy keeps the same unique id. Port slots are not copied here, and the product is
      // shared, not cloned.
      String id = getNode().getUniqueId();
      BLSRNode deepClone = new BLSRNode(id);
      //Copy Extension Attributes (of NodeExtension)       
      deepClone.productTid = this.productTid;  
      deepClone.product = this.product;
      deepClone.apsid = this.apsid; 
      deepClone.provState = this.provState;
      deepClone.node.setConfiguration(this.getNode().getConfiguration());
     
      Node duplicatedNode = deepClone.getNode();
      duplicatedNode.duplicateAttributes(this.getNode());
      return (duplicatedNode);
   }   
   
    public Node duplicate4fNode()
    {
        String id = getNode().getUniqueId();
        BLSRNode deepClone = new BLSRNode(id);
        //Copy Extension Attributes (of NodeExtension)       
        deepClone.productTid = this.productTid;  
        deepClone.product = this.product;
        deepClone.apsid = this.apsid; 
        deepClone.provState = this.provState;
        deepClone.node.setConfiguration(this.getNode().getConfiguration());
           
        Node duplicatedNode = deepClone.getNode();
        // This differs from duplicateNode only in using the 4 fiber attribute copy.
        duplicatedNode.duplicate4fAttributes(this.getNode());
        return (duplicatedNode);
    }
   
  /**
   * Private method to set the odd or even port instance of a node. This method is only valid for 2 Fiber BLSR's.
   * 
   * @param thePort The port to assign either to the odd or even port.
   */
  private void setOddOrEvenPort(Port thePort)
  {
     if (thePort == null)
     {
        return;
     }

     String aid = thePort.getDisplayString();
     // An odd slot always replaces the current odd port.
     if (BLSRUtilities.isAIDOddSlot(aid))
     {
        oddPort = thePort;
     }
     else if (BLSRUtilities.isAIDEvenSlot(aid))
     {
        if (evenPort != null)
        {
           // When a second even port arrives, the lower slot becomes the odd port and the higher
           // slot stays even. The same slot as the current even port changes nothing.
           if (BLSRUtilities.compareSlots(evenPort.getDisplayString(), aid) > 0)
           {
              oddPort = thePort;
              return;
           }
           else if (BLSRUtilities.compareSlots(evenPort.getDisplayString(), aid) == 0)
           {
              return;
           }
           // The earlier even port has the lower slot, so it moves to the odd position.
           oddPort = evenPort;
        }
        evenPort = thePort;
     }
  }
}
