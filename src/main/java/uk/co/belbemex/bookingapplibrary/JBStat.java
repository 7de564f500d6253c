/*
 * Set of status values a job can hold, named by short codes.
 */
package uk.co.belbemex.bookingapplibrary;

public enum JBStat {
    UN,
    BkSvrAck,
    BkEzAck,
    PrBk,
    BkChk,
    AwDi,
    OR,
    ARIV,
    POB,
    COMP,
    NoSh,
    Can,
    Rej,
    WrongC
}
