/*
 * Builds the command-line arguments passed on by an install action. It always ends with -dir and
 * the installation directory path, and mode flags go in front of them.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_349 extends Script
{
    private static final long serialVersionUID = 1L;

    private Object eval( InstallerContext context, InstallAction installAction ) throws Exception
    {
        // The path is read once and then shared by all three argument arrays.
        String path = context.getInstallationDirectory().getPath();
        // Unattended mode is tested before console mode, so a run that is both gets the -q, -wait,
        // 20 form. The values are passed exactly as written.
        if (context.isUnattended())
            return new String[] { "-q", "-wait", "20", "-dir", path };
        else if (context.isConsole())
            return new String[] { "-c", "-dir", path };
        else
            return new String[] { "-dir", path };
    }

    @Override
    protected Object evaluate( Object[] args ) throws Exception
    {
        // The String array result goes back through the same wrapper call that the other scripts
        // use.
        return PrimitiveWrapper.wrap( eval( (InstallerContext) args[0], (InstallAction) args[1] ) );
    }
}
