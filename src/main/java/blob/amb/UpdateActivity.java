package blob.amb;

import blob.aaz.FlagStore;
import blob.abz.AppRoot;
import blob.ac.StringCipher;
import blob.ah.Platform;
import blob.ann.BaseActivity;
import blob.amf.NoticeDialog;
import blob.amh.UpdateState;
import blob.amp.Telemetry;
import blob.anj.UpdateClient;
import blob.anp.MessageDialog;
import blob.are.UpdateInfo;
import blob.cg.Version;

import org.devcore.mixingstation.gdx.desktop.update.UpdateChecker;
import org.devcore.mixingstation.gdx.desktop.update.UpdateListener;

/**
 * Desktop update entry point. It also receives the result of the UpdateChecker it starts.
 */
public final class UpdateActivity extends BaseActivity implements UpdateListener {
    public UpdateActivity(AppRoot root) {
        super(root);
    }

    @Override public final void checkForUpdate() {
        // UpdateState.updating is a static latch, so at most one checker starts per process even
        // if this method runs again.
        if (!UpdateState.updating) {
            // A build whose version code is 0 skips the check unless the forceUpdate flag is set.
            if (FlagStore.get("forceUpdate", false) || app.getInfo().getVersion().code > 0L){
                new UpdateChecker(state.prefs, new UpdateClient(app), this,
                        environment.getLicenseStore(), StringCipher.transform("xtityr-deletzy-an", -11),getTrackName()
                ).start();

                UpdateState.updating = true;
            }
        }

        // The base check and telemetry run whether or not a checker was started.
        super.checkForUpdate();

        if (Platform.isSupported()) {
            Telemetry.report();
        }
    }


    @Override public final void onUpdateInfo(UpdateInfo update) {
        Version newVersion = new Version(update.version, update.versionCode);

        Version currentVersion = app.getInfo().getVersion();

        // An equal code counts as up to date. With forceUpdate set, the prompt also appears for
        // the same or an older version.
        if (newVersion.code <= currentVersion.code && !FlagStore.get("forceUpdate", false)) {
            return;
        }

        MessageDialog dialog;

        (dialog = new MessageDialog(activity) {
            @Override public final void onDismiss() {
            }
        }).setMessage(
                "An update is available in " + update.track.name + " branch.\n" +
                        "Current: "+currentVersion+"\n" +
                        "New: "+newVersion+"\n" +
                        "Update now?"
        );

        dialog.setTitle("Update available");

        dialog.setPositiveButton("Yes", (d) -> showTrackNotice(update.track.name));
        dialog.setNegativeButton("No", null);
        dialog.show();
    }


    private void showTrackNotice(String trackTitle) {
        NoticeDialog noticeDialog;

        (noticeDialog = new NoticeDialog(activity)).show();

        noticeDialog.setText(trackTitle);
    }


    /**
     * Maps channel level 0, 1 and 2 to a track name. Any other level yields null.
     */
    private String getTrackName() {
        String name = null;
        switch (state.channel.level) {
            case 0:
                name = "release";
                break;
            case 1:
                name = "beta";
                break;
            case 2:
                name = "alpha";
        }

        return name;
    }
}
