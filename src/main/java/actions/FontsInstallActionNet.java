/*
 * Installs bundled fonts the same way as the dialog-based font action, but it reports problems
 * only to the install4j log and never opens a dialog. On Windows it copies the missing files
 * listed in fontMap.properties into the system Fonts folder, registers each new one and tracks
 * progress. On other systems it runs the AppleScript in the Mac Font Script folder. Either way it
 * ends at 100 percent and deletes the source folder.
 */
package actions;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.FileOptions;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.OverwriteMode;
import com.install4j.api.context.ProgressInterface;
import com.install4j.api.context.UninstallMode;
import com.install4j.api.context.UserCanceledException;
import com.install4j.api.windows.RegistryRoot;
import com.install4j.api.windows.SpecialFolder;
import com.install4j.api.windows.WinFileSystem;
import com.install4j.api.windows.WinRegistry;
import com.myjavatools.lib.Files;
import com.sun.jna.Library;
import com.sun.jna.Native;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public class FontsInstallActionNet implements InstallAction {

    
    public boolean install(InstallerContext installerContext) throws UserCanceledException {

        ProgressInterface progressInterface = installerContext.getProgressInterface();
        progressInterface.setStatusMessage("Installing fonts...");
        progressInterface.setPercentCompleted(0);


        File fromDir = installerContext.getInstallationDirectory();
        File from;

        if (Util.isWindows()) {
            from = new File(fromDir, "Fonts");
            // The Windows FONTS special folder, with true passed to the lookup, is the destination
            // for every copied font.
            File to = WinFileSystem.getSpecialFolder(SpecialFolder.FONTS, true);

            // The map's keys are font file names that are used both as copy source and as
            // destination, and its values are font names used for registry entries and status
            // text.
            Properties fontMap = new Properties();
            try {
                File fontsFile = new File(from, "fontMap.properties");
                FileInputStream fis = new FileInputStream(fontsFile);
                fontMap.load(fis);
                fis.close();
            } catch (IOException ex) {
                Util.logError(this, "Unable to load windows font map properties.\n\n"
                        + ex.getMessage());
                return false;
            }

            boolean bFontError = false;
            // Every font gets the same share of 100. With five entries that is 20.0 each, and only
            // fonts actually copied move the bar.
            float increment = 100.0f / fontMap.size();
            float progress = 0;
            final Iterator<Map.Entry<Object, Object>> fonts = fontMap.entrySet().iterator();
            while (fonts.hasNext()) {
                Map.Entry<Object, Object> fontEntry = fonts.next();
                String fontFile = (String)fontEntry.getKey();
                String fontName = (String)fontEntry.getValue();
                // Shared, never uninstalled and never overwritten: installed fonts are left on the
                // system when the application is removed.
                FileOptions options = new FileOptions();
                options.setShared(true);
                options.setUninstallMode(UninstallMode.NEVER);
                options.setOverwriteMode(OverwriteMode.NEVER);

                try {
                    progressInterface.setDetailMessage(fontName);
                    File dest = new File(to, fontFile);
                    // Fonts that are already present are passed over with no registry work and no
                    // progress step.
                    if (!dest.exists()) {
                        // A copy that fails sets the error flag and skips registration for that
                        // font.
                        if (!installerContext.installFile(new File(from, fontFile), dest, options)) {
                            if (!bFontError) {
                                bFontError = true;
                            }
                            continue;
                        }
                        // The registry write and the GDI load both run only when the font name has
                        // no value yet under the Fonts key.
                        if (WinRegistry.getValue(RegistryRoot.HKEY_LOCAL_MACHINE, "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion\\Fonts", fontName) == null) {
                            WinRegistry.setValue(RegistryRoot.HKEY_LOCAL_MACHINE, "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion\\Fonts", fontName, fontFile);
                            // Any count other than 1 fonts added is taken as a failure for this
                            // font.
                            if (Gdi32.INSTANCE.AddFontResourceA(fontFile) != 1) {
                                bFontError = true;
                            }
                        }
                        progress += increment;
                        progressInterface.setPercentCompleted(Math.round(progress));
                    }
                } catch(UserCanceledException uce) {
                    return false;
                }
            }
            if (bFontError) {
                // All failures in the loop come down to this one log entry, and the action still
                // succeeds.
                Util.logError(this, "Error encountered while installing windows fonts.");
            }
        } else { //mac
            from = new File(fromDir, "Mac Font Script");
            // The script path is built with a literal / separator, and neither the folder nor the
            // script is marked for deletion on exit.
            final String copyScriptPath = from.getAbsolutePath() + "/BasicFontCopy.scpt";

            String[] cmd = {"osascript",copyScriptPath};
            try {
                // The call waits for osascript to finish. A failure to launch it is logged and
                // does not fail the action.
                Process process = Runtime.getRuntime().exec(cmd);
                process.waitFor();
            } catch (IOException e) {
                Util.logError(this, "Unable to run mac font install script.\n\n"+e.getMessage());
            } catch (InterruptedException e) {}

        }

        progressInterface.setPercentCompleted(100);
        // from points to whichever source folder the branch that ran used, and it is removed after
        // the work is done.
        Files.deleteFile(from);
        return true;
    }

    
    public void rollback(InstallerContext installerContext) {
    }

    
    public void init(Context context) {
    }

    
    public boolean isRollbackSupported() {
        return false;
    }

    public interface Gdi32 extends Library {

        /**
         * A null INSTANCE off Windows is fine here, because only the Windows branch calls
         * AddFontResourceA.
         */
        Gdi32 INSTANCE = Util.isWindows()?Native.loadLibrary("gdi32", Gdi32.class):null;
        int AddFontResourceA(String lpFileName);
    }

}
