/*
 * A set view whose add and remove each return a FluentCollection, so calls can be chained.
 */
package o;

public abstract interface FluentCollection<E>
  extends MutableSetView<E>, Ordered
{
  public abstract FluentCollection<E> add(E element);
  
  public abstract FluentCollection<E> remove(E element);
}
