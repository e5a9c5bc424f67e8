/*
 * Holds every tracker list for one playback and carries it between Android components as a
 * Parcelable. The public constructor starts each list empty, so the add methods and URL getters
 * work at once without null checks. The Parcel constructor rebuilds the fields in exactly the
 * order writeToParcel writes them. VastEventHandler reads these lists and mediaFile when firing
 * events, and the get*Urls helpers flatten a tracker list into its url strings.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class VastTracking implements Parcelable {
	String adId;
	/**
	 * Each KeyValue holds an impression URL as key and its id as value.
	 */
	List<KeyValue> impressions;
	List<Resource> clickTracking;
	List<Resource> startTrackers;
	List<Resource> pauseTrackers;
	public List<Resource> resumeTrackers;
	List<Resource> finishTrackers;
	List<Resource> muteTrackers;
	List<Resource> errors;
	List<Resource> unmuteTrackers;
	List<Resource> firstQuartileTrackers;
	List<Resource> midpointTrackers;
	List<Resource> thirdQuartileTrackers;
	/**
	 * Progress resources are matched against the playhead by their offsetMillis in
	 * VastEventHandler.updateProgress.
	 */
	List<Resource> progressTrackers;
	public List<Resource> closeTrackers;
	public List<Resource> skipTrackers;
	public List<Resource> rewindTrackers;
	List<Resource> collapseTrackers;
	public List<Resource> completeTrackers;
	List<Resource> expandTrackers;
	/**
	 * Must be set before VastEventHandler resolves macros, because its url is read there.
	 */
	public MediaFileEntry mediaFile;
	private long elapsedTime;
	long totalTime;
	public List<String> mediaUrls;
	public List<String> clickUrls;

	/**
	 * adId and mediaFile stay null and both times stay zero until callers set them.
	 */
	public VastTracking() {
		this.impressions = new ArrayList();
		this.clickTracking = new ArrayList();
		this.pauseTrackers = new ArrayList();
		this.resumeTrackers = new ArrayList();
		this.finishTrackers = new ArrayList();
		this.muteTrackers = new ArrayList();
		this.errors = new ArrayList();
		this.unmuteTrackers = new ArrayList();
		this.firstQuartileTrackers = new ArrayList();
		this.midpointTrackers = new ArrayList();
		this.thirdQuartileTrackers = new ArrayList();
		this.progressTrackers = new ArrayList();
		this.closeTrackers = new ArrayList();
		this.skipTrackers = new ArrayList();
		this.rewindTrackers = new ArrayList();
		this.expandTrackers = new ArrayList();
		this.collapseTrackers = new ArrayList();
		this.completeTrackers = new ArrayList();
		this.startTrackers = new ArrayList();
		this.mediaUrls = new ArrayList();
		this.clickUrls = new ArrayList();
	}

	public final void addImpressions(List<KeyValue> pAddImp) {
		// Appends without removing duplicates, so the same URL added twice is sent twice.
		this.impressions.addAll(pAddImp);
	}

	public final List<String> getMidpointUrls() {
		// Returns a new list of each midpoint resource's url, in tracker order; an empty tracker
		// list gives an empty result.
		List lUrls = new ArrayList();
		for (Resource lResource : this.midpointTrackers) {
			lUrls.add(lResource.url);
		}
		return lUrls;
	}

	public final List<String> getThirdQuartileUrls() {
		List lUrls = new ArrayList();
		for (Resource lResource : this.thirdQuartileTrackers) {
			lUrls.add(lResource.url);
		}
		return lUrls;
	}

	public static final Parcelable.Creator<VastTracking> CREATOR = new Parcelable.Creator<VastTracking>() {
		@Override
		public VastTracking createFromParcel(Parcel pSource) {
			return new VastTracking(pSource);
		}

		@Override
		public VastTracking[] newArray(int pSize) {
			return new VastTracking[pSize];
		}
	};

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel pDest, int pFlags) {
		// The write order is a contract with the Parcel constructor; any field added here must be
		// read there at the same position.
		pDest.writeString(this.adId);
		pDest.writeTypedList(this.impressions);
		pDest.writeTypedList(this.clickTracking);
		pDest.writeTypedList(this.startTrackers);
		pDest.writeTypedList(this.pauseTrackers);
		pDest.writeTypedList(this.resumeTrackers);
		pDest.writeTypedList(this.finishTrackers);
		pDest.writeTypedList(this.muteTrackers);
		pDest.writeTypedList(this.errors);
		pDest.writeTypedList(this.unmuteTrackers);
		pDest.writeTypedList(this.firstQuartileTrackers);
		pDest.writeTypedList(this.midpointTrackers);
		pDest.writeTypedList(this.thirdQuartileTrackers);
		pDest.writeTypedList(this.progressTrackers);
		pDest.writeTypedList(this.closeTrackers);
		pDest.writeTypedList(this.skipTrackers);
		pDest.writeTypedList(this.rewindTrackers);
		pDest.writeTypedList(this.expandTrackers);
		pDest.writeTypedList(this.collapseTrackers);
		pDest.writeTypedList(this.completeTrackers);
		// The trailing values go after the typed lists in this order: media file, elapsed time,
		// both string lists, then totalTime.
		pDest.writeParcelable(this.mediaFile, pFlags);
		pDest.writeLong(this.elapsedTime);
		pDest.writeStringList(mediaUrls);
		pDest.writeStringList(clickUrls);
		pDest.writeLong(totalTime);
	}

	public final List<String> getFirstQuartileUrls() {
		List lUrls = new ArrayList();
		for (Resource lResource : this.firstQuartileTrackers) {
			lUrls.add(lResource.url);
		}
		return lUrls;
	}

	public final List<String> getClickTrackingUrls() {
		List lUrls = new ArrayList();
		for (Resource lResource : this.clickTracking) {
			lUrls.add(lResource.url);
		}
		return lUrls;
	}

	public final void addExpandTrackers(List<Resource> pExpandTrackers) {
		// Appends to the existing list, so repeated calls accumulate trackers.
		this.expandTrackers.addAll(pExpandTrackers);
	}

	public final void addCompleteTrackers(List<Resource> pCompleteTrackers) {
		this.completeTrackers.addAll(pCompleteTrackers);
	}

	/**
	 * Reads fields in the same sequence writeToParcel wrote them; a mismatch would shift every
	 * later field.
	 */
	protected VastTracking(Parcel pSrc) {
		this.adId = pSrc.readString();
		this.impressions = pSrc.createTypedArrayList(KeyValue.CREATOR);
		this.clickTracking = pSrc.createTypedArrayList(Resource.CREATOR);
		this.startTrackers = pSrc.createTypedArrayList(Resource.CREATOR);
		this.pauseTrackers = pSrc.createTypedArrayList(Resource.CREATOR);
		this.resumeTrackers = pSrc.createTypedArrayList(Resource.CREATOR);
		this.finishTrackers = pSrc.createTypedArrayList(Resource.CREATOR);
		this.muteTrackers = pSrc.createTypedArrayList(Resource.CREATOR);
		this.errors = pSrc.createTypedArrayList(Resource.CREATOR);
		this.unmuteTrackers = pSrc.createTypedArrayList(Resource.CREATOR);
		this.firstQuartileTrackers = pSrc.createTypedArrayList(Resource.CREATOR);
		this.midpointTrackers = pSrc.createTypedArrayList(Resource.CREATOR);
		this.thirdQuartileTrackers = pSrc.createTypedArrayList(Resource.CREATOR);
		this.progressTrackers = pSrc.createTypedArrayList(Resource.CREATOR);
		this.closeTrackers = pSrc.createTypedArrayList(Resource.CREATOR);
		this.skipTrackers = pSrc.createTypedArrayList(Resource.CREATOR);
		this.rewindTrackers = pSrc.createTypedArrayList(Resource.CREATOR);
		this.expandTrackers = pSrc.createTypedArrayList(Resource.CREATOR);
		this.collapseTrackers = pSrc.createTypedArrayList(Resource.CREATOR);
		this.completeTrackers = pSrc.createTypedArrayList(Resource.CREATOR);
		// MediaFileEntry's class loader is passed so the Parcel can locate its creator when
		// unparcelling.
		this.mediaFile = pSrc.readParcelable(MediaFileEntry.class.getClassLoader());
		this.elapsedTime = pSrc.readLong();
		this.mediaUrls = pSrc.createStringArrayList();
		this.clickUrls = pSrc.createStringArrayList();
		// totalTime is read last because it was written after the two string lists.
		this.totalTime = pSrc.readLong();
	}

}
