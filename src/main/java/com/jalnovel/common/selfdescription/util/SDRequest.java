package com.jalnovel.common.selfdescription.util;

import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.SelfDescriptionRequest;

import java.util.List;
import java.util.Map;

import net.jcip.annotations.NotThreadSafe;

/**
 * This utility class allows <code>SelfDescriptionRequest</code> requests to be placed for
 * simple (non-Implementation related) objects i.e. <code>String</code>, <code>List<String></code>, etc.
 * <p>
 * Public getters will return the object if found or <code>null</code> on failure
 * </p>
 */
@NotThreadSafe
public class SDRequest {

    /**
     * Each field holds the result of the last call to its getter. A getter and the setter for the
     * same type share that field, so one instance must not serve concurrent callers.
     */
    private List<String> dataList;
    private Boolean dataBoolean;
    private String dataString;
    private Integer dataInteger;
    private Float dataFloat;
    private Map<String, String> dataMap;

    private NESelfDescription neSelfDesc;

    public SDRequest(NESelfDescription aNeSelfDesc) {
        neSelfDesc = aNeSelfDesc;
    }

    /**
     * Get a list of String data from the NE if it exists
     * 
     * @return <code>List<String></code> object retrieved from the NE or
     *         <code>null</code> for failure(s) caught during the process.
     */
    public List<String> getListOfString(String slashSeparatedListofHierarchyNames) {
        // Reset first so a failed or unanswered request returns null rather than the value left by
        // an earlier call. After the reset only setData(List) writes this field, so a non-null
        // return means that overload was invoked during getData.
        dataList = null;
        try {
            // The request wraps this instance, and the created method names setData with the given
            // parameter type. That type name must match one of the setData overloads at the end of
            // this class.
            SelfDescriptionRequest request = new SelfDescriptionRequest(this);
            request.addRequest(slashSeparatedListofHierarchyNames,
                    request.createMethodForRequest("setData", "java.util.List"));
            neSelfDesc.getData(request);
        } catch (IllegalArgumentException e) {
            // This clause must stay ahead of the RuntimeException clause, because
            // IllegalArgumentException is its subclass and the compiler rejects the reverse order.
            // Only the path is printed, with no stack trace.
            System.err.println(slashSeparatedListofHierarchyNames);
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException is checked, so one of the calls above declares it. The getter
            // still returns null.
            System.err.println("Missing: setData(List<String> data)" + e.getMessage());
        } catch (RuntimeException e) {
            // Any other runtime failure is logged with its path and stack trace and also ends in
            // null.
            System.err.println(slashSeparatedListofHierarchyNames);
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Get a <code>Boolean</code> data from the NE if it exists
     * 
     * @return <code>Boolean</code> object retrieved from the NE or
     *         <code>null</code> for failure(s) caught during the process.
     */
    public Boolean getBoolean(String slashSeparatedListofHierarchyNames) {
        // Same reset-then-request pattern as getListOfString; a null return cannot tell "absent"
        // from "failed".
        dataBoolean = null;
        try {
            SelfDescriptionRequest request = new SelfDescriptionRequest(this);
            request.addRequest(slashSeparatedListofHierarchyNames,
                    request.createMethodForRequest("setData", "java.lang.Boolean"));
            neSelfDesc.getData(request);
        } catch (IllegalArgumentException e) {
            System.err.println(slashSeparatedListofHierarchyNames);
        } catch (ClassNotFoundException e) {
            System.err.println("Missing: setData(List<String> data)" + e.getMessage());
        } catch (RuntimeException e) {
            System.err.println(slashSeparatedListofHierarchyNames);
            e.printStackTrace();
        }
        return dataBoolean;
    }

    /**
     * Get a <code>String</code> data from the NE if it exists
     * 
     * @return <code>String</code> object retrieved from the NE or
     *         <code>null</code> for failure(s) caught during the process.
     */
    public String getString(String slashSeparatedListofHierarchyNames) {
        dataString = null;
        try {
            SelfDescriptionRequest request = new SelfDescriptionRequest(this);
            request.addRequest(slashSeparatedListofHierarchyNames,
                    request.createMethodForRequest("setData", "java.lang.String"));
            neSelfDesc.getData(request);
        } catch (IllegalArgumentException e) {
            System.err.println(slashSeparatedListofHierarchyNames);
        } catch (ClassNotFoundException e) {
            System.err.println("Missing: setData(List<String> data)" + e.getMessage());
        } catch (RuntimeException e) {
            System.err.println(slashSeparatedListofHierarchyNames);
            e.printStackTrace();
        }
        return dataString;
    }

    /**
     * Get a <code>Integer</code> data from the NE if it exists
     * 
     * @return <code>Integer</code> object retrieved from the NE or
     *         <code>null</code> for failure(s) caught during the process.
     */
    public Integer getInteger(String slashSeparatedListofHierarchyNames) {
        dataInteger = null;
        try {
            SelfDescriptionRequest request = new SelfDescriptionRequest(this);
            request.addRequest(slashSeparatedListofHierarchyNames,
                    request.createMethodForRequest("setData", "java.lang.Integer"));
            neSelfDesc.getData(request);
        } catch (IllegalArgumentException e) {
            System.err.println(slashSeparatedListofHierarchyNames);
        } catch (ClassNotFoundException e) {
            System.err.println("Missing: setData(Integer> data)" + e.getMessage());
        } catch (RuntimeException e) {
            System.err.println(slashSeparatedListofHierarchyNames);
            e.printStackTrace();
        }
        return dataInteger;
    }

    /**
     * Get a <code>Float</code> data from the NE if it exists
     * 
     * @return <code>Float</code> object retrieved from the NE or
     *         <code>null</code> for failure(s) caught during the process.
     */
    public Float getFloat(String slashSeparatedListofHierarchyNames) {
        dataFloat = null;
        try {
            SelfDescriptionRequest request = new SelfDescriptionRequest(this);
            request.addRequest(slashSeparatedListofHierarchyNames,
                    request.createMethodForRequest("setData", "java.lang.Float"));
            neSelfDesc.getData(request);
        } catch (IllegalArgumentException e) {
            System.err.println(slashSeparatedListofHierarchyNames);
        } catch (ClassNotFoundException e) {
            System.err.println("Missing: setData(Float> data)" + e.getMessage());
        } catch (RuntimeException e) {
            System.err.println(slashSeparatedListofHierarchyNames);
            e.printStackTrace();
        }
        return dataFloat;
    }

    /**
     * Get a <code>Map</code> data from the NE if it exists
     * 
     * @return <code>Map</code> object retrieved from the NE or
     *         <code>null</code> for failure(s) caught during the process.
     */
    public Map<String, String> getMap(String slashSeparatedListofHierarchyNames) {
        dataMap = null;
        try {
            SelfDescriptionRequest request = new SelfDescriptionRequest(this);
            request.addRequest(slashSeparatedListofHierarchyNames,
                    request.createMethodForRequest("setData", "java.util.Map"));
            neSelfDesc.getData(request);
        } catch (IllegalArgumentException e) {
            System.err.println(slashSeparatedListofHierarchyNames);
        } catch (ClassNotFoundException e) {
            System.err.println("Missing: setData(List<String> data)" + e.getMessage());
        } catch (RuntimeException e) {
            System.err.println(slashSeparatedListofHierarchyNames);
            e.printStackTrace();
        }
        return dataMap;
    }

    /**
     * Public setter for List result
     * @param aData data to be set
     */
    public void setData(List aData) {
    	// The parameter is a raw List, so element types are not checked. The same list object is
    	// returned by getListOfString without copying.
    	dataList = aData;
    }

    /**
     * Public setter for Boolean result
     * @param aData to be set
     */
    public void setData(Boolean aData) {
    	dataBoolean = aData;
    }

    /**
     * Public setter for String result
     * @param aData to be set
     */
    public void setData(String aData) {
    	dataString = aData;
    }

    /**
     * Public setter for Integer result
     * @param aData to be set
     */
    public void setData(Integer aData) {
    	dataInteger = aData;
    }
    
    /**
     * Public setter for Float result
     * @param aData to be set
     */
    public void setData(Float aData) {
    	dataFloat = aData;
    }

    /**
     * Public setter for Map result
     * @param aData to be set
     */
    public void setData(Map aData) {
    	// The parameter is a raw Map, so key and value types are not checked. getMap returns the
    	// same object without copying.
    	dataMap = aData;
    }
}
