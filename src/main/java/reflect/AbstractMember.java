/*
 * Member that also keeps parameter types and declared exception types; its constructor reorders
 * the name and declaring class for Member's constructor.
 */
package reflect;

public abstract class AbstractMember extends Member {
    public Class[] exceptionTypes;
    public Class[] parameterTypes;

    public AbstractMember(int i, String str, Class cls, Class[] clsArr, Class[] exceptionClasses) {
        super(i, cls, str);
        this.parameterTypes = clsArr;
        this.exceptionTypes = exceptionClasses;
    }
}
