package com.jalnovel.optical.viking;

import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.SelfDescriptionRequest;
import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.common.tl1.translator.sonet_sdh.TL1MessageTokenizerI;
import com.jalnovel.common.tl1.translator.sonet_sdh.TL1Translator;
import com.jalnovel.common.tl1.translator.sonet_sdh.TranslationContext;
import com.jalnovel.common.tl1.translator.sonet_sdh.UnknownTL1MessageException;
import com.jalnovel.common.tl1.translator.sonet_sdh.xml.TL1TypeConstant;
import com.jalnovel.common.tl1.translator.sonet_sdh.xml.parser.TL1TranslatorParserException;
import com.jalnovel.optical.cpl.CPL;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.selfdescription.VikingSelfDescriptionFactory;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class provides the implementation of the translations required for
 * Sonet/SDHJ/SDH
 */
public class VikingSonetSdhTranslator implements SonetSdhTranslatorI
{
    /**
     * The name of the translator definition xml file
     */
    private static final String SONET_SDHJ_TRANSLATOR_XML = "sonet_sdhj_translator.xml";

    private static final String SONET_SDH_TRANSLATOR_XML = "sonet_sdh_translator.xml";

    /**
     * The type constant for the display mode
     */
    private TL1TypeConstant _displayModeType = TL1TypeConstant.SDH;

    /**
     * The actual object that does the translation in Sonet <-> SDH mode
     */
    private TL1Translator _tl1Translator;

    /**
     * The actual object that does the translation for SDHJ mode
     */
    private TL1Translator _tl1TranslatorSDHJ;
    
    /**
     * The product release for which translations are being done
     */
    private String productRelease;
    
    private Viking productFamily;
    
    /**
     * The product release number for which translations are being done
     */
    private int productReleaseNumber;

    /**
     * A flag used to determine whether SDH Japan translation are supported
     */
    private boolean _SDHJTranslationSupport;

    /**
     * A flag used to determine whether AU Mapped Signal Labels are supported
     */
    private boolean _auMappedLabelSupport;

    /**
     * A flag which keeps track of status of initialization. if it is true it means the initialization was not successful,
     * and the TL1 msg will be returned as is, without translation.
     * 
     */
    protected boolean _initializeFailedFlag = false;

    /**
     * Inner class to make self description requests to determine if the NE supports translation of TL1 commands to SDHJ
     * mode, and auto labels for AU3/AU4 mapped payloads.
     * 
     */
    protected class TranslatorSupportRequest
    {
        private boolean auMappedSupported = false;
        private boolean sdhjTranslationSupported = false;

        /**
         * Make the self description request to determine the supported translations
         * 
         * @param selfDescData
         * 
         * @return Returns a vector with 2 boolean values for auMappedSupported and sdhjTranslationSupported.
         * 
         * @throws Exception
         */
        public Vector getTranslatorSupport(NESelfDescription selfDescData) throws Exception
        {
            // The request is built around this inner object, so the setters it names must stay
            // public with a Boolean parameter.
            SelfDescriptionRequest translatorRequest = new SelfDescriptionRequest(this);
            translatorRequest.addRequest("NE_LEVEL_INFO/AU3_AU4_MAPPED_SUPPORT/SUPPORTED", translatorRequest
                    .createMethodForRequest("setAUMappedSupport", "java.lang.Boolean"));
            translatorRequest.addRequest("NE_LEVEL_INFO/SDHJ_TRANSLATION_SUPPORT/SUPPORTED", translatorRequest
                    .createMethodForRequest("setSDHJTranslationSupport", "java.lang.Boolean"));
            // getData calls the named setters back by reflection for each path found. Paths it
            // does not find leave the defaults of false.
            selfDescData.getData(translatorRequest);
            Vector data = new Vector();
            data.addElement(new Boolean(auMappedSupported));
            data.addElement(new Boolean(sdhjTranslationSupported));
            return data;
        }

        public void setAUMappedSupport(Boolean support)
        {
            // A null value leaves the previous value in place, which is false unless a setter ran
            // before.
            if (support != null)
            {
                auMappedSupported = support.booleanValue();
            }
        }

        public void setSDHJTranslationSupport(Boolean support)
        {
            if (support != null)
            {
                sdhjTranslationSupported = support.booleanValue();
            }
        }
    }

    /**
     * Default constructor. Should not be used.
     */
    protected VikingSonetSdhTranslator()
    {

        // A null release makes initialize throw. The failed flag makes every translate call return
        // its input unchanged.
        productRelease = null;
        _initializeFailedFlag = true;
        _auMappedLabelSupport = false;
        _SDHJTranslationSupport = false;
        return;
    }

    /**
     * Constructor which specifies the product release for which translation support is needed. This constructor should
     * be used when the NESelfDescription data is not available
     * 
     * @param majorRelease
     * @param minorRelease
     */
    protected VikingSonetSdhTranslator(int majorRelease, int minorRelease)
    {
        // Releases 4 and below do not carry a shelf id in line and section AIDs. The add and
        // remove shelf-id helpers act only when this flag is false.
        if (majorRelease <= 4)
        {
            shelfIdSupported = false;
        }
        productReleaseNumber = majorRelease;
        productRelease = getRelease(majorRelease, minorRelease);
        _auMappedLabelSupport = false;
        _SDHJTranslationSupport = false;
    }

    /**
     * Constructor which specifies the product release and product family(OME or CPL)for which translation support is needed. This constructor should
     * be used when the NESelfDescription data is not available
     * 
     * @param majorRelease
     * @param minorRelease
     * @param product
     */
    protected VikingSonetSdhTranslator(int majorRelease, int minorRelease, Viking product)
    {
    	// CPL products keep shelf-id support at every release.
    	if (majorRelease <= 4 && !(product instanceof CPL))
    	{
    	    shelfIdSupported = false;
    	}
    	productFamily=product;
    	productReleaseNumber = majorRelease;
        productRelease = getRelease(majorRelease, minorRelease);
        _auMappedLabelSupport = false;
        _SDHJTranslationSupport = false;
    }


