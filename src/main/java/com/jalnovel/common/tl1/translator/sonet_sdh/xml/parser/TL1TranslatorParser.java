package com.jalnovel.common.tl1.translator.sonet_sdh.xml.parser;

import com.jalnovel.common.tl1.translator.sonet_sdh.xml.ContextRule;
import com.jalnovel.common.tl1.translator.sonet_sdh.xml.TL1TranslationDescription;
import com.jalnovel.common.tl1.translator.sonet_sdh.xml.TL1TranslationSet;
import com.jalnovel.common.tl1.translator.sonet_sdh.xml.TL1TranslationTargetRules;
import com.jalnovel.common.tl1.translator.sonet_sdh.xml.TL1TranslationValues;
import com.jalnovel.common.tl1.translator.sonet_sdh.xml.TL1TranslatorXML;
import com.jalnovel.common.tl1.translator.sonet_sdh.xml.TL1TypeConstant;
import com.jalnovel.common.tl1.translator.sonet_sdh.xml.TermDefinitionMap;
import com.jalnovel.common.tl1.translator.sonet_sdh.xml.TranslationElementI;

import java.io.File;
import java.net.URI;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * the parser for the TL1 translator XML file
 * <p>
 */
public class TL1TranslatorParser extends DefaultHandler {
	/**
	 * a flag to indicate debugging information should be generated
	 * to the console.
	 */
	protected boolean DEBUG = false;

	// the buffers for the value and target rule contents
	private StringBuilder valueBuffer = new StringBuilder(100);
	private StringBuilder ruleBuffer = new StringBuilder(100);

	private String _elementTag;
	// the parsed tl1TranslatorXML object
	private TL1TranslatorXML _tl1TranslatorXML;
	// the current tl1TranslationSet
	private TL1TranslationSet _tl1TranslationSet;
	// the current tl1TranslationDescription
	private TL1TranslationDescription _tl1TranslationDescription;
	// the current tl1TranslationValues
	private TL1TranslationValues _tl1TranslationValues;
	// the current TermDefinition
	private TermDefinitionMap _termDefinitionMap;
	// the current ContextRule
	private ContextRule _contextRule;
	private TL1TranslationTargetRules _tl1TranslationTargetRules;
	// the current TranslationElementI
	private TranslationElementI _currentTranslationElementI;

	private File _xmlFileName;

	private URI _xmlFileURI;

	/**
	 * The handler for the characters content event.
	 * 
	 * @param ch
	 *            the characters array
	 * @param start
	 *            the starting index
	 * @param length
	 *            the parsed length
	 * @exception SAXException
	 *                the SAX exception
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Characters go to the value buffer only while a Value element is current; SAX may deliver
		// one text node in several calls, so content is appended and read at the end tag.
		if (_currentTranslationElementI instanceof TL1TranslationValues) {
			valueBuffer.append(ch, start, length);
		} else if ((_termDefinitionMap != null)
				&& (_tl1TranslationDescription != null)
				&& (_elementTag == "TARGET_RULE")) {
			// Rule text is gathered only inside a TermDefinitionMap within a
			// TranslationDescription; TARGET_RULE text elsewhere is dropped.
			ruleBuffer.append(ch, start, length);
		}
	}

	/**
	 * Adds the value contents to the current TL1TranslationValues object.
	 */
	private void addValueContent() {
		// Whitespace-only content is treated as absent, so the Values object keeps no value rather
		// than an empty string.
		String value = valueBuffer.toString().trim();
		if (value.length() != 0) {
			_tl1TranslationValues.setValue(value);
		}
		// Clearing here keeps text from one Value from leaking into the next.
		valueBuffer.setLength(0);
	}

