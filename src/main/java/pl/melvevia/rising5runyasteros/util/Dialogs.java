package pl.melvevia.rising5runyasteros.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Two-button confirmation dialogs. The confirming button sends the broadcast that the tag stands
 * for, under the action its receiver registers; the other button only closes the dialog.
 */
public class Dialogs {

    public static void dialogYesNo(Context context, String tag, String message) {
        show(context, tag, message, "No");
    }

    public static void dialogYesCancel(Context context, String tag, String message) {
        show(context, tag, message, "Cancel");
    }

    private static void show(final Context context, final String tag, String message, String negative) {
        // The dialog shows a window, so the context must be able to host one, such as an activity.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The action is worked out at the click, so only a Yes press sends
                        // anything.
                        context.sendBroadcast(new Intent(getAction(tag)));
                    }
                })
                .setNegativeButton(negative, null)
                .show();
    }

    // RUNES_CHECK and GAME_RESET are received by PlayActivity, SCORING_FINISH by ScoringActivity.
    private static String getAction(String tag) {
        // A null tag throws NullPointerException here. Any other tag, even a misspelled one, falls
        // to the ScoringActivity action.
        switch (tag) {
            case "RUNES_CHECK":
                return "pl.melvevia.rising5runyasteros.MainFragment.runes_check";
            case "GAME_RESET":
                return "pl.melvevia.rising5runyasteros.PlayActivity.finish";
            default: // SCORING_FINISH
                return "pl.melvevia.rising5runyasteros.ScoringActivity.finish";
        }
    }
}
