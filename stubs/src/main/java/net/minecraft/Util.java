// Stand-in for Minecraft's Util: opened addresses are recorded by the host, not opened.
package net.minecraft;

public class Util {
    public static OS m_137581_() { return OS.LINUX; }

    public enum OS {
        LINUX, SOLARIS, WINDOWS, OSX, UNKNOWN;
        public void m_137646_(String uri) { standin.Host.openedUris.add(uri); }
    }
}
