/*
 * Describes a Firebase-encodable request body that carries a list of log request entries.
 */
package o;

import com.google.firebase.encoders.annotations.Encodable;

@Encodable
public abstract class LogRequestBody {

    @Encodable.Field(name = "logRequest")
    public abstract java.util.List<LogRequestEntry> getLogRequest();
}
