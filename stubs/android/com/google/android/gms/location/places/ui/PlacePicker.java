// Stand-in for com.google.android.gms.location.places.ui.PlacePicker of Google Play Services places
// (not served). build() gives the picker intent; the picked place comes back as extras of the
// result intent, written by putPlace (by a picker screen or a test) and read by getPlace.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {

    public static class IntentBuilder {
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent("com.google.android.gms.location.places.ui.PICK_PLACE");
        }
    }

    /** Puts a picked place into a result intent. */
    public static void putPlace(Intent intent, Place place) {
        intent.putExtra("place_id", place.getId());
        intent.putExtra("place_name", place.getName());
        intent.putExtra("place_address", place.getAddress());
        intent.putExtra("place_lat", place.getLatLng().latitude);
        intent.putExtra("place_lng", place.getLatLng().longitude);
    }

    /** The place in the result intent, or null when it holds none. */
    public static Place getPlace(Context context, Intent intent) {
        if (intent == null || !intent.hasExtra("place_id"))
            return null;
        return new Place(intent.getStringExtra("place_id"),
                intent.getCharSequenceExtra("place_name"),
                intent.getCharSequenceExtra("place_address"),
                new LatLng(intent.getDoubleExtra("place_lat", 0), intent.getDoubleExtra("place_lng", 0)));
    }
}
