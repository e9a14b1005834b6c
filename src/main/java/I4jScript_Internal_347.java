/*
 * Works out the full path of a downloaded update by joining the updaterDownloadLocation variable,
 * the platform file separator and the file name taken from the stored UpdateDescriptorEntry.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.update.UpdateDescriptorEntry;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

import java.io.File;

public class I4jScript_Internal_347 extends Script
{
    private static final long serialVersionUID = 1L;

    private Object eval( InstallerContext context, InstallAction installAction ) throws Exception
    {
        // For example, location /tmp/dl and entry file name app.dmg with the separator / give
        // /tmp/dl/app.dmg. The location is joined by string concatenation, so an unset value
        // becomes the text null.
        return context.getVariable("updaterDownloadLocation") + File.separator + ((UpdateDescriptorEntry)
                context.getVariable("updateDescriptorEntry")).getFileName();
    }

    @Override
    protected Object evaluate( Object[] args ) throws Exception
    {
        // The path String is returned through the same wrapper that the boolean scripts use.
        return PrimitiveWrapper.wrap( eval( (InstallerContext) args[0], (InstallAction) args[1] ) );
    }
}
