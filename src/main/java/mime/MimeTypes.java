/*
 * Holds two fixed lists that mark a download as blocked. One lists MIME type strings and the other
 * lists file name extensions. The private constructor keeps the class from being instantiated, so
 * both lists are reached statically.
 */
package mime;

/** Types a download may not be saved or opened as: executables, installers and scripts. */
public final class MimeTypes {

    /**
     * Each entry is a lowercase type/subtype string with no parameters. A value carrying a suffix
     * such as a charset would not equal any entry as written.
     */
    public static final String[] blockedMimeTypes = {
            "application/vnd.android.package-archive",
            "application/x-msdownload",
            "application/x-msdos-program",
            "application/x-dosexec",
            "application/vnd.microsoft.portable-executable",
            "application/x-ms-installer",
            "application/x-msi",
            "application/x-ms-shortcut",
            "application/x-executable",
            "application/x-elf",
            "application/x-sharedlib",
            "application/x-mach-binary",
            "application/x-sh",
            "application/x-shellscript",
            "text/x-shellscript",
            "application/x-csh",
            "application/x-bat",
            "application/bat",
            "application/java-archive",
            "application/x-java-archive",
            "application/javascript",
            "application/x-javascript",
            "text/javascript",
            "text/vbscript",
            "application/x-vbscript",
            "application/hta",
            "application/x-apple-diskimage",
            "application/x-debian-package",
    };

    /**
     * Extensions are lowercase and have no leading dot, for example "exe" rather than ".exe". Some
     * are multi-part names such as "appxbundle" and "psm1".
     */
    public static final String[] blockedExtensions = {
            "apk", "apks", "aab", "xapk", "dex", "exe", "msi", "msp", "msix", "appx",
            "appxbundle", "bat", "cmd", "com", "scr", "pif", "cpl", "dll", "sys", "drv",
            "ocx", "vbs", "vbe", "js", "jse", "mjs", "wsf", "wsh", "ws", "ps1",
            "psm1", "psd1", "reg", "inf", "lnk", "hta", "jar", "class", "sh", "bash",
            "zsh", "csh", "ksh", "bin", "run", "elf", "so", "deb", "rpm", "dmg",
            "pkg", "app", "command", "gadget",
    };

    /**
     * Private, so the class only serves as a holder for the two static lists.
     */
    private MimeTypes() {
    }
}
