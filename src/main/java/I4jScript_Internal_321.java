/**
 * Form component script that shows the field on Windows and hides it on every other platform, by
 * passing the result of Util.isWindows() straight to setVisible. evaluate casts all four
 * arguments, runs eval for its side effect and returns null because there is no result value.
 */
public class I4jScript_Internal_321 extends com.install4j.runtime.installer.helper.Script {
    private static final long serialVersionUID = 1L;

    private void eval(com.install4j.api.context.InstallerContext context, com.install4j.api.formcomponents.FormComponent field, com.install4j.api.formcomponents.FormEnvironment component, javax.swing.JCheckBox comp) throws Exception {

field.setVisible(com.install4j.api.Util.isWindows());
}

@Override
    protected Object evaluate(Object[] args) throws Exception {
        eval((com.install4j.api.context.InstallerContext) args[0],(com.install4j.api.formcomponents.FormComponent) args[1],(com.install4j.api.formcomponents.FormEnvironment) args[2],(javax.swing.JCheckBox) args[3]);
        return null;
    }
}
