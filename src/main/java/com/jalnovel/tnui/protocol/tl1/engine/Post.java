/*
 * Wraps one response and its notifier for a single hand-off to the Swing event thread, where
 * ResponseNotifier.runDelivery queues it with SwingUtilities.invokeLater for listeners whose
 * policy is SWING_EVENT_THREAD. When run, it calls the notifier's deliver; if that throws, it
 * prints the command, the response and its text block lines to stderr.
 */
package com.jalnovel.tnui.protocol.tl1.engine;

import com.jalnovel.tnui.protocol.tl1.Response;

/**
 * The object posted by the ResponseNotifier to the Swing event thread to notify
 * a listener of a received Response.
 */
    class Post implements Runnable {

        private Response response;
        private ResponseNotifier notifier;

        /**
         * Constructor.
         */
        Post(Response aResponse, ResponseNotifier aNotifier) {
            response = aResponse;
            notifier = aNotifier;
        }

        public void run() {

            try {
                // deliver already catches RuntimeException around the listener calls, so this
                // catch gets only what is thrown outside those calls.
                notifier.deliver(response);
            }
            catch (Exception e) {
            	System.err.println("Error while delivering TL1 Response to application.");
                System.err.println("Command Issued: " + response.getCommand());

                if (response.toString() != null) {
                    System.err.println("Response Received: " + response.toString());

                    int responseLength = response.getTextBlock().length;

                    if (responseLength != 0) {
                        for (int i = 0; i < responseLength; i++){
                            if (response.getTextBlock()[i] != null) {
                                System.err.println(response.getTextBlock()[i]);
                            }
                        }
                    }

                } else {
                	System.err.println("Response returned a null");
                }

                e .printStackTrace();
            }
            finally {
                // Cleared in finally, whether delivery worked or failed, so the queued object
                // stops referencing the notifier and response once it has run.
                notifier = null;
                response = null;
            }
        }

    }
