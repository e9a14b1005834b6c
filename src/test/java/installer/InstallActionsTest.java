/*
 * Runs the font-install actions and the user-registration action through Installer, with the same
 * NAME=VALUE and class-name arguments its main method takes. The font tests build an installation
 * directory holding the script folder. They check the printed progress and the result line, then
 * check that the folder is gone. One font test starts a separate JVM with a narrower PATH, to see
 * the action log the failed osascript start and still succeed. The registration test reads the
 * stored values back from the system Preferences.
 */
package installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.prefs.Preferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The custom actions, run as the stand-in installer's start runs them (working directory stubs/, stubs/bin first on PATH). */
public class InstallActionsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An installation directory holding the "Mac Font Script" folder with its script. */
    private File installationWithFontScript() throws Exception {
        File dir = folder.newFolder();
        File scriptFolder = new File(dir, "Mac Font Script");
        scriptFolder.mkdir();
        new File(scriptFolder, "BasicFontCopy.scpt").createNewFile();
        return dir;
    }

    private void assertFontsInstalled(String action) throws Exception {
        File dir = installationWithFontScript();
        String output = InstallerScriptsTest.printed(new Installer(), "sys.installationDir=" + dir, action);
        // The (?s) flag lets .* span lines. The output must therefore show progress set to 0,
        // later to 100, and end with the action's "-> true" line.
        assertTrue(output, output.matches("(?s).*setPercentCompleted\\[0].*setPercentCompleted\\[100].*" + action + " -> true\n"));
        assertFalse(new File(dir, "Mac Font Script").exists());
    }

    @Test
    public void fontsInstallActionRunsTheScriptAndDeletesItsFolder() throws Exception {
        assertFontsInstalled("actions.FontsInstallAction");
    }

    @Test
    public void fontsInstallActionNetRunsTheScriptAndDeletesItsFolder() throws Exception {
        assertFontsInstalled("actions.FontsInstallActionNet");
    }

    @Test
    public void fontsInstallActionNetLogsWhenOsascriptCannotStart() throws Exception {
        File dir = installationWithFontScript();
        // A child JVM is used because only there can PATH be replaced. With /usr/bin:/bin, the
        // stubs/bin entry that the other tests get first on PATH is left out. The logToStderr flag
        // plus redirectErrorStream routes the install4j log into the output read below.
        ProcessBuilder start = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Dinstall4j.logToStderr=true", "-cp", System.getProperty("java.class.path"),
                Installer.class.getName(), "sys.installationDir=" + dir, "actions.FontsInstallActionNet");
        start.environment().put("PATH", "/usr/bin:/bin");
        start.redirectErrorStream(true);
        Process process = start.start();
        String output = read(process.getInputStream());
        assertEquals(output, 0, process.waitFor());
        assertTrue(output, output.contains("Unable to run mac font install script"));
        assertTrue(output, output.contains("actions.FontsInstallActionNet -> true"));
        assertFalse(new File(dir, "Mac Font Script").exists());
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] bytes = new byte[8192];
        // The loop ends when read returns -1 at end of stream. The bytes are turned into text with
        // the default charset.
        for (int n; (n = in.read(bytes)) > 0; ) {
            buffer.write(bytes, 0, n);
        }
        return buffer.toString();
    }

    @Test
    public void userRegistrationStoresTheUserInTheSystemPreferences() throws Exception {
        Installer installer = new Installer();
        for (String arg : new String[]{"first_name=Ada", "last_name=Lovelace", "zip=02139-4307", "key=MMS-1234", "type=full", "APPNAME=My Memories Suite"}) {
            installer.take(arg);
        }
        // The six variables set above sit in the installer's variable map when the action runs.
        // take hands back the action's install result.
        assertEquals(true, installer.take("actions.UserRegistrationAction"));
        Preferences node = Preferences.systemRoot().node("com/storyrock/My Memories Suite");
        assertEquals("Ada Lovelace", node.get("User", null));
        assertEquals("02139-4307", node.get("Zip", null));
        assertEquals("MMS-1234", node.get("Key", null));
        // Type comes back as a byte array, so it is decoded as UTF-8 before the comparison.
        assertEquals("full", new String(node.getByteArray("Type", null), "UTF-8"));
        // flush writes the node to the backing store. The file is then looked for under the
        // java.util.prefs.systemRoot folder, whose .systemPrefs directory Installer's static block
        // creates.
        node.flush();
        assertTrue(new File(System.getProperty("java.util.prefs.systemRoot"), ".systemPrefs/com/storyrock/My Memories Suite/prefs.xml").isFile());
    }
}
