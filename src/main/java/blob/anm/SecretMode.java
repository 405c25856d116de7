package blob.anm;

import blob.abr.InputDialog;
import blob.afb.Inject;
import blob.afs.AppState;
import blob.ann.BaseActivity;
import blob.aoc.HostActivity;
import blob.arw.Navigator;
import blob.cl.AndroidApp;

import java.util.concurrent.TimeUnit;

public final class SecretMode {
    @Inject private final HostActivity host;

    public SecretMode(HostActivity host) {
        this.host = host;
    }

    /**
     * Input is run as a diagnostic command. The submit handler always returns true, whatever the
     * command.
     */
    public final void openSecretMode() {
        InputDialog dialog;
        (dialog = host.ui.dialogs.createInput(host, "Secret mode", "", "", "Ok")).setOnSubmit(input -> {
            handleSecretCommand(input);
            return true;
        });
        dialog.show();
    }

    private void handleSecretCommand(String cmd) {
        if ("anr".equals(cmd)) {
            // Blocks the handler's thread for ten seconds.
            AndroidApp.handler.post(() -> {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException ignored) {
                }
            });
        } else if ("crash".equals(cmd)) {
            // Thrown on the caller of the submit callback. crashAsync fails on a new thread
            // instead.
            throw new RuntimeException("Crash test");
        } else if ("crashAsync".equals(cmd)) {
            new Thread(()-> {
                throw new RuntimeException("Crash test");
            }).start();

        } else if ("sd".equals(cmd)) {
            Navigator n;
            if( (n = host.navigator) instanceof BaseActivity){
                ((BaseActivity) n).showScreen(21);
            }

        } else if (cmd.startsWith("sid ")) {
            // A limit of 2 keeps any further spaces in the id, so "sid  x" gives the id " x".
            String[] val = cmd.split(" ", 2);

            AppState appState = host.app.getState();
            appState.session.id = val[1];
            // The injected session expires one day from now.
            appState.session.expiresAt = System.currentTimeMillis()+TimeUnit.DAYS.toMillis(1);
            appState.prefs.save(appState.session.id);
        }
    }
}
