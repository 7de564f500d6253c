// Stand-in for the Stripe Android SDK (a payment service that cannot be reached here). The card checks are
// real (digits, length, Luhn, CVC, expiry); tokens and setup-intent confirmations are made up here and no money moves.
package com.stripe.android.exception;

// the card itself was refused
public class CardException extends StripeException {
    public CardException(String message) {
        super(message);
    }
}
