package app.painting.main;

import app.gallery.config.ConfigManager;
import app.gallery.config.ConfigTarget;

import com.calvofen.config.RequestClient;

/**
 * Fetches every config target from the server: target file "x.dat" comes from "/x.json". Answers
 * are saved, loaded and announced by each target's callback; a failed target is queued again and
 * sent in the next round, up to ROUNDS rounds ROUND_DELAY ms apart.
 */
public class StartupTask {
    public static final int ROUNDS = 3;
    public static final long ROUND_DELAY = 5000;

    public static final Runnable TASK = new Runnable() {
        @Override
        public void run() {
            ConfigManager manager = ConfigManager.getInstance();
            manager.pending.addAll(manager.targets.values());
            try {
                for (int round = 0; round < ROUNDS && !manager.pending.isEmpty(); round++) {
                    ConfigTarget target;
                    while ((target = manager.pending.poll()) != null) {
                        String name = target.fileName.replace(".dat", ".json");
                        RequestClient.send(RequestClient.buildUrl(new String[]{RequestClient.baseUrl, name}), target.callback);
                    }
                    Thread.sleep(ROUND_DELAY);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };
}
