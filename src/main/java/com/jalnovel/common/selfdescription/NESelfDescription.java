package com.jalnovel.common.selfdescription;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*
 * This class represents the self description data instance
 * pertaining to one NE type and one NE version number
 */
public class NESelfDescription {
    // NE self description data
    private Map neData  = null;
    private String neType   = "";
    private String neVersion = "";
    private String version = "";
    /**
     * toStringOutput is built once in the constructor. Later changes made through setData are not
     * reflected in it.
     */
    private String toStringOutput;    // cached

    /**
     * Only the manager can create this object
     */
    NESelfDescription(String aNEType, String aNEVersion, HashMap selfDescriptionData) {
        neType    = aNEType;
        neVersion = aNEVersion;
        neData    = selfDescriptionData;

        if (neData != null) {
            // let's check to see if we have some version info here...
            // get the description version from the self description data
            SelfDescriptiveData versionData = (SelfDescriptiveData) neData.get("Description version");
            if (versionData != null && versionData.getValue() instanceof String) {
                version = (String) versionData.getValue();
            }
        }


        StringBuffer result = new StringBuffer(super.toString());
        result.append("Version:");
        result.append(version);
        result.append(" ....for NE Type/Version :");
        result.append(neType);
        result.append("/");
        result.append(neVersion);

        toStringOutput = result.toString();
    }

    public String toString() {
        return toStringOutput;
    }


    /**
     * This method will return the version of THIS self description object
     * This object was built according to the definitions in this version
     * @return String
     */
    public String getVersion() {
        return version;
    }

    /**
     * This method will return an object representing the value in the SD data
     * indexed by a fully qualified String based on the Self Description hierarchy
     *
     * @param hierarchyDescription
     * @return the data, or null if there is none
     */
    public SelfDescriptiveData getData(String hierarchyDescription) {
        if ( neData != null ) {
            return (SelfDescriptiveData) neData.get(hierarchyDescription);
        }

        return null;
    }

    /**
     * This method will allow the user to set the data for this self description object
     * @param hierarchyDescription
     * @param value must be an instance of the SelfDescriptiveData class
     */
    public void setData(String hierarchyDescription, Object value) {
        // Only SelfDescriptiveData values are stored. Anything else is ignored without any error.
        if ( neData != null && value instanceof SelfDescriptiveData ) {
            neData.put(hierarchyDescription, (SelfDescriptiveData)value);
        }
    }

    /**
     * This method will accept requests of a nature defined by the class object passed in.
     * It will fill in the blanks in the result object based on the self description data for this
     * NE type (if data exists for the corresponding hierarchy in that class).
     *
     * If the types DO NOT match -- null will be filled in.
     * This will protect the system against functions that are expecting a self
     * description to return certain specific data types
     *
     *
     * @param aRequest must be an instance of the SelfDescriptionRequest class
     */
    public Object getData(SelfDescriptionRequest aRequest) {
        // A null return means no request was handled. An invalid request never touches the result
        // object.
        if ( neData == null || aRequest == null || aRequest.isValid() == false) {
            return null;
        }

        Object results = aRequest.getResultObject();

        if (results != null) {
            Iterator requests = aRequest.getRequests();

            SelfDescriptionRequest.HierarchyRequest ask = null;
            while (requests.hasNext()) {
                ask = (SelfDescriptionRequest.HierarchyRequest) requests.next();
                SelfDescriptiveData data = getData(ask.request);

                // check the parameter type of the method and set as appropriate
                String parameterName = ((ask.method.getParameterTypes())[0]).getName();

                if (data == null) {
                    // the hierarchy request does not exist in this self description data
                    if (parameterName.equals(boolean.class.getName())) {
                        // must fill in false
                        invoke(ask.method, results, Boolean.FALSE);
                    } else if (parameterName.equals(int.class.getName())) {
                        // must fill in Integer.MAX_VALUE
                        invoke(ask.method, results, new Integer(Integer.MAX_VALUE));
                    } else {
                        // otherwise fill in null
                        invoke(ask.method, results, null);
                    }
                } else if (    data.getType().equals(convertClassToXMLType(parameterName))
                            || data.getType().equals(convertClassToAlternateXMLType(parameterName))) {
                    // types match
                    // fill in real data
                    invoke(ask.method, results, data.getValue());
                } else {
                    // types don't match, fill in null
                    System.err.println("SelfDescription: Invalid class/method/parameter request: "+
                                       aRequest.getResultClass().getName() + "/" +
                                       ask.method.getName() + "/" +
                                       parameterName
                        );
                    invoke(ask.method, results, null);
                }
            }
        }

        return results;
    }


    /**
     * Reflection failures, including exceptions thrown by the setter, are printed and swallowed,
     * so the other requests still run.
     */
    private void invoke(Method toCall, Object instance, Object singleParam) {
        try {
            toCall.invoke(instance, singleParam);
        } catch (Throwable chunks) {
            chunks.printStackTrace();
        }
    }


    /**
     * This is IMPORTANT.....THE CONSTANT string values of the data types
     * below MUST match EXACTLY with the XML self Description.
     *
     * Self Description XML :
     * The self Description XML file has data types which are Strings,
     * used to represent the various primitives types available in Java.
     *
     * These XML string data types must match between the
     * SelfDescriptionData class and the XML sections inside the
     * SELF DESCRIPTION XML file.
     *
     * eg <Value type="string">
     *      <Value type="integer">
     *      <Value type="map">
     *
     */
    private String convertClassToXMLType(String className) {
        if (className == null) {
            return "";
        } else if( className.equals( Map.class.getName() )) {
            return "map";
        } else if( className.equals( List.class.getName()) ) {
            return "vector";
        } else if( className.equals( String.class.getName() ) ) {
            return "string";
        } else if( className.equals( Integer.class.getName() ) ||
                   className.equals( Integer.TYPE.getName() )) {
            return "integer";
        } else if( className.equals( Float.class.getName() ) ||
                   className.equals( Float.TYPE.getName() )) {
            return "float";
        } else if( className.equals( Boolean.class.getName() ) ||
                   className.equals( Boolean.TYPE.getName() )) {
            return "boolean";
        }
        return "";
    }

    /**
     * This is the second accepted XML type for the same Java class. A Map parameter accepts
     * "nestedmap" and a String parameter accepts "MimeEncoded".
     */
    private String convertClassToAlternateXMLType(String className) {
        if (className == null) {
            return "";
        } else if( className.equals( Map.class.getName() ) ||
                className.equals( "nestedmap" )) {
            return "nestedmap";
        } else if( className.equals( String.class.getName() ) ||
                className.equals( "MimeEncoded" ) ) {
            return "MimeEncoded";
        }
        return "";
    }

}
