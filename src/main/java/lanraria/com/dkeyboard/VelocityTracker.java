package lanraria.com.dkeyboard;

import android.view.MotionEvent;

/*
 * compatible with android builtin class
 */

class VelocityTracker {
    private static final int BUFFER_SIZE = 4;
    private static final int WINDOW_MS = 200;
    /**
     * Holds at most 4 samples; once full, each add overwrites the oldest.
     */
    final SampleRingBuffer samples = new SampleRingBuffer(BUFFER_SIZE);
    private float xVelocity;
    private float yVelocity;

    public VelocityTracker() {
    }

    public void addMovement(MotionEvent paramMotionEvent) {
        // ACTION_DOWN clears the history and is not itself recorded, so tracking starts with the
        // first move.
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.samples.clear();
            return;
        }

        long timestamp = paramMotionEvent.getEventTime();

        int historicalSize = paramMotionEvent.getHistorySize();
        // Historical points go in oldest first, before the current one, so timestamps stay ordered
        // for the window pruning in addPoint.
        for (int idx = 0; idx < historicalSize; idx++) {
            this.addPoint(paramMotionEvent.getHistoricalX(idx), paramMotionEvent.getHistoricalY(idx), paramMotionEvent.getHistoricalEventTime(idx));
        }

        this.addPoint(paramMotionEvent.getX(), paramMotionEvent.getY(), timestamp);
    }

    public float getYVelocity() {
        return this.yVelocity;
    }

    private void addPoint(float paramFloat1, float paramFloat2, long paramTimeStamp) {
        SampleRingBuffer localSampleRingBuffer = this.samples;
        // Keeps only samples within 200 ms of the new one. For example, a point at 1000 drops
        // those older than 800.
        while ((localSampleRingBuffer.size() > 0) && (localSampleRingBuffer.getTime(0) < paramTimeStamp - WINDOW_MS)) {
            localSampleRingBuffer.removeOldest();
        }
        localSampleRingBuffer.add(paramFloat1, paramFloat2, paramTimeStamp);
    }

    public void computeCurrentVelocity(int paramInt) {
        // Float.MAX_VALUE as the limit means no clamping.
        computeCurrentVelocity(paramInt, Float.MAX_VALUE);
    }

    /**
     * paramInt scales per-millisecond speed: 1000 gives pixels per second. Each sample's speed is
     * measured from the oldest sample and averaged 0.5/0.5 into the running value. For example, 2,
     * 4, 6 give 2, 3, 4.5. A running value of exactly 0 counts as unset. With fewer than two
     * samples both velocities become 0.
     */
    public void computeCurrentVelocity(int paramInt, float maxVelocity) {
        SampleRingBuffer sampleRingBuffer = this.samples;

        int idx = 0;
        float beginX = sampleRingBuffer.getX(idx);
        float beginY = sampleRingBuffer.getY(idx);
        long beginTime = sampleRingBuffer.getTime(idx);
        int size = sampleRingBuffer.size();
        float currentVelocityX = 0.0F;
        float currentVelocityY = 0.0F;
        for (int i = 1; i < size; i++) {

            int timeDiff = (int) (sampleRingBuffer.getTime(i) - beginTime);
            // Samples sharing the oldest sample's time are skipped to avoid dividing by zero.
            if (!(timeDiff == 0)) {

                float velocityX = (sampleRingBuffer.getX(i) - beginX) / timeDiff * paramInt;
                if (!(currentVelocityX == 0.0F)) {
                    currentVelocityX = 0.5F * (currentVelocityX + velocityX);
                } else {
                    currentVelocityX = velocityX;
                }

                float velocityY = (sampleRingBuffer.getY(i) - beginY) / timeDiff * paramInt;
                if (!(currentVelocityY == 0.0F)) {
                    currentVelocityY = 0.5F * (currentVelocityY + velocityY);
                } else {
                    currentVelocityY = velocityY;
                }
            }
        }

        // Clamps to plus or minus maxVelocity while keeping the sign.
        xVelocity = currentVelocityX < 0.0F ? Math.max(currentVelocityX, -maxVelocity) : Math.min(currentVelocityX, maxVelocity);
        yVelocity = currentVelocityY < 0.0F ? Math.max(currentVelocityY, -maxVelocity) : Math.min(currentVelocityY, maxVelocity);

    }

    public float getXVelocity() {
        return this.xVelocity;
    }

    /**
     * Logical index 0 is the oldest sample. For example, with capacity 4 and startIndex 3, index 2
     * maps to slot 1.
     */
    static class SampleRingBuffer {
        private final int capacity;
        private final float[] xValues;
        private final float[] yValues;
        private final long[] timestamps;
        private int startIndex;
        private int size;
        private int writeIndex;

        /**
         * Capacity must be above 0, since indices wrap modulo it.
         */
        public SampleRingBuffer(int paramInt) {
            this.capacity = paramInt;
            this.xValues = new float[paramInt];
            this.yValues = new float[paramInt];
            this.timestamps = new long[paramInt];
            clear();
        }

        private int nextIndex(int paramInt) {
            return (paramInt + 1) % this.capacity;
        }

        private int physicalIndex(int paramInt) {
            return (this.startIndex + paramInt) % this.capacity;
        }

        public void clear() {
            this.size = 0;
            this.startIndex = 0;
            this.writeIndex = 0;
        }

        public float getX(int paramInt) {
            return this.xValues[physicalIndex(paramInt)];
        }

        public int size() {
            return this.size;
        }

        public void add(float paramFloat1, float paramFloat2, long paramLong) {
            this.xValues[this.writeIndex] = paramFloat1;
            this.yValues[this.writeIndex] = paramFloat2;
            this.timestamps[this.writeIndex] = paramLong;
            this.writeIndex = nextIndex(this.writeIndex);

            // When full, writeIndex equals startIndex, so the oldest slot was just overwritten and
            // the start moves past it.
            if (this.size < this.capacity) {
                this.size += 1;
            } else {
                this.startIndex = nextIndex(this.startIndex);
            }
        }

        /**
         * Callers must check size() > 0 first; nothing here guards it.
         */
        public void removeOldest() {
            this.size -= 1;
            this.startIndex = nextIndex(this.startIndex);
        }

        public float getY(int paramInt) {
            return this.yValues[physicalIndex(paramInt)];
        }

        public long getTime(int paramInt) {
            return this.timestamps[physicalIndex(paramInt)];
        }
    }
}
