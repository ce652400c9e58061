/*
 * Merges plug data from adopted-equipment fragment documents into an NE self-description.
 * startUpdate walks each AdoptedEqpt the fragment factory holds. For every plug-data entry of each
 * plug type, the entry is loaded into instance fields and a HierarchyMap of self-description paths
 * is built for its AID type. Each mapped field's value is then appended to the self-description
 * data at those paths, and the fields are cleared. All per-entry state lives in these shared
 * instance fields, so the steps must run strictly in that order for one entry at a time.
 */
package com.jalnovel.optical.viking;

import com.jalnovel.common.selfdescription.DescriptiveDataParser;
import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.SelfDescriptiveData;
import com.jalnovel.optical.viking.adoptedEquipments.AdoptedEqpt;
import com.jalnovel.optical.viking.selfdescription.sdfragments.SDFragmentFactory;
import com.jalnovel.optical.viking.selfdescription.sdfragments.SDFragmentHandler;
import com.jalnovel.optical.viking.selfdescription.sdfragments.generated.PlugDataType;
import com.jalnovel.optical.viking.selfdescription.sdfragments.generated.PlugDocument;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class UpdateNeSelfDescription 
{
    /**
     * Changed in place: entries at the mapped paths are extended and written back.
     */
    private NESelfDescription neSelfDescriptionData=null;
    private SDFragmentFactory fragment_factory = null;
    private SDFragmentHandler fragmentHandler = null;
    private AdoptedEqpt adoptedEqpt = null;
    private PlugDocument plugDocument = null;
    
    private String pecCode = null;
    private String cType = null;
    private String AIDType = null;
    private String formFactor = null;
    private Object[] services = null;
    private String technologyType = null;
    private String physicalInterface = null;
    private String minWavelength = null;
    private String maxWavelength = null;
    private int gridSpacing = 0;
    private String wavelength = null;
    private String powerType = null;
    private String reachType = null;
    private String txPower = null;
    private String rxPower = null;
    private boolean isWDMFixed = false;
    private boolean isWDMTunable = false;
    private boolean isNonWDM = false;
    /**
     * Used only to rebuild nested maps when a nestedmap entry is extended.
     */
    private DescriptiveDataParser doc = null;
    
    private static final String PXFP = "PXFP";
    
    //Enum used for hashing, any change in this enum should be reflected in getFieldvalueForIndex.
	private static enum Fields
	{
      /**
       * Ordinals must match the case numbers in getFieldvalueForIndex and names must match
       * HierarchyMap keys; only pecCode and cType have paths, so only those two values are ever
       * written.
       */
      pecCode,
      cType,
      services,
      technologyType,
      physicalInterface,
      minWavelength,
      maxWavelength,
      gridSpacing,
      wavelength,
      powerType,
      reachType,
      txPower,
      rxPower;
	}
	
    public UpdateNeSelfDescription(NESelfDescription _neSelfDescriptionData, SDFragmentFactory _fragment_factory)
    {
        neSelfDescriptionData = _neSelfDescriptionData;
        fragment_factory = _fragment_factory;
        doc  =new DescriptiveDataParser();
    }
    
    /**
     * Sets the fields from the fragment xml data that should be merged into the sd file 
     */
    private void setFieldsFromFragment(PlugDataType plugData)
    {
    	if(plugData==null)
   		  return;
    	
    	// pecCode is kept only when a cType is also present.
    	if(plugData.getPecCode() != null && plugData.getCType()!= null)
    		  pecCode = plugData.getPecCode();
    	
    	  // The display text joins the plug's PEC and cType, e.g. PEC ABC and cType Foo give "ABC:
    	  // Foo".
    	  if (plugData.getCType()!= null)
    		  cType = plugData.getPecCode()+ ": "+plugData.getCType();    
    	
    	  if (plugData.getServices()!= null && !plugData.getServices().getServiceList().isEmpty() )
	    		  services=plugData.getServices().getServiceList().toArray();
    	
    	  if (plugData.getReach()!= null)
	    		  reachType=plugData.getReach().toString();
    	
	      if (plugData.getTxPower()!= null)
	    		  txPower=plugData.getTxPower().toString();
	      
	      if (plugData.getRxPower()!= null)
	    		  rxPower=plugData.getRxPower().toString();

	      setTechnologyForAdoptedPec(plugData);
    }
    
    /**
     * Looping through list of Adopted PEC list, constructing its respective object 
     * refer to Enum Fields to see which fields are merged into the sd file.
     */
    public void startUpdate()
    {
        // Keys that are not AdoptedEqpt are skipped; each handled key and its handler are kept in
        // instance fields while that equipment is processed.
        Map<AdoptedEqpt,SDFragmentHandler> allFragmentData = fragment_factory.getAllData();
        Object[] eqpts = allFragmentData.keySet().toArray();
        
        for (Object eqpt : eqpts) {
            if (eqpt instanceof AdoptedEqpt) {
                adoptedEqpt = (AdoptedEqpt)eqpt;
                fragmentHandler = allFragmentData.get(eqpt);
                updateFieldsForEqpt(fragmentHandler,adoptedEqpt);
            }
        }
    }

	private void updateFieldsForEqpt(SDFragmentHandler fragmentHandler,AdoptedEqpt adoptedEqpt) 
	{
		 plugDocument = fragmentHandler.getPlugDocument();
		 // Equipment whose fragment was not parsed is reported and skipped; the other equipment is
		 // still updated.
		 if(plugDocument==null){
			 System.err.println("Fragment was not parsed for : "+ adoptedEqpt.getPec()+"with identifier"+ 
					 adoptedEqpt.getPecIdentifier());
			 return;
		 }
		 
		 int n = plugDocument.getPlug().getPlugTypeList().size();
		 
		      for (int i=0;i<n;i++)
		       {
		    	 // Only the first subgroup of each plug type is read; each of its plug-data
		    	 // entries is merged separately.
		    	 int size =  plugDocument.getPlug().getPlugTypeArray(i).getSubgroupArray(0).getPlugdataList().size();
		    	 
		    	 for (int j=0;j<size;j++)
		    	 {
                     // AID type and form factor come from the plug type, so they are the same for
                     // every entry in this inner loop.
                     AIDType= plugDocument.getPlug().getPlugTypeArray(i).getAIDtype().toString();
                     formFactor=  plugDocument.getPlug().getPlugTypeArray(i).getFormFactor().toString();
                      
                      PlugDataType plugData=  plugDocument.getPlug().getPlugTypeArray(i).getSubgroupArray(0).getPlugdataArray(j);				 
		    	 
				      setFieldsFromFragment(plugData);
				      setTechnologyForAdoptedPec(plugData);
                      
                  	  // HierarchyMap reads the WDM flags when it is built, so it must be created
                  	  // after the technology is set and before cleanUpFields resets them.
                  	  HierarchyMap hierarchyMap = new HierarchyMap(AIDType);
	                  upDateNeSelfDescriptionFields(hierarchyMap);
                      // Clearing after each entry keeps one entry's values from being appended
                      // again for the next entry.
                      cleanUpFields();
		    	 }	  
		    }
	}

	private void setTechnologyForAdoptedPec(PlugDataType plugData) {

		technologyType=plugData.getTechnology().toString();
		
		if(plugData.getTechnology().isSetWDM())
		{
			isWDMFixed	= true;
			minWavelength= plugData.getTechnology().getWDM().getMinWavelength().toString();
			maxWavelength=plugData.getTechnology().getWDM().getMaxWavelength().toString();
			// Grid spacing text that is not an integer throws NumberFormatException, which nothing
			// in this class catches.
			gridSpacing=Integer.parseInt(plugData.getTechnology().getWDM().getGridSpacing().toString());
		
			// A spacing of 0 marks a fixed WDM plug; any other value, e.g. 50, marks it tunable,
			// which for PXFP selects the PROVPEC_TYPE2 paths.
			if(gridSpacing==0)
				isWDMFixed=true;
			else
				isWDMTunable=true;
			
		}
		else if(plugData.getTechnology().isSetNonWDM())
		{
			// A non-WDM plug keeps the technology's text as its wavelength.
			isNonWDM=true;
			wavelength=plugData.getTechnology().getNonWDM().toString();
		}
	}

	private void upDateNeSelfDescriptionFields(HierarchyMap hierarchyMap) 
	{
		String[] hierarchies=null;
		// Field ordinal i is passed on as the index for getFieldvalueForIndex.
		int l = Fields.values().length;
		for(int i =0; i<l;i++)
		       {
			          if(Fields.values()[i]!=null)
				         {
					          String field = Fields.values()[i].toString();
					          hierarchies = hierarchyMap.getMap().get(field);
					
					          // Fields with no hierarchy entry, which is every field except
					          // pecCode and cType, are skipped.
					          if(hierarchies!=null)
						         {
							          for(int j=0;j< hierarchies.length;j++)
							             {
								              // A null path ends the list for this field.
								              if(hierarchies[j]== null)
									              break;
		
								              Object oldObj = neSelfDescriptionData.getData(hierarchies[j]);
								              
								              // Only paths that already hold a SelfDescriptiveData
								              // are extended; missing or other entries are left
								              // alone.
								              if(oldObj instanceof SelfDescriptiveData)
								                 {
									                  SelfDescriptiveData newObj = (SelfDescriptiveData)oldObj;
									                  // The object is changed in place and then stored
									                  // back under the same path.
									                  getUpdatedSelfDescriptiveObject(newObj,i);
									
									                  if(newObj != null)
									                     {
										                     neSelfDescriptionData.setData(hierarchies[j], newObj);
										                     neSelfDescriptionData.getData(hierarchies[j]);
									                     }
								                   }
							             }
						          }
					  }
		       }
		 }

	private void getUpdatedSelfDescriptiveObject(SelfDescriptiveData oldObj, int index) {

		if(oldObj instanceof SelfDescriptiveData)
		     {
			        Object fieldValue = getFieldvalueForIndex(index);

			       try 
			           {
				            // A null field value throws NullPointerException at toString, which is
				            // caught and printed, leaving that entry unchanged; unsupported types
				            // and nestedmap build failures are caught the same way.
				            map_append_Type(oldObj, fieldValue.toString());
			           } 
			       catch (IllegalArgumentException e1) 
			           {
				          e1.printStackTrace();
			           } 
			       catch (UnsupportedOperationException e1) 
			           {
				           e1.printStackTrace();
			           } 
			       catch (NullPointerException e1) 
			            {
				            e1.printStackTrace();
			            }		  
		     }
	}


	private Object getFieldvalueForIndex(int index) 
	{
		Object fieldValue=null;
		
		// Case numbers are the Fields ordinals, e.g. 1 is cType.
		switch(index)
		{
		   case 0:
		        fieldValue= pecCode;     
		        break;
		   case 1:
			    fieldValue= cType;	   
			    break;
		   case 2:
			    fieldValue= services;		
			    break;
		   case 3:
			    fieldValue= technologyType;	    
			    break;
		   case 4:
			    fieldValue= physicalInterface;	 
			    break;
		   case 5:
			    fieldValue=minWavelength; 
			    break;
		   case 6:
			    fieldValue= maxWavelength;
			    break;
		   case 7:
			    // gridSpacing is boxed to Integer, so a cleared value appends "0" rather than
			    // failing on null.
			    fieldValue= gridSpacing;
			    break;
		   case 8:
			    fieldValue= wavelength;
			    break;
		   case 9:
			    fieldValue= powerType;
			    break;
		   case 10:
			    fieldValue= reachType;
			    break;
		   case 11:
			    fieldValue= txPower;
			    break;
		   case 12:
			    fieldValue= rxPower;
			    break;
		   default:
			   System.err.println("Debugging PecAdoption (UpdateNeSelfDescription.java): enter the field into enum so that it could be merged into the sd file");  
		}
		return fieldValue;
	}

	private void cleanUpFields() 
	{
		for(int i=0;i<Fields.values().length;i++)
		   {
			     Fields.values()[i]=null;
		   }
		pecCode = null;
		cType = null;
		services = null;
		technologyType = null;
		physicalInterface = null;
		minWavelength = null;
		maxWavelength = null;
		gridSpacing = 0;
		wavelength = null;
		powerType = null;
		reachType = null;
		txPower = null;
		rxPower = null;
		isWDMFixed = false;
		isWDMTunable = false;
		isNonWDM = false;
	}

	private void map_append_Type(SelfDescriptiveData oldObj,Object fieldValue)
	{
		// Each supported type copies the stored list as strings, appends the new value and stores
		// an unmodifiable list; map and nestedmap then replace that list with a converted form.
		String type = oldObj.getType();

		if ("map".equals(type)) {
				Vector v = new Vector();
				if (oldObj.getValue() instanceof List) 
				{
					List list = (List) oldObj.getValue();
					for (Object obj : list)
						v.add(obj.toString());

					v.addElement(fieldValue);
					oldObj.setValue(Collections.unmodifiableList(v));
				}
				// Consecutive elements pair into entries, e.g. [a, 1, b, 2] gives {a=1, b=2}; a
				// stored value that is not a list yields an empty map.
				HashMap h = new HashMap(v.size() / 2);
				for (int i = 0; i < v.size(); i = i + 2) {
					h.put(v.elementAt(i), v.elementAt(i + 1));
				}
				v = null;
				oldObj.setValue(Collections.unmodifiableMap(h));
				return;
			}
		if ("nestedmap".equals(type)) {
				Vector v = new Vector();
				if (oldObj.getValue() instanceof List) 
				{
					List list = (List) oldObj.getValue();
				  for (Object obj : list)
						v.add(obj.toString());

					v.addElement(fieldValue);
					oldObj.setValue(Collections.unmodifiableList(v));
				}
				try {
					// Any build failure is rethrown as IllegalArgumentException, which the caller
					// catches and prints.
					HashMap h = doc.buildNestedMap(v);
					oldObj.setValue(Collections.unmodifiableMap(h));
				} catch (Exception e) {
					throw new IllegalArgumentException(e.toString());
				}
				return;
		  }
		if ("vector".equals(type)) {
				Vector v = new Vector();
				if (oldObj.getValue() instanceof List) 
				{
					List list = (List) oldObj.getValue();
					for (Object obj : list)
						v.add(obj.toString());

					v.addElement(fieldValue);
					oldObj.setValue(Collections.unmodifiableList(v));
				}
				return;
			}

		    // Any other type is rejected before any value is set; the caller prints the exception
		    // and the entry stays as it was.
		    throw new UnsupportedOperationException("XML element type <"
					+ type + "> with value <" + oldObj.getValue()
					+ "> unsupported");
		
	}
	
	/**
	 * 		Class HierarchyMap
	 * 
	 * 		This class maintains Hashmap<String,String[]>, 
	 * 		-String that corresponds to Field in the Fields(refer class variable)
	 *	    -String []{ corresponding Hierarchy} corresponds to that field   
	 */
     private class HierarchyMap
     {
    	 /**
    	  * Keys are Fields names; values are self-description paths under EQUIPMENT/<AID
    	  * type>/EQUIPMENT_LEVEL/PARAMETERS/DETAILS.
    	  */
    	 private HashMap<String,String[]> map = new HashMap<String,String[]>();  
    	 
    	  public HashMap<String, String[]> getMap() 
    	  {
	   	     return map;
	      }

	 	    public HierarchyMap(String _aidType)
	 	   {
	 	      map.clear();
	 	      
	 	      /** PXFP plugs are separated into tunable and fixed/non-WDM provisioning PEC types
	 	      **/
	 	     if(_aidType.equals(PXFP) && isWDMTunable)
	 	      {
	 	    	 // A tunable WDM PXFP plug is written to the PROVPEC_TYPE2 entries and also to
	 	    	 // PROVPEC_ALL; this branch is checked first, so tunable wins over fixed.
	 	    	 map.put("pecCode",new String[]{"EQUIPMENT/"+_aidType+"/EQUIPMENT_LEVEL/PARAMETERS/DETAILS/PROVPEC_TYPE2/VALUES",
	 	 	    			 "EQUIPMENT/"+_aidType+"/EQUIPMENT_LEVEL/PARAMETERS/DETAILS/PROVPEC_ALL/VALUES" });
	 	 	      
	 	 	      map.put("cType",new String[]{"EQUIPMENT/"+_aidType+"/EQUIPMENT_LEVEL/PARAMETERS/DETAILS/PROVPEC_TYPE2/DISPLAY",
	 	 	    			 "EQUIPMENT/"+_aidType+"/EQUIPMENT_LEVEL/PARAMETERS/DETAILS/PROVPEC_ALL/DISPLAY"});
	 	      }
	 	      
	 	     else if(_aidType.equals(PXFP) && ( isNonWDM || isWDMFixed ))
	 	      {
	 	    	 // Fixed WDM and non-WDM PXFP plugs are written to PROVPEC_TYPE1 as well as
	 	    	 // PROVPEC_ALL.
	 	    	 map.put("pecCode",new String[]{"EQUIPMENT/"+_aidType+"/EQUIPMENT_LEVEL/PARAMETERS/DETAILS/PROVPEC_TYPE1/VALUES",
	 	    			 "EQUIPMENT/"+_aidType+"/EQUIPMENT_LEVEL/PARAMETERS/DETAILS/PROVPEC_ALL/VALUES" });
	 	 	      
	 	 	      map.put("cType",new String[]{"EQUIPMENT/"+_aidType+"/EQUIPMENT_LEVEL/PARAMETERS/DETAILS/PROVPEC_TYPE1/DISPLAY",
	 	 	    			 "EQUIPMENT/"+_aidType+"/EQUIPMENT_LEVEL/PARAMETERS/DETAILS/PROVPEC_ALL/DISPLAY"});
	 	      }
	 	  
	 	     else
	 	      {
	 	    	 // Any other AID type uses the single PROVPEC entry, e.g. AID type X gives
	 	    	 // EQUIPMENT/X/EQUIPMENT_LEVEL/PARAMETERS/DETAILS/PROVPEC/VALUES.
	 	    	 map.put("pecCode",new String[]{"EQUIPMENT/"+_aidType+"/EQUIPMENT_LEVEL/PARAMETERS/DETAILS/PROVPEC/VALUES"});
		 	     map.put("cType",new String[]{"EQUIPMENT/"+_aidType+"/EQUIPMENT_LEVEL/PARAMETERS/DETAILS/PROVPEC/DISPLAY"});
	 	      }
	 	   }
     }
}