    /**
     * Constructor which specifies the product release and NE self description data for which translation support is
     * needed.
     * 
     * @param majorRelease
     * @param minorRelease
     * @param neData
     */
    protected VikingSonetSdhTranslator(int majorRelease, int minorRelease, NESelfDescription neData)
    {
        if (majorRelease <= 4)
        {
            shelfIdSupported = false;
        }
    	productReleaseNumber = majorRelease;
        productRelease = getRelease(majorRelease, minorRelease);
        try
        {
            Vector data = new TranslatorSupportRequest().getTranslatorSupport(neData);
            // Element 0 is AU-mapped support and element 1 is SDHJ support, in the order
            // getTranslatorSupport adds them.
            if (data.size() == 2)
            {
                _auMappedLabelSupport = ((Boolean) data.elementAt(0)).booleanValue();
                _SDHJTranslationSupport = ((Boolean) data.elementAt(1)).booleanValue();
            }
        }
        catch (Exception e)
        {
            Context.logError(getClass().getName()
                    + " Unable to retrieve AU Mapped and SDHJ translation support information");
            e.printStackTrace();
            _auMappedLabelSupport = false;
            _SDHJTranslationSupport = false;
        }
    }

    /**
     * Constructor which specifies the product release, product family and NE self description data for which translation support is
     * needed.
     * 
     * @param majorRelease
     * @param minorRelease
     * @param neData
     * @param product
     */
    protected VikingSonetSdhTranslator(int majorRelease, int minorRelease, NESelfDescription neData,Viking product)
    {
    	if (majorRelease <= 4 && !(product instanceof CPL))
    	{
    	    shelfIdSupported = false;
    	}
    	productFamily=product;
    	productReleaseNumber = majorRelease;
        productRelease = getRelease(majorRelease, minorRelease);
        try
        {
            Vector data = new TranslatorSupportRequest().getTranslatorSupport(neData);
            if (data.size() == 2)
            {
                _auMappedLabelSupport = ((Boolean) data.elementAt(0)).booleanValue();
                _SDHJTranslationSupport = ((Boolean) data.elementAt(1)).booleanValue();
            }
        }
        catch (Exception e)
        {
            Context.logError(getClass().getName()
                    + " Unable to retrieve AU Mapped and SDHJ translation support information");
            e.printStackTrace();
            _auMappedLabelSupport = false;
            _SDHJTranslationSupport = false;
        }
    }

    /**
     * Initialize the translators, This is done in a seperate init call as opposed to the constructor, so that the
     * initialization cost is incurred only when the first translation is needed.
     * 
     * @throws TL1TranslatorParserException
     */
    public void initialize() throws TL1TranslatorParserException
    {
        // Once initialization has failed, it is never retried. Every translate method then returns
        // its input unchanged.
        if (_initializeFailedFlag == true)
        {
            return;
        }
        if (productRelease != null && productRelease.length() != 0)
        {
            try
            {                    
                // The XML is first looked up on the product's release class loader. If that loader
                // is absent or cannot find the resource, the release-specific file on disk is
                // used.
                if(productFamily != null && productFamily.getReleaseClassLoader() != null)
                {
                    String sonet_sdh_translator;
                    sonet_sdh_translator = SONET_SDH_TRANSLATOR_XML;
                    URL url = productFamily.getReleaseClassLoader().getResource(sonet_sdh_translator);
                    if (url != null) {
                        _tl1Translator = TL1Translator.getInstance(url.toURI());
                    }
                    else {
                        _tl1Translator = TL1Translator.getInstance(new File(getXmlFilePath()+SONET_SDH_TRANSLATOR_XML));
                    }
                }
                else
                {
                	_tl1Translator = TL1Translator.getInstance(new File(getXmlFilePath()+SONET_SDH_TRANSLATOR_XML));
                }
                
                // The SDHJ translator is built only when the NE reported SDHJ support. Every SDHJ
                // path checks _SDHJTranslationSupport before using it.
                if(_SDHJTranslationSupport)
                {
                	 if(productFamily != null && productFamily.getReleaseClassLoader() != null)
                     {
                        String sonet_sdhj_translator;
                        sonet_sdhj_translator = SONET_SDHJ_TRANSLATOR_XML;
                        URL url = productFamily.getReleaseClassLoader().getResource(sonet_sdhj_translator);
                        if (url != null) {
                            _tl1TranslatorSDHJ = TL1Translator.getInstance(url.toURI());
                        }
                        else{
                            _tl1TranslatorSDHJ = TL1Translator.getInstance(new File(getXmlFilePath()+SONET_SDHJ_TRANSLATOR_XML));	
                        }
                     }
                     else
                     {
                     	_tl1TranslatorSDHJ = TL1Translator.getInstance(new File(getXmlFilePath()+SONET_SDHJ_TRANSLATOR_XML));
                     }
                }
            }

            catch (TL1TranslatorParserException ex)
            {
                // The flag is set before rethrowing, so later translate calls pass messages
                // through instead of using a null translator.
                _initializeFailedFlag = true;
                throw new TL1TranslatorParserException("Initialize Failed ", ex);
            } catch (URISyntaxException e) {
                _initializeFailedFlag = true;
                throw new TL1TranslatorParserException("Initialize failed, URI Syntax exception", e);
            }
        }
        else
        {
            // This path does not set the failed flag, so a later call can still reach the
            // translators while they are null.
            throw new TL1TranslatorParserException("Initialize failed, unknown release");
        }
    }

    /**
     * Method used for setting the display mode, this determines the target mode for all TL1 translations from
     * management mode (Sonet) -> display mode, and from display mode->management mode
     * 
     * @param displayModeType
     * 
     */
    public void setDisplayMode(TL1TypeConstant displayModeType)
    {
        _displayModeType = displayModeType;
        return;
    }

