/*
 * Stand-in for the install4j installer program, whose compiled project and screens can't be had here.
 * It does the host's part and no more: it hands the project's scripts and actions a context and a bean,
 * evaluates the scripts and runs the actions. Util, SystemInfo, ApplicationRegistry and UpdateChecker
 * stay the served install4j runtime's own.
 *
 * Arguments, left to right: NAME=VALUE sets a variable (digits: Integer, true/false: Boolean, else String),
 * -q / -c unattended / console mode, updateDescriptor=URL loads the updates.xml at URL,
 * Class[:NAME] evaluates a script or runs an action, prints the result and stores it in variable NAME.
 */
package installer;

import com.install4j.api.actions.InstallAction;
import com.install4j.api.beans.Bean;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.ProgressInterface;
import com.install4j.api.context.WizardContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.api.update.ApplicationDisplayMode;
import com.install4j.api.update.UpdateChecker;
import com.install4j.runtime.installer.helper.Script;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Installer {

    private final Map<String, Object> variables = new HashMap<>();
    private boolean unattended;
    private boolean console;
    private final InstallerContext context = (InstallerContext) Proxy.newProxyInstance(
            Installer.class.getClassLoader(), new Class<?>[]{InstallerContext.class}, (proxy, method, args) -> context(method, args));
    private final Bean bean = (Bean) printing(InstallAction.class, InstallerScreen.class, FormComponent.class);

    static { // the system preferences stay under java.util.prefs.systemRoot only where its .systemPrefs folder exists
        if (System.getProperty("java.util.prefs.systemRoot") != null) {
            new File(System.getProperty("java.util.prefs.systemRoot"), ".systemPrefs").mkdirs();
        }
    }

    public static void main(String[] args) throws Exception {
        Installer installer = new Installer();
        for (String arg : args) {
            installer.take(arg);
        }
    }

    /** Takes one argument of the start; returns the result of a script or action, else null. */
    public Object take(String arg) throws Exception {
        int equals = arg.indexOf('=');
        if (arg.equals("-q")) {
            unattended = true;
        } else if (arg.equals("-c")) {
            console = true;
        } else if (arg.startsWith("updateDescriptor=")) {
            variables.put("updateDescriptor", UpdateChecker.getUpdateDescriptor(arg.substring(equals + 1), ApplicationDisplayMode.UNATTENDED));
        } else if (equals > 0) {
            String value = arg.substring(equals + 1);
            variables.put(arg.substring(0, equals), value.matches("\\d+") ? Integer.valueOf(value)
                    : value.matches("true|false") ? Boolean.valueOf(value) : value);
        } else {
            String[] classAndVariable = arg.split(":");
            Object target = Class.forName(classAndVariable[0]).getDeclaredConstructor().newInstance();
            Object result;
            if (target instanceof Script) {
                result = ((Script) target).evaluate(context, bean, new Object[2]);
            } else {
                InstallAction action = (InstallAction) target;
                action.init(context);
                result = action.install(context);
            }
            System.out.println(classAndVariable[0] + " -> " + (result instanceof Object[] ? Arrays.toString((Object[]) result) : result));
            if (classAndVariable.length > 1) {
                variables.put(classAndVariable[1], result);
            }
            return result;
        }
        return null;
    }

    private Object context(Method method, Object[] args) {
        switch (method.getName()) {
            case "getVariable":
                return variables.get(args[0]);
            case "setVariable":
                variables.put((String) args[0], args[1]);
                return null;
            case "getBooleanVariable":
                return Boolean.parseBoolean(String.valueOf(variables.get(args[0])));
            case "getCompilerVariable":
                return variables.containsKey(args[0]) ? String.valueOf(variables.get(args[0])) : null;
            case "getInstallationDirectory":
                return variables.containsKey("sys.installationDir") ? new File(String.valueOf(variables.get("sys.installationDir"))) : null;
            case "isUnattended":
                return unattended;
            case "isConsole":
                return console;
            case "installFile":
                try {
                    Files.copy(((File) args[0]).toPath(), ((File) args[1]).toPath());
                    return true;
                } catch (IOException e) {
                    return false;
                }
            case "getProgressInterface":
                return printing(ProgressInterface.class);
            case "getWizardContext":
                return printing(WizardContext.class);
            case "goForward":
            case "goBackInHistory":
                System.out.println(method.getName() + Arrays.toString(args));
                return null;
            default:
                // Any other context method throws here, unlike the install4j context, which
                // implements them all.
                throw new UnsupportedOperationException(method.getName() + " is not done by this stand-in installer");
        }
    }

    /** An object of the types that prints each call made on it. */
    private static Object printing(Class<?>... types) {
        // Every call only prints and returns null, whereas the install4j progress interface and
        // wizard context act on the installer's screens.
        return Proxy.newProxyInstance(Installer.class.getClassLoader(), types, (proxy, method, args) -> {
            System.out.println(method.getName() + Arrays.toString(args == null ? new Object[0] : args));
            return null;
        });
    }
}
