/*
 * Resolves type names given as strings into classes and builds method signatures, execution traces
 * and invocations from them. The constructor captures the class loader of the given class.
 * createMethod resolves the declaring, parameter and return types through loadClass and returns a
 * MethodSignature. createExecution wraps that signature in an ExecutionTrace and counts its calls,
 * and the static createInvocation helpers pair a trace with a target, a context and arguments.
 */
package reflect;

import java.util.Hashtable;
import java.util.StringTokenizer;

public final class TypeResolver {
    /**
     * Maps primitive keywords, "void" included, to their Class objects, since Class.forName cannot
     * load those names.
     */
    public static final Hashtable primitiveTypes;
    static {
        Hashtable hashtable = new Hashtable();
        primitiveTypes = hashtable;
        hashtable.put("void", Void.TYPE);
        hashtable.put("boolean", Boolean.TYPE);
        hashtable.put("byte", Byte.TYPE);
        hashtable.put("char", Character.TYPE);
        hashtable.put("short", Short.TYPE);
        hashtable.put("int", Integer.TYPE);
        hashtable.put("long", Long.TYPE);
        hashtable.put("float", Float.TYPE);
        hashtable.put("double", Double.TYPE);
    }

    public static Invocation createInvocation(Invocation.ExecutionTrace executionTrace, Object target, Object context) {
        // All no-argument invocations share one empty array.
        return new Invocation(executionTrace, target, context, EMPTY_ARGS);
    }

    public static Invocation createInvocationWithArg(Invocation.ExecutionTrace executionTrace, Object target, Object context, Object arg) {
        return new Invocation(executionTrace, target, context, new Object[]{arg});
    }

    public static Class loadClass(ClassLoader classLoader, String str) {
        // The name "*" yields null rather than a class.
        if (str.equals("*")) {
            return null;
        }
        Class cls = (Class) primitiveTypes.get(str);
        if (cls != null) {
            return cls;
        }
        try {
            // Without a loader, Class.forName uses the caller's loader and initializes the class;
            // with a loader, initialization is skipped.
            return classLoader == null ? Class.forName(str) : Class.forName(str, false, classLoader);
        } catch (ClassNotFoundException e) {
            // Unknown types resolve to ClassNotFoundException itself
            Class cached = classNotFoundClass;
            if (cached != null) {
                return cached;
            }
            try {
                Class<?> loaded = Class.forName("java.lang.ClassNotFoundException");
                classNotFoundClass = loaded;
                return loaded;
            } catch (ClassNotFoundException e2) {
                throw new NoClassDefFoundError(e2.getMessage());
            }
        }
    }

    public static Class classNotFoundClass = null;
    public final ClassLoader classLoader;

    public TypeResolver(Class cls, String str) {
        // Only the class loader of the given class is kept.
        this.classLoader = cls.getClassLoader();
    }

    /**
     * Incremented by each createExecution call.
     */
    public int counter = 0;

    public final MethodSignature createMethod(String name, String declaringTypeName, String parameterTypeNames, String parameterNameList, String returnTypeName) {
        // The hex string "1" parses to 1, which is Modifier.PUBLIC, so every signature built here
        // is public.
        int modifiers = Integer.parseInt("1", 16);
        ClassLoader classLoader = this.classLoader;
        Class declaringType = loadClass(classLoader, declaringTypeName);
        // Type and name lists are colon-separated
        StringTokenizer stringTokenizer = new StringTokenizer(parameterTypeNames, ":");
        // Example: "int:java.lang.String" gives two tokens and the parameter types int and String;
        // an empty string gives a zero-length array.
        int countTokens = stringTokenizer.countTokens();
        Class[] parameterTypes = new Class[countTokens];
        for (int i = 0; i < countTokens; i++) {
            parameterTypes[i] = loadClass(classLoader, stringTokenizer.nextToken());
        }
        StringTokenizer nameTokenizer = new StringTokenizer(parameterNameList, ":");
        int nameCount = nameTokenizer.countTokens();
        String[] parameterNames = new String[nameCount];
        for (int i = 0; i < nameCount; i++) {
            parameterNames[i] = nameTokenizer.nextToken();
        }
        // The exception list is parsed from an empty string, so it always has zero entries.
        StringTokenizer exceptionTokenizer = new StringTokenizer("", ":");
        int exceptionCount = exceptionTokenizer.countTokens();
        Class[] exceptionTypes = new Class[exceptionCount];
        for (int i = 0; i < exceptionCount; i++) {
            exceptionTypes[i] = loadClass(classLoader, exceptionTokenizer.nextToken());
        }
        // The return type goes through the same loadClass rules, so "void" maps to Void.TYPE.
        return new MethodSignature(modifiers, name, declaringType, parameterTypes, parameterNames, exceptionTypes, loadClass(classLoader, returnTypeName));
    }

    public final Invocation.ExecutionTrace createExecution(MethodSignature method, int i) {
        counter++;
        return new Invocation.ExecutionTrace(method);
    }

    public static final Object[] EMPTY_ARGS = new Object[0];
}
