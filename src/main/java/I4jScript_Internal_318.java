/**
 * Screen condition that returns true when the installType installer variable is greater than zero,
 * and false when it is 0 or negative. evaluate casts the context and screen from args and wraps
 * the boolean.
 */
public class I4jScript_Internal_318 extends com.install4j.runtime.installer.helper.Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(com.install4j.api.context.InstallerContext context, com.install4j.api.screens.InstallerScreen screen) throws Exception {
int installType = (Integer)context.getVariable("installType");
if (installType > 0) {
    return true;
} else {
    return false;
}
}

@Override
    protected Object evaluate(Object[] args) throws Exception {
        return com.install4j.runtime.util.PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext) args[0],(com.install4j.api.screens.InstallerScreen) args[1]));
    }
}
