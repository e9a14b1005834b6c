/*
 * Condition on a radio-button group in a form. It is true unless the installer variable isArchive
 * is set, so the group applies only to non-archive installs.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

import javax.swing.ButtonGroup;

public class I4jScript_Internal_350 extends Script
{
    private static final long serialVersionUID = 1L;

    private boolean eval( InstallerContext context, FormComponent component, FormEnvironment formEnvironment,
                          ButtonGroup buttonGroup ) throws Exception
    {
        // The ButtonGroup, component and form environment are accepted only to match the script
        // signature. The result depends on isArchive alone.
        return !context.getBooleanVariable("isArchive");
    }

    @Override
    protected Object evaluate( Object[] args ) throws Exception
    {
        // The arguments are cast by position, and the ButtonGroup has to be at index 3.
        return PrimitiveWrapper.wrap( eval( (InstallerContext) args[0], (FormComponent) args[1], (FormEnvironment) args[2],
                (ButtonGroup) args[3] ) );
    }
}
