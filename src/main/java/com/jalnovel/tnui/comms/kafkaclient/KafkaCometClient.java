/*
 * Keeps a WebSocket open to a comet endpoint on a session server, subscribes to one topic derived
 * from a TID, and passes the TL1 text carried in relayed messages to a RestAdapter. connect stores
 * the topic, token and server and starts a new WebSocketClient; when Jetty reports the socket
 * open, onConnect keeps the session, starts a periodic heartbeat send and sends a subscribe
 * request. A socket error, or any failure while handling an incoming message, leads to disconnect,
 * which unsubscribes, cancels both timers and stops the client. A separate twelve-hour timer posts
 * a topic heartbeat over HTTP once intializeKafkaTopicHeartbeatTimerTask is called.
 */
package com.jalnovel.tnui.comms.kafkaclient;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.common.util.HttpConnectionsUtil;
import com.jalnovel.tnui.common.util.MCPHttpRequests;
import com.jalnovel.tnui.comms.RestAdapter;
import com.jalnovel.tnui.packaging.Build;

import java.io.IOException;
import java.net.URI;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.eclipse.jetty.util.component.LifeCycle;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketClose;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketConnect;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketError;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketMessage;
import org.eclipse.jetty.websocket.api.annotations.WebSocket;
import org.eclipse.jetty.websocket.client.ClientUpgradeRequest;
import org.eclipse.jetty.websocket.client.WebSocketClient;

@WebSocket
public class KafkaCometClient implements KafkaCometClientConstants {

  /**
   * Heartbeat period in milliseconds, read from the build settings each time the heartbeat starts;
   * a null or non-positive value makes the schedule call throw, which startHeartBeat only logs.
   */
  private Long heartBeatTimerInterval;
  /**
   * Used as both the initial delay and the period, so the first topic heartbeat post comes a full
   * interval after initialization.
   */
  private Long kafkaTopicHeartbeatTimerInterval = 43200000L; // 12hrs
  private String topicName;
  private String mcpTokenString;
  private String sessionMcpServer;
  private Gson gsonUtil = new Gson();
  private RestAdapter adapter;

  /**
   * Timer, task and topic-heartbeat timer are set to null whenever they are cancelled, so the null
   * checks in the cancel methods make repeated cancels harmless.
   */
  Timer heartbeatTimer = null;
  HeartBeatTimerTask timerTask = null;
  Timer kafkaTopicHeartbeatTimer = null;

  /**
   * Stays null until onConnect, which lets unSubscribeKafkaTopic skip sending when no socket was
   * ever opened.
   */
  Session session = null;
  WebSocketClient client = null;

  private static final Logger LOGGER = LogManager.getLogger(KafkaCometClient.class);

  /**
   * Returns as soon as the connection attempt is launched; subscribing happens later in onConnect,
   * on a client thread.
   */
  public void connect(final String tid, final String mcpTokenString,
      final String sessionMcpServer) {
    this.topicName = HttpConnectionsUtil.getTopicName(tid);
    this.mcpTokenString = mcpTokenString;
    this.sessionMcpServer = sessionMcpServer;
    initConnection();
  }

  /**
   * Unsubscribes first, while the session can still send, then stops both timers before the client
   * itself is stopped.
   */
  public void disconnect() {
    LOGGER.info("Kafka Comet Client Disconnected");
    unSubscribeKafkaTopic();
    cancelHeartbeat();
    cancelKafkaTopicHeartbeatTimerTask();
    // Stopped on a thread of its own: onError calls disconnect on one of the client's threads,
    // which the stop waits for.
    final WebSocketClient started = client;
    // Clearing the field before stopping means a second disconnect, such as one from onError after
    // a message failure, finds no client to stop again.
    client = null;
    if (started != null)
      new Thread(() -> LifeCycle.stop(started)).start();
  }

  public void setHeartbeatTimerInterval() {
    this.heartBeatTimerInterval = Build.getMcpKafkaCometHeartbeat();
  }

  private void initConnection() {
    String url = null;
    try {
      url = WSS + sessionMcpServer + COMET_URL_PARAM;
      final SslContextFactory sslContextFactory = new SslContextFactory();
      // Makes the TLS handshake check that the server certificate matches the host name in the
      // URL.
      sslContextFactory.setEndpointIdentificationAlgorithm("HTTPS");
      final ClientUpgradeRequest request = new ClientUpgradeRequest();
      request.setHeader(KafkaCometClientConstants.AUTHORIZATION,
          KafkaCometClientConstants.BEARER + mcpTokenString);
      // A new WebSocketClient is created and started on every connect; disconnect stops it.
      client = new WebSocketClient(sslContextFactory);
      client.start();
      // The returned future is not awaited; a failed handshake is reported later through onError
      // rather than here.
      client.connect(this, URI.create(url), request);
      LOGGER.info("Kafka Comet Client started");
    } catch (Exception e) {
      Context.logError("Error while sending wss request " + url);
      Context.logError(e);
    }

  }

