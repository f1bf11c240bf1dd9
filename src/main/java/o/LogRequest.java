/*
 * Abstract value type for one log upload batch. It holds request wall-clock and uptime timestamps,
 * client info, an optional request id, the log source, the QoS tier and the events themselves. The
 * nested Builder sets the same fields through chained setters and produces the request with build.
 */
package o;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.QosTier;
import com.google.firebase.encoders.annotations.Encodable;

import java.util.List;

/**
 * Represents a batch of event logs.
 */
public abstract class LogRequest {

  public abstract long getRequestTimeMs();

  public abstract long getRequestUptimeMs();

  public abstract ClientInfo getClientInfo();

  /**
   * Boxed Integer, so the id can be null.
   */
  public abstract Integer getRequestId();

  public abstract String getLogSource();

  public abstract QosTier getQosTier();

  /** List of event logs represented by the request. */
  @Encodable.Field(name = "logEvent")
  public abstract List<LogEventItem> getLogEvents();

  public abstract static class Builder {

    public abstract Builder setRequestTimeMs(long value);

    public abstract Builder setRequestUptimeMs(long value);

    public abstract Builder setClientInfo(ClientInfo clientInfo);

    public abstract Builder setLogEvents(List<LogEventItem> value);

    public abstract Builder setRequestId(Integer value);

    public abstract Builder setLogSource(String value);

    public abstract Builder setQosTier(QosTier value);

    public abstract LogRequest build();
  }
}
