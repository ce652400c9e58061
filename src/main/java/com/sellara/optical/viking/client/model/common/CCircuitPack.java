package com.sellara.optical.viking.client.model.common;

import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicCircuitPack;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicLED;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicPort;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicSubShelf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class defines the data structure needed to store circuit pack data.
 *
 */
public class CCircuitPack extends CNEContainer implements Cloneable
{
    /**
     * Circuit pack - default constructor.
     */
    public CCircuitPack()
    {
        this(null, null);
    }

    /**
     * Circuit pack constructor.
     *
     * @param key
     *     - key to assign to the object (optional)
     */
    public CCircuitPack(String key)
    {
        this(key, null);
    }

    /**
     * Circuit pack constructor.<br>
     * This version allows optional specification of the object properties.
     *
     * @param key
     *     - key to assign to the object (optional)
     * @param properties
     *     - the properties to assign to the object
     */
    public CCircuitPack(String key, HashMap<String, Object> properties)
    {
        this(key, properties, null);
    }

    /**
     * Circuit pack constructor.<br>
     * This version allows optional specification of the sub-objects of this object.
     *
     * @param key
     *     - key to assign to the object (optional)
     * @param properties
     *     - the properties to assign to the object
     * @param map
     *     - the maps to assign to this object
     */
    public CCircuitPack(String key, HashMap<String, Object> properties, HashMap<String, CElement> map)
    {
        // Call the super class constructor.
        super(key, properties, map);
    }

    /**
     * Circuit pack constructor.<br>
     * This version allows specification of the object TL1 aid.
     *
     * @param aid
     *     - the object TL1 aid
     */
    public CCircuitPack(CAID aid)
    {
        // Call the super class constructor.
        super(aid);
    }

    /**
     * Tells whether this circuit pack is an access panel.<br>
     * The derived class must override the method if required.
     *
     * @return false
     */
    public boolean isAccessPanel()
    {
        return false;
    }

    /**
     * The derived class tells from the equipment description whether the pack is deprecated,
     * pluggable or supported, and which types it has.
     */
    public boolean isDeprecated()
    {
        return false;
    }

    public boolean isPluggable()
    {
        return false;
    }

    public boolean isSupported()
    {
        return false;
    }

    public List<String> getTypes()
    {
        return new ArrayList<String>(0);
    }

    /**
     * Tells whether this circuit pack is passive.<br>
     * The derived class must override the method if required.
     *
     * @return false
     */
    public boolean isPassive()
    {
        return false;
    }

    /**
     * This method returns the port class for the port in this circuit pack.<br>
     * The base class returns null.<br>
     * The derived class must override the method if required.
     *
     * @return null
     */
    public Class<? extends CPort> getPortClass()
    {
        return null;
    }

    /**
     * Control method that notifies whether we can overlap with this type of slots  <br>
     * The derived class must override the method if required.
     *
     *
     * @return true for power, fan, access and IO slots, false otherwise
     */
    public boolean supportsSlotsOvelayed(CGraphicSubShelf.Type type)
    {
        // CARD slots never overlap. Any type not listed, including null, also returns false.
        if (CGraphicSubShelf.Type.CARD == type)
        {
            return false;
        }
        else if ((CGraphicSubShelf.Type.PWR == type) || (CGraphicSubShelf.Type.FAN == type) || //
                (CGraphicSubShelf.Type.ACCESS == type) || (CGraphicSubShelf.Type.IO == type))
        {
            return true;
        }
        return false;
    }

    /**
     * This method create a port for the port in this circuit pack.<br>
     * The base class returns null.<br>
     * The derived class must override the method if required.
     *
     * @return null
     */
    public CPort createPort(CGraphicPort.Type type, String portID, String number)
    {
        return null;
    }

    /**
     * This method returns the LED class for the LED in this circuit pack.<br>
     * The base class returns null.<br>
     * The derived class must override the method if required.
     *
     * @return default null
     */
    public Class<? extends CLED> getLEDClass()
    {
        return null;
    }

