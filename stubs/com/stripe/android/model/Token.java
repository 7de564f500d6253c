// Stand-in for the Stripe Android SDK (a payment service that cannot be reached here). The card checks are
// real (digits, length, Luhn, CVC, expiry); tokens and setup-intent confirmations are made up here and no money moves.
package com.stripe.android.model;

public class Token {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