	/**
	 * Adds the targetRule element in TL1TranslationDescription or ContextRule.
	 * 
	 * @throws SAXException
	 */
	private void addTargetRule() throws SAXException {
		String ruleName = ruleBuffer.toString().trim();
		// The buffer is cleared before validation so a failed lookup does not leave stale text
		// behind.
		ruleBuffer.setLength(0);
		if (ruleName.length() == 0) {
			throw new SAXException(
					"No target rule name specified in TARGET_RULE.");
		}

		// This assumes the enclosing TranslationDescription carries a TL1_TYPE attribute; without
		// it the call chain fails at runtime.
		String tl1Type = _tl1TranslationDescription.getAttributeList()
				.getAttribute("TL1_TYPE").getValue();
		TL1TranslationDescription targetRuleTranslationDescription = null;
		// The referenced TargetRules must be registered before this point, because lookup happens
		// while parsing and TargetRules are only added at their end tag, so forward references
		// fail.
		if (tl1Type.equals(TL1TypeConstant.SONET.getAttribute().getValue())) {
			TL1TranslationTargetRules rule = _tl1TranslatorXML
					.getTargetRule(ruleName);
			if (rule != null) {
				targetRuleTranslationDescription = rule
						.getSonetTL1TranslationDescription();
			}
		} else if (tl1Type.equals(TL1TypeConstant.SDH.getAttribute().getValue())) {
			TL1TranslationTargetRules rule = _tl1TranslatorXML
					.getTargetRule(ruleName);
			if (rule != null) {
				targetRuleTranslationDescription = rule
						.getSdhTL1TranslationDescription();
			}
		}

		// Also reached when TL1_TYPE is neither SONET nor SDH, since no lookup is done then.
		if (targetRuleTranslationDescription == null) {
			System.err.println("A "+tl1Type+ " element refers to the TargetRules '"+ruleName+"' which is not defined in the translator XML file.\nMake sure that TargetRules are defined in the XML file before they are being referenced.");
			throw new SAXException("TargetRules not found");
		}

		// A ContextRule takes precedence: a TARGET_RULE inside a ContextRule binds to it, not to
		// the enclosing TermDefinitionMap.
		if (_contextRule != null) {
			_contextRule.setTargetRule(targetRuleTranslationDescription);
		} else if (_termDefinitionMap != null) {
			_termDefinitionMap.setTargetRule(targetRuleTranslationDescription);
		}
	}

	/**
	 * When we reach the end of the document we can output a couple of status
	 * messages.
	 * 
	 * @exception SAXException
	 *                the SAX exception
	 */
	public void endDocument() throws SAXException {
		if (DEBUG) {
			System.out.println("end");
		}
	}

	/**
	 * The handler for the end of the element. It adds the finished objects
	 * to their parents.
	 * 
	 * @param namespaceURI
	 *            the namespace URI
	 * @param sName
	 *            the local name
	 * @param qName
	 *            the qualified name
	 * @exception SAXException
	 *                the SAX exception
	 */
	public void endElement(String namespaceURI, String sName, String qName)
			throws SAXException {
		if (DEBUG) {
			System.out.println("ELEMENT END " + qName);
		}
		try {
			String name = qName.trim();
			// Element names are compared by reference; this works only if qName.trim() yields the
			// interned literal, which holds when the parser interns names and trim finds nothing
			// to strip.
			if ("TL1TranslatorXML" == name) {
				// nothing needs to be done - the tl1TranslatiorXML has been
				// created in startElement
			} else if ("TL1TranslationSet" == name) {
				_tl1TranslatorXML.addTranslationSet(_tl1TranslationSet);
				_tl1TranslationSet = null;
			} else if ("TranslationDescription" == name) {
				// The TL1 type is resolved at the end tag because attributes are collected in
				// startElement while the description is current; an unknown type leaves the type
				// unset.
				String tl1Type = _tl1TranslationDescription.getAttributeList()
						.getAttribute("TL1_TYPE").getValue();
				
				if(tl1Type.equals(TL1TypeConstant.SDH.getAttribute().getValue())){
					_tl1TranslationDescription.setTl1Type(TL1TypeConstant.SDH);
				} else if(tl1Type.equals(TL1TypeConstant.SONET.getAttribute().getValue())){
					_tl1TranslationDescription.setTl1Type(TL1TypeConstant.SONET);
				}
				
				// A description belongs either to a translation set or to a TargetRules block; if
				// neither is open it is discarded.
				if (_tl1TranslationSet != null) {
					_tl1TranslationSet
							.addTL1TranslationDescription(_tl1TranslationDescription);
				} else if (_tl1TranslationTargetRules != null) {
					_tl1TranslationTargetRules
							.addTL1TranslationDescription(_tl1TranslationDescription);
				}
				_tl1TranslationDescription = null;
			} else if ("TermDefinitionMap" == name) {
				_tl1TranslationDescription
						.addTermDefinitionMap(_termDefinitionMap);
				_termDefinitionMap = null;
			} else if ("Value" == name) {
				// The value text must be stored before the Values object is handed to its map and
				// the field is cleared.
				addValueContent();
				_termDefinitionMap.addValue(_tl1TranslationValues);
				_tl1TranslationValues = null;
			} else if ("TargetRules" == name) {
				_tl1TranslatorXML.addTargetRule(_tl1TranslationTargetRules);
				_tl1TranslationTargetRules = null;
			} else if ("ContextRule" == name) {
				_termDefinitionMap.addContextRule(_contextRule);
				_contextRule = null;
			} else if ("TARGET_RULE" == name) {
				addTargetRule();
			}
			// make sure that we don't use the element anymore!
			_currentTranslationElementI = null;
		} catch (SAXException e1) {
			System.err.println("SAXException while handling end of " + qName);
			throw e1;
		} catch (RuntimeException e) {
			System.err.println(
					"RuntimeException while handling end of " + qName);
			throw e;
		}
	}

