// Stand-in server (not the real Minecraft server): the server log. As on a real server, log lines (and
// java.util.logging records) pass through the log4j root logger, so filters a plug-in adds there apply; what
// passes is printed through Console.
package standin;

import java.lang.reflect.InvocationTargetException;
import org.apache.logging.log4j.*;
import org.apache.logging.log4j.core.*;
import org.apache.logging.log4j.core.appender.AbstractAppender;

public final class Log {
    private static org.apache.logging.log4j.core.Logger root;

    private Log() { }

    static synchronized void init() {
        if (root != null)
            return;
        root = (org.apache.logging.log4j.core.Logger) LogManager.getRootLogger();
        for (Appender a : root.getAppenders().values())
            root.removeAppender(a);
        root.setLevel(Level.INFO);
        Printer appender = new Printer();
        appender.start();
        root.addAppender(appender);
        java.util.logging.Logger jul = java.util.logging.Logger.getLogger("");
        for (java.util.logging.Handler h : jul.getHandlers())
            jul.removeHandler(h);
        jul.addHandler(new java.util.logging.Handler() {
            @Override
            public void publish(java.util.logging.LogRecord r) {
                int v = r.getLevel().intValue();
                Level level = v >= 1000 ? Level.ERROR : v >= 900 ? Level.WARN : Level.INFO;
                root.log(level, new java.util.logging.SimpleFormatter().formatMessage(r), r.getThrown());
            }

            @Override
            public void flush() { }

            @Override
            public void close() { }
        });
    }

    public static void info(String message) { root.info(message); }

    public static void warn(String message) { root.warn(message); }

    public static void error(String message, Throwable t) {
        root.error(message, t instanceof InvocationTargetException e ? e.getCause() : t);
    }

    private static final class Printer extends AbstractAppender {
        Printer() { super("standin", null, null); }

        @Override
        public void append(LogEvent e) {
            String m = e.getMessage().getFormattedMessage();
            Console.print(e.getLevel() == Level.INFO ? m : "[" + e.getLevel() + "] " + m);
            for (Throwable t = e.getThrown(); t != null; t = t.getCause()) {
                Console.print((t == e.getThrown() ? "" : "Caused by: ") + t);
                boolean pluginCode = false; // print down to the first server frame below the plug-in's frames
                for (StackTraceElement s : t.getStackTrace()) {
                    boolean server = s.getClassName().matches("(java\\.lang\\.reflect|jdk\\.internal|standin|org\\.bukkit|com\\.comphenix)\\..*");
                    if (server && pluginCode)
                        break;
                    pluginCode |= !server;
                    Console.print("\tat " + s);
                }
            }
        }
    }
}