    /**
     * Method for translating from Sonet based TL1 string to display mode (SDH/SDHJ) based TL1 string.
     * 
     * @param message
     * 
     * @return Returns a String which is the equivalent TL1 command translated to display mode (SDH/SDHJ). If
     * translation is not applicable/not possible, the original message is returned as is.
     */
    public String translateToDisplayMode(String message)
    {
        String temp;
        if (_initializeFailedFlag == true)
            return message;
       
        // The shelf id is removed before translation and added back afterwards, so the translator
        // XML only ever sees AIDs without a shelf id.
        message = removeShelfIDForReleaseLessThenFive(message);
        try
        {
            if (_displayModeType.equals(TL1TypeConstant.SDH))
            {
                // BACKWARD COMPATIBILITY
                if (_auMappedLabelSupport)
                {
                    try
                    {
                        // Failures in auto-labelling are ignored so that translation still goes
                        // ahead on the unlabelled message.
                        message = handleau3au4MappedPayloads(message, ShelfOperationMode.SDH, false);
                    }
                    catch (Exception handleau3au4Mappedill)
                    {}
                }
                temp = _tl1Translator.translate(message, TL1TypeConstant.SONET, _displayModeType);
                temp = addShelfIDForReleaseLessThenFive(temp);
                return temp;
            }
            if (_displayModeType.equals(TL1TypeConstant.SDHJ) && _SDHJTranslationSupport)
            {
                // BACKWARD COMPATIBILITY
                if (_auMappedLabelSupport)
                {
                    // Unlike the SDH branch, a runtime failure in auto-labelling here is not
                    // caught and goes up to the caller.
                    message = handleau3au4MappedPayloads(message, ShelfOperationMode.SDHJ, false);
                }

                // The SDHJ translator's XML is addressed with SONET and SDH type constants. The
                // SDHJ variant is selected by which translator object is used.
                temp = _tl1TranslatorSDHJ.translate(message, TL1TypeConstant.SONET, TL1TypeConstant.SDH);
                temp = addShelfIDForReleaseLessThenFive(temp);
                return temp;
            }
        }
        catch (UnknownTL1MessageException ex)
        {
            System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
        }

        // When the display mode is neither SDH nor a supported SDHJ, the message is returned with
        // its shelf id already removed.
        return message;
    }

    /**
     * Method for translating from display mode (SDH/SDHJ) based TL1 string to management mode (SONET) based TL1 string.
     * 
     * @param message
     * 
     * @return Returns a String which is the equivalent TL1 command translated to management mode(SONET). If translation
     * is not applicable/not possible, the original message is returned as is.
     */
    public String translateToManagementMode(String message)
    {
        String temp;
        if (_initializeFailedFlag == true)
            return message;
        try
        {
            // In this direction AU labels are not added. The shelf-id handling still wraps the
            // translation.
            if (_displayModeType.equals(TL1TypeConstant.SDH))
            {
                message = removeShelfIDForReleaseLessThenFive(message);
	            temp = _tl1Translator.translate(message, _displayModeType, TL1TypeConstant.SONET);
                temp = addShelfIDForReleaseLessThenFive(temp);
                return temp;
            }
            if (_displayModeType.equals(TL1TypeConstant.SDHJ) && _SDHJTranslationSupport)
            {
                message = removeShelfIDForReleaseLessThenFive(message);
	            temp = _tl1TranslatorSDHJ.translate(message, TL1TypeConstant.SDH, TL1TypeConstant.SONET);
                temp = addShelfIDForReleaseLessThenFive(temp);
                return temp;
            }
        }
        catch (UnknownTL1MessageException ex)
        {
            System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
        }
        return message;
    }

    /**
     * Method for translating from SDH based TL1 string to equivalent Sonet based TL1 string.
     * 
     * @param sdhMessage
     * 
     * @return Returns a String which is the equivalent TL1 command translated to Sonet mode. If translation is not
     * applicable/not possible, the original message is returned as is.
     */
    public String translateSDHtoSonet(String sdhMessage)
    {
        if (_initializeFailedFlag == true)
            return sdhMessage;
        try
        {
            return _tl1Translator.translateSDHtoSonet(sdhMessage);
        }
        catch (UnknownTL1MessageException ex)
        {
            System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
        }
        return sdhMessage;
    }

    /**
     * Method for translating from SDHJ based TL1 string to equivalent Sonet based TL1 string.
     * 
     * @param sdhjMessage
     * 
     * @return Returns a String which is the equivalent TL1 command translated to Sonet mode. If translation is not
     * applicable/not possible, the original message is returned as is.
     */
    public String translateSDHJtoSonet(String sdhjMessage)
    {
        if (_initializeFailedFlag == true)
            return sdhjMessage;
        if (_SDHJTranslationSupport)
        {
            try
            {
                return _tl1TranslatorSDHJ.translateSDHtoSonet(sdhjMessage);
            }
            catch (UnknownTL1MessageException ex)
            {
                System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
            }
        }
        return sdhjMessage;
    }

    /**
     * Method for translating from Sonet based TL1 string to equivalent SDH based TL1 string.
     * 
     * @param sonetMessage
     * 
     * @return Returns a String which is the equivalent TL1 command translated to SDH mode. If translation is not
     * applicable/not possible, the original message is returned as is.
     */
    public String translateSonettoSDH(String sonetMessage)
    {
        String temp;
        if (_initializeFailedFlag == true)
            return sonetMessage;
        try
        {
            sonetMessage = removeShelfIDForReleaseLessThenFive(sonetMessage);
            // BACKWARD COMPATIBILITY
            if (_auMappedLabelSupport)
            {
                try
                {
                    sonetMessage = handleau3au4MappedPayloads(sonetMessage, ShelfOperationMode.SDH, true);
                }
                catch (Exception handleau3au4Mappedill)
                {}
            }
            temp = _tl1Translator.translateSonettoSDH(sonetMessage);
            temp=addShelfIDForReleaseLessThenFive(temp);
            return temp;
        }
        catch (UnknownTL1MessageException ex)
        {
            System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
        }
        return sonetMessage;
    }

    /**
     * Method for translating from Sonet based TL1 string to equivalent SDHJ based TL1 string.
     * 
     * @param sonetMessage
     * 
     * @return Returns a String which is the equivalent TL1 command translated to SDHJ mode. If translation is not
     * applicable/not possible, the original message is returned as is.
     */
    public String translateSonettoSDHJ(String sonetMessage)
    {
        String temp;
        if (_initializeFailedFlag == true)
            return sonetMessage;
        if (_SDHJTranslationSupport)
        {
            try
            {
                sonetMessage = removeShelfIDForReleaseLessThenFive(sonetMessage);
                // BACKWARD COMPATIBILITY
                if (_auMappedLabelSupport)
                {
                    try
                    {
                        sonetMessage = handleau3au4MappedPayloads(sonetMessage, ShelfOperationMode.SDHJ, true);
                    }
                    catch (Exception handleau3au4Mappedill)
                    {}
                }
                temp = _tl1TranslatorSDHJ.translateSonettoSDH(sonetMessage); 
                temp=addShelfIDForReleaseLessThenFive(temp);
                return temp;
            }
            catch (UnknownTL1MessageException ex)
            {
                System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
            }
        }
        return sonetMessage;
    }

