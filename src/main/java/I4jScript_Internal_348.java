/*
 * Condition that holds only for a non-archive install where the user picked choice 0 in
 * updaterLaunchSelection.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_348 extends Script
{
    private static final long serialVersionUID = 1L;

    private boolean eval( InstallerContext context ) throws Exception
    {
        // Because && short-circuits, updaterLaunchSelection is read and cast to Integer only when
        // isArchive is false. Any selection other than 0 gives false.
        if (!context.getBooleanVariable("isArchive") && ((Integer) context.getVariable("updaterLaunchSelection")).intValue() == 0 )
            return true;
        else
            return false;
    }

    @Override
    protected Object evaluate( Object[] args ) throws Exception
    {
        return PrimitiveWrapper.wrap( eval( (InstallerContext) args[0] ) );
    }
}
