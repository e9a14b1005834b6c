/*
 * Drives the installer's script classes one at a time through one Installer per test. NAME=VALUE
 * arguments set variables, -q and -c turn on unattended and console mode, and a class name
 * evaluates that script and returns its result. Variables and flags persist across take calls
 * within a test, so each test builds its state in order before asking a script. printed captures
 * what the printing proxies log, for scripts whose effect is a call rather than a return value.
 * i4jparams.conf and updates.xml are read by relative path from the working directory.
 */
package installer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.install4j.api.SystemInfo;
import com.install4j.api.update.UpdateDescriptorEntry;

import java.awt.HeadlessException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The installer's scripts, evaluated as the stand-in installer's start evaluates them (working directory stubs/). */
public class InstallerScriptsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Installer installer = new Installer();

    /** Takes the start's arguments; returns the last result. */
    private Object take(String... args) throws Exception {
        // Arguments are taken left to right and only the last result is kept. take(settings...,
        // script) therefore yields the script's value.
        Object result = null;
        for (String arg : args) {
            result = installer.take(arg);
        }
        return result;
    }

    /** What the installer prints while it takes the arguments. */
    static String printed(Installer installer, String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // System.out is swapped for a buffer and restored in finally, even when a script throws.
        // The method is static and package-visible, so InstallActionsTest reuses it.
        System.setOut(new PrintStream(buffer, true));
        try {
            for (String arg : args) {
                installer.take(arg);
            }
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    /** An installation directory whose .install4j/i4jparams.conf has the version. */
    private String installation(String version) throws Exception {
        File dir = folder.newFolder();
        new File(dir, ".install4j").mkdir();
        // Copies the working directory's i4jparams.conf into a fresh .install4j folder with
        // applicationVersion "3.0" replaced by the given version; text without that exact
        // attribute is copied unchanged. It returns the argument that points the installer at this
        // directory.
        String conf = new String(Files.readAllBytes(Paths.get("i4jparams.conf")), "UTF-8");
        Files.write(new File(dir, ".install4j/i4jparams.conf").toPath(),
                conf.replace("applicationVersion=\"3.0\"", "applicationVersion=\"" + version + "\"").getBytes("UTF-8"));
        return "sys.installationDir=" + dir;
    }

    @Test
    public void updateCheckIsFalseWithNoInstallationRegistered() throws Exception {
        assertEquals(false, take("APPLICATION_ID=6183-8016-1487-4532", "I4jScript_Internal_309"));
    }

    @Test
    public void trialConfirmationAsksOnlyWhenATrialReplacesAVersionBefore3() throws Exception {
        // These four variables stay set for the whole test. The later calls change only
        // installType and the installation directory.
        take("installType=0", "trialMode=true", "confirmedUpdateInstallation=true", "APP_VERSION=4");
        assertEquals(true, take(installation("3.1.2"), "I4jScript_Internal_310"));
        String before3 = installation("2.5");
        // Against a 2.5 installation, installType=1 returns true. installType=0 instead asks with
        // a dialog, which in a headless JVM throws HeadlessException, and the test expects that.
        assertEquals(true, take(before3, "installType=1", "I4jScript_Internal_310"));
        try {
            take("installType=0", "I4jScript_Internal_310");
            fail("the upgrade from 2.x asks with a dialog");
        } catch (HeadlessException expected) {
        }
    }

    @Test
    public void installTypeConditions() throws Exception {
        // Under installType=0 with no confirmed update, the first group is true and the second
        // false. installType=2 with a confirmed update makes the second group true and 312, 314
        // and 316 false; 311 and 313 are not rechecked.
        take("installType=0", "confirmedUpdateInstallation=false");
        for (String script : new String[]{"311", "312", "313", "314", "316"}) {
            assertEquals(script, true, take("I4jScript_Internal_" + script));
        }
        for (String script : new String[]{"318", "319", "320", "322", "317"}) {
            assertEquals(script, false, take("I4jScript_Internal_" + script));
        }
        take("installType=2", "confirmedUpdateInstallation=true");
        for (String script : new String[]{"312", "314", "316"}) {
            assertEquals(script, false, take("I4jScript_Internal_" + script));
        }
        for (String script : new String[]{"318", "319", "320", "322", "317"}) {
            assertEquals(script, true, take("I4jScript_Internal_" + script));
        }
    }

    @Test
    public void programGroup() throws Exception {
        assertEquals("My Memories Suite", take("PROGRAM_GROUP_NAME=My Memories Suite", "I4jScript_Internal_315"));
        assertEquals(true, take("I4jScript_Internal_323"));
        assertEquals(false, take("sys.programGroupDisabled=true", "I4jScript_Internal_323"));
    }

    @Test
    public void heapOptionFollowsTheArchitecture() throws Exception {
        // For x64 the expected heap is half the physical memory in MB, rounded: 8192 MB gives
        // -Xmx4096m. x86 stays at -Xmx1024m. Machines under 2048 MB fail the guard.
        long memoryMB = SystemInfo.getPhysicalMemory() / 1024 / 1024;
        assertTrue("this test wants at least 2 GB of memory", memoryMB >= 2048);
        assertEquals("-Xmx1024m", take("OS_ARCHITECTURE_SUPPORT=x86", "I4jScript_Internal_324"));
        assertEquals("-Xmx" + Math.round(memoryMB * 0.5) + "m", take("OS_ARCHITECTURE_SUPPORT=x64", "I4jScript_Internal_324"));
    }

    @Test
    public void platform() throws Exception {
        // Script 321 returns nothing useful. Its effect is the setVisible(false) call that a
        // printing proxy logs as "setVisible[false]".
        assertTrue(printed(installer, "I4jScript_Internal_321").contains("setVisible[false]"));
        assertEquals(false, take("I4jScript_Internal_325"));
        assertEquals(false, take("I4jScript_Internal_328"));
        assertEquals(true, take("OS_ARCHITECTURE_SUPPORT=x86", "I4jScript_Internal_330"));
        assertEquals(false, take("OS_ARCHITECTURE_SUPPORT=x64", "I4jScript_Internal_330"));
    }

    @Test
    public void shortcutsAndLaunch() throws Exception {
        take("createDesktopLinkAction=true", "createQuicklaunchIconAction=false", "executeLauncherAction=true");
        assertEquals(true, take("I4jScript_Internal_326"));
        assertEquals(false, take("I4jScript_Internal_327"));
        assertEquals(true, take("I4jScript_Internal_329"));
        assertEquals(true, take("I4jScript_Internal_331"));
        // -q turns on unattended mode for the rest of the test, and under it script 331 returns
        // false.
        assertEquals(false, take("-q", "I4jScript_Internal_331"));
    }

    @Test
    public void updaterPicksTheEntryForThisMediaSetAndVersion() throws Exception {
        // The ":updateDescriptorEntry" suffix stores script 332's result in that variable, where
        // the later updater scripts read it.
        take("updateDescriptor=" + new File("updates.xml").toURI(), "I4jScript_Internal_332:updateDescriptorEntry");
        assertEquals("166", ((UpdateDescriptorEntry) take("I4jScript_Internal_332")).getTargetMediaFileId());
        assertEquals(true, take("I4jScript_Internal_333"));
        assertEquals(false, take("I4jScript_Internal_340"));
        assertEquals(true, take("I4jScript_Internal_341"));
        assertEquals("4.0", take("I4jScript_Internal_334"));
        assertEquals("146.0 MB", take("I4jScript_Internal_335"));
        assertEquals("New themes and faster printing.", take("I4jScript_Internal_336:updaterComment"));
        assertEquals("http://www.vendor.example/downloads/MyMemoriesSuite_4_0.dmg", take("I4jScript_Internal_338"));
        assertEquals(false, take("I4jScript_Internal_339"));
        assertEquals(true, take("I4jScript_Internal_343"));
        assertEquals(false, take("updaterComment=", "I4jScript_Internal_343"));

        // A copy of updates.xml whose entry targets media file 999 makes script 332 find no entry.
        // That yields null and reverses 333, 340 and 341.
        File otherMediaSet = folder.newFile("updates.xml");
        Files.write(otherMediaSet.toPath(), new String(Files.readAllBytes(Paths.get("updates.xml")), "UTF-8")
                .replace("targetMediaFileId=\"166\"", "targetMediaFileId=\"999\"").getBytes("UTF-8"));
        take("updateDescriptor=" + otherMediaSet.toURI(), "I4jScript_Internal_332:updateDescriptorEntry");
        assertNull(take("I4jScript_Internal_332"));
        assertEquals(false, take("I4jScript_Internal_333"));
        assertEquals(true, take("I4jScript_Internal_340"));
        assertEquals(false, take("I4jScript_Internal_341"));
    }

    @Test
    public void updaterDownload() throws Exception {
        take("updateDescriptor=" + new File("updates.xml").toURI(), "I4jScript_Internal_332:updateDescriptorEntry");
        assertEquals(System.getProperty("user.home"), take("I4jScript_Internal_337:updaterDownloadLocation"));
        String file = System.getProperty("user.home") + File.separator + "MyMemoriesSuite_4_0.dmg";
        assertEquals(file, take("I4jScript_Internal_347:updaterDownloadFile"));
        // Of the three combinations tried, 348 is true only with isArchive false and launch
        // selection 0.
        assertEquals(true, take("isArchive=false", "updaterLaunchSelection=0", "I4jScript_Internal_348"));
        assertEquals(false, take("updaterLaunchSelection=1", "I4jScript_Internal_348"));
        assertEquals(false, take("isArchive=true", "updaterLaunchSelection=0", "I4jScript_Internal_348"));
        assertEquals(false, take("I4jScript_Internal_350"));
        assertEquals(true, take("isArchive=false", "I4jScript_Internal_350"));
        // The directory is stored as the String "/opt/mms", and every 349 array ends with -dir and
        // that path. -c adds "-c" in front. After -q, with console still set, the array holds -q
        // -wait 20 and no -c.
        take("sys.installationDir=/opt/mms");
        assertArrayEquals(new String[]{"-dir", "/opt/mms"}, (String[]) take("I4jScript_Internal_349"));
        assertArrayEquals(new String[]{"-c", "-dir", "/opt/mms"}, (String[]) take("-c", "I4jScript_Internal_349"));
        assertArrayEquals(new String[]{"-q", "-wait", "20", "-dir", "/opt/mms"}, (String[]) take("-q", "I4jScript_Internal_349"));
        assertNull(take("I4jScript_Internal_351"));
    }

    @Test
    public void updaterScreens() throws Exception {
        // The captured text holds both the context's logged goForward call and the "-> result"
        // line.
        assertTrue(printed(installer, "I4jScript_Internal_342").contains("goForward[1, false, false]"));
        assertEquals(false, take("I4jScript_Internal_344"));
        String buttons = printed(installer, "I4jScript_Internal_345");
        assertTrue(buttons, buttons.contains("setNextButtonVisible[false]") && buttons.contains("setCancelButtonVisible[false]"));
        assertEquals(true, take("I4jScript_Internal_352"));
        // Without console mode, 346 makes no navigation call. After -c it calls goBackInHistory
        // with 1 before returning true, and console mode then turns 352 false.
        assertEquals("I4jScript_Internal_346 -> true\n", printed(installer, "I4jScript_Internal_346"));
        assertEquals("goBackInHistory[1]\nI4jScript_Internal_346 -> true\n", printed(installer, "-c", "I4jScript_Internal_346"));
        assertEquals(false, take("I4jScript_Internal_352"));
    }
}
