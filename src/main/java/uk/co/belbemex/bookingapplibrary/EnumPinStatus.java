/*
 * Ordered states for PIN handling, from pNull through to pValid.
 */
package uk.co.belbemex.bookingapplibrary;

public enum EnumPinStatus {
    pNull,
    pDataValid,
    pPinRequested,
    pPinSent,

    pValid
}
