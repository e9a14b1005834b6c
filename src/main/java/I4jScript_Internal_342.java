/*
 * Form-component script that moves the installer wizard ahead by one screen as soon as it runs, so
 * the form it belongs to is passed over rather than left waiting on the user.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.runtime.installer.helper.Script;

public class I4jScript_Internal_342 extends Script
{
    private static final long serialVersionUID = 1L;

    private void eval( InstallerContext context, FormComponent component, FormEnvironment formEnvironment ) throws Exception
    {
        context.goForward(1, false, false);
    }

    @Override
    protected Object evaluate( Object[] args ) throws Exception
    {
        // The three arguments are cast in a fixed order: context, component, form environment.
        // This script returns null because it has no result.
        eval( (InstallerContext) args[0], (FormComponent) args[1], (FormEnvironment) args[2] );
        return null;
    }
}
