/*
 * Supplies session extras that keep the interface default, an empty extras map.
 */
package o;

final class DefaultSessionFactory implements SessionConfig.SessionExtras {
    DefaultSessionFactory() {
    }
}