	/**
	 * An example for testing the TL1TranslatorParser.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		System.out.println("Example1:");
		try {
			// The created factory is discarded; the call has no effect on the parse below.
			SAXParserFactory.newInstance();
			TL1TranslatorParser ex1 = new TL1TranslatorParser(
					new File("sonet_sdh_translator.xml"));
			ex1.getTL1TranslatorData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The handler for the start of the document. Nothing to do here.
	 * 
	 * @exception SAXException
	 *                the SAX exception
	 */
	public void startDocument() throws SAXException {
		if (DEBUG) {
			System.out.println("startDocument");
		}
	}

	/**
	 * The handler for the start of the element. It is mainly used to create
	 * the new objects for the translator data.
	 * 
	 * @param namespaceURI
	 *            the namespace URI
	 * @param sName
	 *            the local name
	 * @param qName
	 *            the qualified name
	 * @param attrs
	 *            the attributes
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(String, String,
	 *      String, Attributes)
	 */
	public void startElement(String namespaceURI, String sName, String qName,
			org.xml.sax.Attributes attrs) {
		if (DEBUG) {
			System.out.println("ELEMENT BEGIN " + qName);
		}
		try {
			_elementTag = qName.trim();
			if ("TL1TranslatorXML" == _elementTag) {
				_tl1TranslatorXML = new TL1TranslatorXML();
			} else if ("TL1TranslationSet" == _elementTag) {
				_tl1TranslationSet = new TL1TranslationSet();
			} else if ("TranslationDescription" == _elementTag) {
				_tl1TranslationDescription = new TL1TranslationDescription();
				_currentTranslationElementI = _tl1TranslationDescription;
			} else if ("TermDefinitionMap" == _elementTag) {
				_termDefinitionMap = new TermDefinitionMap();
				_currentTranslationElementI = _termDefinitionMap;
			} else if ("Value" == _elementTag) {
				valueBuffer.setLength(0);
				// we reset the value buffer
				_tl1TranslationValues = new TL1TranslationValues();
				_currentTranslationElementI = _tl1TranslationValues;
			} else if ("TargetRules" == _elementTag) {
				_tl1TranslationTargetRules = new TL1TranslationTargetRules();
				// Null marks TargetRules as current so its attributes go to the TargetRules
				// object, which is not a TranslationElementI here.
				_currentTranslationElementI = null;
			} else if ("TARGET_RULE".equals(_elementTag)) {
				ruleBuffer.setLength(0);
				// we reset the rule buffer
				if (DEBUG) {
					System.out.println("qName  =" + qName + "");
				}
			} else if ("ContextRule".equals(_elementTag)) {
				_contextRule = new ContextRule();
				_currentTranslationElementI = _contextRule;
			}

			// The loop runs to getLength() inclusive, so the last pass asks for an index past the
			// end; the null check below skips that pass when the attribute list returns null.
			for (int i = 0; i <= attrs.getLength(); i++) {
				String aName = attrs.getLocalName(i);
				// Attr name
				if ("".equals(aName)) {
					aName = attrs.getQName(i);
				}
				if (aName != null) {
					if (DEBUG) {
						System.out.println(aName + "=" + attrs.getValue(i)
								+ "");
					}
					// Attributes of elements that set no new current element, such as TARGET_RULE,
					// land on whatever element is still current, or on the open TargetRules when
					// none is.
					if ((_currentTranslationElementI == null)
							&& (_tl1TranslationTargetRules != null)) {
						_tl1TranslationTargetRules.getAttributeList()
								.addAttribute(aName.trim(),
										attrs.getValue(i).trim());
					} else if (_currentTranslationElementI != null) {
						_currentTranslationElementI.getAttributeList()
								.addAttribute(aName.trim(),
										attrs.getValue(i).trim());
					}
				}
			}
		} catch (RuntimeException e) {
			System.err.println(
					"RuntimeException while handling start of " + qName);
			throw e;
		}
	}