    /**
     * This method creates a LED for this circuit pack.<br>
     * The base class returns null.<br>
     * The derived class must override the method if required.
     *
     * @return null
     * 
     */
    public CLED createLED(int shelf, int slot, String portID, String number)
    {
        return null;
    }
    /**
     * This method creates a LED for this circuit pack.<br>
     * The base class returns null.<br>
     * The derived class must override the method if required.
     *
     * @return null
     * 
     */
    public CLED createLED(String aid, int shelf, int slot, String id, String number)
     {
      return null;
    }
    /**
     * This method configures the ports in the circuit pack.
     */
    public void configurePorts()
    {
        // Get the circuit pack aid.
        CAID aid = getAID();
        // Get the circuit pack graphic.
        CGraphic graphic = getGraphic();

        // Make sure that we have the graphic.
        if (graphic instanceof CGraphicCircuitPack)
        {
            // Get the circuit pack ID.
            String idd = aid.getIDOriginal();
            // Cast the graphic.
            CGraphicCircuitPack gcp = (CGraphicCircuitPack)graphic;
            // Get the ports graphics.
            CGraphicPort[] gports = gcp.getGraphicPorts();

            // Check if there are ports.
            if ((gports == null) || (gports.length == 0))
            {
                // Nothing to do.
                return;
            }

            // Ports are matched by the card ID plus the graphic number up to the first "P". For
            // example, number "3P1" on card "1-2" looks up "1-2-3".
            String portnumber;
            // Loop through all ports.
            for (CGraphicPort gp : gports)
            {
                // Get the number string from the graphic.
                String number = gp.getProperty("Number", String.class);
                // Get the port type from the graphic.
                CGraphicPort.Type type = gp.getProperty("Type", CGraphicPort.Type.class);
                // Get the portnumber.
                portnumber = number;
                // Is this a special port?
                if (portnumber.contains("P"))
                {
                    // Get the port number.
                    String[] tok = portnumber.split("P");

                    // Valid?
                    if ((tok != null) && (tok.length > 0))
                    {
                        // Use the first element.
                        portnumber = tok[0];
                    }
                }

                // Find an existing element with that ID.
                CElement element = findElementWithID(getPortClass(), idd + "-" + portnumber);

                // Did we find it?
                if (element instanceof CNEContainer)
                {
                    // Set the graphic for this port.
                    ((CNEContainer)element).setGraphic(gp);
                }
                // Not found.
                else
                {
                    // Create a port based on the port type.
                    CPort port = createPort(type, idd, number);
                    // Add the port to the circuit pack.
                    this.addElement(port);
                    // Set the graphic for this port.
                    port.setGraphic(gp);

                    // Get the port aid.
                    CAID portAid = port.getAID();
                    // Get the port ID string.
                    String portId = portAid.getID();
                    
                    // These are shared by all facilities of one port, so the display string is
                    // rebuilt only on the first pass.
                    String temp[]=null;
                    String display=null;

                    // Loop through all facilities.
                    for (CFacility facility : this.getElements(CFacility.class, false))
                    {
                        // Get the facility aid.
                        CAID facilityAid = facility.getAID();
                        String displayID;
                        String ids[];
                        int len;
                        int i;
                        
                        boolean isChild;
                        // Facilities are matched in one of several ways, chosen by this card's AID
                        // type; only the branch whose type matches runs. For a PCXM card, the
                        // parent's parent is dereferenced without a null check, so a PCXM card
                        // must sit two levels below a container.
                        if(this.getAIDType() != null && (this.getAIDType().equals("CCMD8X16") || (this.getAIDType().equals("PCXM") && this.getParent().getParent().getAIDType().equals("CCMD8X16"))))
                        {
                            // For CCMD8X16 a facility belongs to the port when shelf-slot-port
                            // equals the port ID, for example shelf 1, slot 3, port 5 gives
                            // "1-3-5".
                            displayID = facilityAid.getShelf()+"-"+facilityAid.getSlot()+"-"+facilityAid.getPort();
                             isChild = displayID.equals(portId);
                             // A PCXM card under a CCMD8X16 instead builds the ID from the card ID
                             // plus the facility port, and this replaces the shelf-slot-port
                             // match.
                             if(this.getAIDType().equals("PCXM"))
                             {
                                 displayID = idd+"-"+facilityAid.getPort();
                                 isChild = displayID.equals(portId);
                             }
                           }
                        else if(this.getAIDType()!= null && (this.getAIDType().equals("POPS") ||this.getAIDType().equals("PCXM"))){
                            
                            // For POPS and a PCXM not under a CCMD8X16, only a five-token original
                            // port AID is matched. Any other token count leaves isChild false.
                            String[] arr1 = portAid.getAIDOriginal().split("-");
                            String aidTemp =portAid.getAIDOriginal();
                            
                            if(arr1!=null && arr1.length==5)
                            { aidTemp = arr1[1]+"-"+arr1[2]+"-"+arr1[4];
                            
                            // Build the display string once, dropping the next-to-last token.
                            if(temp==null){
                            // temp is null only on the first facility for this port, so the
                            // display string is split and rebuilt once per port. For "1-2-9-3" the
                            // result is "1-2-3".
                            temp=port.getDisplayString().split("-");
                            display=temp[0];
                            for (i=1;i<temp.length;i++){
                            if(i!=temp.length-2)
                             display=display+"-"+temp[i];}
                                }
                                if(display!=null)
                                port.addProperty("Display String", display);
                                isChild = aidTemp.equals(facility.getAID().getID());
                            }
                        else
                        isChild=false;

                        }
                        else if( this.getAIDType() != null && this.getAIDType().equals("CCMD12") && facility.getAIDType()!=null && facility.getAIDType().equals("LOC"))
                        {
                            // On a CCMD12 card, LOC facilities are never moved under a port, so
                            // they stay on the card.
                            isChild=false;
                        }
                        else if(this.getAIDType() != null && (this.getAIDType().equals("CCMD8X4")||this.getAIDType().equals("AMP4")|| this.getAIDType().equals("OTDR4")))
                        {
                            // The port-style ID is built by joining the facility AID tokens from
                            // index 1 up. A sixth token is left off, so six tokens "T-1-2-3-4-5"
                            // give "1-2-3-4".
                            ids = facility.getAID().getTokens();
                            len = ids.length;
                            if(len ==6)
                                len--;
                              displayID = ids[1];
                           for(i=2; i<len; i++)
                            	displayID=displayID+"-"+ids[i];
                             isChild = displayID.equals(portId);
                               }
                        else if(this.getAIDType() != null && this.getAIDType().equals("CCMD16X12"))
                        {
                            // Same join as above, except the last token is left off when there are
                            // exactly five. Five tokens "T-1-2-3-4" give "1-2-3".
                            ids = facility.getAID().getTokens();
                            len = ids.length;
                            if(len ==5)
                                len--;
                              displayID = ids[1];
                           for(i=2; i<len; i++)
                            	displayID=displayID+"-"+ids[i];
                             isChild = displayID.equals(portId);
                        }
                        else if(this.getAIDType() != null && this.getAIDType().equals("TRM"))
                        {
                        	// TRM cards match on the raw graphic number, so any "P" suffix is kept
                        	// here.
                        	isChild = number.equals(facility.getAID().getPortAsString());
                        }
                        else
                        {
                            // Both ID are the same length?
                            if (portAid.getIDLength() == facilityAid.getIDLength())
                            {
                                // Verify that both IDs match.
                                isChild = facility.getAID().getID().equals(portId);
                            }
                            else
                            {

                                // Verify that the facility ID starts with the port ID.
                                isChild = facility.getAID().getID().startsWith(portId);
                            }
                        }

                        // Should this facility be a child of this port?
                        if (isChild)
                        {
                            // Remove the facility from the circuit pack.
                            this.removeElement(facility.key);
                            // Add the facility as a child of the port.
                            port.addElement(facility);
                        }
                    }
                }
            } // for each port

        } // has a graphic
    }