    /**
     * Method for translating from Sonet based TL1 string to display mode (SDH/SDHJ) based TL1 string.
     * 
     * @param message
     * @param appContext -
     * 
     * @return Returns a String which is the equivalent TL1 command translated to display mode (SDH/SDHJ). If
     * translation is not applicable/not possible, the original message is returned as is.
     */
    public String translateToDisplayMode(String message, TranslationContext appContext,
            TL1MessageTokenizerI msgTokenizer)
    {
        if (_initializeFailedFlag == true)
            return message;
        if (_displayModeType.equals(TL1TypeConstant.SDH))
        {
            try
            {
                return _tl1Translator.translate(message, TL1TypeConstant.SONET, _displayModeType, appContext,
                        msgTokenizer);
            }
            catch (UnknownTL1MessageException ex)
            {
                System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
                return message;
            }

        }
        if (_displayModeType.equals(TL1TypeConstant.SDHJ) && _SDHJTranslationSupport)
        {
            try
            {

                return _tl1TranslatorSDHJ.translate(message, TL1TypeConstant.SONET, TL1TypeConstant.SDH, appContext,
                        msgTokenizer);
            }
            catch (UnknownTL1MessageException ex)
            {
                System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
                return message;
            }
        }
        return message;
    }

    /**
     * Method for translating from display mode (SDH/SDHJ) based TL1 string to management mode (SONET) based TL1 string.
     * 
     * @param message
     * @param appContext -
     * 
     * @return Returns a String which is the equivalent TL1 command translated to management mode(SONET). If translation
     * is not applicable/not possible, the original message is returned as is.
     */
    public String translateToManagementMode(String message, TranslationContext appContext,
            TL1MessageTokenizerI msgTokenizer)
    {
        if (_initializeFailedFlag == true)
            return message;

        if (_displayModeType.equals(TL1TypeConstant.SDH))
        {
            try
            {
                return _tl1Translator.translate(message, _displayModeType, TL1TypeConstant.SONET, appContext,
                        msgTokenizer);
            }
            catch (UnknownTL1MessageException ex)
            {
                System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
                return message;
            }
        }
        if (_displayModeType.equals(TL1TypeConstant.SDHJ) && _SDHJTranslationSupport)
        {
            try
            {
                return _tl1TranslatorSDHJ.translate(message, TL1TypeConstant.SDH, TL1TypeConstant.SONET, appContext,
                        msgTokenizer);
            }
            catch (UnknownTL1MessageException ex)
            {
                System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
                return message;
            }
        }
        return message;
    }

    /**
     * Method for translating from SDH based TL1 string to equivalent Sonet based TL1 string.
     * 
     * @param sdhMessage
     * @param appContext -
     * 
     * @return Returns a String which is the equivalent TL1 command translated to Sonet mode. If translation is not
     * applicable/not possible, the original message is returned as is.
     */
    public String translateSDHtoSonet(String sdhMessage, TranslationContext appContext, TL1MessageTokenizerI msgTokenizer)
    {
        if (_initializeFailedFlag == true)
            return sdhMessage;
        try
        {
            return _tl1Translator.translateSDHtoSonet(sdhMessage, appContext, msgTokenizer);
        }
        catch (UnknownTL1MessageException ex)
        {
            System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
            return sdhMessage;
        }
    }

    /**
     * Method for translating from SDHJ based TL1 string to equivalent Sonet based TL1 string.
     * 
     * @param sdhjMessage
     * @param appContext -
     * 
     * @return Returns a String which is the equivalent TL1 command translated to Sonet mode. If translation is not
     * applicable/not possible, the original message is returned as is.
     */
    public String translateSDHJtoSonet(String sdhjMessage, TranslationContext appContext,
            TL1MessageTokenizerI msgTokenizer)
    {
        if (_initializeFailedFlag == true)
            return sdhjMessage;
        if (_SDHJTranslationSupport)
        {
            try
            {
                return _tl1TranslatorSDHJ.translateSDHtoSonet(sdhjMessage, appContext, msgTokenizer);
            }
            catch (UnknownTL1MessageException ex)
            {
                System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
                return sdhjMessage;
            }
        }
        return sdhjMessage;
    }

    /**
     * Method for translating from Sonet based TL1 string to equivalent SDH based TL1 string.
     * 
     * @param sonetMessage
     * @param appContext -
     * 
     * @return Returns a String which is the equivalent TL1 command translated to SDH mode. If translation is not
     * applicable/not possible, the original message is returned as is.
     */
    public String translateSonettoSDH(String sonetMessage, TranslationContext appContext, TL1MessageTokenizerI msgTokenizer)
    {
        if (_initializeFailedFlag == true)
            return sonetMessage;
        try
        {
            return _tl1Translator.translateSonettoSDH(sonetMessage, appContext, msgTokenizer);
        }
        catch (UnknownTL1MessageException ex)
        {
            System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
            return sonetMessage;
        }
    }

    /**
     * Method for translating from Sonet based TL1 string to equivalent SDHJ based TL1 string.
     * 
     * @param sonetMessage
     * @param appContext -
     * 
     * @return Returns a String which is the equivalent TL1 command translated to SDHJ mode. If translation is not
     * applicable/not possible, the original message is returned as is.
     */
    public String translateSonettoSDHJ(String sonetMessage, TranslationContext appContext,
            TL1MessageTokenizerI msgTokenizer)
    {
        if (_initializeFailedFlag == true)
            return sonetMessage;
        if (_SDHJTranslationSupport)
        {
            try
            {
                return _tl1TranslatorSDHJ.translateSonettoSDH(sonetMessage, appContext, msgTokenizer);
            }
            catch (UnknownTL1MessageException ex)
            {
                System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
                return sonetMessage;
            }
        }
        return sonetMessage;
    }

    private static String getRelease(int release, int subRelease)
    {
        StringBuffer productRelease = new StringBuffer(String.valueOf(release));
        productRelease.append('.');
        // Release 1.0 stays "1.0". Any other minor number below 10 gets a leading zero, so 5,1
        // gives "5.01" and 4,12 gives "4.12".
        if (release == 1 && subRelease == 0)
        {
        	//if it is 1.0 we have to show it as 1.0 and not as 1.00 
        }
        else if (subRelease < 10)
        {
            productRelease.append('0');
        }
        productRelease.append(String.valueOf(subRelease));
        return productRelease.toString();
    }