  @OnWebSocketConnect
  public void onConnect(Session session) {
    LOGGER.info("Kafka Comet Client Connected");
    this.session = session;
    startHeartBeat();
    subscribeKafkaTopic();
  }

  /**
   * A delay of 0 sends the first heartbeat at once, then one every heartBeatTimerInterval
   * milliseconds on the timer's own thread.
   */
  private void startHeartBeat() {
    String heartbeat = null;
    setHeartbeatTimerInterval();
    try {
      heartbeat = createHeartbeat();
      heartbeatTimer = new Timer();
      timerTask = new HeartBeatTimerTask(session, heartbeat);
      heartbeatTimer.schedule(timerTask, 0, heartBeatTimerInterval);
    } catch (Exception e) {

      Context.logError("Error while sending heartbeat " + heartbeat);
      Context.logError(e);
    }
  }

  /**
   * Produces {"v2":{"ref":7,"operation":"heartbeat"}}.
   */
  private String createHeartbeat() {
    JsonObject paramsInJson = new JsonObject();
    paramsInJson.addProperty(REFERENCE_PARAM, HEARTBEAT_REFERENCE);
    paramsInJson.addProperty(OPERATION, HEARTBEAT_EVENT);

    JsonObject requestParams = new JsonObject();
    requestParams.add(V2, paramsInJson);

    return gsonUtil.toJson(requestParams);
  }

  /**
   * On a send failure the heartbeat is stopped but the socket is left open, so the connection
   * stays up with no subscription.
   */
  private void subscribeKafkaTopic() {
    String subscribe = null;
    try {
      subscribe = createSubscribeRequest();
      session.getRemote().sendString(subscribe);
    } catch (Exception e) {
      Context.logError("Error while subscribing topic " + subscribe);
      Context.logError(e);
      cancelHeartbeat();
    }

  }

  /**
   * Produces
   * {"v2":{"ref":2,"operation":"subscribe","topics":[{"name":<topic>,"startAt":"latest"}]}}.
   */
  private String createSubscribeRequest() {
    JsonObject paramsInJson = new JsonObject();
    paramsInJson.addProperty(REFERENCE_PARAM, SUBSCRIBE_REFERENCE);
    paramsInJson.addProperty(OPERATION, SUBSCRIBE_EVENT);
    JsonArray topicsArray = new JsonArray();

    JsonObject topicData = new JsonObject();
    topicData.addProperty(NAME, topicName);
    topicData.addProperty(START_AT, LATEST);
    topicsArray.add(topicData);
    paramsInJson.add(TOPICS, topicsArray);

    JsonObject requestParams = new JsonObject();
    requestParams.add(V2, paramsInJson);

    return gsonUtil.toJson(requestParams);
  }

  public void unSubscribeKafkaTopic() {
    String unsubscribe = null;
    try {
      if (session != null) {
        unsubscribe = createUnsubscribeRequest();
        session.getRemote().sendString(unsubscribe);
      }
    } catch (Exception e) {
      Context.logError("Error while un-subscribing topic " + unsubscribe);
      Context.logError(e);
      cancelHeartbeat();
    }

  }

  /**
   * Same shape as the subscribe request but with ref 4, operation "unsubscribe" and no startAt
   * field.
   */
  private String createUnsubscribeRequest() {
    JsonObject paramsInJson = new JsonObject();
    paramsInJson.addProperty(REFERENCE_PARAM, UNSUBSCRIBE_REFERENCE);
    paramsInJson.addProperty(OPERATION, UNSUBSCRIBE_EVENT);
    JsonArray topicsArray = new JsonArray();

    JsonObject topicData = new JsonObject();
    topicData.addProperty(NAME, topicName);
    topicsArray.add(topicData);
    paramsInJson.add(TOPICS, topicsArray);

    JsonObject requestParams = new JsonObject();
    requestParams.add(V2, paramsInJson);

    return gsonUtil.toJson(requestParams);
  }

