/*
 * Contract for a camera session binding: applying a Config, opening and closing, building a
 * SessionConfig from a camera and three use cases, and ranking Tokens by priority and index.
 */
package o;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.SessionConfig;

public interface SessionBinder {

  void applyConfig(Config configuration);

  void open();

  void open(CoreFeature group);

  void close();

  SessionConfig buildSession(requiresTunnel camera,
      Android10SocketAdapter preview,
      Android10SocketAdapter imageCapture,
      Android10SocketAdapter imageAnalysis);

  int priorityOf(Token token);

  int indexOf(Token token);

  public interface Token {
  }
}
