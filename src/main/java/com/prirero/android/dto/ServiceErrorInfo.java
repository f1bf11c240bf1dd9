/*
 * Maps a JSON error body with "error" and "error_code" keys onto an error text and an optional
 * numeric code. fromErrorResponse is the entry point, and isErrorCodePresent tells callers whether
 * a code came back. Field auto-detection is off, so Jackson binds through the accessors, not the
 * fields.
 */
package com.prirero.android.dto;

import common.Logger;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.IOException;
import java.io.Serializable;


/**
 * Error response returned by the service, parsed from JSON.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
public class ServiceErrorInfo implements Serializable {

    private static final long serialVersionUID = 8864845309405215121L;

    /**
     * Both values are null in this shared instance. fromErrorResponse returns it for null input
     * and for unparsable JSON, so every such caller receives the same object.
     */
    public static ServiceErrorInfo nullStateObject = new ServiceErrorInfo();

    protected String errorText = null;
    protected Integer errorCode = null;

    public static ServiceErrorInfo fromErrorResponse(String errorResponse) {
        if (errorResponse == null) {
            return nullStateObject;
        }
        try {
            return ObjectMapperFactory.getObjectMapper().readValue(errorResponse, ServiceErrorInfo.class);
        } catch (IOException e) {
            Logger.report("Unable to parse server error response", e);
            return nullStateObject;
        }
    }

    @JsonIgnore
    public boolean isErrorCodePresent() {
        // False for the shared null-state object and for any response without "error_code".
        return errorCode != null;
    }

    @JsonProperty("error_code")
    public Integer getErrorCode() {
        return errorCode;
    }

    /**
     * A JSON null for "error_code" is skipped rather than passed to the int setter, so errorCode
     * stays null.
     */
    @JsonSetter(nulls = Nulls.SKIP)
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @JsonProperty("error")
    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    @Override
    public String toString() {
        return "ServiceErrorInfo{" +
                "errorText='" + errorText + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }
}
