/*
 * Estimates pointer velocity from recent touch samples. addMovement feeds each historical point
 * and then the current point through addPoint into a four-slot ring buffer. addPoint also drops
 * points more than 200 ms older than the incoming one. computeCurrentVelocity must run before
 * getXVelocity or getYVelocity, which only return its stored results.
 */
package lanraria.com.dkeyboard;

import android.view.MotionEvent;

/*
 * compatible with android builtin class
 */

class VelocityTracker {
    /**
     * At most four samples are kept; adding a fifth overwrites the oldest.
     */
    private static final int BUFFER_SIZE = 4;
    private static final int WINDOW_MS = 200;
    final SampleRingBuffer samples = new SampleRingBuffer(BUFFER_SIZE);
    private float xVelocity;
    private float yVelocity;

    public VelocityTracker() {
    }

    public void addMovement(MotionEvent event) {
        // ACTION_DOWN clears the history and is not itself recorded, so tracking starts with the
        // first move.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.samples.clear();
            return;
        }

        long timestamp = event.getEventTime();

        int historicalSize = event.getHistorySize();
        // Historical points are added oldest first, before the current point, so the buffer stays
        // in time order.
        for (int idx = 0; idx < historicalSize; idx++) {
            this.addPoint(event.getHistoricalX(idx), event.getHistoricalY(idx), event.getHistoricalEventTime(idx));
        }

        this.addPoint(event.getX(), event.getY(), timestamp);
    }

    public float getYVelocity() {
        return this.yVelocity;
    }

    private void addPoint(float x, float y, long time) {
        // Evicts from the front while the oldest time is before time minus 200. For example,
        // adding t=450 drops a sample at 249 but keeps one at 250. The size check is needed
        // because removeOldest does not check for empty itself.
        while ((this.samples.size() > 0) && (this.samples.getTime(0) < time - WINDOW_MS)) {
            this.samples.removeOldest();
        }
        this.samples.add(x, y, time);
    }

    public void computeCurrentVelocity(int units) {
        computeCurrentVelocity(units, Float.MAX_VALUE);
    }

    /**
     * units scales per-millisecond speed: 1000 gives pixels per second. Each sample's speed is
     * measured from the oldest sample and averaged 0.5/0.5 into the running value. For example, 2,
     * 4, 6 give 2, 3, 4.5. A running value of exactly 0 counts as unset. With fewer than two
     * samples both velocities become 0.
     */
    public void computeCurrentVelocity(int units, float maxVelocity) {
        // These read slot 0 even when the buffer is empty; the loop then never runs, so the values
        // go unused.
        float beginX = this.samples.getX(0);
        float beginY = this.samples.getY(0);
        long beginTime = this.samples.getTime(0);
        int size = this.samples.size();
        float currentVelocityX = 0.0F;
        float currentVelocityY = 0.0F;
        for (int i = 1; i < size; i++) {

            // The difference is cast to int milliseconds. Samples with the same timestamp as the
            // first one are skipped, which avoids dividing by zero.
            int timeDiff = (int) (this.samples.getTime(i) - beginTime);
            if (!(timeDiff == 0)) {

                // For example, 10 px in 20 ms with units 1000 gives 10 / 20 * 1000 = 500.
                float velocityX = (this.samples.getX(i) - beginX) / timeDiff * units;
                if (!(currentVelocityX == 0.0F)) {
                    currentVelocityX = 0.5F * (currentVelocityX + velocityX);
                } else {
                    currentVelocityX = velocityX;
                }

                float velocityY = (this.samples.getY(i) - beginY) / timeDiff * units;
                if (!(currentVelocityY == 0.0F)) {
                    currentVelocityY = 0.5F * (currentVelocityY + velocityY);
                } else {
                    currentVelocityY = velocityY;
                }
            }
        }

        // Clamps to the range -maxVelocity..maxVelocity. For example, -700 with a max of 500
        // becomes -500.
        xVelocity = currentVelocityX < 0.0F ? Math.max(currentVelocityX, -maxVelocity) : Math.min(currentVelocityX, maxVelocity);
        yVelocity = currentVelocityY < 0.0F ? Math.max(currentVelocityY, -maxVelocity) : Math.min(currentVelocityY, maxVelocity);

    }

    public float getXVelocity() {
        return this.xVelocity;
    }

    /**
     * Fixed-capacity FIFO of x, y and time held in parallel arrays. startIndex marks the oldest
     * sample, writeIndex the next slot to write, and logical index 0 is always the oldest.
     */
    static class SampleRingBuffer {
        private final int capacity;
        private final float[] xValues;
        private final float[] yValues;
        private final long[] timestamps;
        private int startIndex;
        private int size;
        private int writeIndex;

        public SampleRingBuffer(int capacity) {
            this.capacity = capacity;
            this.xValues = new float[capacity];
            this.yValues = new float[capacity];
            this.timestamps = new long[capacity];
            clear();
        }

        private int nextIndex(int index) {
            return (index + 1) % this.capacity;
        }

        /**
         * Maps a logical index to an array slot: with capacity 4 and startIndex 3, logical index 2
         * is slot (3+2)%4 = 1.
         */
        private int physicalIndex(int index) {
            return (this.startIndex + index) % this.capacity;
        }

        public void clear() {
            this.size = 0;
            this.startIndex = 0;
            this.writeIndex = 0;
        }

        public float getX(int index) {
            return this.xValues[physicalIndex(index)];
        }

        public int size() {
            return this.size;
        }

        public void add(float x, float y, long time) {
            this.xValues[this.writeIndex] = x;
            this.yValues[this.writeIndex] = y;
            this.timestamps[this.writeIndex] = time;
            this.writeIndex = nextIndex(this.writeIndex);

            // When the buffer is full, the write has just overwritten the oldest slot, so the
            // start advances and size stays at capacity.
            if (this.size < this.capacity) {
                this.size += 1;
            } else {
                this.startIndex = nextIndex(this.startIndex);
            }
        }

        public void removeOldest() {
            this.size -= 1;
            this.startIndex = nextIndex(this.startIndex);
        }

        public float getY(int index) {
            return this.yValues[physicalIndex(index)];
        }

        public long getTime(int index) {
            return this.timestamps[physicalIndex(index)];
        }
    }
}
