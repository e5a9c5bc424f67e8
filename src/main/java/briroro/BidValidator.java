/*
 * Decides whether a single bid may still be used.
 */
package briroro;

interface BidValidator {
    boolean isBidValid(Bid bid);
}