    /**
     * This method configures the LEDs in the circuit pack.
     */
    public void configureLEDs()
    {
    	// When the LED feature is off, no LEDs are created or updated.
    	if(CUtil.isLEDFeatureSupported()) 
    	{
    		// Get the circuit pack aid.
    		CAID aid = getAID();
    		// Get the circuit pack graphic.
    		CGraphic graphic = getGraphic();
    		// Make sure that we have the graphic.
    		if (graphic instanceof CGraphicCircuitPack) {
    			// Get the circuit pack ID.
    			String idd = aid.getIDOriginal();
    			// Cast the graphic.
    			CGraphicCircuitPack gcp = (CGraphicCircuitPack)graphic;
    			// Get the ports graphics.
    			gcp.getGraphicPorts();
    			// Get the LEDs graphics.
    			CGraphicLED[] gleds = gcp.getGraphicLEDs();
    			// Get shelf from aid
    			int shelf = aid.getShelf();
    			// Get slot from aid
    			int slot =  aid.getSlot();
    			if ((gleds == null) ||(gleds.length == 0)) {
    				// Nothing to do.
    				return;
    			}
    			// Loop through all LEDs.
    			for (CGraphicLED gl : gleds) {
    				// Get the number string from the graphic.
    				String number = gl.getProperty("Number", String.class);
    				// Find an existing element with that ID.
    				CElement element1 = findElementWithID(getLEDClass(), idd + "-" + number);
    				// Did we find it?
    				if (element1 instanceof CNEContainer) {
    					// Set the graphic for this LED.
    					((CNEContainer)element1).setGraphic(gl);
    				}
    				else {
    					// Create a LED based on the circuit pack type.
    					CLED led  = null;
    					// Fan cards and access panels use the five-argument createLED with a fixed
    					// type string. All other cards use the shelf and slot form.
    					if(isFan()) {
    						led = createLED("LEDFAN",shelf, slot, idd, number);
    					}
    					else if(isAP()) {
    						led = createLED("LEDAP",shelf, slot, idd, number);
    					}
    					else 
    					{
    						led = createLED(shelf, slot, idd, number);
    					}
    					// The base createLED returns null, so nothing is added unless a subclass
    					// builds the LED.
    					if (led != null)
    					{
    						// Add the LED to the circuit pack.
    						this.addElement(led);
    						// Set the graphic for this LED.
    						led.setGraphic(gl);
    					}
    				}

    			} // for each LED 
    		}
    	}
    }

    /**
     * Utility method to initialize circuit pack attributes so that they look correct.
     *
     * @param circuitPack
     *     - the circuit pack to store attributes
     * @param pec
     *     - the pec string
     *
     * @return the circuit pack that was passed in
     */
    public static CCircuitPack createStubAttributes(CCircuitPack circuitPack, String pec)
    {
        // Do we have a circuit pack to store attributes?
        if (circuitPack != null)
        {
            // Set the display string attribute.
            circuitPack.addProperty("Display String", circuitPack.getKey());

            // Set the name from the key.
            circuitPack.addProperty("Name", circuitPack.getKey());
            // Set the pec attribute.
            circuitPack.addProperty("PEC", pec);
        }

        // The same instance is returned, or null when null was passed in.
        return circuitPack;
    }

    /**
     * Returns a copy of this CCircuitPack instance made by the super class.
     *
     * @return a copy of this CCircuitPack instance
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /** The rotation the shelf view draws the pack with, its "Rotate" property. */
    public double getRotate()
    {
        return getRotation();
    }

    public void setRotate(double rotate)
    {
        addProperty("Rotate", rotate);
    }
}
