package media.player.app.callback;

/**
 * Answers of the exit dialog (AppUtils.showExitDialog).
 */
public interface ExitDialogCallback {
    void onExitConfirmed();

    void onExitCancelled();

    void onExitDismissed();
}
