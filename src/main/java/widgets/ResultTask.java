package widgets;

import android.content.SharedPreferences;

import app.invoice.listeners.RequestCallback;

import krt.invoice.maker.Splash;

/**
 * Runs a server reply on the UI thread; kind selects the screen that asked. 22: the first-run
 * registration was accepted, so Splash stops asking for it and moves on.
 */
public final class ResultTask implements Runnable {
    public final RequestCallback owner;
    public final int kind;
    public final String body;

    public ResultTask(RequestCallback owner, int kind, String body) {
        this.owner = owner;
        this.kind = kind;
        this.body = body;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 22: {
                Splash splash = (Splash) owner.target;
                SharedPreferences.Editor editor = Splash.UserProfilePrefs.edit();
                editor.putString("isFirstRunInfo", "FALSE");
                editor.apply();
                splash.openNextScreen();
                return;
            }
            default:
                return;
        }
    }
}
