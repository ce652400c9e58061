/*
 * Sends change commands for the authentication mode model and reports the result under one
 * operation id. completed announces success with the id given at construction. handleError turns a
 * failed command into a ModelError, which the model routes to an edit controller.
 */
package com.jalnovel.optical.viking.authenticationmode.model;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

public class AuthenticationModeEditCommandSet extends AuthenticationModeCommandSet {
      
      /** Operation reported to the model when the command set completes */
      private String operationId = null;
      
      public AuthenticationModeEditCommandSet(AuthModeModel model,
                                       String operationId) {
          super(model);
          this.operationId = operationId;
      }
      
      public void completed() {
          getAuthModeModel().fireOperationCompleted(getOperationId());   
      }
      
      private String getOperationId() {
          return this.operationId;
      }
     
      
      public void handleError(InputCommand command, String error) {
          
        // Report the failure to the model together with the session's error text.
        String sessionMsg = ((Viking) session).handleError(command.getErrorDescription(), error);
        if (getAuthModeModel() != null) {
            // The cast requires every command in the set to be an AuthenticationCommand; its
            // operation id becomes the error's action text.
            AuthenticationCommand cmd = (AuthenticationCommand)command;
            getAuthModeModel().fireOperationError(new ModelError(cmd.getErrorLogString(), sessionMsg, command.getErrorDescription(), cmd.getOperationId()));
        }
    }

  }
