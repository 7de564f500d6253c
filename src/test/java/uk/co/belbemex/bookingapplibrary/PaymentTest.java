/*
 * Drives the booking screen's payment and loyalty flows through the running activity against the
 * local dispatch server held in server, reading back labels, icons and the packets the server
 * received. Each test starts from the new-booking screen through toBooking. Stored methods are
 * added with AddNewPayment, and their rows are then clicked by view id 1000 plus the index it
 * returns. The card tests share cardScreen and typeCard, which feed digits key by key so the field
 * formatters run as they would for a person. Restarts through the controller check that a chosen
 * method is kept.
 */
package uk.co.belbemex.bookingapplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;

import dispatch.DispatchServer;

public class PaymentTest extends AppTest {

    /**
     * Builds a stored card without going through the card screen. The test expects Data2 "5555" to
     * show the Mastercard icon, and ViewName to follow "Card " in the payment label, giving "Card
     * Card XXXX 4444".
     */
    ClsPayMethod card(String last4) {
        ClsPayMethod card = new ClsPayMethod();
        card.Type = PayTypes.Card;
        card.ViewName = "Card XXXX " + last4;
        card.Token = "cus_1";
        card.Data2 = "5555";
        return card;
    }

    @Test
    public void chooseCashChipAndPinOrAStoredCard() {
        toBooking();
        int stored = app.AddNewPayment(card("4444"));
        click(R.id.CmdBPay);
        assertEquals("Payment", screen());
        assertTrue(shown(R.id.LLPayChipPin));
        // With the default settings Chip & Pin is offered; choosing it returns to the booking and
        // leaves the card icon hidden.
        click(R.id.CmdPChipPin);
        assertEquals("New Booking", screen());
        assertEquals("Chip & Pin", text(R.id.tvCfpay));
        assertFalse(shown(R.id.ivCardIcon));

        click(R.id.CmdBPay);
        // Stored methods appear as rows whose view id is 1000 plus their index, so this picks the
        // card just added.
        click(1000 + stored);
        assertEquals("Card Card XXXX 4444", text(R.id.tvCfpay));
        assertEquals(R.drawable.ic_cardmastercard, icon(R.id.ivCardIcon));
        assertTrue(shown(R.id.ivCardIcon));

        click(R.id.CmdBPay);
        click(R.id.CmdPCash);
        assertEquals("Cash", text(R.id.tvCfpay));

        // Settings with only the Acc flag drop the Chip & Pin row and keep the add-payment row,
        // unlike the default checked above.
        app.Comp.SetPaymentSettings("#Acc#");
        click(R.id.CmdBPay);
        assertFalse(shown(R.id.LLPayChipPin));
        assertTrue(shown(R.id.LLPayAddPay));
    }

    @Test
    public void addAnAccountThatTheServerAccepts() {
        toBooking();
        click(R.id.CmdBPay);
        click(R.id.CmdPAdd);
        assertEquals("Add Payment", screen());
        click(R.id.CmdAddAccount);
        assertEquals("Add Account", screen());
        ((EditText) app.findViewById(R.id.tbAccountNum)).setText("ACME");
        ((EditText) app.findViewById(R.id.tbAccPassword)).setText("4321");
        // The server refuses password 4321 for this account and accepts 1234; the label changes
        // only after its reply, hence waitFor.
        click(R.id.CmdAccOK);
        waitFor("refused", () -> text(R.id.lblCheckingAcc).equals("Account Or Password Incorrect"));
        ((EditText) app.findViewById(R.id.tbAccPassword)).setText("1234");
        click(R.id.CmdAccOK);
        waitFor("accepted", () -> text(R.id.lblCheckingAcc).equals("Account OK"));
        waitForScreen("New Booking");
        assertEquals("Account ACME", text(R.id.tvCfpay));

        // After a full restart the account must still be there as method index 1, with its
        // password kept.
        controller.pause().stop().destroy();
        launch();
        assertEquals(2, app.PayMethodsTotal);
        assertEquals(PayTypes.Account, app.GetPaymentMethod(1).Type);
        assertEquals("1234", app.GetPaymentMethod(1).Password);
    }

