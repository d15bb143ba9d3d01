/*
 * Renders a reflected method as text from its modifiers, return type, declaring type, name and
 * parameter types. SignatureFormat.defaultFormat decides which parts appear and whether type names
 * are shortened.
 */
package reflect;

import java.lang.reflect.Modifier;

public final class MethodSignature extends AbstractMember {
    public Class returnType;

    public MethodSignature(int i, String str, Class cls, Class[] clsArr, String[] strArr, Class[] exceptionClasses, Class returnClass) {
        super(i, str, cls, clsArr, exceptionClasses);
        this.returnType = returnClass;
    }

    @Override
    public final String buildDescription() {
        SignatureFormat format = SignatureFormat.defaultFormat;
        StringBuffer stringBuffer = new StringBuffer();
        if (this.modifiers == -1) {
            throw null;
        }
        // Modifier.toString turns the bit set into words, so 1 becomes "public"; a trailing space
        // is added only when that text is non-empty.
        String modifierText = format.includeModifiers ? Modifier.toString(this.modifiers) : "";
        stringBuffer.append(modifierText.length() != 0 ? modifierText + " " : "");
        if (format.includeTypes) {
            Class cls = this.returnType;
            // getClass() throws NullPointerException on a null field, so a missing return type,
            // declaring class, name or exception array fails at these calls.
            cls.getClass();
            stringBuffer.append(SignatureFormat.makeTypeName(cls, cls.getName(), format.shortTypeNames));
        }
        if (format.includeTypes) {
            stringBuffer.append(" ");
        }
        Class declaring = this.declaringClass;
        declaring.getClass();
        // The declaring class name is resolved once and kept for later calls.
        if (this.declaringClassName == null) {
            this.declaringClassName = declaring.getName();
        }
        stringBuffer.append(SignatureFormat.makeTypeName(declaring, this.declaringClassName, format.shortDeclaringTypeNames));
        stringBuffer.append(".");
        String str = this.name;
        str.getClass();
        stringBuffer.append(str);
        Class[] clsArr = this.parameterTypes;
        // Without types the list is "()" for no parameters and "(..)" otherwise. With types, each
        // parameter's name from makeTypeName is written in order, separated by ", ".
        if (!format.includeTypes) {
            stringBuffer.append(clsArr.length == 0 ? "()" : "(..)");
        } else {
            stringBuffer.append("(");
            for (int i = 0; i < clsArr.length; i++) {
                if (i > 0) {
                    stringBuffer.append(", ");
                }
                Class parameterType = clsArr[i];
                stringBuffer.append(SignatureFormat.makeTypeName(parameterType, parameterType.getName(), format.shortTypeNames));
            }
            stringBuffer.append(")");
        }
        Class<?>[] exceptionClasses = this.exceptionTypes;
        exceptionClasses.getClass();
        return stringBuffer.toString();
    }
}