  /**
   * Closing does not stop the timers; only disconnect does.
   */
  @OnWebSocketClose
  public void onClose(int statusCode, String reason) {
  }

  @OnWebSocketError
  public void onError(Throwable cause) {
    Context.logError("Websocket Error");
    Context.logError(cause);
    disconnect();
  }

  @OnWebSocketMessage
  public void onMessage(String message) {
    handleMessageReceived(message);
  }

  /**
   * Reads v2.operation; only "relay" goes on, with the TL1 text taken from
   * v2.message.body.event.tl1, e.g.
   * {"v2":{"operation":"relay","message":{"body":{"event":{"tl1":"..."}}}}}. A missing element
   * along that path throws, and any exception, including one from processAO, disconnects the
   * client.
   */
  private void handleMessageReceived(final String message) {
    try {
      final JsonObject jsonMessage = gsonUtil.fromJson(message, JsonObject.class);

      final String operation = jsonMessage.get(V2).getAsJsonObject().get(OPERATION)
          .getAsString();

      if (operation != null && operation.equals(RELAY)) {
        final String tl1Value = jsonMessage.get(V2).getAsJsonObject().get(MESSAGE)
            .getAsJsonObject().get(BODY_PARAM).getAsJsonObject().get(EVENT_PARAM)
            .getAsJsonObject().get(TL1).getAsString();

        if (tl1Value != null) {
          adapter.processAO(tl1Value);
        }
      }
    } catch (Exception e) {
      Context.logError("Exception while parsing message from Kafka" + message);
      Context.logError(e);
      disconnect();
    }

  }

  /**
   * Sends over the session captured when the heartbeat started; a failed send is logged and the
   * next run still goes ahead.
   */
  private class HeartBeatTimerTask extends TimerTask {
    private Session session;
    private String heartbeatOperation;

    HeartBeatTimerTask(Session session, String heartbeatOperation) {
      this.session = session;
      this.heartbeatOperation = heartbeatOperation;
    }

    @Override
    public void run() {
      try {
        session.getRemote().sendString(heartbeatOperation);
      } catch (IOException e) {
        Context.logError("Error while sending Heartbeat to Kafka Comet" + heartbeatOperation);
        Context.logError(e);
      }
    }
  }

  /**
   * Holds its own copies of server, token, TID and NE id, so later changes to the outer fields do
   * not alter what it posts.
   */
  private class KafkaTopicHeartbeatTimerTask extends TimerTask {
    private String sessionMcpServer;
    private String mcpTokenString;
    private String tid;
    private String neId;


    KafkaTopicHeartbeatTimerTask(String sessionMcpServer, String mcpTokenString, String tid,
        String neId) {

      this.sessionMcpServer = sessionMcpServer;
      this.mcpTokenString = mcpTokenString;
      this.tid = tid;
      this.neId = neId;


    }

    @Override
    public void run() {
      MCPHttpRequests.kafkaTopicHeartbeatPost(sessionMcpServer, mcpTokenString,
          this.tid, this.neId);
    }

  }

  /**
   * Both the timer and its task are cancelled so that the task stops even if the timer reference
   * was replaced.
   */
  private void cancelHeartbeat() {
    if (this.heartbeatTimer != null)
      this.heartbeatTimer.cancel();
    if (this.timerTask != null)
      this.timerTask.cancel();
    heartbeatTimer = null;
    timerTask = null;
  }

  private void cancelKafkaTopicHeartbeatTimerTask() {

    if (this.kafkaTopicHeartbeatTimer != null) {
      this.kafkaTopicHeartbeatTimer.cancel();
    }

    this.kafkaTopicHeartbeatTimer = null;
  }

  /**
   * The topic heartbeat runs apart from the WebSocket and is stopped only by disconnect.
   */
  public void intializeKafkaTopicHeartbeatTimerTask(String sessionMcpServer, String mcpTokenString,
      String tid, String neId) {
    kafkaTopicHeartbeatTimer = new Timer();
    KafkaTopicHeartbeatTimerTask timerTask =
        new KafkaTopicHeartbeatTimerTask(sessionMcpServer, mcpTokenString, tid, neId);
    kafkaTopicHeartbeatTimer.schedule(timerTask, kafkaTopicHeartbeatTimerInterval,
        kafkaTopicHeartbeatTimerInterval);
  }

  /**
   * Supplies the adapter that receives each relayed TL1 string in handleMessageReceived.
   */
  public void setAdapter(final RestAdapter restAdapter) {
    adapter = restAdapter;
  }

}