    /**
     * Method for translating from Sonet based TL1 string to display mode (SDH/SDHJ) based TL1 string.
     * 
     * @param message - The TL1 message
     * @param translateToMode - The target translation mode -- SDH, SDHJ, or SONET. This uses the ShelfOperatonMode
     *            object to identify the mode. If the mode specified is NOT valid, the current display mode is used. 
     * @return Returns a String which is the equivalent TL1 command translated to display mode (SDH/SDHJ). If
     * translation is not applicable/not possible, the original message is returned as is.
     */
    public String translateToDisplayMode(String message, Object translateToMode)
    {
        String temp;
        if (_initializeFailedFlag == true)
            return message;
        if (translateToMode instanceof ShelfOperationMode)
        {
            ShelfOperationMode mode = (ShelfOperationMode) translateToMode;
            if (mode.equals(ShelfOperationMode.SDH))
            {
                try
                {
                    // BACKWARD COMPATIBILITY
                    if (_auMappedLabelSupport)
                    {
                        try
                        {
                            message = handleau3au4MappedPayloads(message, ShelfOperationMode.SDH, false);
                        }
                        catch (Exception handleau3au4Mappedill)
                        {}
                    }
                    // This overload skips the shelf-id remove and add steps that
                    // translateToDisplayMode(String) performs.
                    return _tl1Translator.translate(message, TL1TypeConstant.SONET, TL1TypeConstant.SDH);
                }
                catch (UnknownTL1MessageException ex)
                {
                    System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
                }
            }
            else
            {
                if (mode.equals(ShelfOperationMode.SDHJ) && _SDHJTranslationSupport)
                {
                    try
                    {
                        // BACKWARD COMPATIBILITY
                        if (_auMappedLabelSupport)
                        {
                            message = handleau3au4MappedPayloads(message, ShelfOperationMode.SDHJ, false);
                        }
                        temp = _tl1TranslatorSDHJ.translate(message, TL1TypeConstant.SONET, TL1TypeConstant.SDH);
                        return temp;
                    }
                    catch (UnknownTL1MessageException ex)
                    {
                        System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
                    }
                }
                else
                {
                    // if the translateToMode is SONET mode, we don't want to translate the message received to any mode.
                    if (mode.equals(ShelfOperationMode.SONET))
                    {
                        return message;
                    }
                }
            }
        }
        // Any mode other than SDH, SDHJ or SONET, a failed translation, or SDHJ without support
        // falls back to the current display mode.
        return translateToDisplayMode(message);
    }

    /**
     * Method for translating from Sonet based TL1 string to display mode (SDH/SDHJ) based TL1 string.
     * 
     * @param message - The TL1 message
     * @param translateToMode - The target translation mode -- SDH, SDHJ, or SONET. This uses the ShelfOperatonMode
     *            object to identify the mode. If the mode specified is NOT valid, the current display mode is used.
     * @param appContext -
     * @return Returns a String which is the equivalent TL1 command translated to display mode (SDH/SDHJ). If
     * translation is not applicable/not possible, the original message is returned as is.
     */
    public String translateToDisplayMode(String message, TranslationContext appContext,
            TL1MessageTokenizerI msgTokenizer, Object translateToMode)
    {
        if (_initializeFailedFlag == true)
            return message;
        if (translateToMode instanceof ShelfOperationMode)
        {
            ShelfOperationMode mode = (ShelfOperationMode) translateToMode;
            if (mode.equals(ShelfOperationMode.SDH))
            {
                try
                {
                    return _tl1Translator.translate(message, TL1TypeConstant.SONET, TL1TypeConstant.SDH, appContext,
                            msgTokenizer);
                }
                catch (UnknownTL1MessageException ex)
                {
                    System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
                }
            }
            else
            {
                if (mode.equals(ShelfOperationMode.SDHJ) && _SDHJTranslationSupport)
                {
                    try
                    {
                        return _tl1TranslatorSDHJ.translate(message, TL1TypeConstant.SONET, TL1TypeConstant.SDH,
                                appContext, msgTokenizer);
                    }
                    catch (UnknownTL1MessageException ex)
                    {
                        System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
                    }
                }
            }
        }
        // A SONET mode is not short-circuited here. It falls back to the current display mode.
        return translateToDisplayMode(message, appContext, msgTokenizer);
    }

    /**
     * Method for translating from display mode (SDH/SDHJ) based TL1 string to management mode (SONET) based TL1 string.
     * 
     * @param message
     * @param translateFromMode - The mode from which the input TL1 message will be translated -- SDH, SDHJ, or SONET.
     *            This uses the ShelfOperatonMode object to identify the mode. If the mode specified is NOT valid,
     *            the current display mode is used.
     * 
     * @return Returns a String which is the equivalent TL1 command translated to management mode(SONET). If translation
     * is not applicable/not possible, the original message is returned as is.
     */
    public String translateToManagementMode(String message, Object translateFromMode)
    {
        if (_initializeFailedFlag == true)
            return message;
        if (translateFromMode instanceof ShelfOperationMode)
        {
            ShelfOperationMode mode = (ShelfOperationMode) translateFromMode;
            if (mode.equals(ShelfOperationMode.SDH))
            {
                try
                {
                    return _tl1Translator.translate(message, TL1TypeConstant.SDH, TL1TypeConstant.SONET);
                }
                catch (UnknownTL1MessageException ex)
                {
                    System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
                }
            }
            else
            {
                if (mode.equals(ShelfOperationMode.SDHJ) && _SDHJTranslationSupport)
                {
                    try
                    {
                        return _tl1TranslatorSDHJ.translate(message, TL1TypeConstant.SDH, TL1TypeConstant.SONET);
                    }
                    catch (UnknownTL1MessageException ex)
                    {
                        System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
                    }
                }
                // Handle the case when the message is already in Sonet mode
                else
                {
                    if (mode.equals(ShelfOperationMode.SONET))
                    {
                        return message;
                    }
                }
            }
        }
        // A failed SDH or SDHJ translation is retried through the current display mode.
        return translateToManagementMode(message);
    }

