/*
 * Abstract base that keeps a member's parameter types, parameter names and exception types
 * alongside the modifiers, name and descriptor passed to InnerClassModel.
 */
package o;

abstract
class AbstractMember extends InnerClassModel implements Metadata {

  Class<?>[] parameterTypes, exceptionTypes;
  private String[] parameterNames;

  AbstractMember(int modifiers, String name, Class descriptor, Class<?>[] parameterTypes,
                 String[] parameterNames, Class<?>[] exceptionTypes) {
    super(modifiers, name, descriptor);
    this.parameterTypes = parameterTypes;
    this.parameterNames = parameterNames;
    this.exceptionTypes = exceptionTypes;
  }

}
