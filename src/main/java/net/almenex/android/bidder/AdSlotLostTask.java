/*
 * Background task that logs an analytics event with an ad view's unit id and server extras,
 * submitted when AdPreLoader's buffer timeout drops that view.
 */
package net.almenex.android.bidder;

import briroro.Analytics;
import briroro.Event;
import briroro.MNetView;
import briroro.SafeRunnable;

final class AdSlotLostTask extends SafeRunnable {
  final MNetView adView;

  final AdPreLoader adPreLoader;

  AdSlotLostTask(AdPreLoader adPreLoader, MNetView mNetView) {
    this.adPreLoader = adPreLoader;
    adView = mNetView;
  }

  @Override
  public final void execute() {
    // Both values are read from the view when the task runs, not when the task is created.
    Analytics.getInstance()
        .logEvent(Event.Factory.create("gm_ad_slot_lost").addParam("ad_unit_id", adView.getAdUnitId())
            .addParam("server_extra", adView.getServerExtras()));
  }


}
