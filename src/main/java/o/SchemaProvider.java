/*
 * Single-method interface for anything that can supply a SchemaSource.
 */
package o;

public interface SchemaProvider
{
    SchemaSource getSchemaSource();
}
