/**
 * Builds a maximum heap option of the form -Xmx<n>m from physical memory, converted to megabytes
 * by dividing by 1024 twice. For an x86 build the value is clamped to the range 256 to 1024, so
 * 3000 MB gives -Xmx1024m. For x64, values under 256 are raised to 256 and values of 2048 or more
 * are halved, so 8192 gives -Xmx4096m while 1500 stays -Xmx1500m. Any other
 * OS_ARCHITECTURE_SUPPORT value leaves the raw megabyte figure unchanged.
 */
public class I4jScript_Internal_324 extends com.install4j.runtime.installer.helper.Script {
    private static final long serialVersionUID = 1L;

    private Object eval(com.install4j.api.context.InstallerContext context, com.install4j.api.actions.InstallAction action) throws Exception {
long memoryMB = Math.round(com.install4j.api.SystemInfo.getPhysicalMemory() / 1024 / 1024);
String supportedArchitecture = context.getCompilerVariable("OS_ARCHITECTURE_SUPPORT");
if (supportedArchitecture.contentEquals("x86")) { // 32-bit: keep heap between 256 MB and 1 GB
    if (memoryMB < 256) {
        memoryMB = 256;
    } else if (memoryMB > 1024) {
        memoryMB = 1024;
    }
} else if (supportedArchitecture.contentEquals("x64")) { // 64-bit: at least 256 MB, 50% of RAM from 2 GB up
    if (memoryMB < 256) {
        memoryMB = 256;
    } else if (memoryMB >= 2048) {
        memoryMB = Math.round(memoryMB * 0.5);
    }
}
return "-Xmx"+memoryMB+"m";
}

@Override
    protected Object evaluate(Object[] args) throws Exception {
        return com.install4j.runtime.util.PrimitiveWrapper.wrap(eval((com.install4j.api.context.InstallerContext) args[0],(com.install4j.api.actions.InstallAction) args[1]));
    }
}
