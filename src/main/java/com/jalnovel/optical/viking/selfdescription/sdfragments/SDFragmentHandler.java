/*
 * Parses a fragment XML file into a PlugDocument with XMLBeans, validates it against its schema,
 * and keeps the result for later reads through getPlugDocument. The constructor taking
 * FragmentFileData parses at once. The one taking a name only stores it, so xmlFile stays null and
 * a later generatePlugDocument returns null. Parse and validation problems are printed to standard
 * error, not thrown.
 */
package com.jalnovel.optical.viking.selfdescription.sdfragments;

import com.jalnovel.optical.viking.selfdescription.sdfragments.generated.PlugDocument;

import java.io.File;
import java.util.ArrayList;

import org.apache.xmlbeans.XmlError;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

public class SDFragmentHandler {
    private  File xmlFile = null;
    private String xmlFileName  = null;
    private PlugDocument plugDocument  = null;

    
    /**
     * Stores only the name; xmlFile stays null, so no document can be parsed from a handler built
     * this way.
     */
    public SDFragmentHandler(String _fileName) {
xmlFileName = _fileName;
    }
    
    /**
     * Parses during construction, so getPlugDocument is ready as soon as this returns; a missing
     * or unreadable file leaves it null.
     */
    public SDFragmentHandler(FragmentFileData fragmentFile){
        this.xmlFile = fragmentFile.file;
       generatePlugDocument();
    }
    
    public PlugDocument generatePlugDocument(){
        XmlObject docClass = null;
        // Reset first so that a skipped or failed parse never leaves an earlier document in place.
        plugDocument = null;
        try {
            // A null or unreadable file skips parsing entirely, and the method returns null.
            if (xmlFile != null
                    && xmlFile.canRead()) {
                XmlObject document = PlugDocument.Factory.parse(xmlFile);
                if ((document instanceof PlugDocument)) {
                    plugDocument = (PlugDocument) document;                    
                } else {
                    System.err.println("Generated parsed class does not match the instance with the expected type");
                    return null;
                }
                plugDocument = (PlugDocument) document;
                              XmlOptions validateOptions = new XmlOptions();
                ArrayList errorList = new ArrayList();
                validateOptions.setErrorListener(errorList);
                // Validation failures are only printed; the parsed document is still kept and
                // returned even when it is invalid.
                boolean isValid = document.validate(validateOptions);
                if (!isValid) {
                    for (int i = 0; i < errorList.size(); i++) {
                        XmlError error = (XmlError) errorList.get(i);
                        System.err.println("\n");
                        System.err.println("Failed while validating");
                        System.err.println("\n");
                        System.err.println("Message: " + error.getMessage()
                                + "\n");
                        System.err.println("Location of invalid XML: "
                                + error.getCursorLocation().xmlText() + "\n");
                    }
                }
            }
        } catch (Exception e) {
            // An exception thrown after the document was assigned, for example during validation,
            // still lets the method return that document.
            System.err.println("Either the file is " +
                    "not downloaded or it is not readable or we got a " +
                    "XML Excpetion while parsing");
            System.err.println(e.getLocalizedMessage());
        }        
        return plugDocument;
    }

    /**
     * @return the plugDocument
     */
    public PlugDocument getPlugDocument() {
        return plugDocument;
    }    
}