    void cardScreen() {
        toBooking();
        click(R.id.CmdBPay);
        click(R.id.CmdPAdd);
        click(R.id.CmdAddCard);
        assertEquals("Add Card", screen());
    }

    // key by key, as a person types: the formatters and the error marks follow the keys
    void type(int id, String digits) {
        EditText ed = app.findViewById(id);
        ed.setText("");
        for (char c : digits.toCharArray()) {
            // The caret goes to the end before each key so each digit lands after the spaces and
            // slashes the formatters have already inserted.
            ed.setSelection(ed.length());
            // Turns a digit character into its key code by its offset from KEYCODE_0, so '7' gives
            // KEYCODE_7; only digits map correctly.
            ed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + c - '0'));
            ed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + c - '0'));
        }
    }

    void typeCard(String number, String expiry, String cvc) {
        type(R.id.edCardNumber, number);
        type(R.id.edExpDate, expiry);
        type(R.id.edCVC, cvc);
        enter(R.id.edCVC, cvc);
    }

    @Test
    public void cardChecksAndRegistrationOnTheSetupIntentPath() {
        cardScreen();
        // The card screen is on the setup-intent path once the method's token holds a client
        // secret starting "seti_".
        waitFor("setup intent", () -> app.PayMeth.Token.startsWith("seti_"));
        // Every field is wrong here: the last digit breaks the card number's check digit, the
        // expiry is past and a two-digit CVC is too short. Even so, the formatting still gives
        // groups of four and MM/YY.
        typeCard("4242424242424241", "0120", "12");
        assertEquals("4242 4242 4242 4241", text(R.id.edCardNumber));
        assertEquals("01/20", text(R.id.edExpDate));
        assertTrue(shown(R.id.imgErrCardNumber));
        assertTrue(shown(R.id.imgErrExpDate));
        assertTrue(shown(R.id.imgErrCVC));

        typeCard("4242424242424242", "1239", "123");
        assertFalse(shown(R.id.imgErrCardNumber));
        click(R.id.CmdRegCard);
        waitFor("registered", () -> text(R.id.lblGetToken).equals("Registered OK"));
        waitForScreen("New Booking");
        assertEquals("Card Card XXXX 4242", text(R.id.tvCfpay));
        assertEquals(R.drawable.ic_cardvisa, icon(R.id.ivCardIcon));
        // Registration sends the server an MCard packet that carries a Stripe payment-method id
        // (pm_). Afterwards the stored method holds a customer id (cus_).
        assertTrue(server.received.stream().anyMatch(p -> p.matches("App=MCard\\|ID=\\d+\\|Token=pm_\\w+")));
        assertTrue(app.GetPaymentMethod(app.JobBook.PayIndex).Token.startsWith("cus_"));
    }

    @Test
    public void cardRegistrationOnThePlainTokenPath() {
        // This option string has a key but no SCA flag. On it the card goes through a plain Stripe
        // token (tok_), and no SCli packet is sent.
        server.payOpt = "#Card#Key=pk_test_a23taxis#";
        cardScreen();
        // This number is one digit off the valid one typed next, so registration is refused first
        // and then succeeds.
        typeCard("5555555555554445", "1130", "737");
        click(R.id.CmdRegCard);
        waitFor("refused", () -> text(R.id.lblGetToken).equals("Failed:Check Card Details"));
        typeCard("5555555555554444", "1130", "737");
        click(R.id.CmdRegCard);
        waitForScreen("New Booking");
        assertEquals("Card Card XXXX 4444", text(R.id.tvCfpay));
        assertTrue(server.received.stream().anyMatch(p -> p.matches("App=MCard\\|ID=\\d+\\|Token=tok_\\w+")));
        assertTrue(server.received.stream().noneMatch(p -> p.startsWith("App=SCli")));
    }

    @Test
    public void confirmingASetupIntentReportsWhatWentWrong() {
        cardScreen();
        com.stripe.android.Stripe stripe = new com.stripe.android.Stripe(app, "pk_test_a23taxis");
        // Calls ValidateCard directly. A year of 20 with a secret makes Stripe report the expiry,
        // while a valid year with an empty client secret fails on the secret instead.
        app.ValidateCard(com.stripe.android.model.Card.create("4242424242424242", 1, 20, "123"), "seti_1_secret_2", stripe, "1");
        assertEquals("Your card's expiration date is incorrect.", app.GetLastError());
        app.ValidateCard(com.stripe.android.model.Card.create("4242424242424242", 1, 40, "123"), "", stripe, "1");
        assertEquals("Invalid setup intent client secret", app.GetLastError());
    }

    @Test
    public void removeAStoredMethod() {
        toBooking();
        int stored = app.AddNewPayment(card("4444"));
        click(R.id.CmdBPay);
        click(R.id.CmdPAdd);
        // On the add-payment screen, clicking a stored row removes it rather than selecting it.
        // Its view is gone, and the method stays in the list marked Deleted.
        click(1000 + stored);
        assertEquals("Payment", screen());
        assertEquals(null, app.findViewById(1000 + stored));
        assertEquals(PayTypes.Deleted, app.GetPaymentMethod(stored).Type);
    }

    @Test
    public void loyaltyCodeIsCheckedSavedAndSentWithTheBooking() {
        toBooking();
        click(R.id.CmdLoyalty);
        assertEquals("Set Loyalty Code", screen());
        EditText code = app.findViewById(R.id.tbLoyaltyCode);
        // The default loyalty settings accept digits only, and codes stop at four characters:
        // 99999 is cut to 9999, and fewer than four asks for more.
        assertEquals(InputType.TYPE_CLASS_NUMBER, code.getInputType());
        code.setText("12");
        assertEquals("Type More", text(R.id.tvComment));
        code.setText("99999");
        assertEquals("9999", text(R.id.tbLoyaltyCode));
        // The server's reply decides the outcome. 9999 is expired and hides the first list; 1234
        // gives a discount, an end date and the uses left, and shows the second list.
        waitFor("refused", () -> text(R.id.tvComment2).equals("Code Expired"));
        assertFalse(shown(R.id.llJOList1));
        code.setText("1234");
        waitFor("valid", () -> text(R.id.tvComment2).equals("10% Off"));
        assertEquals("31/12/27", text(R.id.tvComment3));
        assertEquals("5 Uses Left", text(R.id.tvComment4));
        assertTrue(shown(R.id.llJOList2));
        up();
        assertEquals("New Booking", screen());
        assertEquals("1234", text(R.id.tvCfloyalty));
        // Confirming waits until the code is marked valid, and the job the server stores must
        // carry it.
        waitFor("checked", () -> app.LoyaltyCard._valid);
        click(R.id.CmdBConfirm);
        waitFor("booked", () -> app.JobBook.JID > 0);
        DispatchServer.Job job = server.jobs.get(app.JobBook.JID);
        assertEquals("1234", job.loyalty);
    }

    @Test
    public void loyaltyCodesWithLettersWhenTheCompanyAllowsThem() {
        // With the S option, letters are allowed and upper-cased before the check; this code's
        // result leaves the second list hidden.
        server.loyaltyOpt = "#S";
        toBooking();
        click(R.id.CmdLoyalty);
        EditText code = app.findViewById(R.id.tbLoyaltyCode);
        code.setText("abc123");
        assertEquals("ABC123", text(R.id.tbLoyaltyCode));
        waitFor("valid", () -> text(R.id.tvComment2).equals("Staff Rate"));
        assertFalse(shown(R.id.llJOList2));
    }
}
