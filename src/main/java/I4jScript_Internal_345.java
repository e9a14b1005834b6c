/*
 * Screen script that hides the wizard's Next and Cancel buttons through the WizardContext. While
 * that screen is shown, the user is left without those two controls.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.WizardContext;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.installer.helper.Script;

public class I4jScript_Internal_345 extends Script
{
    private static final long serialVersionUID = 1L;

    private void eval( InstallerContext context, InstallerScreen installerScreen ) throws Exception
    {
        // The WizardContext is looked up on every call, not kept, so the buttons change on the
        // live wizard.
        WizardContext wizardContext = context.getWizardContext();
        wizardContext.setNextButtonVisible( false );
        wizardContext.setCancelButtonVisible( false );
    }

    @Override
    protected Object evaluate( Object[] args ) throws Exception
    {
        eval( (InstallerContext) args[0], (InstallerScreen) args[1] );
        // Returns null because the script works only through its side effects on the wizard.
        return null;
    }
}
