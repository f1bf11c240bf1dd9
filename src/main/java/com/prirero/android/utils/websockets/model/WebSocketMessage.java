/*
 * Base class for websocket messages. Each subclass supplies its type, which is serialized under
 * "type" next to an optional replyId. toString renders the message as JSON through the shared
 * mapper.
 */
package com.prirero.android.utils.websockets.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.Serializable;

import common.Logger;

abstract public class WebSocketMessage implements Serializable {
    protected String type;
    @JsonProperty("replyId")
    protected String replyId;

    @JsonProperty("type")
    public abstract String getType();

    private static ObjectMapper objectMapper = ObjectMapperFactory.getObjectMapper();

    /**
     * Sets replyId and returns this, so the call can be chained while building a message.
     */
    public WebSocketMessage expectResponseFromServer(String replyId) {
        this.replyId = replyId;
        return this;
    }

    /**
     * If serialization fails, the exception is logged and Object's default string is returned
     * instead.
     */
    @Override
    public String toString() {
        try {
            return objectMapper.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            Logger.logException(e);
        }
        return super.toString();
    }


}
