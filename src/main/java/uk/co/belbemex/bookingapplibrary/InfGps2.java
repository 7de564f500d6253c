/*
 * Callback for location updates, told whether a GPS fix is held.
 */
package uk.co.belbemex.bookingapplibrary;

public interface InfGps2 {

	void LocationChanged(boolean GpsFix);
}
