/*
 * Turns any observer object into a LifecycleEventObserver. Objects that already implement
 * DefaultLifecycleObserver or LifecycleEventObserver are wrapped or returned directly. Any other
 * object is classified once per class as reflective or generated, and the result is stored in
 * kindCache. For generated classes, constructorCache holds the adapter constructors, which are
 * used to build one adapter or a composite of several. getObserverConstructorType must run for a
 * class before its constructorCache entry is read, because it is the only code that fills that
 * entry.
 */
package o

import androidx.lifecycle.CompositeGeneratedAdaptersObserver
import androidx.lifecycle.DefaultLifecycleObserverAdapter
import androidx.lifecycle.ReflectiveGenericLifecycleObserver
import androidx.lifecycle.SingleGeneratedAdapterObserver
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import kotlin.jvm.JvmStatic

object LifecycleObserverFactory {

    /**
     * Kind codes stored in kindCache; REFLECTIVE_CALLBACK is also the default result of
     * classification.
     */
    private const val REFLECTIVE_CALLBACK = 1
    private const val GENERATED_CALLBACK = 2

    /**
     * Class to kind code, filled for each class classified, including superclasses and interfaces
     * reached by recursion.
     */
    private val kindCache: MutableMap<Class<*>?, Int> = HashMap()
    /**
     * Only classes classified GENERATED_CALLBACK get an entry. It holds either the class's own
     * single adapter constructor or the combined lists of its superclass and interfaces.
     */
    private val constructorCache: MutableMap<Class<*>?, List<Constructor<out GeneratedAdapter?>?>?> = HashMap()

    @JvmStatic
    fun create(observer: Any): LifecycleEventObserver {
        val isLifecycleEventObserver = observer is LifecycleEventObserver
        val isFullLifecycleObserver = observer is DefaultLifecycleObserver
        // An object implementing both interfaces is passed to the adapter in both roles.
        if (isLifecycleEventObserver && isFullLifecycleObserver) {
            return DefaultLifecycleObserverAdapter(
                observer as DefaultLifecycleObserver,
                observer as LifecycleEventObserver?
            )
        }
        if (isFullLifecycleObserver) {
            return DefaultLifecycleObserverAdapter(
                observer as DefaultLifecycleObserver,
                null
            )
        }
        if (isLifecycleEventObserver) {
            return observer as LifecycleEventObserver
        }
        // Only plain objects reach the class-based path.
        val klass: Class<*> = observer.javaClass
        val type = getObserverConstructorType(klass)
        return if (type == GENERATED_CALLBACK) {
            // The non-null assertion holds because a GENERATED_CALLBACK result always stores a
            // list for the class first.
            val constructors= constructorCache[klass]
            if (constructors!!.size == 1) {
                val generatedAdapter= createGeneratedAdapter(
                    constructors!![0]!!,
                    observer
                )
                SingleGeneratedAdapterObserver(generatedAdapter)
            } else {
                // For example, a superclass and an interface that each have an adapter give two
                // constructors, and so two adapters are wrapped together.
                val adapters: Array<GeneratedAdapter?> =
                    arrayOfNulls<GeneratedAdapter>(constructors!!.size)
                for (i in adapters.indices) {
                    adapters[i] = createGeneratedAdapter(
                        constructors!![i]!!,
                        observer
                    )
                }
                CompositeGeneratedAdaptersObserver(adapters)
            }
        } else {
            ReflectiveGenericLifecycleObserver(observer)
        }
    }

