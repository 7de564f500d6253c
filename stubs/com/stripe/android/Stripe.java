// Stand-in for the Stripe Android SDK (a payment service that cannot be reached here). The card checks are
// real (digits, length, Luhn, CVC, expiry); tokens and setup-intent confirmations are made up here and no money moves.
package com.stripe.android;

import android.content.Context;

import com.stripe.android.exception.CardException;
import com.stripe.android.exception.StripeException;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.UUID;

public class Stripe {
    private final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        // A null key is kept as empty here and refused only when a card is checked; the Stripe SDK
        // rejects a blank key when constructed.
        this.publishableKey = publishableKey == null ? "" : publishableKey;
    }

    public Token createCardTokenSynchronous(Card card) throws StripeException {
        check(card);
        return new Token("tok_" + newId());
    }

    // confirms a setup intent (its client secret comes from the company's server) and gives the payment method's id
    public String confirmSetupIntent(Card card, String clientSecret) throws StripeException {
        if (clientSecret == null || !clientSecret.startsWith("seti_") || !clientSecret.contains("_secret_"))
            throw new StripeException("Invalid setup intent client secret");
        check(card);
        return "pm_" + newId();
    }

    private void check(Card card) throws StripeException {
        if (!publishableKey.startsWith("pk_")) throw new StripeException("Invalid API key: " + publishableKey);
        if (!card.validateNumber()) throw new CardException("Your card number is incorrect.");
        if (!card.validateExpiryDate()) throw new CardException("Your card's expiration date is incorrect.");
        if (!card.validateCVC()) throw new CardException("Your card's security code is incorrect.");
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }
}
