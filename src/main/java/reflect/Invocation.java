/*
 * Record that pairs a Traceable handle with a target, a context and an argument array, and uses
 * the handle's text as its own string form. ExecutionTrace marks a method run and renders itself
 * as execution(...) around the MethodSignature description.
 */
package reflect;

import trace.Describable;
import trace.Traceable;

public final class Invocation {
    public final Traceable handle;
    public final Object target;
    public final Object context;
    public final Object[] args;

    public Invocation(ExecutionTrace executionTrace, Object target, Object context, Object[] args) {
        this.handle = executionTrace;
        this.target = target;
        this.context = context;
        this.args = args;
    }

    @Override
    public final String toString() {
        return this.handle.toString();
    }

    public static final class ExecutionTrace implements Traceable {
        public final String name;
        public final Describable descriptor;

        public ExecutionTrace(MethodSignature method) {
            this.name = "method-execution";
            this.descriptor = method;
        }

        @Override
        public final String toString() {
            SignatureFormat format = SignatureFormat.defaultFormat;
            StringBuffer stringBuffer = new StringBuffer();
            String str = this.name;
            // Only the text after the last '-' is kept, so "method-execution" prints as
            // "execution", giving execution(<description>).
            int lastIndexOf = str.lastIndexOf('-');
            if (lastIndexOf != -1) {
                str = str.substring(lastIndexOf + 1);
            }
            // The cast holds because the constructor accepts only a MethodSignature, which is a
            // Member subclass.
            stringBuffer.append(str).append("(").append(((Member) this.descriptor).getDescription()).append(")");
            return stringBuffer.toString();
        }
    }
}