    private fun createGeneratedAdapter(
        constructor: Constructor<out GeneratedAdapter?>, observer: Any?
    ): GeneratedAdapter {
        // Checked reflection failures are rethrown unchecked, so create never returns a partial
        // observer.
        return try {
            constructor.newInstance(observer)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        } catch (e: InstantiationException) {
            throw RuntimeException(e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Builds the adapter name from the class name. For p.Outer.Inner in package p, "Outer.Inner"
     * becomes "p.Outer_Inner_LifecycleAdapter". It returns null if that class does not exist, and
     * throws if it lacks a constructor taking klass.
     */
    @Suppress("UNCHECKED_CAST")
    private fun findGeneratedConstructor(klass: Class<*>): Constructor<out GeneratedAdapter?>? {
        try {
            val aPackage = klass.getPackage()
            val name = if (aPackage != null) aPackage.name else ""
            var fullClassName = klass.canonicalName
            // The +1 also drops the dot after the package name. In the unnamed package the name is
            // used unchanged and gets no prefix.
            fullClassName = if (name.isNotEmpty()) fullClassName.substring(name.length + 1) else fullClassName

            var adapterName = fullClassName.replace(".", "_") + "_LifecycleAdapter"
            adapterName = if (name.isEmpty()) adapterName else "$name.$adapterName"

            val aClass: Class<*> = Class.forName(adapterName)
            val constructorCandidate: Constructor<out GeneratedAdapter?>

            try {
                constructorCandidate = aClass.getDeclaredConstructor(klass) as Constructor<out GeneratedAdapter?>

                return constructorCandidate.apply {
                    // This lets newInstance call a non-public adapter constructor.
                    if (!isAccessible) {
                        setAccessible(true)
                    }
                }
            } catch (e: NoSuchMethodException) {
                throw RuntimeException(e)
            }
        } catch (e: ClassNotFoundException) {
            return null
        }
    }

    /**
     * Calculates (and caches) the highest detected API for observer's class
     */
    private fun getObserverConstructorType(klass: Class<*>): Int {
        val callbackCache = kindCache[klass]
        if (callbackCache != null) {
            return callbackCache
        }
        var type = REFLECTIVE_CALLBACK
        // Classes without a canonical name, such as anonymous or local ones, skip all checks and
        // stay reflective.
        if (klass.canonicalName != null) {
            val constructor = findGeneratedConstructor(klass)
            if (constructor != null) {
                constructorCache[klass] = listOf(constructor)
                type = GENERATED_CALLBACK
            } else {
                // Scan methods for @OnLifecycleEvent
                val methodCache = MethodCache.instance
                // null means the class has not been scanned yet; true or false is the stored
                // result of an earlier scan.
                val hasLifecycleMethods = methodCache.hasLifecycleMethods[klass]
                if (hasLifecycleMethods == null) {
                    val methods = MethodCache.methodsOf(klass)
                    for (method in methods) {
                        // One annotated method is enough to make the class reflective, and the
                        // scanned methods are handed to methodCache.store.
                        if (method.getAnnotation(
                                OnLifecycleEvent::class.java
                            ) != null
                        ) {
                            methodCache.store(klass, methods)
                            type = REFLECTIVE_CALLBACK
                            kindCache[klass] = type
                            return type
                        }
                    }
                    // Recording false lets later lookups skip the scan.
                    methodCache.hasLifecycleMethods[klass] = false
                } else if (hasLifecycleMethods) {
                    type = REFLECTIVE_CALLBACK
                    kindCache[klass] = type
                    return type
                }
                val superclass= klass.superclass
                var adapterConstructors: MutableList<Constructor<out GeneratedAdapter?>?>? = null
                // A reflective observer superclass makes the whole class reflective. Otherwise its
                // constructors are copied into a new list, so adding interface constructors leaves
                // the superclass's cached list unchanged.
                if (superclass != null && LifecycleObserver::class.java.isAssignableFrom(superclass)) {
                    if (getObserverConstructorType(superclass) == REFLECTIVE_CALLBACK) {
                        type = REFLECTIVE_CALLBACK
                        kindCache[klass] = type
                        return type
                    }
                    adapterConstructors = ArrayList<Constructor<out GeneratedAdapter?>?>(constructorCache[superclass]!!)
                }
                // Interfaces that are not LifecycleObserver are ignored; any reflective one makes
                // the class reflective.
                for (intrface in klass.interfaces) {
                    if (intrface == null || !LifecycleObserver::class.java.isAssignableFrom(intrface)) {
                        continue
                    }
                    if (getObserverConstructorType(intrface) == REFLECTIVE_CALLBACK) {
                        type = REFLECTIVE_CALLBACK
                        kindCache[klass] = type
                        return type
                    }
                    if (adapterConstructors == null) {
                        adapterConstructors = ArrayList()
                    }
                    adapterConstructors!!.addAll(
                        constructorCache[intrface]!!
                    )
                }
                // If neither the superclass nor any interface contributed constructors, the type
                // stays REFLECTIVE_CALLBACK.
                if (adapterConstructors != null) {
                    constructorCache[klass] = adapterConstructors
                    type = GENERATED_CALLBACK
                }
            }
        }
        kindCache[klass] = type
        return type
    }
}
