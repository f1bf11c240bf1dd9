package com.prirero.android.domain.data.model.node;

import java.io.Serializable;

/** The node (server) an event is served from, as the activation answers name it. */
public class NodeInfo {
    public String nodeUrl;
    public String eventId;

    public String getNodeUrl() {
        return nodeUrl;
    }

    public String getEventId() {
        return eventId;
    }

    /** The participant field and value an "activation plus" login sends with the code. */
    public static class ActivationPlus implements Serializable {
        private final String paxField;
        private final String paxValue;

        public ActivationPlus(String paxField, String paxValue) {
            this.paxField = paxField;
            this.paxValue = paxValue;
        }

        public String getPaxField() {
            return paxField;
        }

        public String getPaxValue() {
            return paxValue;
        }
    }

    /** The error body of a failed activation. */
    public static class ServiceErrorInfo {
        public Integer errorCode;
        public String errorMessage;

        public Integer getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
