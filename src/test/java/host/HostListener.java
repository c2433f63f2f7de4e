package host;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * What Android has in place before an app's process starts, set once for the test JVM (surefire
 * calls this before Robolectric creates the application):
 * - the VM names itself "Dalvik", so Retrofit answers on the main thread as on a device;
 * - a default handler for uncaught exceptions, which reports them, as Android's runtime does before
 *   it ends the app (the app's CrashHandler hands on to it);
 * - a bound service lives as long as it has a client: binding creates it, and the last unbind
 *   calls its onUnbind and onDestroy (Robolectric's real bound services).
 */
public class HostListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("robolectric.bindRealServices", "true");
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("uncaught in " + thread.getName() + ":");
            e.printStackTrace();
        });
    }
}
