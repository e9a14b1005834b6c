/**
 * Reads the UpdateDescriptorEntry stored in the updateDescriptorEntry installer variable and
 * returns its comment. The variable must hold a non-null entry of that type when this runs,
 * because the value is cast and dereferenced directly. evaluate wraps the returned value.
 */
public class I4jScript_Internal_336 extends com.install4j.runtime.installer.helper.Script {
    private static final long serialVersionUID = 1L;

    private Object eval(com.install4j.api.context.InstallerContext context, com.install4j.api.actions.InstallAction action) throws Exception {
com.install4j.api.update.UpdateDescriptorEntry entry = (com.install4j.api.update.UpdateDescriptorEntry) context.getVariable("updateDescriptorEntry");
return entry.getComment();
}

@Override
    protected Object evaluate(Object[] args) throws Exception {
        return com.install4j.runtime.util.PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext) args[0],(com.install4j.api.actions.InstallAction) args[1]));
    }
}
