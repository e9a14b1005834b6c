/**
 * Returns the value of the PROGRAM_GROUP_NAME compiler variable as the script's result and does
 * not use the action. evaluate casts the context and action from args before it wraps the returned
 * string.
 */
public class I4jScript_Internal_315 extends com.install4j.runtime.installer.helper.Script {
    private static final long serialVersionUID = 1L;

    private String eval(com.install4j.api.context.InstallerContext context, com.install4j.api.actions.InstallAction action) throws Exception {
return context.getCompilerVariable("PROGRAM_GROUP_NAME");
}

@Override
    protected Object evaluate(Object[] args) throws Exception {
        return com.install4j.runtime.util.PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext) args[0],(com.install4j.api.actions.InstallAction) args[1]));
    }
}
