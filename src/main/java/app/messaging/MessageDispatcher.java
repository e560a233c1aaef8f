/*
 * Declares two operations: subscribe pairs an executor with a MessageListener, and dispatch takes
 * one u_2 message.
 */
package app.messaging;

import com.google.firebase.messaging.u_2;

import java.util.concurrent.Executor;

public interface MessageDispatcher {
    void subscribe(Executor executor, MessageListener onMessageAddedListener);

    void dispatch(u_2 remoteMsg);
}
