package ads.id;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.identifier.AdvertisingIdClient.Info;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import logging.AppLogger;

import java.io.IOException;

/**
 * Background task for retrieving the user's AdvertisingId, if available.
 *
 */
public class AdvertisingIdTask extends AsyncTask<Void, Void, Info> {

    private Context context;

    /**
     * Creates a new instance.
     *
     * @param context Current context.
     */
    public AdvertisingIdTask(Context context) {
        this.context = context;
    }

    @Override
    protected Info doInBackground(Void... voids) {

        AppLogger.debug("Getting Google AID.");
        // Stays null when any of the caught exceptions occurs, and onPostExecute treats null as
        // "no advertising id".
        Info adInfo = null;

        try {

            // This call blocks while it talks to Google Play Services, which is why it runs in
            // doInBackground and not on the main thread.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context);

        } catch (IOException e) {

            // Unrecoverable error during connection.
            AppLogger.debug(
                    "Google AID is unavailable on this version of Google " +
                        "Play Services. Falling back to AndroidID.");

        } catch (GooglePlayServicesNotAvailableException e) {

            // Google Play services is not available entirely.
            AppLogger.debug(
                    "Google AID is unavailable on this device. Falling back " +
                        "to AndroidID.");

        } catch (IllegalStateException e) {

            // Developer has not added the required manifest metatag.
            AppLogger.warn(
                    "Error retrieving Google AID, have you placed the " +
                        "necessary metatag in AndroidManifest.xml? See error:");

            e.printStackTrace();
            AppLogger.debug("Falling back to AndroidID.");

        } catch (GooglePlayServicesRepairableException e) {

            // Google Play services is not available, but can be fixed by
            // prompting the user to update or enable Google Play Services.
            AppLogger.debug(
                    "Google Play Services is disabled or requires an update. " +
                        "Falling back to AndroidID.");

        }

        return adInfo;
    }

    @Override
    protected void onPostExecute(Info adInfo) {

        // Runs on the main thread once doInBackground returns, so every AdIdStore update happens
        // on that thread.
        if (null != adInfo) {

            AppLogger.debug(adInfo.isLimitAdTrackingEnabled() ?
                                "Google AID is available. User has enabled opt out of interest-based ads - setting LimitAdTracking to true."
                                : "Google AID is available.");

            // AdId is present.
            AdIdStore.setAdId(adInfo.getId());
            AdIdStore.setLimitAdTracking(adInfo.isLimitAdTrackingEnabled());

        } else {

            AppLogger.debug(
                    "Google AID is not available. Falling back to AndroidID.");
            // Replaces any previously stored id with null; the stored limit-ad-tracking flag is
            // not touched here.
            AdIdStore.setAdId(null);

        }

    }
}
