/*
 * Holds one string bound to the JSON property code, empty by default.
 */
package o;

import com.fasterxml.jackson.annotation.JsonProperty;

public final class CodeModel {
    @JsonProperty("code")
    public String code = "";
}
