/*
 * A mutable envelope between actors: type says what messageData holds, and waitTimeoutLatch is
 * what the sender may wait on.
 */
package com.esri.arcgis.discovery.admin.rediscovery.util;

import java.util.concurrent.CountDownLatch;

/**
 * A message between the service actors, and the latch its sender waits on.
 */
public class Message {

    /** What a message carries. */
    public enum MessageType {
        EXCEPTION,
        SERVICE_REQUEST,
        CATALOG_REQUEST,
        MANAGEMENT_REQUEST,
        MANAGEMENT_RESPONSE
    }

    public MessageType type;
    public Object messageData;
    public CountDownLatch waitTimeoutLatch;

    /**
     * @return a message that carries a management response of that status and result
     */
    public static Message buildManagementResponse(ManagementResponse.ResponseStatus status, Object result) {
        // Only type and data are set; the latch stays null unless the caller assigns one.
        Message message = new Message();
        message.type = MessageType.MANAGEMENT_RESPONSE;
        // Wraps status and result so a receiver can cast messageData to ManagementResponse when
        // type is MANAGEMENT_RESPONSE.
        message.messageData = new ManagementResponse(status, result);
        return message;
    }
}