    /**
     * Method for translating from display mode (SDH/SDHJ) based TL1 string to management mode (SONET) based TL1 string.
     * 
     * @param message
     * @param translateFromMode - The mode from which the input TL1 message will be translated -- SDH, SDHJ, or SONET.
     *            This uses the ShelfOperatonMode object to identify the mode. If the mode specified is NOT valid,
     *            the current display mode is used.
     * @param appContext -
     * @return Returns a String which is the equivalent TL1 command translated to management mode(SONET). If translation
     * is not applicable/not possible, the original message is returned as is.
     */
    public String translateToManagementMode(String message, TranslationContext appContext,
            TL1MessageTokenizerI msgTokenizer, Object translateFromMode)
    {
        if (_initializeFailedFlag == true)
            return message;
        if (translateFromMode instanceof ShelfOperationMode)
        {
            ShelfOperationMode mode = (ShelfOperationMode) translateFromMode;
            if (mode.equals(ShelfOperationMode.SDH))
            {
                try
                {
                    return _tl1Translator.translate(message, TL1TypeConstant.SDH, TL1TypeConstant.SONET, appContext,
                            msgTokenizer);
                }
                catch (UnknownTL1MessageException ex)
                {
                    System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
                }
            }
            else
            {
                if (mode.equals(ShelfOperationMode.SDHJ) && _SDHJTranslationSupport)
                {
                    try
                    {
                        return _tl1TranslatorSDHJ.translate(message, TL1TypeConstant.SDH, TL1TypeConstant.SONET,
                                appContext, msgTokenizer);
                    }
                    catch (UnknownTL1MessageException ex)
                    {
                        System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
                    }
                }
            }
        }
        return translateToManagementMode(message, appContext, msgTokenizer);
    }

    /**
     * Method to check Non Standard AIDs
     * 
     * @param aid
     * @return boolean
     */
    private boolean isNonStandardAID(String aid)
    {
        // These AID prefixes cannot be parsed by Id, so their shelf id is stripped by dash tokens
        // instead.
        if ((aid != null)
                && (aid.startsWith("COLAN") || aid.startsWith("ILAN") || aid.startsWith("GRE")
                        || aid.startsWith("SERIAL-") || aid.startsWith("BITSIN-") || aid.startsWith("BITSOUT-")))
        {
            return true;
        }

        return false;
    }

    /**
     * This method will append the shelf id (value 1) to line and section if it doesn't preset.
     * 
     * @param temp
     * @return
     */
    private String addShelfIDForReleaseLessThenFive(String temp)
    {
        // This dereferences temp before the null test on the next line, so a null message throws
        // NullPointerException here. The later temp != null check never matters.
        int dgntype_idx = temp.indexOf("DGNTYPE");

        // This only applies to messages that contain DGNTYPE, and only for a shelf without
        // shelf-id support. That means release 4 or below, unless the product is CPL.
        if (!shelfIdSupported && (dgntype_idx > -1) && (temp != null))
        {
            StringTokenizer parser;
            StringBuffer buf = new StringBuffer();
            // Without DSM or SHELF, "1" is inserted after the first dash-separated token. With DSM
            // or SHELF, "-1" is appended to the first comma-separated field instead.
            if (!temp.contains("DSM") && !temp.contains("SHELF"))
            {
                // StringTokenizer collapses consecutive dashes, and empty fields are not kept when
                // the message is rebuilt.
                parser = new StringTokenizer(temp, "-");
                if (parser.hasMoreTokens())
                {
                    buf.append(parser.nextToken());
                    buf.append('-').append("1");
                    while (parser.hasMoreTokens())
                    {
                        buf.append('-').append(parser.nextToken());
                    }
                    temp = buf.toString();
                }
            }
            else
            {
                parser = new StringTokenizer(temp, ",");
                if (parser.hasMoreTokens())
                {
                    buf.append(parser.nextToken());
                    buf.append('-').append("1");

                    while (parser.hasMoreTokens())
                    {
                        buf.append(',').append(parser.nextToken());
                    }

                    temp = buf.toString();
                }
            }
        }
        return temp;
    }

    /**
     * This method will remove the shelf id from line and section. Shelf id valid values only "1".
     * 
     * @param str The TL1 message
     * 
     * @return Returns a String which is the equivalent TL1 command with the shelf id removed in the case of line and
     *         section. If translation is not applicable/not possible, the original message is returned as is.
     */
    private String removeShelfIDForReleaseLessThenFive(String str)
    {
        // This index is taken before any check. It is only used in the quoted-AID branch below.
        int dash_idx = str.indexOf('-');
        int dgntype_idx = str.indexOf("DGNTYPE");

        if (!shelfIdSupported && dgntype_idx > -1)
        {
            String aidTemp;
            StringBuffer buf;
            StringTokenizer parser;
            // Index 0,0 is taken as the AID field. A null AID goes to the non-standard check,
            // which returns false, and then on to Id.
            TL1Line tLine = new TL1Line(str);
            // Get the AID/access ID for  the message.
            aidTemp = tLine.getItem(0, 0);
            String tempString = str;
            Id tempAid_id;
            if (isNonStandardAID(aidTemp))
            {
                if (aidTemp != null)
                {
                    buf = new StringBuffer();
                    // For a non-standard AID such as SERIAL-x-y, the second dash-separated token
                    // is taken as the shelf id and dropped. The first token and any later ones are
                    // kept.
                    parser = new StringTokenizer(aidTemp, "-");
                    if (parser.hasMoreTokens())
                    {
                        buf.append(parser.nextToken());
                        if (parser.hasMoreTokens())
                        {
                            // Skip shelf id
                            parser.nextToken(); // value of shelfId
                        }

                        while (parser.hasMoreTokens())
                        {
                            buf.append('-').append(parser.nextToken());
                        }
                        aidTemp = buf.toString();
                    }

                }
            }
            else
            {
                tempAid_id = new Id(aidTemp, true);

                // Only AIDs that carry an HLink id are rebuilt from type and id, after shelf-id
                // display is turned off on the linked id. For other AIDs the text is left as is
                // unless it is quoted.
                if (tempAid_id.getHLinkId() != null)
                {
                    ((Id) tempAid_id.getHLinkId()).setShelfIDState(false);
                    if (tempAid_id.getType().length() > 0)
                    {
                        aidTemp = tempAid_id.getType();
                        if (tempAid_id.getId().length() > 0)
                        {
                            aidTemp = aidTemp + "-" + tempAid_id.getId();
                        }
                    }
                    else
                    {
                        aidTemp = tempAid_id.getId();
                    }
                }
                else
                {
                    if (tempString.startsWith("\""))
                    {
                        // This drops the character right after the first dash, together with the
                        // dash itself. The end index depends on the quote at position 0, so a
                        // message whose AID is not quoted, or whose first dash lies outside the
                        // AID, can throw StringIndexOutOfBoundsException.
                        String temperaryAId = tempString.substring(0, dash_idx)
                                + tempString.substring(dash_idx + 2, aidTemp.length() + 1);
                        aidTemp = temperaryAId;
                    }
                }
            }
            // Whatever the AID branch did, the rebuilt AID is joined to everything after the AID
            // in the message.
            str = aidTemp + tempString.substring(tempString.indexOf(tLine.getItem(0, 0)) + tLine.getItem(0, 0).length(), tempString.length());
            return str;
        }

        return str;

    }

