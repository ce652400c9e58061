/*
 * Parses a plug self-description file with XmlBeans against plug.xsd, loaded from the classpath,
 * and then walks the resulting DOM once into plain Plug, PlugType, Subgroup and PlugDataType
 * objects. Factory.parse returns a dynamic proxy that is both the XmlObject and a PlugDocument:
 * getPlug returns the Plug built during parsing, and every other call goes to the parsed
 * XmlObject. The schema loader is compiled on first use and shared by all later parses. The static
 * child, children, text and content helpers do every element lookup by local name, both here and
 * in PlugDataType.
 */
package com.jalnovel.optical.viking.selfdescription.sdfragments.generated;

import org.apache.xmlbeans.SchemaTypeLoader;
import org.apache.xmlbeans.SchemaTypeSystem;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The plug self-description fragment of an adopted equipment, read from its XML file, which
 * follows the schema plug.xsd: its plug types, each with an AID type, a form factor and subgroups
 * of {@link PlugDataType} entries.
 */
public interface PlugDocument {

    String SCHEMA = "selfdescription/sdfragments/plug.xsd";

    Plug getPlug();

    final class Factory {

        /**
         * Null until the first parse; getLoader builds it under the class lock and reuses it
         * afterwards.
         */
        private static SchemaTypeLoader loader;

        private Factory() {
        }

        /** The fragment schema, plug.xsd, with the built-in types. */
        private static synchronized SchemaTypeLoader getLoader() throws XmlException, IOException {
            // The check runs inside a synchronized method, so concurrent first parses compile the
            // schema only once. If compiling throws, loader stays null and the next call tries
            // again.
            if (loader == null) {
                // A resource that cannot be found gives a null stream, which is turned here into
                // an IOException naming the schema path.
                InputStream xsd = PlugDocument.class.getClassLoader().getResourceAsStream(SCHEMA);
                if (xsd == null) {
                    throw new IOException(SCHEMA + " not found");
                }
                try {
                    SchemaTypeSystem schema = XmlBeans.compileXsd(new XmlObject[] { XmlObject.Factory.parse(xsd) },
                            XmlBeans.getBuiltinTypeSystem(), null);
                    // The union lets the loader resolve both the types of plug.xsd and the
                    // built-in XML Schema types when it parses a file.
                    loader = XmlBeans.typeLoaderUnion(new SchemaTypeLoader[] { schema, XmlBeans.getBuiltinTypeSystem() });
                } finally {
                    // The stream is closed whether parsing and compiling the schema succeed or
                    // throw.
                    xsd.close();
                }
            }
            return loader;
        }

        /**
         * Parses a fragment file against the fragment schema. The result is the parsed XmlObject,
         * which is also the PlugDocument of the file.
         */
        public static XmlObject parse(File file) throws XmlException, IOException {
            final XmlObject xml = getLoader().parse(file, null, null);
            // The DOM node of a parsed file is normally the Document, and its document element is
            // the plug root that Plug walks. Any other kind of node is taken as the root itself.
            Node root = xml.getDomNode();
            if (root.getNodeType() == Node.DOCUMENT_NODE) {
                root = ((org.w3c.dom.Document) root).getDocumentElement();
            }
            // The whole tree is read here, before the proxy is returned, so getPlug does no DOM
            // work and always returns this one Plug.
            final Plug plug = new Plug((Element) root);
            return (XmlObject) Proxy.newProxyInstance(PlugDocument.class.getClassLoader(),
                    new Class<?>[] { XmlObject.class, PlugDocument.class }, (proxy, method, args) -> {
                        // getPlug is the only method PlugDocument declares, so it is the only call
                        // the proxy answers itself. Object methods such as toString also fall
                        // through to the XmlObject.
                        if (method.getDeclaringClass() == PlugDocument.class) {
                            return plug;
                        }
                        try {
                            return method.invoke(xml, args);
                        } catch (InvocationTargetException e) {
                            // Rethrows the exception the XmlObject method itself threw, instead of
                            // the reflection wrapper.
                            throw e.getCause();
                        }
                    });
        }

        static List<Element> children(Element parent, String name) {
            List<Element> children = new ArrayList<Element>();
            // Only direct children are scanned, in document order, so deeper descendants with the
            // same name are not found.
            for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
                // Comparing local names makes a namespace prefix irrelevant. A node built without
                // namespace support has no local name, and its full node name is compared instead.
                if (node instanceof Element && name.equals(node.getLocalName() != null ? node.getLocalName() : node.getNodeName())) {
                    children.add((Element) node);
                }
            }
            return children;
        }

        static Element child(Element parent, String name) {
            List<Element> children = children(parent, name);
            // With several children of that name the first in document order wins; with none the
            // result is null.
            return children.isEmpty() ? null : children.get(0);
        }

        static String text(Element parent, String name) {
            Element child = child(parent, name);
            return (child == null) ? null : content(child);
        }

        /**
         * Joins only the element's own text and CDATA children, so text inside nested elements is
         * skipped. For example, a reach element holding " 10km " gives "10km", and an empty
         * element gives "".
         */
        static String content(Element element) {
            StringBuilder text = new StringBuilder();
            for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE) {
                    text.append(node.getNodeValue());
                }
            }
            return text.toString().trim();
        }
    }

    class Plug {
        private final List<PlugType> plugTypes = new ArrayList<PlugType>();

        Plug(Element plug) {
            for (Element plugType : Factory.children(plug, "plugType")) {
                plugTypes.add(new PlugType(plugType));
            }
        }

        public List<PlugType> getPlugTypeList() {
            return plugTypes;
        }

        /**
         * An index outside 0 to size minus 1 throws IndexOutOfBoundsException, as List.get does.
         */
        public PlugType getPlugTypeArray(int i) {
            return plugTypes.get(i);
        }
    }

    class PlugType {
        private final String aidType;
        private final String formFactor;
        private final List<Subgroup> subgroups = new ArrayList<Subgroup>();

        /**
         * AIDtype and formFactor are null when absent. Subgroups keep document order, so index i
         * in getSubgroupArray is the i-th subgroup element.
         */
        PlugType(Element plugType) {
            aidType = Factory.text(plugType, "AIDtype");
            formFactor = Factory.text(plugType, "formFactor");
            for (Element subgroup : Factory.children(plugType, "subgroup")) {
                subgroups.add(new Subgroup(subgroup));
            }
        }

        public String getAIDtype() {
            return aidType;
        }

        public String getFormFactor() {
            return formFactor;
        }

        public Subgroup getSubgroupArray(int i) {
            return subgroups.get(i);
        }
    }

    class Subgroup {
        private final List<PlugDataType> plugdata = new ArrayList<PlugDataType>();

        Subgroup(Element subgroup) {
            for (Element data : Factory.children(subgroup, "plugdata")) {
                plugdata.add(new PlugDataType(data));
            }
        }

        public List<PlugDataType> getPlugdataList() {
            return plugdata;
        }

        public PlugDataType getPlugdataArray(int i) {
            return plugdata.get(i);
        }
    }
}
