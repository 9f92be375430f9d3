/*
 * Sums long counts per key inside named buckets. record finds or creates the bucket under the
 * collector's lock, then releases that lock and adds both amounts under the bucket's own lock, so
 * updates to different buckets don't block each other.
 */
package com.huawei.hms.audioeditor.sdk.c;

import java.util.HashMap;
import java.util.Map;

class StatsCollector {
    private final Object objs = new Object();
    private Map<String, Bucket> buckets = new HashMap();

    private static class Bucket {
        private final Object objs;
        private Map<String, Long> counts;

        private Bucket() {
            this.objs = new Object();
            this.counts = new HashMap();
        }

        /**
         * Callers hold the bucket lock. A null key is skipped, letting record update a single
         * counter by passing null as the other key; adding 3 and then 4 to one key gives 7.
         */
        private void addCount(String key, long amount) {
            if (key == null) {
                return;
            }
            Long l = this.counts.get(key);
            this.counts.put(key, l != null ? l + amount : amount);
        }

        void addCounts(String key, long amount, String otherKey, long otherAmount) {
            synchronized (this.objs) {
                addCount(key, amount);
                addCount(otherKey, otherAmount);
            }
        }
    }

    void record(String bucketKey, String key, long amount, String otherKey, long otherAmount) {
        Bucket bucket;
        synchronized (this.objs) {
            bucket = this.buckets.get(bucketKey);
            if (bucket == null) {
                bucket = new Bucket();
                this.buckets.put(bucketKey, bucket);
            }
        }
        bucket.addCounts(key, amount, otherKey, otherAmount);
    }
}