    /**
     * Backward compatibility utility method which will auto-label payloads with AU3/AU4 label based on the mode
     * of operation
     * 
     * @param str
     * @param mode
     * @param appendAULabels
     * @return
     */
    private String handleau3au4MappedPayloads(String str, ShelfOperationMode mode, boolean appendAULabels)
    {
        // Check if there are any channel separators as this is the only scenario where we will do auto-labelling.
        if (str.indexOf('-') > -1)
        {
            int dash_idx = str.indexOf('-');
            int colon_idx = str.indexOf(':');
            int mode_idx = str.indexOf("MODE=");
            // AU labelling only runs when a dash and a colon both come before MODE=. Otherwise the
            // whole string is treated as a single AID, as in the matrix slot connect case.
            if ((dash_idx > -1 && colon_idx > -1 && mode_idx > -1 && dash_idx < mode_idx && colon_idx < mode_idx))
            {
                // This reads the three characters after "MODE=". It throws if fewer than three
                // remain. The caller in translateToDisplayMode swallows that, but the SDHJ
                // branches there do not catch it.
                String mode_to_end = str.substring(mode_idx + 5, mode_idx + 8);

                if (!mode_to_end.startsWith("SDH"))
                {
                    return str;
                }

                String aidstr = "";
                StringTokenizer parser = null;
                // For ATAGSEQ messages the AID list is the second colon-separated field. If that
                // field is missing, the list becomes empty and the message is left unchanged.
                if (str.startsWith("\"ATAGSEQ") || str.startsWith("ATAGSEQ"))
                {
                    parser = new StringTokenizer(str, ":");
                    try
                    {
                        parser.nextToken();
                        aidstr = parser.nextToken();
                    }
                    catch (NoSuchElementException e)
                    {
                        e.printStackTrace();
                        aidstr = "";
                    }
                }
                else
                {

                    // If the first colon comes before the first dash, aidstr stays empty and
                    // nothing is relabelled.
                    if (dash_idx < colon_idx)
                    {
                        if (str.startsWith("\""))
                        {
                            // Contributor field values enclosed within quotes e.g. CNTR, PCLASS etc
                            aidstr = str.substring(1, colon_idx);
                        }
                        else
                        {
                            aidstr = str.substring(0, colon_idx);
                        }
                    }
                }
                parser = new StringTokenizer(aidstr, ",");
                StringBuffer buff = new StringBuffer();
                // There will be atleast one AID/access ID
                if (parser.hasMoreTokens())
                {
                    String one_aid = parser.nextToken();
                    String temp_aid = one_aid;
                    String aid_label = "";
                    // Each comma-separated AID is translated on its own, and the list is rejoined
                    // with commas in the same order.
                    temp_aid = translatePayload(one_aid, mode);
                    // Labels are taken from the original Sonet AID, not the translated one,
                    // because the type check looks for VT and STS1 names.
                    aid_label = getau3au4labels(one_aid);
                    buff.append(temp_aid).append(aid_label);
                }

                while (parser.hasMoreTokens())
                {
                    String one_aid = parser.nextToken();
                    String temp_aid = one_aid;
                    String aid_label = "";
                    temp_aid = translatePayload(one_aid, mode);
                    aid_label = getau3au4labels(one_aid);
                    buff.append(',').append(temp_aid).append(aid_label);
                }

                String aidstr_new = buff.toString();

                // The new text is passed to replaceFirst as a regular expression. AID text
                // containing regex metacharacters, or "$" in the replacement, changes what gets
                // matched or substituted.
                if (!aidstr.equalsIgnoreCase(aidstr_new))
                {
                    return str.replaceFirst(aidstr, aidstr_new);
                }
            }
            else
            // In case of OC192 Matrix slot connect case
            // we have to translate line also.
            {
                Id aid_id = new Id(str, shelfIdSupported);
                aid_id.setDisplayShelfID(shelfIdSupported);
                if (aid_id.isValidId() && aid_id.getHLinkId() == null)
                {
                    if (ShelfOperationMode.SDH.equals(mode) || ShelfOperationMode.SDHJ.equals(mode))
                    {
                        String temp_aid = str;
                        temp_aid = translatePayload(str, mode);
                        // In this single-AID path the label is added only when appendAULabels is
                        // set. The comma-list path above always appends labels.
                        if (appendAULabels)
                        {
                            return temp_aid + getau3au4labels(str);
                        }
                        else
                        {
                            return temp_aid;
                        }
                    }
                }
            }
        }
        return str;
    }

    /**
     * Utility method to auto-label payloads when working in a AU3/AU4 friendly mode Get the AU3/AU4 labels for the
     * given AID.
     * 
     * @param aid
     * @return
     */
    private String getau3au4labels(String aid)
    {
        Id aid_id = new Id(aid);
        if (aid_id.isValidId() && aid.indexOf('-') > -1)
        {
            String type = aid_id.getType();
            // Only VT and plain STS1 types get a label. STS12C and STS192C also start with "STS1",
            // so they are excluded explicitly.
            if (type.startsWith("VT")
                    || (type.startsWith("STS1") && !type.startsWith("STS12C") && !type.startsWith("STS192C")))
            {
                if (type.indexOf("AU4") != -1)
                {
                    return " (AU4)";
                }
                return " (AU3)";
            }
        }
        return "";
    }

