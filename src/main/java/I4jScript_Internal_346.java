/*
 * Screen script that, in console mode only, steps the installer back one screen in its history. In
 * every mode it then returns true.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_346 extends Script
{
    private static final long serialVersionUID = 1L;

    private boolean eval( InstallerContext context, InstallerScreen installerScreen ) throws Exception
    {
        // The step back happens only in console mode. In GUI or other modes nothing moves.
        if (context.isConsole())
            context.goBackInHistory(1);
        // True is returned whether or not a step back took place.
        return true;
    }

    @Override
    protected Object evaluate( Object[] args ) throws Exception
    {
        return PrimitiveWrapper.wrap( eval( (InstallerContext) args[0], (InstallerScreen) args[1] ) );
    }
}
