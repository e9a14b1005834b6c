/*
 * Install action that saves the user's registration details entered during setup into system-wide
 * Java preferences under a node named after the application. It then opens a registration web page
 * in the browser with the name, zip and key sent as URL query parameters. A failure inside the try
 * block is logged, and the action still reports success.
 */
package actions;

import com.install4j.api.Util;
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

import java.net.URL;
import java.net.URLEncoder;
import java.util.prefs.Preferences;

public class UserRegistrationAction implements InstallAction {

    
    public boolean install(InstallerContext installerContext) throws UserCanceledException {

        //set the preference registry for later use...
        String lastName = (String)installerContext.getVariable("last_name");
        String firstName = (String)installerContext.getVariable("first_name");
        // The full name is first and last name joined by one space. An unset variable shows up as
        // the text null.
        String userName = firstName + " " + lastName;
        String zip = (String)installerContext.getVariable("zip");
        String key = (String)installerContext.getVariable("key");
        String type = (String)installerContext.getVariable("type");
        String appName = installerContext.getCompilerVariable("APPNAME");
        
        Preferences root = Preferences.systemRoot();
        // The node path is relative to the system root, and the application name from APPNAME is
        // its last segment.
        Preferences mmNode = root.node("com/storyrock/" + appName);        
        mmNode.put("User", userName);
        mmNode.put("Zip", zip);
        mmNode.put("Key", key);
        try {
            // Type is stored as UTF-8 bytes, not as a string value, so anything reading it has to
            // decode it the same way.
            mmNode.putByteArray("Type", type.getBytes("UTF-8"));
        
            // Each value is URL-encoded as UTF-8, so spaces and & inside a field can't break the
            // query string.
            String urlParams = "last_name=" + URLEncoder.encode(lastName, "UTF-8");
            urlParams += "&first_name=" + URLEncoder.encode(firstName, "UTF-8");
            urlParams += "&zip=" + URLEncoder.encode(zip, "UTF-8");
            urlParams += "&key=" + URLEncoder.encode(key, "UTF-8");
            URL url = new URL(
                "http://www.vendor.example/registration" + "?" + urlParams);            
            
            Util.showUrl(url);            
        } catch(Exception ex) {
            // Any exception inside the try block, from the byte encoding through to opening the
            // browser, is logged with its message only.
            Util.logError(this, ex.getMessage());
        }
        
        // True is returned even when the browser step failed, so registration problems never stop
        // the installer.
        return true;
    }

    
    public void rollback(InstallerContext installerContext) {
    }

    
    public void init(Context context) {
    }

    
    public boolean isRollbackSupported() {
        return false;
    }
}