    /**
     * Method to translate input aid from Sonet to either SDH or SDHJ mode
     * 
     * @param aid
     * 
     * @param mode
     * 
     * @return
     */
    private String translatePayload(String aid, ShelfOperationMode mode)
    {
        if (ShelfOperationMode.SONET.equals(mode))
        {
            return aid;
        }
        boolean isPayload = false;
        Id aid_id = new Id(aid, shelfIdSupported);
        aid_id.setDisplayShelfID(shelfIdSupported);
        // This requires a dash after index 1, so a dash at position 0 or 1 leaves the AID
        // untranslated. getau3au4labels accepts a dash at any position.
        if (aid_id.isValidId() && aid.indexOf('-') > 1)
        {
            String type = aid_id.getType();
            int[] new_channels = aid_id.getChannels();
            if (type.startsWith("VT"))
            {
                new_channels = getJKLMForVT(aid_id.getChannels());
                isPayload = true;
            }
            else if (type.startsWith("STS1") && !type.startsWith("STS12C") && !type.startsWith("STS192C"))
            {
                new_channels = getJKForSTS1(aid_id.getChannels());
                isPayload = true;
            }
            else if (type.equalsIgnoreCase("STS3C") || type.equalsIgnoreCase("STS12C") || type.equalsIgnoreCase("STS24C")
                    || type.equalsIgnoreCase("STS48C") || type.equalsIgnoreCase("STS192C"))
            {
                new_channels = getJForSTS3cOrAbove(aid_id.getChannels());
                isPayload = true;
            }

            if (!isPayload)
            {
                return aid;
            }

            if (ShelfOperationMode.SDH.equals(mode))
            {
                try
                {
                    // Only the type token is sent through the full translator. A failure returns
                    // the original AID, not a half-built one.
                    type = _tl1Translator.translateSonettoSDH(type);
                }
                catch (UnknownTL1MessageException ex)
                {
                    System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
                    return aid;
                }
            }
            else if (ShelfOperationMode.SDHJ.equals(mode))
            {
                try
                {
                    // If SDHJ support was not detected, _tl1TranslatorSDHJ was never created, and
                    // this would throw NullPointerException.
                    type = _tl1TranslatorSDHJ.translateSonettoSDH(type);
                }
                catch (UnknownTL1MessageException ex)
                {
                    System.err.println("VikingSonetSdhTranslator - UnknownTL1MessageException " + ex);
                    return aid;
                }
            }
            StringBuilder buff = new StringBuilder(50);
            // The AID is rebuilt as type-shelf-slot[-port]-channels. The port is left out when it
            // is 0, and the shelf is always written, whatever shelfIdSupported says.
            buff.append(type).append('-').append(aid_id.getShelfId());
            buff.append('-').append(aid_id.getSlot());
            if (aid_id.getPort() != 0)
            {
                buff.append('-').append(aid_id.getPort());
            }
            for(int i = 0; i < new_channels.length ;i++)
            {
                buff.append('-').append(new_channels[i]);
            }
            aid = buff.toString();
        }
        return aid;
    }

    /**
     * Method to convert SONET VT STS SLOT - VT Group and VT Specifiers to SDH AU3 AUG VT Group VT specifiers
     * 
     * @param channels
     * 
     * @return
     */
    public int[] getJKLMForVT(int[] channels)
    {
        if (channels.length == 3)
        {
            int sts_num = channels[0];
            int new_channels[] = new int[4];

            // Splits the STS number into groups of three. Example: STS 5 gives (5-1)/3+1 = 2 and
            // (5-1)%3+1 = 2, so channels {5,3,2} become {2,2,3,2}. STS 1 to 3 map to 1, STS 4 to 6
            // map to 2.
            new_channels[0] = (((sts_num - 1) / 3) + 1);
            new_channels[1] = (((sts_num - 1) % 3) + 1);
            new_channels[2] = channels[1];
            new_channels[3] = channels[2];
            return new_channels;
        }
        else if (channels.length == 4)
        {
            // With four channels only the first one is regrouped by three and the other three are
            // copied unchanged, so {7,1,2,3} becomes {3,1,2,3}. Any length other than 3 or 4 is
            // returned as the same array.
            int new_channels[] = new int[4];
            int sts_num = channels[0];

            new_channels[0] = (((sts_num - 1) / 3) + 1);
            new_channels[1] = channels[1];
            new_channels[2] = channels[2];
            new_channels[3] = channels[3];
            return new_channels;
        }
        return channels;
    }

    /**
     * Method to get the J,K channels from Sonet
     * 
     * @param channels
     * 
     * @return
     */
    private int[] getJKForSTS1(int[] channels)
    {
        if (channels.length == 1)
        {
            int sts_num = channels[0];
            int new_channels[] = new int[2];

            // Example: STS1 number 7 gives {3,1} and number 9 gives {3,3}. With two channels the
            // second value is kept as is. Any other length returns the input array unchanged.
            new_channels[0] = ((sts_num - 1) / 3) + 1;
            new_channels[1] = ((sts_num - 1) % 3) + 1;
            return new_channels;
        }
        else if (channels.length == 2)
        {
            int new_channels[] = new int[2];
            int sts_num = channels[0];

            new_channels[0] = ((sts_num - 1) / 3) + 1;
            new_channels[1] = channels[1];

            return new_channels;
        }
        return channels;
    }

    private int[] getJForSTS3cOrAbove(int[] channels)
    {
        if (channels.length == 1)
        {
            int sts_num = channels[0];
            int new_channels[] = new int[1];

            // Example: 4 gives (4-1)/3+1 = 2. Only a single-channel array is converted; anything
            // else is returned unchanged.
            new_channels[0] = ((sts_num - 1) / 3) + 1;
            return new_channels;
        }
        return channels;
    }

        /**
         * This defaults to true and is only cleared by the release checks in the constructors.
         */
        private boolean shelfIdSupported = true;

        /*
         *  Return the string path of the xml file
         * 
         */
        private String getXmlFilePath()
        {
            StringBuffer xmlFilePath = null;
            // The constructors that take no product have no family, and use the OME path.
            if(productFamily != null && productFamily.isCPLShelf())
               xmlFilePath = new StringBuffer(VikingSelfDescriptionFactory.getCPLTranslatorPath());
            else
               xmlFilePath = new StringBuffer(VikingSelfDescriptionFactory.getOMETranslatorPath());
            // Example: release "5.10" gives "<path>5_10_", to which the XML file name is appended.
            xmlFilePath.append(productRelease.replace('.','_')).append('_');
            return xmlFilePath.toString();
        }
}