	/**
	 * Cleans up the fields.
	 */
	public void cleanUp() {
		_elementTag = null;
		_tl1TranslatorXML = null;
		_tl1TranslationSet = null;
		_tl1TranslationDescription = null;
		_tl1TranslationValues = null;
		_termDefinitionMap = null;
		_contextRule = null;
		_tl1TranslationTargetRules = null;
		_currentTranslationElementI = null;
		// The URI is not cleared, so a parser built from a URI can still be reused after cleanup.
		_xmlFileName = null;
	}

	/**
	 * Gets the TL1 translator data stored in an XML file.
	 * 
	 * @return the TL1Translator.
	 * @throws TL1TranslatorParserException
	 */
	public TL1TranslatorXML getTL1TranslatorData()
			throws TL1TranslatorParserException {
		// Each call parses the source again and replaces the result with a new object built from
		// the TL1TranslatorXML root.
		init();
		return _tl1TranslatorXML;
	}

	/**
	 * Constructs the translator XML parser.
	 * 
	 * @param xmlFileName
	 *            the XML file name.
	 */
	public TL1TranslatorParser(File xmlFileName) {
		_xmlFileName = xmlFileName;
	}

	/**
	 * Constructs the translator XML parser.
	 * @param xmlRulesUri the URI of the file to parse.
	 */
	public TL1TranslatorParser(URI xmlRulesUri) {
		_xmlFileURI = xmlRulesUri;
	}

	/**
	 * Initializes the SAX parser.
	 * 
	 * @throws TL1TranslatorParserException
	 */
	private void init() throws TL1TranslatorParserException {
		try {
			// Use an instance of ourselves as the SAX event handler
			// Parse the input
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// do not resolve external entities
			factory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			factory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			SAXParser saxParser = factory.newSAXParser();
			// When a URI was given it wins over the file; only one of the two is set by the
			// constructors.
			if (_xmlFileURI != null) {
				saxParser.parse(_xmlFileURI.toString(), this);
			} else {
				saxParser.parse(_xmlFileName, this);
			}
		} catch (Exception e) {
			if (e instanceof SAXParseException) {
				StringBuffer buffer = new StringBuffer(200);
				buffer.append(
						"Error while parsing translator XML file.\n");
				SAXParseException spe = (SAXParseException) e;
				buffer.append("PublicId = " + spe.getPublicId());
				buffer.append("; SystemId = " + spe.getSystemId());
				buffer.append("; LineNumber = " + spe.getLineNumber());
				buffer.append("; ColumnNumber = " + spe.getColumnNumber());
				System.err.println(buffer.toString());
			}
			e.printStackTrace();
			// Only the message is kept; the original exception is printed but not chained as a
			// cause.
			throw new TL1TranslatorParserException(e.getMessage());
		}
	}
}
