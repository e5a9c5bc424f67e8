package briroro;

interface BidValidator {
    boolean isBidValid(AdResponse2 bid);
}
