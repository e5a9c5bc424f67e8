package briroro;

public final class TimingConfig {
  @z(a = "rtb_exchange")
  public long rtbExchange;

  @z(a = "dp_processing")
  public long dpProcessing;
}
