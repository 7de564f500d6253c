/*
 * Payment kinds with fixed numbers. GetRetType, called on any constant, maps a number back and
 * gives NotSet when the number is unknown.
 */
package uk.co.belbemex.bookingapplibrary;

public enum PayTypes {
    NotSet(0), Cash(1), Account(2), Card(3), ChipPin(4), SingleCard(5), Deleted(6);

    public final int Value;

    PayTypes(int Value) {
        this.Value = Value;
    }

    // back from the number that AsString writes
    public PayTypes GetRetType(int Num) {
        for (PayTypes T : values()) if (T.Value == Num) return T;
        return NotSet;
    }
}
