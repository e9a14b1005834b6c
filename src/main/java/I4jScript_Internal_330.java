/**
 * Returns true only when the OS_ARCHITECTURE_SUPPORT compiler variable is exactly x86.
 * contentEquals needs the whole string to match, including case. evaluate casts the single context
 * argument and wraps the boolean.
 */
public class I4jScript_Internal_330 extends com.install4j.runtime.installer.helper.Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(com.install4j.api.context.InstallerContext context) throws Exception {
String architecture = context.getCompilerVariable("OS_ARCHITECTURE_SUPPORT");
return architecture.contentEquals("x86");
}

@Override
    protected Object evaluate(Object[] args) throws Exception {
        return com.install4j.runtime.util.PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext) args[0]));
    }
}
