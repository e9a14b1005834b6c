/**
 * Reports whether this run counts as an update. It looks up registered installations by the
 * APPLICATION_ID compiler variable and, if at least one exists, asks the registry whether the
 * first one's installation directory is an update directory. With no registered installation the
 * result stays false. evaluate casts the context and action from args and wraps the boolean.
 */
public class I4jScript_Internal_309 extends com.install4j.runtime.installer.helper.Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(com.install4j.api.context.InstallerContext context, com.install4j.api.actions.InstallAction action) throws Exception {
boolean update = false;

com.install4j.api.ApplicationRegistry.ApplicationInfo[] applicationInfo = com.install4j.api.ApplicationRegistry.getApplicationInfoById(context.getCompilerVariable("APPLICATION_ID"));
if (applicationInfo.length >= 1) {
    update = com.install4j.api.ApplicationRegistry.isUpdateDirectory(applicationInfo[0].getInstallationDirectory());
}

return update;
}

@Override
    protected Object evaluate(Object[] args) throws Exception {
        return com.install4j.runtime.util.PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext) args[0],(com.install4j.api.actions.InstallAction) args[1]));
    }
}
