/*
 * Holds the URL pieces, header values and JSON keys and values used to build the comet WebSocket
 * requests and to read its relayed messages.
 */
package com.jalnovel.tnui.comms.kafkaclient;

public interface KafkaCometClientConstants {
  public static final String USER = "user";
  public static final String WSS = "wss://";
  public static final String COMET_URL_PARAM = "/kafkacomet/socket/websocket";
  public static final String VERSION = "&vsn=2.0.0";
  public static final String AUTHORIZATION = "Authorization";
  public static final String BEARER = "Bearer ";
  public static final String TOPICS = "topics";

  public static final String EVENT_PARAM = "event";
  public static final String REFERENCE_PARAM = "ref";
  public static final String BODY_PARAM = "body";

  public static final String HEARTBEAT_EVENT = "heartbeat";
  /**
   * Each request type carries its own "ref" number: 7 for heartbeat, 2 for subscribe and 4 for
   * unsubscribe.
   */
  public static final int HEARTBEAT_REFERENCE = 7;

  public static final String SUBSCRIBE_EVENT = "subscribe";
  public static final int SUBSCRIBE_REFERENCE = 2;
  public static final String UNSUBSCRIBE_EVENT = "unsubscribe";
  public static final int UNSUBSCRIBE_REFERENCE = 4;

  public static final String VALUE = "value";
  public static final String TL1 = "tl1";
  /**
   * Every outgoing request is wrapped in an object under this key, and incoming messages are read
   * from under it.
   */
  public static final String V2 = "v2";
  public static final String OPERATION = "operation";
  public static final String CONSUMER_ID = "consumerId";
  public static final String NAME = "name";
  public static final String START_AT = "startAt";
  public static final String LATEST = "latest";
  public static final String MESSAGE = "message";
  public static final String RELAY = "relay";

}
