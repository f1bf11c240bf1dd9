package o

/**
 * Matched by exact class equality, so a subclass request won't use a superclass initializer.
 */
public class InitializerViewModelFactory(
  private vararg val initializers: Initializer<*>,
) : ModelProvider.Factory {

  // The last initializer registered for the class wins; a non-matching result yields null.
  @Suppress("UNCHECKED_CAST")
  override fun <T : Model> create(modelClass: Class<T>, extras: Extras): T =
    (initializers.fold(null) { model: Model?, initializer ->
      if (initializer.clazz == modelClass) initializer.initializer.invoke(extras) as? Model else model
    } ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")) as T
}
