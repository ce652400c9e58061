/*
 * A static map hands out one instance per tool ID, created lazily under the class lock, and every
 * public method then locks on that instance. The document is parsed from a file or a class path
 * resource. It is read and changed in memory through the first element of each name and written
 * back only when writeDomToFile is called. Until a document is loaded, setters do nothing and
 * getters return their defaults.
 */
package com.sellara.optical.viking.reconfig.fwk.util.data;

import com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigStateStorageI;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The state file of a reconfiguration tool, one per tool ID. Each value is an element under the
 * root: a single value is the element's text, a named attribute is an attribute of the element,
 * and the state of step N is the text of the element StepN. The source and destination network
 * elements are the elements FromNE and ToNE, their TID and shelf the attributes TID and ShelfID.
 */
public class ReconfigStateStorage implements ReconfigStateStorageI {

    private static final String CURRENT_STEP = "CurrentStep";
    private static final String FROM_NE = "FromNE";
    private static final String TO_NE = "ToNE";
    private static final String TID = "TID";
    private static final String SHELF_ID = "ShelfID";
    private static final String STEP = "Step";
    private static final String STEP_INIT = "INIT";

    /**
     * Instances live as long as the class does, so each tool ID keeps its document across calls
     * until unloadXmlFile clears it.
     */
    private static final HashMap<String, ReconfigStateStorage> instances = new HashMap<String, ReconfigStateStorage>();

    private Document doc = null;
    private String docFilePath = null;

    private ReconfigStateStorage() {
    }

    public static synchronized ReconfigStateStorageI getInstance(String toolID) {
        ReconfigStateStorage storage = instances.get(toolID);
        if (storage == null) {
            storage = new ReconfigStateStorage();
            instances.put(toolID, storage);
        }
        return storage;
    }

    @Override
    public synchronized void initNetworkStorageFile(String initFileName) {
        // The path is kept even when parsing fails, and a failed parse leaves the previous
        // document, if any, in place.
        docFilePath = initFileName;
        try {
            doc = newFactory().newDocumentBuilder().parse(new File(initFileName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void initNetworkStorageFileResource(String initFileName) {
        // Loading from a resource sets no path, so a later writeDomToFile needs a file name unless
        // one was kept from before; a missing resource ends in the catch block.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(initFileName)) {
            doc = newFactory().newDocumentBuilder().parse(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static DocumentBuilderFactory newFactory() throws Exception {
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        // External general and parameter entities are not loaded while parsing; if the parser
        // lacks either feature, setFeature throws and the caller's catch block prints it.
        dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        return dbFactory;
    }

    @Override
    public synchronized void unloadXmlFile() {
        doc = null;
    }

    @Override
    public synchronized void writeDomToFile(String xmlFileNameOut) {
        // A null name keeps the last path, so the document goes back to the file it was read from
        // or last written to.
        if (xmlFileNameOut != null) {
            docFilePath = xmlFileNameOut;
        }
        if (doc == null || docFilePath == null) {
            return;
        }
        try {
            Transformer trans = TransformerFactory.newInstance().newTransformer();
            // Output is indented; a failure is printed and the in-memory document is kept.
            trans.setOutputProperty(OutputKeys.INDENT, "yes");
            trans.transform(new DOMSource(doc), new StreamResult(new File(docFilePath)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Element getElement(String name, boolean create) {
        if (doc == null) {
            return null;
        }
        Element root = doc.getDocumentElement();
        // getElementsByTagName searches all descendants in document order, not only children of
        // the root, so the first element of that name anywhere wins.
        NodeList nodes = root.getElementsByTagName(name);
        if (nodes.getLength() > 0) {
            return (Element) nodes.item(0);
        }
        if (!create) {
            return null;
        }
        // A new element is appended directly under the root, so the next lookup finds it.
        Element element = doc.createElement(name);
        root.appendChild(element);
        return element;
    }

    private String getValue(String name, String defaultValue) {
        Element element = getElement(name, false);
        // Text is trimmed, so whitespace from indented output does not leak into values.
        return element == null ? defaultValue : element.getTextContent().trim();
    }

    private void setValue(String name, String value) {
        Element element = getElement(name, true);
        if (element != null) {
            element.setTextContent(value);
        }
    }

    @Override
    public synchronized String getCurrentReconfigStep() {
        // With no CurrentStep element this reads "0".
        return getValue(CURRENT_STEP, "0");
    }

    @Override
    public synchronized void setCurrentReconfigStep(String step) {
        setValue(CURRENT_STEP, step);
    }

    @Override
    public synchronized String getFromNeShelfID() {
        return getNeAttribute(FROM_NE, SHELF_ID);
    }

    @Override
    public synchronized void setFromNeShelfID(String sourceShelfID) {
        setAttribute(FROM_NE, SHELF_ID, sourceShelfID);
    }

    @Override
    public synchronized String getToNeShelfID() {
        return getNeAttribute(TO_NE, SHELF_ID);
    }

    @Override
    public synchronized void setToNeShelfID(String destShelfID) {
        setAttribute(TO_NE, SHELF_ID, destShelfID);
    }

    @Override
    public synchronized String getFromNeTid() {
        return getNeAttribute(FROM_NE, TID);
    }

    @Override
    public synchronized void setFromNeTid(String fromNeTid) {
        setAttribute(FROM_NE, TID, fromNeTid);
    }

    @Override
    public synchronized String getToNeTid() {
        return getNeAttribute(TO_NE, TID);
    }

    @Override
    public synchronized void setToNeTid(String toNeTid) {
        setAttribute(TO_NE, TID, toNeTid);
    }

    @Override
    public synchronized void setAttribute(String name, String value) {
        setValue(name, value);
    }

    @Override
    public synchronized void setAttribute(String elementName, String attributeName, String attributeValue) {
        Element element = getElement(elementName, true);
        if (element != null) {
            element.setAttribute(attributeName, attributeValue);
        }
    }

    @Override
    public synchronized String getAttribute(String name) {
        return getValue(name, "");
    }

    @Override
    public synchronized String getAttribute(String elementName, String attributeName) {
        Element element = getElement(elementName, false);
        // DOM returns an empty string for an absent attribute, so a missing element and a missing
        // attribute read the same.
        return element == null ? "" : element.getAttribute(attributeName);
    }

    private String getNeAttribute(String elementName, String attributeName) {
        String value = getAttribute(elementName, attributeName);
        // An empty or absent TID or shelf reads as the text NULL; an attribute stored as an empty
        // string also comes back as NULL.
        return value.isEmpty() ? "NULL" : value;
    }

    @Override
    public synchronized String getStepState(int step) {
        // Step 3 is kept in element Step3; a step never stored reads INIT.
        return getValue(STEP + step, STEP_INIT);
    }

    @Override
    public synchronized void setStepState(int step, String state) {
        setValue(STEP + step, state);
    }
}
