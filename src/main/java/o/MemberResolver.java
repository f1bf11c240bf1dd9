/*
 * Turns string descriptions of a member into MemberSpecImpl objects. Each type name is resolved
 * against the class loader of the type passed to the constructor. parse splits colon-separated
 * lists and sends every type name through resolveClass, which handles primitive names from a
 * static table, "*", and names that fail to load. Two static factories wrap zero or one argument
 * into the array that MethodInvoker takes.
 */
package o;

import java.util.Hashtable;
import java.util.StringTokenizer;

public final class MemberResolver {
	public String name;
	public Class type;
	public int count;
	private ClassLoader classLoader;
	private static Object[] noArgs;
	private static Hashtable primitiveTypes;
	private static Class classNotFoundExceptionClass;

	/**
	 * Returns null for "*", a primitive Class for keywords such as "int", and the
	 * ClassNotFoundException class for names that fail to load, so an unknown name still yields a
	 * Class object.
	 */
	private static Class resolveClass(String typeName, ClassLoader classLoader) {
		if (typeName.equals("*"))
			return null;
		else {
			Class primitive = (Class) primitiveTypes.get(typeName);
			if (primitive != null)
				return primitive;
			else {
				try {
					// The loader is null when the constructor's type came from the bootstrap
					// loader; otherwise lookup goes through that loader and does not initialize
					// the class.
					if (classLoader == null)
						return Class.forName(typeName);
					else
						return Class.forName(typeName, false, classLoader);
				} catch (ClassNotFoundException e) {
					// Names that cannot be resolved map to the ClassNotFoundException class
					Class exceptionClass = classNotFoundExceptionClass;
					// The fallback class is looked up on the first failed name and reused from the
					// static field afterwards.
					if (exceptionClass == null) {
						exceptionClass = classForName("java.lang.ClassNotFoundException");
						classNotFoundExceptionClass = exceptionClass;
					}
					return exceptionClass;
				}
				
			}
		}
	}

	/**
	 * Rethrows a failed lookup as an unchecked NoClassDefFoundError carrying the same message.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public MemberResolver(String name, Class type) {
		this.name = name;
		this.type = type;
		count = 0;
		classLoader = type.getClassLoader();
	}

	public static Invoker create(Invoker.InvokerFactory factory, Object thisObject,
			Object target) {
		return new MethodInvoker(factory, thisObject, target, noArgs);
	}

	public static Invoker create(Invoker.InvokerFactory factory, Object thisObject,
			Object target, Object arg) {
		Object args[] = { arg };
		return new MethodInvoker(factory, thisObject, target, args);
	}

	/**
	 * Flags are read as hex, so "11" gives 17. Each list is split on ":", and StringTokenizer
	 * drops empty tokens, so "" gives an empty array and "int::java.lang.String" gives int and
	 * String.
	 */
	public final MemberSpec parse(String flagsHex, String memberName, String ownerName,
			String typeList, String nameList, String otherTypeList, String resultTypeName) {
		int flags = Integer.parseInt(flagsHex, 16);
		Class owner = resolveClass(ownerName, classLoader);
		StringTokenizer typeTokens = new StringTokenizer(typeList, ":");
		int typeCount = typeTokens.countTokens();
		Class types[] = new Class[typeCount];
		for (int i = 0; i < typeCount; i++)
			types[i] = resolveClass(typeTokens.nextToken(), classLoader);

		StringTokenizer nameTokens = new StringTokenizer(nameList, ":");
		int nameCount = nameTokens.countTokens();
		String names[] = new String[nameCount];
		for (int i = 0; i < nameCount; i++)
			names[i] = nameTokens.nextToken();

		StringTokenizer otherTypeTokens = new StringTokenizer(otherTypeList, ":");
		int otherTypeCount = otherTypeTokens.countTokens();
		Class otherTypes[] = new Class[otherTypeCount];
		for (int i = 0; i < otherTypeCount; i++)
			otherTypes[i] = resolveClass(otherTypeTokens.nextToken(), classLoader);

		Class resultType = resolveClass(resultTypeName, classLoader);
		return new MemberSpecImpl(flags, memberName, owner, types, names, otherTypes, resultType);
	}

	static {
		primitiveTypes = new Hashtable();
		primitiveTypes.put("void", Void.TYPE);
		primitiveTypes.put("boolean", Boolean.TYPE);
		primitiveTypes.put("byte", Byte.TYPE);
		primitiveTypes.put("char", Character.TYPE);
		primitiveTypes.put("short", Short.TYPE);
		primitiveTypes.put("int", Integer.TYPE);
		primitiveTypes.put("long", Long.TYPE);
		primitiveTypes.put("float", Float.TYPE);
		primitiveTypes.put("double", Double.TYPE);
		noArgs = new Object[0];
	}
}
