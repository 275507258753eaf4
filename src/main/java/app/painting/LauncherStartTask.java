/*
 * Runnable that calls the launcher's fetchConfig, so that call can be posted or scheduled as a
 * task.
 */
package app.painting;

import com.calvofen.jesus.Launcher;

public class LauncherStartTask implements Runnable {
    public final Launcher launcher;

    public LauncherStartTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.fetchConfig();
    }
}
