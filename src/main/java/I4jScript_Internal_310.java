/**
 * Form condition that asks for confirmation before a version upgrade and starts from true. Only
 * when installType is 0 and both trialMode and confirmedUpdateInstallation are set does it compare
 * versions. The current major version is the text before the first dot of the registered version
 * for the installation directory, so "2.5.1" gives 2. The target version is the whole APP_VERSION
 * compiler variable, parsed as an integer, so that value must be a plain number such as 3. If the
 * current version is below 3 and the target is 3 or more, a modal warning dialog opens with Yes
 * and No buttons and No as the default. The message sits in a read-only, word-wrapped text area of
 * 58 columns by 5 rows, with the two numbers filled into placeholders {0} and {1}. The result is
 * true only when Yes is chosen, so closing the dialog gives false.
 */
public class I4jScript_Internal_310 extends com.install4j.runtime.installer.helper.Script {
    private static final long serialVersionUID = 1L;

    private boolean eval(com.install4j.api.context.InstallerContext context, com.install4j.api.screens.InstallerScreen screen, com.install4j.api.formcomponents.FormEnvironment component) throws Exception {
boolean showForm = true;

int installType = (Integer)context.getVariable("installType");
if (installType == 0 && context.getBooleanVariable("trialMode") && context.getBooleanVariable("confirmedUpdateInstallation")) {
    int currentVersion = Integer.parseInt(com.install4j.api.ApplicationRegistry.getApplicationInfoByDir(context.getInstallationDirectory()).getVersion().split("\\.")[0]);
    int targetVersion = Integer.parseInt(context.getCompilerVariable("APP_VERSION"));
    boolean upgrade_from_pre_3 = currentVersion < 3;
    boolean upgrade_to_3plus = targetVersion >= 3;
    if (upgrade_from_pre_3 && upgrade_to_3plus) {
        String message = "You are about to upgrade your full version of My Memories Suite {0} with a trial of My Memories Suite {1}. This will disable some features that are available in version {0}.\n\nAre you sure you want to continue?";
        String[] options = new String[]{javax.swing.UIManager.getString("OptionPane.yesButtonText"), javax.swing.UIManager.getString("OptionPane.noButtonText")};
        javax.swing.JTextArea messageComponent = new javax.swing.JTextArea();
        messageComponent.setFont(javax.swing.UIManager.getFont("Label.font"));
        messageComponent.setColumns(58);
        messageComponent.setRows(5);
        messageComponent.setEditable(false);
        messageComponent.setLineWrap(true);
        messageComponent.setWrapStyleWord(true);
        messageComponent.setOpaque(false);
        messageComponent.setText(java.text.MessageFormat.format(message, new Object[]{currentVersion, targetVersion}));
        int ret = javax.swing.JOptionPane.showOptionDialog(com.install4j.api.Util.getParentWindow(), messageComponent, "Confirm Upgrade to Trial", javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.WARNING_MESSAGE, null, options, options[javax.swing.JOptionPane.NO_OPTION]);
        showForm = ret == javax.swing.JOptionPane.YES_OPTION;
    }
}

return showForm;
}

@Override
    protected Object evaluate(Object[] args) throws Exception {
        return com.install4j.runtime.util.PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext) args[0],(com.install4j.api.screens.InstallerScreen) args[1],(com.install4j.api.formcomponents.FormEnvironment) args[2]));
    }
}
