package com.jalnovel.optical.viking.common.app.comms_setting;

/**
 * Accessor object for the SecureShell data
 */

public class SSHData
{
  /**
   * Every setting is kept as an unparsed string, so numeric values such as maxSessions and
   * idleTimeout carry no range check here.
   */
  private String shelfAid;
  private String maxSessions;
  private String idleTimeout;
  private String server;
  private String cipher;
  private String hmac;
  private String keyReExchange;
  private String serverAuth;
  private String hostKeyAlgorithm;
  private String hostValidation;
  private String keyExchangeMethod;
  private String logLevel;

  /**
   * Constructor
   * 
   * @param aid
   * @param maxSessions
   * @param idleTimeout
   * @param server
   * @param ciper
   * @param hmac
   * @param keyReExchange
   * @param serverAuth
   * @param hostKeyAlgorithm
   * @param hostValidation
   * @param keyExchangeMethod
   * @param logLevel
   */
  public SSHData(final String aid, final String maxSessions,
                 final String idleTimeout, final String server,
                 final String ciper, final String hmac,
                 final String keyReExchange, final String serverAuth,
                 final String hostKeyAlgorithm, final String hostValidation,
                 final String keyExchangeMethod, final String logLevel)
  {
    // The aid argument is stored as shelfAid and ciper as cipher; no other renaming occurs.
    this.shelfAid = aid;
    this.maxSessions = maxSessions;
    this.idleTimeout = idleTimeout;
    this.server = server;
    this.cipher = ciper;
    this.hmac = hmac;
    this.keyReExchange = keyReExchange;
    this.serverAuth = serverAuth;
    this.hostKeyAlgorithm = hostKeyAlgorithm;
    this.hostValidation = hostValidation;
    this.keyExchangeMethod = keyExchangeMethod;
    this.logLevel = logLevel;
  }

  /**
   * Copy constructor
   * 
   * @param data
   */
  public SSHData(final SSHData data)
  {
    // Shallow copy of all twelve fields; since they are immutable strings the copy is independent
    // of the source.
    this.shelfAid = data.shelfAid;
    this.maxSessions = data.maxSessions;
    this.idleTimeout = data.idleTimeout;
    this.server = data.server;
    this.cipher = data.cipher;
    this.hmac = data.hmac;
    this.keyReExchange = data.keyReExchange;
    this.serverAuth = data.serverAuth;
    this.hostKeyAlgorithm = data.hostKeyAlgorithm;
    this.hostValidation = data.hostValidation;
    this.keyExchangeMethod = data.keyExchangeMethod;
    this.logLevel = data.logLevel;
  }

  /**
   * sIdleTimeout
   * 
   * @return the idleTimeout
   */
  public String getIdleTimeout()
  {
    // May be null if the constructor was given null; no default is applied.
    return this.idleTimeout;
  }

  /**
   * sMaxSessions
   * 
   * @return the maxSessions
   */
  public String getMaxSessions()
  {
    return this.maxSessions;
  }

  /**
   * Server
   * 
   * @return server
   */
  public String getServer()
  {
    return this.server;
  }

  /**
   * Key Re Exchange
   * 
   * @return keyReExchange
   */
  public String getKeyReExchange()
  {
    return this.keyReExchange;
  }

  /**
   * Server Authentication
   * 
   * @return serverAuth
   */
  public String getServerAuth()
  {
    return this.serverAuth;
  }

  /**
   * Host Key Algorithm
   * 
   * @return hostKeyAlgorithm
   */
  public String getHostKeyAlgorithm()
  {
    return this.hostKeyAlgorithm;
  }

  /**
   * Host Validation
   * 
   * @return hostValidation
   */
  public String getHostValidation()
  {
    return this.hostValidation;
  }

  /**
   * Key Exchange Method
   * 
   * @return keyExchangeMethod
   */
  public String getKeyExchangeMethod()
  {
    return this.keyExchangeMethod;
  }

  /**
   * Cipher
   * 
   * @return cipher
   */
  public String getCipher()
  {
    return this.cipher;
  }

  /**
   * Hmac
   * 
   * @return hmac
   */
  public String getHmac()
  {
    return this.hmac;
  }

  /**
   * Log level
   * 
   * @return logLevel
   */
  public String getLogLevel()
  {
    return this.logLevel;
  }

}
